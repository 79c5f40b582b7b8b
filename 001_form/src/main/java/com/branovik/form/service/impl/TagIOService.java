/*
 * Exports and imports tags through PortalFeignService, keeping them as raw ObjectNode JSON. Export
 * selects tags by tag type alias rather than by tag alias. Unlike the other handlers shown,
 * importData looks up no category and passes only the tags and the import id.
 */
package com.branovik.form.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.form.enums.ComponentType;
import com.branovik.form.service.FormComponentIOService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TagIOService implements FormComponentIOService {


    @Resource
    PortalFeignService portalFeignService;

    @Override
    public ComponentType getType() {
        return ComponentType.TAG;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // The alias is the top-level "tag" field of the options, and it is used as a tag type
        // alias at export.
        return JsonUtil.getString(options, "tag");
    }

    @Override
    public Map<String, String> getExportContent(String... typeAlias) throws Exception {
        // Returns the tags of every given type in one remote call.
        List<ObjectNode> tags = portalFeignService.getTagsByTypeAlias(typeAlias);
        return handleExportContent(tags);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            // An empty or missing payload returns a new empty list without calling the portal.
            return new ArrayList<>();
        }
        List<ObjectNode> tags = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });
        return portalFeignService.importCheckTags(tags);
    }

    @Override
    public void importData(Map<String, String> map, String importId) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            return;
        }
        List<ObjectNode> tags = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });

        // No default category is fetched here, so importing tags cannot fail on a missing
        // category.
        portalFeignService.importTags(tags, importId);
    }
}

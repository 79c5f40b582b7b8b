/*
 * Exports and imports identity number definitions through PortalFeignService, keeping each one as
 * a raw ObjectNode. Export fetches the definitions by alias, and the import check is delegated to
 * the portal. importData files the parsed definitions under the portal's default category for the
 * "IDENTITY_MANAGER_TYPE" group.
 */
package com.branovik.form.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.BeanUtils;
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
public class IdentityNumberIOService implements FormComponentIOService {


    @Resource
    PortalFeignService portalFeignService;

    private final static String GROUP_KEY = "IDENTITY_MANAGER_TYPE";

    private final static String TYPE_KEY = "default";

    @Override
    public ComponentType getType() {
        return ComponentType.IDENTITY_NUMBER;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // The alias is read from bindIdentityjson.alias, and the empty lambda does nothing.
        return JsonUtil.getStrByPath(options, "bindIdentityjson.alias", x -> {
        });
    }

    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        // A single remote call returns the definitions for every given alias.
        List<ObjectNode> identities = portalFeignService.getIdentitiesByAlias(alias);
        return handleExportContent(identities);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            // Without a payload for this type there is nothing to check, so a new empty list is
            // returned.
            return new ArrayList<>();
        }
        List<ObjectNode> identities = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });
        // The check results come from the portal unchanged.
        return portalFeignService.importCheckIdentities(identities);
    }

    @Override
    public void importData(Map<String, String> map, String importId) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            return;
        }
        List<ObjectNode> identities = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });

        // The default category is needed for the import, so it is fetched before sending, and an
        // empty result stops the import with an exception.
        ObjectNode typeObj = portalFeignService.getSysTypeByType(GROUP_KEY, TYPE_KEY);

        if (BeanUtils.isEmpty(typeObj)) {
            throw new BaseException("字典不存在默认分类");
        }

        // The import id and the category's "id" value are passed along with the parsed
        // definitions.
        portalFeignService.importIdentities(identities, importId, JsonUtil.getString(typeObj, "id"));
    }
}

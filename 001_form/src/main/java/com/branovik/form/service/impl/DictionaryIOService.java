/*
 * Exports and imports dictionaries by handing all storage and checking to the portal service over
 * PortalFeignService. Dictionaries stay as raw ObjectNode JSON throughout and are never mapped to
 * a model class. importData files them under the portal's default category for the "DIC" group.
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
public class DictionaryIOService implements FormComponentIOService {

    @Resource
    PortalFeignService portalFeignService;

    private final static String GROUP_KEY = "DIC";

    private final static String TYPE_KEY = "default";

    @Override
    public ComponentType getType() {
        return ComponentType.DIC;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // The alias is the top-level "dic" field of the options.
        return JsonUtil.getString(options, "dic");
    }

    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        // A single remote call fetches the dictionaries for all the given aliases.
        List<ObjectNode> dictionaries = portalFeignService.getDictionariesByAlias(alias);
        return handleExportContent(dictionaries);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            // With no payload under this type's key, a new empty list is returned and the portal
            // is not called.
            return new ArrayList<>();
        }
        List<ObjectNode> dictionaries = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });
        // The portal builds the check results; this method only parses the payload and passes it
        // on.
        return portalFeignService.importCheckDict(dictionaries);
    }

    @Override
    public void importData(Map<String, String> map, String importId) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            return;
        }
        List<ObjectNode> dictionaries = JsonUtil.toBean(exportInfo, new TypeReference<List<ObjectNode>>() {
        });

        // The category is looked up first, so a missing default category throws before any
        // dictionary is sent to the portal.
        ObjectNode typeObj = portalFeignService.getSysTypeByType(GROUP_KEY, TYPE_KEY);

        if (BeanUtils.isEmpty(typeObj)) {
            throw new BaseException("字典不存在默认分类");
        }

        // The category id comes from the "id" field of the type node.
        portalFeignService.importDict(dictionaries, importId, JsonUtil.getString(typeObj, "id"));
    }
}

/*
 * Fallback handler for ComponentType.DEFAULT that adds nothing to import or export. It returns an
 * empty alias, an empty export map and an empty check list, and its import does nothing.
 */
package com.branovik.form.service.impl;

import cn.hutool.core.map.MapUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.form.enums.ComponentType;
import com.branovik.form.service.FormComponentIOService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class DefaultFormComponentIOService implements FormComponentIOService {

    @Override
    public ComponentType getType() {
        return ComponentType.DEFAULT;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // Returns an empty string, not null.
        return "";
    }

    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        return MapUtil.empty();
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        return new ArrayList<>();
    }

    /**
     * The empty body means importing a default component stores nothing.
     */
    @Override
    public void importData(Map<String, String> contentMap, String importId) throws IOException {

    }
}

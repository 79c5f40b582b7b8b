/*
 * Exports and imports custom form components, registered under CUSTOM_COMPONENT, which is the key
 * the service factory's map holds it by. Export loads the components by alias and passes them to
 * handleExportContent. importCheck and importData both read the JSON stored under getKey() in the
 * given map and do nothing when it is empty. Otherwise they hand the parsed list to
 * FormCustomComponentManager.
 */
package com.branovik.form.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.form.enums.ComponentType;
import com.branovik.form.manager.FormCustomComponentManager;
import com.branovik.form.model.FormCustomComponent;
import com.branovik.form.service.FormComponentIOService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述： 自定义组件IO服务接口，负责导入导出数据的逻辑。
 * </pre>
 */
@Service
public class CustomComponentIOService implements FormComponentIOService {

    @Resource
    FormCustomComponentManager formCustomComponentManager;

    @Override
    public ComponentType getType() {
        return ComponentType.CUSTOM_COMPONENT;
    }

    @Override
    public String getAlias(ObjectNode options) {
        return JsonUtil.getString(options, "alias");
    }

    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        LambdaQueryWrapper<FormCustomComponent> wrapper = Wrappers.<FormCustomComponent>lambdaQuery()
                .in(FormCustomComponent::getAlias, Arrays.asList(alias));
        List<FormCustomComponent> components = formCustomComponentManager.list(wrapper);
        return handleExportContent(components);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        List<ImportCheckResult> results = new ArrayList<>();
        String json = map.get(getKey());
        if (StringUtil.isEmpty(json))
            return results;
        List<FormCustomComponent> customComponents = JsonUtil.toBean(json, new TypeReference<List<FormCustomComponent>>() {
        });
        // Each component the manager passes to the callback becomes an ImportCheckResult flagged
        // true, labelled 自定义组件 and carrying the component's name.
        formCustomComponentManager.importCheck(customComponents, component -> {
            results.add(new ImportCheckResult(true, "自定义组件", component.getName()));
        });
        return results;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importData(Map<String, String> map, String status) throws IOException {
        String json = map.get(getKey());
        if (StringUtil.isEmpty(json))
            return;
        List<FormCustomComponent> customComponents = JsonUtil.toBean(json, new TypeReference<List<FormCustomComponent>>() {
        });
        formCustomComponentManager.importData(customComponents, status);
    }
}

/*
 * Parses the display field and manage field settings that a form data template keeps as JSON text.
 * getManageFieldByButtonId narrows the result of getManagerFieldsByName, which works on the array
 * from getManageFields. Because of this chain, every lookup parses the stored JSON again.
 */
package com.branovik.form.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.model.DisplayField;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.service.DataTemplateSettingService;

import java.io.IOException;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DataTemplateSettingServiceImpl implements DataTemplateSettingService {

    /**
     * 获取显示字段
     */
    @Override
    public List<DisplayField> getDisplayFields(FormDataTemplate formDataTemplate) throws IOException {
        // An empty setting raises a BaseException instead of returning an empty list, so a caller
        // gets either parsed fields or an error.
        if(BeanUtils.isEmpty(formDataTemplate.getDisplayField())){
            throw new BaseException("尚未配置显示字段");
        }

        return JsonUtil.toBean(formDataTemplate.getDisplayField(), new TypeReference<List<DisplayField>>(){});
    }

    /**
     * 获取管理字段
     */
    @Override
    public ArrayNode getManageFields(FormDataTemplate formDataTemplate) throws IOException {
        if(BeanUtils.isEmpty(formDataTemplate.getManageField())){
            throw new BaseException("尚未配置显示字段");
        }
        // The cast requires the stored manage field text to be a JSON array.
        return (ArrayNode) JsonUtil.toJsonNode(formDataTemplate.getManageField());
    }

    /**
     * 根据field的name获取管理字段
     */
    @Override
    public ArrayNode getManagerFieldsByName(FormDataTemplate formDataTemplate, String fieldName) throws IOException {
        // Collects every manage field whose "name" equals fieldName, in stored order; several
        // entries may share one name.
        ArrayNode fieldNode = JsonUtil.createArrayNode();
        ArrayNode manageFields = getManageFields(formDataTemplate);
        for (JsonNode manageFieldNode: manageFields){
            if(JsonUtil.getString(manageFieldNode,"name").equals(fieldName)){
                fieldNode.add(manageFieldNode);
            }
        }
        return fieldNode;
    }

    /**
     * 根据fieldName与组件的ID获配置
     */
    @Override
    public JsonNode getManageFieldByButtonId(FormDataTemplate formDataTemplate, String fieldName, String id) throws IOException {
        ArrayNode fieldNodes = getManagerFieldsByName(formDataTemplate, fieldName);
        for (JsonNode fieldNode : fieldNodes) {
            // When no id is given, the first field with the matching name is returned and buttonId
            // is not checked.
            if(BeanUtils.isEmpty(id)){
               return fieldNode;
            }
            if(JsonUtil.getString(fieldNode,"buttonId").equals(id)){
                return fieldNode;
            }
        }
        // Null when no field has the name, or when none of the named fields has the given
        // buttonId.
        return null;
    }
}

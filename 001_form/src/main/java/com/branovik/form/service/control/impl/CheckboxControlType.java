/*
 * Builds the default configuration for a checkbox-group control. After initOptionsNode seeds
 * validation and the default value, it adds three static options, empty remote, bind and linkage
 * containers, and fixed flags. The attribute only affects the validation entries and the default
 * value, which becomes an empty array when the attribute has none.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 复选框组
 */
@Component
public class CheckboxControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        optionsNode.put("inline", false);
        optionsNode.put("dataType", "string|number");
        // initOptionsNode has already written an empty-string default here; this replaces it with
        // an empty JSON array. A non-empty default stays the attribute's string.
        if (BeanUtils.isEmpty(boAttribute.getDefaultValue())){
            optionsNode.set("defaultValue", JsonUtil.createArrayNode());
        }
        optionsNode.put("showLabel", false);
        optionsNode.put("validateType", "required|row_unique|frontJSValidate");
        ArrayNode options = createOptions();
        optionsNode.set("options", options);
        // Fixed at false; required-ness comes only from validate and validateList written by
        // initOptionsNode.
        optionsNode.put("required", false);
        optionsNode.put("remote", false);
        ArrayNode remoteOptions = JsonUtil.createArrayNode();
        optionsNode.set("remoteOptions", remoteOptions);
        optionsNode.put("disabled", false);
        optionsNode.put("advancedProperty", "isVertical|choiceType|disabled");
        // "static" goes with the hard-coded options list above; remoteOptions and customQuery
        // start empty.
        optionsNode.put("choiceType", "static");
        ObjectNode customQuery = JsonUtil.createObjectNode();
        optionsNode.set("customQuery", customQuery);
        optionsNode.set("bind", JsonUtil.createArrayNode());
        optionsNode.set("linkage", JsonUtil.createArrayNode());
        optionsNode.put("formulasDiyJs", "");
        //控制最大选中数量
        optionsNode.put("checkboxMax", 10);
        optionsNode.put("labelAlign","");
        optionsNode.put("customInput","");
        optionsNode.put("custDefaultSelectVal","custom");
        optionsNode.put("isValidate",true);
        return optionsNode;
    }

    /**
     * 下拉框选项
     * @return
     */
    private ArrayNode createOptions(){
        ArrayNode options = JsonUtil.createArrayNode();
        // Three entries with string keys "1" to "3" and values 下拉框1 to 下拉框3.
        for (int i = 1; i <= 3; i++) {
            ObjectNode objectNode = JsonUtil.createObjectNode();
            objectNode.put("key",String.valueOf(i));
            objectNode.put("value","下拉框"+i);
            options.add(objectNode);
        }
        return options;
    }

    /**
     * 下拉框字段映射
     * @return
     */
    private ObjectNode createProps(){
        // Maps option fields by identity: value to "value" and label to "label".
        ObjectNode item = JsonUtil.createObjectNode();
        item.put("value","value");
        item.put("label","label");
        return item;
    }

}

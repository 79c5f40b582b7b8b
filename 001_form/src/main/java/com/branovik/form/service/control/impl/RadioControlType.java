/*
 * Builds the default configuration for a radio-group control. initOptionsNode seeds validation and
 * the default value. Then three static options, an identity value/label props mapping, and empty
 * remote, bind and linkage containers are attached. Unlike the checkbox group, the default value
 * keeps the string form that initOptionsNode wrote.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 单选框组
 */
@Component
public class RadioControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        optionsNode.put("inline", false);
        optionsNode.put("dataType", "string|number");
        optionsNode.put("showLabel", false);
        optionsNode.put("validateType", "required|row_unique|frontJSValidate");
        ArrayNode options = createOptions();
        optionsNode.set("options", options);
        // Fixed at false; the attribute's required flag is carried only by validate and
        // validateList from initOptionsNode.
        optionsNode.put("required", false);
        optionsNode.put("remote", false);
        ArrayNode remoteOptions = JsonUtil.createArrayNode();
        optionsNode.set("remoteOptions", remoteOptions);
        // props maps value to "value" and label to "label". remoteOptions above and remoteFunc
        // below start empty.
        optionsNode.set("props", createProps());
        optionsNode.put("remoteFunc", "");
        optionsNode.put("disabled", false);
        optionsNode.put("advancedProperty", "isVertical|choiceType|disabled");
        // "static" goes with the hard-coded options; customQuery stays an empty object here.
        optionsNode.put("choiceType", "static");
        ObjectNode customQuery = JsonUtil.createObjectNode();
        optionsNode.set("customQuery", customQuery);
        optionsNode.set("bind", JsonUtil.createArrayNode());
        optionsNode.set("linkage", JsonUtil.createArrayNode());
        optionsNode.put("formulasDiyJs", "");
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
        // Identity mapping: value to "value" and label to "label".
        ObjectNode item = JsonUtil.createObjectNode();
        item.put("value","value");
        item.put("label","label");
        return item;
    }
}

/*
 * Builds the default configuration for a dropdown select. It combines validation and the default
 * value from initOptionsNode, fixed single-select flags, three static options, an identity
 * value/label mapping, and a custom-query skeleton. Each helper creates fresh nodes on every call,
 * so configs built for different attributes share no nested objects.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 下拉框
 */
@Component
public class SelectControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        // Single selection; the default value keeps the string form written by initOptionsNode.
        optionsNode.put("multiple", false);
        optionsNode.put("disabled", false);
        optionsNode.put("clearable", false);
        optionsNode.put("placeholder", "");
        // Fixed at false; required-ness comes only from validate and validateList set by
        // initOptionsNode.
        optionsNode.put("required", false);
        optionsNode.put("showLabel", false);
        optionsNode.put("validateType", "required|row_unique|frontJSValidate");
        optionsNode.put("dataType", "string|number");
        ArrayNode options = createOptions();
        optionsNode.set("options", options);
        // Remote loading, filtering and creating new entries all start disabled.
        optionsNode.put("remote", false);
        optionsNode.put("filterable", false);
        optionsNode.put("allowCreate", false);
        ArrayNode remoteOptions = JsonUtil.createArrayNode();
        optionsNode.set("remoteOptions", remoteOptions);
        optionsNode.set("props", createProps());
        optionsNode.put("remoteFunc", "");
        optionsNode.put("basicsProperty","selectConfig|choiceType|placeholder");
        optionsNode.put("advancedProperty", "disabled");
        optionsNode.put("choiceType","static");
        // Unlike the radio and checkbox controls, which attach an empty object, the select's
        // customQuery carries empty bind keys and lists.
        ObjectNode customQuery = createCustomQuery();
        optionsNode.set("customQuery",customQuery);
        optionsNode.set("bind", JsonUtil.createArrayNode());
        optionsNode.set("linkage",JsonUtil.createArrayNode());
        optionsNode.put("formulasDiyJs","");
        //控制远程数据可见数量
        optionsNode.put("limitCount",10);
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

    /**
     * 自定义查询
     * @return
     */
    private ObjectNode createCustomQuery(){
        // custQueryJson and conditionfield start as empty arrays, and valueBind and labelBind as
        // empty strings.
        ObjectNode item = JsonUtil.createObjectNode();
        item.set("custQueryJson", JsonUtil.createArrayNode());
        item.put("valueBind","");
        item.put("labelBind","");
        item.set("conditionfield",JsonUtil.createArrayNode());
        return item;
    }
}

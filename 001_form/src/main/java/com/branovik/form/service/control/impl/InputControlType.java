/*
 * Builds the default configuration for text input and text area controls. initOptionsNode supplies
 * validation and the default value. Fixed keys follow for date counting, identity binding,
 * prefix/suffix binding and a conditional-display object, all empty or false.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 文本框，文本域
 */
@Component
public class InputControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        // Date-count keys: counting is off, start, end and expression are empty, and countFormat
        // defaults to "day".
        optionsNode.put("isCountDate", false);
        optionsNode.put("mathExp", "");
        optionsNode.put("isStartDate", "");
        optionsNode.put("isEndDate", "");
        optionsNode.put("countFormat", "day");
        optionsNode.put("dataType", "string|text");
        // Besides the common required, row_unique and frontJSValidate, text fields list regex,
        // min, max and backendValidate.
        optionsNode.put("validateType", "regex|min|max|required|row_unique|frontJSValidate|backendValidate");
        optionsNode.put("advancedProperty", "isInputEdit|isBindIdentity|inputType|bindPreAndSufFix");
        optionsNode.put("placeholder", "");
        optionsNode.put("disabled", false);
        optionsNode.put("basicsProperty", "input|dateCount|placeholder");
        optionsNode.put("formulasDiyJs","");
        ObjectNode bindIdentityjson = JsonUtil.getMapper().createObjectNode();
        optionsNode.set("bindIdentityjson",bindIdentityjson);
        // The flag is off, while the object below still carries empty preFix and sufSix values.
        optionsNode.put("isBindPreAndSufFix", false);
        ObjectNode bindPreAndSufFixjson = JsonUtil.getMapper().createObjectNode();
        bindPreAndSufFixjson.put("preFix", "");
        bindPreAndSufFixjson.put("sufSix", "");
        optionsNode.set("bindPreAndSufFixjson", bindPreAndSufFixjson);

        // Conditional-display settings start with empty target, fieldPath and value strings.
        ObjectNode showCondition = JsonUtil.getMapper().createObjectNode();
        showCondition.put("target","");
        showCondition.put("fieldPath","");
        showCondition.put("value","");
        optionsNode.set("showCondition",showCondition);

        optionsNode.put("noBindModel",false);
        optionsNode.put("customInput","");
        optionsNode.put("labelAlign","");
        optionsNode.put("custDefaultSelectVal","custom");
        optionsNode.put("isValidate",true);
        return optionsNode;
    }

}

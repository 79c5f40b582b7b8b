/*
 * Builds the default configuration for a date-picker control. It adds fixed keys on top of the
 * validation and default-value entries from initOptionsNode, plus a nested prefix/suffix object
 * with empty values. Only the required flag and the default value come from the attribute.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 日期控件
 */
@Component
public class DateControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        optionsNode.put("readonly",false);
        optionsNode.put("disabled",false);
        optionsNode.put("dataType","date");
        optionsNode.put("editable",true);
        optionsNode.put("clearable",true);
        optionsNode.put("placeholder","");
        optionsNode.put("startPlaceholder","");
        // Pipe-separated rule names. Besides required, row_unique and frontJSValidate, which the
        // choice controls also use, dates list isAfter, isBefore, isStart and isEnd.
        optionsNode.put("validateType", "isAfter|isBefore|isStart|isEnd|required|row_unique|frontJSValidate");
        optionsNode.put("endPlaceholder","");
        optionsNode.put("type","date");
        optionsNode.put("inputFormat","yyyy-MM-dd");
        optionsNode.put("timestamp",false);
        optionsNode.put("required",false);
        optionsNode.put("basicsProperty","date|placeholder");
        optionsNode.put("advancedProperty","bindPreAndSufFix|isInputEdit");
        optionsNode.put("formulasDiyJs","");
        optionsNode.put("customInput","");
        optionsNode.put("labelAlign","");
        optionsNode.put("isValidate",true);
        ObjectNode bindPreAndSufFixjson = JsonUtil.getMapper().createObjectNode();
        bindPreAndSufFixjson.put("preFix", "");
        // The suffix key is spelled sufSix, the same spelling the input and number controls use.
        bindPreAndSufFixjson.put("sufSix", "");
        optionsNode.set("bindPreAndSufFixjson",bindPreAndSufFixjson);
        return optionsNode;
    }
}

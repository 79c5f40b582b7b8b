/*
 * Builds the default configuration for a numeric input. After initOptionsNode runs, a missing
 * default becomes the number 0. Min and max are derived from the attribute's length, so the range
 * is symmetric around zero. Decimal-digit keys copy the attribute's decimal length; the rest are
 * fixed flags and an empty prefix/suffix object.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 数字框
 */
@Component
public class NumberControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute attribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,attribute);
        // Overwrites the empty-string default written by initOptionsNode with numeric 0; a
        // non-empty default stays the attribute's string.
        if (StringUtil.isEmpty(attribute.getDefaultValue())){
            optionsNode.put("defaultValue",0);
        }
        optionsNode.put("validateType", "min_value|max_value|confirmed|numeric|between|digits|required|row_unique|frontJSValidate|mobile");
        optionsNode.put("dataType", "number");
        optionsNode.put("filtercurrency", "");
        optionsNode.put("filterthousandBit", "");
        // For example, a length of 5 gives max 99999 and min -99999. The same pair is written
        // under both min/max and numberMin/numberMax.
        BigDecimal maxNumber = getMaxNumber(attribute.getAttrLength());
        BigDecimal minNumber = new BigDecimal(0).subtract(maxNumber);
        optionsNode.put("min", minNumber);
        optionsNode.put("max", maxNumber);
        optionsNode.put("numberMin",  minNumber);
        optionsNode.put("numberMax", maxNumber);
        optionsNode.put("step",  1);
        // decimalDigits and maxDecimalDigits both take the attribute's decimal length unchanged.
        optionsNode.put("decimalDigits",  attribute.getDecimalLen());
        optionsNode.put("maxDecimalDigits", attribute.getDecimalLen());
        optionsNode.put("mathExp", "");
        optionsNode.put("disabled", false);
        optionsNode.put("controlsPosition", "");
        optionsNode.put("advancedProperty", "inputType|bindPreAndSufFix|disabled");
        optionsNode.put("basicsProperty", "number|currency|placeholder|dateCount");
        optionsNode.put("company", "");
        optionsNode.put("formulasDiyJs","");
        ObjectNode fixjsonNode = JsonUtil.getMapper().createObjectNode();
        fixjsonNode.put("preFix","");
        fixjsonNode.put("sufSix","");
        optionsNode.set("bindPreAndSufFixjson",fixjsonNode);
        optionsNode.put("noBindModel",false);
        optionsNode.put("labelAlign","");
        optionsNode.put("controls",true);
        optionsNode.put("isValidate",true);
        return optionsNode;
    }

    /**
     * Builds a run of nines as long as attrLen and parses it, so attrLen 3 yields 999. A length of
     * 0 is treated like 1 and yields 9. The result always has scale 0.
     */
    private BigDecimal getMaxNumber(int attrLen) {
        StringBuilder max = new StringBuilder();
        if (attrLen == 0){
            max = new StringBuilder("9");
        }else {
            for (int i = 0; i < attrLen; i++) {
                max.append("9");
            }
        }

        BigDecimal decimal = new BigDecimal(max.toString());
        return decimal.setScale(0,BigDecimal.ROUND_HALF_UP);
    }
}

/*
 * Produces the form-designer option set for a multi-line text control bound to a business-object
 * attribute. generateConfig starts from an empty JSON object and lets initOptionsNode fill it from
 * the attribute. It then writes a fixed list of textarea defaults, such as the allowed data and
 * validation types, a 200-character limit and the editor switch turned off.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：多行文本类型控件类型
 * </pre>
 */
@Component
public class TextareaControlType implements IControlType {

    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode, boAttribute);

        // These puts come after initOptionsNode, so any key it already wrote under the same name
        // is overwritten by the value set here.
        optionsNode.put("dataType", "string|text");
        optionsNode.put("validateType", "regex|min|max|required|row_unique|frontJSValidate|backendValidate");
        optionsNode.put("advancedProperty", "isEditor|isInputEdit");
        optionsNode.put("disabled", false);
        optionsNode.put("placeholder", "");
        optionsNode.put("basicsProperty", "placeholder");
        optionsNode.put("formulasDiyJs", "");
        optionsNode.put("noBindModel", false);
        optionsNode.put("customInput", "");
        optionsNode.put("customValueBase64", "");
        optionsNode.put("labelAlign", "");
        optionsNode.put("custDefaultSelectVal", "custom");
        optionsNode.put("isEditor", false);
        optionsNode.put("maxlength", "200");
        optionsNode.put("showWordLimit", false);
        optionsNode.put("isValidate", true);
        return optionsNode;
    }
}

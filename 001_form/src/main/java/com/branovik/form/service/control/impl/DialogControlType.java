/*
 * Builds the default configuration for a dialog-picker control. It combines the validation and
 * default-value keys from initOptionsNode, a few fixed property strings, and a customDialogjson
 * skeleton whose condition, mapping, query and result lists all start empty.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 对话框控件
 */
@Component
public class DialogControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        optionsNode.put("validateType","required|row_unique|frontJSValidate");
        // defaultType is a separate key from the defaultValue written by initOptionsNode, and it
        // does not replace it.
        optionsNode.put("defaultType","String");
        optionsNode.put("basicsProperty","custDialog|placeholder");
        optionsNode.put("advancedProperty","disabled");
        ObjectNode customDialogjson = createDialogJson();
        optionsNode.set("customDialogjson",customDialogjson);
        optionsNode.put("labelAlign","");
        return optionsNode;
    }
    /**
     * custDialog groups selectNum, conditions, mappingConf and custQueryJson. resultField and
     * allowInput sit beside it at the top level of the returned object.
     */
    private ObjectNode createDialogJson(){
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        optionsNode.put("name","");
        optionsNode.put("icon","icon-sousuo1");
        ObjectNode custDialog = JsonUtil.createObjectNode();
        custDialog.put("selectNum","");
        custDialog.set("conditions", JsonUtil.createArrayNode());

        ArrayNode mappingConfArray = JsonUtil.createArrayNode();
        custDialog.set("mappingConf", mappingConfArray);

        ArrayNode custQueryJsonArray = JsonUtil.createArrayNode();
        custDialog.set("custQueryJson", custQueryJsonArray);
        optionsNode.set("custDialog", custDialog);
        optionsNode.set("resultField", JsonUtil.createArrayNode());
        optionsNode.put("allowInput",false);
        return optionsNode;
    }

}

/*
 * Builds the default configuration for a user-selector control. It combines validation and the
 * default value from initOptionsNode, fixed flags, an empty selection range, a selector block
 * naming the eip-user-selector alias, and a bind list. The bind list maps that alias's id, account
 * and fullname fields to display labels. Only the required flag and the default value depend on
 * the attribute.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.springframework.stereotype.Component;

/**
 * 人员选择器
 */
@Component
public class SelectorControlType implements IControlType {
    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);
        optionsNode.put("validateType", "required|row_unique|frontJSValidate");
        // Fixed at false; the attribute's required flag reaches the output only via validate and
        // validateList.
        optionsNode.put("required", false);
        optionsNode.put("dataType", "string");
        optionsNode.put("pattern", "");
        optionsNode.put("placeholder", "");
        optionsNode.put("disabled", false);
        // Range limiting is off, and the range object attached below starts with empty type,
        // policy, orgs and roles.
        optionsNode.put("limitSelectionRange", false);
        optionsNode.put("basicsProperty", "selector");
        optionsNode.put("advancedProperty", "disabled");
        optionsNode.put("labelAlign","");
        optionsNode.put("isValidate",true);

        ObjectNode rangeNode = createRange();
        optionsNode.set("range",rangeNode);

        ObjectNode selectorNode = createSelector();
        optionsNode.set("selector",selectorNode);
        ArrayNode bindNode =  createBind();
        optionsNode.set("bind",bindNode);

        return optionsNode;
    }

    /**
     * Range skeleton: type and policy are empty strings, and orgs and roles are empty arrays.
     */
    private ObjectNode createRange(){
        ObjectNode item = JsonUtil.createObjectNode();
        item.put("type","");
        item.set("orgs", JsonUtil.createArrayNode());
        item.put("policy","");
        item.set("roles", JsonUtil.createArrayNode());
        return item;
    }

    /**
     * isSingle is false, and type is a nested object holding the alias rather than a plain string.
     */
    private ObjectNode createSelector(){
        ObjectNode item = JsonUtil.createObjectNode();
        item.put("isSingle",false);
        ObjectNode typeNode = JsonUtil.createObjectNode();
        typeNode.put("alias","eip-user-selector");
        item.set("type",typeNode);
        return item;
    }

    /**
     * Three bind entries in the order id, account, fullname. Each carries the same alias as the
     * selector type in createSelector, and its value is the display label for user ID, account or
     * full name.
     */
    private ArrayNode createBind(){
        ArrayNode bind = JsonUtil.createArrayNode();
        ObjectNode idNode = JsonUtil.createObjectNode();
        idNode.put("alias","eip-user-selector");
        idNode.put("key","id");
        idNode.put("value","用户ID");

        ObjectNode accountNode = JsonUtil.createObjectNode();
        accountNode.put("alias","eip-user-selector");
        accountNode.put("key","account");
        accountNode.put("value","用户账号");

        ObjectNode fullnameNode = JsonUtil.createObjectNode();
        fullnameNode.put("alias","eip-user-selector");
        fullnameNode.put("key","fullname");
        fullnameNode.put("value","用户姓名");

        bind.add(idNode);
        bind.add(accountNode);
        bind.add(fullnameNode);
        return bind;
    }



}

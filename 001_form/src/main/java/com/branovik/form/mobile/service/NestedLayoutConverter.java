/*
 * Base for converters of container layouts. It visits each pane's children in order and appends
 * the array the factory's converter returns for each child.
 */
package com.branovik.form.mobile.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.JsonUtil;

import javax.annotation.Resource;

/**
 * 嵌套布局（标签页、折叠面板）的转换：布局的list为各面板，每个面板的list为其中的布局或控件，
 * 逐个交给对应的转换器转换后，按面板顺序合并为一个控件列表
 */
public abstract class NestedLayoutConverter implements Pc2MobileConverter {

    @Resource
    Pc2MobileConvertFactory factory;

    @Override
    public ArrayNode convert(JsonNode tableNode) {
        ArrayNode tempArray = JsonUtil.createArrayNode();
        JsonNode panes = tableNode.get("list");
        // A missing or non-array list gives an empty array instead of an error; a pane without a
        // list array is skipped the same way.
        if (panes == null || !panes.isArray()) {
            return tempArray;
        }
        for (JsonNode pane : panes) {
            JsonNode children = pane.get("list");
            if (children == null || !children.isArray()) {
                continue;
            }
            // The converter is chosen per child by its ctrlType, so a nested layout inside a pane
            // goes to whichever converter handles that type.
            for (JsonNode child : children) {
                // 没有 ctrlType 或不是布局的，由工厂的默认转换器原样保留
                tempArray.addAll(factory.getBean(JsonUtil.getString(child, "ctrlType")).convert(child));
            }
        }
        return tempArray;
    }
}

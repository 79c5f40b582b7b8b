/*
 * Turns a sub-table node into a sub-div node by overwriting its ctrlType in place. It renames
 * direct suntable children to sunDiv, then appends a style-stripped copy through tempArrayAddItem.
 */
package com.branovik.form.mobile.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import org.springframework.stereotype.Service;

@Service
public class SubTableConverter implements Pc2MobileConverter{

    @Override
    public LayoutType type() {
        return LayoutType.SUB_TABLE_LAYOUT;
    }

    @Override
    public ArrayNode convert(JsonNode tableNode) {

        ArrayNode tempArray = JsonUtil.createArrayNode();
        // The input node itself is modified, so callers see the new ctrlType and renamed children.
        ObjectNode jsonNode = (ObjectNode) tableNode;
        jsonNode.put("ctrlType", LayoutType.SUB_DIV_LAYOUT.getValue());

        if (jsonNode.has("list")) {
            //  处理子表中嵌套的字表
            ArrayNode list = (ArrayNode) jsonNode.findValue("list");
            for (JsonNode col : list) {
                if (!col.has("ctrlType"))
                    continue;
                // Only direct list entries are renamed; a suntable nested deeper keeps its type.
                if ("suntable".equals(col.get("ctrlType").asText())) {
                    ObjectNode sun = (ObjectNode) col;
                    sun.put("ctrlType", "sunDiv");
                }
            }
        }

        // 处理子表
        tempArrayAddItem(tempArray, jsonNode);
        // Holds one node, or none if tempArrayAddItem excluded it.
        return tempArray;
    }
}

/*
 * Converts a sub-div layout node by rebuilding its list in place, then appending a style-stripped
 * copy of the node. handleLayoutMobile turns suntable children into sunDiv. It expands grid
 * children through the factory's grid converter and recurses into sunDiv children. Other children
 * are kept as they are.
 */
package com.branovik.form.mobile.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConvertFactory;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SubDivConverter implements Pc2MobileConverter {

    @Resource
    Pc2MobileConvertFactory pc2MobileConvertFactory;

    @Override
    public LayoutType type() {
        return LayoutType.SUB_DIV_LAYOUT;
    }

    @Override
    public ArrayNode convert(JsonNode tableNode) {
        ArrayNode tempArray = JsonUtil.createArrayNode();
        // The cast mutates the caller's node: its list is replaced before the copy is taken.
        ObjectNode objectNode = (ObjectNode) tableNode;
        objectNode.set("list", handleLayoutMobile(objectNode));
        // When the node has options, removePcStyle also strips the rebuilt list entries
        // recursively, including those kept unchanged below.
        tempArrayAddItem(tempArray, tableNode);
        return tempArray;
    }

    /**
     * 处理子表中嵌套的字表
     * @param layoutNode
     * @return
     */
    private ArrayNode handleLayoutMobile(ObjectNode layoutNode){
        //  处理子表中嵌套的字表
        ArrayNode subNodeArray = JsonUtil.getMapper().createArrayNode();
        if(!layoutNode.has("list")){
            // A node without a list still gets an empty list set on it by convert.
            return subNodeArray;
        }
        ArrayNode list = (ArrayNode) layoutNode.findValue("list");
        for (JsonNode col : list) {
            if(!col.has("ctrlType")){
                // Children without ctrlType are kept without renaming or stripping.
                subNodeArray.add(col);
                continue;
            }
            if("suntable".equals(col.get("ctrlType").asText())){
                ObjectNode sun = (ObjectNode) col;
                // Renaming happens first, so a former suntable falls into the sunDiv branch below.
                sun.put("ctrlType","sunDiv");
            }
            if(LayoutType.GRID_LAYOUT.getValue().equals(col.get("ctrlType").asText())){
                Pc2MobileConverter converter = pc2MobileConvertFactory.getBean(LayoutType.GRID_LAYOUT.getValue());
                ArrayNode nodes = converter.convert(col);
                // The grid converter's output is flattened into this list, so one grid child may
                // become zero or several entries.
                subNodeArray.addAll(nodes);
            } else if(("sunDiv").equals(col.get("ctrlType").asText())){
                ObjectNode objectNode = (ObjectNode) col;
                // Recursion rebuilds the nested list before the child is filtered and stripped.
                objectNode.set("list",handleLayoutMobile(objectNode));
                tempArrayAddItem(subNodeArray,col);
            }
            else {
                subNodeArray.add(col);
            }
        }

        return subNodeArray;
    }

}

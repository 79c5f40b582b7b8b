/*
 * Removes page-step navigation controls from an array of layout nodes and keeps everything else in
 * its original order.
 */
package com.branovik.form.mobile.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConvertFactory;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PageStepConverter implements Pc2MobileConverter{

    @Resource
    Pc2MobileConvertFactory factory;

    /**
     * ctrlType values that are dropped; nodes with any other type pass through.
     */
    public List<String> pageStepComponents = Arrays.asList("pageSteps", "page", "pageButton");

    @Override
    public LayoutType type() {
        return LayoutType.PAGE_STEP_LAYOUT;
    }

    @Override
    public ArrayNode convert(JsonNode tableNode) {

        ArrayNode tempArray = JsonUtil.createArrayNode();

        // Unlike the other converters, the input must itself be an array; an object node throws
        // ClassCastException here.
        ArrayNode array = (ArrayNode)tableNode;
        for(JsonNode node : array )
        {
            if(!node.has("ctrlType")){
                // Nodes without ctrlType are kept as is; kept nodes skip tempArrayAddItem, so
                // their PC styles stay. For example, [pageSteps, input, {}] becomes [input, {}].
                tempArray.add(node);
                continue;
            }

            String ctrlType = JsonUtil.getString(node, "ctrlType");
            if(pageStepComponents.contains(ctrlType)){
                continue;
            }
            tempArray.add(node);
        }
        return tempArray;
    }
}

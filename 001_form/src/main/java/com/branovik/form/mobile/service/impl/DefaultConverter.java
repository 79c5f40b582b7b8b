/*
 * Fallback converter returned by the factory when no converter matches a layout type value. It
 * emits the whole node as a single stripped item.
 */
package com.branovik.form.mobile.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import org.springframework.stereotype.Service;

@Service
public class DefaultConverter implements Pc2MobileConverter{

    @Override
    public LayoutType type() {
        return LayoutType.DEFAULT;
    }

    @Override
    public ArrayNode convert(JsonNode tableNode) {

        ArrayNode tempArray = JsonUtil.createArrayNode();


        // The result holds at most one node; an excluded ctrlType such as dataView gives an empty
        // array.
        tempArrayAddItem(tempArray, tableNode);
        return tempArray;
    }
}

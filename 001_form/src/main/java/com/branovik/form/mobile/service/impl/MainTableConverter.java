/*
 * Flattens a main-table layout into the controls found in its table cells.
 */
package com.branovik.form.mobile.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import org.springframework.stereotype.Service;

@Service
public class MainTableConverter implements Pc2MobileConverter {
    
    @Override
    public LayoutType type() {
        return LayoutType.MAIN_TABLE;
    }

    @Override
    public ArrayNode convert(JsonNode tableNode) {
        ArrayNode tempArray = JsonUtil.createArrayNode();

        // 处理遍历表格-行-列（主子表）
        this.handleColsInTable(tableNode, tempArray);

        // A table whose cells contain only excluded controls yields an empty array.
        return tempArray;
    }
}

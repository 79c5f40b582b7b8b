/*
 * Selects which display fields to export and returns them as one Base64-encoded, comma-separated
 * string. getExoprtField parses the JSON field tree and precomputes the allowed index/data pairs,
 * then getAllFields walks the tree depth-first, appending kept names in tree order.
 */
package com.branovik.form.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.Base64;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import poi.util.ExcelUtil;

/**
 * <pre>
 * 导出获取显示字段
 * </pre>
 *
 */
public class ExportDisplayFieldUtil {

    /**
     * 获取导出字段
     */
    public static String getExoprtField(String displayField, List<String> indexItems, List<String> dataItems) throws IOException {
        // Null lists become empty ones so the later isEmpty checks and forEach calls need no
        // guards.
        indexItems = indexItems == null ? new ArrayList<>() : indexItems;
        dataItems = dataItems == null ? new ArrayList<>() : dataItems;
        ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(displayField);
        StringJoiner stringJoiner = new StringJoiner(",");
        List<String> disFields = new ArrayList<>();
        if (!indexItems.isEmpty() && !dataItems.isEmpty()) {
            List<String> finalDataItems = dataItems;
            // Pairs every index item with every data item, e.g. [a, b] and [x] give a_x and b_x;
            // if either list is empty, disFields stays empty.
            indexItems.forEach(indexItem -> finalDataItems.forEach(dataItem -> disFields.add(indexItem + '_' + dataItem)));
        }
        getAllFields(arrayNode, stringJoiner, disFields, indexItems, dataItems);
        return Base64.getBase64(stringJoiner.toString());
    }


    public static void getAllFields(ArrayNode arrayNode, StringJoiner stringJoiner, List<String> disFields, List<String> indexItems, List<String> dataItems) {
        for (JsonNode jsonNode : arrayNode) {
            if (jsonNode.has("name")) {
                String field = jsonNode.get("name").asText();
                // An empty disFields means no filtering, so every named field is kept.
                if (ExcelUtil.executes.contains(field) || /*判断是否为空值*/disFields.isEmpty() || disFields.contains(field)
                        || ExcelUtil.containIndexAndData(indexItems, dataItems, field)) {
                    stringJoiner.add(field);

                }
            } else {
                // Nodes without a name are groups; their children are searched in place, so
                // nesting does not change output order.
                ArrayNode children = (ArrayNode) jsonNode.get("children");
                if (BeanUtils.isNotEmpty(children)) {
                    getAllFields(children, stringJoiner, disFields, indexItems, dataItems);
                }

            }
        }
    }

}

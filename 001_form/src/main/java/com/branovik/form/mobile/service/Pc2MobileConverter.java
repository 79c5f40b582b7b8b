/*
 * Defines the contract for turning one PC form layout node into an array of mobile nodes: a layout
 * type used for lookup and a convert method. The shared helpers do the common work.
 * tempArrayAddItem drops excluded control types and passes the rest through removePcStyle before
 * appending. handleColsInTable walks rows, then cols, then each col's list, and sends every
 * control through tempArrayAddItem.
 */
package com.branovik.form.mobile.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.util.GenerateExpandUtil;

import java.util.Arrays;
import java.util.List;

public interface Pc2MobileConverter {

    LayoutType type();

    ArrayNode convert(JsonNode tableNode);


    /**
     * 向数组中添加控件，排除processForecast、dataView控件，并去除PC端样式
     *
     * @param array
     * @param item
     */
    default void tempArrayAddItem(ArrayNode array, JsonNode item) {
        try {
            List<String> excludeCtrls = Arrays.asList("processForecast", "dataView");

            // Only the item's own ctrlType is checked, so excluded controls nested inside its list
            // are not dropped here.
            if (item.has("ctrlType") && excludeCtrls.contains(item.get("ctrlType").asText())) {
                return;
            }

            // removePcStyle returns a deep copy, so the caller's node stays unchanged and the
            // stripped copy is what gets appended.
            item = removePcStyle(item);

            array.add(item);
        } catch (Exception e) {
           // Any failure while filtering or stripping, such as a non-object node or non-object
           // options, appends the item unchanged; the reassignment above never happened in that
           // case.
           array.add(item);
        }

    }

    /**
     * 判断是否带有options属性，有则清空options中的以下属性：labelstyleWidth、width、isReadonly
     *
     * @param itemNode
     */
    default JsonNode removePcStyle(JsonNode itemNode) {
        String ctrlType = JsonUtil.getString(itemNode, "ctrlType", "");
        String styleArr[] = {"labelstyleWidth", "width", "isReadonly"};
        // Throws ClassCastException when itemNode is not an object, which tempArrayAddItem
        // catches.
        ObjectNode node = (ObjectNode) itemNode.deepCopy();
        if (node.has("options")) {
            JsonNode options = node.get("options");
            ObjectNode optionsON = (ObjectNode) options.deepCopy();

            for (int i = 0; i < styleArr.length; i++) {
                if (BeanUtils.isNotEmpty(optionsON) && optionsON.has(styleArr[i])) {
                    // Keys are blanked to an empty string, not removed, and only when already
                    // present; options {"width":120} becomes {"width":""}.
                    optionsON.put(styleArr[i], "");
                }
            }

            // 添加扫码配置
            if (optionsON != null) {
                // frameborder is set on every options object, and scan settings are then appended
                // according to the control type.
                optionsON.put("frameborder", "0");
                optionsON = GenerateExpandUtil.appendScanConfig(optionsON,ctrlType);
            }
            node.set("options", optionsON);

            // Children are only reached inside the options branch, so a node without options keeps
            // its list untouched.
            if (node.get("list") != null && node.get("list") instanceof ArrayNode) {
                ArrayNode nodeList = (ArrayNode) node.get("list");
                ArrayNode arrayNode = JsonUtil.getMapper().createArrayNode();
                //进行递归
                for (JsonNode nodeSub : nodeList) {
                    // Each child gets the same stripping on its own copy, but children with
                    // excluded control types are kept.
                    arrayNode.add(removePcStyle(nodeSub));
                }
                node.set("list", arrayNode);
            }

        }
        return node;
    }

    /**
     * 处理遍历表格-行-列（主子表）
     *
     * @param tableNode
     * @param tempArray
     */
    default void handleColsInTable(JsonNode tableNode, ArrayNode tempArray) {
        //处理遍历表格-行-列（主子表）
        ArrayNode rows = (ArrayNode) tableNode.findValue("rows");
        //遍历行
        for (JsonNode row : rows) {
            // Rows without cols and cols without list are skipped silently.
            if (row.has("cols")) {
                //获取列
                ArrayNode cols = (ArrayNode) row.findValue("cols");
                //遍历列
                for (JsonNode col : cols) {
                    //获取列中的List
                    if (col.has("list")) {
                        ArrayNode list = (ArrayNode) col.findValue("list");
                        //遍历List,将控件对象对象加入ArrayNode
                        for (JsonNode item : list) {
                            // Every control in a cell is flattened into tempArray in
                            // row-then-column order, losing the table structure.
                            tempArrayAddItem(tempArray, item);
                        }
                    }
                }

            }
        }
    }


}

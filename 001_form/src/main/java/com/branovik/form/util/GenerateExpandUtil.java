/*
 * Builds a Jackson JSON tree that describes a form designer layout from business object
 * definitions. getLayoutList walks each definition's main entity, that entity's child entities and
 * their own children. It drops hidden attributes with getActiveAttr and turns each attribute into
 * a control node through getFieldNode. It then groups the controls into grid rows, a table, or
 * sub-table, div or hot-table containers, according to the template and column count looked up by
 * entity name in the request. The helpers share no state: each returns new nodes for the caller to
 * nest, and every node gets a fresh key from getRandomKey.
 */
package com.branovik.form.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.param.GenerateExpandParam;
import com.branovik.form.param.TemplateEntParam;
import com.branovik.form.service.control.IControlType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述 ：生成表达配置的js对象
 */
public class GenerateExpandUtil {

    /**栅格布局**/
    public static String LAYOUT_GRID = "grid";

    /**表格布局**/
    public static String LAYOUT_TABLE = "table";

    /**融合表格**/
    public static String LAYOUT_HOT_TABLE = "hottable";

    /**子表div**/
    public static String LAYOUT_DIV = "div";


    /**
     * @param params 入参
     * @param defList 业务对象定义的集合
     * @Description 获取布局
     */
    public static ArrayNode getLayoutList(GenerateExpandParam params, List<BoDef> defList) throws Exception {
        // The top-level result array. For each definition it receives either main-entity grid rows
        // or one table node, followed by one container node per qualifying child entity, in that
        // order.
        ArrayNode array = JsonUtil.getMapper().createArrayNode();

        // Templates are indexed by alias but looked up below by entity name, and a later entry
        // with the same alias replaces an earlier one. Every entity reached below needs a matching
        // entry. Otherwise get returns null and the following getColumn or getTemplate call throws
        // NullPointerException.
        Map<String, TemplateEntParam> templateMap = new HashMap<>(16);
        for (TemplateEntParam entParam : params.getEntList()) {
            templateMap.put(entParam.getAlias(), entParam);
        }

        for (BoDef boDef : defList) {
            BoEnt mainEnt = boDef.getBoEnt();
            List<BoAttribute> mainAttr = mainEnt.getBoAttrList();
            TemplateEntParam mainParam = templateMap.get(mainEnt.getName());

            // The 24-unit grid is split by integer division. Three columns give span 8 each, while
            // five columns give span 4 each and leave 4 units of the row unused. A column count of
            // zero makes the division throw ArithmeticException.
            int mainColumn = mainParam.getColumn();
            // 栅格转换成 span
            int span = 24 / mainColumn;
            String mainTemplate = mainParam.getTemplate();

            if (BeanUtils.isNotEmpty(mainAttr)) {
                // Hidden attributes are dropped before counting, so row breaks depend only on
                // visible attributes. If every attribute is hidden, the loops below run zero
                // times. The grid template then adds nothing, while the table template still adds
                // one table node with no rows.
                mainAttr = getActiveAttr(mainAttr);

                // Holds the grid row being filled. Null means the next attribute must start a new
                // row.
                ArrayNode columns = null;
                // In the grid template, each visible attribute becomes one cell of width span.
                // Every mainColumn cells close a grid node, which is appended straight to the
                // top-level array, so the main entity yields one node per row.
                if (LAYOUT_GRID.equals(mainTemplate)) {
                    for (int i = 0; i < mainAttr.size(); i++) {
                        // index is 1-based, so index % mainColumn == 0 is true exactly at the last
                        // cell of a full row; with 3 columns that happens at attributes 3, 6 and
                        // 9.
                        int index = i + 1;
                        if (columns == null) {
                            columns = JsonUtil.getMapper().createArrayNode();
                        }
                        ObjectNode fieldNode = getFieldNode(boDef, null, mainEnt, mainAttr.get(i), "main", mainTemplate);
                        ObjectNode colItem = getColItem(fieldNode, span);
                        columns.add(colItem);

                        //判断到布局列数
                        if (index % mainColumn == 0) {
                            // A full row is emitted, and columns is reset to null so the next
                            // attribute opens a new row instead of extending this one.
                            ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "", mainEnt);
                            array.add(gradNode);
                            columns = null;
                        } else if (i == mainAttr.size() - 1 && columns != null) {
                            // 增加空白的布局
                            addLackGrad(columns, span, mainColumn - columns.size());
                            // On the last attribute of a short row, the row was first padded with
                            // blank cells up to mainColumn. For example, with 7 attributes and 3
                            // columns the third row holds 1 field plus 2 blank cells of span 8, so
                            // every row keeps 3 cells.
                            ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "", mainEnt);
                            array.add(gradNode);
                            columns = null;
                        }
                    }
                } else if (LAYOUT_TABLE.equals(mainTemplate)) {
                    // In the table template, columns collects row objects, each holding a cols
                    // array of td cells, and the whole set becomes one table node. This differs
                    // from the grid branch, which emits one node per row.
                    columns = JsonUtil.getMapper().createArrayNode();
                    // The current row's td list. Null means the previous row has just been closed.
                    ArrayNode colsNodes = null;

                    for (int i = 0; i < mainAttr.size(); i++) {
                        int index = i + 1;
                        if (colsNodes == null) {
                            colsNodes = JsonUtil.getMapper().createArrayNode();
                        }
                        ObjectNode fieldNode = getFieldNode(boDef, null, mainEnt, mainAttr.get(i), "main", mainTemplate);

                        ArrayNode listNode = JsonUtil.getMapper().createArrayNode();
                        listNode.add(fieldNode);
                        // Each field sits in its own td with colspan 1 and is wrapped in a list
                        // array, the same cell-with-list shape that grid cells use.
                        ObjectNode colTd = JsonUtil.getMapper().createObjectNode();
                        colTd.put("colspan", 1);
                        colTd.set("list", listNode);
                        colsNodes.add(colTd);

                        // 判断是否到布局列数
                        if (index % mainColumn == 0) {
                            // A full row is wrapped as an object with a cols array and appended.
                            // colsNodes is then reset so the next field opens a new row.
                            ObjectNode colsNode = JsonUtil.getMapper().createObjectNode();
                            colsNode.set("cols", colsNodes);
                            columns.add(colsNode);
                            colsNodes = null;
                        } else if (i == mainAttr.size() - 1 && columns != null) {
                            // 增加空白的td
                            addLackTd(colsNodes, mainColumn - colsNodes.size());
                            // The last short row gets one blank td whose colspan covers the
                            // missing cells. For example, 4 fields in 3 columns end with a row of
                            // 1 field plus one blank td of colspan 2.
                            ObjectNode colsNode = JsonUtil.getMapper().createObjectNode();
                            colsNode.set("cols", colsNodes);
                            columns.add(colsNode);
                        }
                    }

                    // The node is created after the loop so that the table holds every row
                    // collected above.
                    ObjectNode tableNode = getLayoutNode(columns, LAYOUT_TABLE, "", mainEnt);
                    array.add(tableNode);
                }
            }

            // 构建子表布局
            List<BoEnt> subEnts = mainEnt.getChildEntList();
            // Each child entity adds at most one container node to the top-level array, chosen by
            // its own template. An entity with no attributes, or with a template other than table,
            // div or hottable, adds nothing.
            for (BoEnt subEnt : subEnts) {
                TemplateEntParam subParam = templateMap.get(subEnt.getName());
                List<BoAttribute> subAttr = subEnt.getBoAttrList();

                // Becomes the container's list. It holds plain field nodes for table and hottable,
                // or grid row nodes for div, followed by any grandchild container nodes.
                ArrayNode fieldList = JsonUtil.getMapper().createArrayNode();
                if (BeanUtils.isNotEmpty(subAttr)) {
                    subAttr = getActiveAttr(subAttr);
                    // In the table sub-layout, fields are listed flat, each with the row-relative
                    // path item.<attribute> set in getFieldNode.
                    if (LAYOUT_TABLE.equals(subParam.getTemplate())) {
                        for (BoAttribute subAttribute : subAttr) {
                            ObjectNode fieldNode = getFieldNode(boDef, mainEnt, subEnt, subAttribute, "sub", subParam.getTemplate());
                            fieldList.add(fieldNode);
                        }

                        // The container is built before grandchildren are appended, but it stores
                        // fieldList itself through Jackson's set. Nodes that addSunLayout adds
                        // afterwards therefore still appear in its list.
                        ObjectNode subTableNode = getSubTableNode(boDef.getAlias(), subEnt.getRelation(), subEnt.getName(), subEnt.getDesc(), fieldList, LAYOUT_TABLE);
                        // 无布局即为当前子表布局，用到从表，添加到此子表
                        List<BoEnt> sunEnts = subEnt.getChildEntList();
                        if (BeanUtils.isNotEmpty(sunEnts)) {
                            addSunLayout(fieldList, boDef, subEnt, sunEnts, templateMap);
                        }

                        array.add(subTableNode);
                    } else if (LAYOUT_DIV.equals(subParam.getTemplate())) {
                        // The div sub-layout repeats the main grid logic, but it collects the grid
                        // row nodes into fieldList, tagged as sub, instead of adding them to the
                        // top-level array.
                        ArrayNode columns = null;
                        int subColumn = subParam.getColumn();
                        // 栅格转换成 span
                        int subSpan = 24 / subColumn;
                        for (int i = 0; i < subAttr.size(); i++) {
                            int index = i + 1;
                            if (columns == null) {
                                columns = JsonUtil.getMapper().createArrayNode();
                            }
                            ObjectNode fieldNode = getFieldNode(boDef, mainEnt, subEnt, subAttr.get(i), "sub", mainTemplate);
                            ObjectNode colItem = getColItem(fieldNode, subSpan);
                            columns.add(colItem);

                            //判断到布局列数
                            if (index % subColumn == 0) {
                                // Passing sub and this entity makes getLayoutNode write
                                // parentNodeType and boSubEntity onto the row, so the row is tied
                                // to this child entity.
                                ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "sub", subEnt);
                                fieldList.add(gradNode);
                                columns = null;
                            } else if (i == subAttr.size() - 1 && columns != null) {
                                // 增加空白的布局
                                addLackGrad(columns, subSpan, subColumn - columns.size());
                                // A short final row is padded exactly as in the main grid, e.g. 5
                                // attributes with subColumn 2 leave one field plus one blank cell
                                // of span 12.
                                ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "sub", subEnt);
                                fieldList.add(gradNode);
                                columns = null;
                            }
                        }

                        // 无布局即为当前子表布局，用到从表，添加到此子表
                        List<BoEnt> sunEnts = subEnt.getChildEntList();
                        // Grandchild containers are appended after all grid rows, so they come
                        // last in the div container's list.
                        if (BeanUtils.isNotEmpty(sunEnts)) {
                            addSunLayout(fieldList, boDef, subEnt, sunEnts, templateMap);
                        }

                        // Here the container is built only after the grandchildren are added.
                        // Passing div selects the sub-div ctrlType and the dataExpand option in
                        // getSubTableNode.
                        ObjectNode subTableNode = getSubTableNode(boDef.getAlias(), subEnt.getRelation(), subEnt.getName(), subEnt.getDesc(), fieldList, LAYOUT_DIV);
                        array.add(subTableNode);
                    } else if (LAYOUT_HOT_TABLE.equals(subParam.getTemplate())) {
                        // Hot-table fields are listed flat. getHotTableNode then derives one
                        // column header entry from each of these field nodes.
                        for (BoAttribute subAttribute : subAttr) {
                            ObjectNode fieldNode = getFieldNode(boDef, mainEnt, subEnt, subAttribute, "sub", subParam.getTemplate());
                            fieldList.add(fieldNode);
                        }

                        ObjectNode subTableNode = getHotTableNode(boDef.getAlias(), subEnt.getRelation(), subEnt.getName(), subEnt.getDesc(), fieldList, LAYOUT_TABLE);
                        array.add(subTableNode);
                    }

                }
            }
        }

        return array;
    }

    /**
     * 获取融合表格节点
     */
    private static ObjectNode getHotTableNode(String defAlias, String relation, String name, String desc, ArrayNode fieldList, String layoutType) {
        // The path has the form <definition alias>.sub_<entity name>; for example, alias order and
        // entity item give order.sub_item. It is stored under both subTablePath and
        // subDivTablePath.
        String path = defAlias + ".sub_" + name;

        ObjectNode subtableNode = JsonUtil.getMapper().createObjectNode();
        subtableNode.put("ctrlType", LAYOUT_HOT_TABLE);
        subtableNode.put("name", name);
        subtableNode.put("desc", desc);
        subtableNode.put("icon", "icon-biaogebuju");
        subtableNode.put("isLayout", true);
        subtableNode.put("showTitle", true);
        subtableNode.put("customHeader", "");
        subtableNode.set("list", fieldList);

        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        optionsNode.put("showLabel", true);
        optionsNode.put("boSubEntity", name);
        optionsNode.put("subTablePath", path);
        optionsNode.put("relation", relation);
        optionsNode.put("subDivTablePath", path);

        // Any relation value other than exactly onetoone, a null relation included, falls to the
        // 250 height.
        if ("onetoone".equals(relation)) {
            // 关系方式为onetoone时，高度设置为60
            optionsNode.put("height", 60);
        } else {
            optionsNode.put("height", 250);
        }

        //获取子表列的配置
        ArrayNode colHeadersRelations = JsonUtil.getMapper().createArrayNode();
        // Each entry is cast to ObjectNode, so fieldList must hold only object nodes, which is
        // what getFieldNode produces. Each entry yields a header with name and desc, plus a column
        // bound by the field name that defaults to editable, optional, plain text, 90 wide.
        for (JsonNode jsonNode : fieldList) {
            ObjectNode fieldObj = (ObjectNode) jsonNode;
            ObjectNode headerObj = JsonUtil.getMapper().createObjectNode();
            headerObj.put("name", JsonUtil.getString(fieldObj, "name"));
            headerObj.put("desc", JsonUtil.getString(fieldObj, "desc"));

            ObjectNode columnObj = JsonUtil.getMapper().createObjectNode();
            // The column binds to the same field name that the header carries, so a header and its
            // column data always refer to the same field.
            columnObj.put("data", JsonUtil.getString(fieldObj, "name"));
            columnObj.put("readOnly", false);
            columnObj.put("readOnlyRows", "");
            columnObj.put("required", false);
            columnObj.put("requiredRows", "");
            columnObj.put("mergeCell", false);
            columnObj.put("type", "text");
            columnObj.put("dateFormat", "");
            columnObj.put("mathExp", "");
            columnObj.put("width", 90);

            columnObj.set("rowMathExp", JsonUtil.createArrayNode());
            columnObj.set("source", JsonUtil.createArrayNode());

            ObjectNode styleObj = JsonUtil.getMapper().createObjectNode();
            styleObj.put("size", 0);
            styleObj.put("color", "");
            styleObj.put("bold", false);
            styleObj.put("background", "");
            styleObj.put("diyStyle", "");

            columnObj.set("style", styleObj);

            headerObj.set("column", columnObj);

            colHeadersRelations.add(headerObj);
        }
        optionsNode.set("colHeadersRelations", colHeadersRelations);

        // These option arrays start empty, and nothing in this method fills them.
        optionsNode.set("templateContent", JsonUtil.createArrayNode());
        optionsNode.set("initFillbackData", JsonUtil.createArrayNode());
        optionsNode.set("crossMapping", JsonUtil.createArrayNode());

        optionsNode.set("nestedHeaders", JsonUtil.createArrayNode());

        optionsNode.set("mainTableCalcs", JsonUtil.createArrayNode());
        optionsNode.set("cellCalcs", JsonUtil.createArrayNode());

        subtableNode.set("options", optionsNode);

        // The customQuery and customDialogjson blocks are the same disabled defaults that
        // getSubTableNode writes. The hot table differs only in its ctrlType, icon, showTitle,
        // options height and column headers.
        ObjectNode customQueryNode = JsonUtil.getMapper().createObjectNode();
        customQueryNode.put("isUse", false);
        customQueryNode.set("resultfield", JsonUtil.getMapper().createArrayNode());
        subtableNode.set("customQuery", customQueryNode);

        ObjectNode customDialogNode = JsonUtil.getMapper().createObjectNode();
        customDialogNode.put("name", "子表回填");
        customDialogNode.put("icon", "");

        ObjectNode custDialogNode = JsonUtil.getMapper().createObjectNode();
        custDialogNode.set("conditions", JsonUtil.getMapper().createArrayNode());
        custDialogNode.set("mappingConf", JsonUtil.getMapper().createArrayNode());

        customDialogNode.set("custDialog", custDialogNode);

        ObjectNode orgConfigNode = JsonUtil.getMapper().createObjectNode();
        orgConfigNode.put("name", "");
        orgConfigNode.put("code", "");
        orgConfigNode.put("id", "");
        customDialogNode.set("orgConfig", orgConfigNode);

        customDialogNode.set("resultField", JsonUtil.getMapper().createArrayNode());

        subtableNode.set("customDialogjson", customDialogNode);
        subtableNode.put("subtableBackfill", false);
        subtableNode.put("initTemplateData", false);
        subtableNode.put("initTemplateDataType", "empty");
        // Each call draws a new key, so two hot tables built for the same entity still differ.
        subtableNode.put("key", getRandomKey());

        return subtableNode;
    }

    /**
     * @param attrs 业务对象定义的集合
     * @Description 获取未隐藏的属性
     */
    private static List<BoAttribute> getActiveAttr(List<BoAttribute> attrs) {
        // Returns a new list, so filtering never changes the entity's own attribute list. An empty
        // input gives an empty list.
        List<BoAttribute> activeAttrs = new ArrayList<>();
        if (BeanUtils.isNotEmpty(attrs)) {
            for (BoAttribute attr : attrs) {
                // Only the exact status value hide is dropped, since equals is case-sensitive. A
                // null status, or any other value, keeps the attribute.
                if (!"hide".equals(attr.getStatus())) {
                    activeAttrs.add(attr);
                }
            }
        }
        return activeAttrs;
    }

    /**
     * @param fieldList 字段集合
     * @param boDef 业务对象定义
     * @param subEnt 子表实体
     * @param sunEnts 孙表实体集合
     * @param templateMap 模板map
     * @Description 添加孙表布局
     */
    private static void addSunLayout(ArrayNode fieldList, BoDef boDef, BoEnt subEnt, List<BoEnt> sunEnts, Map<String, TemplateEntParam> templateMap) throws Exception {
        // Runs once per grandchild entity and appends one container node to the child's fieldList.
        // The template is looked up by the grandchild's own name and must be present, or
        // getTemplate throws NullPointerException.
        for (BoEnt sunEnt : sunEnts) {
            TemplateEntParam sunParam = templateMap.get(sunEnt.getName());
            ArrayNode sunFieldList = JsonUtil.getMapper().createArrayNode();
            List<BoAttribute> sunAttr = sunEnt.getBoAttrList();
            // Unlike the child loop, an empty visible-attribute list still produces a container
            // node here, only with an empty list.
            sunAttr = getActiveAttr(sunAttr);

            // The table template keeps fields flat. Every other template, div included, takes the
            // grid branch below.
            if (LAYOUT_TABLE.equals(sunParam.getTemplate())) {
                for (BoAttribute sunAttribute : sunAttr) {
                    // subEnt is passed as the parent, so getFieldNode gives each field the full
                    // path <alias>.sub_<child>.sub_<grandchild>.<attribute>.
                    ObjectNode fieldNode = getFieldNode(boDef, subEnt, sunEnt, sunAttribute, "sun", sunParam.getTemplate());
                    sunFieldList.add(fieldNode);
                }
            } else {
                ArrayNode columns = null;
                // The grid uses the same 24-unit span and padding rules as the main grid; for
                // example, 4 columns give span 6, and 5 attributes end with one field plus three
                // blank cells.
                int sunColumn = sunParam.getColumn();
                // 栅格转换成 span
                int sunSpan = 24 / sunColumn;
                for (int i = 0; i < sunAttr.size(); i++) {
                    int index = i + 1;
                    if (columns == null) {
                        columns = JsonUtil.getMapper().createArrayNode();
                    }
                    ObjectNode fieldNode = getFieldNode(boDef, subEnt, sunEnt, sunAttr.get(i), "sun", sunParam.getTemplate());
                    ObjectNode colItem = getColItem(fieldNode, sunSpan);
                    columns.add(colItem);

                    //判断到布局列数
                    if (index % sunColumn == 0) {
                        // Rows are tagged sun and tied to the grandchild entity, unlike child
                        // rows, which are tagged sub.
                        ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "sun", sunEnt);
                        sunFieldList.add(gradNode);
                        columns = null;
                    } else if (i == sunAttr.size() - 1 && columns != null) {
                        // 增加空白的布局
                        addLackGrad(columns, sunSpan, sunColumn - columns.size());
                        ObjectNode gradNode = getLayoutNode(columns, LAYOUT_GRID, "sun", sunEnt);
                        sunFieldList.add(gradNode);
                        columns = null;
                    }
                }
            }

            // The raw template string selects the ctrlType in getSunTableNode: table gives
            // suntable and anything else gives sunDiv.
            ObjectNode sunTableNode = getSunTableNode(boDef.getAlias(), sunEnt.getRelation(), subEnt.getName(), sunEnt.getName(), sunEnt.getDesc(), sunFieldList, sunParam.getTemplate());
            fieldList.add(sunTableNode);
        }
    }

    /**
     * @param columns columns
     * @param span span
     * @param size size
     * @Description 增加空白的布局
     */
    private static void addLackGrad(ArrayNode columns, int span, int size) {
        // Appends size blank cells of the given span, each with an empty list, and a zero or
        // negative size adds nothing. For example, span 8 with size 2 appends two span-8 cells
        // with empty lists.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ObjectNode field = JsonUtil.getMapper().createObjectNode();
                field.put("span", span);
                field.set("list", JsonUtil.getMapper().createArrayNode());
                columns.add(field);
            }
        }
    }

    /**
     * @param colsNodes colsNodes
     * @param size size
     * @Description 增加空白的td
     */
    private static void addLackTd(ArrayNode colsNodes, int size) {
        // Unlike addLackGrad, the gap is filled by one td stretched by colspan rather than by
        // several cells. A row therefore still spans mainColumn column units while holding fewer
        // td objects.
        if (size > 0) {
            ObjectNode field = JsonUtil.getMapper().createObjectNode();
            field.put("colspan", size);
            field.set("list", JsonUtil.getMapper().createArrayNode());
            colsNodes.add(field);
        }
    }

    /**
     * @param defAlias 业务对象别名
     * @param relation 关联
     * @param name 实体名称
     * @param desc 名称注释
     * @param fieldList 字段集合
     * @param layoutType 布局类型
     * @Description 获取子表节点
     */
    private static ObjectNode getSubTableNode(String defAlias, String relation, String name, String desc, ArrayNode fieldList, String layoutType) {
        // The path takes the same form as in getHotTableNode, <definition alias>.sub_<entity
        // name>, and is written to both path options.
        String path = defAlias + ".sub_" + name;

        ObjectNode subtableNode = JsonUtil.getMapper().createObjectNode();
        // Only the table layout maps to the sub-table ctrlType. Any other value, div included,
        // gets the sub-div ctrlType from LayoutType.
        subtableNode.put("ctrlType", LAYOUT_TABLE.equals(layoutType) ? LayoutType.SUB_TABLE_LAYOUT.getValue() : LayoutType.SUB_DIV_LAYOUT.getValue());
        subtableNode.put("name", name);
        subtableNode.put("desc", desc);
        subtableNode.put("icon", "icon-table2");
        subtableNode.put("isLayout", true);
        subtableNode.put("customHeader", "");
        // boSubEntity is written both on the node and inside options, and both hold the entity
        // name.
        subtableNode.put("boSubEntity", name);
        subtableNode.set("list", fieldList);

        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        optionsNode.put("showLabel", true);
        optionsNode.put("boSubEntity", name);
        optionsNode.put("subTablePath", path);
        optionsNode.put("relation", relation);
        optionsNode.put("subDivTablePath", path);
        // Only div containers get the dataExpand option, set to expand; table containers omit the
        // key.
        if (LAYOUT_DIV.equals(layoutType)) {
            optionsNode.put("dataExpand", "expand");
        }
        subtableNode.set("options", optionsNode);

        ObjectNode customQueryNode = JsonUtil.getMapper().createObjectNode();
        customQueryNode.put("isUse", false);
        customQueryNode.set("resultfield", JsonUtil.getMapper().createArrayNode());
        subtableNode.set("customQuery", customQueryNode);

        ObjectNode customDialogNode = JsonUtil.getMapper().createObjectNode();
        customDialogNode.put("name", "子表回填");
        customDialogNode.put("icon", "");

        ObjectNode custDialogNode = JsonUtil.getMapper().createObjectNode();
        custDialogNode.set("conditions", JsonUtil.getMapper().createArrayNode());
        custDialogNode.set("mappingConf", JsonUtil.getMapper().createArrayNode());

        customDialogNode.set("custDialog", custDialogNode);

        ObjectNode orgConfigNode = JsonUtil.getMapper().createObjectNode();
        orgConfigNode.put("name", "");
        orgConfigNode.put("code", "");
        orgConfigNode.put("id", "");
        customDialogNode.set("orgConfig", orgConfigNode);

        customDialogNode.set("resultField", JsonUtil.getMapper().createArrayNode());

        subtableNode.set("customDialogjson", customDialogNode);
        subtableNode.put("subtableBackfill", false);
        subtableNode.put("initTemplateData", false);
        subtableNode.put("initTemplateDataType", "empty");
        // The key is drawn per call, so every container node is distinct even when entity names
        // repeat.
        subtableNode.put("key", getRandomKey());

        return subtableNode;
    }

    /**
     * @param defAlias 业务对象别名
     * @param relation 关联
     * @param subName 子表名称
     * @param sunName 孙表名称
     * @param desc 注释
     * @param fieldList 字段集合
     * @param layoutType 布局类型
     * @Description 获取孙表节点
     */
    private static ObjectNode getSunTableNode(String defAlias, String relation, String subName, String sunName, String desc, ArrayNode fieldList, String layoutType) {
        // The path nests two levels. For example, alias order, child item and grandchild part give
        // order.sub_item.sub_part.
        String path = defAlias + ".sub_" + subName + ".sub_" + sunName;
        ObjectNode subtableNode = JsonUtil.getMapper().createObjectNode();
        // Any layout type other than table, grid and div included, yields sunDiv.
        subtableNode.put("ctrlType", LAYOUT_TABLE.equals(layoutType) ? "suntable" : "sunDiv");
        subtableNode.put("name", sunName);
        subtableNode.put("desc", desc);
        subtableNode.put("icon", "icon-table2");
        subtableNode.put("isLayout", true);
        subtableNode.put("customHeader", "");
        subtableNode.set("list", fieldList);

        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        optionsNode.put("showLabel", true);
        optionsNode.put("boSubEntity", sunName);
        optionsNode.put("subTablePath", path);
        optionsNode.put("relation", relation);
        // Only div gets dataExpand, so a grandchild built from a grid template falls to sunDiv
        // without this option.
        if (LAYOUT_DIV.equals(layoutType)) {
            optionsNode.put("dataExpand", "expand");
        }
        subtableNode.set("options", optionsNode);

        ObjectNode customDialogNode = JsonUtil.getMapper().createObjectNode();
        customDialogNode.put("name", "孙表回填");
        customDialogNode.put("icon", "");

        ObjectNode custDialogNode = JsonUtil.getMapper().createObjectNode();
        custDialogNode.set("conditions", JsonUtil.getMapper().createArrayNode());
        custDialogNode.set("mappingConf", JsonUtil.getMapper().createArrayNode());

        customDialogNode.set("custDialog", custDialogNode);

        ObjectNode orgConfigNode = JsonUtil.getMapper().createObjectNode();
        orgConfigNode.put("name", "");
        orgConfigNode.put("code", "");
        orgConfigNode.put("id", "");
        customDialogNode.set("orgConfig", orgConfigNode);

        customDialogNode.set("resultField", JsonUtil.getMapper().createArrayNode());

        subtableNode.set("customDialogjson", customDialogNode);
        subtableNode.put("subtableBackfill", false);
        // At node level boSubEntity names the parent child entity, while the options node's
        // boSubEntity names the grandchild itself.
        subtableNode.put("boSubEntity", subName);
        // Marks this container as a grandchild container, the same tag that getFieldNode and the
        // grandchild grid rows carry.
        subtableNode.put("parentNodeType", "sun");
        subtableNode.put("key", getRandomKey());

        return subtableNode;
    }

    /**
     * @param columns 字段集合
     * @param layoutType 布局类型
     * @param entType 实体
     * @param ent 实体
     * @Description 获取layout 节点
     */
    private static ObjectNode getLayoutNode(ArrayNode columns, String layoutType, String entType, BoEnt ent) {
        // Builds one layout container. Grid rows place their cells under columns and tables place
        // their rows under rows. Any other layoutType gets only the shared options, with no cells
        // and no desc.
        ObjectNode gridNode = JsonUtil.getMapper().createObjectNode();
        gridNode.put("name", "");
        gridNode.put("isLayout", true);
        gridNode.put("ctrlType", layoutType);
        gridNode.put("icon", "icon-grid");

        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        optionsNode.put("gutter", 0);
        optionsNode.put("justify", "start");
        optionsNode.put("align", "top");

        if (LAYOUT_GRID.equals(layoutType)) {
            optionsNode.put("aBorder", "sykx");
            optionsNode.put("gridDescBagColor", "#f9f9f9");
            optionsNode.put("gridDescColor", "#262626");
            optionsNode.put("lableColor", "#DCDEE0");
            optionsNode.put("gridDescJustify", "left");
            optionsNode.put("gridDescBold", "bolder");
            optionsNode.put("hideLabel", false);
            optionsNode.put("lineType", "solid1px");
            optionsNode.put("span", 24);
            gridNode.put("desc", "栅格布局");
            gridNode.set("columns", columns);
            // A non-empty entType marks a grid nested in a child or grandchild container. Main
            // grids pass an empty string and get no parent fields. parentType is the sub-div value
            // for both sub and sun rows.
            if (StringUtil.isNotEmpty(entType)) {
                gridNode.put("parentNodeType", entType);
                gridNode.put("parentType", LayoutType.SUB_DIV_LAYOUT.getValue());
                gridNode.put("boSubEntity", ent.getName());
            }

        } else if (LAYOUT_TABLE.equals(layoutType)) {
            gridNode.put("desc", "表格布局");
            // The columns argument holds row objects in this case, each with a cols array, as
            // built by the table branch of getLayoutList.
            gridNode.set("rows", columns);

            optionsNode.put("titleBackground", "#f4f4f4");
            optionsNode.put("lineHeight", 40);
            optionsNode.put("borderColor", "#ebeef5");
            optionsNode.put("borderWidth", 1);
            optionsNode.put("fontColor", "#808080");
            optionsNode.put("labelWidthType", "percent");
            optionsNode.put("labelWidth", 30);
        }

        gridNode.set("options", optionsNode);
        gridNode.put("key", getRandomKey());
        return gridNode;
    }

    /**
     * @param fieldNode 字段节点
     * @param span 栅格转换成 span
     * @Description 获取列
     */
    private static ObjectNode getColItem(ObjectNode fieldNode, int span) {
        // Wraps one field in a cell object holding a span and a one-element list. In a full row,
        // the spans add up to at most 24, for example 3 cells of 8.
        ObjectNode colItem = JsonUtil.getMapper().createObjectNode();
        ArrayNode colList = JsonUtil.getMapper().createArrayNode();
        colList.add(fieldNode);

        colItem.put("span", span);
        colItem.set("list", colList);

        return colItem;
    }

    /**
     * @param boDef 业务实体
     * @param pent 父实体
     * @param ent 实体
     * @param attr 属性
     * @param entType 实体
     * @param template 模板
     * @Description 获取控件节点
     */
    public static ObjectNode getFieldNode(BoDef boDef, BoEnt pent, BoEnt ent, BoAttribute attr, String entType, String template) throws Exception {
        // ctrlType defaults to input. The number, clob and date data types switch it, and any
        // other type stays input. A null dataType makes the string switch throw
        // NullPointerException.
        ObjectNode fieldNode = JsonUtil.getMapper().createObjectNode();
        String ctrlType = "input";
        String dataType = attr.getDataType();

        // The single-line icon is the default and is replaced only for date fields.
        fieldNode.put("icon", "icon-single");
        switch (dataType) {
            case "number":
                ctrlType = "number";
                break;
            case "clob":
                ctrlType = "textarea";
                break;
            case "date":
                ctrlType = "date";
                fieldNode.put("icon", "icon-date");
                break;
            default:
                break;
        }

        // The default path <alias>.<attribute>, for example order.amount, serves main fields. Sub
        // fields use item.<attribute>, which is relative to a row. Sun fields use the full nested
        // path, which requires pent to be non-null.
        String path = boDef.getAlias() + "." + attr.getName();
        if ("sub".equals(entType)) {
            path = "item." + attr.getName();
            fieldNode.put("parentNodeType", "sub");
            fieldNode.put("boSubEntity", ent.getName());
        } else if ("sun".equals(entType)) {
            path = boDef.getAlias() + ".sub_" + pent.getName() + ".sub_" + ent.getName() + "." + attr.getName();
            fieldNode.put("parentNodeType", "sun");
            fieldNode.put("boSubEntity", ent.getName());
        }

        // Written after the switch and path steps, so it holds the control type chosen from
        // dataType.
        fieldNode.put("ctrlType", ctrlType);
        fieldNode.put("name", attr.getName());
        fieldNode.put("desc", attr.getDesc());
        fieldNode.put("key", getRandomKey());
        fieldNode.put("target", attr.getName());

        // 属性内容
        fieldNode.put("boDefId", boDef.getId());
        fieldNode.put("boAttrId", attr.getId());
        fieldNode.put("fieldPath", path);
        fieldNode.put("title", attr.getDesc());
        fieldNode.put("entId", attr.getEntId());
        fieldNode.put("boDefAlias", boDef.getAlias());
        fieldNode.put("tableName", ent.getName());
        fieldNode.put("columnType", dataType);

        // Options come from getOptionsNode, and text-like controls then receive scan defaults.
        // appendScanConfig returns the node it was given, so the reassignment keeps the same
        // object.
        ObjectNode nodeOptions = getOptionsNode(attr, entType, template);
        nodeOptions = appendScanConfig(nodeOptions, ctrlType);
        fieldNode.set("options", nodeOptions);
        return fieldNode;
    }

    /**
     * 文本框 增加扫码功能
     */
    public static ObjectNode appendScanConfig(ObjectNode nodeOptions, String ctrlType) {
        //文本框才有扫码
        if (!("input".equals(ctrlType) || "textarea".equals(ctrlType))) {
            // Only input and textarea controls get scan settings; number and date controls return
            // their options unchanged.
            return nodeOptions;
        }
        // An existing scanConfig is kept as it is, and a null options node passes through
        // unchanged.
        if (nodeOptions != null && !nodeOptions.has("scanConfig")) {
            String scanConfig = "{\"isScanInput\": false,"
                    + "\"scanQr\": true,"
                    + "\"scanBar\": true,"
                    + "\"fillInput\": true,"
                    + "\"isDiy\": false}";
            try {
                // The defaults disable scan input but allow QR and barcode scanning and filling
                // the field. A parse failure leaves the options without scanConfig rather than
                // propagating.
                nodeOptions.set("scanConfig", JsonUtil.toJsonNode(scanConfig));
            } catch (Exception e) {
                return nodeOptions;
            }
        }
        return nodeOptions;
    }

    /**
     * @param attrLen 字段长度
     * @Description 获取最大数字, 不支持小数点
     */
    private static BigDecimal getMaxNumber(int attrLen) {
        StringBuilder max = new StringBuilder();
        // A length of 0 is treated as one digit. Length 0 gives 9 and length 5 gives 99999. A
        // negative length leaves the string empty, and new BigDecimal then throws
        // NumberFormatException.
        if (attrLen == 0) {
            max = new StringBuilder("9");
        } else {
            for (int i = 0; i < attrLen; i++) {
                max.append("9");
            }
        }

        // The string holds only nines, so setScale(0) changes no digits and the rounding mode
        // never applies.
        BigDecimal decimal = new BigDecimal(max.toString());
        return decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * @param attr 属性
     * @param entType 实体类型
     * @param template 模板
     * @Description 获取属性
     */
    private static ObjectNode getOptionsNode(BoAttribute attr, String entType, String template) {
        // Three things shape the options. Main entities get full width, dataType selects number,
        // clob, date or generic text settings, and an isRequired value of 1 adds the required
        // rule.
        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        String dataType = attr.getDataType();

        if ("main".equals(entType)) {
            optionsNode.put("width", "100%");
            optionsNode.put("isWidth", true);
        }

        if ("number".equals(dataType)) {
            optionsNode.put("defaultValue", 0);

            // For example, an attrLength of 5 gives a max of 99999 and a min of -99999. Both are
            // written to min/max and to numberMin/numberMax, and the decimal digit limits both
            // come from decimalLen.
            BigDecimal maxNumber = getMaxNumber(attr.getAttrLength());
            BigDecimal minNumber = new BigDecimal(0).subtract(maxNumber);
            optionsNode.put("min", minNumber);
            optionsNode.put("max", maxNumber);
            optionsNode.put("numberMin", minNumber);
            optionsNode.put("numberMax", maxNumber);
            optionsNode.put("step", 1);
            optionsNode.put("decimalDigits", attr.getDecimalLen());
            optionsNode.put("maxDecimalDigits", attr.getDecimalLen());
            optionsNode.put("filtercurrency", "");
            optionsNode.put("filterthousandBit", "");

            optionsNode.put("advancedProperty", "inputType|bindPreAndSufFix|disabled");
            optionsNode.put("basicsProperty", "number|currency|placeholder|dateCount");
            optionsNode.put("controlsPosition", "");
            optionsNode.put("controls", true);
            optionsNode.put("company", "");
            optionsNode.put("filterthousandBit", "");
            optionsNode.put("filterthousandBit", "");
            optionsNode.put("validateType", "min_value|max_value|confirmed|numeric|between|digits|required|row_unique|frontJSValidate|mobile");
            optionsNode.put("validate", "");
            optionsNode.put("dataType", "number");
        } else {
            // These generic text settings are the base for every non-number type. The branches
            // below overwrite dataType, validateType, advancedProperty and basicsProperty for
            // non-clob types.
            optionsNode.put("defaultValue", "");
            optionsNode.put("dataType", "string|text");
            optionsNode.put("validateType", "regex|min|max|required|row_unique|frontJSValidate|backendValidate");
            optionsNode.put("advancedProperty", "isEditor|isInputEdit");
            optionsNode.put("placeholder", "");
            optionsNode.put("basicsProperty", "placeholder");

            if (!"clob".equals(dataType)) {
                // dataType becomes date for dates and string|number for every other non-clob type.
                // This replaces the string|text value set just above.
                optionsNode.put("dataType", "date".equals(dataType) ? "date" : "string|number");
                optionsNode.put("validateType", "confirmed|email|regex|id_card|min|max|min_value|max_value|isAfter|isBefore|isStart|isEnd|numeric|between|is|digits|mobile|required|row_unique|alpha_spaces|alpha_dash|alpha_num|alpha|frontJSValidate|backendValidate");
                optionsNode.put("validate", "");

                // Date fields get picker flags and a narrower rule set, while other non-clob
                // fields get input-specific settings such as date counting, a show condition and
                // prefix and suffix binding.
                if ("date".equals(dataType)) {
                    optionsNode.put("readonly", false);
                    optionsNode.put("editable", true);
                    optionsNode.put("clearable", true);
                    optionsNode.put("timestamp", false);
                    optionsNode.put("required", false);

                    optionsNode.put("advancedProperty", "isInputEdit|bindPreAndSufFix");
                    optionsNode.put("validateType", "isAfter|isBefore|isStart|isEnd|required|row_unique|frontJSValidate");

                    optionsNode.put("basicsProperty", "date|placeholder");
                    optionsNode.put("type", "date");
                } else {
                    optionsNode.put("advancedProperty", "isInputEdit|isBindIdentity|inputType|bindPreAndSufFix");
                    optionsNode.put("basicsProperty", "input|dateCount|placeholder");
                    optionsNode.put("isCountDate", false);

                    ObjectNode conditionNode = JsonUtil.getMapper().createObjectNode();
                    conditionNode.put("target", "");
                    conditionNode.put("fieldPath", "");
                    conditionNode.put("value", "");

                    optionsNode.set("showCondition", conditionNode);
                    optionsNode.put("isStartDate", "");
                    optionsNode.put("isEndDate", "");
                    optionsNode.put("countFormat", "day");
                    optionsNode.set("bindIdentityjson", JsonUtil.getMapper().createObjectNode());
                    optionsNode.put("isBindPreAndSufFix", false);
                }
            } else {
                // Clob fields keep the base text validation rules and add a fixed textarea height
                // of 96 with auto height off.
                optionsNode.put("dataType", "clob");
                optionsNode.put("textareaHeight", 96);
                optionsNode.put("textareaAutoHeight", false);
            }
        }

        // validateList is always written. It stays empty unless isRequired equals 1; any other
        // value leaves both the list and the validate string as the branches above set them.
        ArrayNode validateList = JsonUtil.getMapper().createArrayNode();
        if (1 == attr.getIsRequired()) {
            ObjectNode childValidate = JsonUtil.getMapper().createObjectNode();
            childValidate.put("key", "required");
            childValidate.put("name", "*必填");
            validateList.add(childValidate);
            // The required rule is stored as the quoted string 'required', and it replaces the
            // empty validate value set above.
            optionsNode.put("validate", "'required'");
        }

        optionsNode.set("validateList", validateList);
        optionsNode.put("disabled", false);
        optionsNode.put("formulasDiyJs", "");
        optionsNode.put("lableColor", "");
        // Clob fields get no mathExp and no prefix or suffix binding. Every other type gets empty
        // defaults for both.
        if (!"clob".equals(dataType)) {
            optionsNode.put("mathExp", "");
            ObjectNode fixjsonNode = JsonUtil.getMapper().createObjectNode();
            fixjsonNode.put("preFix", "");
            fixjsonNode.put("sufSix", "");
            optionsNode.set("bindPreAndSufFixjson", fixjsonNode);
        }

        if ("date".equals(dataType)) {
            // The attribute's format drives both the displayed format and the input format of date
            // controls.
            optionsNode.put("format", attr.getFormat());
            optionsNode.put("inputFormat", attr.getFormat());
        }
        return optionsNode;
    }

    /**
     * @param attr 属性
     * @param entType 实体类型
     * @Description 获取属性Option节点
     */
    private static ObjectNode getOptionNode(BoAttribute attr, String entType) {
        String controlType = attr.getControlType();
        // The bean name is the control type with ControlType appended; for example, input gives
        // inputControlType. The cast happens before the emptiness check.
        IControlType controlTypeBean = (IControlType) AppUtil.getBean(controlType + "ControlType");
        ObjectNode optionsNode = JsonUtil.getMapper().createObjectNode();
        // When the lookup yields nothing, an empty options node is kept. Main entities still get
        // the full-width settings below in either case.
        if (BeanUtils.isNotEmpty(controlTypeBean)) {
            optionsNode = controlTypeBean.generateConfig(attr);
        }

        if ("main".equals(entType)) {
            optionsNode.put("width", "100%");
            optionsNode.put("isWidth", true);
        }

        return optionsNode;
    }

    /**
     * @Description 获取随机的key
     */
    private static String getRandomKey() {
        // The key is the epoch second, reading the local clock as UTC+8, then "_" and a unique id,
        // so keys made within the same second still differ.
        return String.valueOf(LocalDateTime.now().toEpochSecond(ZoneOffset.of("+8"))) + "_" + UniqueIdUtil.getSuid();
    }

}

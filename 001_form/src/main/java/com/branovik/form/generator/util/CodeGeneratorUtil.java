/*
 * Supports a MyBatis-Plus code generation run. It walks a tree of business-object entities with up
 * to three levels: top entity, child and grandchild. The walks decide whether a generated file may
 * be written, map database fields to attribute names, and collect child-table rendering data for a
 * parent table. Table and field names are compared case-insensitively by lowercasing both sides.
 * createFile depends on the injection config map holding a List of BoEnt under "boEntList"; the
 * two path helpers choose backend and frontend output roots from the generation type.
 */
package com.branovik.form.generator.util;

import com.baomidou.mybatisplus.generator.InjectionConfig;
import com.baomidou.mybatisplus.generator.config.builder.ConfigBuilder;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoEnt;
import com.branovik.form.generator.GeneratorModel;
import com.branovik.form.generator.ModelInfo;
import com.branovik.form.generator.enums.GeneratorEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Mybatis-plus代码生成器工具类
 *
 * @ClassName: CodeGeneratorUtil
 */
public class CodeGeneratorUtil {

    /**
     * 不被覆盖的文件
     */
    private static List<String> unCreateFile = Arrays.asList(

        "Manager.vue",
        "ManagerEdit.vue",
        "Controller.java",
        ".js"

    );


    /**
     * 创建文件
     *
     * @param configBuilder
     * @param filePath      文件路径
     * @return
     */
    @SuppressWarnings("unchecked")
    public static boolean createFile(ConfigBuilder configBuilder, String filePath) {

        // The entity tree comes from the custom map the generator carries in its injection config,
        // so the caller must put it there before files are produced.
        InjectionConfig injCfg = configBuilder.getInjectionConfig();
        Map<String, Object> map = injCfg.getMap();
        // If the entry is absent or empty, no name check runs, isCreateFile stays true and every
        // file is allowed.
        Object boEntListObj = map.get("boEntList");
        boolean isCreateFile = true;
        if (BeanUtils.isNotEmpty(boEntListObj)) {
            List<BoEnt> boEntList = (List<BoEnt>) boEntListObj;

            // Takes the text after the last platform separator; with no separator lastIndexOf
            // gives -1, so the whole path is used. For example, ".../views/OrderItemManager.vue"
            // gives "OrderItemManager.vue".
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            for (BoEnt boEnt : boEntList) {
                // Top-level entities are never checked themselves; only their children and
                // grandchildren can block a file.
                List<BoEnt> childEntList = boEnt.getChildEntList();

                // Once any match has cleared the flag, these guards leave every loop level without
                // further comparisons.
                if (!isCreateFile) {
                    break;
                }

                for (BoEnt subEnt : childEntList) {

                    if (!isCreateFile) {
                        break;
                    }

                    // 子表生成的才校验，所以要从子表开始校验
                    String entityName = NamingStrategy.capitalFirst(NamingStrategy.underlineToCamel(subEnt.getTableName()));
                    // Example: table "order_item" becomes "OrderItem", so "OrderItemManager.vue",
                    // "OrderItemManagerEdit.vue", "OrderItemController.java" and "OrderItem.js"
                    // are blocked, matched ignoring case.
                    for (String suffix : unCreateFile) {
                        if ((entityName + suffix).equalsIgnoreCase(fileName)) {
                            isCreateFile = false;
                            break;
                        }
                    }

                    // 判断孙子表
                    if (BeanUtils.isNotEmpty(subEnt.getChildEntList())) {
                        for (BoEnt sunEnt : subEnt.getChildEntList()) {

                            if (!isCreateFile) {
                                break;
                            }

                            String sunEntityName = NamingStrategy.capitalFirst(NamingStrategy.underlineToCamel(sunEnt.getTableName()));
                            for (String suffix : unCreateFile) {

                                if ((sunEntityName + suffix).equalsIgnoreCase(fileName)) {
                                    isCreateFile = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Parent directories are created only for files that will be written; the result of mkdirs
        // is not checked.
        if (isCreateFile) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
        }
        // The caller gets the decision: false for a protected child or grandchild file, true
        // otherwise.
        return  isCreateFile;
    }

    /**
     * 将field大写的转成小写
     * @param fieldsMap
     * @return
     */
    public static Map<String, String> convertLowerKey(Map<String, String> fieldsMap) {

        // Keys are lowercased so getPropertyName can look up a lowercased field name; values are
        // converted to hump form from their underscore form.
        Map<String, String> result = new HashMap<String, String>();
        for (String key : fieldsMap.keySet()) {
            String name = fieldsMap.get(key);
            String camelName = StringUtil.underlineToHump(name);
            result.put(key.toLowerCase(), camelName);
        }

        return result;
    }

    /**
     * 获取boEnt中boAttr的名称
     *
     * @param boEntList    业务对象实体
     * @param tableName    表名
     * @param fieldName    字段名
     * @param propertyName 属性名
     * @return String
     */
    public static String getPropertyName(List<BoEnt> boEntList, String tableName, String fieldName, String propertyName) {

        // With no entities, the caller's own property name is returned unchanged.
        if (BeanUtils.isEmpty(boEntList)) {
            return propertyName;
        }

        // 构建boEnt table_name和表中字段field_name，name的map
        Map<String, Map<String, String>> tableFiledMap = new HashMap<String, Map<String, String>>();
        for (BoEnt boEnt : boEntList) {

            // Collectors.toMap throws IllegalStateException if two attributes share a field name
            // and NullPointerException if an attribute name is null.
            Map<String, String> fieldsMap = boEnt.getBoAttrList().stream().collect(Collectors.toMap(BoAttribute::getFieldName, BoAttribute::getName));
            // Keyed by lowercased table name; a later entity with the same table name replaces the
            // earlier map.
            tableFiledMap.put(boEnt.getTableName().toLowerCase(), convertLowerKey(fieldsMap));

            // 子表增加
            List<BoEnt> subEntList = boEnt.getChildEntList();
            if (BeanUtils.isEmpty(subEntList)) {
                continue;
            }
            subEntList.forEach(sub -> {

                Map<String, String> subFieldsMap = sub.getBoAttrList().stream().collect(Collectors.toMap(BoAttribute::getFieldName, BoAttribute::getName));
                tableFiledMap.put(sub.getTableName().toLowerCase(), convertLowerKey(subFieldsMap));

                // 判断是否有孙子表
                List<BoEnt> sunEntList = sub.getChildEntList();
                if (BeanUtils.isNotEmpty(sunEntList)) {
                    sunEntList.forEach(sun -> {
                        Map<String, String> sunFieldsMap = sun.getBoAttrList().stream().collect(Collectors.toMap(BoAttribute::getFieldName, BoAttribute::getName));
                        tableFiledMap.put(sun.getTableName().toLowerCase(), convertLowerKey(sunFieldsMap));
                    });
                }

            });

        }

        // Example: table "T_ORDER" and field "USER_NAME" look up "t_order" and then "user_name".
        // The attribute name in hump form is returned if present and non-empty; otherwise
        // propertyName is returned.
        if (tableFiledMap.containsKey(tableName.toLowerCase())) {

            String boFieldName = tableFiledMap.get(tableName.toLowerCase()).get(fieldName.toLowerCase());

            return StringUtil.isNotEmpty(boFieldName) ? boFieldName : propertyName;
        }

        return propertyName;
    }

    /**
     * 替换字符串
     * @param str 原字符串
     * @param regex 替换前字符串
     * @param replacement 替换后字符串
     * @return String
     */
    public static String repalceStr(String str, String regex, String replacement) {
        // regex is a regular expression and replacement a replacement pattern, so characters
        // such as ".", "$" and "\" are not literal.
        return str.replaceAll(regex, replacement);
    }

    /**
     * 单主子应用获取子表渲染数据
     * @param boEntList  业务对象实体
     * @param parentTableName 父表名
     * @return List<ModelInfo>
     */
    public static List<ModelInfo> getSubModelInfo(List<BoEnt> boEntList, String parentTableName) {

        List<ModelInfo> list = new ArrayList<>();
        if (BeanUtils.isEmpty(boEntList)) {
            return list;
        }

        // Maps each top-level and child table name to its own child list; grandchildren are not
        // keys, so a grandchild as parent yields an empty result.
        Map<String, List<BoEnt>> subBoEntMap = new HashMap<String, List<BoEnt>>();
        for (BoEnt boEnt : boEntList) {

            List<BoEnt> childEntList = boEnt.getChildEntList();
            subBoEntMap.put(boEnt.getTableName().toLowerCase(), childEntList);

            if (BeanUtils.isNotEmpty(childEntList)) {
                for (BoEnt sub : childEntList) {
                    subBoEntMap.put(sub.getTableName().toLowerCase(), sub.getChildEntList());

                }
            }
        }

        // Example: child table "order_item" with name "item" yields class name "OrderItem", its
        // description, variable "subItem" (from "sub_item"), and the raw table name.
        if (subBoEntMap.containsKey(parentTableName.toLowerCase())) {
            List<BoEnt> subEntList = subBoEntMap.get(parentTableName.toLowerCase());

            if (BeanUtils.isNotEmpty(subEntList)) {
                subEntList.forEach(e -> {
                    list.add(new ModelInfo(NamingStrategy.capitalFirst(NamingStrategy.underlineToCamel(e.getTableName())),
                            e.getDesc(), NamingStrategy.underlineToCamel("sub_" + e.getName()), e.getTableName()));
                });
            }
        }

        return list;
    }

    /**
     * 获取后台项目路径
     * @param baseProjectPath
     * @param generatorModel
     * @return
     */
    public static String getBackendProjectPath(String baseProjectPath, GeneratorModel generatorModel) {

        // For the FAST type the backend lives in a subfolder named by the artifact id, joined with
        // "/"; other types use the base path itself.
        if (GeneratorEnum.GenType.FAST.getValue().equals(generatorModel.getGenType())) {

            return baseProjectPath + "/" + generatorModel.getArtifactId();
        }

        return baseProjectPath;
    }

    /**
     * 获取前台项目路径
     * @param baseProjectPath
     * @param generatorModel
     * @return
     */
    public static String getFrontendProjectPath(String baseProjectPath, GeneratorModel generatorModel) {

        // FAST output goes to "front-template" under the base path; any other type goes to "web".
        if (GeneratorEnum.GenType.FAST.getValue().equals(generatorModel.getGenType())) {

            return baseProjectPath + "/front-template";
        }

        return baseProjectPath + "/web";
    }
}

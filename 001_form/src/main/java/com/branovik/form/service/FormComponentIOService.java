package com.branovik.form.service;

import cn.hutool.core.map.MapUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.enums.ComponentType;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 组件的导入导出
 */
public interface FormComponentIOService {
    /**
     * 获取组件的key
     *
     * @return 值
     */
    default String getKey() {
        // The key is the type value plus ".json"; a type value "form" would give "form.json", so
        // each type yields one fixed file name.
        return getType().getValue() + ".json";
    }

    /**
     * 组件类型
     *
     * @return 组件类型枚举
     */
    ComponentType getType();

    /**
     * 获取组件的名称
     *
     * @param jsonObj 组件json对象
     * @return 组件名称
     */
    String getAlias(ObjectNode jsonObj);

    /**
     * 获取所有组件导出后以键值对的形式返回
     * @param ids  id列表
     * @return key为组件的文件名，值为组件的json数据
     */
    Map<String,String> getExportContent(String ... ids) throws Exception;

    /**
     * 导入资源数据校验
     * @param res  导入的资源数据
     * @return 校验结果列表
     */
    List<ImportCheckResult> importCheck(Map<String,String> res) throws IOException;

    /**
     * 导入资源
     * @param res 导入的资源数据
     * @param userId  用户id
     */
    void importData(Map<String,String> res,String userId) throws IOException;

    /**
     * 导出数据公共方法
     * @param obj  需要导出的对象
     * @return 对象转换成key为getKey的值，value为obj的json字符串的map，如果obj为空，返回空的Map
     */
    default Map<String, String> handleExportContent(Object obj) throws Exception {
        // Objects that BeanUtils.isEmpty treats as empty give an empty map, adding no entry.
        if(BeanUtils.isEmpty(obj)){
            return MapUtil.empty();
        }
        // Single entry: the whole object becomes one JSON string under getKey().
        return MapUtil.of(getKey(), JsonUtil.toJson(obj));
    }
}

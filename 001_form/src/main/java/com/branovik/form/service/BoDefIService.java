package com.branovik.form.service;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.CommonResult;

import java.util.Optional;

/**
 * isMobile is an Optional so callers may omit the flag; createTableForm declares a bare Exception, so
 * callers must handle any checked type.
 */
public interface BoDefIService {
    /**
     * 获取主实体及其关联的子实体
     *
     * @param ids 建模id，多个用“,”号分隔
     * @param isMobile 是否移动端
     * @return 树信息
     */
    ObjectNode getSubEntInfo(String ids, Optional<Boolean> isMobile);

    /**
     * 批量删除
     *
     * @param ids ID列表
     * @return 执行结果
     */
    CommonResult<String> batchRemove(String[] ids);

    /**
     * 创建默认模板表单
     *
     * @param json   建模json
     * @param action 操作
     * @return 执行结果
     */
    CommonResult<String> createTableForm(String json, String action) throws Exception;
}

package com.branovik.form.service;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.CommonResult;

import java.util.Optional;

/**
 * isAll is an Optional so callers may omit the flag; createTableForm declares a bare Exception, so
 * callers must handle any checked type.
 */
public interface BoDefIService {
    /**
     * 获取主实体及其关联的子实体
     *
     * @param mainEntityName 主实体名称
     * @param isAll 是否全部
     * @return 树信息
     */
    ObjectNode getSubEntInfo(String mainEntityName, Optional<Boolean> isAll);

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
     * @param boDefId bodefId
     * @param type    类型
     * @return 执行结果
     */
    CommonResult<String> createTableForm(String boDefId, String type) throws Exception;
}

package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormSimpleDesign;

/**
 * 简单表单设计器Service
 *
 */
public interface FormSimpleDesignManager extends BaseManager<FormSimpleDesign> {
    /**
     * 获取详情
     *
     * @param id 表单主键
     * @return com.branovik.form.model.FormSimpleDesign
     */
    FormSimpleDesign getDetail(String id);

    /**
     * 新增或修改
     *
     * @param formSimpleDesign 表单
     */
    void createOrUpdate(FormSimpleDesign formSimpleDesign);

    /**
     * 根据id批量删除表单的所有版本
     * @param ids id集合
     */
    void physicsRemoveAllVersionByIds(String[] ids);
}

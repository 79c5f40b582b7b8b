package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormAuthorizeUser;

/**
 * 表单流程权限类型Service
 *
 */
public interface FormAuthorizeUserManager extends BaseManager<FormAuthorizeUser> {
    /**
     * 获取详情
     *
     * @param id 流程权限用户ID
     * @return com.branovik.form.model.FormAuthorizeUser
     */
    FormAuthorizeUser getDetail(String id);

    /**
     * 新增或修改
     *
     * @param formAuthorizeUser 流程权限用户对象
     */
    void createOrUpdate(FormAuthorizeUser formAuthorizeUser);

}

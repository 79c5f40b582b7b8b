/*
 * Thin service over authorization grantee rows: getDetail reads one row by id and createOrUpdate
 * saves one row.
 */
package com.branovik.form.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.FormAuthorizeUserDao;
import com.branovik.form.manager.FormAuthorizeUserManager;
import com.branovik.form.model.FormAuthorizeUser;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：表单相关授权的用户 服务类实现
 *
 */
@Service
public class FormAuthorizeUserManagerImpl extends BaseManagerImpl<FormAuthorizeUserDao, FormAuthorizeUser> implements FormAuthorizeUserManager {

    @Override
    public FormAuthorizeUser getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(FormAuthorizeUser formAuthorizeUser) {
        // Because the method is @Transactional, the check for an existing row and the write share
        // one transaction.
        this.saveOrUpdate(formAuthorizeUser);
    }

}

package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormAuthorizeUser;

/**
 * Mapper for table form_authorize_user; all CRUD comes from BaseMapper.
 */
public interface FormAuthorizeUserDao extends BaseMapper<FormAuthorizeUser> {
}

package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormAuthorize;

/**
 * Mapper for table form_authorize; all CRUD comes from BaseMapper.
 */
public interface FormAuthorizeDao extends BaseMapper<FormAuthorize> {
}

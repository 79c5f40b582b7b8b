package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormSimpleDesign;

/**
 * Mapper for table form_simple_design; all CRUD comes from BaseMapper.
 */
public interface FormSimpleDesignDao extends BaseMapper<FormSimpleDesign> {
}

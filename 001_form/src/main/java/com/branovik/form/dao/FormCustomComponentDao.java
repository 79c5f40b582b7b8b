package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormCustomComponent;

/**
 * Mapper for table form_custom_component; all CRUD comes from BaseMapper.
 */
public interface FormCustomComponentDao extends BaseMapper<FormCustomComponent> {
}

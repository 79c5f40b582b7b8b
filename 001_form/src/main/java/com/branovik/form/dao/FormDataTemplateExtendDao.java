package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormDataTemplateExtend;

/**
 * Mapper for table form_data_template_extend; all CRUD comes from BaseMapper.
 */
public interface FormDataTemplateExtendDao extends BaseMapper<FormDataTemplateExtend> {
}

package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormRemindData;

/**
 * Mapper for table form_remind_data; all CRUD comes from BaseMapper.
 */
public interface FormRemindDataDao extends BaseMapper<FormRemindData> {
}

package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormTagRelation;

/**
 * <pre> 
 * 描述：表单和标签关联表 dao接口
 * </pre>
 */
public interface FormTagRelationDao extends BaseMapper<FormTagRelation>{

}

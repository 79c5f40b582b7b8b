package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormDataTemplateDraft;

/**
 * 
 * <pre> 
 * 描述：表单数据模板草稿 dao接口
 * </pre>
 */
public interface FormDataTemplateDraftDao extends BaseMapper<FormDataTemplateDraft>{

}

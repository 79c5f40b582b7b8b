package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormDataTemplate;

/**
 * 
 * <pre> 
 * 描述：业务数据模板 dao接口
 * </pre>
 */
public interface FormDataTemplateDao extends BaseMapper<FormDataTemplate>{

}

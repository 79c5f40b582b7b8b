/*
 * A MyBatis-Plus mapper for form definition templates that adds a highest-version lookup per form
 * key and a paged filter query.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.form.model.FormDefinitionTemplate;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <pre> 
 * 描述：表单定义模板 dao接口
 * </pre>
 */
public interface FormDefinitionTemplateDao extends BaseMapper<FormDefinitionTemplate> {
    
    Integer getMaxVersionByFormKey(String formKey);

    /**
     * The filter is a plain map bound as ew, not a MyBatis-Plus Wrapper.
     */
    IPage<FormDefinitionTemplate> queryByFilter(IPage<FormDefinitionTemplate> page, @Param("ew") Map<String, Object> wrapper);
}

package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormDataTemplateImportLog;

/**
 * 
 * <pre> 
 * 描述：表单数据导入模板日志 dao接口
 * </pre>
 */
public interface FormDataTemplateImportLogDao extends BaseMapper<FormDataTemplateImportLog>{

}

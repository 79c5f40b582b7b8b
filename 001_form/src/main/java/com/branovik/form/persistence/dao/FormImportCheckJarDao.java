package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormImportCheckJar;

/**
 * <pre> 
 * 描述：表单数据导入校验jar dao接口
 * </pre>
 */
public interface FormImportCheckJarDao extends BaseMapper<FormImportCheckJar>{

}

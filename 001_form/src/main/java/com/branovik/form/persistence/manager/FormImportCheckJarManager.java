package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormImportCheckJar;

/**
 * 表单导入校验Jar管理接口
 *
 */
public interface FormImportCheckJarManager extends BaseManager<FormImportCheckJar>{

	
}

package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormImportCheckJar;
import com.branovik.form.persistence.dao.FormImportCheckJarDao;
import com.branovik.form.persistence.manager.FormImportCheckJarManager;

import org.springframework.stereotype.Service;

/**
 * 表单导入校验Jar管理实现
 *
 */
@Service
public class FormImportCheckJarManagerImpl extends BaseManagerImpl<FormImportCheckJarDao, FormImportCheckJar> implements FormImportCheckJarManager {

}

/*
 * Service for form data import log rows; beyond base CRUD it only deletes logs by parent id and BO
 * alias, passing both straight to the DAO.
 */
package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormDataImportLog;
import com.branovik.form.persistence.dao.FormDataImportLogDao;
import com.branovik.form.persistence.manager.FormDataImportLogManager;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：自定义表单数据导入日志表 处理实现类
 * </pre>
 */
@Service
public class FormDataImportLogManagerImpl extends BaseManagerImpl<FormDataImportLogDao, FormDataImportLog> implements FormDataImportLogManager {

    @Override
    public void deleteByPid(String pId, String boAlias) {
        baseMapper.deleteByPid(pId, boAlias);
    }
}

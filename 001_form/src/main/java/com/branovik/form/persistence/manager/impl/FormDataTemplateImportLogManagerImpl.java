/*
 * Service for data template import log rows: getDetail reads one log, and createOrUpdate inserts
 * or updates a log through the base saveOrUpdate inside a transaction.
 */
package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormDataTemplateImportLog;
import com.branovik.form.persistence.dao.FormDataTemplateImportLogDao;
import com.branovik.form.persistence.manager.FormDataTemplateImportLogManager;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：表单数据模板导入日志 处理实现类
 * </pre>
 */
@Service
public class FormDataTemplateImportLogManagerImpl extends BaseManagerImpl<FormDataTemplateImportLogDao, FormDataTemplateImportLog> implements FormDataTemplateImportLogManager {

    @Override
    public FormDataTemplateImportLog getDetail(String pid) {
        // The pid argument is used as the log's own primary key.
        return this.get(pid);
    }

    @Override
    @Transactional
    public void createOrUpdate(FormDataTemplateImportLog importLog) {
        this.saveOrUpdate(importLog);
    }
}

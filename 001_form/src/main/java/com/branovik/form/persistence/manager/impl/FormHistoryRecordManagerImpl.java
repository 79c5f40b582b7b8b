/*
 * Spring service for form history records that inherits the generic persistence methods of its
 * base manager and adds one lookup, which hands a form id straight to the DAO query of the same
 * name.
 */
package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormHistoryRecord;
import com.branovik.form.persistence.dao.FormHistoryRecordDao;
import com.branovik.form.persistence.manager.FormHistoryRecordManager;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 表单历史记录管理
 */
@Service
public class FormHistoryRecordManagerImpl extends BaseManagerImpl<FormHistoryRecordDao, FormHistoryRecord> implements FormHistoryRecordManager {

    /**
     * No filtering, sorting or null handling happens here, so the list and its order are exactly
     * what the DAO query returns for that form id.
     */
    @Override
    public List<FormHistoryRecord> getFormHtmlByFormId(String formId) {
        return baseMapper.getFormHtmlByFormId(formId);
    }
}

package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormHistory;
import com.branovik.form.persistence.dao.FormHistoryDao;
import com.branovik.form.persistence.manager.FormHistoryManager;

import org.springframework.stereotype.Service;

/**
 * 表单发布历史管理
 */
@Service
public class FormHistoryManagerImpl extends BaseManagerImpl<FormHistoryDao, FormHistory> implements FormHistoryManager {

}

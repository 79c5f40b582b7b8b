package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormHistory;

/**
 * 表单发布历史管理。
 * 
 */
public interface FormHistoryManager extends BaseManager<FormHistory> {


}

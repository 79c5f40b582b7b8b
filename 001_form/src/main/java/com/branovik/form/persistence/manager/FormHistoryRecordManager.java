/*
 * Declares the manager for FormHistoryRecord entities, adding a lookup of a form's HTML history
 * records by form id to the inherited BaseManager operations.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormHistoryRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FormHistoryRecordManager extends BaseManager<FormHistoryRecord> {
	/**
	 * 通过表单Id获取表单HTML历史记录。
	 * 
	 * @param formId
	 * @return
	 */
	List<FormHistoryRecord> getFormHtmlByFormId(@Param("formId") String formId);
}

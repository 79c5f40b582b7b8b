package com.branovik.form.api.service;

import com.branovik.form.api.model.FormModel;

import java.util.Set;

/**
 * 表单 Service类
 */
public interface FormService{
	
	/**
	 * 根据formKey  获取表单内容
	 * @param formKey
	 * @return
	 */
	public FormModel getByFormKey(String formKey);
	
	
	/**
	 * 根据formId 获取表单
	 * @param formId
	 * @return
	 */
	public FormModel getByFormId(String formId);

	/**
	 * 根据ids数组获取xml字符串
	 *
	 * @param ids:表单ids数组
	 * @return xml字符串
	 */
	public String getFormExportXml(Set<String> ids);

	/**
	 * 根据xml字符串导入表单
	 *
	 * @param formImportXml xml字符串
	 */
	public void importForm(String formImportXml);
}

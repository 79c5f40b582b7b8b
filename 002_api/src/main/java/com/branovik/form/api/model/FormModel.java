package com.branovik.form.api.model;

/**
 * Adds id, key and generated HTML to Form; formId and formKey are separate lookups in FormService.
 */
public interface FormModel extends Form {
	/**
	 * 获取表单Id
	 * 
	 * @return
	 */
	public String getFormId();

	/**
	 * 设置表单Id
	 * 
	 * @param FormId
	 */
	public void setFormId(String FormId);

	/**
	 * 获取表单Key
	 * 
	 * @return
	 */
	public String getFormKey();

	/**
	 * 设置表单Key
	 * 
	 * @param formKey
	 */
	public void setFormKey(String formKey);

	/**
	 * 获取表单生成的HTML
	 * 
	 * @return
	 */
	public String getFormHtml();

	/**
	 * 设置表单生成的HTML
	 * 
	 * @param formHtml
	 */
	public void setFormHtml(String formHtml);

}

package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormRightButton;

/**
 * 
 * 表单的权限按钮 manager接口.
 * 
 *
 */
public interface FormRightButtonManager extends BaseManager<FormRightButton> {
	/**
	 * 通过buttonID来获取信息。
	 * 
	 * @param buttonId
	 * @param formId
	 * @return
	 */
	public FormRightButton getByButtonId(String buttonId,String formId);
	
	/**
	 * 新增表单权限按钮关联关系
	 * @param formKey
	 * @param buttonId
	 * @param buttonId2
	 */
	void addFormRightButton(String formKey, String buttonId, String buttonId2);

}

package com.branovik.form.api.model;

/**
 * getType/setType use FormCategory while getFormType/setFormType use a plain String; these are
 * separate properties, and implementers keep both.
 */
public interface Form {

	/**
	 * Constant shared by every Form implementation, so changing its text affects all callers at
	 * once.
	 */
	public static final String LOCAL = "local_";

	/**
	 * 获取节点ID
	 * 
	 * @return
	 */
	public String getNodeId();

	/**
	 * 设置节点ID
	 * 
	 * @param nodeId
	 */
	public void setNodeId(String nodeId);

	/**
	 * 获取父流程定义KEY
	 * 
	 * @return
	 */
	public String getParentFlowKey();

	/**
	 * 设置父流程定义KEY
	 * 
	 * @param parentFlowKey
	 */
	public void setParentFlowKey(String parentFlowKey);

	/**
	 * 获取表单的名称
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * 设置表单名称
	 * 
	 * @param name
	 */
	public void setName(String name);

	/**
	 * 获取表单类型
	 * 
	 * @return
	 */
	public FormCategory getType();

	/**
	 * 设置表单类型
	 * 
	 * @param type
	 */
	public void setType(FormCategory type);

	/**
	 * 获取表单的内容
	 * 
	 * @return
	 */
	public String getFormValue();

	/**
	 * 设置表单的内容
	 * 
	 * @param formValue
	 */
	public void setFormValue(String formValue);

	/**
	 * 设置表单类型
	 * 
	 * @param formType
	 */
	public void setFormType(String formType);

	/**
	 * 获取表单类型
	 * 
	 * @return
	 */
	public String getFormType();
	
	/**
	 * 是否表单为空。
	 */
    public boolean isFormEmpty();

}

package com.branovik.form.constants;

/**
 * 
 * 数据模版常量接口
 *
 */
public interface DataTemplateConsts {
	
	/**
	 * 树形列表时，节点子类Key
	 */
	String TREE_LIST_KEY_CHILDREN = "children";
	/**
	 * 树形列表时，节点是否有子节点Key
	 */
	String TREE_LIST_KEY_HAS_CHILDREN = "hasChildren";
	
}

/*
 * Carries the data source alias, the object kind and a name or name fragment for custom-query
 * lookups of tables and views; all fields are plain strings, and any field left unset stays null.
 */
package com.branovik.form.vo;

/**
 * 自定义查询取表、视图信息的参数
 */
public class CustomQueryControllerVo {

	/**
	 * "1" 表；其他为视图
	 */
	private String isTable;

	/**
	 * 数据源别名
	 */
	private String dsalias;

	/**
	 * 表名或视图名（取列表时为名称的一部分）
	 */
	private String objName;

	public String getIsTable() {
		return isTable;
	}

	public void setIsTable(String isTable) {
		this.isTable = isTable;
	}

	public String getDsalias() {
		return dsalias;
	}

	public void setDsalias(String dsalias) {
		this.dsalias = dsalias;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

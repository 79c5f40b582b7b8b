/*
 * Holds the description of one table column: owning table, field name, comment, type, length and
 * primary-key flag. Each field has a plain getter and setter, and no values are checked.
 */
package com.branovik.table.model;

/**
 * 表的列
 */
public class Column {

	private String tableName;

	private String fieldName;

	private String comment;

	/**
	 * 列类型：varchar、number、int、date、clob
	 */
	private String columnType;

	/**
	 * 长度（数值为精度）
	 */
	private int intLen;

	/**
	 * Stays false until setIsPk is called. The accessors are named getIsPk and setIsPk, so bean
	 * tools see a property called isPk.
	 */
	private boolean isPk;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public int getIntLen() {
		return intLen;
	}

	public void setIntLen(int intLen) {
		this.intLen = intLen;
	}

	public boolean getIsPk() {
		return isPk;
	}

	public void setIsPk(boolean isPk) {
		this.isPk = isPk;
	}
}

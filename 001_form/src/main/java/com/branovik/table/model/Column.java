package com.branovik.table.model;

/**
 * 表的列
 */
public class Column {

	private String name;

	private String comment;

	/**
	 * 列类型：varchar、number、int、date、clob
	 */
	private String columnType;

	/**
	 * 长度（数值为精度）
	 */
	private int intLen;

	private boolean isPk;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

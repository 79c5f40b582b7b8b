/*
 * Describes one display column of a custom dialog by field name and description, with plain
 * accessors only.
 */
package com.branovik.form.vo;

/**
 * 对话框显示字段
 */
public class CustomDialogDisplayFieldVo {

	/**
	 * 字段名
	 */
	private String field;

	/**
	 * 字段描述
	 */
	private String comment;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}

/*
 * Describes one output column of an entity relation, held in RelationParam's result list, as seven
 * nullable string properties. No property has a default, so emptyResultValue is only what the
 * caller sets.
 */
package com.branovik.form.param;

public class Resultfield {
	private String field;
	private String comment;
	private String idKey;
	/**
	 * The field name starts with a capital letter, but its accessors are getAggFuncOp and
	 * setAggFuncOp, so bean and JSON tools see the property as aggFuncOp.
	 */
	private String AggFuncOp;
	private String columnType;
	private String fieldPath;
	private String emptyResultValue;
	
	public String getEmptyResultValue() {
		return emptyResultValue;
	}
	public void setEmptyResultValue(String emptyResultValue) {
		this.emptyResultValue = emptyResultValue;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getField() {
		return field;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment() {
		return comment;
	}
	public void setIdKey(String idKey) {
		this.idKey = idKey;
	}
	public String getIdKey() {
		return idKey;
	}
	public void setAggFuncOp(String aggFuncOp) {
		AggFuncOp = aggFuncOp;
	}
	public String getAggFuncOp() {
		return AggFuncOp;
	}
	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}
	public String getColumnType() {
		return columnType;
	}
	public void setFieldPath(String fieldPath) {
		this.fieldPath = fieldPath;
	}
	public String getFieldPath() {
		return fieldPath;
	}
	
	
	
}

/*
 * Describes one query condition field of an entity relation, and RelationParam holds a list of
 * these. It has nine string properties that start null, and the class fills in no defaults. Any
 * meaning of defaultType, defaultValue or emptyValue comes only from the code that reads them.
 */
package com.branovik.form.param;

public class Conditionfield {
	
	private String field;
	private String comment;
	private String condition;
	private String dbType;
	private String defaultType;
	private String defaultValue;
	private String controllerType;
	/**
	 * Kept apart from defaultValue; nothing here copies one into the other or checks that they
	 * agree.
	 */
	private String emptyValue;
	private String fieldPath;
	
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
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getCondition() {
		return condition;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public String getDbType() {
		return dbType;
	}
	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}
	public String getDefaultType() {
		return defaultType;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setControllerType(String controllerType) {
		this.controllerType = controllerType;
	}
	public String getControllerType() {
		return controllerType;
	}
	public void setEmptyValue(String emptyValue) {
		this.emptyValue = emptyValue;
	}
	public String getEmptyValue() {
		return emptyValue;
	}
	public void setFieldPath(String fieldPath) {
		this.fieldPath = fieldPath;
	}
	public String getFieldPath() {
		return fieldPath;
	}

}

/*
 * Describes one field shown in a template: its names, description, type, display format, status,
 * table, prefix, and flags for flow and join-table fields. It is either built empty with defaults
 * or filled from a table Column, then adjusted through setters. It is Serializable with a fixed
 * version id, and most of its properties are documented for Swagger.
 */
package com.branovik.form.vo;

import com.branovik.table.model.Column;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class TemplateField implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**字段名称*/
	@ApiModelProperty(name = "name", notes = "字段名称")
	protected String name;
	/** 字段描述 */
	@ApiModelProperty(name = "desc", notes = "字段描述")
	protected String desc;
	/** 字段的类型 */
	@ApiModelProperty(name = "type", notes = "字段的类型")
	protected String type;
	/**显示格式*/
	@ApiModelProperty(name = "format", notes = "显示格式")
	protected String format;
	/**状态*/
	@ApiModelProperty(name = "status", notes = "状态")
	protected String status;
	/**字段前缀*/
	@ApiModelProperty(name = "colPrefix", notes = "字段前缀")
	protected String colPrefix="";
	/**是否显示流程字段*/
	@ApiModelProperty(name = "showFlowField", notes = "是否显示流程字段")
	protected boolean showFlowField=false;
	/**是否是流程字段*/
	@ApiModelProperty(name = "isFlowField", notes = "是否是流程字段")
	protected boolean isFlowField=false;
	/**是否是关联表字段*/
	@ApiModelProperty(name = "isJoinTableField", notes = "是否是关联表字段")
	protected boolean isJoinTableField=false;
	/**原来字段名*/
	@ApiModelProperty(name = "oldTableField", notes = "原来字段名")
	protected String oldTableField;
	/**表名*/
	@ApiModelProperty(name = "tableName", notes = "表名")
	protected String tableName;
	/** 原始字段名称 */
	@ApiModelProperty(name = "originName", notes = "原始字段名称")
	protected String originName;

	/**
	 * Integer flag that defaults to 0 and, unlike the other properties, has no Swagger
	 * description; neither constructor changes it.
	 */
	protected int isEncode=0;



	/**
	 * Leaves every default in place: colPrefix is empty, the three boolean flags are false,
	 * isEncode is 0 and all other strings are null.
	 */
	public TemplateField() {

	}
	
	/**
	 * Copies column metadata: the field name fills name, oldTableField and originName alike, so
	 * all three start equal until one is renamed, the comment becomes desc and the column type
	 * becomes type. It marks the field as shown with flow fields and as a join-table field, while
	 * isFlowField and format keep their defaults.
	 */
	public TemplateField(Column column) {
		this.setTableName(column.getTableName());
		this.setOldTableField(column.getFieldName());
		this.setOriginName(column.getFieldName());
		this.setName(column.getFieldName());
		this.setDesc(column.getComment());
		this.setType(column.getColumnType());
		this.setShowFlowField(true);
		// Set to null explicitly, matching the default, so a field built from a Column has no
		// status.
		this.setStatus(null);
		this.setJoinTableField(true);
		this.setColPrefix("");
	}

	public String getColPrefix() {
		return colPrefix;
	}

	/**
	 * Takes the value as given, so passing null replaces the empty default.
	 */
	public void setColPrefix(String colPrefix) {
		this.colPrefix = colPrefix;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	public boolean isShowFlowField() {
		return showFlowField;
	}

	public void setShowFlowField(boolean showFlowField) {
		this.showFlowField = showFlowField;
	}

	public boolean isFlowField() {
		return isFlowField;
	}

	public void setFlowField(boolean isFlowField) {
		this.isFlowField = isFlowField;
	}

	public boolean isJoinTableField() {
		return isJoinTableField;
	}

	public void setJoinTableField(boolean isJoinTableField) {
		this.isJoinTableField = isJoinTableField;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getOldTableField() {
		return oldTableField;
	}

	public void setOldTableField(String oldTableField) {
		this.oldTableField = oldTableField;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName=tableName;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public int getIsEncode() {
		return isEncode;
	}

	public void setIsEncode(int isEncode) {
		this.isEncode = isEncode;
	}

}

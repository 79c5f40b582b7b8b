package com.branovik.form.model;

import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 数据模板的显示字段：displayField 数组中的一项；其余的键读取时忽略
 */
public class DisplayField implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 字段名称（建模属性名） */
	@ApiModelProperty(name = "name", notes = "字段名称")
	protected String name;
	/** 字段描述 */
	@ApiModelProperty(name = "desc", notes = "字段描述")
	protected String desc;
	/** 表名 */
	@ApiModelProperty(name = "tableName", notes = "表名")
	protected String tableName;
	/** 原来字段名（列名） */
	@ApiModelProperty(name = "oldTableField", notes = "原来字段名")
	protected String oldTableField;
	/** 值与显示文本的对照：[{key_, value_}] */
	@ApiModelProperty(name = "formatterData", notes = "值与显示文本的对照")
	protected JsonNode formatterData;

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

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getOldTableField() {
		return oldTableField;
	}

	public void setOldTableField(String oldTableField) {
		this.oldTableField = oldTableField;
	}

	public JsonNode getFormatterData() {
		return formatterData;
	}

	public void setFormatterData(JsonNode formatterData) {
		this.formatterData = formatterData;
	}
}

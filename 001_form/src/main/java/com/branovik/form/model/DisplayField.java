/*
 * Extends TemplateField with formatterData, a Jackson JsonNode that maps stored values to display
 * text and is kept untyped rather than bound to a class.
 */
package com.branovik.form.model;

import com.branovik.form.vo.TemplateField;
import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.annotations.ApiModelProperty;

/**
 * 数据模板的显示字段：displayField 数组中的一项
 */
public class DisplayField extends TemplateField {

	private static final long serialVersionUID = 1L;

	/** 值与显示文本的对照：[{key_, value_}] */
	@ApiModelProperty(name = "formatterData", notes = "值与显示文本的对照")
	protected JsonNode formatterData;

	/**
	 * Returns the node as held; it is null when no mapping was set.
	 */
	public JsonNode getFormatterData() {
		return formatterData;
	}

	public void setFormatterData(JsonNode formatterData) {
		this.formatterData = formatterData;
	}
}

/*
 * Request body for saving a form design: the form record and its design definition travel
 * together, along with a string flag that marks a save as a new version. The bean only has getters
 * and setters and does no validation, so any field left out of the request stays null.
 */
package com.branovik.form.vo;

import com.branovik.form.model.Form;
import com.branovik.form.model.FormMeta;

import io.swagger.annotations.ApiModelProperty;

/**
 * 表单设计保存数据：表单信息、表单设计，以及是否发布为新版本（newForm 为 "newForm" 时）
 */
public class BpmFormVo {
	@ApiModelProperty(name = "bpmForm", notes = "表单信息")
	private Form bpmForm;
	@ApiModelProperty(name = "bpmFormDef", notes = "表单设计")
	private FormMeta bpmFormDef;
	@ApiModelProperty(name = "newForm", notes = "为 newForm 时保存为新版本")
	private String newForm;

	public Form getBpmForm() {
		return bpmForm;
	}

	public void setBpmForm(Form bpmForm) {
		this.bpmForm = bpmForm;
	}

	public FormMeta getBpmFormDef() {
		return bpmFormDef;
	}

	public void setBpmFormDef(FormMeta bpmFormDef) {
		this.bpmFormDef = bpmFormDef;
	}

	public String getNewForm() {
		return newForm;
	}

	public void setNewForm(String newForm) {
		this.newForm = newForm;
	}
}

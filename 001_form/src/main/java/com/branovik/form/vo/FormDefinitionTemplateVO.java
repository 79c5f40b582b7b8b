/*
 * Pairs a FormMeta, exposed as bpmFormDef, with a FormDefinitionTemplate, exposed as bpmForm,
 * through plain getters and setters that store the references as given.
 */
package com.branovik.form.vo;

import com.branovik.form.model.FormDefinitionTemplate;
import com.branovik.form.model.FormMeta;

public class FormDefinitionTemplateVO {
	private FormMeta bpmFormDef;
	private FormDefinitionTemplate bpmForm;
	public FormMeta getBpmFormDef() {
		return bpmFormDef;
	}
	public void setBpmFormDef(FormMeta bpmFormDef) {
		this.bpmFormDef = bpmFormDef;
	}
	public FormDefinitionTemplate getBpmForm() {
		return bpmForm;
	}
	public void setBpmForm(FormDefinitionTemplate bpmForm) {
		this.bpmForm = bpmForm;
	}
	

}

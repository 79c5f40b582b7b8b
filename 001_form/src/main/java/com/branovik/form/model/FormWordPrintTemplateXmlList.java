/*
 * Groups FormWordPrintTemplateXml entries under a formWordPrintTemplateXmlList root, each written
 * as a repeated formWordPrintTemplateXml element with no extra wrapper.
 */
package com.branovik.form.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：FormWordPrintTemplateXml的XML数据List模型
 * </pre>
 */
@XmlRootElement(name = "formWordPrintTemplateXmlList")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormWordPrintTemplateXmlList {
	@XmlElements(@XmlElement(name = "formWordPrintTemplateXml", type = FormWordPrintTemplateXml.class))
	private List<FormWordPrintTemplateXml> formWordPrintTemplateXmlList=new ArrayList<FormWordPrintTemplateXml>();

	/**
	 * Returns the live list rather than a copy, so changes made by callers also change what is
	 * marshalled.
	 */
	public List<FormWordPrintTemplateXml> getFormWordPrintTemplateXmlList() {
		return formWordPrintTemplateXmlList;
	}

	/**
	 * Replaces the list outright; after passing null, addFormWordPrintTemplateXml throws
	 * NullPointerException.
	 */
	public void setFormWordPrintTemplateXmlList(List<FormWordPrintTemplateXml> formWordPrintTemplateXmlList) {
		this.formWordPrintTemplateXmlList = formWordPrintTemplateXmlList;
	}
	
	/**
	 * Appends to the list, which starts empty, so this works right after construction.
	 */
	public void addFormWordPrintTemplateXml(FormWordPrintTemplateXml formWordPrintTemplateXml) {
		this.formWordPrintTemplateXmlList.add(formWordPrintTemplateXml);
	}
	
}

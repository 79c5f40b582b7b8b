/*
 * JAXB binding for one Word print template entry, pairing a FormPrintTemplate, written as a
 * formPrintTemplate element, with a file path; on its own it marshals under the root
 * formWordPrintTemplateXml.
 */
package com.branovik.form.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：FormWordPrintTemplate的XML数据模型
 * </pre>
 */
@XmlRootElement(name = "formWordPrintTemplateXml")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormWordPrintTemplateXml {
    @XmlElement(name = "formPrintTemplate", type = FormPrintTemplate.class)
    private FormPrintTemplate formPrintTemplate;

    /**
     * Has no annotation but is still bound as a filePath element, because the access type is
     * FIELD.
     */
    private String filePath;

    public FormPrintTemplate getFormPrintTemplate() {
        return formPrintTemplate;
    }

    public void setFormPrintTemplate(FormPrintTemplate formPrintTemplate) {
        this.formPrintTemplate = formPrintTemplate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}

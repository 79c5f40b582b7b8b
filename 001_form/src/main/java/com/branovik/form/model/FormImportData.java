/*
 * Wraps a single FormDefinitionTemplate read from an import file so it can be passed as one unit.
 * The wrapped template is null until set.
 */
package com.branovik.form.model;

/**
 * 表单导入数据：一次导入的表单单元（FormDefinitionTemplateManager.importByFormXml 的参数）
 */
public class FormImportData {

    /**
     * 要导入的表单（取自导入文件）
     */
    private FormDefinitionTemplate formDefinitionTemplate;

    public FormDefinitionTemplate getFormDefinitionTemplate() {
        return formDefinitionTemplate;
    }

    public void setFormDefinitionTemplate(FormDefinitionTemplate formDefinitionTemplate) {
        this.formDefinitionTemplate = formDefinitionTemplate;
    }
}

package com.branovik.form.model;

/**
 * 表单导入数据：一次导入的表单单元（FormDefinitionTemplateManager.importByFormXml 的参数）
 */
public class FormImportData {

}

/*
 * Stores and reads a JSON extension for a form data template, keyed by the template id, and lists
 * extensions by form key; the save and read methods may throw IOException.
 */
package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormDataTemplateExtend;

import java.io.IOException;
import java.util.List;

/**
 * 表单数据模板管理扩展接口
 *
 */
public interface FormDataTemplateExtendManager extends BaseManager<FormDataTemplateExtend> {

    void save(String formDataTemplateId, String json) throws IOException;

    String getJsonByFormDataTemplateId(String formDataTemplateId) throws IOException;

    List<FormDataTemplateExtend> getDataTemplateExtendByFormKey(String formKey);
}

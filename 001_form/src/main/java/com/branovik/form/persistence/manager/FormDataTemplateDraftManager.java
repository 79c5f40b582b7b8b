package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormDataTemplateDraft;

/**
 * 描述：表单数据模板草稿 处理接口
 */
public interface FormDataTemplateDraftManager extends BaseManager<FormDataTemplateDraft> {

}

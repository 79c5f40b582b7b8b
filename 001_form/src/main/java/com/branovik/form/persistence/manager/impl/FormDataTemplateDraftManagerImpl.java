package com.branovik.form.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormDataTemplateDraft;
import com.branovik.form.persistence.dao.FormDataTemplateDraftDao;
import com.branovik.form.persistence.manager.FormDataTemplateDraftManager;

import org.springframework.stereotype.Service;

/**
 * 描述：表单数据模板草稿 处理实现
 */
@Service
public class FormDataTemplateDraftManagerImpl extends BaseManagerImpl<FormDataTemplateDraftDao, FormDataTemplateDraft> implements FormDataTemplateDraftManager {

}

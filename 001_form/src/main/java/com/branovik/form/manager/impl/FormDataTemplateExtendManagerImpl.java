/*
 * Keeps one extra JSON payload per form data template, keyed by template id. Saving updates the
 * existing row or creates one; reading returns the JSON or null. The form-key lookup first
 * collects that form's template ids through FormDataTemplateManager, then loads their rows.
 */
package com.branovik.form.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.FormDataTemplateExtendDao;
import com.branovik.form.manager.FormDataTemplateExtendManager;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.model.FormDataTemplateExtend;
import com.branovik.form.persistence.manager.FormDataTemplateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：表单数据模板管理扩展 服务类实现
 *
 */
@Service
public class FormDataTemplateExtendManagerImpl extends BaseManagerImpl<FormDataTemplateExtendDao, FormDataTemplateExtend> implements FormDataTemplateExtendManager {

    @Autowired
    FormDataTemplateManager formDataTemplateManager;

    /**
     * A template has one extend row: it is updated when present, inserted otherwise.
     */
    @Override
    @Transactional
    public void save(String formDataTemplateId, String json) {
        FormDataTemplateExtend extend = getByFormDataTemplateId(formDataTemplateId);
        // A new row gets only the template id here; saveOrUpdate then inserts it.
        if (extend == null) {
            extend = new FormDataTemplateExtend();
            extend.setFormDataTemplateId(formDataTemplateId);
        }
        extend.setJson(json);
        this.saveOrUpdate(extend);
    }

    @Override
    public String getJsonByFormDataTemplateId(String formDataTemplateId) {
        FormDataTemplateExtend extend = getByFormDataTemplateId(formDataTemplateId);
        // Null both when no row exists and when the stored json is null.
        return extend == null ? null : extend.getJson();
    }

    /**
     * The extend rows of every data template whose form key is formKey.
     */
    @Override
    public List<FormDataTemplateExtend> getDataTemplateExtendByFormKey(String formKey) {
        List<String> templateIds = formDataTemplateManager.list(Wrappers.<FormDataTemplate>lambdaQuery()
                .eq(FormDataTemplate::getFormKey, formKey)).stream()
                .map(FormDataTemplate::getId).collect(Collectors.toList());
        // An empty id list returns early, so no query runs with an empty IN list.
        if (templateIds.isEmpty()) {
            return new ArrayList<>();
        }
        return this.list(Wrappers.<FormDataTemplateExtend>lambdaQuery()
                .in(FormDataTemplateExtend::getFormDataTemplateId, templateIds));
    }

    private FormDataTemplateExtend getByFormDataTemplateId(String formDataTemplateId) {
        // Passing false makes getOne take the first match instead of throwing when several rows
        // share the template id.
        return this.getOne(Wrappers.<FormDataTemplateExtend>lambdaQuery()
                .eq(FormDataTemplateExtend::getFormDataTemplateId, formDataTemplateId), false);
    }
}

/*
 * Input for saving a data template draft. It names the draft, its template, its form and its
 * business object model, and carries a subject and the business data. It is a plain bean with
 * getters and setters only, and every field is a string that stays null until set. Nothing here
 * checks that the fields match one another or that the data text is valid JSON.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 数据模板草稿入参；属性与 FormDataTemplateDraft 同名同类型，按名称复制
 */
@ApiModel("数据模板草稿")
public class FormDataTemplateDraftVo {

    @ApiModelProperty(name = "id", notes = "草稿id，为空时新增")
    private String id;

    @ApiModelProperty(name = "templateKey", notes = "数据模板别名")
    private String templateKey;

    @ApiModelProperty(name = "formKey", notes = "表单key")
    private String formKey;

    @ApiModelProperty(name = "boDefAlias", notes = "建模别名")
    private String boDefAlias;

    @ApiModelProperty(name = "subject", notes = "草稿标题")
    private String subject;

    /**
     * Kept as raw text; this class never parses it.
     */
    @ApiModelProperty(name = "data", notes = "业务数据（JSON 文本）")
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getBoDefAlias() {
        return boDefAlias;
    }

    public void setBoDefAlias(String boDefAlias) {
        this.boDefAlias = boDefAlias;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

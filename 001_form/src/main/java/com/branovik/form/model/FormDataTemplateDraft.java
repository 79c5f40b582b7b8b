/*
 * Entity for a draft row in form_data_template_draft: business data entered through a data
 * template and saved before it is submitted. The draft points to its template by alias and to the
 * form and business object by their keys. The record itself is one JSON string, accompanied by a
 * subject line. The id is generated on insert, the audit columns are filled by MyBatis-Plus, and
 * pkVal returns id to the inherited AutoFillModel.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 表单数据模板草稿：在数据模板中录入、尚未提交的业务数据
 */
@ApiModel(value = "FormDataTemplateDraft对象", description = "表单数据模板草稿")
@TableName("form_data_template_draft")
public class FormDataTemplateDraft extends AutoFillModel<FormDataTemplateDraft> {

    /**
     * Fixed so the serialized form stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the key on insert when id is null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Holds the template's alias, not its ID_ value, so looking up the template from a draft goes
     * by alias.
     */
    @ApiModelProperty("数据模板别名")
    @TableField("TEMPLATE_KEY_")
    private String templateKey;

    @ApiModelProperty("表单key")
    @TableField("FORM_KEY_")
    private String formKey;

    @ApiModelProperty("建模别名")
    @TableField("BO_DEF_ALIAS_")
    private String boDefAlias;

    @ApiModelProperty("草稿标题")
    @TableField("SUBJECT_")
    private String subject;

    /**
     * The whole business record is one JSON string, and no schema is checked in this class.
     */
    @ApiModelProperty("业务数据（JSON）")
    @TableField("DATA_")
    private String data;

    /**
     * Filled by MyBatis-Plus on insert only, so creator and creation time keep the values of the
     * first save.
     */
    @ApiModelProperty("创建人")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty("创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * Filled on insert and on every update, so these values always reflect the latest save.
     */
    @ApiModelProperty("更新人")
    @TableField(value = "UPDATE_BY_", fill = FieldFill.INSERT_UPDATE)
    private String updateBy;

    @ApiModelProperty("更新时间")
    @TableField(value = "UPDATE_TIME_", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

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

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns id as the primary key for the inherited AutoFillModel; it is null until assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

/*
 * Maps a form definition row in form_definition_template, where several versions share one form
 * key. Each version carries its own version number, main flag, draft or deploy status, design JSON
 * and revision counter. The STATUS_ and MAIN_ constants are the exact strings stored in STATUS_
 * and IS_MAIN_, so code comparing or writing those columns should use them rather than literals.
 * Audit columns are split by fill type: creator and creation time on insert, updater and update
 * time on update.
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
 * <pre>
 * 描述：表单定义模板 实体对象
 * 同一表单key下可有多个版本，其中一个为默认版本（IS_MAIN_ = Y）；表单设计内容与其修订号保存在模板行上
 * </pre>
 */
@ApiModel(value = "FormDefinitionTemplate对象", description = "表单定义模板")
@TableName(value = "form_definition_template")
public class FormDefinitionTemplate extends AutoFillModel<FormDefinitionTemplate> {

    private static final long serialVersionUID = 1L;

    /**
     * Status values are lower-case strings compared as plain text; a row holding null or any other
     * value matches neither constant.
     */
    public static final String STATUS_DRAFT = "draft";
    public static final String STATUS_DEPLOY = "deploy";

    /**
     * Main-flag values. This class does not enforce that only one version per form key carries Y;
     * keeping that rule falls to the code that writes the rows.
     */
    public static final String MAIN_YES = "Y";
    public static final String MAIN_NO = "N";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 表单名称
     */
    @ApiModelProperty(value = "表单名称")
    @TableField(value = "NAME_")
    private String name;

    /**
     * 表单key
     */
    @ApiModelProperty(value = "表单key")
    @TableField(value = "FORM_KEY_")
    private String formKey;

    /**
     * 表单描述
     */
    @ApiModelProperty(value = "表单描述")
    @TableField(value = "DESC_")
    private String desc;

    /**
     * 分类ID
     */
    @ApiModelProperty(value = "分类ID")
    @TableField(value = "TYPE_ID_")
    private String typeId;

    /**
     * 分类名称
     */
    @ApiModelProperty(value = "分类名称")
    @TableField(value = "TYPE_NAME_")
    private String typeName;

    /**
     * 表单类型（pc、mobile）
     */
    @ApiModelProperty(value = "表单类型（pc、mobile）")
    @TableField(value = "FORM_TYPE_")
    private String formType;

    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION_")
    private Integer version;

    /**
     * 是否默认版本（Y、N）
     */
    @ApiModelProperty(value = "是否默认版本（Y、N）")
    @TableField(value = "IS_MAIN_")
    private String isMain;

    /**
     * 状态（draft 草稿、deploy 已发布）
     */
    @ApiModelProperty(value = "状态（draft 草稿、deploy 已发布）")
    @TableField(value = "STATUS_")
    private String status;

    /**
     * 表单设计内容（JSON）
     */
    @ApiModelProperty(value = "表单设计内容")
    @TableField(value = "FORM_HTML_")
    private String formHtml;

    /**
     * 表单设计的修订号，每次保存加一
     */
    @ApiModelProperty(value = "表单设计的修订号")
    @TableField(value = "REV_")
    private Integer rev;

    /**
     * Hidden and read-only in the generated API docs; FieldFill.INSERT lets the fill handler set
     * it when the row is inserted.
     */
    @ApiModelProperty(value = "创建人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty(value = "创建时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * Filled on update rather than insert, so a newly inserted row can have a null updater and
     * update time until its first update.
     */
    @ApiModelProperty(value = "更新人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "UPDATE_BY_", fill = FieldFill.UPDATE)
    private String updateBy;

    @ApiModelProperty(value = "更新时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "UPDATE_TIME_", fill = FieldFill.UPDATE)
    private LocalDateTime updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    /**
     * Returns the boxed Integer as stored, so an unsaved or unset row yields null; unboxing it in
     * arithmetic would throw a NullPointerException.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Returns the raw flag, which may be null or another string; compare it with MAIN_YES or
     * MAIN_NO using equals.
     */
    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    /**
     * Returns the raw status; compare it with STATUS_DRAFT or STATUS_DEPLOY, keeping in mind it
     * may be null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The design content is kept as text, and nothing here parses it.
     */
    public String getFormHtml() {
        return formHtml;
    }

    public void setFormHtml(String formHtml) {
        this.formHtml = formHtml;
    }

    /**
     * Boxed and possibly null on a row that has never been saved, so comparisons with a caller's
     * revision must handle null.
     */
    public Integer getRev() {
        return rev;
    }

    /**
     * This setter does not increment anything: the code that saves the design has to set the new
     * number, for example 4 after a row at 3 is saved.
     */
    public void setRev(Integer rev) {
        this.rev = rev;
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
     * Gives the base model the id as the key value; it is null before an id is set or assigned on
     * insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

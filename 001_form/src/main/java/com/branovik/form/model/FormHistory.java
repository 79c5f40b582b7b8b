/*
 * Maps one row of form_history, recording that a form with a given id and key was published at a
 * given version number. Its only audit columns are the creator and creation time, both filled on
 * insert, so a history row has no update tracking. pkVal reports the id as the row's key.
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
 * 描述：表单发布历史 实体对象
 * </pre>
 */
@ApiModel(value = "FormHistory对象", description = "表单发布历史")
@TableName(value = "form_history")
public class FormHistory extends AutoFillModel<FormHistory> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * Stores the form id alongside its key and version. Nothing here keeps them in step with the
     * form row, so they keep the values given when the record was written.
     */
    @ApiModelProperty(value = "表单ID")
    @TableField(value = "FORM_ID_")
    private String formId;

    @ApiModelProperty(value = "表单key")
    @TableField(value = "FORM_KEY_")
    private String formKey;

    /**
     * Boxed Integer that is null unless set; it holds whatever version was set when the row was
     * written.
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION_")
    private Integer version;

    /**
     * Filled on insert only; hidden and read-only in the API docs.
     */
    @ApiModelProperty(value = "创建人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty(value = "创建时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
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

    /**
     * Gives the base model the id as the key value; it is null before an id is set or assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

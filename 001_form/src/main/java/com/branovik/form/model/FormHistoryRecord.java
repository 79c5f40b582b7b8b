/*
 * Maps one row of form_history_record, a snapshot of a form's design JSON and its revision number
 * stored against a form id. The class comment ties these snapshots to restoring a design. Rows
 * carry only insert-time audit fields, so nothing records later changes to a snapshot. pkVal
 * reports the id as the row's key.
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
 * 描述：表单历史记录 实体对象
 * 保存表单设计时记下被替换的设计内容，可据此还原表单
 * </pre>
 */
@ApiModel(value = "FormHistoryRecord对象", description = "表单历史记录")
@TableName(value = "form_history_record")
public class FormHistoryRecord extends AutoFillModel<FormHistoryRecord> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty(value = "表单ID")
    @TableField(value = "FORM_ID_")
    private String formId;

    /**
     * Holds the design text exactly as set, without parsing; together with rev it tells which
     * revision the snapshot holds.
     */
    @ApiModelProperty(value = "表单设计内容（JSON）")
    @TableField(value = "FORM_HTML_")
    private String formHtml;

    /**
     * Boxed Integer that is null unless set, so comparing it with a template's rev must handle
     * null.
     */
    @ApiModelProperty(value = "设计内容的修订号")
    @TableField(value = "REV_")
    private Integer rev;

    /**
     * Filled on insert only and hidden as read-only in the API docs; the table has no updater
     * columns.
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

    public String getFormHtml() {
        return formHtml;
    }

    public void setFormHtml(String formHtml) {
        this.formHtml = formHtml;
    }

    public Integer getRev() {
        return rev;
    }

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

    /**
     * Gives the base model the id as the key value; it is null before an id is set or assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

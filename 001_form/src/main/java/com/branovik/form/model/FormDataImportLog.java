/*
 * Entity for one field-level line of a data-import log in form_data_import_log. Each line records
 * the business object alias, the field name and description, the value read, and a message. All
 * lines of one import carry the same pid, so querying by pid returns the whole import's detail.
 * The id is generated on insert and only the creation time has a fill strategy; pkVal returns id
 * to the inherited AutoFillModel.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 表单数据导入的字段详细日志，按导入记录id（pid）归属于一条表单列表导入日志记录
 */
@ApiModel(value = "FormDataImportLog对象", description = "表单数据导入日志")
@TableName(value = "form_data_import_log")
public class FormDataImportLog extends AutoFillModel<FormDataImportLog> {

    /**
     * Fixed so the serialized form stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * pid is a plain string column; no link to the parent record is declared in this class.
     */
    @ApiModelProperty("导入记录id")
    @TableField("PID_")
    @JsonProperty("pid")
    private String pid;

    @ApiModelProperty("业务对象别名")
    @TableField("BO_ALIAS_")
    @JsonProperty("boAlias")
    private String boAlias;

    @ApiModelProperty("字段名")
    @TableField("FIELD_NAME_")
    @JsonProperty("fieldName")
    private String fieldName;

    @ApiModelProperty("字段描述")
    @TableField("FIELD_DESC_")
    @JsonProperty("fieldDesc")
    private String fieldDesc;

    /**
     * The imported value is kept as text whatever the field's type, so a number 12.5 is stored as
     * "12.5".
     */
    @ApiModelProperty("导入值")
    @TableField("FIELD_VALUE_")
    @JsonProperty("fieldValue")
    private String fieldValue;

    /**
     * The message is free text and may be null.
     */
    @ApiModelProperty("日志信息")
    @TableField("MESSAGE_")
    @JsonProperty("message")
    private String message;

    /**
     * Filled only on insert; this entity maps no update-time column.
     */
    @ApiModelProperty("创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBoAlias() {
        return boAlias;
    }

    public void setBoAlias(String boAlias) {
        this.boAlias = boAlias;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns id as the primary key for the inherited AutoFillModel; it is null until assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

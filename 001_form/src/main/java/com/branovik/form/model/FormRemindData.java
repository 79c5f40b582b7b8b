/*
 * Maps one row of form_remind_data: a reminder addressed to one user for one business record in a
 * form list, with a subject, content and a reminder time. The business key column is OPEM_ID,
 * without the trailing underscore the other columns carry, so queries must use that exact name.
 * Only the creation time is filled on insert; remindTime has no fill and must be set by the
 * caller.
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
 * 表单催办（提醒）数据，每条属于一个被催办人
 */
@ApiModel(value = "FormRemindData对象", description = "表单催办数据")
@TableName(value = "form_remind_data")
public class FormRemindData extends AutoFillModel<FormRemindData> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 业务数据主键；列名 OPEM_ID 是控制器按业务数据删除提醒时所用的列名
     */
    @ApiModelProperty("业务数据主键")
    @TableField("OPEM_ID")
    @JsonProperty("opemId")
    private String opemId;

    /**
     * Identifies the form list the reminder belongs to; together with opemId it places the
     * reminder on one record of one list.
     */
    @ApiModelProperty("表单列表id")
    @TableField("TEMPLATE_ID_")
    @JsonProperty("templateId")
    private String templateId;

    /**
     * The user id and name are stored side by side, and nothing here keeps the name in step with
     * the id.
     */
    @ApiModelProperty("被催办人ID")
    @TableField("USER_ID_")
    @JsonProperty("userId")
    private String userId;

    @ApiModelProperty("被催办人")
    @TableField("USER_NAME_")
    @JsonProperty("userName")
    private String userName;

    @ApiModelProperty("催办标题")
    @TableField("SUBJECT_")
    @JsonProperty("subject")
    private String subject;

    @ApiModelProperty("催办内容")
    @TableField("CONTENT_")
    @JsonProperty("content")
    private String content;

    /**
     * Plain column with no fill, so it stays null unless set. It is separate from createTime,
     * which records when the row was inserted.
     */
    @ApiModelProperty("催办时间")
    @TableField("REMIND_TIME_")
    @JsonProperty("remindTime")
    private LocalDateTime remindTime;

    /**
     * Filled on insert only; the table has no creator column.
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

    public String getOpemId() {
        return opemId;
    }

    public void setOpemId(String opemId) {
        this.opemId = opemId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LocalDateTime getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(LocalDateTime remindTime) {
        this.remindTime = remindTime;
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

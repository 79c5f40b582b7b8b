/*
 * Records one data-import run against a form list as a row of form_data_template_import_log. Each
 * row keeps the target template and business-object alias, the uploaded file name, and the total,
 * success and fail counts. @JsonProperty fixes the JSON names to the field names whatever naming
 * strategy is configured. The creator and creation time are marked for automatic fill on insert,
 * and pkVal reports the id as the row's key.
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
 * 表单列表（数据模板）的一次数据导入记录，其字段详细日志见 FormDataImportLog
 */
@ApiModel(value = "FormDataTemplateImportLog对象", description = "表单列表导入日志记录")
@TableName(value = "form_data_template_import_log")
public class FormDataTemplateImportLog extends AutoFillModel<FormDataTemplateImportLog> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Holds the form list (data template) id this import belongs to; it is a plain string column,
     * and this class does no existence check on it.
     */
    @ApiModelProperty("表单列表id")
    @TableField("TEMPLATE_ID_")
    @JsonProperty("templateId")
    private String templateId;

    @ApiModelProperty("业务对象别名")
    @TableField("BO_ALIAS_")
    @JsonProperty("boAlias")
    private String boAlias;

    @ApiModelProperty("导入文件名")
    @TableField("FILE_NAME_")
    @JsonProperty("fileName")
    private String fileName;

    /**
     * The three counts are independent Integer fields, and nothing here enforces that success plus
     * fail equals total. Whoever writes the log must keep them consistent: for example, 10 rows
     * with 2 errors give 10, 8 and 2.
     */
    @ApiModelProperty("导入总条数")
    @TableField("TOTAL_COUNT_")
    @JsonProperty("totalCount")
    private Integer totalCount;

    @ApiModelProperty("成功条数")
    @TableField("SUCCESS_COUNT_")
    @JsonProperty("successCount")
    private Integer successCount;

    @ApiModelProperty("失败条数")
    @TableField("FAIL_COUNT_")
    @JsonProperty("failCount")
    private Integer failCount;

    /**
     * FieldFill.INSERT asks the MyBatis-Plus fill handler to set this when the row is inserted,
     * not when it is updated.
     */
    @ApiModelProperty("导入人ID")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    @JsonProperty("createBy")
    private String createBy;

    /**
     * Filled on insert only, so later updates to the counts leave this time unchanged.
     */
    @ApiModelProperty("导入时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getBoAlias() {
        return boAlias;
    }

    public void setBoAlias(String boAlias) {
        this.boAlias = boAlias;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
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
     * Gives the base model the id as the key value; it is null before an id is set or assigned on
     * insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

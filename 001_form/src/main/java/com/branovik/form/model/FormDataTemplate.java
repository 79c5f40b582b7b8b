/*
 * Entity for a business data template in form_data_template. It links a form key and a business
 * object definition, by both id and alias, to list settings held as JSON text: fields to show,
 * fields offered as conditions, the default sort and row actions. No @JsonProperty is used, so
 * Jackson takes JSON names from the getters. The audit columns are auto-filled by MyBatis-Plus,
 * creator data on insert and updater data on insert and update. pkVal returns the generated id.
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
 * 业务数据模板（表单列表）：某个建模的业务数据的展示视图
 */
@ApiModel(value = "FormDataTemplate对象", description = "业务数据模板")
@TableName("form_data_template")
public class FormDataTemplate extends AutoFillModel<FormDataTemplate> {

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

    @ApiModelProperty("名称")
    @TableField("NAME_")
    private String name;

    @ApiModelProperty("别名")
    @TableField("ALIAS_")
    private String alias;

    @ApiModelProperty("表单key")
    @TableField("FORM_KEY_")
    private String formKey;

    /**
     * The definition is stored both by id and by alias, and this class does not check that the two
     * point at the same definition.
     */
    @ApiModelProperty("建模id")
    @TableField("BO_DEF_ID_")
    private String boDefId;

    @ApiModelProperty("建模别名")
    @TableField("BO_DEF_ALIAS_")
    private String boDefAlias;

    /**
     * JSON 数组：[{name, desc, tableName, oldTableField, formatterData[{key_, value_}]}]
     */
    @ApiModelProperty("显示字段")
    @TableField("DISPLAY_FIELD_")
    private String displayField;

    /**
     * JSON 数组，供前端生成查询条件；查询时按提交的条件过滤
     */
    @ApiModelProperty("条件字段")
    @TableField("CONDITION_FIELD_")
    private String conditionField;

    /**
     * JSON 数组：[{name, sort}]，sort 为 ASC 或 DESC；未提交排序时按此排序
     */
    @ApiModelProperty("排序字段")
    @TableField("SORT_FIELD_")
    private String sortField;

    /**
     * JSON 数组：[{name, desc, buttonId, ...}]
     */
    @ApiModelProperty("管理字段")
    @TableField("MANAGE_FIELD_")
    private String manageField;

    /**
     * Filled on insert only; the update pair below is filled on insert and on each update.
     */
    @ApiModelProperty("创建人")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty("创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getBoDefId() {
        return boDefId;
    }

    public void setBoDefId(String boDefId) {
        this.boDefId = boDefId;
    }

    public String getBoDefAlias() {
        return boDefAlias;
    }

    public void setBoDefAlias(String boDefAlias) {
        this.boDefAlias = boDefAlias;
    }

    /**
     * Returns the raw JSON, whose elements match DisplayField. For example,
     * {"name":"status","formatterData":[{"key_":"1","value_":"open"}]} shows a stored 1 as open.
     */
    public String getDisplayField() {
        return displayField;
    }

    public void setDisplayField(String displayField) {
        this.displayField = displayField;
    }

    public String getConditionField() {
        return conditionField;
    }

    public void setConditionField(String conditionField) {
        this.conditionField = conditionField;
    }

    /**
     * Returns the raw JSON; [{"name":"createTime","sort":"DESC"}] orders rows by createTime,
     * newest first.
     */
    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    /**
     * Returns the raw JSON list of row actions; each entry's buttonId is left for the caller to
     * read.
     */
    public String getManageField() {
        return manageField;
    }

    public void setManageField(String manageField) {
        this.manageField = manageField;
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
     * Returns id as the primary key for the inherited AutoFillModel; it is null before insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

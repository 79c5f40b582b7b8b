/*
 * Maps one row of form_simple_design: a named design with an alias, a description and design JSON,
 * plus creator and updater audit columns. The class comment ties the alias to a process model key,
 * so changing or reusing an alias changes which process model versions a delete would remove.
 * Creator and creation time are filled on insert, and updater and update time on update. pkVal
 * reports the id as the row's key.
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
 * 简易设计；别名同时是流程模型的key，删除时按别名删除流程模型的所有版本
 */
@ApiModel(value = "FormSimpleDesign对象", description = "简易设计")
@TableName(value = "form_simple_design")
public class FormSimpleDesign extends AutoFillModel<FormSimpleDesign> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    /**
     * Nothing in this class enforces uniqueness, so two rows with the same alias would point at
     * the same process model key.
     */
    @ApiModelProperty("别名")
    @TableField("ALIAS_")
    @JsonProperty("alias")
    private String alias;

    @ApiModelProperty("描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * Stored as raw text without parsing here; it is null until set.
     */
    @ApiModelProperty("设计内容")
    @TableField("DESIGN_JSON_")
    @JsonProperty("designJson")
    private String designJson;

    /**
     * Filled on insert only, so later updates keep the original creator and creation time.
     */
    @ApiModelProperty("创建人ID")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    @JsonProperty("createBy")
    private String createBy;

    @ApiModelProperty("创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    /**
     * Filled on update only, so a row that was inserted and never updated has a null updateBy and
     * updateTime.
     */
    @ApiModelProperty("更新人ID")
    @TableField(value = "UPDATE_BY_", fill = FieldFill.UPDATE)
    @JsonProperty("updateBy")
    private String updateBy;

    @ApiModelProperty("更新时间")
    @TableField(value = "UPDATE_TIME_", fill = FieldFill.UPDATE)
    @JsonProperty("updateTime")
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesignJson() {
        return designJson;
    }

    public void setDesignJson(String designJson) {
        this.designJson = designJson;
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
     * Gives the base model the id as the key value; it is null before an id is set or assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

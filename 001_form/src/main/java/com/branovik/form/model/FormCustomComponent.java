/*
 * Entity for a reusable custom component: its name, alias, description, content held as text,
 * audit columns and tenant id. It extends ResourceBaseModel and reports CUSTOM_COMPONENT from
 * getAuthModelType, which places the component under resource authorization. The audit columns
 * carry MyBatis-Plus fill strategies: creator and creation time are filled only on insert, and
 * updater and update time on insert and on every update. pkVal hands the generated id to the base
 * class.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.model.ResourceBaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 自定义组件：别名唯一，其使用权限由资源授权（customComponent）控制
 */
@ApiModel(value = "FormCustomComponent对象", description = "自定义组件")
public class FormCustomComponent extends ResourceBaseModel<FormCustomComponent> {

    /**
     * Fixed so the serialized form stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty(value = "别名")
    @TableField("ALIAS_")
    @JsonProperty("alias")
    private String alias;

    @ApiModelProperty(value = "描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * The content is stored as one opaque string; this class neither parses nor checks it.
     */
    @ApiModelProperty(value = "组件内容")
    @TableField("CONTENT_")
    @JsonProperty("content")
    private String content;

    /**
     * With FieldFill.INSERT, a registered MyBatis-Plus MetaObjectHandler supplies this value when
     * the row is inserted and leaves it untouched on update.
     */
    @ApiModelProperty(value = "创建人ID")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    @JsonProperty("createBy")
    private String createBy;

    @ApiModelProperty(value = "创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    /**
     * INSERT_UPDATE fills this value on insert as well as on update, so a new row already carries
     * updater and update time.
     */
    @ApiModelProperty(value = "更新人ID")
    @TableField(value = "UPDATE_BY_", fill = FieldFill.INSERT_UPDATE)
    @JsonProperty("updateBy")
    private String updateBy;

    @ApiModelProperty(value = "更新时间")
    @TableField(value = "UPDATE_TIME_", fill = FieldFill.INSERT_UPDATE)
    @JsonProperty("updateTime")
    private LocalDateTime updateTime;

    /**
     * The tenant id has no fill strategy, so its value is whatever the setter received.
     */
    @ApiModelProperty(value = "租户ID")
    @TableField("TENANT_ID_")
    @JsonProperty("tenantId")
    private String tenantId;

    /**
     * Returns the same constant for every instance, so code that holds only a ResourceBaseModel
     * can tell which resource kind it has.
     */
    @Override
    public ResourceModelType getAuthModelType() {
        return ResourceModelType.CUSTOM_COMPONENT;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns id as the primary key for the inherited model; it is null before an insert has
     * assigned one.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

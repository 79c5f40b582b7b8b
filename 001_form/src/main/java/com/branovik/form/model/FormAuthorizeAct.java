/*
 * Maps the detail row of an authorization grant: which model key it covers, the model's display
 * name, the granted rights held as JSON text, and the owning tenant. Every field is a String, so
 * rights stay unparsed until a caller reads them. The id is generated by MyBatis-Plus on insert,
 * and pkVal returns it to the inherited BaseModel.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One authorized model (or model category) of an authorization, with the rights granted on it,
 * linked to its header row through authorizeId.
 */
@ApiModel(value = "FormAuthorizeAct对象", description = "表单相关授权的模型及权限")
public class FormAuthorizeAct extends BaseModel<FormAuthorizeAct> {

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

    /**
     * 授权主表ID
     */
    @ApiModelProperty(value = "授权主表ID")
    @TableField("AUTHORIZE_ID_")
    @JsonProperty("authorizeId")
    private String authorizeId;

    /**
     * 模型别名，授权类型为对象分类时是分类ID
     */
    @ApiModelProperty(value = "模型别名或分类ID")
    @TableField("MODEL_KEY_")
    @JsonProperty("modelKey")
    private String modelKey;

    /**
     * 模型名称
     */
    @ApiModelProperty(value = "模型名称")
    @TableField("MODEL_NAME_")
    @JsonProperty("modelName")
    private String modelName;

    /**
     * 授予的权限，JSON 数组，如 ["use","edit"]
     */
    @ApiModelProperty(value = "权限内容，如 [\"use\",\"edit\"]")
    @TableField("RIGHT_CONTENT_")
    @JsonProperty("rightContent")
    private String rightContent;

    /**
     * 租户编号
     */
    @TableField("TENANT_ID_")
    @JsonProperty("tenantId")
    private String tenantId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    /**
     * Whether modelKey holds a model alias or a category id depends on the authorization type held
     * on the header row; this object alone cannot tell which.
     */
    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns the raw JSON text, such as ["use","edit"]. Checking for one right needs a JSON
     * parse, because a substring test for use would also match any longer right name that contains
     * it.
     */
    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    /**
     * The tenant column has no fill strategy in its annotation, unlike audit columns elsewhere in
     * this package.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns id as the primary-key value for the inherited BaseModel; it is null until a key has
     * been assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

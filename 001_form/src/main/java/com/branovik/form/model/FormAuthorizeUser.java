/*
 * Holds one grantee row of a form authorization. It records which owner gets the grant (id, name
 * and a rightType such as role, user or post), that owner's organization and tenant, and the
 * authorizeId of the record it belongs to. Every field is a stored column, mapped by MyBatis-Plus
 * to an upper-case name and by Jackson to a camelCase key, and there are no in-memory-only fields.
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

@ApiModel(value = "FormAuthorizeUser对象", description = "表单相关授权的用户")
public class FormAuthorizeUser extends BaseModel<FormAuthorizeUser> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 流程授权主表ID
     */
    @ApiModelProperty(value = "流程授权主表ID")
    @TableField("AUTHORIZE_ID_")
    @JsonProperty("authorizeId")
    private String authorizeId;

    /**
     * 授权对象ID
     */
    @ApiModelProperty(value = "授权对象ID")
    @TableField("OWNER_ID_")
    @JsonProperty("ownerId")
    private String ownerId;
    /**
     * 授权对象名称
     */
    @ApiModelProperty(value = "授权对象名称")
    @TableField("OWNER_NAME_")
    @JsonProperty("ownerName")
    private String ownerName;

    /**
     * 授权对象类型(角色,用户,岗位等)
     */
    @ApiModelProperty(value = "授权对象类型(角色,用户,岗位等)")
    @TableField("RIGHT_TYPE_")
    @JsonProperty("rightType")
    private String rightType;
    /**
     * Stored in OBJ_TYPE_ next to rightType. This class gives it no documented values and never
     * checks it against rightType.
     */
    @TableField("OBJ_TYPE_")
    @JsonProperty("objType")
    private String objType;

    /**
     * 所属组织ID
     */
    @TableField("AUTH_ORG_")
    @JsonProperty("authOrg")
    private String authOrg;

    /**
     * 所属组织名称
     */
    @TableField("AUTH_ORG_NAME_")
    @JsonProperty("authOrgName")
    private String authOrgName;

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

    /**
     * Links this row to its parent record's id. Nothing here checks that the parent exists, so the
     * link is only as sound as the code that sets it.
     */
    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Free text according to the API description (role, user, post and so on). The class accepts
     * any string, so code that matches on it must agree with the values the writers store.
     */
    public String getRightType() {
        return rightType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getAuthOrg() {
        return authOrg;
    }

    public void setAuthOrg(String authOrg) {
        this.authOrg = authOrg;
    }

    public String getAuthOrgName() {
        return authOrgName;
    }

    public void setAuthOrgName(String authOrgName) {
        this.authOrgName = authOrgName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Same primary-key handoff as FormAuthorize: returns id, which is null until it is set or
     * filled on insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Lists every stored field, unlike FormAuthorize's toString.
     */
    @Override
    public String toString() {
        return "FormAuthorizeUser{" +
            "id=" + id +
            ", authorizeId=" + authorizeId +
            ", ownerId=" + ownerId +
            ", ownerName=" + ownerName +
            ", rightType=" + rightType +
            ", objType=" + objType +
            ", authOrg=" + authOrg +
            ", authOrgName=" + authOrgName +
            ", tenantId=" + tenantId +
        "}";
    }
}

/*
 * Holds one form-authorization record. MyBatis-Plus maps the stored fields to upper-case columns,
 * and Jackson maps them to camelCase keys: id, description, target model, multiPle kind, creator
 * data and tenant. Four more fields are marked exist = false. They travel in memory and JSON but
 * are never read from or written to the table: two raw JSON strings and two lists of child user
 * and action rows. pkVal hands id to the base class as the primary key.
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@ApiModel(value = "FormAuthorize对象", description = "表单模块相关授权主表")
public class FormAuthorize extends BaseModel<FormAuthorize> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 授权说明
     */
    @ApiModelProperty(value = "授权说明")
    @TableField("AUTHORIZE_DESC_")
    @JsonProperty("authorizeDesc")
    private String authorizeDesc;
    /**
     * 授权对象
     */
    @ApiModelProperty(value = "授权对象")
    @TableField("AUTHORIZE_MODEL_")
    @JsonProperty("authorizeModel")
    private String authorizeModel;

    /**
     * 授权类型：1 对象，2 对象分类
     */
    @ApiModelProperty(value = "1：对象。 2： 对象分类")
    @TableField("MULTI_PLE")
    @JsonProperty("multiPle")
    private String multiPle;

    /**
     * 创建人ID
     */
    @ApiModelProperty(value = "创建人ID")
    @TableField("CREATE_BY_")
    @JsonProperty("createBy")
    private String createBy;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField("CREATOR_")
    @JsonProperty("creator")
    private String creator;

    /**
     * 创建时间
     */
    @TableField("CREATE_TIME_")
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    /**
     * 租户编号
     */
    @TableField("TENANT_ID_")
    @JsonProperty("tenantId")
    private String tenantId;

    /**
     * 操作授权用户json
     */
    @TableField(exist = false)
    private String authUserJson;
    /**
     * 操作权限模型json
     */
    @TableField(exist = false)
    private String authModelJson;

    /**
     * Not a column. It starts as an empty list so a new record can be appended to without a null
     * check, but the setter may replace it with any list, including null. Each FormAuthorizeUser
     * in it points back to this record through its own authorizeId.
     */
    @TableField(exist = false)
    List<FormAuthorizeUser> authorizeUserList = new ArrayList<>();
    /**
     * Same rules as the user list: in memory only, empty by default, and replaceable through its
     * setter.
     */
    @TableField(exist = false)
    List<FormAuthorizeAct> authorizeActList = new ArrayList<>();


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorizeDesc() {
        return authorizeDesc;
    }

    public void setAuthorizeDesc(String authorizeDesc) {
        this.authorizeDesc = authorizeDesc;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw string, so callers compare it as text against "1" (object) or "2" (object
     * category). No other value is rejected here.
     */
    public String getMultiPle() {
        return multiPle;
    }

    public void setMultiPle(String multiPle) {
        this.multiPle = multiPle;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Gives the base class id as the primary-key value. With ASSIGN_ID, MyBatis-Plus fills id on
     * insert when it is still null, so this can return null before the first save.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    public String getAuthorizeModel() {
        return authorizeModel;
    }

    public void setAuthorizeModel(String authorizeModel) {
        this.authorizeModel = authorizeModel;
    }

    /**
     * Raw JSON text that this class never parses or checks, and nothing here keeps it in step with
     * authorizeUserList.
     */
    public String getAuthUserJson() {
        return authUserJson;
    }

    public void setAuthUserJson(String authUserJson) {
        this.authUserJson = authUserJson;
    }

    public String getAuthModelJson() {
        return authModelJson;
    }

    public void setAuthModelJson(String authModelJson) {
        this.authModelJson = authModelJson;
    }

    public List<FormAuthorizeUser> getAuthorizeUserList() {
        return authorizeUserList;
    }

    /**
     * Stores the given reference itself, so later changes to the caller's list show up here.
     */
    public void setAuthorizeUserList(List<FormAuthorizeUser> authorizeUserList) {
        this.authorizeUserList = authorizeUserList;
    }

    public List<FormAuthorizeAct> getAuthorizeActList() {
        return authorizeActList;
    }

    public void setAuthorizeActList(List<FormAuthorizeAct> authorizeActList) {
        this.authorizeActList = authorizeActList;
    }

    /**
     * Prints only the seven listed fields. authorizeModel, both JSON strings and both child lists
     * are left out, so the output never shows the grants themselves.
     */
    @Override
    public String toString() {
        return "FormAuthorize{" +
            "id=" + id +
            ", authorizeDesc=" + authorizeDesc +
            ", createBy=" + createBy +
            ", creator=" + creator +
            ", createTime=" + createTime +
            ", multiPle=" + multiPle +
            ", tenantId=" + tenantId +
        "}";
    }
}

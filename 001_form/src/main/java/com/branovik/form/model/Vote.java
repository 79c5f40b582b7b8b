/*
 * Persistent vote entity mapped to the dg_vote table, one row per user and instance as kept by
 * VoteManagerImpl. The id is generated on insert when it is null, and pkVal exposes it to the base
 * model. The userName field is transient, and the State constants are the only voteState values
 * that the counts recognise.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

//投票器
@ApiModel(value = "DgVote对象", description = "投票器")
@TableName(value = "dg_vote")
public class Vote extends BaseModel<Vote> {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Key used with userId to find an existing vote on save, and the filter for vote counts.
     */
    @ApiModelProperty("实例ID")
    @TableField("INSTANCE_ID_")
    @JsonProperty("instanceId")
    private String instanceId;

    /**
     * Filled from the request context by the controller, never taken from the client body.
     */
    @ApiModelProperty("用户ID")
    @TableField("USER_ID_")
    @JsonProperty("userId")
    private String userId;

    /**
     * agree 赞成; oppose 反对
     */
    @ApiModelProperty("投票状态")
    @TableField("VOTE_STATE_")
    @JsonProperty("voteState")
    private String voteState;

    /**
     * Stored as given; the vote code shown does not filter on it.
     */
    @ApiModelProperty("租户ID")
    @TableField("TENANT_ID_")
    @JsonProperty("tenantId")
    private String tenantId;

    /**
     * exist = false keeps this field out of every select and insert, so it stays null unless code
     * sets it.
     */
    @TableField(exist = false)
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getVoteCount compares voteState against these two strings; a row holding any other value is
     * stored but counted in neither total.
     */
    public static class State{
        public final static String AGREE = "agree";
        public final static String OPPOSE = "oppose";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVoteState() {
        return voteState;
    }

    public void setVoteState(String voteState) {
        this.voteState = voteState;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Supplies the id as the primary key for the base model's record operations.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Leaves out userName because it is not a stored column.
        return "DgVote{" +
                "id=" + id +
                ", instanceId=" + instanceId +
                ", userId=" + userId +
                ", voteState=" + voteState +
                ", tenantId=" + tenantId +
                "}";
    }
}

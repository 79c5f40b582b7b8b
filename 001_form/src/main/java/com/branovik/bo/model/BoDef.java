/*
 * Persisted header of a business-object definition in form_bo_def, plus two non-column fields that
 * carry its entities. On read, BoDefManagerImpl.loadEnts puts every entity, flat, into ents and
 * the root into boEnt, with the root's descendants linked through childEntList. On save,
 * saveFormData reads ents from the posted JSON and then walks each entity's children.
 */
package com.branovik.bo.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务对象定义：别名、描述，及其主实体（子实体挂在主实体下）
 */
@ApiModel(value = "BoDef对象", description = "业务对象定义")
@TableName("form_bo_def")
public class BoDef extends BaseModel<BoDef> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID has MyBatis-Plus fill in a generated key on insert when this field is null.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("别名")
    @TableField("ALIAS_")
    @JsonProperty("alias")
    private String alias;

    @ApiModelProperty("描述")
    @TableField("DESCRIPTION_")
    @JsonProperty("description")
    private String description;

    /**
     * 主实体，含子实体及属性；由 BoDefManager.getByDefId / getByAlias 装载
     */
    @TableField(exist = false)
    private BoEnt boEnt;

    /**
     * 提交的定义 JSON 中的实体列表（主实体与子实体平铺）
     */
    @TableField(exist = false)
    private List<BoEnt> ents = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BoEnt getBoEnt() {
        return boEnt;
    }

    public void setBoEnt(BoEnt boEnt) {
        this.boEnt = boEnt;
    }

    public List<BoEnt> getEnts() {
        return ents;
    }

    public void setEnts(List<BoEnt> ents) {
        this.ents = ents;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

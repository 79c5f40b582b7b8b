/*
 * Maps one row of form_tag_relation, linking a form key to one tag, with the tag's key and display
 * name stored on the row. A form with several tags therefore has several rows. It extends
 * BaseModel rather than AutoFillModel and has no audit columns. pkVal reports the id as the row's
 * key.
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

/**
 * 表单和标签关联：一行是一个表单（formKey）的一个标签
 */
@ApiModel(value = "FormTagRelation对象", description = "表单和标签关联表")
@TableName(value = "form_tag_relation")
public class FormTagRelation extends BaseModel<FormTagRelation> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("表单key")
    @TableField("FORM_KEY_")
    @JsonProperty("formKey")
    private String formKey;

    /**
     * Nothing here prevents the same formKey and tagKey pair from being stored twice.
     */
    @ApiModelProperty("标签key")
    @TableField("TAG_KEY_")
    @JsonProperty("tagKey")
    private String tagKey;

    /**
     * Kept as its own column; nothing here ties it to the tag's current name.
     */
    @ApiModelProperty("标签名称")
    @TableField("TAG_NAME_")
    @JsonProperty("tagName")
    private String tagName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Gives the base model the id as the key value; it is null before an id is set or assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

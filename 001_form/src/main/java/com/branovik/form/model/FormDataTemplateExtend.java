/*
 * Maps one row of form_data_template_extend, which holds a data template's reminder settings as
 * one JSON text next to the template id. The class has only getters and setters, and pkVal reports
 * the id as the row's key.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 表单列表提醒扩展字段信息：一个数据模板一行
 */
@ApiModel(value = "FormDataTemplateExtend对象", description = "表单列表提醒扩展字段信息")
@TableName("form_data_template_extend")
public class FormDataTemplateExtend extends BaseModel<FormDataTemplateExtend> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the key on insert when it is null, so callers need not
     * set it first.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    @ApiModelProperty("数据模板id")
    @TableField("DATA_TEMPLATE_ID_")
    private String formDataTemplateId;

    /**
     * Stored as raw text: nothing here parses or validates the JSON, so readers must handle null
     * or malformed content.
     */
    @ApiModelProperty("提醒设置（JSON）")
    @TableField("JSON_")
    private String json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormDataTemplateId() {
        return formDataTemplateId;
    }

    public void setFormDataTemplateId(String formDataTemplateId) {
        this.formDataTemplateId = formDataTemplateId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Gives the base model the id as the key value; it is null until an id is set or assigned on
     * insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}

/*
 * Plain carrier for a form sent in for saving: identity, key, description, category and form type.
 * It has no persistence annotations, so it maps to no table of its own, and its values reach the
 * template only through the property copy.
 */
package com.branovik.form.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 提交的表单信息；保存时按同名属性复制到表单模板（FormDefinitionTemplate）
 */
@ApiModel(value = "Form对象", description = "表单信息")
public class Form {

    /**
     * Callers can tell creating a form from updating one by whether this id is empty.
     */
    @ApiModelProperty(value = "表单ID，新建时为空")
    private String id;

    @ApiModelProperty(value = "表单名称")
    private String name;

    @ApiModelProperty(value = "表单key")
    private String formKey;

    @ApiModelProperty(value = "表单描述")
    private String desc;

    /**
     * The category id and the category name travel as two separate strings, with no check that
     * they match.
     */
    @ApiModelProperty(value = "分类ID")
    private String typeId;

    @ApiModelProperty(value = "分类名称")
    private String typeName;

    /**
     * formType is free text; values other than pc or mobile are not rejected here.
     */
    @ApiModelProperty(value = "表单类型（pc、mobile）")
    private String formType;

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

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }
}

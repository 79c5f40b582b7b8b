/*
 * Maps one form field to a data list field, together with the form's value, as three string
 * properties. Jackson ignores any unknown JSON keys when it binds this class, so extra keys in a
 * request are dropped without failing.
 */
package com.branovik.form.param;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 管理查询数组
 * 
 */
@ApiModel(description ="管理查询数组")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectParam {

    @ApiModelProperty(name="selectField",notes="表单字段")
    private String selectField;

    /**
     * The name is spelled bindSelectd in the field, accessors and Swagger name, so JSON must use
     * that exact key.
     */
    @ApiModelProperty(name="bindSelectd",notes="数据列表字段")
    private String bindSelectd;

    @ApiModelProperty(name="selectValue",notes="表单值")
    private String selectValue;

    public String getSelectField() {
        return selectField;
    }

    public void setSelectField(String selectField) {
        this.selectField = selectField;
    }

    public String getBindSelectd() {
        return bindSelectd;
    }

    public void setBindSelectd(String bindSelectd) {
        this.bindSelectd = bindSelectd;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}

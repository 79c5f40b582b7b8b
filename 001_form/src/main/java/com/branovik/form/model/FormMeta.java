/*
 * Carries a form design's JSON and its revision number between callers. It has no MyBatis-Plus
 * table annotations, so it maps to no table, and both fields are null until set.
 */
package com.branovik.form.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 表单设计：设计内容（JSON）及其修订号；保存后 rev 为保存后的修订号
 */
@ApiModel(value = "FormMeta对象", description = "表单设计")
public class FormMeta {

    @ApiModelProperty(value = "表单设计内容（JSON）")
    private String formHtml;

    @ApiModelProperty(value = "修订号")
    private Integer rev;

    public String getFormHtml() {
        return formHtml;
    }

    public void setFormHtml(String formHtml) {
        this.formHtml = formHtml;
    }

    public Integer getRev() {
        return rev;
    }

    public void setRev(Integer rev) {
        this.rev = rev;
    }
}

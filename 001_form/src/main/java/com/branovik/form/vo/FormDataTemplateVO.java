/*
 * Carries the PC and mobile template HTML of a form list as plain strings, described for Swagger
 * API documentation; both stay null until set.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 表单列表模板
 *
 */
@ApiModel("表单列表模板入参")
public class FormDataTemplateVO {

    /**
     * pc模版
     */
    @ApiModelProperty("PC端模版")
    private String templateHtml;

    /**
     * 移动端模版
     */
    @ApiModelProperty("移动端模版")
    private String mobileTemplateHtml;

    public String getTemplateHtml() {
        return templateHtml;
    }

    /**
     * Stores the given value as is, null included, and nothing checks the HTML.
     */
    public void setTemplateHtml(String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public String getMobileTemplateHtml() {
        return mobileTemplateHtml;
    }

    public void setMobileTemplateHtml(String mobileTemplateHtml) {
        this.mobileTemplateHtml = mobileTemplateHtml;
    }
}

/*
 * Adds a list of bo modelling ids to every Form property, so one copy request can carry both. The
 * list stays null unless set.
 */
package com.branovik.form.param;

import com.branovik.form.model.Form;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 用于表单复制的vo
 */
public class CopyFormVo extends Form {
    @ApiModelProperty(name="boDefList" ,notes="bo建模id列表")
    private List<String> boDefList;

    public List<String> getBoDefList() {
        return boDefList;
    }

    public void setBoDefList(List<String> boDefList) {
        this.boDefList = boDefList;
    }
}

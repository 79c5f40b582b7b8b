/*
 * Plain data holder for one form listing entry: six string properties exposed through getters and
 * setters, with Swagger annotations documenting each for the API model.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 表单服务能力
 * </pre>
 *
 */
@ApiModel("表单服务")
public class DataTemplateVo {

    @ApiModelProperty(name = "id", notes = "表单列表id")
    private String id;

    @ApiModelProperty(name = "alias", notes = "表单列表别名")
    private String alias;

    @ApiModelProperty(name = "name", notes = "表单列表名稱")
    private String name;

    /**
     * boDefAlias and boDefId are set independently; nothing here keeps them pointing at the same
     * modeling definition.
     */
    @ApiModelProperty(name = "boDefAlias", notes = "建模别名")
    private String boDefAlias;

    @ApiModelProperty(name = "boDefId", notes = "建模id")
    private String boDefId;


    @ApiModelProperty(name = "formKey", notes = "表单别名")
    private String formKey;

    /**
     * Accessors only read and write the field, with no validation, trimming or null checks, so any
     * value including null is stored and returned as given.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoDefId() {
        return boDefId;
    }

    public void setBoDefId(String boDefId) {
        this.boDefId = boDefId;
    }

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

    public String getBoDefAlias() {
        return boDefAlias;
    }

    public void setBoDefAlias(String boDefAlias) {
        this.boDefAlias = boDefAlias;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

}

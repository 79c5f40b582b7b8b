/*
 * Request body naming the form data template to copy and the name and alias its copy should get.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

/**
 * <pre>
 * 经济作物修改复制发布列表
 * </pre>
 */
@ApiModel(value = "经济作物发布列表修改状态Vo", description = "经济作物发布列表修改状态Vo")
public class FormDataTemplateCopyVO {

    @ApiModelProperty(value = "需要复制的数据id")
    @NotEmpty
    private String formDataTemplateId;

    @ApiModelProperty(value = "复制后新的名称")
    @NotEmpty
    private String newName;

    @ApiModelProperty(value = "复制后新的别名")
    @NotEmpty
    private String newAlias;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getFormDataTemplateId() {
        return formDataTemplateId;
    }

    public void setFormDataTemplateId(String formDataTemplateId) {
        this.formDataTemplateId = formDataTemplateId;
    }

    public String getNewAlias() {
        return newAlias;
    }

    public void setNewAlias(String newAlias) {
        this.newAlias = newAlias;
    }
}

/*
 * Response object for one business data template: it takes the template's fields from
 * DataTemplateVo and adds a list of display fields.
 */
package com.branovik.form.param;

import com.branovik.form.model.DisplayField;
import com.branovik.form.vo.DataTemplateVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 业务数据模板相关信息：模板的 id、别名、名称、建模、表单key，按需附带显示字段
 */
@ApiModel("业务数据模板相关信息")
public class BpmDataTemplateInfoVo extends DataTemplateVo {

    /**
     * Stays null unless getBpmDataTemplateInfo is asked for display fields.
     */
    @ApiModelProperty(name = "displayFields", notes = "显示字段，needDisplayFileds 为 true 时返回")
    private List<DisplayField> displayFields;

    public List<DisplayField> getDisplayFields() {
        return displayFields;
    }

    public void setDisplayFields(List<DisplayField> displayFields) {
        this.displayFields = displayFields;
    }
}

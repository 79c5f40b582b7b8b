/*
 * Query object for the rows of one data template: the template id and a summary flag, plus the
 * paging, conditions and sorter inherited from QueryFilter, where each condition names a display
 * field.
 */
package com.branovik.form.param;

import com.branovik.base.query.QueryFilter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 业务数据模板查询对象：数据模板id、是否汇总，以及分页、条件（property 为显示字段名）和排序
 */
@ApiModel("业务数据模板查询对象")
public class DataTemplateQueryVo extends QueryFilter<Object> {

    @ApiModelProperty(name = "templateId", notes = "数据模板id")
    private String templateId;

    @ApiModelProperty(name = "summary", notes = "是否汇总")
    private boolean summary;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isSummary() {
        return summary;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }
}

/*
 * Request body for tagging forms: one map of tag key to tag name applied to a list of form keys,
 * shaped like the tag map and key list that FormTagRelationManagerImpl.saveFormTagRelation takes.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(value = "FormTemplateTagVO对象", description = "表单设置标签")
public class FormTemplateTagVO {

    @ApiModelProperty("标签，key 为标签key，value 为标签名称")
    private Map<String, String> tags;

    @ApiModelProperty("要设置标签的表单key")
    private List<String> formKeys;

    /**
     * Returns the stored map itself, not a copy, so changes made by callers show up in this
     * object.
     */
    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public List<String> getFormKeys() {
        return formKeys;
    }

    public void setFormKeys(List<String> formKeys) {
        this.formKeys = formKeys;
    }
}

/*
 * REST endpoints for form tags under /form/tagRelation/v1/: one reads the tags of a single form
 * key as a map, the other assigns tags to many form keys in one request. Both delegate to the
 * inherited baseService manager, with FormTemplateTagVO carrying the two lists for the write.
 */
package com.branovik.form.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.form.model.FormTagRelation;
import com.branovik.form.persistence.manager.FormTagRelationManager;
import com.branovik.form.vo.FormTemplateTagVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：表单标签 控制器定义
 * </pre>
 */
@RestController
@RequestMapping("/form/tagRelation/v1/")
@Api(tags = "表单标签")
@ApiGroup(group = "group_form")
public class FormTagRelationController extends BaseController<FormTagRelationManager, FormTagRelation> {

    /**
     * The form key is taken from the last path segment, for example /tags/abc gives formKey abc.
     */
    @GetMapping("/tags/{formKey}")
    @ApiOperation(value="设置标签",httpMethod = "POST",notes = "设置标签")
    public Map<String, String> getTagsByFormKey(@PathVariable String formKey) {
        // The manager's map is returned as the response body without a CommonResult wrapper.
        return baseService.getTagsByFormKey(formKey);
    }

    @PostMapping("setTags")
    @ApiOperation(value="设置标签",httpMethod = "POST",notes = "设置标签")
    public CommonResult<String> setTags(@ApiParam(name="id", value="表单对象主键", required=true) @RequestBody FormTemplateTagVO formTemplateTagVO) throws Exception{
        // Tags and form keys arrive as two separate lists in the body and are passed in that
        // order; how they are paired is left to the manager.
        baseService.saveFormTagRelation(formTemplateTagVO.getTags(),formTemplateTagVO.getFormKeys());
        return CommonResult.ok().message("设置成功");
    }
}

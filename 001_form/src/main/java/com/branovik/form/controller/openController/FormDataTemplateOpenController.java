/*
 * Gives external callers access to data templates (data views): paged listing of the templates
 * themselves, lookup of template info by alias, paged listing of the data one template shows, and
 * saving a template draft. Every endpoint delegates to the injected FormDataTemplateManager; the
 * controller only sets a default sort, resolves a template id to its entity, and copies a view
 * object into a draft entity before handing it over.
 */
package com.branovik.form.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.model.FormDataTemplateDraft;
import com.branovik.form.param.BpmDataTemplateInfoVo;
import com.branovik.form.param.DataTemplateQueryVo;
import com.branovik.form.persistence.manager.FormDataTemplateManager;
import com.branovik.form.vo.FormDataTemplateDraftVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 对象 数据视图接口 处理器
 */
@RestController

@RequestMapping("/${openApi.prefix}/form/dataTemplate/v1/")
@Api(tags = "数据视图接口(业务数据模板)(对外接口)")
@ApiGroup(group = "group_form")
@OpenApi(moduleName = "form模块",function = "数据视图接口(业务数据模板)")
public class FormDataTemplateOpenController {

    @Autowired
    FormDataTemplateManager formDataTemplateManager;

    @RequestMapping(value = "listToJson", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "业务数据模板列表(分页条件查询)数据", httpMethod = "POST", notes = "业务数据模板列表(分页条件查询)数据")
    @OpenApi(description = "业务数据模板列表(分页条件查询)数据")
    public CommonResult listToJson(@ApiParam(name = "queryFilter",value = "通用查询对象") @RequestBody QueryFilter queryFilter) throws Exception{
        // Registers descending CREATE_TIME_ as the default ordering on the caller's own filter
        // object, so it must be set before query runs for the listing to use it.
        queryFilter.setDefaultSort("CREATE_TIME_",Direction.DESC);
        PageList<FormDataTemplate> bpmDataTemplates = formDataTemplateManager.query(queryFilter);
        return new CommonResult().value(bpmDataTemplates);
    }

    @RequestMapping(value = "getBpmDataTemplateInfo", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据表单key获取业务数据模板相关信息", httpMethod = "GET", notes = "根据表单key获取业务数据模板相关信息")
    @OpenApi(description = "根据表单key获取业务数据模板相关信息")
    public CommonResult<BpmDataTemplateInfoVo> getBpmDataTemplateInfo(
            @ApiParam(name = "alias",value = "数据报表别名",required = true) @RequestParam String alias,
            @ApiParam(name = "needDisplayFileds",value = "是否需要显示字段") @RequestParam Optional<Boolean> needDisplayFileds) throws Exception{
        // needDisplayFileds may be omitted and then reaches the manager as an empty Optional; the
        // manager builds the whole CommonResult, so this endpoint adds no wrapping of its own.
        return formDataTemplateManager.getBpmDataTemplateInfo(alias, needDisplayFileds);
    }

    @RequestMapping(value = "listJson", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "业务数据模板列表(分页条件查询)数据", httpMethod = "POST", notes = "业务数据模板列表(分页条件查询)数据")
    @OpenApi(description = "业务数据模板列表(分页条件查询)数据")
    public CommonResult listJson(@ApiParam(name = "queryFilter",value = "业务数据模板查询对象" ) @RequestBody DataTemplateQueryVo dataTemplateQueryVo) throws Exception{
        // The template is loaded first by the id inside the query object, because getList needs
        // the template entity rather than its id; the same query object then serves as the filter,
        // together with its own summary flag.
        FormDataTemplate template = formDataTemplateManager.get(dataTemplateQueryVo.getTemplateId());
        // The value returned by getList is unwrapped with get() before becoming the response
        // value, and anything that call throws propagates out of the endpoint.
        PageList pageList =  formDataTemplateManager.getList(template, dataTemplateQueryVo, dataTemplateQueryVo.isSummary()).get();
        return new CommonResult().value(pageList);
    }


    @RequestMapping(value = "boSaveDraft", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存业务模板草稿", httpMethod = "POST", notes = "保存业务模板草稿")
    @OpenApi(description = "保存业务模板草稿")
    public CommonResult<String> boSaveDraft(@ApiParam(name = "dataTemplateDraft",value = "数据报表草稿",required = true)
                                               @RequestBody FormDataTemplateDraftVo dataTemplateDraftVo) throws Exception {
        String resultMsg = "保存草稿成功";
        FormDataTemplateDraft dataTemplateDraft = new FormDataTemplateDraft();
        // copyProperties copies each property with a matching name and compatible type from the
        // view object into the new entity; entity properties with no counterpart keep their
        // initial values.
        BeanUtils.copyProperties(dataTemplateDraftVo,dataTemplateDraft);
        formDataTemplateManager.boSaveDraft(dataTemplateDraft);
        // The fixed success message is returned only after boSaveDraft completes; if it throws,
        // the exception propagates and no result is built.
        return new CommonResult<>(true,resultMsg);
    }

}

/*
 * Exposes business-object data over an open HTTP API: each endpoint takes a modeling alias from
 * the path and passes the raw request pieces straight to the inherited baseService, returning
 * whatever it produces. Save and edit both forward the JSON body text unparsed, delete forwards
 * the id string as it is, and list pairs the alias with an entity name and a query filter. The URL
 * prefix is resolved from the openApi.prefix configuration property.
 */
package com.branovik.form.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.form.service.BoDefIService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对象 业务对象定义 处理器
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/bo/def/v1/")
@Api(tags = "业务对象定义(对外接口)")
@ApiGroup(group = "group_form")
@OpenApi(moduleName = "form模块",function = "表单管理")
public class BoDefOpenController extends BaseController<BoDefManager, BoDef> {

    @Autowired
    BoDefIService boDefService;

    /**
     * The body is read as a plain String, so no JSON binding or validation happens here;
     * interpreting boData against the model named by boAlias is left to saveBo, and any exception
     * it throws propagates out of the endpoint.
     */
    @RequestMapping(value = "saveBo/{boAlias}", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存业务数据信息。", httpMethod = "POST", notes = "保存业务数据信息")
    @OpenApi(description = "保存业务数据信息")
    public CommonResult<String> saveBo(@ApiParam(name = "boAlias", value = "建模别名", required = true)@PathVariable("boAlias")String boAlias,
                                          @ApiParam(name = "boData", value = "业务数据", required = true) @RequestBody String boData) throws Exception {
        return baseService.saveBo(boData,boAlias);
    }
    /**
     * ids arrives as a single request parameter string and is forwarded without splitting or
     * checks, so an empty or malformed value is handled, or rejected, only by deleteBo.
     */
    @RequestMapping(value = "deleteBo/{boAlias}", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据id删除业务信息。", httpMethod = "POST", notes = "根据id删除业务信息")
    @OpenApi(description = "根据id删除业务信息")
    public CommonResult<String> deleteBo(@ApiParam(name = "ids", value = "主键id", required = true) @RequestParam String ids,
                                            @ApiParam(name = "boAlias", value = "建模别名", required = true)@PathVariable("boAlias")String boAlias) throws Exception {
        return baseService.deleteBo(ids,boAlias);
    }
    /**
     * Editing is routed to the same saveBo call as the save endpoint with the same arguments, so
     * for an identical body and alias both endpoints behave identically; any difference between
     * creating and updating has to come from the content of boData.
     */
    @RequestMapping(value = "editBo/{boAlias}", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据id编辑业务信息。", httpMethod = "POST", notes = "根据id编辑业务信息")
    @OpenApi(description = "根据id编辑业务信息")
    public CommonResult<String> editBo(@ApiParam(name = "boData", value = "业务数据", required = true) @RequestBody String boData ,
                                          @ApiParam(name = "boAlias", value = "建模别名", required = true)@PathVariable("boAlias")String boAlias) throws Exception {
        return baseService.saveBo(boData,boAlias);
    }

    /**
     * The filter is typed to BoDef but rows come back as plain maps, because they belong to the
     * entity named by boEntName within the model boAlias; boEntName is a required query parameter,
     * so a request without it is rejected before the service runs.
     */
    @RequestMapping(value = "list/{boAlias}", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取bo实体列表（带分页信息）", httpMethod = "POST", notes = "获取bo实体列表")
    @OpenApi(description = "获取bo实体列表（带分页信息）")
    public PageList<Map<String, Object>> listJsonByAlias(@ApiParam(name = "queryFilter",value = "通用查询对象")@RequestBody QueryFilter<BoDef> queryFilter,
                                                            @ApiParam(name = "boAlias", value = "建模别名", required = true) @PathVariable("boAlias")String boAlias ,
                                                            @ApiParam(name = "boEntName", value = "实体名称", required = true) @RequestParam String boEntName) throws Exception {
        return baseService.listJsonByAlias(boAlias,boEntName,queryFilter);
    }
}

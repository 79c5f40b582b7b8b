/*
 * Serves tree-shaped data for a custom dialog over the open API by forwarding the dialog alias, a
 * dynamic field parameter and an optional parent id to CustomDialogManager, then wrapping the
 * returned list in a CommonResult.
 */
package com.branovik.form.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.form.persistence.manager.CustomDialogManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  接口类 自定义对话框定义
 *
 */
@RestController
@RequestMapping("/${openApi.prefix}/form/customDialog/v1/")
@Api(tags = "自定义对话框(对外接口)")
@ApiGroup(group = "group_form")
@OpenApi(moduleName = "form模块",function = "自定义对话框")
public class CustomDialogOpenController {

    @Resource
    CustomDialogManager customDialogManager;

    /**
     * alias and mapParam are required query parameters, while parentId may be omitted and then
     * arrives as null; mapParam is taken as one string and passed on unparsed.
     */
    @RequestMapping(value = "getTreeData", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "取得树形数据。", httpMethod = "GET", notes = "取得树形数据。")
    @OpenApi(description = "取得树形数据")
    public CommonResult getTreeData(@ApiParam(name = "alias", value = "别名")@RequestParam String alias,
                                       @ApiParam(name = "parentId", value = "父id值")@RequestParam (required = false) String parentId,
                                       @ApiParam(name = "mapParam", value = "动态传入的字段")@RequestParam  String mapParam) throws Exception {
        // The manager takes mapParam before parentId, the reverse of this method's parameter
        // order, so keep that order when changing the call.
        List res = customDialogManager.getTreeData(alias, mapParam, parentId);
        // The untyped list becomes the result value as returned; an empty list still produces a
        // result, and exceptions from the manager propagate instead.
        return new CommonResult().value(res);
    }
}

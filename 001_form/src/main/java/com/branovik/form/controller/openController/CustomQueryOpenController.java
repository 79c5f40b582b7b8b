/*
 * Runs a linked-data query for external callers: the alias, the raw query text from the body and
 * the page number are handed, still wrapped in Optional, to CustomQueryManager.doQuery, and the
 * page list it returns becomes the value of a CommonResult.
 */
package com.branovik.form.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.form.persistence.manager.CustomQueryManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  接口类 关联数据
 */
@RestController

@RequestMapping("/${openApi.prefix}/form/customQuery/v1/")
@Api(tags = "关联数据(对外接口)")
@ApiGroup(group = "group_form")
@OpenApi(moduleName = "form模块",function = "关联数据")
public class CustomQueryOpenController {

    @Autowired
    CustomQueryManager customQueryManager;

    /**
     * Each input is declared as Optional, so Spring supplies an empty Optional instead of null
     * when alias, page or the body is missing, and choosing defaults for absent values is left
     * entirely to doQuery.
     */
    @RequestMapping(value = "doQuery", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "", httpMethod = "POST", notes = "")
    @OpenApi(description = "查询")
    public CommonResult doQuery(@ApiParam(name = "alias",value = "别名",required = false)@RequestParam( required = false)Optional<String> alias,
                                   @ApiParam(name = "queryData",value = "")@RequestBody Optional<String> queryData,
                                   @ApiParam(name = "page",value = "",required = false)@RequestParam( required = false)Optional<Integer> page) throws Exception {
        // The PageList is passed through unchanged; no paging, filtering or conversion is applied
        // in this controller.
        PageList pageList = customQueryManager.doQuery(alias,queryData,page);
        return new CommonResult().value(pageList);
    }

}

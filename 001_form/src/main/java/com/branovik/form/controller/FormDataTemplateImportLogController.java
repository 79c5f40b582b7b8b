/*
 * Exposes form list import log records for paged querying, detail lookup and saving, with each
 * endpoint a single call on the inherited FormDataTemplateImportLogManager. Results of the detail
 * and save calls are wrapped in CommonResult, while the paged list is returned directly.
 */
package com.branovik.form.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.form.model.FormDataTemplateImportLog;
import com.branovik.form.persistence.manager.FormDataTemplateImportLogManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：表单列表导入日志记录 处理器
 * </pre>
 */
@RestController
@RequestMapping("/form/formDataTemplateImportLog/v1/")
@Api(tags = { "数据视图接口(业务数据模板)" })
@ApiGroup(group = { "group_form" })
public class FormDataTemplateImportLogController extends BaseController<FormDataTemplateImportLogManager, FormDataTemplateImportLog> {

	/**
	 * 表单列表导入日志记录(分页条件查询)数据
	 * @param queryFilter
	 * @return
	 * @throws Exception
	 */
    @RequestMapping(value = "listJson", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "表单列表导入日志记录(分页条件查询)数据", httpMethod = "POST", notes = "表单列表导入日志记录(分页条件查询)数据")
    public PageList<FormDataTemplateImportLog> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FormDataTemplateImportLog> queryFilter) throws Exception {
        // The typed QueryFilter carries paging and conditions; the PageList comes back unwrapped.
        return baseService.query(queryFilter);
    }

	/**
	 * 根据id获取表单列表导入日志记录数据详情
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "getDetail", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "根据id获取表单列表导入日志记录数据详情", httpMethod = "GET", notes = "根据id获取表单列表导入日志记录数据详情")
    public CommonResult<FormDataTemplateImportLog> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)@RequestParam(required = true) String id) throws Exception {
        // Returns ok with whatever getDetail gives for the id, including when no record has that
        // id.
        return CommonResult.ok().value(baseService.getDetail(id));
    }
    
	/**
	 * 新增,更新表单列表导入日志记录数据
	 * @param formDataTemplateImportLog
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "save", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "新增,更新表单列表导入日志记录数据", httpMethod = "POST", notes = "新增,更新表单列表导入日志记录数据")
    public CommonResult<String> save(@ApiParam(name = "FormDataTemplateImportLog", value = "表单列表导入日志记录对象", required = true)@RequestBody FormDataTemplateImportLog formDataTemplateImportLog) throws Exception {
        // Chosen before createOrUpdate runs, so a blank incoming id reports an add and any other
        // id reports an update.
        String msg = StringUtil.isEmpty(formDataTemplateImportLog.getId()) ? "添加表单列表导入日志记录成功" : "更新表单列表导入日志记录成功" ;
        // One call both inserts and updates; any exception it throws passes out of the method, so
        // no success message is sent.
        baseService.createOrUpdate(formDataTemplateImportLog);
        return CommonResult.ok().message(msg);
    }

}

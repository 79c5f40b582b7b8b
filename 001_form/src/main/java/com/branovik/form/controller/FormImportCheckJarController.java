/*
 * REST endpoints for FormImportCheckJar records under /form/formImportCheckJar/v1, offering paged
 * listing, fetching by id, create-or-update and bulk delete. Every endpoint goes through the
 * injected formImportCheckJarManager field, not the inherited baseService.
 */
package com.branovik.form.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.form.model.FormImportCheckJar;
import com.branovik.form.persistence.manager.FormImportCheckJarManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * form_import_check_jar 终端Controller
 *
 */
@RestController
@RequestMapping("/form/formImportCheckJar/v1")
@Api(tags = "formImportCheckJarController")
public class FormImportCheckJarController extends BaseController<FormImportCheckJarManager, FormImportCheckJar> {
	/**
	 * All four endpoints below call this field directly.
	 */
	@Resource
	FormImportCheckJarManager formImportCheckJarManager;

	/**
	 * 获取form_import_check_jar列表
	 *
	 * @param queryFilter 请求参数
	 * @return PageList<FormImportCheckJar> 列表信息
	 */
	@PostMapping("/listJson")
	@ApiOperation(value = "form_import_check_jar数据列表", httpMethod = "POST", notes = "获取form_import_check_jar列表")
	public PageList<FormImportCheckJar> list(@ApiParam(name = "queryFilter", value = "查询对象")
											 @RequestBody QueryFilter queryFilter) throws Exception {
		// The raw QueryFilter is passed to the manager's query, which applies the paging and
		// returns the page.
		return formImportCheckJarManager.query(queryFilter);
	}

	/**
	 * 获取form_import_check_jar明细
	 *
	 * @param id
	 * @return FormImportCheckJar 明细信息
	 */
	@GetMapping("/getJson")
	@ApiOperation(value = "form_import_check_jar数据详情", httpMethod = "GET", notes = "form_import_check_jar数据详情")
	public FormImportCheckJar get(@ApiParam(name = "id", value = "业务对象主键", required = true)
								  @RequestParam String id) throws Exception {
		// Returns whatever the manager finds for the id, with no extra wrapping.
		return formImportCheckJarManager.get(id);
	}

	/**
	 * 新增,更新form_import_check_jar数据
	 *
	 * @param formImportCheckJar 实体对象
	 * @return CommonResult<String>
	 */
	@PostMapping("save")
	@ApiOperation(value = "新增,更新form_import_check_jar数据", httpMethod = "POST", notes = "新增,更新form_import_check_jar数据")
	public CommonResult<String> save(@ApiParam(name = "formImportCheckJar", value = "form_import_check_jar业务对象", required = true)
									 @RequestBody FormImportCheckJar formImportCheckJar) throws Exception {
		String msg = "添加form_import_check_jar成功";
		// An empty id marks a new record to create; any other id is treated as an update of an
		// existing row, and the message changes to match.
		if (StringUtil.isEmpty(formImportCheckJar.getId())) {
			formImportCheckJarManager.create(formImportCheckJar);
		} else {
			formImportCheckJarManager.update(formImportCheckJar);
			msg = "更新form_import_check_jar成功";
		}
		// This constructor carries only the message text; failures in create or update surface as
		// exceptions before this point.
		return new CommonResult<>(msg);
	}

	/**
	 * 批量删除form_import_check_jar记录
	 *
	 * @param ids 主键数组
	 * @return CommonResult<String>
	 */
	@DeleteMapping("/remove")
	@ApiOperation(value = "批量删除form_import_check_jar记录", httpMethod = "DELETE", notes = "批量删除form_import_check_jar记录")
	public CommonResult<String> removes(@ApiParam(name = "ids", value = "业务主键数组,多个业务主键之间用逗号分隔", required = true)
										@RequestParam String... ids) throws Exception {
		// The id array is passed to removeByIds as it arrived, deleting all listed records in one
		// call.
		formImportCheckJarManager.removeByIds(ids);
		return new CommonResult<>(true, "批量删除成功");
	}


}

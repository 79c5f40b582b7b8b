/*
 * REST endpoints under /form/formUrlForm/v1/ for URL forms and their versions: paged query, detail
 * lookup, create or update, publishing, new versions, choosing the main version, removing main or
 * other versions, JSON export and import. Every endpoint delegates to the manager, reached either
 * as the inherited baseService or as the injected formUrlFormManager field; both are of type
 * FormUrlFormManager, and which one an endpoint uses varies. Import takes two requests:
 * importCheck receives the multipart upload, and importSave later works from a cached file id with
 * a confirmation flag. Most writes return a CommonResult message, while a few lookups return the
 * entity directly.
 */
package com.branovik.form.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.form.model.FormUrlForm;
import com.branovik.form.persistence.manager.FormUrlFormManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/form/formUrlForm/v1/")
public class FormUrlFormController extends BaseController<FormUrlFormManager, FormUrlForm> {

	/**
	 * Injected by type alongside the inherited baseService; querList, newVersion, publish,
	 * setDefaultVersion, export and import call through this field.
	 */
	@Resource
	FormUrlFormManager formUrlFormManager;

	/**
	 * Optional request parameters let the three filters be left out; an absent parameter arrives
	 * as Optional.empty rather than null.
	 */
	@PostMapping("querList")
	@ApiOperation(value = "分页查询", httpMethod = "POST", notes = "分页查询")
	public PageList<FormUrlForm> querList(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter queryFilter,
			@ApiParam(name = "formType", value = "表单类型") @RequestParam Optional<String> formType,
			@ApiParam(name = "status", value = "是否发布") @RequestParam Optional<String> status,
			@ApiParam(name = "formKey", value = "表单key") @RequestParam Optional<String> formKey) throws Exception {

		// The manager takes the filters in a different order from the method signature: formKey
		// first, then formType, then status.
		return formUrlFormManager.querList(queryFilter, formKey, formType, status);
	}

	/**
	 * 获取实体信息
	 * 
	 * @param id
	 *            主键
	 * @return
	 */
	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取URL表单管理数据详情", httpMethod = "GET", notes = "根据id获取URL表单管理数据详情")
	public CommonResult<FormUrlForm> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// Same lookup as getByFormId, but wrapped in a successful CommonResult.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	/**
	 * 通过formId获取实体信息
	 * 
	 * @param formId
	 *            主键
	 * @return
	 */
	@GetMapping("getByFormId")
	@ApiOperation(value = "根据表单ID取得表单对象。", httpMethod = "GET", notes = "根据表单ID取得表单对象。")
	public FormUrlForm getByFormId(@ApiParam(name = "formId", value = "表单ID") @RequestParam String formId) {
		// The form id goes to the same getDetail call as a primary key, and the entity is returned
		// unwrapped.
		return baseService.getDetail(formId);
	}

	/**
	 * 保存实体信息
	 * 
	 * @param formUrlForm
	 *            实体信息
	 * @return key:value
	 */
	@PostMapping("save")
	@ApiOperation(value = "新增,更新URL表单管理数据", httpMethod = "POST", notes = "新增,更新URL表单管理数据")
	public CommonResult<String> save(@ApiParam(name = "FormUrlForm", value = "URL表单管理对象", required = true) @RequestBody FormUrlForm formUrlForm)
			throws Exception {
		// A null or empty id selects the add message and any other id the update message; both
		// cases go through createOrUpdate.
		String msg = StringUtil.isEmpty(formUrlForm.getId()) ? "添加URL表单管理成功" : "更新URL表单管理成功";
		baseService.createOrUpdate(formUrlForm);
		return CommonResult.ok().message(msg);
	}

	/**
	 * 保存实体信息 data 返回表单id
	 * 
	 * @param formUrlForm
	 *            实体信息
	 * @return key:value
	 */
	@PostMapping("saveData")
	@ApiOperation(value = "新增,更新URL表单管理数据", httpMethod = "POST", notes = "新增,更新URL表单管理数据")
	public CommonResult<String> saveData(@ApiParam(name = "FormUrlForm", value = "URL表单管理对象", required = true) @RequestBody FormUrlForm formUrlForm)
			throws Exception {
		String msg = StringUtil.isEmpty(formUrlForm.getId()) ? "添加URL表单管理成功" : "更新URL表单管理成功";
		// Unlike save, this chooses create or update itself from whether the id is empty.
		if (StringUtil.isEmpty(formUrlForm.getId())) {
			baseService.create(formUrlForm);
		} else {
			baseService.update(formUrlForm);
		}
		// The id is read from the object after the save call and returned as the result value,
		// next to the message.
		return new CommonResult<>(true, msg, formUrlForm.getId());

	}

	/**
	 * 发布表单
	 * 
	 * @param formUrlForm
	 *            实体信息
	 * @return key:value
	 */
	@PostMapping("publishData")
	@ApiOperation(value = "发布表单", httpMethod = "POST", notes = "发布表单")
	public CommonResult<String> publishData(@ApiParam(name = "FormUrlForm", value = "URL表单管理对象", required = true) @RequestBody FormUrlForm formUrlForm)
			throws Exception {
		// Publishes from the submitted object; the publish endpoint below does the same by id
		// only.
		baseService.publishData(formUrlForm);
		return new CommonResult<>(true, "发布成功");

	}

	/**
	 * 发布新版
	 *
	 * @param formUrlForm
	 *            实体信息
	 * @return key:value
	 */
	@PostMapping("newVersion")
	@ApiOperation(value = "发布新版", httpMethod = "POST", notes = "发布新版")
	public CommonResult<String> newVersion(@ApiParam(name = "FormUrlForm", value = "URL表单管理对象", required = true) @RequestBody FormUrlForm formUrlForm)
			throws Exception {
		// Calls the newVersion overload that takes the whole object; newVersionById uses the
		// overload that takes an id.
		formUrlFormManager.newVersion(formUrlForm);
		return CommonResult.ok().message("发布新版成功");
	}

	/**
	 * 发布新版
	 * 
	 * @param id
	 *            主键
	 * @return key:value
	 */
	@GetMapping("newVersionById")
	@ApiOperation(value = "发布新版", httpMethod = "GET", notes = "发布新版")
	public CommonResult<String> newVersionById(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		formUrlFormManager.newVersion(id);
		return CommonResult.ok().message("发布新版成功");
	}

	/**
	 * 发布
	 * 
	 * @param id
	 *            主键
	 * @return key:value
	 */
	@GetMapping("publish")
	@ApiOperation(value = "发布", httpMethod = "GET", notes = "发布")
	public CommonResult<String> publish(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		formUrlFormManager.publish(id);
		return CommonResult.ok().message("发布成功");
	}

	/**
	 * 设置主版本
	 * 
	 * @param id
	 *            版本id
	 * @param formKey
	 *            表单key
	 * @return 是否操作成功
	 */
	@GetMapping("setDefaultVersion")
	@ApiOperation(value = "设置主版本", httpMethod = "GET", notes = "设置主版本")
	public CommonResult<String> setDefaultVersion(@ApiParam(name = "id", value = "ID") @RequestParam String id,
			@ApiParam(name = "formKey", value = "表单key") @RequestParam String formKey) throws Exception {
		// The manager takes formKey first and the version id second, the reverse of the request
		// parameters.
		formUrlFormManager.setDefaultVersion(formKey, id);
		return CommonResult.ok().message("设置默认版本成功");
	}

	/**
	 * 批量删除实体信息
	 * 
	 * @param ids
	 *            实体集合
	 * @return 是否操作成功
	 */
	@RequestMapping(value = "remove", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "批量删除表单主版本记录", httpMethod = "DELETE", notes = "批量删除表单主版本记录")
	public CommonResult<String> remove(@ApiParam(name = "ids", value = "ID集合") @RequestParam(required = true) String... ids)
			throws Exception {
		// All ids go to the manager in one call as an array.
		baseService.removeMainVersion(ids);
		return CommonResult.ok().message("删除成功");
	}

	/**
	 * 删除非主版本系列
	 * 
	 * @param ids
	 *            主键集合
	 * @return 是否操作成功
	 */
	@RequestMapping(value = "removeVersions", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "删除非主版本的表单版本", httpMethod = "DELETE", notes = "删除非主版本的表单版本")
	public CommonResult<String> removeVersions(@ApiParam(name = "ids", value = "流程任务表单ID!多个ID用,分割") @RequestParam(required = true) String ids)
			throws Exception {
		String[] aryIds = null;
		// A null or empty ids string leaves aryIds null, and that null is passed on to
		// removeVersions; otherwise "a,b" becomes ["a", "b"].
		if (!StringUtil.isEmpty(ids)) {
			// String.split keeps empty middle items but drops trailing ones, so "a,,b" gives three
			// entries and "a,b," gives two.
			aryIds = ids.split(",");
		}
		baseService.removeVersions(aryIds);
		return CommonResult.ok().message("删除成功");
	}

	/**
	 * 通过key取得表单定义。
	 * 
	 * @param formKey
	 * @return
	 */
	@GetMapping("getMainByFormKey")
	@ApiOperation(value = "获取主版本信息", httpMethod = "GET", notes = "获取主版本信息")
	public FormUrlForm getMainByFormKey(@ApiParam(name = "formKey", value = "key") @RequestParam String formKey)
			throws Exception {
		return baseService.getMainByFormKey(formKey);
	}

	/**
	 * 导出数据
	 * 
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = "export", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导出数据", httpMethod = "GET", notes = "导出数据")
	public void export(HttpServletResponse response, HttpServletRequest request,
			@ApiParam(name = "ids", value = "ids", required = true) @RequestParam String ids) throws Exception {
		// The ids string is split on commas with no emptiness check, so a missing value fails here
		// rather than in the manager.
		String[] idList = ids.split(",");
		// The download name is built from the current time in the pattern year_monthday_hourminute
		// behind the formUrlForm_ prefix.
		String fileName = "formUrlForm_" + DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmm");
		// The manager's export map for these ids is serialised to a single JSON string, which
		// becomes the content of the download.
		String json = JsonUtil.toJson(formUrlFormManager.getExportDataMapByIds(idList));
		// 设置下载文件名称和下载文件内容
		HttpUtil.downLoadFile(request, response, json, "formUrlForm.json", fileName);
	}

	/**
	 * 导入检查数据
	 * 
	 * @param request
	 * @param response
	 * @param typeId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "importCheck", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入url表单", httpMethod = "POST", notes = "导入url表单")
	public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, @RequestParam("typeId") String typeId)
			throws Exception {
		// The multipart request, the response and the target type id are passed through unchanged,
		// and the manager's CommonResult is returned as is.
		return formUrlFormManager.importCheck(request, response, typeId);
	}

	@RequestMapping(value = "importSave", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入url表单", httpMethod = "POST", notes = "导入url表单")
	public CommonResult<String> importSave(@ApiParam(name = "cacheFileId", value = "缓存的流程文件id", required = false) @RequestParam String cacheFileId,
			@ApiParam(name = "confirmImport", value = "确认更新", required = true) @RequestParam Boolean confirmImport,
			@RequestParam("typeId") String typeId) throws Exception {
		// Works from a cache file id rather than an upload, so a file must already be cached under
		// that id; confirmImport is passed to the manager unchanged.
		return formUrlFormManager.importSave(cacheFileId, confirmImport, typeId);
	}

}

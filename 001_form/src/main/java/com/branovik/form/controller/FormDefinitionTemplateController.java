/*
 * REST endpoints for form templates under /form/definitionTemplate/v1/, each handing its work to
 * baseService, the FormDefinitionTemplateManager supplied by BaseController. The endpoints save
 * designs, copy, delete, publish and set the default version, and export and import XML. They also
 * read the design, preview a saved form or an unsaved one held in a cache, convert PC forms to
 * mobile forms, and restore a history record. Import runs in two requests: importCheck validates
 * the upload, then importSave imports the cached file chosen by cacheFileId. The controller keeps
 * no state of its own except the history-record manager used for restores.
 */
package com.branovik.form.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.form.model.Form;
import com.branovik.form.model.FormDefinitionTemplate;
import com.branovik.form.model.FormHistoryRecord;
import com.branovik.form.param.CopyFormVo;
import com.branovik.form.persistence.manager.FormDefinitionTemplateManager;
import com.branovik.form.persistence.manager.FormHistoryRecordManager;
import com.branovik.form.persistence.manager.impl.FormDefinitionTemplateManagerImpl;
import com.branovik.form.vo.BpmFormVo;
import com.branovik.form.vo.FormDefinitionTemplateVO;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 表单模版  终端Controller
 *
 */
@RestController
@RequestMapping("/form/definitionTemplate/v1/")
public class FormDefinitionTemplateController extends BaseController<FormDefinitionTemplateManager, FormDefinitionTemplate> {
	/**
	 * Only updateFormHistoryRecord uses this manager, to load a history row by id before the
	 * template service restores it.
	 */
	@Resource
	FormHistoryRecordManager formHistoryRecordManager;

	/**
	 * 分页查询表单模版数据
	 *
	 * @param queryFilter
	 * @return
	 * @throws Exception
	 */
	@PostMapping("/queryByFilter")
	@ApiOperation(value = "分页查询表单模版数据", httpMethod = "POST", notes = "分页查询表单模版数据")
	public PageList<FormDefinitionTemplate> queryByFilter(@ApiParam(name = "FormDefinitionTemplate", value = "表单模版对象", required = true)
														  @RequestBody QueryFilter<FormDefinitionTemplate> queryFilter) throws Exception {
		// The filter passes through unchanged; paging and conditions are applied by the service.
		return baseService.queryByFilter(queryFilter);
	}

	/**
	 * The saved entity is a new FormDefinitionTemplate copied from the posted Form, not the Form
	 * itself, and that copy is what goes back in formData. rev is read from the posted definition
	 * only after saveFormDef returns, so any value that call sets on the same object is what the
	 * client receives.
	 */
	@PostMapping(value = "saveForm", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "保存表单内容", httpMethod = "POST", notes = "保存表单内容")
	public CommonResult<Map<String, Object>> saveForm(@ApiParam(name = "bpmFormVo", value = "表单设计数据") @RequestBody BpmFormVo bpmFormVo) throws Exception {
		Form bpmForm = bpmFormVo.getBpmForm();
		// BeanUtil.copyProperties copies the matching properties into a fresh instance, so the
		// posted Form object is not saved directly.
		FormDefinitionTemplate formDefinitionTemplate = BeanUtil.copyProperties(bpmForm, FormDefinitionTemplate.class);
		baseService.saveFormDef(formDefinitionTemplate, bpmFormVo.getBpmFormDef(), bpmFormVo.getNewForm());
		String msg = "生成表单成功";
		// Putting the constant first means a null newForm flag falls through to the default
		// message instead of throwing.
		if (FormDefinitionTemplateManagerImpl.NEW_FORM.equals(bpmFormVo.getNewForm())) {
			msg = "发布新版本成功";
		}
		Map<String, Object> value = new HashMap<>();
		value.put("rev", bpmFormVo.getBpmFormDef().getRev());
		value.put("formData", formDefinitionTemplate);
		return new CommonResult<Map<String, Object>>(true, msg, value);
	}

	/**
	 * 表单设计所有的内容
	 *
	 * @param formId 表单id
	 * @return
	 */
	@GetMapping(value = "formDesign", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "获取表单已设置的信息", httpMethod = "GET", notes = "获取表单已设置的信息")
	public Object formDesign(@ApiParam(name = "formId", value = "表单ID") @RequestParam String formId) throws Exception {
		// The service builds the whole design payload; this method returns it as it is.
		return baseService.getFormDesign(formId);
	}

	/**
	 * 根据表单id复制一条表单
	 *
	 * @return CommonResult<String>
	 */
	@PostMapping("/copy")
	@ApiOperation(value = "根据表单id复制一条数据", httpMethod = "POST", notes = "根据表单id复制一条数据")
	public CommonResult<String> copy(@ApiParam(name = "id", value = "表单对象主键", required = true)
									 @RequestBody CopyFormVo formTemplateCopyVO) throws Exception {
		// Success is reported whenever copyByFormId returns; any failure surfaces as an exception
		// rather than a false result.
		baseService.copyByFormId(formTemplateCopyVO);
		return CommonResult.ok().message("复制成功");
	}

	/**
	 * 检查是否外部数据源表
	 *
	 * @return CommonResult<Boolean>
	 */
	@GetMapping("checkExternalEnt")
	@ApiOperation(value = "检查是否外部数据源表", httpMethod = "GET", notes = "检查是否外部数据源表")
	public CommonResult<Boolean> checkExternalEnt(@ApiParam(name = "id", value = "表单对象主键", required = true)
												  @RequestParam String defId) {
		// Whatever boolean the service computes for defId is wrapped as the result value.
		return CommonResult.ok().value(baseService.checkExternalEnt(defId));
	}

	/**
	 * 根据表单id批量删除表单
	 *
	 * @return CommonResult<String>
	 */
	@DeleteMapping("/remove")
	@ApiOperation(value = "根据表单id批量删除表单", httpMethod = "DELETE", notes = "根据表单id批量删除表单")
	public CommonResult<String> remove(@ApiParam(name = "ids", value = "表单对象主键", required = true)
									   @RequestParam String... ids) throws Exception {
		// Arrays.asList wraps the varargs array, so every id given in the request is removed in a
		// single service call.
		baseService.removeAll(Arrays.asList(ids));
		return CommonResult.ok().message("删除成功");
	}

	@RequestMapping(value = "exportData", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导出表单xml", httpMethod = "GET", notes = "导出表单xml")
	public void exportData(HttpServletRequest request, HttpServletResponse response,
                           @ApiParam(name = "ids", value = "表单id", required = true) @RequestParam String... ids) throws Exception {

		// The content type is set before the ids check, so a request with no ids ends with an
		// empty octet-stream response and no file.
		response.setContentType("APPLICATION/OCTET-STREAM");
		if (BeanUtils.isNotEmpty(ids)) {
			List<String> idList = Arrays.asList(ids);
			String fileName = "";
			// The map built by exportData is what downLoadFile writes out; the file name chosen
			// below only labels the download.
			Map<String, String> map = baseService.exportData(idList, true);
			String fullname = ContextUtil.getCurrentUser().getFullname();
			// With exactly one id the name carries that template's name and key; with two or more
			// a generic batch name is used.
			if (idList.size() == 1) {
				FormDefinitionTemplate form = baseService.get(idList.get(0));
				// The name joins a fixed prefix, the template name, the form key in brackets, the
				// current user's full name and a yyyyMMddHHmmss timestamp, for example
				// 模板导出_请假单(leave)_admin followed by the 14 timestamp digits.
				fileName = String.format("模板导出_%s(%s)_%s%s", form.getName(), form.getFormKey(), fullname, DateFormatUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss"));
				// Names longer than 123 characters are cut to 120 and given "...", so a
				// 150-character name ends at exactly 123 characters and no name exceeds that.
				if (fileName.length() > 123) {
					fileName = fileName.substring(0, 120) + "...";
				}
			} else {
				// The batch name leaves out template names, so its length depends only on the
				// user's full name.
				fileName = String.format("批量模板导出文件_%s%s", fullname, DateFormatUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss"));
			}
			HttpUtil.downLoadFile(request, response, map, fileName);
		}
	}

	/**
	 * 表单附件上传操作
	 *
	 * @param confirmImport
	 * @param typeId
	 * @param cacheFileId
	 * @throws Exception
	 */
	@RequestMapping(value = "importSave", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "表单附件上传操作，根据传入的文件id从缓存中取出xml文件导入，并清除缓存", httpMethod = "POST", notes = "附件上传操作")
	public Object importSave(@ApiParam(name = "confirmImport", value = "确认导入") @RequestParam Optional<Boolean> confirmImport,
							 @ApiParam(name = "typeId", value = "表单标识") @RequestParam Optional<String> typeId,
							 @ApiParam(name = "cacheFileId", value = "缓存的流程文件id") @RequestParam Optional<String> cacheFileId) throws Exception {
		// The three Optionals are passed through unwrapped; any defaults for missing parameters
		// are decided by the service.
		return baseService.importSave(confirmImport, typeId, cacheFileId);
	}

	/**
	 * 表单导入前校验
	 */
	@RequestMapping(value = "importCheck", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "表单导入前校验", httpMethod = "POST", notes = "表单导入前校验")
	public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response,
											@ApiParam(name = "typeId", value = "表单标识") @RequestParam Optional<String> typeId) throws Exception {
		// The service reads the multipart upload itself and returns the check result directly.
		return baseService.importCheck(request, response, typeId);
	}

	@RequestMapping(value = "checkMobileForm", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "检查pc表单是否有手机表单", httpMethod = "POST", notes = "检查pc表单是否有手机表单")
	public CommonResult<String> checkMobileForm(@ApiParam(name = "formId", value = "表单设计Id") @RequestParam String formKey) throws Exception {
		// The service's result is returned as it is, with no message added here.
		return baseService.checkMobileForm(formKey);
	}

	@RequestMapping(value = "pcForm2MobileForm", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "pc表单转换为手机表单", httpMethod = "POST", notes = "pc表单转换为手机表单")
	public CommonResult<String> pcForm2MobileForm(@ApiParam(name = "formId", value = "表单设计Id") @RequestParam String formId) throws Exception {
		// The fixed success message is returned only if the conversion does not throw.
		baseService.pcForm2MobileForm(formId);
		String msg = "生成手机表单成功,请在手机表单中查看";
		return new CommonResult<>(true, msg);
	}

	@RequestMapping(value = "pcUpdateMobileForm", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "pc表单更新手机表单", httpMethod = "POST", notes = "pc表单更新手机表单")
	public CommonResult<String> pcUpdateMobileForm(@ApiParam(name = "formId", value = "表单设计Id") @RequestParam String formId) throws Exception {
		// As with pcForm2MobileForm, reaching this line means the update finished without an
		// exception.
		baseService.pcUpdateMobileForm(formId);
		String msg = "更新手机表单成功,请在手机表单中查看";
		return new CommonResult<>(true, msg, null);
	}

	/**
	 * 恢复到表单历史数据
	 *
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "updateFormHistoryRecord", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "恢复到表单历史数据", httpMethod = "GET", notes = "恢复到表单历史数据")
	public CommonResult<String> updateFormHistoryRecord(@ApiParam(name = "id", value = "主键ID") @RequestParam String id) throws Exception {
		// The record is loaded here and handed to the service, which produces the returned result.
		FormHistoryRecord formHistoryRecord = formHistoryRecordManager.get(id);
		return baseService.updateFormHistoryRecord(formHistoryRecord);
	}

	@RequestMapping(value = "previewDesignVue", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "Vue表单预览", httpMethod = "GET", notes = "表单预览")
	public Object previewDesignVue(@ApiParam(name = "formId", value = "表单id") @RequestParam String formId) throws Exception {
		// This overload takes a stored form id; previewDesignTemp feeds the same preview path from
		// a cached VO.
		return baseService.getPreviewDesignVueData(formId);
	}

	/**
	 * 表单未保存前的预览
	 */
	@RequestMapping(value = "previewDesignTemp", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "Vue表单预览（未保存）", httpMethod = "GET", notes = "表单预览（未保存）")
	public Object previewDesignTemp(@ApiParam(name = "cacheId", value = "缓存标识") @RequestParam String cacheId) throws Exception {
		// The cache holds the unsaved design as a JSON string under cacheId.
		String content = baseService.getFormFromCache(cacheId);
		if (StringUtil.isNotEmpty(content)) {
			// The cached JSON is turned into a FormDefinitionTemplateVO, so an unsaved design is
			// previewed through the same service call shape as a saved one.
			FormDefinitionTemplateVO templateVo = JsonUtil.toBean(content, FormDefinitionTemplateVO.class);
			return baseService.getPreviewDesignVueData(templateVo);
		} else {
			// A missing or empty cache entry is reported as an expired preview id.
			throw new RuntimeException("表单预览缓存标识已过期！");
		}
	}

	/**
	 * 检查别名是否存在
	 *
	 * @return 结果
	 * @throws Exception
	 */
	@RequestMapping(value = "checkKey", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "检查别名是否存在", httpMethod = "GET", notes = "检查别名是否存在")
	public boolean checkKey(@ApiParam(name = "key", value = "表单key") @RequestParam String key) throws Exception {
		// This is an exact match on formKey over all templates, so it finds any template of any
		// version that uses the key.
		List<FormDefinitionTemplate> templates = baseService.list(Wrappers.<FormDefinitionTemplate>lambdaQuery().eq(FormDefinitionTemplate::getFormKey, key));
		// The key counts as taken when at least one row matches.
		return templates.size() > 0 ? true : false;
	}

	@RequestMapping(value = "publish", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "发布表单", httpMethod = "POST", notes = "发布表单")
	public CommonResult<String> publish(@ApiParam(name = "formId", value = "表单ID") @RequestParam String formId) throws Exception {
		// Success is reported only when publish returns without an exception.
		baseService.publish(formId);
		return new CommonResult<>(true, "发布版本成功", null);
	}

	/**
	 * 设置默认版本
	 *
	 * @param id
	 * @return
	 */
	@RequestMapping(value = "setDefaultVersion", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "设置默认版本", httpMethod = "POST", notes = "设置默认版本")
	public CommonResult<String> setDefaultVersion(@ApiParam(name = "id", value = "表单ID") @RequestParam String id,
												  @ApiParam(name = "formKey", value = "表单key") @RequestParam String formKey) throws Exception {
		// Both id and formKey go to the service, which chooses among the versions sharing that
		// key.
		baseService.setDefaultVersion(id, formKey);
		return new CommonResult<>(true, "设置默认版本成功", null);
	}


}

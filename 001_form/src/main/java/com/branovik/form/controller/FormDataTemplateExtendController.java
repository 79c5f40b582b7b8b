/*
 * Serves the reminder extension settings of form data templates, with one lookup by form key that
 * is passed straight to the inherited FormDataTemplateExtendManager.
 */
package com.branovik.form.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.form.manager.FormDataTemplateExtendManager;
import com.branovik.form.model.FormDataTemplateExtend;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：表单列表提醒扩展字段信息处理器
 * </pre>
 */
@RestController
@RequestMapping("/form/formDataTemplateExtend/v1/")
public class FormDataTemplateExtendController  extends BaseController<FormDataTemplateExtendManager, FormDataTemplateExtend> {

	/**
	 * 根据表单key获取提醒设置
	 * @param formKey
	 * @return
	 */
    @RequestMapping(value = "getDataTemplateExtendByFormKey", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据表单key 获取提醒设置",httpMethod = "GET",notes = "根据表单key 获取提醒设置")
	public  List<FormDataTemplateExtend> getDataTemplateExtendByFormKey(@ApiParam(name="formKey",value="表单数据") @RequestParam String formKey) {
		// The manager's list is returned as the body without a CommonResult wrapper, unlike the
		// other controllers here, so clients read a bare JSON array.
		return baseService.getDataTemplateExtendByFormKey(formKey);
    }
	
}

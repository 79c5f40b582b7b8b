/*
 * Offers list, detail, save and batch-delete endpoints for form data import log records. Every
 * call goes through a separately injected FormDataImportLogManager rather than the inherited
 * baseService, and each endpoint is a single manager call plus, for save and remove, a fixed
 * message.
 */
package com.branovik.form.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.form.model.FormDataImportLog;
import com.branovik.form.persistence.manager.FormDataImportLogManager;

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
 *
 * <pre>
 * 描述：表单数据导入日志 控制器
 * </pre>
 */
@RestController
@RequestMapping("/form/formDataImportLog/v1")
@Api(tags = { "formDataImportLogController" })
public class FormDataImportLogController extends BaseController<FormDataImportLogManager, FormDataImportLog> {

    // A second handle on the manager type; every endpoint here uses this field, not baseService.
    @Resource
    FormDataImportLogManager formDataImportLogManager;

    @PostMapping(value = "/listJson")
    @ApiOperation(value = "form_data_import_log数据列表", httpMethod = "POST", notes = "获取form_data_import_log列表")
    public PageList<FormDataImportLog> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter queryFilter) throws Exception {
        // Paging and filtering are defined entirely by the posted QueryFilter, and the manager's
        // PageList is returned as is.
        return formDataImportLogManager.query(queryFilter);
    }

    @GetMapping("/getJson")
    @ApiOperation(value = "form_data_import_log数据详情", httpMethod = "GET", notes = "form_data_import_log数据详情")
    public FormDataImportLog get(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam String id) throws Exception {
        return formDataImportLogManager.get(id);
    }

    @PostMapping(value = "save")
    @ApiOperation(value = "新增,更新form_data_import_log数据", httpMethod = "POST", notes = "新增,更新form_data_import_log数据")
    public CommonResult<String> save(@ApiParam(name = "formDataImportLog", value = "form_data_import_log业务对象", required = true) @RequestBody() FormDataImportLog formDataImportLog) throws Exception {
        // The add message is the default and is replaced only on the update branch, so exactly one
        // of create or update runs per call.
        String msg = "添加form_data_import_log成功";
        // A blank id means a new record; otherwise the record with that id is updated.
        if (StringUtil.isEmpty(formDataImportLog.getId()))  {
            formDataImportLogManager.create(formDataImportLog);
        } else {
            formDataImportLogManager.update(formDataImportLog);
            msg = "更新form_data_import_log成功";
        }
        return new CommonResult<>(msg);
    }

    @DeleteMapping(value = "/remove")
    @ApiOperation(value = "批量删除form_data_import_log记录", httpMethod = "DELETE", notes = "批量删除form_data_import_log记录")
    public CommonResult<String> removes(@ApiParam(name = "ids", value = "业务主键数组,多个业务主键之间用逗号分隔", required = true) @RequestParam() String... ids)
            throws Exception {
        // Spring binds a comma-separated ids parameter into this array, and all of them are
        // removed in one call.
        formDataImportLogManager.removeByIds(ids);
        // Reports success whenever removeByIds returns without throwing, whatever number of rows
        // it removed.
        return new CommonResult(true,"批量删除成功");
    }

}

/*
 * REST endpoints for simple design records under /formSimpleDesign/v1/: read one record by id,
 * create or update a record, and physically remove records by id. Creation first checks that no
 * existing record has the same alias and returns an error result instead of saving when one does;
 * updates go straight to createOrUpdate. Removal catches any exception and reports it inside a
 * failed CommonResult, so callers must read the success flag rather than rely on an HTTP error.
 */
package com.branovik.form.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.form.manager.FormSimpleDesignManager;
import com.branovik.form.model.FormSimpleDesign;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：简易设计 控制器定义
 * </pre>
 */
@RestController
@RequestMapping("/formSimpleDesign/v1/")
@Api(tags = "简易设计")
@ApiGroup(group = "group_form")
public class FormSimpleDesignController extends BaseController<FormSimpleDesignManager, FormSimpleDesign> {
    /**
     * 根据id获取简易设计数据详情接口
     * @param id
     * @return
     */
    @GetMapping("/getDetail")
    @ApiOperation(value="根据id获取简易设计数据详情",httpMethod = "GET",notes = "根据id获取简易设计数据详情")
    public CommonResult<FormSimpleDesign> getDetail(@ApiParam(name="id", value="业务对象主键", required=true)
                                                       @RequestParam(required = true) String id) throws Exception{
        // The manager's detail object is wrapped as the value of a successful result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 保存简易设计对象接口
     * @param formSimpleDesign
     * @return
     * @throws Exception
     */
    @PostMapping("/save")
    @ApiOperation(value="新增,更新简易设计数据",httpMethod = "POST",notes = "新增,更新简易设计数据")
    public CommonResult<String> save(@ApiParam(name="FormSimpleDesign", value="简易设计对象", required=true)
                                     @RequestBody FormSimpleDesign formSimpleDesign) throws Exception{
        // The message depends only on the incoming id: a null or empty id counts as an add, any
        // other id as an update, and it is chosen before the save runs.
        String msg = StringUtil.isEmpty(formSimpleDesign.getId())?"添加简易设计成功":"更新简易设计成功";
        //若是新增模式，验证是否已经存在这个流程
        if (StringUtil.isEmpty(formSimpleDesign.getId())) {
            // This alias check runs only for new records; a request that carries an id skips it.
            QueryWrapper<FormSimpleDesign> queryWrapper = new QueryWrapper<>();
            // Matches the ALIAS_ column exactly against the submitted alias.
            queryWrapper.eq("ALIAS_",formSimpleDesign.getAlias());
            List<FormSimpleDesign> list = baseService.list(queryWrapper);
            // Any single match, for example one existing row with the same alias, rejects the
            // request and nothing is saved.
            if (list.size() > 0)
                return CommonResult.error().message("已经存在这个名称的简易流程");
        }

        // Reached for updates and for new records whose alias had no match.
        baseService.createOrUpdate(formSimpleDesign);
        return CommonResult.ok().message(msg);
    }

    /**
     * 根据流程定义id，物理删除所有版本的流程相关数据
     * @param ids 实体集合
     */
    @RequestMapping(value = "/physicsRemoveAllVersionByIds", method = RequestMethod.DELETE, produces="application/json; charset=utf-8")
    @ApiOperation(value="根据流程定义id，物理删除所有版本的流程相关数据", httpMethod="DELETE",notes="根据流程定义id，物理删除所有版本的流程相关数据")
    public CommonResult<String> physicsRemoveAllVersionByIds(@ApiParam(name="ids",value="实体集合") @RequestParam String... ids) throws Exception {
        String msg = "删除成功！";
        try {
            // The ids are passed to the manager as one array, so a failure inside that call
            // affects the whole request and is reported once.
            baseService.physicsRemoveAllVersionByIds(ids);
            return new CommonResult(true, "删除成功！", "");
        } catch (Exception e) {
            // Commons Lang returns the innermost cause's short class name followed by its message,
            // and that text is appended to the failure message, for example 删除失败:SQLException:
            // followed by the driver's text.
            String rootCauseMessage = ExceptionUtils.getRootCauseMessage(e);
            msg = "删除失败:" + rootCauseMessage;
            return new CommonResult(false, msg, "");
        }
    }
}

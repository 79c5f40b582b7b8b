/*
 * Exposes the form resource authorization records over REST, with every read, save and delete
 * passed to the inherited baseService (a FormAuthorizeManager). A fourth endpoint builds the list
 * of selectable right types from the ResourcesRightType enum without touching storage.
 */
package com.branovik.form.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.form.manager.FormAuthorizeManager;
import com.branovik.form.model.FormAuthorize;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
* <pre>
 * 描述：表单模块相关授权主表 处理器
 * </pre>
 */
@RestController
@RequestMapping("/formAuthorize/v1/")
public class FormAuthorizeController extends BaseController<FormAuthorizeManager,FormAuthorize> {

	/**
	 * 根据id获取表单模块相关授权主表数据详情
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@GetMapping("/getDetail")
	@ApiOperation(value = "根据id获取表单模块相关授权主表数据详情", httpMethod = "GET", notes = "根据id获取表单模块相关授权主表数据详情")
    public CommonResult<FormAuthorize> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)@RequestParam(required = true) String id) throws Exception {
        // Wraps whatever getDetail returns for the id in a success result, so a missing record
        // still comes back as ok with that returned value.
        return CommonResult.ok().value(baseService.getDetail(id));
    }
    
	/**
	 * 新增,更新表单模块相关授权主表数据
	 * @param formAuthorize
	 * @return
	 * @throws Exception
	 */
	@PostMapping("/save")
	@ApiOperation(value = "新增,更新表单模块相关授权主表数据", httpMethod = "POST", notes = "新增,更新表单模块相关授权主表数据")
    public CommonResult<String> save(@ApiParam(name = "formAuthorize", value = "表单模块相关授权主表对象", required = true)@RequestBody FormAuthorize formAuthorize) throws Exception {
        // The message is picked before createOrUpdate runs, so it reflects the id as the client
        // sent it: a blank id reports an add, any other id reports an update.
        String msg = StringUtil.isEmpty(formAuthorize.getId()) ? "添加资源授权成功" : "更新资源授权成功" ;
        baseService.createOrUpdate(formAuthorize);
        return CommonResult.ok().message(msg);
    }

	/**
	 * 获取权限类型
	 * @return
	 * @throws Exception
	 */
	@GetMapping("/getModelRightType")
	@ApiOperation(value = "获取权限类型", httpMethod = "GET", notes = "获取权限类型")
	public CommonResult<List<ObjectNode>> getModelRightType() throws Exception {

		// Walks every enum constant in declaration order and collects the JSON form of each one,
		// so the response order follows the enum.
		List<ObjectNode> list = new ArrayList<>();
		for(ResourcesRightType resourcesRightType : ResourcesRightType.values()){
			// Only the USE right is left out, matched by comparing type values rather than the
			// constants themselves; every other constant is offered as a choice.
			if (!resourcesRightType.getType().equals(ResourcesRightType.USE.getType())) {
				list.add(resourcesRightType.toJosn());
			}
		}

		return CommonResult.ok().value(list);
	}
	
	/**
	 * 根据id集合批量删除
	 * @param ids
	 */
	@DeleteMapping("/deleteByIds")
	@ApiOperation("根据id集合批量删除")
	public CommonResult<String> deleteByIds(@ApiParam(name="ids",value="实体集合")@RequestParam String ids) {
		// The ids arrive as one comma-separated string; for example "a,b" becomes the list [a, b].
		// Trailing commas are dropped by split, but an empty string still yields a one-element
		// list holding "".
		baseService.deleteByIds(Arrays.asList(ids.split(",")));
		// A plain new result is returned without a message, unlike save, which sets its own
		// message.
		return new CommonResult<String>();
	}
}

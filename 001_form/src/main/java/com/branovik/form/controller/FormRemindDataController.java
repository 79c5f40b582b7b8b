/*
 * REST endpoints under /form/formRemindData/v1/ for reminder records: delete the reminders tied to
 * one business-data key, batch-save reminders sent as raw JSON objects, and list the reminders of
 * the current user. Each endpoint does no work itself and hands its input straight to the
 * inherited baseService manager, so matching rules, persistence and user resolution all live
 * there.
 */
package com.branovik.form.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.controller.BaseController;
import com.branovik.base.util.JsonUtil;
import com.branovik.form.manager.FormRemindDataManager;
import com.branovik.form.model.FormRemindData;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @descp FormRemindDataController
 */
@RestController
@RequestMapping("/form/formRemindData/v1/")
public class FormRemindDataController extends BaseController<FormRemindDataManager, FormRemindData> {
	
	
	/**
	 * 根据业务数据主键删除提醒
	 * @param boDataId 业务数据主键
	 */
	@RequestMapping(value = "deleteFormRemindDataByBoDataId", method = RequestMethod.DELETE, produces="application/json; charset=utf-8")
	@ApiOperation(value="删除提醒", httpMethod="DELETE",notes="删除提醒")
	public void deleteFormRemindDataByBoDataId(@ApiParam(name="boDataId",value="业务数据主键") @RequestParam String boDataId) throws IOException{
		// The key is matched against the OPEM_ID column with an equality condition; the wrapper is
		// passed to the manager rather than a plain id, and an empty boDataId is not checked here
		// before the delete runs.
		baseService.deleteFormRemindDataByBoDataId(new QueryWrapper<FormRemindData>().eq("OPEM_ID", boDataId));
	}
	
	/**
	 * 批量保存
	 * @param list 实体信息
	 */
	@RequestMapping(value = "saveBatch", method = RequestMethod.POST, produces="application/json; charset=utf-8")
	@ApiOperation(value="添加提醒", httpMethod="POST",notes="添加提醒")
	public void saveBatch(@ApiParam(name="list",value="实体信息") @RequestBody List<ObjectNode> list) throws IOException{
		
		// Each JSON node is converted to a FormRemindData before anything is saved, so a node that
		// fails conversion stops the request before the batch call.
		List<FormRemindData> formRemindDataList = new ArrayList<FormRemindData>();
		
		// An empty request list still reaches saveBatch, with an empty entity list.
		for(int i = 0;i < list.size();i++){
			formRemindDataList.add(JsonUtil.toBean(list.get(i), FormRemindData.class));
		}
		baseService.saveBatch(formRemindDataList);
	}
  
	/**
	 * 获取当前用户的提醒内容
	 * @return 提醒列表
	 */
	@RequestMapping(value = "getFormRemindDataByUser", method = RequestMethod.GET, produces="application/json; charset=utf-8")
	@ApiOperation(value="获取当前用户的提醒内容", httpMethod="GET",notes="获取当前用户的提醒内容")
	public List<FormRemindData> getFormRemindDataByUser() throws IOException{
		// No user id comes from the request; the manager decides whose reminders to return.
		return baseService.getFormRemindDataByUser();
	}
	
}

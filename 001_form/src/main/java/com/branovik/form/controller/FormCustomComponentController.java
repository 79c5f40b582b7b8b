/*
 * Serves custom form components: it saves them under an alias that must be unique, lists them,
 * looks one up by alias, and exports or imports them as JSON. Storage and the import work are left
 * to the inherited FormCustomComponentManager; this class only builds the queries and shapes the
 * responses.
 */
package com.branovik.form.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.form.manager.FormCustomComponentManager;
import com.branovik.form.model.FormCustomComponent;
import com.branovik.form.util.CustomUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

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

/**
 * <pre>
 * 描述：自定义组件-控制器
 * </pre>
 */
@RestController
@RequestMapping("/formCustomComponent/v1/")
@Api(tags = {"自定义组件"})
@ApiGroup(group = {"group_form"})
public class FormCustomComponentController extends BaseController<FormCustomComponentManager,FormCustomComponent> {
	


	/**
	 * 别名校验
	 */
	@RequestMapping(value="/saveOrUp")
	@ApiOperation(value = "添加实体的接口1")
	public CommonResult<String> saveOrUp(@ApiParam(name="t",value="实体信息")@RequestBody FormCustomComponent t) {
		// Looks for another row with the same alias; when the entity already has an id, that row
		// is excluded so an update that keeps its own alias is not rejected.
		QueryWrapper<FormCustomComponent> queryWrapper = new QueryWrapper<>();
		queryWrapper.eq("ALIAS_",t.getAlias());
		if(BeanUtils.isNotEmpty(t.getId())){
			queryWrapper.ne("ID_", t.getId());
		}
		List<FormCustomComponent> list = baseService.list(queryWrapper);
		// Any match blocks the save and returns a failed result with a message, so two components
		// cannot share an alias through this endpoint.
		if(list.size()>0){
			return new CommonResult<>(false,"已经存在相同别名",null);
		}
		boolean result = baseService.saveOrUpdate(t);
		// A false return from saveOrUpdate is reported with the generic FAIL_OPTION error rather
		// than an exception.
		if(!result){
			return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
		}
		return new CommonResult<>();
	}
	
	/**
	 * 查询所有
	 */
	@PostMapping("/getAll")
	@ApiOperation(value = "查询所有")
	public List<FormCustomComponent> getAll() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		List<FormCustomComponent> all = baseService.getAll();
		// The full list is handed to CustomUtil.filterHasNoUseRight before it is returned, so the
		// caller receives the list as that call leaves it.
		CustomUtil.filterHasNoUseRight(all);
		return all;
	}
	
	/**
	 * 根据别名查询   
	 */
	@GetMapping("/getByAlias")
	@ApiOperation(value = "根据别名查询")
	public FormCustomComponent getByAlias(@ApiParam(name = "alias", value = "别名") @RequestParam String alias) {
		QueryWrapper<FormCustomComponent> queryWrapper = new QueryWrapper<>();
		queryWrapper.eq("ALIAS_",alias);
		// Assumes at most one row per alias, which the check in saveOrUp keeps for saves made
		// through this controller.
		return baseService.getOne(queryWrapper);
	}
	

	
	/**
	 * 导出数据
	 */
	@RequestMapping(value = "export", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导出数据", httpMethod = "GET", notes = "导出数据")
    public void export(HttpServletResponse response,HttpServletRequest request,@ApiParam(name = "ids", value = "ids", required = true)@RequestParam() String ids) throws Exception {
		// The comma-separated ids select the rows with an IN query; ids with no matching row are
		// simply absent from the exported JSON array.
		String[] idList = ids.split(",");
		// The name is the fixed prefix plus the current time in the pattern
		// year_monthday_hourminute, so exports made in the same minute share a name.
		String fileName = "customComponent_"+ DateFormatUtil.format(LocalDateTime.now(),"yyyy_MMdd_HHmm");
		List<FormCustomComponent> list = baseService.lambdaQuery().in(FormCustomComponent::getId,Arrays.asList(idList)).list();
		String json = JsonUtil.toJson(list);
		// The serialized list is handed to HttpUtil together with "customComponent.json" and the
		// timestamped name, and the file is written straight to the response, which is why this
		// method returns nothing.
		HttpUtil.downLoadFile(request, response, json, "customComponent.json", fileName);
	}
    
   /**
	 * 导入自定义组件
	 */
	@RequestMapping(value = "import", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入自定义组件", httpMethod = "POST", notes = "导入自定义组件")
    public CommonResult<String> importCustom(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		// Hands the whole multipart request and the response to the manager and returns its result
		// unchanged.
		return baseService.importData(request, response);
    }
	
	/**
	 * 导入自定义组件
	 */
	@RequestMapping(value = "importData", method = RequestMethod.POST,produces="application/json; charset=utf-8")
    @ApiOperation(value = "导入自定义组件",httpMethod = "POST",notes = "导入自定义组件")
    public CommonResult<String> importData(@ApiParam(name="unZipFilePath",value="unZipFilePath",required = true)@RequestParam() String unZipFilePath,
   										   @ApiParam(name="status",value="status",required = true) @RequestParam()  String status) throws Exception {
		// This second import endpoint takes an unZipFilePath and a status string instead of an
		// upload and likewise returns the manager's result unchanged.
		return baseService.importData(unZipFilePath,status);
    }
}

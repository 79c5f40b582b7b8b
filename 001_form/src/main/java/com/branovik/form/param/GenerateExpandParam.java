/*
 * Carries the input for generating default form templates. It holds a comma-separated string of bo
 * definition ids and a list of TemplateEntParam entries, both unchecked and null until set.
 */
package com.branovik.form.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description ="生成表单默认模板参数")
public class GenerateExpandParam {

	// 业务模型
	@ApiModelProperty(name="boDefId",notes="bo建模id，多个用“,”号分隔")
	private String boDefId;
	// 实体模板列表
	@ApiModelProperty(name="entList",notes="实体模板")
	private List<TemplateEntParam> entList;
	
	public String getBoDefId() {
		return boDefId;
	}
	public void setBoDefId(String boDefId) {
		this.boDefId = boDefId;
	}
	public List<TemplateEntParam> getEntList() {
		return entList;
	}
	public void setEntList(List<TemplateEntParam> entList) {
		this.entList = entList;
	}
	

	
}

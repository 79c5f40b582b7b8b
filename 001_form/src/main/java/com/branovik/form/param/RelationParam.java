/*
 * Describes one entity in a generated query or print relation. It pairs identifying strings such
 * as alias and name with a list of Conditionfield filters and a list of Resultfield outputs. Both
 * lists start null rather than empty, so readers must handle null before iterating. The setters
 * keep the given list reference itself, so later changes by the caller show through.
 */
package com.branovik.form.param;

import java.util.List;

/**
 * 生成表单查询套打 实体关系配置
 * 
 */
public class RelationParam {
	// 实体class路径
	private String entType;
	// 实体描述
	private String desc;
	// 实体别名
	private String alias;
	// 实体名称
	private String name;
	// 实体查询条件
	private List<Conditionfield> conditionfield;
	// 实体结果集
	private List<Resultfield> resultfield;
	// 从表sql类型
	private String dsType;
	// 触发时间
	private String triggerTime;
	// 触发字段 
	private String triggerField;
	
	public void setEntType(String entType) {
		this.entType = entType;
	}
	public String getEntType() {
		return entType;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getAlias() {
		return alias;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setConditionfield(List<Conditionfield> conditionfield) {
		this.conditionfield = conditionfield;
	}
	public List<Conditionfield> getConditionfield() {
		return conditionfield;
	}
	public void setResultfield(List<Resultfield> resultfield) {
		this.resultfield = resultfield;
	}
	public List<Resultfield> getResultfield() {
		return resultfield;
	}
	public void setDsType(String dsType) {
		this.dsType = dsType;
	}
	public String getDsType() {
		return dsType;
	}
	public void setTriggerTime(String triggerTime) {
		this.triggerTime = triggerTime;
	}
	public String getTriggerTime() {
		return triggerTime;
	}
	public void setTriggerField(String triggerField) {
		this.triggerField = triggerField;
	}
	public String getTriggerField() {
		return triggerField;
	}

}

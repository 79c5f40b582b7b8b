/*
 * Request parameters for laying out one entity: the entity name, the number of layout columns and
 * the layout template kind. The class only holds these three values and exposes them through
 * getters and setters.
 */
package com.branovik.form.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description ="实体模板参数")
public class TemplateEntParam {

	// 实体名称
	@ApiModelProperty(name="alias",notes="实体名称")
	private String alias;
	// 布局列数
	@ApiModelProperty(name="column",notes="布局列数")
	private int column;
	// 布局模板：grid、table、div、hottable
	@ApiModelProperty(name="template",notes="布局模板")
	private String template;

	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getColumn() {
		return column;
	}
	public void setColumn(int column) {
		this.column = column;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
}

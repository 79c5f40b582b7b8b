/*
 * Base for entities that name their ResourceModelType and carry a per-row set of right names.
 * resourceRight is not a table column but is written to JSON, while getAuthModelType is kept out
 * of JSON.
 */
package com.branovik.bo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.branovik.base.entity.BaseModel;
import com.branovik.bo.enums.ResourceModelType;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

/**
 * 可授权资源的实体基类：子类给出自己的资源模型类型，列表返回时带上当前用户对每条数据的权限
 */
public abstract class ResourceBaseModel<T extends Model<?>> extends BaseModel<T> {
	private static final long serialVersionUID = 1L;

	/**
	 * 当前用户对该数据拥有的权限（list、edit、del...），非数据库字段
	 */
	@TableField(exist = false)
	@JsonProperty("resourceRight")
	private Set<String> resourceRight;

	/**
	 * 资源模型类型
	 */
	@JsonIgnore
	public abstract ResourceModelType getAuthModelType();

	public Set<String> getResourceRight() {
		return resourceRight;
	}

	public void setResourceRight(Set<String> resourceRight) {
		this.resourceRight = resourceRight;
	}
}

/*
 * Rights that can be granted on a resource, each with a code and a Chinese label; toJosn returns
 * both in a new object node under type and desc.
 */
package com.branovik.bo.enums;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 资源权限类型
 */
public enum ResourcesRightType {
	USE("use", "使用"),
	LIST("list", "查看"),
	EDIT("edit", "编辑"),
	DEL("del", "删除");

	private final String type;
	private final String desc;

	ResourcesRightType(String type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	public ObjectNode toJosn() {
		ObjectNode node = JsonNodeFactory.instance.objectNode();
		node.put("type", type);
		node.put("desc", desc);
		return node;
	}
}

/*
 * Lists the resource models that can be granted rights, each with its type code and the property
 * names that hold alias, category and creator.
 */
package com.branovik.bo.enums;

/**
 * 可授权的资源模型：类型，以及模型上别名、分类、创建人的属性名
 */
public enum ResourceModelType {
	PC_FORM("pcForm", "formKey", "typeId", "createBy"),
	MOBILE_FORFM("mobileForm", "formKey", "typeId", "createBy"),
	CUSTOM_QUERY("customQuery", "alias", "typeId", "createBy"),
	CUSTOM_DIALOG("customDialog", "alias", "typeId", "createBy"),
	/**
	 * Has no category property, so getTypeIdProp returns null for it and callers must allow for
	 * that.
	 */
	CUSTOM_COMPONENT("customComponent", "alias", null, "createBy");

	private final String type;
	private final String aliasProp;
	private final String typeIdProp;
	private final String createIdProp;

	ResourceModelType(String type, String aliasProp, String typeIdProp, String createIdProp) {
		this.type = type;
		this.aliasProp = aliasProp;
		this.typeIdProp = typeIdProp;
		this.createIdProp = createIdProp;
	}

	public String getType() {
		return type;
	}

	public String getAliasProp() {
		return aliasProp;
	}

	public String getTypeIdProp() {
		return typeIdProp;
	}

	public String getCreateIdProp() {
		return createIdProp;
	}
}

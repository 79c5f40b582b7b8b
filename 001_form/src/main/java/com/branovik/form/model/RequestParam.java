/*
 * Describes one parameter of an outgoing request: a key, an untyped value, and a paramType
 * choosing between the PATH_INPUT and PARAM_INPUT codes.
 */
package com.branovik.form.model;

/**
 * 外部接口的请求参数
 */
public class RequestParam {

	/**
	 * 路径参数（替换地址中的 {key}）
	 */
	public static final Integer PATH_INPUT = 1;

	/**
	 * 地址后拼接的参数
	 */
	public static final Integer PARAM_INPUT = 2;

	private String key;

	/**
	 * Held as Object, so its type is whatever the caller put in, and converting it to text is left
	 * to the code building the request.
	 */
	private Object value;

	/**
	 * PATH_INPUT 或 PARAM_INPUT
	 */
	private Integer paramType;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Boxed, so compare it with the constants using equals; a null paramType matches neither code.
	 */
	public Integer getParamType() {
		return paramType;
	}

	public void setParamType(Integer paramType) {
		this.paramType = paramType;
	}
}

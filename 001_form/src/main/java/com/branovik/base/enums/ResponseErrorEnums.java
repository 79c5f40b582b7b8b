/*
 * Error kinds with their user-facing messages; CommonResult builds a failed result from one.
 */
package com.branovik.base.enums;

/**
 * 响应错误类型
 */
public enum ResponseErrorEnums {
	FAIL_OPTION("操作失败");

	private final String message;

	ResponseErrorEnums(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}

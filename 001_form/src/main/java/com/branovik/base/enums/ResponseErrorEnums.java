package com.branovik.base.enums;

/**
 * 响应错误类型
 */
public enum ResponseErrorEnums {
	FAIL_OPTION(500, "操作失败"),
	DATABASE_ERROR(501, "数据库操作异常");

	private final int code;
	private final String message;

	ResponseErrorEnums(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

/*
 * Unchecked business error; DatabaseContext wraps other exceptions in it and keeps the original as
 * the cause.
 */
package com.branovik.base.exception;

/**
 * 业务异常
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}

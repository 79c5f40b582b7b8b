/*
 * BaseException subtype for denied access, so handlers for BaseException also catch it.
 */
package com.branovik.base.exception;

/**
 * 无权限异常
 */
public class PermissionDeniedException extends BaseException {
	private static final long serialVersionUID = 1L;

	public PermissionDeniedException(String message) {
		super(message);
	}
}

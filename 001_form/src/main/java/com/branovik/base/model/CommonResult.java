/*
 * Response envelope holding state, message and value. state defaults to true, so the no-argument
 * and message-only constructors build successes. The fluent value and message methods return this
 * so calls can be chained.
 */
package com.branovik.base.model;

import com.branovik.base.enums.ResponseErrorEnums;

/**
 * 通用返回结果：{state, message, value}
 */
public class CommonResult<T> {

	private boolean state = true;
	private String message;
	private T value;

	public CommonResult() {
	}

	public CommonResult(String message) {
		this.message = message;
	}

	public CommonResult(boolean state, String message) {
		this.state = state;
		this.message = message;
	}

	public CommonResult(boolean state, String message, T value) {
		this.state = state;
		this.message = message;
		this.value = value;
	}

	/**
	 * Always builds a failure that carries the enum's message.
	 */
	public CommonResult(ResponseErrorEnums error, T value) {
		this(false, error.getMessage(), value);
	}

	/**
	 * The raw return type lets callers assign the result to any CommonResult<X>, with an unchecked
	 * warning instead of a cast.
	 */
	@SuppressWarnings("rawtypes")
	public static CommonResult ok() {
		return new CommonResult<>(true, null);
	}

	@SuppressWarnings("rawtypes")
	public static CommonResult error() {
		return new CommonResult<>(false, null);
	}

	public CommonResult<T> value(T value) {
		this.value = value;
		return this;
	}

	public CommonResult<T> message(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Named getState rather than isState; bean-style JSON serialisation still exposes it as
	 * "state".
	 */
	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}

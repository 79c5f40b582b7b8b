/*
 * Runtime marker for types and methods; every attribute defaults to an empty string, so callers
 * may give any subset of module, function and description.
 */
package com.branovik.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记对外开放的接口（类上写模块与功能，方法上写描述）
 */
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OpenApi {
	String moduleName() default "";

	String function() default "";

	String description() default "";
}

/*
 * Runtime marker on controller classes; SwaggerConfigHelper puts a controller into every docket
 * whose group name appears in this array.
 */
package com.branovik.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口分组，用于接口文档按组归集控制器
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiGroup {
	String[] group();
}

/*
 * Usable only as a member value, because the target list is empty; CacheAspect converts expireTime
 * in timeUnit to milliseconds, e.g. 5 MINUTES becomes 300000.
 */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 一级（进程内）缓存设置：过期时长及其单位
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FirstCache {
	long expireTime() default 5;

	TimeUnit timeUnit() default TimeUnit.MINUTES;
}

/*
 * Runtime method marker handled by CacheAspect; the method always runs, and a non-null result
 * replaces the entry for the lifetime set in firstCache, five minutes by default.
 */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 总是执行方法并把结果放入缓存；缓存键为 value + ":" + key（key 为基于方法参数的 SpEL）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CachePut {
	String value();

	String key();

	FirstCache firstCache() default @FirstCache;
}

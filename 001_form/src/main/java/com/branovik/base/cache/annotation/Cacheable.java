/*
 * Runtime method marker handled by CacheAspect; a live entry skips the call, null results are
 * never cached, and the lifetime comes from firstCache, five minutes by default.
 */
package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 有缓存时直接返回缓存值，否则执行方法并缓存非空结果；缓存键为 value + ":" + key（key 为基于方法参数的 SpEL）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cacheable {
	String value();

	String key();

	FirstCache firstCache() default @FirstCache;
}

/*
 * Intercepts methods carrying Cacheable, CachePut or CacheEvict and keeps results in one
 * process-local map keyed by the annotation's name plus the evaluated SpEL key. Cacheable returns
 * a live entry or runs the method and stores its result, CachePut always runs the method and
 * stores the result, and CacheEvict runs the method and then drops the key. Each store first
 * sweeps out every expired entry, and a read removes the one stale entry it finds. The map is the
 * only state these paths share.
 */
package com.branovik.base.cache;

import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.stereotype.Component;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存注解切面：在进程内存储上实现 Cacheable、CachePut、CacheEvict
 */
@Aspect
@Component
public class CacheAspect {

	private static final ParameterNameDiscoverer NAME_DISCOVERER = new DefaultParameterNameDiscoverer();
	private static final ExpressionParser PARSER = new SpelExpressionParser();

	/**
	 * Shared by all threads; each entry holds an absolute expiry in epoch milliseconds rather than
	 * a duration.
	 */
	private final Map<String, Entry> store = new ConcurrentHashMap<>();

	@Around("@annotation(cacheable)")
	public Object cacheable(ProceedingJoinPoint joinPoint, Cacheable cacheable) throws Throwable {
		String key = cacheKey(joinPoint, cacheable.value(), cacheable.key());
		Entry entry = store.get(key);
		if (entry != null) {
			// Strictly greater: an entry whose expiry equals now counts as expired, matching the
			// <= test in put.
			if (entry.expireAt > System.currentTimeMillis()) {
				return entry.value;
			}
			// The two-argument remove deletes only this exact stale entry, so a fresh value
			// another thread stored meanwhile survives.
			store.remove(key, entry);
		}
		// If the method throws, nothing is cached and the exception propagates.
		Object result = joinPoint.proceed();
		put(key, result, cacheable.firstCache());
		return result;
	}

	@Around("@annotation(cachePut)")
	public Object cachePut(ProceedingJoinPoint joinPoint, CachePut cachePut) throws Throwable {
		String key = cacheKey(joinPoint, cachePut.value(), cachePut.key());
		Object result = joinPoint.proceed();
		put(key, result, cachePut.firstCache());
		return result;
	}

	@Around("@annotation(cacheEvict)")
	public Object cacheEvict(ProceedingJoinPoint joinPoint, CacheEvict cacheEvict) throws Throwable {
		String key = cacheKey(joinPoint, cacheEvict.value(), cacheEvict.key());
		Object result = joinPoint.proceed();
		// Reached only after a normal return; a thrown exception leaves the cached entry in place.
		store.remove(key);
		return result;
	}

	/**
	 * 存入时清掉已过期的条目：不再读取的条目（如未确认的导入文件）不会一直占着内存
	 */
	private void put(String key, Object value, FirstCache firstCache) {
		long now = System.currentTimeMillis();
		// Scans the whole map on every store, so the cost of a store grows with the number of
		// entries.
		store.values().removeIf(entry -> entry.expireAt <= now);
		if (value != null) {
			// Example: the default 5 MINUTES adds 300000 ms to now. A null result is not stored
			// and does not remove an older value under the same key, which stays until it expires.
			store.put(key, new Entry(value, now + firstCache.timeUnit().toMillis(firstCache.expireTime())));
		}
	}

	private String cacheKey(ProceedingJoinPoint joinPoint, String name, String keyExpression) {
		Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
		if (joinPoint.getTarget() != null) {
			// Resolves the method on the target's class so that the parameter names the SpEL key
			// refers to come from the implementation.
			method = AopUtils.getMostSpecificMethod(method, joinPoint.getTarget().getClass());
		}
		// The root object is null, so key expressions can only use the arguments, e.g. #id or #p0.
		MethodBasedEvaluationContext context = new MethodBasedEvaluationContext(null, method, joinPoint.getArgs(), NAME_DISCOVERER);
		Object key = PARSER.parseExpression(keyExpression).getValue(context);
		// Example: value "form" and key "#id" with id 42 give "form:42"; a key that evaluates to
		// null gives "form:null".
		return name + ":" + key;
	}

	private static class Entry {
		private final Object value;
		private final long expireAt;

		Entry(Object value, long expireAt) {
			this.value = value;
			this.expireAt = expireAt;
		}
	}
}

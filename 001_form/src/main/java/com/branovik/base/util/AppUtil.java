/*
 * Stores the Spring ApplicationContext in a static field when the container calls
 * setApplicationContext, so static code can look up beans; lookups need this component to have
 * been created first.
 */
package com.branovik.base.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从 Spring 容器取得 Bean
 */
@Component
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		AppUtil.context = applicationContext;
	}

	public static <T> T getBean(Class<T> cls) {
		return context.getBean(cls);
	}

	/**
	 * 按名称取得 Bean，没有时返回 null
	 */
	public static Object getBean(String name) {
		// The containsBean check turns an unknown name into null instead of an exception.
		return context.containsBean(name) ? context.getBean(name) : null;
	}
}

/*
 * Tenant hooks that do nothing here: there is no tenant code and no ignored tables, and the ignore
 * scope has an empty close.
 */
package com.branovik.base.handler;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 多租户处理：本服务的用户不带租户，当前租户编码为空，查询不加租户条件，
 * 所以忽略租户条件（setThreadLocalIgnore）不改变任何查询。
 */
@Component
public class MultiTenantHandler {

	/**
	 * 当前租户编码，没有租户时为 null
	 */
	public String getTenantCode() {
		return null;
	}

	/**
	 * 不区分租户的表名
	 */
	public List<String> getIgnoreTableNames() {
		return Collections.emptyList();
	}

	/**
	 * 当前线程忽略租户条件，关闭返回值时恢复
	 */
	public static MultiTenantIgnoreResult setThreadLocalIgnore() {
		// Returns a new scope on each call; closing it changes nothing.
		return new MultiTenantIgnoreResult();
	}
}

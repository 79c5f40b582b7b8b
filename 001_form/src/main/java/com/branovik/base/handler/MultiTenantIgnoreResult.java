/*
 * Try-with-resources scope whose close is empty, so it has nothing to restore.
 */
package com.branovik.base.handler;

/**
 * 忽略租户条件的作用范围，关闭时恢复
 */
public class MultiTenantIgnoreResult implements AutoCloseable {

	@Override
	public void close() {
	}
}

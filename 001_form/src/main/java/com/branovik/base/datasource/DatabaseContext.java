/*
 * Runs a callback against a named data source, but only the local alias (LOCAL in any case, or
 * empty) resolves and any other alias throws. The three switchDS overloads all lead to the one
 * that resolves the database type, wraps alias and type in a DsResult, and sends any exception to
 * an error consumer. The database type is read once from the connection URL and then reused.
 */
package com.branovik.base.datasource;

import com.baomidou.mybatisplus.extension.toolkit.JdbcUtils;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.StringUtil;

import java.sql.Connection;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.stereotype.Component;

/**
 * 数据源上下文：按数据源别名执行。
 * 别名 LOCAL（或为空）是本服务自己的数据库；其他别名没有配置，按数据源不存在处理。
 */
@Component
public class DatabaseContext {

	/**
	 * 本服务数据库的别名
	 */
	public static final String LOCAL = "LOCAL";

	@Resource
	DataSource dataSource;

	/**
	 * Set lazily on the first lookup; volatile so other threads see it. Two threads racing here
	 * would only repeat the same lookup.
	 */
	private volatile String localDbType;

	/**
	 * 在别名对应的数据源上执行
	 */
	public Object switchDS(String alias, Supplier<?> supplier, Consumer<Exception> onError) {
		// Adapts a Supplier that has no use for the DsResult.
		return switchDS(alias, ds -> supplier.get(), onError);
	}

	public Object switchDS(String alias, Function<DsResult, ?> function) {
		// The default handler rethrows a BaseException as is and wraps any other exception with
		// its message and cause, so this overload never returns null because of a failure.
		return switchDS(alias, function, e -> {
			throw e instanceof BaseException ? (BaseException) e : new BaseException(e.getMessage(), e);
		});
	}

	/**
	 * 在别名对应的数据源上执行；出错时交给 onError（onError 不抛出时返回 null）
	 */
	public Object switchDS(String alias, Function<DsResult, ?> function, Consumer<Exception> onError) {
		try {
			// The alias check runs inside the try, so an unknown alias also reaches onError
			// instead of escaping.
			return function.apply(new DsResult(alias, getDbTypeByAlias(alias)));
		} catch (Exception e) {
			onError.accept(e);
			// Reached only when onError returns normally.
			return null;
		}
	}

	/**
	 * 数据源的数据库类型（小写，如 mysql、oracle、postgresql、h2）
	 */
	public String getDbTypeByAlias(String alias) {
		// Example: "local" and "" pass, while "erp" throws.
		if (StringUtil.isNotEmpty(alias) && !LOCAL.equalsIgnoreCase(alias)) {
			throw new BaseException("数据源不存在：" + alias);
		}
		if (localDbType == null) {
			try (Connection connection = dataSource.getConnection()) {
				// Takes the lower-case name from the URL, e.g. a jdbc:mysql URL gives mysql;
				// try-with-resources closes the connection at once.
				localDbType = JdbcUtils.getDbType(connection.getMetaData().getURL()).getDb();
			} catch (Exception e) {
				throw new BaseException(e.getMessage(), e);
			}
		}
		return localDbType;
	}

	/**
	 * 切换后的数据源信息
	 */
	public static class DsResult {
		private final String alias;
		private final String dbType;

		public DsResult(String alias, String dbType) {
			this.alias = alias;
			this.dbType = dbType;
		}

		public String getAlias() {
			return alias;
		}

		public String getDbType() {
			return dbType;
		}
	}
}

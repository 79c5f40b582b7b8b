package com.branovik.base.util;

import com.branovik.base.datasource.DatabaseContext;

/**
 * SQL 工具
 */
public class SQLUtil {

	/**
	 * 默认数据源的数据库类型，如 mysql、oracle、h2
	 */
	public static String getDbType() {
		return AppUtil.getBean(DatabaseContext.class).getDbTypeByAlias(DatabaseContext.LOCAL);
	}
}

package com.branovik.base.util;

import com.baomidou.mybatisplus.extension.toolkit.JdbcUtils;
import com.branovik.base.exception.BaseException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * SQL 工具
 */
public class SQLUtil {

	/**
	 * 默认数据源的数据库类型，如 mysql、oracle、h2
	 */
	public static String getDbType() {
		try (Connection connection = AppUtil.getBean(DataSource.class).getConnection()) {
			return JdbcUtils.getDbType(connection.getMetaData().getURL()).getDb();
		} catch (SQLException e) {
			throw new BaseException(e.getMessage(), e);
		}
	}
}

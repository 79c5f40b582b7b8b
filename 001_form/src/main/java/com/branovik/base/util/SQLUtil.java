/*
 * SQL text helpers: the default data source's database type, a name check for identifiers written
 * into statements, and order by rendering of sort nodes.
 */
package com.branovik.base.util;

import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * SQL 工具
 */
public class SQLUtil {

	/**
	 * Dots allow qualified names such as s.t; spaces, quotes and parentheses are rejected.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_.]+");

	/**
	 * 默认数据源的数据库类型，如 mysql、oracle、h2
	 */
	public static String getDbType() {
		return AppUtil.getBean(DatabaseContext.class).getDbTypeByAlias(DatabaseContext.LOCAL);
	}

	/**
	 * 写进 SQL 的表名、字段名：只接受字母、数字、下划线和点
	 */
	public static String checkName(String name) {
		if (name == null || !NAME.matcher(name).matches()) {
			throw new BaseException("非法的表名或字段名：" + name);
		}
		return name;
	}

	/**
	 * 排序字段（field、sortType）写成 " order by ..."；没有排序字段时为空串
	 */
	public static String orderBy(JsonNode sortFields) {
		List<String> sorts = new ArrayList<>();
		if (sortFields != null) {
			for (JsonNode node : sortFields) {
				String sortType = JsonUtil.getString(node, "sortType", "asc");
				// Any sortType other than desc, in any case, becomes asc; field goes through
				// checkName, so a missing one throws.
				sorts.add(checkName(JsonUtil.getString(node, "field")) + ("desc".equalsIgnoreCase(sortType) ? " desc" : " asc"));
			}
		}
		return sorts.isEmpty() ? "" : " order by " + String.join(", ", sorts);
	}
}

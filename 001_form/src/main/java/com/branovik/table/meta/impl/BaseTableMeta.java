/*
 * Reads table metadata through JDBC DatabaseMetaData, opening a connection on each call and
 * closing it before returning. getObjects lists objects of a JDBC table type whose names contain a
 * fragment. getModel finds one object by name, ignoring case, then loads its primary keys and
 * columns and maps each JDBC type code to a column type name. Every SQLException is wrapped in a
 * BaseException.
 */
package com.branovik.table.meta.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.table.model.Column;
import com.branovik.table.model.Table;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

/**
 * 表的元数据，按 JDBC 的数据库元数据读取（各种数据库类型相同）
 */
public class BaseTableMeta {

	protected final DataSource dataSource;

	public BaseTableMeta(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 名称含 name 的表：表名 → 注释（name 为空时全部）
	 */
	public Map<String, String> getTablesByName(String name) {
		return getObjects(name, "TABLE");
	}

	/**
	 * 表及其列；表不存在时抛出异常
	 */
	public Table getTableByName(String tableName) {
		return getModel(tableName, "TABLE");
	}

	/**
	 * Lists every object of the given type in the connection's current catalog, across all
	 * schemas, and keeps the driver's order in a LinkedHashMap.
	 */
	protected Map<String, String> getObjects(String name, String type) {
		Map<String, String> map = new LinkedHashMap<>();
		try (Connection connection = dataSource.getConnection();
				ResultSet rs = connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[] { type })) {
			while (rs.next()) {
				String tableName = rs.getString("TABLE_NAME");
				// Case-insensitive substring match, e.g. name "user" keeps SYS_USER; a null name
				// keeps all, and so does an empty string, since every name contains it.
				if (name == null || tableName.toLowerCase().contains(name.toLowerCase())) {
					map.put(tableName, rs.getString("REMARKS"));
				}
			}
		} catch (SQLException e) {
			throw new BaseException(e.getMessage(), e);
		}
		return map;
	}

	protected Table getModel(String name, String type) {
		try (Connection connection = dataSource.getConnection()) {
			DatabaseMetaData meta = connection.getMetaData();
			Table table = null;
			try (ResultSet rs = meta.getTables(connection.getCatalog(), null, "%", new String[] { type })) {
				// Names are compared in Java ignoring case, so "user" finds a table stored as
				// USER, and the loop stops at the first match.
				while (rs.next() && table == null) {
					if (rs.getString("TABLE_NAME").equalsIgnoreCase(name)) {
						table = new Table();
						// The stored name, in the database's own case, is used for the key and
						// column lookups below.
						table.setName(rs.getString("TABLE_NAME"));
						table.setComment(rs.getString("REMARKS"));
					}
				}
			}
			if (table == null) {
				throw new BaseException("表不存在：" + name);
			}
			Set<String> pks = new HashSet<>();
			// Primary key column names are collected first so that each column row can be flagged
			// by set membership.
			try (ResultSet rs = meta.getPrimaryKeys(connection.getCatalog(), null, table.getName())) {
				while (rs.next()) {
					pks.add(rs.getString("COLUMN_NAME"));
				}
			}
			try (ResultSet rs = meta.getColumns(connection.getCatalog(), null, table.getName(), "%")) {
				while (rs.next()) {
					Column column = new Column();
					column.setTableName(table.getName());
					column.setFieldName(rs.getString("COLUMN_NAME"));
					column.setComment(rs.getString("REMARKS"));
					column.setColumnType(columnType(rs.getInt("DATA_TYPE")));
					// COLUMN_SIZE is taken as the length for every type; getInt returns 0 when the
					// driver reports NULL.
					column.setIntLen(rs.getInt("COLUMN_SIZE"));
					column.setIsPk(pks.contains(column.getFieldName()));
					table.getColumnList().add(column);
				}
			}
			return table;
		} catch (SQLException e) {
			throw new BaseException(e.getMessage(), e);
		}
	}

	/**
	 * Maps JDBC type codes to type names; any code not listed, such as CHAR, BLOB or BOOLEAN,
	 * becomes varchar. Example: Types.NUMERIC gives number and Types.TIMESTAMP gives date.
	 */
	private String columnType(int sqlType) {
		switch (sqlType) {
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
				return "int";
			case Types.DECIMAL:
			case Types.NUMERIC:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				return "number";
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				return "date";
			case Types.CLOB:
			case Types.LONGVARCHAR:
				return "clob";
			default:
				return "varchar";
		}
	}
}

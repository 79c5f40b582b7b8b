/*
 * Plain holder for what the SQL builder reads: the database type that picks quoting rules, the
 * table or view name, and three JSON arrays for result, condition and sort fields.
 */
package com.branovik.base.sqlbuilder;

import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * 生成查询语句的模型：数据库类型、表（视图）名、结果字段、条件字段、排序字段。
 * 结果字段的元素带 field；条件字段的元素带 field、op（QueryOP 的简码）、value、dbType；
 * 排序字段的元素带 field、sortType（asc/desc）。
 */
public class SqlBuilderModel {

	private String dbType;
	private String fromName;
	/**
	 * A null or empty array makes the builder select every column.
	 */
	private ArrayNode resultField;
	/**
	 * Null or empty means the statement gets no where clause.
	 */
	private ArrayNode conditionField;
	private ArrayNode sortField;

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public ArrayNode getResultField() {
		return resultField;
	}

	public void setResultField(ArrayNode resultField) {
		this.resultField = resultField;
	}

	public ArrayNode getConditionField() {
		return conditionField;
	}

	public void setConditionField(ArrayNode conditionField) {
		this.conditionField = conditionField;
	}

	public ArrayNode getSortField() {
		return sortField;
	}

	public void setSortField(ArrayNode sortField) {
		this.sortField = sortField;
	}
}

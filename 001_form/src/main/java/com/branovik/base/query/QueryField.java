/*
 * One filter condition; the defaults are EQUAL, AND and the main group.
 */
package com.branovik.base.query;

/**
 * 查询条件：字段（列名或属性名）、值、运算符、与前一条件的关系、所属分组
 */
public class QueryField {

	private String property;
	private Object value;
	/**
	 * BaseManagerImpl treats a null operation as EQUAL.
	 */
	private QueryOP operation = QueryOP.EQUAL;
	/**
	 * Relation to the previous condition in the same group; a group's first condition ignores it,
	 * and null acts as AND.
	 */
	private FieldRelation relation = FieldRelation.AND;
	/**
	 * A null group is treated as DEFAULT_GROUP when conditions are grouped.
	 */
	private String group = QueryFilter.DEFAULT_GROUP;

	public QueryField() {
	}

	/**
	 * Stores the arguments as given, so nulls override the field defaults; BaseManagerImpl applies
	 * defaults again for operation, relation and group.
	 */
	public QueryField(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
		this.property = property;
		this.value = value;
		this.operation = operation;
		this.relation = relation;
		this.group = group;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public QueryOP getOperation() {
		return operation;
	}

	public void setOperation(QueryOP operation) {
		this.operation = operation;
	}

	public FieldRelation getRelation() {
		return relation;
	}

	public void setRelation(FieldRelation relation) {
		this.relation = relation;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}

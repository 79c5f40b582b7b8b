/*
 * Comparison operators a query condition may use, each with the short code that condition nodes
 * carry in their op property.
 */
package com.branovik.base.query;

/**
 * 查询运算符，value() 为其简码
 */
public enum QueryOP {
	EQUAL("EQ"),
	NOT_EQUAL("NE"),
	LIKE("LK"),
	LEFT_LIKE("LFK"),
	RIGHT_LIKE("RHK"),
	GREAT("GT"),
	GREAT_EQUAL("GE"),
	LESS("LT"),
	LESS_EQUAL("LE"),
	IN("IN"),
	NOT_IN("NI"),
	IS_NULL("ISNULL"),
	NOTNULL("NOTNULL"),
	BETWEEN("BETWEEN");

	private final String value;

	QueryOP(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}

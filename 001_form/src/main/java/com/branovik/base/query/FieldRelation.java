/*
 * How a condition joins the one before it in the same group; the first condition's relation has no
 * effect.
 */
package com.branovik.base.query;

/**
 * 查询条件之间的关系
 */
public enum FieldRelation {
	AND, OR
}

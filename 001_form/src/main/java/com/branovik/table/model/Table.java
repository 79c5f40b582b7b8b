/*
 * Holds the name and comment of a table or view, together with its columns in list order.
 */
package com.branovik.table.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 表（或视图）及其列
 */
public class Table {

	private String name;

	private String comment;

	/**
	 * Starts as an empty mutable list, so callers can add columns to it directly. setColumnList
	 * stores the given list object itself.
	 */
	private List<Column> columnList = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<Column> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<Column> columnList) {
		this.columnList = columnList;
	}
}

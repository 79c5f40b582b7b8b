/*
 * Answers view queries by calling the inherited table-metadata reader with the object type fixed
 * to VIEW.
 */
package com.branovik.table.operator.impl;

import com.branovik.base.query.PageList;
import com.branovik.table.meta.impl.BaseTableMeta;
import com.branovik.table.model.Table;
import com.branovik.table.operator.IViewOperator;

import java.util.ArrayList;

import javax.sql.DataSource;

/**
 * 视图操作，按 JDBC 的数据库元数据读取
 */
public class ViewOperator extends BaseTableMeta implements IViewOperator {

	public ViewOperator(DataSource dataSource) {
		super(dataSource);
	}

	@Override
	public PageList<String> getViews(String name) {
		// Only the keys of the map from getObjects are kept, and they are wrapped in a PageList as
		// the list of view names.
		return new PageList<>(new ArrayList<>(getObjects(name, "VIEW").keySet()));
	}

	@Override
	public Table getModelByViewName(String viewName) {
		// Reads the named view and its columns in the same way a table would be read, passing VIEW
		// as the type.
		return getModel(viewName, "VIEW");
	}
}

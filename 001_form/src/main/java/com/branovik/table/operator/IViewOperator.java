package com.branovik.table.operator;

import com.branovik.base.query.PageList;
import com.branovik.table.model.Table;

/**
 * 视图操作
 */
public interface IViewOperator {

	/**
	 * 名称含 name 的视图名（name 为空时全部）
	 */
	PageList<String> getViews(String name) throws Exception;

	/**
	 * 视图及其列
	 */
	Table getModelByViewName(String viewName) throws Exception;
}

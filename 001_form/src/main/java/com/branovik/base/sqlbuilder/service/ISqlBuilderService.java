package com.branovik.base.sqlbuilder.service;

import com.branovik.base.sqlbuilder.SqlBuilderModel;

/**
 * 按模型生成查询语句
 */
public interface ISqlBuilderService {

	/**
	 * 生成 select 语句
	 */
	String getSql(SqlBuilderModel model);
}

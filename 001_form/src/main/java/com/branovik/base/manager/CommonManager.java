package com.branovik.base.manager;

import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;

import java.util.List;
import java.util.Map;

/**
 * 通用数据库操作
 */
public interface CommonManager {

	/**
	 * 执行查询语句，返回全部行
	 */
	List<Map<String, Object>> query(String sql);

	/**
	 * 执行查询语句，sql 中的 #{params.xxx} 取 params 里的值
	 */
	List<Map<String, Object>> query(String sql, Map<String, Object> params);

	/**
	 * 执行查询语句并分页
	 */
	PageList<Map<String, Object>> query(String sql, PageBean pageBean);
}

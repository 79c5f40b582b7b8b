/*
 * Mapper for ad hoc SQL: the whole statement is passed in as sql, and values are bound through
 * #{params.name} placeholders. queryPage returns the page that the pagination interceptor fills.
 */
package com.branovik.base.dao;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 通用 SQL 执行 dao：sql 为完整的查询语句，其中的 #{params.xxx} 取 params 里的值
 */
public interface CommonDao {

	List<Map<String, Object>> query(@Param("sql") String sql, @Param("params") Map<String, Object> params);

	IPage<Map<String, Object>> queryPage(IPage<Map<String, Object>> page, @Param("sql") String sql,
			@Param("params") Map<String, Object> params);
}

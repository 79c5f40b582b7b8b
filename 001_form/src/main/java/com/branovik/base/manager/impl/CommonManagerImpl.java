/*
 * Thin manager that hands raw SQL to CommonDao: the plain query binds an empty map, the parameter
 * query passes params through, and the paged query wraps the PageBean into a MyBatis-Plus Page and
 * the result into a PageList.
 */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.branovik.base.dao.CommonDao;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CommonManagerImpl implements CommonManager {

	@Resource
	CommonDao commonDao;

	@Override
	public List<Map<String, Object>> query(String sql) {
		return commonDao.query(sql, Collections.emptyMap());
	}

	@Override
	public List<Map<String, Object>> query(String sql, Map<String, Object> params) {
		return commonDao.query(sql, params);
	}

	@Override
	public PageList<Map<String, Object>> query(String sql, PageBean pageBean) {
		// pageBean must not be null and is used as given, with no clamping of the page to 1 as in
		// convert2IPage; no params are bound, so this SQL cannot use #{params.x} placeholders.
		return new PageList<>(commonDao.queryPage(new Page<>(pageBean.getPage(), pageBean.getPageSize()), sql,
				Collections.emptyMap()));
	}
}

package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * 通用管理器接口
 */
public interface BaseManager<T> extends IService<T> {

	/**
	 * 按主键取得实体
	 */
	T get(Serializable id);

	/**
	 * 取得全部实体
	 */
	List<T> getAll();

	/**
	 * 新增
	 */
	void create(T entity);

	/**
	 * 按主键更新
	 */
	void update(T entity);

	/**
	 * 按主键批量删除
	 */
	void removeByIds(String... ids);

	/**
	 * 按查询对象分页查询（条件、排序、分页）
	 */
	PageList<T> query(QueryFilter<T> filter);
}

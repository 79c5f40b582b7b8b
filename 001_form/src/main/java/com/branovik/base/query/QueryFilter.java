/*
 * Builder-style query description that BaseManagerImpl.query reads: conditions, sorts and an
 * optional PageBean.
 */
package com.branovik.base.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用查询对象：分页、条件、排序及附加参数
 */
public class QueryFilter<T> {

	/** 未指定分组的条件所在的分组 */
	public static final String DEFAULT_GROUP = "main";

	/**
	 * Null means no paging, and convert2IPage then returns every row.
	 */
	private PageBean pageBean;
	private List<QueryField> querys = new ArrayList<>();
	private List<FieldSort> sorter = new ArrayList<>();
	private Map<String, Object> params = new HashMap<>();

	public static <T> QueryFilter<T> build() {
		return new QueryFilter<>();
	}

	public QueryFilter<T> addFilter(String property, Object value, QueryOP operation, FieldRelation relation) {
		// Conditions added here all go to DEFAULT_GROUP, so they form a single parenthesised
		// block.
		return addFilter(property, value, operation, relation, DEFAULT_GROUP);
	}

	public QueryFilter<T> addFilter(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
		// Appended in call order, which is the order relations are applied in within a group.
		querys.add(new QueryField(property, value, operation, relation, group));
		return this;
	}

	/**
	 * 未指定排序时使用的排序
	 */
	public QueryFilter<T> setDefaultSort(String property, Direction direction) {
		// Adds only when the sort list is empty, so it must run after the request's sorts are in
		// place to act as a fallback.
		if (sorter.isEmpty()) {
			sorter.add(new FieldSort(property, direction));
		}
		return this;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public List<QueryField> getQuerys() {
		return querys;
	}

	public void setQuerys(List<QueryField> querys) {
		// The null-safe setters put in empty collections, so the getters never return null and
		// convert2Wrapper can loop without checks.
		this.querys = querys == null ? new ArrayList<>() : querys;
	}

	public List<FieldSort> getSorter() {
		return sorter;
	}

	public void setSorter(List<FieldSort> sorter) {
		this.sorter = sorter == null ? new ArrayList<>() : sorter;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params == null ? new HashMap<>() : params;
	}
}

/*
 * Generic manager over a MyBatis-Plus mapper that adds simple CRUD aliases and a query method
 * turning a QueryFilter into a QueryWrapper plus a page. convert2Wrapper drops empty conditions,
 * buckets the rest by group and nests each group in its own AND block. apply maps each QueryOP to
 * a wrapper call, toList turns multi-valued inputs into lists, and column maps names to table
 * columns after checking them against a character whitelist.
 */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用管理器实现
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

	/**
	 * Letters, digits, underscore and dot only; column() rejects any other name, so spaces, quotes
	 * or parentheses never reach the SQL.
	 */
	private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_.]+");

	@Override
	public T get(Serializable id) {
		return getById(id);
	}

	@Override
	public List<T> getAll() {
		return list();
	}

	@Override
	public void create(T entity) {
		save(entity);
	}

	@Override
	public void update(T entity) {
		updateById(entity);
	}

	@Override
	public void removeByIds(String... ids) {
		// Null or empty varargs do nothing instead of issuing a delete with an empty id list.
		if (ids != null && ids.length > 0) {
			removeByIds(Arrays.asList(ids));
		}
	}

	@Override
	public PageList<T> query(QueryFilter<T> filter) {
		// The entity class supplies table metadata so that filter properties resolve to real
		// columns.
		IPage<T> page = baseMapper.selectPage(convert2IPage(filter.getPageBean()), convert2Wrapper(filter, getCurrentModelClass()));
		return new PageList<>(page);
	}

	/**
	 * 实体类型
	 */
	public Class<T> getCurrentModelClass() {
		return entityClass;
	}

	/**
	 * 分页参数转为 MyBatis-Plus 分页；为空或 pageSize 为 -1 时不分页
	 */
	protected <E> IPage<E> convert2IPage(PageBean pageBean) {
		if (pageBean == null) {
			// A page size of -1 makes the interceptor skip the limit, so a null PageBean returns
			// all rows.
			return new Page<>(1, PageBean.NO_PAGE);
		}
		// Page numbers below 1 become 1, e.g. page 0 with size 10 reads the first 10 rows; the
		// size is passed through unchanged.
		return new Page<>(Math.max(pageBean.getPage(), 1), pageBean.getPageSize());
	}

	/**
	 * 查询对象的条件与排序转为 QueryWrapper；同一分组内按各条件的关系连接，分组之间为 AND；值为空的条件忽略，
	 * 值为 null 的等于条件除外（不匹配任何行）
	 */
	protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> filter, Class<T> clazz) {
		QueryWrapper<T> wrapper = new QueryWrapper<>();
		// Without table info, column() returns the property unchanged.
		TableInfo tableInfo = clazz == null ? null : TableInfoHelper.getTableInfo(clazz);
		Map<String, List<QueryField>> groups = new LinkedHashMap<>();
		for (QueryField field : filter.getQuerys()) {
			QueryOP op = field.getOperation() == null ? QueryOP.EQUAL : field.getOperation();
			// Example: LIKE with "" is dropped, while EQUAL with null is kept and IS_NULL is kept
			// whatever its value.
			if (op == QueryOP.IS_NULL || op == QueryOP.NOTNULL || BeanUtils.isNotEmpty(field.getValue())
					|| (op == QueryOP.EQUAL && field.getValue() == null)) {
				// A null group falls into "main"; the LinkedHashMap keeps the groups in the order
				// of their first condition.
				String group = field.getGroup() == null ? QueryFilter.DEFAULT_GROUP : field.getGroup();
				groups.computeIfAbsent(group, k -> new ArrayList<>()).add(field);
			}
		}
		for (List<QueryField> fields : groups.values()) {
			// Each group gets its own parentheses, and groups are joined with AND, e.g. main {a=1,
			// OR b=2} and g2 {c>3} give (a = 1 OR b = 2) AND (c > 3).
			wrapper.and(w -> {
				for (int i = 0; i < fields.size(); i++) {
					QueryField field = fields.get(i);
					// The first condition's relation is ignored; later conditions are joined by
					// AND unless or() is called before them.
					if (i > 0 && field.getRelation() == FieldRelation.OR) {
						w.or();
					}
					apply(w, column(tableInfo, field.getProperty()), field.getOperation(), field.getValue());
				}
			});
		}
		for (FieldSort sort : filter.getSorter()) {
			// Any direction except DESC, null included, sorts ascending; sort properties go
			// through the same column check.
			wrapper.orderBy(true, sort.getDirection() != Direction.DESC, column(tableInfo, sort.getProperty()));
		}
		return wrapper;
	}

	private void apply(QueryWrapper<T> w, String column, QueryOP op, Object value) {
		// A null operator means equality, and EQUAL itself also lands on the default branch.
		switch (op == null ? QueryOP.EQUAL : op) {
			case NOT_EQUAL: w.ne(column, value); break;
			case LIKE: w.like(column, value); break;
			case LEFT_LIKE: w.likeLeft(column, value); break;
			case RIGHT_LIKE: w.likeRight(column, value); break;
			case GREAT: w.gt(column, value); break;
			case GREAT_EQUAL: w.ge(column, value); break;
			case LESS: w.lt(column, value); break;
			case LESS_EQUAL: w.le(column, value); break;
			// IN and NOT_IN accept a collection, an array or a comma-separated string through
			// toList.
			case IN: w.in(column, toList(value)); break;
			case NOT_IN: w.notIn(column, toList(value)); break;
			case IS_NULL: w.isNull(column); break;
			case NOTNULL: w.isNotNull(column); break;
			case BETWEEN:
				List<Object> range = toList(value);
				// The first and last elements bound the range, e.g. "1,5,9" gives BETWEEN 1 AND 9,
				// and a single value v gives BETWEEN v AND v.
				w.between(column, range.get(0), range.get(range.size() - 1));
				break;
			default: w.eq(column, value);
		}
	}

	private List<Object> toList(Object value) {
		List<Object> list = new ArrayList<>();
		if (value instanceof Collection) {
			list.addAll((Collection<?>) value);
		} else if (value != null && value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
		} else if (value instanceof String) {
			// Splits on commas without trimming, e.g. "a, b" yields "a" and " b"; the elements
			// stay strings.
			list.addAll(Arrays.asList(((String) value).split(",")));
		} else {
			// Any other single value, null included, becomes a one-element list.
			list.add(value);
		}
		return list;
	}

	/**
	 * 属性名或列名转为实体的列名；找不到时原样使用
	 */
	private String column(TableInfo tableInfo, String property) {
		// Null or non-whitelisted names throw before any SQL is built, e.g. "name desc" fails on
		// the space.
		if (property == null || !COLUMN.matcher(property).matches()) {
			throw new BaseException("非法的查询字段：" + property);
		}
		if (tableInfo != null) {
			// Matching ignores case and checks both the Java property and the column, so for a
			// field userName mapped to user_name both "userName" and "USER_NAME" resolve to
			// user_name.
			if (property.equalsIgnoreCase(tableInfo.getKeyProperty()) || property.equalsIgnoreCase(tableInfo.getKeyColumn())) {
				return tableInfo.getKeyColumn();
			}
			for (TableFieldInfo info : tableInfo.getFieldList()) {
				if (property.equalsIgnoreCase(info.getProperty()) || property.equalsIgnoreCase(info.getColumn())) {
					return info.getColumn();
				}
			}
		}
		// Names the table does not know are used verbatim as column names.
		return property;
	}
}

/*
 * Declares the manager for QueryMetafield rows, adding lookup and removal by sqlId to the
 * inherited operations.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.QueryMetafield;

import java.util.List;

/**
 * 对象功能:列表查询字段表 Manager类
 */
public interface QueryMetafieldManager extends BaseManager<QueryMetafield> {

	List<QueryMetafield> getBySqlId(String sqlId);

	void removeBySqlId(String sqlId);

}

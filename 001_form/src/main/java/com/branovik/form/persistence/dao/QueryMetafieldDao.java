/*
 * MyBatis-Plus mapper for QueryMetafield records; besides inherited CRUD it reads and removes a
 * list of rows sharing one sqlId.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.QueryMetafield;

import java.util.List;

public interface QueryMetafieldDao extends BaseMapper<QueryMetafield> {
	List<QueryMetafield> getBySqlId(String sqlId);
	void removeBySqlId(String sqlId);
}

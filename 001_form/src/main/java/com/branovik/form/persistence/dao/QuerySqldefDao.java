/*
 * MyBatis-Plus mapper giving QuerySqldef only the CRUD inherited from BaseMapper.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.QuerySqldef;

public interface QuerySqldefDao extends BaseMapper<QuerySqldef> {
}

/*
 * MyBatis-Plus mapper giving ViewManage only the CRUD inherited from BaseMapper.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.ViewManage;

public interface ViewManageDao extends BaseMapper<ViewManage> {
}

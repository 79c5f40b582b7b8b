package com.branovik.bo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.bo.model.BoAttribute;

/**
 * Mapper for BoAttribute; CRUD comes from BaseMapper.
 */
public interface BoAttributeDao extends BaseMapper<BoAttribute> {
}

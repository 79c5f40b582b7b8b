package com.branovik.bo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.bo.model.BoEnt;

/**
 * Mapper for BoEnt; CRUD comes from BaseMapper.
 */
public interface BoEntDao extends BaseMapper<BoEnt> {
}

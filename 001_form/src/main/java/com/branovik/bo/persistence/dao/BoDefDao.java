package com.branovik.bo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.bo.model.BoDef;

/**
 * Mapper for BoDef; CRUD comes from BaseMapper.
 */
public interface BoDefDao extends BaseMapper<BoDef> {
}

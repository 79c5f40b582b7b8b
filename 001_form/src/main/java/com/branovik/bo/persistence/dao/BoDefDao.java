package com.branovik.bo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.bo.model.BoDef;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for BoDef; CRUD comes from BaseMapper.
 */
public interface BoDefDao extends BaseMapper<BoDef> {

    /**
     * Form templates whose design names the definition (its field nodes carry boDefId).
     */
    List<Map<String, String>> getDefinitionTemplateData(@Param("defId") String defId);
}

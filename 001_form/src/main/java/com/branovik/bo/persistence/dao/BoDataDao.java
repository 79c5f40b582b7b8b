/*
 * Generic row access for the entity tables of business objects, called by BoDefManagerImpl with
 * table and column names taken from a loaded definition. The data maps it passes go from column
 * name to value, and the keys it passes are strings.
 */
package com.branovik.bo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Rows of the business-object entity tables. Table and column names come from the BO definition;
 * values are bound as parameters.
 */
public interface BoDataDao {

    int insertRow(@Param("tableName") String tableName, @Param("data") Map<String, Object> data);

    int updateRow(@Param("tableName") String tableName, @Param("data") Map<String, Object> data,
                  @Param("pkName") String pkName, @Param("id") String id);

    int deleteRows(@Param("tableName") String tableName, @Param("column") String column,
                   @Param("values") Collection<String> values);

    /**
     * BoDefManagerImpl uses this in two ways. It tests whether one key exists by passing the key
     * column as both pkName and column, and it collects child keys by passing the foreign key
     * column with the parent keys.
     */
    List<String> selectIds(@Param("tableName") String tableName, @Param("pkName") String pkName,
                           @Param("column") String column, @Param("values") Collection<String> values);

    IPage<Map<String, Object>> queryRows(IPage<Map<String, Object>> page, @Param("tableName") String tableName,
                                         @Param(Constants.WRAPPER) Wrapper<?> wrapper);
}

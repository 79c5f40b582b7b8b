/*
 * Writes change records of business-object definitions, with the caller supplying the id, author
 * and time, and removes records by a list of aliases.
 */
package com.branovik.bo.persistence.dao;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Modification records of business-object definitions (table form_bo_record).
 */
public interface BoDataRecordDao {

    int insertRecord(@Param("id") String id, @Param("boAlias") String boAlias, @Param("content") String content,
                     @Param("action") String action, @Param("createBy") String createBy,
                     @Param("createTime") LocalDateTime createTime);

    int deleteByBoAliases(@Param("boAliases") List<String> boAliases);
}

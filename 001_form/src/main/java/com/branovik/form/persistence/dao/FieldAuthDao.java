package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FieldAuth;

/**
 * 
 * <pre> 
 * 描述：字段权限配置表 dao接口
 * </pre>
 */
public interface FieldAuthDao extends BaseMapper<FieldAuth>{
    /**
     * 通过实体名获取模块数据对象。
     * @param entName
     * @return
     */
    FieldAuth getByEntName(String entName);

    /**
     * 通过表名获取模块数据对象
     * @param tableName
     * @return
     */
    FieldAuth getByTableName(String tableName);
    
    /**
     * 通过实现类完全限定名来获取模块数据对象。
     * @param className
     * @return
     */
    FieldAuth getByClassName(String className);
}

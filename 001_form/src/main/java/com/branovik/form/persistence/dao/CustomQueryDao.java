package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.CustomQuery;

/**
 * 
 * <pre> 
 * 描述：列表查询字段信息表 dao接口
 * </pre>
 */
public interface CustomQueryDao extends BaseMapper<CustomQuery>{
   
}

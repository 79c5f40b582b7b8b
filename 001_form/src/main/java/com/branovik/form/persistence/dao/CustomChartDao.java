/*
 * A MyBatis-Plus mapper for CustomChart that adds alias lookups and three paged queries returning
 * rows as column-to-value maps. The paged queries take the table and field names as named
 * parameters, plus a wrapper bound under Constants.WRAPPER that the mapper SQL can use for its
 * conditions.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.branovik.form.model.CustomChart;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：自定义图表 dao接口
 * </pre>
 */
public interface CustomChartDao extends BaseMapper<CustomChart> {
	
	/**
	 * 通过图表别名查找图表配置项对象。
	 * @param alias
	 * @return
	 */
	CustomChart getChartByAlias(String alias);
	
	/**
	 * Returns a list rather than one chart, so several matches are allowed.
	 */
	List<CustomChart> listChartByAlias(String key);
	
	IPage<Map<String,Object>> getSmartCountData(IPage page,@Param("tableName") String tableName,@Param("countField") String countField,@Param("countType") String countType,@Param(Constants.WRAPPER) Wrapper<CustomChart> wrapper);
	
	IPage<Map<String,Object>> calcSmartCountData(IPage page,@Param("tableName") String tableName,@Param("countField") String countField,@Param("calcField") String calcField,@Param("countType") String countType,@Param(Constants.WRAPPER) Wrapper<CustomChart> wrapper);
	
	IPage<Map<String,Object>> getSmartListData(IPage page,@Param("tableName") String tableName,@Param(Constants.WRAPPER) Wrapper<CustomChart> wrapper);
}

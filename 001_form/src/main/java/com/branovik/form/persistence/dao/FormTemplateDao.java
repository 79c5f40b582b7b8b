package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormTemplate;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <pre> 
 * 描述：电子表单模板 dao接口
 * </pre>
 * 
 */
public interface FormTemplateDao extends BaseMapper<FormTemplate> {
	/**
	 * 通过别名获取表单模板。
	 * @param templateAlias
	 */
	FormTemplate getByTemplateAlias(String templateAlias);

	/**
	 * 获取表设置的默认值
	 * @return 返回is_default为1的数据
	 */
	public Integer getHasData();
	
	/**
	 * 设置为默认模板
	 */
	void setDefault(String id);
	
	/**
	 * 设置为非默认模板
	 */
	void setNotDefault(String id);

	/**
	 * 删除非系统模板数据
	 * @Description 删除非系统模板数据
	 */
	void delSystem();

	/**
	 * 根据条件查询模板
	 * @param params
	 * @return
	 */
	FormTemplate getTemplateByRev(Map<String, Object> params);

	/**
	 * Unlike the lookups above, this returns a list and binds its argument by name, so the mapper
	 * refers to templateType. No match gives an empty list.
	 */
	List<FormTemplate> getTemplateType(@Param("templateType") String templateType);
}

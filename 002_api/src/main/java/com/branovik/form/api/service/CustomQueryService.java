package com.branovik.form.api.service;

import java.util.List;

/**
 * Both methods return untyped lists, so callers must cast the elements themselves.
 */
public interface CustomQueryService {

	/**
	 * 根据别名获取所有记录。
	 * 
	 * @param alias
	 * @return
	 */
	public List<?> getAllDataByAlias(String alias);

	/**
	 * 获取所有自定义查询。
	 * 
	 * @return
	 */
	public List<?> getAll();
}

/*
 * Manager contract for FieldAuth records, adding three single-result lookups: by entName,
 * tableName or className.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FieldAuth;

/**
 * <pre>
 * 描述：字段授权信息配置 处理接口
 * </pre>
 */
public interface FieldAuthManager extends BaseManager<FieldAuth> {

	public FieldAuth getByEntName(String entName);

	public FieldAuth getByTableName(String tableName);

	public FieldAuth getByClassName(String className);

}

/*
 * Builds a metadata reader or a view operator over the DataSource bean that is looked up from the
 * application context.
 */
package com.branovik.table.util;

import com.branovik.base.util.AppUtil;
import com.branovik.table.meta.impl.BaseTableMeta;
import com.branovik.table.operator.IViewOperator;
import com.branovik.table.operator.impl.ViewOperator;

import javax.sql.DataSource;

/**
 * 取得元数据读取类（在切换后的数据源上）
 */
public class MetaDataUtil {

	/**
	 * Each call creates a new reader, and nothing is cached between calls.
	 */
	public static BaseTableMeta getBaseTableMetaAfterSetDT(String dbType) {
		return new BaseTableMeta(AppUtil.getBean(DataSource.class));
	}

	public static IViewOperator getIViewOperatorAfterSetDT(String dbType) {
		return new ViewOperator(AppUtil.getBean(DataSource.class));
	}
}

package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.CustomDialog;

import java.io.IOException;
import java.util.List;

/**
 * 自定义对话框 服务类
 */
public interface CustomDialogManager extends BaseManager<CustomDialog> {

	/**
	 * 按别名取得对话框，没有时返回 null
	 */
	CustomDialog getByAlias(String alias);

	/**
	 * 取得树形对话框的数据：parentId 下的行，parentId 为空时取顶层的行
	 * @param alias 对话框别名
	 * @param mapParam 动态传入的条件字段值（JSON 对象：字段 → 值）
	 * @param parentId 父id值
	 */
	List getTreeData(String alias, String mapParam, String parentId) throws IOException;
}

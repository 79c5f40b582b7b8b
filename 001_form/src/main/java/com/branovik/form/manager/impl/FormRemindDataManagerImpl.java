/*
 * Reads and deletes form reminder rows. Deletion uses the caller's wrapper as given; listing
 * filters by the current user.
 */
package com.branovik.form.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.FormRemindDataDao;
import com.branovik.form.manager.FormRemindDataManager;
import com.branovik.form.model.FormRemindData;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.IOException;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 
 * 表单催办数据管理实现
 *
 */
@Service
public class FormRemindDataManagerImpl extends BaseManagerImpl<FormRemindDataDao, FormRemindData> implements FormRemindDataManager {

	@SuppressWarnings("unchecked")
	@Override
	public void deleteFormRemindDataByBoDataId(QueryWrapper queryWrapper) throws IOException {
		// Only the wrapper's conditions decide which rows are removed; nothing is added here.
		this.remove(queryWrapper);
	}

	/**
	 * 当前用户的催办数据，按催办时间排序
	 */
	@Override
	public List<FormRemindData> getFormRemindDataByUser() {
		// The user id is read at call time; rows come earliest reminder first.
		return this.list(Wrappers.<FormRemindData>lambdaQuery()
				.eq(FormRemindData::getUserId, ContextUtil.getCurrentUserId())
				.orderByAsc(FormRemindData::getRemindTime));
	}
}

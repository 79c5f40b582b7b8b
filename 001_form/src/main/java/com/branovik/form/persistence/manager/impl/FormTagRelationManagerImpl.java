/*
 * Reads and replaces the tags attached to forms, stored as one relation row per form key and tag
 * key. Reading turns a form's rows into an ordered map of tag key to tag name. Writing works form
 * by form, deleting that form's rows and then inserting one row per given tag. The whole write
 * runs in one transaction, so a failure on any form also undoes the deletes and inserts already
 * done for earlier forms.
 */
package com.branovik.form.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.model.FormTagRelation;
import com.branovik.form.persistence.dao.FormTagRelationDao;
import com.branovik.form.persistence.manager.FormTagRelationManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 〈表单标签关系〉实现
 *
 */
@Service
public class FormTagRelationManagerImpl extends BaseManagerImpl<FormTagRelationDao, FormTagRelation> implements FormTagRelationManager {

	@Override
	public Map<String, String> getTagsByFormKey(String formKey) {
		// Rows are sorted by tag key ascending and the LinkedHashMap keeps that order, so callers
		// see tags sorted by key; if two rows share a tag key, the later row's name wins.
		LambdaQueryWrapper<FormTagRelation> wrapper = Wrappers.<FormTagRelation>lambdaQuery()
				.eq(FormTagRelation::getFormKey, formKey)
				.orderByAsc(FormTagRelation::getTagKey);
		Map<String, String> tags = new LinkedHashMap<>();
		for (FormTagRelation relation : this.list(wrapper)) {
			tags.put(relation.getTagKey(), relation.getTagName());
		}
		return tags;
	}

	/**
	 * 每个表单的原有标签被给定的标签替换。
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveFormTagRelation(Map<String, String> tag, List<String> formKeyList) {
		// A null key list does nothing, and an empty list loops zero times, so no rows are touched
		// in either case.
		if (formKeyList == null) {
			return;
		}
		for (String formKey : formKeyList) {
			// The delete runs before the null check on tag, so passing a null tag map clears every
			// listed form's tags without adding new ones.
			this.remove(Wrappers.<FormTagRelation>lambdaQuery().eq(FormTagRelation::getFormKey, formKey));
			if (tag == null) {
				continue;
			}
			// Each tag entry becomes one new relation row bound to the current form key, and the
			// rows are inserted together in one batch.
			List<FormTagRelation> relations = new ArrayList<>();
			for (Map.Entry<String, String> entry : tag.entrySet()) {
				FormTagRelation relation = new FormTagRelation();
				relation.setFormKey(formKey);
				relation.setTagKey(entry.getKey());
				relation.setTagName(entry.getValue());
				relations.add(relation);
			}
			this.saveBatch(relations);
		}
	}
}

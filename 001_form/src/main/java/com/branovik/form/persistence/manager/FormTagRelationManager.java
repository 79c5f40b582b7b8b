package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormTagRelation;

import java.util.List;
import java.util.Map;

/**
 * 
 * 〈表单标签关系〉
 *
 *
 */
public interface FormTagRelationManager extends BaseManager<FormTagRelation> {
    /**
     * 通过formKey获取tags信息。
     * 
     * @return
     */
	public Map<String,String> getTagsByFormKey(String formKey);
	/**
	 * 保存表单与标签的关系。
	 * 
	 */
	public void saveFormTagRelation(Map<String,String> tag,List<String> formKeyList);
}

/*
 * Manages simple form design records on top of the base manager: reads one by id, saves or updates
 * inside a transaction, and hard-deletes a batch by id. The batch delete loads the matching rows
 * first to collect their aliases. It then removes the rows and passes those aliases to the remote
 * process-model service, so every version stored under each key is deleted too.
 */
package com.branovik.form.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.FormSimpleDesignDao;
import com.branovik.form.manager.FormSimpleDesignManager;
import com.branovik.form.model.FormSimpleDesign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 简易表单设计器服务接口实现
 */
@Service
public class FormSimpleDesignManagerImpl extends BaseManagerImpl<FormSimpleDesignDao, FormSimpleDesign> implements FormSimpleDesignManager {

	@Resource
	BpmModelFeignService bpmModelFeignService;

	@Override
	public FormSimpleDesign getDetail(String id){
		return this.get(id);
	}

	@Override
	@Transactional
	public void createOrUpdate(FormSimpleDesign formSimpleDesign){
		this.saveOrUpdate(formSimpleDesign);
	}

	@Override
	public void physicsRemoveAllVersionByIds(String[] ids) {
		List<String> idList = Arrays.asList(ids);
		QueryWrapper<FormSimpleDesign> wrapper = new QueryWrapper<>();
		wrapper.in("id_", idList);
		// Rows must be read before removeByIds runs, because afterwards their aliases can no
		// longer be looked up; ids that match no row add no key.
		List<FormSimpleDesign> list = this.list(wrapper);
		List<String> keys = new ArrayList<>();
		for (FormSimpleDesign simpleDesign:list) {
			keys.add(simpleDesign.getAlias());
		}
		// The local delete happens before the remote call and this method is not marked
		// transactional, so a failing remote call leaves the rows already deleted.
		this.removeByIds(idList);
		//调用流程模型删除
		bpmModelFeignService.physicsRemoveAllVersionByKey(keys);
	}

}

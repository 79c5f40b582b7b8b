package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormHistory;

/**
 * 恢复历史记录
 * 
 */
public interface FormHistoryDao extends BaseMapper<FormHistory>{
	
}

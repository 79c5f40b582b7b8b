/*
 * A MyBatis-Plus mapper for CombinateDialog rows that adds one lookup returning a single dialog by
 * alias.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.CombinateDialog;

/**
 * 
 * <pre>
 * 描述：组合弹框设置 dao接口
 * </pre>
 */
public interface CombinateDialogDao extends BaseMapper<CombinateDialog>{

	CombinateDialog getByAlias(String alias);
}

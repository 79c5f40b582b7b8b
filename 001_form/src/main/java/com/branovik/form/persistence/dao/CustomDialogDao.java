package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.CustomDialog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 
 * <pre> 
 * 描述：自定义弹窗配置表 dao接口
 * </pre>
 */
public interface CustomDialogDao extends BaseMapper<CustomDialog>{
	/**
	 * 通过别名获取自定义对话框。
	 * @param alias
	 */
	List<CustomDialog> getByAlias(@Param("alias") List<String> alias);
}

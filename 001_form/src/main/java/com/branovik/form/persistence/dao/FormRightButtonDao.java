package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormRightButton;

/**
 * <pre> 
 * 描述：表单附加按钮表 dao接口
 * </pre>
 */
public interface FormRightButtonDao extends BaseMapper<FormRightButton>{
}

package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormBusSet;

/**
 * 
 * <pre> 
 * 描述：表单公共设置 dao接口
 * </pre>
 */
public interface FormBusSetDao extends BaseMapper<FormBusSet> {
    /**
     * 根据表单key获取数据对象
     * @param formKey
     * @return
     */
    FormBusSet getByFormKey(String formKey);
    
    /**
     * 是否存在
     * @param formBusSet
     * @return
     */
    Integer isExist(FormBusSet formBusSet);
    
    /**
     * 根据表单key移除
     * @param formKey
     */
    void removeByFormKey(String formKey);
}

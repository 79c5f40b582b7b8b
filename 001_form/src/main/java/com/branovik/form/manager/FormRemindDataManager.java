package com.branovik.form.manager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormRemindData;

import java.io.IOException;
import java.util.List;

/**
 * 
 * 表单催办数据管理接口
 *
 */
public interface FormRemindDataManager extends BaseManager<FormRemindData> {

    /**
     * 根据业务数据id删除催办数据
     * @param queryWrapper
     * @throws IOException
     */
    void deleteFormRemindDataByBoDataId(QueryWrapper queryWrapper) throws IOException;

    /**
     * 获取用户待催办列表
     * @return
     */
    List<FormRemindData> getFormRemindDataByUser();
}

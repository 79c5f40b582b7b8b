package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormDataImportLog;

import org.apache.ibatis.annotations.Param;

/**
 * 
 * <pre> 
 * 描述：表单数据导入日志 dao接口
 * </pre>
 */
public interface FormDataImportLogDao extends BaseMapper<FormDataImportLog>{
    /**
     * 根据导入记录id 删除所有字段详细日志
     * @param pid
     */
    void deleteByPid(@Param("pid")String pid,@Param("boAlias")String boAlias);
}

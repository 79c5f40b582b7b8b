/*
 * A MyBatis-Plus mapper for form history records that adds one query listing the records for the
 * form id bound as formId.
 */
package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormHistoryRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 表单历史记录dao接口
 * 
 */
public interface FormHistoryRecordDao extends BaseMapper<FormHistoryRecord>{
    
    List<FormHistoryRecord> getFormHtmlByFormId(@Param("formId") String formId);
}

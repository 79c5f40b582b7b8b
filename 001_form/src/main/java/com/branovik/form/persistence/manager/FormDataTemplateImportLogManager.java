package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormDataTemplateImportLog;

/**
 * <pre>
 * 描述：表单数据模板导入日志 处理接口
 * </pre>
 */
public interface FormDataTemplateImportLogManager extends BaseManager<FormDataTemplateImportLog> {

    /**
     * 根据pid获取详情
     * @param pid  主键id
     * @return
     */
    FormDataTemplateImportLog getDetail(String pid);

    /**
     * 保存或者更新
     * @param importLog
     */
    void createOrUpdate(FormDataTemplateImportLog importLog);
}

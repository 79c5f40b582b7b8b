package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormDataImportLog;

/**
 * <pre>
 * 描述：自定义表单数据导入日志表 处理接口
 * </pre>
 */
public interface FormDataImportLogManager extends BaseManager<FormDataImportLog> {
    /**
     * Deletes by pId, with boAlias passed alongside it as a second argument.
     */
    void deleteByPid(String pId, String boAlias);
}

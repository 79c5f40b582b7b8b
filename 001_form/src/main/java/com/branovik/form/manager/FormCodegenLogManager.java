package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormCodegenLog;

/**
 * 代码生成日志表管理接口
 *
 */
public interface FormCodegenLogManager extends BaseManager<FormCodegenLog> {
}

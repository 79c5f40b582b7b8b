/*
 * Manager contract for CombinateDialog entities: the inherited BaseManager operations plus one
 * lookup by alias.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.CombinateDialog;

public interface CombinateDialogManager extends BaseManager<CombinateDialog> {

    /**
     * 根据别名获取组合对话框
     * @param alias
     * @return
     */
    CombinateDialog getByAlias(String alias);
}

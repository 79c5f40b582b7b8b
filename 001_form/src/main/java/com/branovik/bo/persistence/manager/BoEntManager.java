package com.branovik.bo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.bo.model.BoEnt;

import java.util.List;

/**
 * 业务对象实体管理
 */
public interface BoEntManager extends BaseManager<BoEnt> {

    /**
     * 按表名（不区分大小写）取得实体
     *
     * @param tableName 表名
     * @return 以该表为实体表的实体
     */
    List<BoEnt> getByTableName(String tableName);

    /**
     * 取得业务对象定义的全部实体（按排序号）
     *
     * @param defId 业务对象定义ID
     * @return 实体列表，不含属性
     */
    List<BoEnt> getByDefId(String defId);
}

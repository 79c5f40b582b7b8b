package com.branovik.bo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoEnt;

import java.util.List;

/**
 * 业务对象属性管理
 */
public interface BoAttributeManager extends BaseManager<BoAttribute> {

    /**
     * 取得实体的属性（按排序号）
     *
     * @param boEnt 实体
     * @return 属性列表
     */
    List<BoAttribute> getByBoEnt(BoEnt boEnt);
}

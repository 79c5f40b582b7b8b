/*
 * Looks up business-object entity rows through the inherited list method. One lookup matches the
 * table name without regard to letter case; the other lists a definition's entities in a fixed
 * order.
 */
package com.branovik.bo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.dao.BoEntDao;
import com.branovik.bo.persistence.manager.BoEntManager;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BoEntManagerImpl extends BaseManagerImpl<BoEntDao, BoEnt> implements BoEntManager {

    @Override
    public List<BoEnt> getByTableName(String tableName) {
        // Both sides go through UPPER, so "t_order" matches "T_ORDER". The name is bound as
        // parameter {0}, not pasted into the SQL.
        return this.list(Wrappers.<BoEnt>query().apply("UPPER(TABLE_NAME_) = UPPER({0})", tableName));
    }

    @Override
    public List<BoEnt> getByDefId(String defId) {
        // Sorting by id after sn keeps the order fixed when two entities share an sn.
        return this.list(Wrappers.<BoEnt>lambdaQuery().eq(BoEnt::getDefId, defId)
                .orderByAsc(BoEnt::getSn).orderByAsc(BoEnt::getId));
    }
}

/*
 * Reads the attributes of one entity by its id. Results are sorted by ascending sn, and id breaks
 * ties so attributes with equal sn still come back in a stable order.
 */
package com.branovik.bo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.dao.BoAttributeDao;
import com.branovik.bo.persistence.manager.BoAttributeManager;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BoAttributeManagerImpl extends BaseManagerImpl<BoAttributeDao, BoAttribute> implements BoAttributeManager {

    @Override
    public List<BoAttribute> getByBoEnt(BoEnt boEnt) {
        return this.list(Wrappers.<BoAttribute>lambdaQuery().eq(BoAttribute::getEntId, boEnt.getId())
                .orderByAsc(BoAttribute::getSn).orderByAsc(BoAttribute::getId));
    }
}

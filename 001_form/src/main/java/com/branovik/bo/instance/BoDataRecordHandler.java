/*
 * Keeps the change log of business object definitions: saveShowRecord inserts one row with a fresh
 * ID, the current user and the current time, and deleteShowRecord removes all rows for the given
 * aliases.
 */
package com.branovik.bo.instance;

import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.bo.persistence.dao.BoDataRecordDao;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 业务对象定义的修改记录：保存建模时记下改了什么，删除建模时删去其记录
 */
@Component
public class BoDataRecordHandler {

    @Resource
    BoDataRecordDao boDataRecordDao;

    /**
     * 记下一次修改
     *
     * @param boAlias 业务对象别名
     * @param content 修改内容
     * @param action  操作
     */
    public void saveShowRecord(String boAlias, String content, String action) {
        // The time comes from LocalDateTime.now in the JVM zone at the moment of insert.
        boDataRecordDao.insertRecord(UniqueIdUtil.getSuid(), boAlias, content, action,
                ContextUtil.getCurrentUserId(), LocalDateTime.now());
    }

    /**
     * 删除这些业务对象的修改记录
     *
     * @param boAliases 业务对象别名
     */
    public void deleteShowRecord(List<String> boAliases) {
        // Null or empty lists skip the DAO call entirely.
        if (BeanUtils.isNotEmpty(boAliases)) {
            boDataRecordDao.deleteByBoAliases(boAliases);
        }
    }
}

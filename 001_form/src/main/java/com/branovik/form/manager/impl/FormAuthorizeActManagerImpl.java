/*
 * Implements the Spring service for flow-level form permission records. Detail lookup and saving
 * use the inherited base manager, while the user-rights query goes straight to the DAO mapper.
 */
package com.branovik.form.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.FormAuthorizeActDao;
import com.branovik.form.manager.FormAuthorizeActManager;
import com.branovik.form.model.FormAuthorizeAct;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：表单权限流程 服务类实现
 *
 */
@Service
public class FormAuthorizeActManagerImpl extends BaseManagerImpl<FormAuthorizeActDao, FormAuthorizeAct> implements FormAuthorizeActManager {

    @Override
    public FormAuthorizeAct getDetail(String id) {
        return this.get(id);
    }

    /**
     * The single saveOrUpdate call runs inside a Spring transaction.
     */
    @Override
    @Transactional
    public void createOrUpdate(FormAuthorizeAct formAuthorizeAct) {
        this.saveOrUpdate(formAuthorizeAct);
    }


    /**
     * The rights map and resource type are passed unchanged to the mapper, so any matching logic
     * lives in its query.
     */
    @Override
    public List<FormAuthorizeAct> getActRightByUserMap(Map<String, String> userRightMapStr,String resourceType) {
        return baseMapper.getActRightByUserMap(userRightMapStr,resourceType);
    }

}

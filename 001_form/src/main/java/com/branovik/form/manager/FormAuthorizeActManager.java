package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormAuthorizeAct;

import java.util.List;
import java.util.Map;

/**
 * 表单权限流程Service
 *
 */
public interface FormAuthorizeActManager extends BaseManager<FormAuthorizeAct> {
    /**
     * 获取详情
     *
     * @param id 流程权限ID
     * @return com.branovik.form.model.FormAuthorizeAct
     */
    FormAuthorizeAct getDetail(String id);

    /**
     * 新增或修改
     *
     * @param formAuthorizeAct 流程权限对象
     */
    void createOrUpdate(FormAuthorizeAct formAuthorizeAct);

    /**
     * 根据用户权限map获取权限
     * @param userRightMapStr 用户权限map
     * @param resourceType 资源类型
     * @return
     */
    List<FormAuthorizeAct> getActRightByUserMap(Map<String,String> userRightMapStr, String resourceType);

}

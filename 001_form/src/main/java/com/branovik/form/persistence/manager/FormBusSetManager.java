package com.branovik.form.persistence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormBusSet;

import java.io.IOException;

/**
 * <pre>
 * 描述：自定义表单设置 处理接口
 * </pre>
 */
public interface FormBusSetManager extends BaseManager<FormBusSet> {

    /**
     * 根据formKey获取FormBusSet对象。
     *
     * @param formKey
     * @return
     */
    FormBusSet getByFormKey(String formKey);

    /**
     * 判断FormBusSet对象是否已存在。
     *
     * @param formBusSet
     * @return
     */
    boolean isExist(FormBusSet formBusSet);

    /**
     * 自定义表单form表数据
     *
     * @param formAlias
     * @param mobile
     * @return
     */
    ObjectNode getDetail(String formAlias, boolean mobile, String dsName) throws Exception;

    /**
     * 获取主从表的ERD模型树结构数据。
     *
     * @param formKey
     * @return
     * @throws Exception
     */
    public ObjectNode getTreeList(String formKey) throws Exception;

    /**
     * 根据formKey获取JSON格式的BO数据。
     *
     * @param formKey
     * @return
     * @throws IOException
     */
    JsonNode getJson(String formKey) throws IOException;
}

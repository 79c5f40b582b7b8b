package com.branovik.form.persistence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.bo.model.BoData;
import com.branovik.form.model.FormBusSet;

import java.io.IOException;
import java.util.Map;

/**
 * <pre>
 * 描述：自定义表单实体业务处理接口
 * </pre>
 */
public interface FormBusManager extends BaseManager<FormBusSet> {

    /**
     * 获取数据。
     *
     * @param boDefId
     * @param boxId
     * @return
     */
    BoData getBoData(String boDefId, String boxId) throws IOException;

    /**
     * 保存数据。
     *
     * @param boCode
     * @param boData
     */
    void saveData(String boCode, String boData) throws IOException;

    /**
     * 根据Id删除数据。
     *
     * @param ids
     * @param boCode
     */
    void removeByIds(String[] ids, String boCode);

    /**
     * 根据过滤条件获取列表数据。
     *
     * @param boDefId
     * @param params
     * @return
     * @throws IOException
     */
    JsonNode getList(String boDefId, Map<String, Object> params) throws IOException;
}

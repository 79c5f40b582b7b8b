package com.branovik.form.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.form.model.DisplayField;
import com.branovik.form.model.FormDataTemplate;

import java.io.IOException;
import java.util.List;

/**
 * 数据模版设置服务
 */
public interface DataTemplateSettingService {
    /**
     * 获取数据模版中展示的字段信息
     *
     * @param dataTemplate 数据模版
     * @return 字段列表
     * @throws IOException 异常
     */
    List<DisplayField> getDisplayFields(FormDataTemplate dataTemplate) throws IOException;

    /**
     * 获取所有的动作和管理字段
     *
     * @param dataTemplate 数据模版
     * @return 管理字段和动作列表
     * @throws IOException 异常
     */
    ArrayNode getManageFields(FormDataTemplate dataTemplate) throws IOException;

    /**
     * 根据管理类型获取对应的配置
     *
     * @param dataTemplate 数据模版
     * @param type         管理类型
     * @return 配置列表
     * @throws IOException 异常
     */
    ArrayNode getManagerFieldsByName(FormDataTemplate dataTemplate, String type) throws IOException;

    /**
     * 通过管理类型和id获取对应的管理字段配置
     *
     * @param dataTemplate 数据模版
     * @param type         管理类型
     * @param buttonId     button Id
     * @return 配置
     * @throws IOException 异常
     */
    JsonNode getManageFieldByButtonId(FormDataTemplate dataTemplate, String type, String buttonId) throws IOException;
}

package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.FormField;

import java.util.List;

/**
 * <pre>
 * 描述：表单字段 处理接口
 * </pre>
 */
public interface FormFieldManager extends BaseManager<FormField> {

    /**
     * 通过pc表单id获取表单字段。
     *
     * @param formId pc表单id
     * @return List<FormField>
     */
    List<FormField> getByFormId(String formId);

    /**
     * 通过formId，只获取元数据。
     *
     * @param formId pc表单id
     * @return List<FormField>
     */
    List<FormField> getOnlyByFormId(String formId);

    /**
     * 通过分组id获取字段。
     *
     * @param groupId 分组id
     * @return List<FormField>
     */
    List<FormField> getByGroupId(String groupId);

    /**
     * 通过表单id删除表单字段。
     *
     * @param formId pc表单id
     */
    void delByMainId(String formId);

    /**
     * 获取表单对应的字段。
     *
     * @param formId pc表单id
     * @return List<FormField>
     */
    List<FormField> getExtByFormId(String formId);

    /**
     * 通过boCode获取表单字段。
     *
     * @param boCode
     * @return List<FormField>
     */
    List<FormField> getByboDefId(String boCode);

    /**
     * 根据表单id和boCode查询表单字段。
     *
     * @param formId  表单id
     * @param boCode 自定义表单code
     * @return
     */
    List<FormField> getByFormIdAndBoDefId(String formId, String boCode);

    /**
     * Removes by an attribute id, not by a form id as delByMainId does.
     */
    void removeByAttrId(String id);

    /**
     * The parameter is named id, but the method name keys it by form id, like getByFormId and its
     * siblings.
     */
    List<FormField> getNoAttrByFormId(String id);
}

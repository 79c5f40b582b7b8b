package com.branovik.form.persistence.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.form.model.FormDefinitionTemplate;
import com.branovik.form.model.FormHistoryRecord;
import com.branovik.form.model.FormImportData;
import com.branovik.form.model.FormMeta;
import com.branovik.form.param.CopyFormVo;
import com.branovik.form.vo.FormDefinitionTemplateVO;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Service for form definition templates. It covers import and export, versions under one alias
 * with a single default, publishing, PC-to-mobile conversion and preview data.
 */
public interface FormDefinitionTemplateManager extends BaseManager<FormDefinitionTemplate> {

    /**
     * 导出表单。
     * @param formIds 表单id
     * @param includeData 是否包含数据
     * @return
     */
    Map<String, String> exportData(List<String> formIds, boolean includeData);

    /**
     * 检查导入的表单是否在数据库中存在。
     * @param request 请求
     * @param response 响应
     * @param typeId 分类id，表单导入到该分类
     * @return
     */
    CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, Optional<String> typeId);

    /**
     * 导入保存。
     * @param confirmImport 是否确认导入（覆盖已存在的表单）
     * @param typeId 分类id，表单导入到该分类
     * @param cacheFileId 导入检查时缓存的导入文件id
     * @return
     * @throws Exception
     */
    Object importSave(Optional<Boolean> confirmImport, Optional<String> typeId, Optional<String> cacheFileId) throws Exception;

    /**
     * 通过alias获取FormDefinitionTemplate。
     *
     * @param alias
     * @return FormDefinitionTemplate
     */
    FormDefinitionTemplate getMainByFormKey(String alias);

    /**
     * Takes already parsed JSON plus the category id the forms are imported into; importByFormXml
     * below takes XML import data.
     */
    CommonResult<String> importForms(ObjectNode json, String typeId) throws Exception;

    /**
     * 通过form xml数据来导入表单，导入到系统中。
     * @param importData 导入数据
     * @throws Exception
     */
    void importByFormXml(FormImportData importData) throws Exception;

    void copyByFormId(CopyFormVo formTemplateCopyVO) throws Exception;

    /**
     * 保存表单自定义数据。
     * @param formDefinitionTemplate 表单模板
     * @param meta 元数据
     * @param newForm 为 "newForm" 时保存为新版本
     * @throws Exception
     */
    void saveFormDef(FormDefinitionTemplate formDefinitionTemplate, FormMeta meta, String newForm) throws Exception;

    /**
     * Takes the alias as well as the id, because the default is chosen among the versions that
     * share one alias.
     */
    void setDefaultVersion(String id, String alias);

    /**
     * 获取表单设计树结构数据。
     * @param formId 表单id
     * @return ObjectNode
     * @throws Exception
     */
    ObjectNode getFormDesign(String formId) throws Exception;

    void removeAll(List<String> ids);

    PageList<FormDefinitionTemplate> queryByFilter(QueryFilter<FormDefinitionTemplate> formQueryFilter);

    /**
     * Declares no checked exception and reports its outcome in a CommonResult. The two conversion
     * methods below may throw Exception.
     */
    CommonResult<String> checkMobileForm(String formKey);

    void pcForm2MobileForm(String id) throws Exception;

    void pcUpdateMobileForm(String id) throws Exception;

    /**
     * 还原表单。
     * @param formHistoryRecord 表单历史记录
     * @return
     */
    CommonResult<String> updateFormHistoryRecord(FormHistoryRecord formHistoryRecord);

    /**
     * 表单发布，用于将指定的表单版本发布，发布后对应的表单将会作为对应填单对应的默认表单。
     * @param id 表单id
     */
    void publish(String id);

    /**
     * Three overloads build preview data from an id, a loaded form or a VO. Only this id version
     * returns a plain Object rather than a Map.
     */
    Object getPreviewDesignVueData(String id) throws Exception;

    Map<String, Object> getPreviewDesignVueData(FormDefinitionTemplate form) throws Exception;

    String getFormFromCache(String formId);

    Map<String, Object> getPreviewDesignVueData(FormDefinitionTemplateVO formDefinitionVo) throws Exception;

    boolean checkExternalEnt(String defId);
}

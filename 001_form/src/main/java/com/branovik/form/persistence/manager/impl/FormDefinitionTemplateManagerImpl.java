package com.branovik.form.persistence.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.form.model.FormDefinitionTemplate;
import com.branovik.form.model.FormHistoryRecord;
import com.branovik.form.model.FormImportData;
import com.branovik.form.model.FormMeta;
import com.branovik.form.param.CopyFormVo;
import com.branovik.form.persistence.dao.FormDefinitionTemplateDao;
import com.branovik.form.persistence.manager.FormDefinitionTemplateManager;
import com.branovik.form.persistence.manager.FormHistoryRecordManager;
import com.branovik.form.vo.FormDefinitionTemplateVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 表单定义模板管理：同一表单key下的版本、默认版本、发布、设计的保存与历史还原、复制、预览
 */
@Service
public class FormDefinitionTemplateManagerImpl extends BaseManagerImpl<FormDefinitionTemplateDao, FormDefinitionTemplate> implements FormDefinitionTemplateManager {

    /**
     * saveFormDef 的 newForm 取此值时保存为新版本
     */
    public static final String NEW_FORM = "newForm";

    @Resource
    FormHistoryRecordManager formHistoryRecordManager;
    @Resource
    BoDefManager boDefManager;

    @Override
    public Map<String, String> exportData(List<String> formIds, boolean includeData) {
        throw new UnsupportedOperationException("表单导出暂不可用");
    }

    @Override
    public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, Optional<String> type) {
        throw new UnsupportedOperationException("表单导入暂不可用");
    }

    @Override
    public Object importSave(Optional<Boolean> includePlainTextSql, Optional<String> includeFormData, Optional<String> importType) throws Exception {
        throw new UnsupportedOperationException("表单导入暂不可用");
    }

    @Override
    public FormDefinitionTemplate getMainByFormKey(String alias) {
        return this.getOne(Wrappers.<FormDefinitionTemplate>lambdaQuery()
                .eq(FormDefinitionTemplate::getFormKey, alias)
                .eq(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_YES), false);
    }

    @Override
    public CommonResult<String> importForms(ObjectNode json, String importType) throws Exception {
        throw new UnsupportedOperationException("表单导入暂不可用");
    }

    @Override
    public void importByFormXml(FormImportData importData) throws Exception {
        throw new UnsupportedOperationException("表单导入暂不可用");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyByFormId(CopyFormVo formTemplateCopyVO) throws Exception {
        FormDefinitionTemplate source = getExisting(formTemplateCopyVO.getId());
        FormDefinitionTemplate copy = BeanUtil.copyProperties(source, FormDefinitionTemplate.class);
        // 新名称、新key等取自复制请求，请求中的id为被复制的表单
        BeanUtil.copyProperties(formTemplateCopyVO, copy, CopyOptions.create().setIgnoreNullValue(true).setIgnoreProperties("id"));
        newVersion(copy);
        this.save(copy);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveFormDef(FormDefinitionTemplate formDefinitionTemplate, FormMeta meta, String newForm) throws Exception {
        if (NEW_FORM.equals(newForm) || StringUtil.isEmpty(formDefinitionTemplate.getId())) {
            formDefinitionTemplate.setFormHtml(meta.getFormHtml());
            newVersion(formDefinitionTemplate);
            this.save(formDefinitionTemplate);
        } else {
            FormDefinitionTemplate form = getExisting(formDefinitionTemplate.getId());
            keepHistory(form);
            BeanUtil.copyProperties(formDefinitionTemplate, form, CopyOptions.create().setIgnoreNullValue(true));
            form.setFormHtml(meta.getFormHtml());
            nextRev(form);
            this.updateById(form);
            BeanUtil.copyProperties(form, formDefinitionTemplate);
        }
        meta.setRev(formDefinitionTemplate.getRev());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setDefaultVersion(String id, String alias) {
        this.lambdaUpdate().eq(FormDefinitionTemplate::getFormKey, alias)
                .set(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_NO).update();
        this.lambdaUpdate().eq(FormDefinitionTemplate::getId, id).eq(FormDefinitionTemplate::getFormKey, alias)
                .set(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_YES).update();
    }

    @Override
    public ObjectNode getFormDesign(String formId) throws Exception {
        FormDefinitionTemplate form = getExisting(formId);
        ObjectNode design = JsonUtil.createObjectNode();
        design.set("bpmForm", JsonUtil.toJsonNode(form));
        design.set("bpmFormDef", JsonUtil.toJsonNode(toMeta(form)));
        return design;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeAll(List<String> ids) {
        this.removeByIds(ids);
        formHistoryRecordManager.remove(Wrappers.<FormHistoryRecord>lambdaQuery().in(FormHistoryRecord::getFormId, ids));
    }

    @Override
    public PageList<FormDefinitionTemplate> queryByFilter(QueryFilter<FormDefinitionTemplate> formQueryFilter) {
        // 映射 SQL 以 ew 读取条件：与 QueryWrapper 同名的 customSqlSegment 与 paramNameValuePairs
        QueryWrapper<FormDefinitionTemplate> wrapper = convert2Wrapper(formQueryFilter, FormDefinitionTemplate.class);
        Map<String, Object> ew = new HashMap<>();
        ew.put("customSqlSegment", wrapper.getCustomSqlSegment());
        ew.put("paramNameValuePairs", wrapper.getParamNameValuePairs());
        IPage<FormDefinitionTemplate> page = baseMapper.queryByFilter(convert2IPage(formQueryFilter.getPageBean()), ew);
        return new PageList<>(page);
    }

    @Override
    public CommonResult<String> checkMobileForm(String id) {
        throw new UnsupportedOperationException("手机表单转换暂不可用");
    }

    @Override
    public void pcForm2MobileForm(String id) throws Exception {
        throw new UnsupportedOperationException("手机表单转换暂不可用");
    }

    @Override
    public void pcUpdateMobileForm(String id) throws Exception {
        throw new UnsupportedOperationException("手机表单转换暂不可用");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> updateFormHistoryRecord(FormHistoryRecord formHistoryRecord) {
        if (formHistoryRecord == null) {
            return new CommonResult<>(false, "表单历史记录不存在");
        }
        FormDefinitionTemplate form = getExisting(formHistoryRecord.getFormId());
        keepHistory(form);
        form.setFormHtml(formHistoryRecord.getFormHtml());
        nextRev(form);
        this.updateById(form);
        return new CommonResult<>(true, "还原成功");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void publish(String id) {
        FormDefinitionTemplate form = getExisting(id);
        this.lambdaUpdate().eq(FormDefinitionTemplate::getId, id)
                .set(FormDefinitionTemplate::getStatus, FormDefinitionTemplate.STATUS_DEPLOY).update();
        setDefaultVersion(id, form.getFormKey());
    }

    @Override
    public Object getPreviewDesignVueData(String id) throws Exception {
        return getPreviewDesignVueData(getExisting(id));
    }

    @Override
    public Map<String, Object> getPreviewDesignVueData(FormDefinitionTemplate form) throws Exception {
        FormDefinitionTemplateVO formDefinitionVo = new FormDefinitionTemplateVO();
        formDefinitionVo.setBpmForm(form);
        formDefinitionVo.setBpmFormDef(toMeta(form));
        return getPreviewDesignVueData(formDefinitionVo);
    }

    /**
     * 从缓存读取未保存表单的预览内容（FormDefinitionTemplateVO 的 JSON）；缓存中没有时返回 null
     */
    @Override
    @Cacheable(value = "eip:form:previewDesignTemp", key = "#formId")
    public String getFormFromCache(String formId) {
        return null;
    }

    /**
     * 预览数据：表单信息（bpmForm）与解析后的表单设计（formDesign）
     */
    @Override
    public Map<String, Object> getPreviewDesignVueData(FormDefinitionTemplateVO formDefinitionVo) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("bpmForm", formDefinitionVo.getBpmForm());
        FormMeta meta = formDefinitionVo.getBpmFormDef();
        data.put("formDesign", meta == null ? null : JsonUtil.toJsonNode(meta.getFormHtml()));
        return data;
    }

    /**
     * 业务对象定义的主实体是否外部表（位于其他数据源）；定义不存在时为 false
     */
    @Override
    public boolean checkExternalEnt(String defId) {
        BoDef boDef = boDefManager.getByDefId(defId);
        return boDef != null && boDef.getBoEnt() != null && boDef.getBoEnt().isExternal();
    }

    private FormDefinitionTemplate getExisting(String id) {
        FormDefinitionTemplate form = this.get(id);
        if (form == null) {
            throw new BaseException("表单不存在：" + id);
        }
        return form;
    }

    /**
     * 作为新行保存的准备：版本号为同一表单key下最大版本号加一，key下的首个版本为默认版本，状态为草稿，修订号从1开始
     */
    private void newVersion(FormDefinitionTemplate form) {
        Integer maxVersion = baseMapper.getMaxVersionByFormKey(form.getFormKey());
        form.setId(null);
        form.setVersion(maxVersion == null ? 1 : maxVersion + 1);
        form.setIsMain(maxVersion == null ? FormDefinitionTemplate.MAIN_YES : FormDefinitionTemplate.MAIN_NO);
        form.setStatus(FormDefinitionTemplate.STATUS_DRAFT);
        form.setRev(1);
        form.setCreateBy(null);
        form.setCreateTime(null);
        form.setUpdateBy(null);
        form.setUpdateTime(null);
    }

    /**
     * 记下即将被替换的表单设计
     */
    private void keepHistory(FormDefinitionTemplate form) {
        FormHistoryRecord record = new FormHistoryRecord();
        record.setFormId(form.getId());
        record.setFormHtml(form.getFormHtml());
        record.setRev(form.getRev());
        formHistoryRecordManager.create(record);
    }

    /**
     * 设计被替换后修订号加一；清空更新人、更新时间，由自动填充重新写入
     */
    private void nextRev(FormDefinitionTemplate form) {
        form.setRev(form.getRev() == null ? 1 : form.getRev() + 1);
        form.setUpdateBy(null);
        form.setUpdateTime(null);
    }

    private FormMeta toMeta(FormDefinitionTemplate form) {
        FormMeta meta = new FormMeta();
        meta.setFormHtml(form.getFormHtml());
        meta.setRev(form.getRev());
        return meta;
    }
}

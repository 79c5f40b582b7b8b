/*
 * Manages form definitions grouped by form key, where each row is one version of the form.
 * setDefaultVersion clears the main flag on every version of a key and then sets it on one row.
 * Writes that replace a design first store the old design and revision as history and then raise
 * the revision; writes that add a row go through newVersion, which numbers the row after the key's
 * highest version. Import takes two steps: importCheck unpacks an uploaded zip and either imports
 * it at once or puts the file contents in a cache and asks for confirmation, and importSave reads
 * them back later. The cache methods have bodies that return null or do nothing, so their values
 * come only from their cache annotations; they are called on the bean fetched from AppUtil.
 */
package com.branovik.form.persistence.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.Pc2MobileConvertFactory;
import com.branovik.form.model.FormDefinitionTemplate;
import com.branovik.form.model.FormHistoryRecord;
import com.branovik.form.model.FormImportData;
import com.branovik.form.model.FormMeta;
import com.branovik.form.param.CopyFormVo;
import com.branovik.form.persistence.dao.FormDefinitionTemplateDao;
import com.branovik.form.persistence.manager.FormDefinitionTemplateManager;
import com.branovik.form.persistence.manager.FormHistoryRecordManager;
import com.branovik.form.vo.FormDefinitionTemplateVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 表单定义模板管理：同一表单key下的版本、默认版本、发布、设计的保存与历史还原、复制、预览、导出导入、PC表单转手机表单
 */
@Service
public class FormDefinitionTemplateManagerImpl extends BaseManagerImpl<FormDefinitionTemplateDao, FormDefinitionTemplate> implements FormDefinitionTemplateManager {

    /**
     * saveFormDef 的 newForm 取此值时保存为新版本
     */
    public static final String NEW_FORM = "newForm";

    /**
     * 手机表单的表单类型
     */
    public static final String FORM_TYPE_MOBILE = "mobile";

    /**
     * PC表单的手机表单key为PC表单key加此后缀
     */
    public static final String MOBILE_KEY_SUFFIX = "_mobile";

    @Resource
    FormHistoryRecordManager formHistoryRecordManager;
    @Resource
    BoDefManager boDefManager;
    @Resource
    PortalFeignService portalFeignService;
    /**
     * Supplies the converter for each layout ctrlType used by pc2MobileDesign.
     */
    @Resource
    Pc2MobileConvertFactory pc2MobileConvertFactory;

    /**
     * 导出：每个表单一个文件，文件名为“表单key_版本号.json”，内容为表单的JSON；includeData 为 false 时不含表单设计
     */
    @Override
    public Map<String, String> exportData(List<String> formIds, boolean includeData) {
        Map<String, String> files = new LinkedHashMap<>();
        try {
            for (FormDefinitionTemplate form : this.listByIds(formIds)) {
                // The design is cleared only on the loaded objects used for the JSON; this method
                // writes nothing back.
                if (!includeData) {
                    form.setFormHtml(null);
                }
                // For example, form key leave at version 3 gives the file name leave_3.json.
                files.put(form.getFormKey() + "_" + form.getVersion() + ".json", JsonUtil.toJson(form));
            }
        } catch (IOException e) {
            // Only the IOException from JSON writing is wrapped, with its message kept.
            throw new BaseException("表单导出失败：" + e.getMessage(), e);
        }
        return files;
    }

    /**
     * 导入检查：读取上传的导出文件，没有已存在的表单key时直接导入到分类 typeId；
     * 否则把文件内容放入缓存，返回缓存id并询问是否覆盖。
     */
    @Override
    public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, Optional<String> typeId) {
        // Each check unzips into its own temp directory named by a fresh id, and the finally block
        // deletes it whatever the outcome.
        File rootRealPath = new File(FileUtil.getIoTmpdir(), "attachFiles/unZip/" + UniqueIdUtil.getSuid());
        try {
            // Only the first uploaded file is read; with no file, next() throws and the catch
            // turns that into a failed result.
            MultipartFile fileLoad = request.getFileMap().values().iterator().next();
            File unZipDir = new File(ZipUtil.unZipFile(fileLoad, rootRealPath.getPath()));
            ObjectNode files = JsonUtil.createObjectNode();
            List<String> names = new ArrayList<>();
            // Only .json entries directly in the unzipped directory count; listFiles returns null
            // when the path is not a readable directory, and that is treated as no files.
            File[] entries = unZipDir.listFiles((dir, name) -> name.endsWith(".json"));
            for (File entry : entries == null ? new File[0] : entries) {
                String content = FileUtil.readFile(entry.getPath());
                // Contents are keyed by file name, the same shape exportData produces, so
                // importForms can take them directly or from the cache.
                files.put(entry.getName(), content);
                FormDefinitionTemplate form = JsonUtil.toBean(content, FormDefinitionTemplate.class);
                // A key counts as existing when any version of it exists, even if the imported
                // version number is new.
                if (this.count(Wrappers.<FormDefinitionTemplate>lambdaQuery().eq(FormDefinitionTemplate::getFormKey, form.getFormKey())) > 0) {
                    names.add(form.getName() + "（" + form.getFormKey() + "）");
                }
            }
            // Thrown inside the try, so the caller gets a failed result rather than an exception.
            if (files.size() == 0) {
                throw new BaseException("导入的文件中没有表单");
            }
            FormDefinitionTemplateManagerImpl manager = AppUtil.getBean(this.getClass());
            if (names.isEmpty()) {
                return manager.importForms(files, typeId.orElse(""));
            }
            String cacheFileId = UniqueIdUtil.getSuid();
            // The contents are cached as one JSON string under a fresh id, and the failed result
            // carries that id so the client can send it back to importSave.
            manager.putImportFileInCache(cacheFileId, JsonUtil.toJson(files));
            return new CommonResult<>(false, "导入失败，表单【" + String.join("，", names) + "】在系统中已存在，是否覆盖？", cacheFileId);
        } catch (Exception e) {
            // Any failure, including one from importForms, becomes a failed result with the root
            // cause message.
            return new CommonResult<>(false, "导入失败:" + ExceptionUtils.getRootCauseMessage(e));
        } finally {
            FileUtil.deleteDir(rootRealPath);
        }
    }

    /**
     * 确认覆盖后，把缓存的导入文件导入到分类 typeId；不确认时只清除缓存。
     */
    @Override
    public Object importSave(Optional<Boolean> confirmImport, Optional<String> typeId, Optional<String> cacheFileId) throws Exception {
        // Starts as the cancel message, which is what comes back when confirmImport is absent or
        // false.
        CommonResult<String> message = new CommonResult<>(true, "已取消导入");
        try {
            FormDefinitionTemplateManagerImpl manager = AppUtil.getBean(this.getClass());
            if (confirmImport.orElse(false)) {
                String fileJson = manager.getImportFileFromCache(cacheFileId.orElse(""));
                // An empty value means nothing is cached under that id any more; this early return
                // also leaves the cache entry untouched.
                if (StringUtil.isEmpty(fileJson)) {
                    return new CommonResult<>(false, "导入失败:上传的文件已从缓存中清除，请重新导入。");
                }
                // The cached string is the ObjectNode written by importCheck, so it parses back to
                // an object node.
                message = manager.importForms((ObjectNode) JsonUtil.toJsonNode(fileJson), typeId.orElse(""));
            }
            // Reached on both confirm and cancel, so the cached file is dropped either way; an
            // import failure jumps to the catch and skips this.
            manager.delImportFileFromCache(cacheFileId.orElse(""));
        } catch (Exception e) {
            message = new CommonResult<>(false, "导入失败:" + ExceptionUtils.getRootCauseMessage(e));
        }
        return message;
    }

    /**
     * 导入时将文件数据信息放置到缓存当中。
     */
    @CachePut(value = "eip:form:formImportFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
    public String putImportFileInCache(String fileId, String fileJson) {
        // Returns its argument so the CachePut annotation stores it under fileId for one hour.
        return fileJson;
    }

    /**
     * 从缓存中根据key获取导入文件信息。
     */
    @Cacheable(value = "eip:form:formImportFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
    public String getImportFileFromCache(String fileId) {
        // The body gives null; a cached value comes only through the Cacheable annotation.
        return null;
    }

    /**
     * 当缓存中有该数据时，删除缓存数据
     */
    @CacheEvict(value = "eip:form:formImportFile", key = "#fileId")
    public void delImportFileFromCache(String fileId) {
    }

    @Override
    public FormDefinitionTemplate getMainByFormKey(String alias) {
        // The parameter is a form key; with false, getOne returns the first main row instead of
        // throwing if there are several, and null if there are none.
        return this.getOne(Wrappers.<FormDefinitionTemplate>lambdaQuery()
                .eq(FormDefinitionTemplate::getFormKey, alias)
                .eq(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_YES), false);
    }

    /**
     * 把导出文件（文件名 → 表单JSON）中的表单导入到分类 typeId
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> importForms(ObjectNode json, String typeId) throws Exception {
        // The category's name is copied onto every imported form, and a missing name becomes an
        // empty string.
        ObjectNode sysType = portalFeignService.getSysTypeById(typeId);
        String typeName = JsonUtil.getString(sysType, "name", "");
        Iterator<JsonNode> contents = json.elements();
        while (contents.hasNext()) {
            // Each value is the text of one exported file, parsed back into a form.
            FormDefinitionTemplate form = JsonUtil.toBean(contents.next().asText(), FormDefinitionTemplate.class);
            form.setTypeId(typeId);
            form.setTypeName(typeName);
            FormImportData importData = new FormImportData();
            importData.setFormDefinitionTemplate(form);
            // All forms are imported within this method's transaction, and rollbackFor covers
            // checked exceptions as well.
            importByFormXml(importData);
        }
        return new CommonResult<>(true, "导入成功");
    }

    /**
     * 导入一个表单：同一表单key、同一版本号的表单被覆盖（原设计记入历史），其余新增；
     * 导入的默认版本成为该key的默认版本，没有默认版本的key以导入的版本为默认版本。
     */
    @Override
    public void importByFormXml(FormImportData importData) throws Exception {
        FormDefinitionTemplate form = importData.getFormDefinitionTemplate();
        // Key and version pick the row to overwrite; with false, the first match is used if there
        // are several.
        FormDefinitionTemplate existing = this.getOne(Wrappers.<FormDefinitionTemplate>lambdaQuery()
                .eq(FormDefinitionTemplate::getFormKey, form.getFormKey())
                .eq(FormDefinitionTemplate::getVersion, form.getVersion()), false);
        // Creator fields from the file are dropped in both branches.
        form.setCreateBy(null);
        form.setCreateTime(null);
        if (existing == null) {
            form.setId(null);
            form.setUpdateBy(null);
            form.setUpdateTime(null);
            this.save(form);
        } else {
            // The existing design and revision go to history first; the row keeps its id and the
            // revision follows the stored one, so a stored rev 4 becomes 5.
            keepHistory(existing);
            form.setId(existing.getId());
            form.setRev(existing.getRev());
            nextRev(form);
            this.updateById(form);
        }
        // When the file marks the form as main, or the key has no main version yet, this row
        // becomes the key's default version.
        if (FormDefinitionTemplate.MAIN_YES.equals(form.getIsMain()) || getMainByFormKey(form.getFormKey()) == null) {
            setDefaultVersion(form.getId(), form.getFormKey());
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyByFormId(CopyFormVo formTemplateCopyVO) throws Exception {
        // Throws a BaseException when the source id does not exist.
        FormDefinitionTemplate source = getExisting(formTemplateCopyVO.getId());
        // Hutool copies every property of the source into a new object, design included.
        FormDefinitionTemplate copy = BeanUtil.copyProperties(source, FormDefinitionTemplate.class);
        // 新名称、新key等取自复制请求，请求中的id为被复制的表单
        BeanUtil.copyProperties(formTemplateCopyVO, copy, CopyOptions.create().setIgnoreNullValue(true).setIgnoreProperties("id"));
        // newVersion clears the id and numbers the copy under its own key: a new key starts at
        // version 1 as main, and a key whose highest version is 3 gets version 4, not main.
        newVersion(copy);
        this.save(copy);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveFormDef(FormDefinitionTemplate formDefinitionTemplate, FormMeta meta, String newForm) throws Exception {
        // A new version is made when asked for or when there is no id; otherwise the row with that
        // id is updated in place.
        if (NEW_FORM.equals(newForm) || StringUtil.isEmpty(formDefinitionTemplate.getId())) {
            formDefinitionTemplate.setFormHtml(meta.getFormHtml());
            newVersion(formDefinitionTemplate);
            this.save(formDefinitionTemplate);
        } else {
            FormDefinitionTemplate form = getExisting(formDefinitionTemplate.getId());
            keepHistory(form);
            // Only non-null incoming fields overwrite the stored row, so absent fields keep their
            // stored values.
            BeanUtil.copyProperties(formDefinitionTemplate, form, CopyOptions.create().setIgnoreNullValue(true));
            form.setFormHtml(meta.getFormHtml());
            nextRev(form);
            this.updateById(form);
            // Copies the saved state back so the caller's object carries the stored id, version
            // and new revision.
            BeanUtil.copyProperties(form, formDefinitionTemplate);
        }
        // Both branches leave the final revision on the caller's object, which meta then reports;
        // a new version reports 1.
        meta.setRev(formDefinitionTemplate.getRev());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setDefaultVersion(String id, String alias) {
        // Two updates: first every version of the key loses the main flag, then only the row
        // matching both the id and the key gets it.
        this.lambdaUpdate().eq(FormDefinitionTemplate::getFormKey, alias)
                .set(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_NO).update();
        this.lambdaUpdate().eq(FormDefinitionTemplate::getId, id).eq(FormDefinitionTemplate::getFormKey, alias)
                .set(FormDefinitionTemplate::getIsMain, FormDefinitionTemplate.MAIN_YES).update();
    }

    @Override
    public ObjectNode getFormDesign(String formId) throws Exception {
        FormDefinitionTemplate form = getExisting(formId);
        ObjectNode design = JsonUtil.createObjectNode();
        // bpmForm holds the whole row; bpmFormDef holds its design and revision as a FormMeta.
        design.set("bpmForm", JsonUtil.toJsonNode(form));
        design.set("bpmFormDef", JsonUtil.toJsonNode(toMeta(form)));
        return design;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeAll(List<String> ids) {
        // History rows of the removed forms are deleted in the same transaction.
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
        // Paging comes from the filter's page bean, and the page that comes back is wrapped as a
        // PageList.
        IPage<FormDefinitionTemplate> page = baseMapper.queryByFilter(convert2IPage(formQueryFilter.getPageBean()), ew);
        return new PageList<>(page);
    }

    /**
     * PC表单（表单key）是否已有手机表单；有时返回手机表单默认版本的id
     */
    @Override
    public CommonResult<String> checkMobileForm(String formKey) {
        // A mobile form lives under the PC key plus _mobile, so leave maps to leave_mobile; only
        // its main version is checked.
        FormDefinitionTemplate mobile = getMainByFormKey(formKey + MOBILE_KEY_SUFFIX);
        if (mobile == null) {
            return new CommonResult<>(false, "该表单没有手机表单");
        }
        return new CommonResult<>(true, "该表单已有手机表单", mobile.getId());
    }

    /**
     * 由PC表单生成手机表单：key为PC表单key加后缀，名称、描述、分类同PC表单，设计为转换后的控件列表；
     * 该key已有手机表单时作为新版本保存
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void pcForm2MobileForm(String id) throws Exception {
        FormDefinitionTemplate pcForm = getExisting(id);
        FormDefinitionTemplate mobile = new FormDefinitionTemplate();
        mobile.setName(pcForm.getName());
        // Through newVersion, the first mobile form for the key becomes version 1 and main; later
        // ones are added as non-main versions.
        mobile.setFormKey(pcForm.getFormKey() + MOBILE_KEY_SUFFIX);
        mobile.setDesc(pcForm.getDesc());
        mobile.setTypeId(pcForm.getTypeId());
        mobile.setTypeName(pcForm.getTypeName());
        mobile.setFormType(FORM_TYPE_MOBILE);
        mobile.setFormHtml(pc2MobileDesign(pcForm.getFormHtml()));
        newVersion(mobile);
        this.save(mobile);
    }

    /**
     * 以PC表单当前的设计更新其手机表单（默认版本）的设计，原设计记入历史
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void pcUpdateMobileForm(String id) throws Exception {
        FormDefinitionTemplate pcForm = getExisting(id);
        // Only the main version of the mobile key is updated; other mobile versions stay as they
        // are.
        FormDefinitionTemplate mobile = getMainByFormKey(pcForm.getFormKey() + MOBILE_KEY_SUFFIX);
        if (mobile == null) {
            throw new BaseException("表单【" + pcForm.getFormKey() + "】还没有手机表单");
        }
        keepHistory(mobile);
        mobile.setFormHtml(pc2MobileDesign(pcForm.getFormHtml()));
        nextRev(mobile);
        this.updateById(mobile);
    }

    /**
     * PC表单设计（布局节点的JSON数组）转为手机表单设计（控件的JSON数组）：含分步布局时先去掉分步导航控件，
     * 再把每个布局交给其ctrlType对应的转换器，按顺序合并转换结果
     */
    private String pc2MobileDesign(String formHtml) throws IOException {
        // The design must parse to a JSON array, or this cast fails.
        ArrayNode layouts = (ArrayNode) JsonUtil.toJsonNode(formHtml);
        String pageSteps = LayoutType.PAGE_STEP_LAYOUT.getValue();
        for (JsonNode layout : layouts) {
            // Only the first page-step layout triggers the page-step converter, which takes the
            // whole array and returns a new one; the loop then stops.
            if (pageSteps.equals(JsonUtil.getString(layout, "ctrlType"))) {
                layouts = pc2MobileConvertFactory.getBean(pageSteps).convert(layouts);
                break;
            }
        }
        ArrayNode controls = JsonUtil.createArrayNode();
        for (JsonNode layout : layouts) {
            // Each layout's converter is chosen by its ctrlType, and its controls are appended in
            // order, so the mobile design is one flat array.
            controls.addAll(pc2MobileConvertFactory.getBean(JsonUtil.getString(layout, "ctrlType")).convert(layout));
        }
        return JsonUtil.toJson(controls);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> updateFormHistoryRecord(FormHistoryRecord formHistoryRecord) {
        // A null record gives a failed result instead of an exception.
        if (formHistoryRecord == null) {
            return new CommonResult<>(false, "表单历史记录不存在");
        }
        FormDefinitionTemplate form = getExisting(formHistoryRecord.getFormId());
        // A restore is recorded too: the current design goes to history first, then the old design
        // becomes current with the next revision, so a form at rev 7 is restored as rev 8.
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
        // The status is set by id alone; then that row becomes its key's only main version.
        this.lambdaUpdate().eq(FormDefinitionTemplate::getId, id)
                .set(FormDefinitionTemplate::getStatus, FormDefinitionTemplate.STATUS_DEPLOY).update();
        setDefaultVersion(id, form.getFormKey());
    }

    @Override
    public Object getPreviewDesignVueData(String id) throws Exception {
        // Loads the form, failing for an unknown id, and passes it to the overload that wraps it.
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
        // The body gives null; a value comes only through the Cacheable entry under formId.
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
        // The design string is parsed so the client gets a JSON tree; without a FormMeta, this
        // entry is null.
        data.put("formDesign", meta == null ? null : JsonUtil.toJsonNode(meta.getFormHtml()));
        return data;
    }

    /**
     * 业务对象定义的主实体是否外部表（位于其他数据源）；定义不存在时为 false
     */
    @Override
    public boolean checkExternalEnt(String defId) {
        BoDef boDef = boDefManager.getByDefId(defId);
        // Each step checks for null, so a missing definition or a missing main entity gives false.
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
        // The DAO returns null when the key has no rows yet: null gives version 1 as main, and a
        // highest version of 3 gives version 4, not main.
        Integer maxVersion = baseMapper.getMaxVersionByFormKey(form.getFormKey());
        form.setId(null);
        form.setVersion(maxVersion == null ? 1 : maxVersion + 1);
        form.setIsMain(maxVersion == null ? FormDefinitionTemplate.MAIN_YES : FormDefinitionTemplate.MAIN_NO);
        form.setStatus(FormDefinitionTemplate.STATUS_DRAFT);
        form.setRev(1);
        // Audit fields are cleared so the new row does not keep the values of the object it came
        // from.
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
        // This captures the design and revision before the caller changes them, so it has to run
        // before the new design is set.
        record.setFormId(form.getId());
        record.setFormHtml(form.getFormHtml());
        record.setRev(form.getRev());
        formHistoryRecordManager.create(record);
    }

    /**
     * 设计被替换后修订号加一
     */
    private void nextRev(FormDefinitionTemplate form) {
        // A missing revision starts at 1; otherwise it goes up by one, so 2 becomes 3.
        form.setRev(form.getRev() == null ? 1 : form.getRev() + 1);
    }

    /**
     * Pairs the design with its revision for the design and preview reads.
     */
    private FormMeta toMeta(FormDefinitionTemplate form) {
        FormMeta meta = new FormMeta();
        meta.setFormHtml(form.getFormHtml());
        meta.setRev(form.getRev());
        return meta;
    }
}

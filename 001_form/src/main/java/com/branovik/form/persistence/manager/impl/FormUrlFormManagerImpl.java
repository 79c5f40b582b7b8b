/*
 * Manages URL forms whose versions share a form key, with a main flag marking the version in use.
 * Creating a form requires an unused key and starts it at version 1 as main. newVersion adds
 * drafts numbered from the key's highest version, and setDefaultVersion moves the main flag.
 * Import has two steps: importCheck unzips an upload and either imports it at once or parks its
 * JSON in a cache under a new id. importSave then imports the parked JSON or discards it once the
 * user has answered the overwrite prompt.
 */
package com.branovik.form.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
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
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.form.model.FormUrlForm;
import com.branovik.form.persistence.dao.FormUrlFormDao;
import com.branovik.form.persistence.manager.FormUrlFormManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * URL表单管理：同一表单key的各版本共用 FORM_KEY_，每个key有且只有一个主版本（IS_MAIN_='Y'）。
 */
@Service
public class FormUrlFormManagerImpl extends BaseManagerImpl<FormUrlFormDao, FormUrlForm> implements FormUrlFormManager {

    /**
     * 导出文件中的数据文件名
     */
    private static final String EXPORT_ENTRY = "formUrlForm.json";

    /**
     * Remote portal client; importData uses it only to look up the target category and take its
     * name.
     */
    @Resource
    PortalFeignService portalFeignService;

    @Override
    public FormUrlForm getDetail(String id) {
        return this.get(id);
    }

    /**
     * An empty id means a new record and goes through create with its key check; any other id
     * updates the stored row with the data as given.
     */
    @Override
    public void createOrUpdate(FormUrlForm data) {
        if (StringUtil.isEmpty(data.getId())) {
            this.create(data);
        } else {
            this.update(data);
        }
    }

    /**
     * 新增表单：表单key不能重复，新表单为主版本的第1版。
     */
    @Override
    public void create(FormUrlForm data) {
        if (baseMapper.getBpmFormCountsByFormKey(data.getFormKey()) > 0) {
            throw new BaseException("表单key【" + data.getFormKey() + "】已存在");
        }
        // A count above zero for this key rejects the create, so extra versions must come from
        // newVersion. Any version or main flag sent by the caller is overwritten, but status is
        // left as given, which lets publishData create a form that is already deployed.
        data.setVersion(1);
        data.setIsMain('Y');
        super.create(data);
    }

    @Override
    public PageList<FormUrlForm> querList(QueryFilter queryFilter, Optional<String> formKey, Optional<String> formType, Optional<String> status) {
        @SuppressWarnings("unchecked")
        QueryWrapper<FormUrlForm> wrapper = convert2Wrapper(queryFilter, FormUrlForm.class);
        // Each optional filter is added only when present and non-empty, so an empty string acts
        // like no filter; column names are written as raw strings.
        formKey.filter(StringUtil::isNotEmpty).ifPresent(v -> wrapper.eq("FORM_KEY_", v));
        formType.filter(StringUtil::isNotEmpty).ifPresent(v -> wrapper.eq("FORM_TYPE_", v));
        status.filter(StringUtil::isNotEmpty).ifPresent(v -> wrapper.eq("STATUS_", v));
        // Paging comes from the filter's page bean, and the DAO's queryList runs with the wrapper
        // that now holds the extra conditions.
        return new PageList<>(baseMapper.queryList(convert2IPage(queryFilter.getPageBean()), wrapper));
    }

    /**
     * 以给定数据新增一个版本：版本号为该key最高版本号加1，草稿状态；该key还没有版本时为主版本。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void newVersion(FormUrlForm data) {
        // maxVersion is null when the key has no rows yet. Example: if versions 1 and 3 exist, max
        // is 3 and the new row becomes version 4, not main.
        Integer maxVersion = baseMapper.getMaxVersionByFormKey(data.getFormKey());
        // Clearing the id makes save insert a new row even when data is a loaded existing version,
        // as it is in newVersion(String).
        data.setId(null);
        data.setVersion(maxVersion == null ? 1 : maxVersion + 1);
        data.setIsMain(maxVersion == null ? 'Y' : 'N');
        data.setStatus(FormUrlForm.STATUS_DRAFT);
        this.save(data);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void newVersion(String id) {
        // Copies a stored version; an unknown id throws, and the copy's id, version, main flag and
        // status are reset by the overload above.
        this.newVersion(getExisting(id));
    }

    /**
     * 把该key下的指定版本设为主版本，其余版本设为非主版本。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setDefaultVersion(String formKey, String id) {
        // Rejects an id that belongs to another key before any flag changes; an unknown id throws
        // from getExisting.
        if (!getExisting(id).getFormKey().equals(formKey)) {
            throw new BaseException("该版本不属于表单【" + formKey + "】");
        }
        // Order matters: the key-wide reset runs first and the single-row set second, so the
        // chosen row ends up as the only main; in the reverse order the reset would also clear the
        // row just set.
        baseMapper.updNotDefaultByFormKey(formKey);
        baseMapper.updDefaultById(id);
    }

    @Override
    public void publish(String id) {
        // Loads the full record so that the update changes only the status to deployed; an unknown
        // id throws instead of updating nothing.
        FormUrlForm form = getExisting(id);
        form.setStatus(FormUrlForm.STATUS_DEPLOY);
        this.update(form);
    }

    /**
     * 保存并发布表单
     */
    @Override
    public void publishData(FormUrlForm data) {
        // Status is set before createOrUpdate, so a new form is created already deployed and an
        // existing one is updated to deployed.
        data.setStatus(FormUrlForm.STATUS_DEPLOY);
        this.createOrUpdate(data);
    }

    @Override
    public FormUrlForm getMainByFormKey(String formKey) {
        return baseMapper.getMainByFormKey(formKey);
    }

    @Override
    public List<FormUrlForm> getByFormKey(String formKey) {
        return baseMapper.getByFormKey(formKey);
    }

    /**
     * 删除主版本记录：给定id中的主版本连同其表单key的所有版本一并删除。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeMainVersion(String... ids) {
        if (BeanUtils.isEmpty(ids)) {
            return;
        }
        // Only ids whose row is main count. Example: ids A (main of k1) and B (non-main of k2)
        // remove every k1 row and leave k2 untouched.
        List<String> formKeys = this.list(Wrappers.<FormUrlForm>lambdaQuery().in(FormUrlForm::getId, Arrays.asList(ids))
                .eq(FormUrlForm::getIsMain, 'Y')).stream().map(FormUrlForm::getFormKey).collect(Collectors.toList());
        // Skipped when none of the listed ids is a main version, so no delete runs with an empty
        // key list.
        if (!formKeys.isEmpty()) {
            this.remove(Wrappers.<FormUrlForm>lambdaQuery().in(FormUrlForm::getFormKey, formKeys));
        }
    }

    /**
     * 删除给定id中的非主版本，主版本不删除。
     */
    @Override
    public void removeVersions(String[] ids) {
        if (BeanUtils.isEmpty(ids)) {
            return;
        }
        // The isMain = 'N' condition means main ids in the list are skipped without any error.
        this.remove(Wrappers.<FormUrlForm>lambdaQuery().in(FormUrlForm::getId, Arrays.asList(ids)).eq(FormUrlForm::getIsMain, 'N'));
    }

    @Override
    public List<FormUrlForm> getExportDataMapByIds(String[] ids) {
        // listByIds leaves out ids that have no row, so the result can be shorter than the id
        // array.
        return this.listByIds(Arrays.asList(ids));
    }

    /**
     * 导入检查：读取上传的导出文件，没有已存在的表单key时直接导入到分类 typeId；
     * 否则把文件内容放入缓存，返回缓存id并询问是否覆盖。
     */
    @Override
    public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, String typeId) {
        // Each call unzips into its own uniquely named temp folder, so concurrent imports stay
        // apart; the finally block deletes the folder on every outcome.
        File rootRealPath = new File(FileUtil.getIoTmpdir(), "attachFiles/unZip/" + UniqueIdUtil.getSuid());
        try {
            // Only the first uploaded file is read; with no file, next() throws
            // NoSuchElementException, which the catch turns into a failure result.
            MultipartFile fileLoad = request.getFileMap().values().iterator().next();
            String unZipFilePath = ZipUtil.unZipFile(fileLoad, rootRealPath.getPath());
            // The archive must hold formUrlForm.json at its unzip root, containing a JSON array of
            // forms.
            String fileJson = FileUtil.readFile(new File(unZipFilePath, EXPORT_ENTRY).getPath());
            List<FormUrlForm> list = JsonUtil.toBean(fileJson, new TypeReference<List<FormUrlForm>>() {});
            List<String> names = new ArrayList<>();
            for (FormUrlForm form : list) {
                // Any existing row under the key counts as a clash, and each clash is listed as
                // name（key） in the prompt.
                if (baseMapper.getBpmFormCountsByFormKey(form.getFormKey()) > 0) {
                    names.add(form.getFormName() + "（" + form.getFormKey() + "）");
                }
            }
            // Calls go through the bean from AppUtil.getBean rather than this, because a direct
            // self-call would bypass Spring's proxy and lose the transaction and cache
            // annotations.
            FormUrlFormManagerImpl manager = AppUtil.getBean(this.getClass());
            if (names.isEmpty()) {
                manager.importData(list, typeId);
                return new CommonResult<>(true, "导入成功");
            }
            // This id is returned as the result's third field, and importSave needs it to find the
            // parked JSON.
            String cacheFileId = UniqueIdUtil.getSuid();
            manager.putImportFileInCache(cacheFileId, fileJson);
            return new CommonResult<>(false, "导入失败，URL表单【" + String.join("，", names) + "】在系统中已存在，是否覆盖？", cacheFileId);
        } catch (Exception e) {
            // Unzip, JSON and import failures all become a failure result carrying the root cause
            // message instead of propagating.
            return new CommonResult<>(false, "导入失败:" + ExceptionUtils.getRootCauseMessage(e));
        } finally {
            FileUtil.deleteDir(rootRealPath);
        }
    }

    /**
     * 确认覆盖后，把缓存的导入文件导入到分类 typeId；不确认时只清除缓存。
     */
    @Override
    public CommonResult<String> importSave(String cacheFileId, Boolean confirmImport, String typeId) {
        // The default result covers cancelling: a null or false confirmImport imports nothing but
        // still evicts the cached file.
        CommonResult<String> message = new CommonResult<>(true, "已取消导入");
        try {
            FormUrlFormManagerImpl manager = AppUtil.getBean(this.getClass());
            if (Boolean.TRUE.equals(confirmImport)) {
                // An empty result means the entry expired or the id was never cached; that path
                // returns early without evicting.
                String fileJson = manager.getImportFileFromCache(cacheFileId);
                if (StringUtil.isEmpty(fileJson)) {
                    return new CommonResult<>(false, "导入失败:上传的文件已从缓存中清除，请重新导入。");
                }
                manager.importData(JsonUtil.toBean(fileJson, new TypeReference<List<FormUrlForm>>() {}), typeId);
                message = new CommonResult<>(true, "导入成功");
            }
            // Eviction runs after a successful import or a cancel; if importData throws, control
            // jumps to the catch and the entry stays cached.
            manager.delImportFileFromCache(cacheFileId);
        } catch (Exception e) {
            message = new CommonResult<>(false, "导入失败:" + ExceptionUtils.getRootCauseMessage(e));
        }
        return message;
    }

    /**
     * 导入到分类 typeId：同一表单key、同一版本号的记录被覆盖，其余新增；
     * 导入的主版本成为该key的主版本，没有主版本的key以最高版本为主版本。
     */
    @Transactional(rollbackFor = Exception.class)
    public void importData(List<FormUrlForm> list, String typeId) {
        // The category is fetched once, and its name, or an empty string if it has none, is
        // stamped on every imported row.
        ObjectNode sysType = portalFeignService.getSysTypeById(typeId);
        String typeName = JsonUtil.getString(sysType, "name", "");
        // Maps each form key, in first-seen order, to the id of its imported main row, or to null
        // when none of that key's imported rows is main.
        Map<String, String> mainIds = new LinkedHashMap<>();
        for (FormUrlForm form : list) {
            // With false passed, getOne does not throw when several rows match. A match lends its
            // id so saveOrUpdate overwrites that version, and no match leaves a null id so a new
            // row is inserted.
            FormUrlForm existing = this.getOne(Wrappers.<FormUrlForm>lambdaQuery().eq(FormUrlForm::getFormKey, form.getFormKey())
                    .eq(FormUrlForm::getVersion, form.getVersion()), false);
            form.setId(existing == null ? null : existing.getId());
            form.setTypeId(typeId);
            form.setTypeName(typeName);
            this.saveOrUpdate(form);
            mainIds.putIfAbsent(form.getFormKey(), null);
            // A later main row for the same key replaces an earlier one, so the last main in the
            // file wins.
            if (form.getIsMain() == 'Y') {
                mainIds.put(form.getFormKey(), form.getId());
            }
        }
        mainIds.forEach((formKey, mainId) -> {
            // When the file has no main for a key and none is stored, the first row returned by
            // getByFormKey becomes main. When a main is already stored, mainId stays null and that
            // key is left as it is.
            if (mainId == null && getMainByFormKey(formKey) == null) {
                mainId = getByFormKey(formKey).get(0).getId();
            }
            if (mainId != null) {
                // Called on this inside importData, so it joins importData's transaction and a
                // rejected key rolls back the whole import.
                setDefaultVersion(formKey, mainId);
            }
        });
    }

    /**
     * 导入时将文件数据信息放置到缓存当中。
     */
    @CachePut(value = "eip:form:urlFormImportFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
    public String putImportFileInCache(String fileId, String fileJson) {
        return fileJson;
    }

    /**
     * 从缓存中根据key获取导入文件信息。
     */
    @Cacheable(value = "eip:form:urlFormImportFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
    public String getImportFileFromCache(String fileId) {
        // The body runs only on a cache miss, so null means nothing is cached under fileId; a hit
        // returns the stored JSON without entering the body.
        return null;
    }

    /**
     * 当缓存中有该数据时，删除缓存数据
     */
    @CacheEvict(value = "eip:form:urlFormImportFile", key = "#fileId")
    public void delImportFileFromCache(String fileId) {
    }

    /**
     * Shared by newVersion, setDefaultVersion and publish so that a missing id throws a
     * BaseException rather than yielding null.
     */
    private FormUrlForm getExisting(String id) {
        FormUrlForm form = this.get(id);
        if (form == null) {
            throw new BaseException("URL表单不存在：" + id);
        }
        return form;
    }
}

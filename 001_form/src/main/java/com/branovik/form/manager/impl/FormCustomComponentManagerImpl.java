/*
 * Imports custom components from an uploaded zip in up to two calls. The zip is unpacked under a
 * temp folder and customComponent.json is read into a list. If any alias already exists, the
 * folder is kept and its path returned base64-encoded with "confirmUpload". Otherwise everything
 * is written with the cover rule and the folder deleted. The second call takes that path back,
 * imports with the chosen status and removes the folder.
 */
package com.branovik.form.manager.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.Base64;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.form.dao.FormCustomComponentDao;
import com.branovik.form.manager.FormCustomComponentManager;
import com.branovik.form.model.FormCustomComponent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <pre>
 * 描述：自定义组件 服务类实现
 * 导入文件为导出的压缩包，内含 customComponent.json；别名已存在时先返回解压目录（base64）待确认，
 * 确认后按 status 覆盖（cover）或跳过
 * </pre>
 */
@Service
public class FormCustomComponentManagerImpl extends BaseManagerImpl<FormCustomComponentDao, FormCustomComponent> implements FormCustomComponentManager {

    /**
     * The one file read from each unpacked folder.
     */
    private static final String FILE_NAME = "customComponent.json";

    @Override
    public FormCustomComponent getByAlias(String alias) {
        // Returns null when no row has the alias.
        return this.lambdaQuery().eq(FormCustomComponent::getAlias, alias).one();
    }

    @Override
    public CommonResult<String> importData(MultipartHttpServletRequest multipartReq, HttpServletResponse response) throws Exception {
        MultipartFile file = multipartReq.getFile("file");
        // An empty path means unpacking never finished, so the finally block deletes nothing.
        String unZipFilePath = "";
        // Set only when duplicates were found; it keeps the folder alive for the confirm call.
        boolean isRepeat = false;
        try {
            // Forward slashes become the platform separator, so the same root works on every OS.
            String rootRealPath = (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator);
            unZipFilePath = ZipUtil.unZipFile(file, rootRealPath);
            List<FormCustomComponent> list = readFile(unZipFilePath);
            List<FormCustomComponent> exists = new ArrayList<>();
            // Each stored row with a matching alias is collected; only whether the list is empty
            // matters here.
            importCheck(list, exists::add);
            if (!exists.isEmpty()) {
                isRepeat = true;
                // The client sends this encoded path back to the second importData, which decodes
                // it.
                return new CommonResult<String>(true, "confirmUpload", Base64.getBase64Replace(unZipFilePath));
            }
            // Going through the Spring bean, not this, lets the @Transactional on the list
            // importData apply; a self call would skip the proxy.
            AppUtil.getBean(FormCustomComponentManager.class).importData(list, "cover");
            return new CommonResult<String>(true, "导入成功");
        } catch (Exception e) {
            // Any exception becomes a failed result with its message instead of propagating.
            return new CommonResult<String>(false, "导入失败：" + e.getMessage());
        } finally {
            // The folder is deleted on success and on failure, but kept when duplicates were
            // found.
            if (StringUtil.isNotEmpty(unZipFilePath) && !isRepeat) {
                FileUtil.deleteDir(new File(unZipFilePath));
            }
        }
    }

    /**
     * 确认导入：unZipFilePath 为第一步返回的解压目录（base64），status 为 cover 时覆盖已存在的别名，否则跳过
     */
    @Override
    @Transactional
    public CommonResult<String> importData(String unZipFilePath, String status) throws Exception {
        // The decoded path is checked by ZipUtil.checkUnZipDir against the same temp root before
        // anything is read from it.
        String path = ZipUtil.checkUnZipDir(Base64.getFromBase64Replace(unZipFilePath), (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator));
        try {
            importData(readFile(path), status);
        } finally {
            // Runs whether or not the import threw, so the folder is removed either way.
            if (StringUtil.isNotEmpty(path)) {
                FileUtil.deleteDir(new File(path));
            }
        }
        return new CommonResult<String>(true, "导入成功");
    }

    @Override
    public void importCheck(List<FormCustomComponent> list, Consumer<FormCustomComponent> consumer) {
        // One query per component; the consumer gets the stored row, not the incoming one.
        for (FormCustomComponent component : list) {
            FormCustomComponent byAlias = getByAlias(component.getAlias());
            if (byAlias != null) {
                consumer.accept(byAlias);
            }
        }
    }

    /**
     * 新别名新增；已存在的别名在 status 为 cover 时覆盖，否则跳过
     */
    @Override
    @Transactional
    public void importData(List<FormCustomComponent> list, String status) {
        for (FormCustomComponent component : list) {
            FormCustomComponent byAlias = getByAlias(component.getAlias());
            if (byAlias == null) {
                // Clearing the id lets insert assign a new one instead of reusing the exported id.
                component.setId(null);
                this.baseMapper.insert(component);
            } else if ("cover".equals(status)) {
                // Taking the stored id makes updateById overwrite that row.
                component.setId(byAlias.getId());
                this.baseMapper.updateById(component);
            }
        }
    }

    private List<FormCustomComponent> readFile(String unZipFilePath) throws IOException {
        // The path is joined with the platform separator to match how the folder path was built.
        String json = FileUtil.readFile(unZipFilePath + File.separator + FILE_NAME);
        return JsonUtil.toBean(json, new TypeReference<List<FormCustomComponent>>() {
        });
    }
}

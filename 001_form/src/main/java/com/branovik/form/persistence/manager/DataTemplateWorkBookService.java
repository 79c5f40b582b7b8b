package com.branovik.form.persistence.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.param.DataTemplateImportResult;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 列表数据导入导出
 */
public interface DataTemplateWorkBookService {
    /**
     * 模板下载
     *
     * @param id       数据模板id
     * @param params   菜单routeParams和pageParams的json集合
     * @param response HttpServletResponse对象
     * @throws Exception
     */
    void downloadTemplate(String id, ObjectNode params, HttpServletResponse response) throws Exception;

    /**
     * This overload takes an already loaded template instead of its id; params and response work
     * as in the id version. Import uses a cache key. importWorkBook returns the key,
     * getImportCache and saveImportResult read it, and clearCache removes it.
     */
    void downloadTemplate(FormDataTemplate template, ObjectNode params, HttpServletResponse response) throws Exception;

    /**
     * 导入Excel数据，并存入缓存，返回缓存key
     *
     * @param files Excel文件
     * @param id    数据模板id
     * @return
     * @throws Exception
     */
    String importWorkBook(List<MultipartFile> files, String id) throws Exception;

    /**
     * 保存手动填写的导入数据到缓存
     *
     * @param id    缓存key
     * @param datas 导入数据
     * @return List<DataTemplateImportResult>
     */
    public List<DataTemplateImportResult> saveImportCache(String id, List<DataTemplateImportResult> datas);

    /**
     * 获取导入结果缓存，用于修改功能
     *
     * @param cacheKey 缓存key
     * @return List<DataTemplateImportResult>
     */
    public List<DataTemplateImportResult> getImportCache(String cacheKey);

    /**
     * 保存数据
     *
     * @param cacheKey 导入缓存key
     * @param code     路由编码
     * @throws Exception
     */
    void saveImportResult(String cacheKey, String code) throws Exception;

    /**
     * 清除导入临时缓存
     *
     * @param cacheKey 导入缓存key
     */
    void clearCache(String cacheKey);
}

/*
 * Contract for managing CustomQuery definitions. It runs them by alias with optional JSON filter
 * data and a page number, either through Optional inputs, plain Base64-oriented inputs or a
 * RestfulQueryParam. It exports definitions to XML and imports them from an unzipped folder or an
 * uploaded multipart request. It also saves dialogs and queries from raw JSON strings.
 */
package com.branovik.form.persistence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.form.model.CustomQuery;
import com.branovik.form.model.RestfulQueryParam;
import com.branovik.form.vo.CustomQueryControllerVo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface CustomQueryManager extends BaseManager<CustomQuery> {

    /**
     * 查询过滤
     * @param customQuery
     * @param queryData
     *            查询条件（key、value 的 JSON 数组），可为空
     * @param dsType
     *            查询所在数据源的数据库类型
     * @return
     * @throws IOException
     */
    PageList getData(CustomQuery customQuery, String queryData, String dsType, int page, int pageSize)
            throws IOException;

    /**
     * Returns a single CustomQuery for an alias, not a list.
     */
    CustomQuery getByAlias(String alias);

    /**
     * Builds a JSON array from the controller VO and may throw any checked exception.
     */
    ArrayNode getTableOrViewByDsName(CustomQueryControllerVo controllerVo) throws Exception;

    /**
     * 导出自定义查询。
     * @param ids 自定义查询的ids
     * @return 包含导入范本的XML文件
     * @throws Exception
     */
    public String export(String[] ids) throws Exception;

    /**
     * 导入自定义查询
     * @param unZipFilePath 导入文件的解压目录
     * @param typeId 分类id
     * @return
     * @throws Exception
     */
    public boolean importFile(String unZipFilePath, String typeId) throws Exception;

    /**
     * Takes the unzip folder Base64-encoded, as importCustom hands it back, while importFile takes it plain.
     */
    public CommonResult importFileData(String unZipFilePath, String status, String typeId) throws Exception;

    /**
     * saveDialogByQuery and saveQueryByDialog mirror each other: each takes a raw JSON string and
     * answers with an untyped CommonResult.
     */
    CommonResult saveDialogByQuery(String json) throws Exception;

    CommonResult saveQueryByDialog(String json) throws Exception;

    /**
     * The include flag is Optional, so callers may omit it. Unlike getTableOrViewByDsName, this
     * returns an object node and declares no checked exception.
     */
    ObjectNode getTable(CustomQueryControllerVo controllerVo, Optional<Boolean> include);

    /**
     * Reads the multipart request directly and returns a typed CommonResult<String>, unlike the
     * untyped results of the save methods.
     */
    CommonResult<String> importCustom(MultipartHttpServletRequest request, HttpServletResponse response,
                                      String typeId);

    CommonResult saveCustomQuery(String json) throws Exception;

    /**
     * Takes the same three Optional inputs as doCustomQuery but returns a PageList, while
     * doCustomQuery returns a plain Object.
     */
    PageList doQuery(Optional<String> alias, Optional<String> queryData, Optional<Integer> page) throws Exception;

    Object doCustomQuery(Optional<String> alias, Optional<String> queryData, Optional<Integer> page) throws Exception;

    /**
     * Takes plain values instead of Optionals, with page boxed so it may be null. It declares only
     * UnsupportedEncodingException.
     */
    PageList doQueryBase64(String alias, String queryData, Integer page) throws UnsupportedEncodingException;

    /**
     * Needs only an alias, with no filter data or page number.
     */
    PageList getQueryPage(String alias);

    /**
     * The parm argument is untyped, so its accepted shape depends on the implementation.
     */
    Object getCustomQueryRestful(CustomQuery customQuery, Object parm)throws Exception;

    /**
     * Returns nothing, so results reach the caller through the supplied Consumer.
     */
    void importCheck(List<CustomQuery> list, Consumer<CustomQuery> consumer);

    /**
     * Unlike importCheck, this returns a list of strings, and it may throw IOException.
     */
    List<String> importData(List<CustomQuery> list, String status, String typeId, boolean ignoreRight) throws IOException;

    /**
     * Rest方式查询。
     *
     * @param queryParam
     * @return
     * @throws Exception
     */
    JsonNode doQueryByRest(RestfulQueryParam queryParam) throws Exception;

    /**
     * 导出Excel。
     *
     * @param queryParam
     * @param response
     * @throws Exception
     */
    void exportQueryByRest(RestfulQueryParam queryParam, HttpServletResponse response) throws Exception;
}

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

/**
 * Service for CustomQuery definitions. It runs queries, reads table metadata, imports and exports
 * definitions, and converts between queries and dialogs.
 */
public interface CustomQueryManager extends BaseManager<CustomQuery> {

    /**
     * 查询过滤
     * @param customQuery
     * @param type
     *            查询类型 datasource 数据源查询 internal 内部查询
     * @param dataSourceName
     *            当内部查询时可为空，数据源查询必填，查询所在数据源
     * @return
     * @throws IOException
     */
    PageList getData(CustomQuery customQuery, String type, String dataSourceName, int page, int pageSize)
            throws IOException;

    CustomQuery getByAlias(String alias);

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
     * @param content 包含导入范本的XML文件
     * @param dataSourceName 数据源名称
     * @return
     * @throws Exception
     */
    public boolean importFile(String content, String dataSourceName) throws Exception;

    /**
     * Takes the content as a JSON string, while importFile takes the XML form.
     */
    public CommonResult importFileData(String json, String dataSourceName, String type) throws Exception;

    CommonResult saveDialogByQuery(String json) throws Exception;

    CommonResult saveQueryByDialog(String json) throws Exception;

    /**
     * include is an Optional, so an implementation must accept an empty value.
     */
    ObjectNode getTable(CustomQueryControllerVo controllerVo, Optional<Boolean> include);

    CommonResult<String> importCustom(MultipartHttpServletRequest request, HttpServletResponse response,
                                      String dataSourceName);

    CommonResult saveCustomQuery(String json) throws Exception;

    /**
     * Every argument is an Optional, so an implementation must handle each one being empty.
     */
    PageList doQuery(Optional<String> alias, Optional<String> sqlId, Optional<Integer> page) throws Exception;

    /**
     * Like doQuery, every argument is an Optional and may be empty.
     */
    Object doCustomQuery(Optional<String> ds, Optional<String> mobile, Optional<Integer> currentPage) throws Exception;

    /**
     * Takes plain arguments rather than Optionals. UnsupportedEncodingException is the exception
     * raised when text is converted with a charset name the JVM does not support.
     */
    PageList doQueryBase64(String alias, String sqlId, Integer page) throws UnsupportedEncodingException;

    PageList getQueryPage(String alias);

    /**
     * parm is typed Object, so this declaration puts no limit on its shape.
     */
    Object getCustomQueryRestful(CustomQuery customQuery, Object parm)throws Exception;

    void importCheck(List<CustomQuery> list, Consumer<CustomQuery> consumer);

    List<String> importData(List<CustomQuery> list, String alias, String modelId, boolean ignoreExist) throws IOException;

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

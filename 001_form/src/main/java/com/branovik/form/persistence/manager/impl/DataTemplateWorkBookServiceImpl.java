package com.branovik.form.persistence.manager.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.DoubleNode;
import com.fasterxml.jackson.databind.node.FloatNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.google.common.collect.Lists;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.string.StringValidator;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.bo.persistence.manager.BoEntManager;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.param.DataTemplateImportResult;
import com.branovik.form.persistence.manager.DataTemplateWorkBookService;
import com.branovik.form.persistence.manager.FormDataTemplateManager;

import io.jsonwebtoken.lang.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DataTemplateWorkBookServiceImpl implements DataTemplateWorkBookService {
    /**
     * JSON keys of configuration nodes: name is the entity name used to look up
     * BO_ENT_THREAD_LOCAL, desc its label, children the nested entity nodes, rowIndex and colIndex
     * the header position, and bindPk the attribute whose values identify rows already in the
     * database.
     */
    private static final String FIELD_NAME = "name";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_CHILDREN = "children";
    private static final String FIELD_ROW_INDEX = "rowIndex";
    private static final String FIELD_COL_INDEX = "colIndex";
    private static final String FIELD_BIND_PK = "bindPk";
    private static final String HEAD_PK = "主键";
    private static final String HEAD_FK = "外键";

    /**
     * 以线程为单位缓存实体
     */
    private static final ThreadLocal<Map<String, BoEnt>> BO_ENT_THREAD_LOCAL = new ThreadLocal<>();
    /**
     * 配置的导入模板
     */
    private static final ThreadLocal<FormDataTemplate> DATA_TEMPLATE_THREAD_LOCAL = new ThreadLocal<>();
    /**
     * 缓存不同实体对应列的映射,即不同列索引存储着什么数据
     * key: 实体名称
     * value: 列表
     *      key: 列索引
     *      value: 列名
     */
    private static final ThreadLocal<Map<String, Map<Integer, String>>> ENT_COL_INDEX_MAP = new ThreadLocal<>();

    private static final Logger logger = LoggerFactory.getLogger(DataTemplateWorkBookServiceImpl.class);

    @Value("${poi.xlsx.rowAccessWindowSize:100}")
    private Integer rowAccessWindowSize;

    /**
     * formDataTemplateManager resolves templates by alias, boDefManager and boEntManager supply
     * the entity model, commonManager runs queries and batch writes, and databaseContext switches
     * the data source around those calls.
     */
    @Resource
    FormDataTemplateManager formDataTemplateManager;
    @Resource
    PortalFeignService portalFeignService;
    @Resource
    DatabaseContext databaseContext;
    @Resource
    CommonManager commonManager;
    @Resource
    BoDefManager boDefManager;
    @Resource
    BoEntManager boEntManager;

    /**
     * Assert.notNull throws IllegalArgumentException with the formatted message when no template
     * has this alias, so nothing is written to the response in that case.
     */
    @Override
    public void downloadTemplate(String templateKey, ObjectNode config, HttpServletResponse response) throws Exception {
        FormDataTemplate template = formDataTemplateManager.getByAlias(templateKey);
        Assert.notNull(template, String.format("导入失败：根据表单列表key[%s]未找到表单列表", templateKey));
        downloadTemplate(template, config, response);
    }

    /**
     * Headers are set first because the workbook is written straight to the response output
     * stream, and headers cannot change once the body is committed; config must carry a "config"
     * array of sheet nodes.
     */
    @Override
    public void downloadTemplate(FormDataTemplate template, ObjectNode config, HttpServletResponse response) throws Exception {
        String fileName = "导入模板.xlsx";
        handleResponse(fileName, response);
        XSSFWorkbook workbook = new XSSFWorkbook();

        // A missing "config" key yields null here, which handleCreateSheets rejects with
        // IllegalArgumentException.
        ArrayNode configArr = (ArrayNode)config.get("config");
        try {
            /**
             * 初始化命令
             */
            handleInitCmdByBoAlias(template.getBoDefAlias());
            // Must follow handleInitCmdByBoAlias, because doCreateSheet reads the entity map that
            // call stores in BO_ENT_THREAD_LOCAL.
            handleCreateSheets(configArr, workbook);
            workbook.write(response.getOutputStream());
        }catch (Exception e) {
            // Only the message is logged; the same exception is rethrown so the caller still sees
            // the failure.
            logger.error(e.getMessage());
            throw e;
        }finally {
            // Closing the workbook and removing the entity map run whether or not writing fails,
            // so a pooled thread does not carry this request's entities into the next one.
            workbook.close();
            BO_ENT_THREAD_LOCAL.remove();
        }
    }


    /**
     * 根据建模别名，初始化缓存
     * @param boDeAlias
     */
    private void handleInitCmdByBoAlias(String boDeAlias) {
        // Resolves the object definition by alias and fails with IllegalArgumentException when
        // none exists, then loads its entities for this thread.
        BoDef boDef = boDefManager.getByAlias(boDeAlias);
        Assert.notNull(boDef, String.format("导入失败：根据建模别名[%s]未找到建模", boDeAlias));
        handleInitCmd(boDef);
    }

    /**
     * 根据建模信息，初始化命令
     * @param boDef
     */
    private void handleInitCmd(BoDef boDef) {
        // Flattens the entity tree three levels deep (main, its children, their children) into a
        // name-keyed map; deeper entities are not included, and a repeated name keeps the last
        // entity put.
        Map<String, BoEnt> entMap = new HashMap<>(16);
        BoEnt boEnt = boDef.getBoEnt();
        entMap.put(boEnt.getName(), boEnt);
        for (BoEnt child : boEnt.getChildEntList()) {
            entMap.put(child.getName(), child);
            for (BoEnt sunEnt : child.getChildEntList()) {
                entMap.put(sunEnt.getName(), sunEnt);
            }
        }
        // Replaces any map this thread held before; later steps look entities up here by the name
        // found in config nodes and results.
        BO_ENT_THREAD_LOCAL.set(entMap);
    }

    /**
     * 处理创建工作表
     * @param config
     * @param workbook
     */
    private void handleCreateSheets(ArrayNode config, XSSFWorkbook workbook) {
        // Each top-level config node starts a depth-first sheet creation; a null or empty array is
        // a configuration error.
        if(null != config && ! config.isEmpty()) {
            for (JsonNode mainNode : config) {
                doCreateSheet((ObjectNode) mainNode, workbook);
            }
        }else {
            throw new IllegalArgumentException("导入模板配置异常");
        }
    }

    /**
     * 创建工作表
     * @param node
     * @param workbook
     */
    private void doCreateSheet(ObjectNode node, XSSFWorkbook workbook){
        // The sheet title "desc(name)" is the exact string resolveWorkBook looks up on import, so
        // both formats must stay identical; POI rejects a second sheet with a name already in the
        // workbook.
        String name = JsonUtil.getString(node, FIELD_NAME);
        String desc = JsonUtil.getString(node, FIELD_DESC);
        XSSFSheet sheet = workbook.createSheet(String.format("%s(%s)", desc, name));
        // Header position defaults to the top-left cell (row 0, column 0) when the node omits
        // rowIndex or colIndex.
        Integer rowIndex = JsonUtil.getInt(node, FIELD_ROW_INDEX, 0);
        Integer colIndex = JsonUtil.getInt(node, FIELD_COL_INDEX, 0);
        Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
        // A node naming an unknown entity still produces an empty sheet, and its children are
        // still processed below.
        if(entMap.containsKey(name)) {
            BoEnt boEnt = entMap.get(name);
            XSSFRow row = (XSSFRow)getOrCreateRow(sheet, rowIndex);

            // Header layout starting at colIndex: the primary-key column name, then the
            // foreign-key column name, then one description per attribute; with colIndex 2 the pk
            // goes in column 2, the fk in 3 and attributes from 4; handleReadData matches these
            // same strings.
            Integer baseColIndex = colIndex;
            XSSFCell pkCell = (XSSFCell)getOrCreateCell(row, baseColIndex++);
            pkCell.setCellValue(boEnt.getPkKey());
            XSSFCell fkCell = (XSSFCell)getOrCreateCell(row, baseColIndex++);
            fkCell.setCellValue(boEnt.getFk());
            for (BoAttribute attribute : boEnt.getBoAttrList()) {
                int curColIndex = baseColIndex++;
                XSSFCell cell = (XSSFCell)getOrCreateCell(row, curColIndex);
                cell.setCellValue(attribute.getDesc());
                // Each attribute column gets a default style so that values typed later in that
                // column pick up the date or number format.
                setColStyle(sheet, attribute, curColIndex);
            }
        }
        // Child entities get their own sheets, created after the parent's sheet in depth-first
        // order.
        if(node.has(FIELD_CHILDREN)) {
            ArrayNode children = (ArrayNode) node.get(FIELD_CHILDREN);
            for (JsonNode child : children) {
                doCreateSheet((ObjectNode) child, workbook);
            }
        }
    }

    /**
     *  设置单元格样式
     * @param sheet
     * @param boAttribute
     * @param index
     */
    private void setColStyle(Sheet sheet, BoAttribute boAttribute, Integer index) {
        // A new CellStyle is created per column; date attributes use the attribute's own format
        // string, and numeric types get "0" followed by decimalLen zeros, so decimalLen 2 gives
        // "0.00" and 0 gives "0"; other types keep an unformatted style.
        Workbook workbook = sheet.getWorkbook();
        CellStyle style = workbook.createCellStyle();
        String dataType = boAttribute.getDataType();
        CreationHelper creationHelper = workbook.getCreationHelper();
        switch (dataType) {
            case "date":
                style.setDataFormat(creationHelper.createDataFormat().getFormat(boAttribute.getFormat()));
                break;
            case "number":
            case "numeric":
            case "int":
                int decimalLen = boAttribute.getDecimalLen();
                StringBuilder sb = new StringBuilder("0");
                if (decimalLen > 0) {
                    sb.append(".");
                    for (int i = 0; i < decimalLen; i++) {
                        sb.append("0");
                    }
                }
                style.setDataFormat(creationHelper.createDataFormat().getFormat(sb.toString()));
                break;
            default:
                break;
        }

        // Only sets the column default; existing cells in the header row keep their own style.
        sheet.setDefaultColumnStyle(index, style);
    }

    /**
     * 获取或创建行
     * @param sheet 工作表
     * @param rowIndex 行索引
     */
    private Row getOrCreateRow(Sheet sheet, Integer rowIndex) {
        // Reuses an existing row so that several writes to the same row index add cells instead of
        // replacing the row; a null or negative index is rejected.
        if(null == rowIndex || rowIndex < 0){throw new IllegalArgumentException("行坐标必须大于等于0");}
        Row row = sheet.getRow(rowIndex);
        if(null == row){
            row = sheet.createRow(rowIndex);
        }
        return row;
    }

    /**
     * 获取或创建单元格
     * @param row 行
     * @param cellIndex 列索引
     */
    private Cell getOrCreateCell(Row row, Integer cellIndex) {
        // Same reuse rule for cells; a null or negative column index raises
        // IllegalArgumentException.
        if(null == cellIndex ||  cellIndex < 0){
            throw  new IllegalArgumentException("列坐标必须大于等于0");
        }
        Cell cell = row.getCell(cellIndex);
        if(null == cell){
            cell = row.createCell(cellIndex);
        }
        return cell;
    }

    /**
     * 设置响应头
     * @param fileName
     * @param response
     * @throws Exception
     */
    private void handleResponse(String fileName, HttpServletResponse response) throws Exception{
        // The file name is URL-encoded as UTF-8 so its non-ASCII characters survive in the header,
        // and Content-Disposition is exposed so browser script on another origin can read the
        // download name.
        String fileDisplay = URLEncoder.encode(fileName, "utf-8");
        response.setContentType("APPLICATION/OCTET-STREAM");
        response.setHeader("Access-Control-Expose-Headers","Content-Disposition");
        response.addHeader("Content-Disposition", "attachment;filename=" + fileDisplay);
    }

    @Override
    public String importWorkBook(List<MultipartFile> file, String alias) throws Exception {
        // Only the first uploaded file is read; an empty list is rejected before any lookup.
        if(BeanUtils.isEmpty(file)) {
            throw new  IllegalArgumentException("文件为空");
        }
        FormDataTemplate template = formDataTemplateManager.getByAlias(alias);
        Assert.notNull(template, String.format("根据表单列表别名【%s】找不到对应实体", alias));
        MultipartFile multipartFile = file.get(0);
        String name = multipartFile.getOriginalFilename();
        String fileExt = FileUtil.getFileExt(name);
        // The extension must equal "xlsx" as returned by FileUtil.getFileExt; any other value is
        // refused before parsing.
        if(!"xlsx".equals(fileExt)) {
            throw new IllegalArgumentException("只能上传xlsx类型文件");
        }
        // XSSFWorkbook reads the whole stream into memory, so the input is closed right after
        // construction whether parsing succeeded or threw.
        InputStream is = multipartFile.getInputStream();
        XSSFWorkbook workbook;
        try {
            workbook = new XSSFWorkbook(is);
        }catch (Exception e) {
            throw e;
        }finally {
            is.close();
        }
        try {
            // resolvingAll reads the template from this thread local, so it must be set before the
            // call.
            DATA_TEMPLATE_THREAD_LOCAL.set(template);
            return resolvingAll(alias, workbook);
        }finally {
            // Closes the workbook and clears the per-thread data even when parsing fails.
            workbook.close();
            DATA_TEMPLATE_THREAD_LOCAL.remove();
            BO_ENT_THREAD_LOCAL.remove();
            ENT_COL_INDEX_MAP.remove();
        }
    }

    /**
     * 解析工作簿
     * @param templateKey
     * @param workbook
     * @return
     */
    private String resolvingAll(String templateKey, XSSFWorkbook workbook) throws Exception {
        // Steps: find the "import" entry in manageField, build value-format maps from
        // displayField, load entities, build the result tree, read sheets, check foreign keys and
        // duplicates, then cache the results under a new id.
        FormDataTemplate template = DATA_TEMPLATE_THREAD_LOCAL.get();
        //配置管理信息
        if(StringUtil.isEmpty(template.getManageField())) {
            throw new BaseException("未配置导入按钮，无法导入数据");
        }
        // manageField is a JSON array of button definitions; the first one named "import" supplies
        // limit, formatterData, config and the save rules.
        ArrayNode manages = (ArrayNode)JsonUtil.toJsonNode(template.getManageField());
        ObjectNode importBtnOption = null;
        for (JsonNode manage : manages) {
            if("import".equals(JsonUtil.getString(manage, "name"))) {
                importBtnOption = (ObjectNode)manage;
                break;
            }
        }
        if(null == importBtnOption) {
            throw new BaseException("未配置导入按钮，无法导入数据");
        }
        //根据建模别名找到建模
        BoDef bodef = boDefManager.getByAlias(template.getBoDefAlias());
        Assert.notNull(bodef, String.format("导入失败：根据建模别名[%s]未找到建模", template.getAlias()));

        // formatterData defaults to "1"; only then are display fields' key_/value_ lists turned
        // into maps used by formatValue on save.
        String isFormatterData = JsonUtil.getString(importBtnOption, "formatterData", "1");
        Map<String, Map<String, Map<String, String>>> filedFormat = new HashMap<>();
        //配置常规显示信息
        if (StringUtil.isNotEmpty(template.getDisplayField())) {
            ArrayNode displayField = (ArrayNode) JsonUtil.toJsonNode(template.getDisplayField());
            //获取字段格式化kv
            for (JsonNode field : displayField) {
                if (BeanUtils.isNotEmpty(field.get("formatterData")) && isFormatterData.equals("1")) {
                    ArrayNode formatterData = (ArrayNode) field.get("formatterData");
                    Map<String, String> formatMap = new HashMap<>();
                    for (JsonNode format : formatterData) {
                        formatMap.put(format.get("key_").asText(), format.get("value_").asText());
                    }
                    if (BeanUtils.isNotEmpty(formatMap)) {
                        String oldTableField = JsonUtil.getString(field, "oldTableField");
                        String tableName = JsonUtil.getString(field, "tableName");
                        // Each format map is keyed by the main entity's field prefix followed by
                        // the display field name, or by oldTableField when that is set, and
                        // grouped by the field's tableName.
                        String name = bodef.getBoEnt().getFieldPrefix() + field.get("name").asText();
                        if (StringUtil.isNotEmpty(oldTableField)) {
                            name = oldTableField;
                        }
                        // A table already seen reuses its map, so several formatted fields of one
                        // table share a single entry keyed by table name.
                        if (filedFormat.containsKey(tableName)) {
                            Map<String, Map<String, String>> map = filedFormat.get(tableName);
                            map.put(name, formatMap);
                            continue;
                        }
                        Map<String, Map<String, String>> map = new HashMap<>();
                        map.put(name, formatMap);
                        filedFormat.put(tableName, map);
                    }
                }
            }
        }
        // Entities must be loaded before createDataTemplateImportResult and every later step,
        // which all read BO_ENT_THREAD_LOCAL.
        handleInitCmd(bodef);
        List<DataTemplateImportResult> results = new ArrayList<>();
        // At most limit data rows are read per sheet, 1000 when the option is absent.
        Integer limit = JsonUtil.getInt(importBtnOption, "limit", 1000);
        ArrayNode config = (ArrayNode)importBtnOption.get("config");

        Map<String, Object> defaultConfigMap = new HashMap<>();
        //如果没有配置则默认只导入主实体
        if(BeanUtils.isEmpty(config)) {
            // Without an import config, only the first entity of type "main" is imported, bound on
            // BoEnt.PK_NAME and with no children.
            List<BoEnt> boEnts = boEntManager.getByDefId(bodef.getId());
            for (BoEnt boEnt : boEnts) {
                if (!boEnt.getType().equals("main")) {
                    continue;
                }
                defaultConfigMap.put(FIELD_NAME, boEnt.getName());
                defaultConfigMap.put(FIELD_DESC, boEnt.getDesc());
                defaultConfigMap.put(FIELD_BIND_PK, BoEnt.PK_NAME);
                defaultConfigMap.put(FIELD_CHILDREN, new ArrayList<>());
                break;
            }
            // The results list is built depth-first, so each parent entity appears before its
            // children; root nodes pass an empty parent name.
            createDataTemplateImportResult((ObjectNode)JsonUtil.toJsonNode(defaultConfigMap), "", results, filedFormat);
        }else {
            for (JsonNode main : config) {
                createDataTemplateImportResult((ObjectNode)main, "", results, filedFormat);
            }
        }

        /**
         * 处理工作簿
         */
        resolveWorkBook(workbook, results, limit);
        String cacheId = UniqueIdUtil.getSuid();
        // The service is fetched from the application context so saveImportCache runs through the
        // Spring proxy; a direct call on this would skip the @CachePut.
        DataTemplateWorkBookService bean = AppUtil.getBean(DataTemplateWorkBookService.class);
        //校验外键绑定问题
        if(BeanUtils.isEmpty(config)) {
            // Foreign-key checks follow the same config tree that built the results, so the
            // default single-entity config is rebuilt as JSON here.
            validateImportDateFkBind((ObjectNode)JsonUtil.toJsonNode(defaultConfigMap), results);
        }else {
            for (JsonNode node : config) {
                validateImportDateFkBind((ObjectNode) node, results);
            }
        }
        // Duplicate detection runs after the foreign-key pass and marks rows as repeats without
        // failing them; saveImportResult decides what a repeat means.
        validateImportData(results);
        bean.saveImportCache(cacheId, results);
        return cacheId;
    }

    /**
     * 校验导入数据的外键绑定问题
     * @param objectNode 实体节点
     * @param results 导入结果
     */
    private void validateImportDateFkBind(ObjectNode objectNode, List<DataTemplateImportResult> results) {
        // Finds this entity's result by name. For a root entity (no parent) no row is changed. For
        // a child it gathers the parent's primary-key values from every parent row with data,
        // valid or not, and fails each still-valid child row whose fk is empty or not in that set;
        // with parent pks {a1, a2}, a child fk a3 fails.
        Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
        BoEnt boEnt = entMap.get(objectNode.get(FIELD_NAME).asText());
        DataTemplateImportResult dataTemplateImportResult = null;
        for (DataTemplateImportResult result : results) {
            if(result.getEntName().equals(boEnt.getName())) {
                dataTemplateImportResult = result;
                break;
            }
        }
        if(null != dataTemplateImportResult) {
            if(BeanUtils.isEmpty(dataTemplateImportResult.getParentBoEntName())) {
                for (DataTemplateImportResult.Result result : dataTemplateImportResult.getResult()) {
                    if(!result.isState()) {
                        continue;
                    }
                }
            }else {
                BoEnt parentEnt = entMap.get(dataTemplateImportResult.getParentBoEntName());
                DataTemplateImportResult parentResult = null;
                for (DataTemplateImportResult result : results) {
                    if(result.getEntName().equals(parentEnt.getName())) {
                        parentResult = result;
                        break;
                    }
                }
                // Every child result must have its parent result in the list; otherwise the whole
                // import stops.
                if(null == parentResult) {
                    throw new BaseException("校验异常");
                }
                Set<String> parentPks = new HashSet<>();
                for (DataTemplateImportResult.Result result : parentResult.getResult()) {
                    if(null != result.getDataNode()) {
                        String parentPk = JsonUtil.getString(result.getDataNode(), parentEnt.getPkKey());
                        if(StringUtil.isNotEmpty(parentPk)) {
                            parentPks.add(parentPk);
                        }
                    }
                }
                // Rows already failed by format checks are left as they are, so their first cause
                // is kept.
                for (DataTemplateImportResult.Result result : dataTemplateImportResult.getResult()) {
                    if(!result.isState()) {
                        continue;
                    }
                    if(null == result.getDataNode()) {
                        result.setState(false);
                        result.setCause("数据为空");
                        continue;
                    }
                    ObjectNode dataNode = result.getDataNode();
                    String fk = JsonUtil.getString(dataNode, boEnt.getFk());
                    if(StringUtil.isEmpty(fk)) {
                        result.setState(false);
                        result.setCause("外键为空");
                        continue;
                    }
                    if(!parentPks.contains(fk)) {
                        result.setState(false);
                        result.setCause(String.format("绑定的外键【%s】在【%s】中不存在", fk, parentEnt.getDesc()));
                    }
                }
            }
        }
        // Recurses into child config nodes so grandchildren are checked against children.
        if(objectNode.has(FIELD_CHILDREN)) {
            ArrayNode children = (ArrayNode)objectNode.get(FIELD_CHILDREN);
            for (JsonNode child : children) {
                validateImportDateFkBind((ObjectNode)child, results);
            }
        }
    }

    /**
     * 校验导入的数据
     * @param importResults
     *  1.绑定的主键是否重复
     */
    private void validateImportData(List<DataTemplateImportResult> importResults) throws Exception {
        // Runs the duplicate check for each entity result in list order.
        for (DataTemplateImportResult importResult : importResults) {
            doValidateImportData(importResult);
        }
    }

    /**
     * 基础校验数据
     * @param result
     */
    private void doValidateImportData(DataTemplateImportResult result) throws Exception {
        // Reads each row's bind-key value, queries the entity's table for those values in chunks,
        // and marks rows whose value already exists as repeat.
        String entName = result.getEntName();
        BoEnt boEnt = BO_ENT_THREAD_LOCAL.get().get(entName);
        String dsName = boEnt.getDsName();
        if(StringUtil.isEmpty(dsName)) {
            dsName = DatabaseContext.LOCAL;
        }
        // Synchronized collections are used because rows and query results are added from parallel
        // streams.
        List<Object> values = Collections.synchronizedList(new ArrayList<>());
        String key =  result.getBindPk();
        boolean isPkOrFk = BoEnt.PK_NAME.equalsIgnoreCase(key) || BoEnt.FK_NAME.equalsIgnoreCase(key);
        // The query column adds BoEnt.FIELD_PREFIX to the bind key unless it is the primary or
        // foreign key name or the entity is external, whose columns carry no prefix.
        if( !(isPkOrFk || boEnt.isExternal()) ) {
            key = BoEnt.FIELD_PREFIX+key;
        }
        String finalKey = key;
        result.getResult().parallelStream().forEach(item -> {
            ObjectNode dataNode = item.getDataNode();
            // Values are read ignoring key case, and empty values are skipped, so rows without a
            // bind value can never be marked as repeats.
            String bindVal = JsonUtil.getStringIgnoreKey(dataNode, result.getBindPk(), "");
            if(StringUtil.isNotEmpty(bindVal)) {
                values.add(bindVal);
            }
        });
        List<QueryFilter> queryFilters = Collections.synchronizedList(new ArrayList<>());
        Set<Object> existsValue = Collections.synchronizedSet(new HashSet<>());
        // Values go into IN filters of up to 500 each; 1200 values give three queries of 500, 500
        // and 200.
        List<List<Object>> list = Lists.partition(values, 500);
        for (List<Object> objects : list) {
            if(CollectionUtils.isEmpty(objects)) {
                continue;
            }
            QueryFilter qf = QueryFilter.build();
            qf.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
            qf.addFilter(key, objects, QueryOP.IN, FieldRelation.AND);
            queryFilters.add(qf);
        }
        // The queries run under the entity's data source, LOCAL when none is set; any failure is
        // rethrown as BaseException.
        databaseContext.switchDS(dsName, dResult -> {
            queryFilters.parallelStream().forEach(queryFilter -> {
                // The selected column is aliased to pk so each returned row can be read by that
                // single name whatever the real column is.
                String sql = String.format("SELECT %s as pk FROM %s ", finalKey, boEnt.getTableName());
                PageList<Map<String, Object>> pl = commonManager.query(sql, queryFilter);
                pl.getRows().parallelStream().forEach(row -> existsValue.add(MapUtil.getStringIgnoreKey(row, "pk", "")));
            });
            return null;
        }, e -> {throw new BaseException("主键校验失败: " + e.getMessage());});
        // Comparison is on string values; each row whose bind value was found in the table is
        // flagged as a repeat.
        if(!existsValue.isEmpty()) {
            for (DataTemplateImportResult.Result item : result.getResult()) {
                ObjectNode dataNode = item.getDataNode();
                String pk = JsonUtil.getStringIgnoreKey(dataNode, result.getBindPk(), "");
                if(existsValue.contains(pk)){
                    item.setRepeat(true);
                }
            }
        }
    }

    @Override
    @CachePut(value = "eip:form:formDataTemplateImportCache", key = "#cacheId", firstCache = @FirstCache(expireTime = 5))
    public List<DataTemplateImportResult> saveImportCache(String cacheId, List<DataTemplateImportResult> data) {
        return data;
    }

    @Override
    @Cacheable(value = "eip:form:formDataTemplateImportCache", key = "#cacheId", firstCache = @FirstCache(expireTime = 5))
    public List<DataTemplateImportResult> getImportCache(String cacheId) {
        return null;
    }

    @Override
    @CacheEvict(value = "eip:form:formDataTemplateImportCache", key = "#cacheKey")
    public void clearCache(String cacheKey) {

    }

    /**
     * 生成导入结果
     * @param ent
     */
    private void createDataTemplateImportResult(ObjectNode ent, String parentName, List<DataTemplateImportResult> list, Map<String, Map<String, Map<String, String>>> filedFormat){
        // Type is "main" for the main entity, "sub" when the parent is the main entity, and "sun"
        // otherwise, so a grandchild under a child becomes "sun"; the data source falls back to
        // LOCAL.
        Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
        String name = JsonUtil.getString(ent, FIELD_NAME);
        BoEnt currentEnt = entMap.get(name);
        String type;
        if("main".equals(currentEnt.getType())) {
            type = "main";
        }else {
            BoEnt parentEnt = entMap.get(parentName);
            if("main".equals(parentEnt.getType())){
                type = "sub";
            }else {
                type = "sun";
            }
        }
        Integer rowIndex = JsonUtil.getInt(ent, FIELD_ROW_INDEX,0);
        Integer colIndex = JsonUtil.getInt(ent, FIELD_COL_INDEX,0);
        DataTemplateImportResult dataTemplateImportResult = new DataTemplateImportResult(type, name, currentEnt.getDesc(), parentName, currentEnt.getTableName(), StringUtil.isEmpty(currentEnt.getDsName()) ? DatabaseContext.LOCAL : currentEnt.getDsName(),rowIndex,colIndex);
        // 是外链实体
        if(currentEnt.getIsExternal().shortValue() == 1){
            // 外链实体绑定主键字段
            dataTemplateImportResult.setBindPk(currentEnt.getPkKey());
        }else {
            dataTemplateImportResult.setBindPk(JsonUtil.getString(ent, FIELD_BIND_PK, currentEnt.getPkKey()));
        }
        // Table names are compared ignoring case, so the format map built from a display field's
        // tableName reaches this entity whatever its casing.
        for(String key : filedFormat.keySet()){
            if(currentEnt.getTableName().equalsIgnoreCase(key)){
                dataTemplateImportResult.setFiledFormat(filedFormat.get(key));
            }
        }
        // The result is added before its children, which receive this entity's name as parentName.
        list.add(dataTemplateImportResult);
        if(ent.hasNonNull(FIELD_CHILDREN)) {
            ArrayNode children = (ArrayNode)ent.get(FIELD_CHILDREN);
            for (JsonNode child : children) {
                createDataTemplateImportResult((ObjectNode) child,name, list, filedFormat);
            }
        }
    }

    /**
     * 处理工作簿
     * @param workbook
     * @param results
     */
    private void resolveWorkBook(XSSFWorkbook workbook, List<DataTemplateImportResult> results, Integer limit) {
        // Each result's sheet is found by the same "desc(name)" title that doCreateSheet writes; a
        // missing sheet is only logged.
        for (DataTemplateImportResult result : results) {
            String sheetName = String.format("%s(%s)", result.getDesc(), result.getEntName());
            XSSFSheet sheet = workbook.getSheet(sheetName);
            if(null != sheet) {
                handleReadData(sheet, result, limit);
            }else {
                logger.warn(String.format("导入配置了【%s】实体，实体在工作簿【%s】不存在", result.getDesc(), sheetName));
            }
        }
    }

    /**
     * reading data
     * @param sheet 要读取数据的工作表
     * @param inputResult 导入配置信息
     * @param limit 最多读取的行数
     */
    private void handleReadData(XSSFSheet sheet, DataTemplateImportResult inputResult, Integer limit) {
        // Maps header columns to field names, then reads up to limit rows below the header into
        // one JSON object per row. Each cell is checked against its attribute, and non-blank rows
        // are added to the result. The column map is also kept per entity in ENT_COL_INDEX_MAP for
        // the rest of the request.
        Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
        Map<String, Map<Integer, String>> entColMaps = ENT_COL_INDEX_MAP.get();
        if(null == entColMaps) { entColMaps = new HashMap<>(); ENT_COL_INDEX_MAP.set(entColMaps); }
        BoEnt boEnt = entMap.get(inputResult.getEntName());
        List<BoAttribute> boAttrList = boEnt.getBoAttrList();
        Map<String, BoAttribute> descAttributeMap = new HashMap<>();
        Map<String, BoAttribute> nameAttributeMap = new HashMap<>();
        Map<Integer, String> colMap = new HashMap<>();
        //映射表头列名与数据库字段名,数据库字段名映射表头
        Map<String, String> headerCellMap = new HashMap<>();
        entColMaps.put(boEnt.getName(), colMap);
        for (BoAttribute boAttribute : boAttrList) {
            descAttributeMap.put(boAttribute.getDesc(), boAttribute);
            nameAttributeMap.put(boAttribute.getName(), boAttribute);
        }
        // The header row is taken from the result's rowIndex, as written by doCreateSheet for the
        // same config node.
        XSSFRow headerRow = sheet.getRow(inputResult.getRowIndex());
        if(null == headerRow) {
            throw new BaseException(String.format("模板错误，工作表【%s】中，根据表头行坐标【%s】找不到对应的行", sheet.getSheetName(), inputResult.getRowIndex()));
        }
        // Every existing header cell must hold text, including blank ones, or the template is
        // rejected; text matching no pk, fk or attribute description is ignored.
        for (Cell headerCell : headerRow) {
            if(headerCell.getCellType() != CellType.STRING) {
                throw new BaseException(String.format("模板错误，工作表【%s】中，根据表头行坐标【%s】找不到对应的行", sheet.getSheetName(), inputResult.getRowIndex()));
            }
            String cellValue = headerCell.getStringCellValue();
            Integer index = headerCell.getColumnIndex();
            // Header text is matched to the primary key name, then the foreign key name, then an
            // attribute description, the same strings doCreateSheet wrote.
            if(boEnt.getPkKey().equals(cellValue)) {
                colMap.put(index, boEnt.getPkKey());
                headerCellMap.put(boEnt.getPkKey(), cellValue);
            }else if(boEnt.getFk().equals(cellValue)){
                colMap.put(index, boEnt.getFk());
                headerCellMap.put(boEnt.getFk(), cellValue);
            }else {
                BoAttribute attribute = descAttributeMap.get(cellValue);
                if(null != attribute) {
                    colMap.put(index, attribute.getName());
                    headerCellMap.put(attribute.getName(), cellValue);
                }
            }
        }
        // Data starts one row below the header, and the exclusive end is the smaller of the last
        // row + 1 and header + 1 + limit; with header row 0, limit 1000 and last row 4999, rows 1
        // to 1000 are read.
        int baseRowIndex = inputResult.getRowIndex() + 1;
        int lastRowNum = sheet.getLastRowNum() + 1;
        lastRowNum = Math.min(lastRowNum,limit + baseRowIndex);
        List<DataTemplateImportResult.Result> results = inputResult.getResult();
        int count = 0;
        // The default locale's NumberFormat is used; its fraction digits are reset for each
        // numeric attribute below, and it rounds half-even.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        Map<String, Map<String, Object>> attributeMaps = new HashMap<>();
        for (int i = baseRowIndex; i < lastRowNum && count < limit; i++) {
            XSSFRow row = sheet.getRow(i);
            if(null != row) {
                boolean allBlank = true;
                ObjectNode rowData =  JsonUtil.getMapper().createObjectNode();
                // Each row starts valid with an empty cause; format checks append causes and clear
                // the state.
                DataTemplateImportResult.Result result = new DataTemplateImportResult.Result(rowData);
                result.setState(true);
                result.setCause("");
                for (Integer colIndex : colMap.keySet()) {
                    XSSFCell cell = row.getCell(colIndex);
                    String name = colMap.get(colIndex);
                    BoAttribute attribute = nameAttributeMap.get(name);
                    // A missing cell is still checked with a null value, so a required attribute
                    // without default fails the row.
                    if(null == cell){
                        validityImportDataFormat(attributeMaps, attribute, null, result);
                        continue;
                    }
                    //没有单元格格式，根据数据得出数据格式
                    switch (cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
                        case STRING:
                            rowData.put(name, cell.getStringCellValue());
                            allBlank = false;
                            break;
                        case FORMULA:
                        case NUMERIC:
                            // Date-formatted numeric cells become text, in the attribute's format
                            // for date attributes and in yyyy-MM-dd HH:mm:ss otherwise.
                            if (DateUtil.isCellDateFormatted(cell)) {
                                if(null != attribute && "date".equals(attribute.getDataType())) {
                                    rowData.put(name, DateFormatUtil.format(cell.getDateCellValue().getTime(), attribute.getFormat()));
                                }else {
                                    rowData.put(name, DateFormatUtil.format(cell.getDateCellValue().getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                double numericCellValue = cell.getNumericCellValue();
                                // For unmapped or text attributes the number is written in plain
                                // form without trailing zeros, so 12.50 gives "12.5" and 1.0E7
                                // gives "10000000".
                                if(null == attribute || "varchar".equals(attribute.getDataType()) || "text".equals(attribute.getDataType()) || "clob".equals(attribute.getDataType())) {
                                    BigDecimal decimal = BigDecimal.valueOf(numericCellValue).stripTrailingZeros();
                                    rowData.put(name, decimal.toPlainString());
                                }else {
                                    // Other attributes are rounded to decimalLen places without
                                    // grouping: 3.14159 with decimalLen 2 gives "3.14", and
                                    // 1234567.8 with decimalLen 0 gives "1234568".
                                    nf.setMaximumFractionDigits(attribute.getDecimalLen());
                                    nf.setGroupingUsed(false);
                                    rowData.put(name, nf.format(numericCellValue));
                                }
                            }
                            allBlank = false;
                            break;
                        default:
                            break;
                    }
                    try {
                        // The row JSON is turned into a map after each cell so the new value can
                        // be read by field name ignoring case; a conversion IOException is only
                        // printed, and that cell goes unchecked.
                        Map<String,Object> map = JsonUtil.toMap(rowData.toString());
                        validityImportDataFormat(attributeMaps, attribute, MapUtil.getStringIgnoreKey(map, name, null), result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // count includes blank rows, but only rows with at least one string or numeric
                // cell are kept in the result.
                count ++;
                if(!allBlank) {
                    results.add(result);
                }
            }
        }
    }

    /**
     * 校验
     * 	必填：必填字段为空且无默认值时不通过；
     * 	文本（varchar）长度不超过字段长度；
     *	数字（number）整数和小数位数根据字段长度限制；
     *	日期与时间（date）需按照字段格式化要求输入；
     */
    private void validityImportDataFormat(Map<String, Map<String, Object>> attributeMaps, BoAttribute attribute, String cellValue, DataTemplateImportResult.Result result){
        // Attribute metadata is converted to a map once per attribute name and reused for later
        // rows of the sheet; a null attribute skips every check.
        if(attribute != null){
            Map attributeMap = null;
            if(attributeMaps.containsKey(attribute.getName())){
                attributeMap = attributeMaps.get(attribute.getName());
            }else {
                try {
                    attributeMap = JsonUtil.toMap(JsonUtil.toJson(attribute));
                    attributeMaps.put(attribute.getName(), attributeMap);
                } catch (IOException e) {
                    throw new BaseException(e);
                }
            }
            Integer isRequired = (Integer)MapUtil.getIgnoreCase(attributeMap,"isRequired", 0);
            Integer attrLength = (Integer) MapUtil.getIgnoreCase(attributeMap,"attrLength", 0);
            Integer decimalLen = (Integer) MapUtil.getIgnoreCase(attributeMap,"decimalLen", 0);
            String defaultValue = MapUtil.getStringIgnoreKey(attributeMap,"defaultValue","");
            String dataType = MapUtil.getStringIgnoreKey(attributeMap,"dataType","");
            String columnName = MapUtil.getStringIgnoreKey(attributeMap,"desc","");
            // Empty values only fail when isRequired is 1 and there is no default; each failure
            // appends "previous cause【column】message;" so several errors accumulate on one row.
            if (StringUtils.isEmpty(cellValue)) {
                if (Integer.valueOf(1).equals(isRequired) && "".equals(defaultValue)) {
                    result.setState(false);
                    result.setCause(String.format("%s【%s】不能为空;",result.getCause(),columnName));
                }
            }else if ("varchar".equals(dataType)) {
                if(cellValue.length() > attrLength) {
                    result.setState(false);
                    result.setCause(String.format("%s【%s】长度不能超过%s;",result.getCause(),columnName, attrLength));
                }
            }else if ("number".equals(dataType)) {
                if(!StringValidator.isNumberic(cellValue)) {
                    result.setState(false);
                    result.setCause(String.format("%s【%s】数字格式不正确;",result.getCause(),columnName));
                }else {
                    // Numbers are split at the dot; with attrLength 5 and decimalLen 2, "123456"
                    // fails on its six integer digits and "123.456" on its three fraction digits,
                    // while "123.45" passes.
                    String[] split = cellValue.split("\\.");
                    if(split.length == 1 && split[0].length() > attrLength) {
                        result.setState(false);
                        result.setCause(String.format("%s【%s】数字格式不正确;",result.getCause(),columnName));
                    }else if(split.length == 2 && (split[0].length() > attrLength || split[1].length() > decimalLen)) {
                        result.setState(false);
                        result.setCause(String.format("%s【%s】数字格式不正确;",result.getCause(),columnName));
                    }
                }
            }else if ("date".equals(dataType)) {
                // Dates must parse with the attribute's own format; date cells converted in
                // handleReadData already use that format.
                try {
                    DateFormatUtil.parse(cellValue, attribute.getFormat());
                }catch (Exception e) {
                    result.setState(false);
                    result.setCause(String.format("%s【%s】日期格式不正确;",result.getCause(),columnName));
                }
            }
        }
    }

    /**
     * 保存导入的数据（单表、父子表、父子孙表）
     * @param cacheKey  缓存参数
     * @param templateAlias  导表单列表别名
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveImportResult(String cacheKey, String templateAlias) throws Exception {
        //缓存获取导入数据信息
        DataTemplateWorkBookService me = AppUtil.getBean(DataTemplateWorkBookService.class);
        // Fetched through the proxied bean so the @Cacheable lookup applies; null means the cache
        // entry expired or never existed.
        List<DataTemplateImportResult> importCache = me.getImportCache(cacheKey);
        if(null == importCache) {
            throw new BaseException("保存失败： 缓存已过期，请重新导入" );
        }
        //根据表单别名获取表单列表
        FormDataTemplate template = formDataTemplateManager.getByAlias(templateAlias);
        if(null == template){
            throw new BaseException("表单列表不存在");
        }
        //根据表单列表配置的管理按钮，解析管理信息
        ArrayNode manages = (ArrayNode) JsonUtil.toJsonNode(template.getManageField());
        ObjectNode importBtn = null;
        for (JsonNode manage : manages) {
            if("import".equals(JsonUtil.getString(manage, "name"))) {
                importBtn = (ObjectNode)manage;
                break;
            }
        }
        String importDataRule = JsonUtil.getString(importBtn,"importDataRule","0");
        String updateDataRule = JsonUtil.getString(importBtn,"updateDataRule","0");
        if(null == importBtn) {
            throw new BaseException("表单列表未配置导入按钮");
        }
        // Failed rows are dropped first, then the bind values of repeat rows are collected per
        // entity name.
        Map<String, List<String>> repeatMap = new HashMap<>();
        for (DataTemplateImportResult resultWrapper : importCache) {
            //不导入的数据直接删除
            resultWrapper.getResult().removeIf(result -> !result.isState());
            for (DataTemplateImportResult.Result result : resultWrapper.getResult()) {
                if(result.isRepeat()) {
                    List<String> pks = repeatMap.computeIfAbsent(resultWrapper.getEntName(), key -> new ArrayList<>());
                    String pkVal = JsonUtil.getStringIgnoreKey(result.getDataNode(), resultWrapper.getBindPk(),"");
                    if(StringUtil.isNotEmpty(pkVal)) {
                        pks.add(pkVal);
                    }
                }
            }
        }
        //初始化命令
        handleInitCmdByBoAlias(template.getBoDefAlias());
        try {
            //importDataRule -> 1:清空表后全部插入  updateDataRule -> 1:跳过重复数据  updateDataRule -> 0:更新重复数据
            if("1".equals(importDataRule)){
                for (DataTemplateImportResult wrapper : importCache) {
                    String entName = wrapper.getEntName();
                    if (BeanUtils.isNotEmpty(wrapper.getResult())) {
                        //当实体具有导入数据的时候才删除
                        handleRemoveFromDb(entName, repeatMap.get(entName), wrapper.getBindPk(), wrapper.getDbAlias());
                    }
                }
                //此规则将替换掉表中的旧数据
                batchExecute(importCache, 0);
            }else if("1".equals(updateDataRule)){
                for (DataTemplateImportResult wrapper : importCache) {
                    String entName = wrapper.getEntName();
                    if(repeatMap.containsKey(entName)) {
                        List<String> pks = repeatMap.get(entName);
                        // Repeat rows are matched by their exact bind-key field value and removed,
                        // so only new rows reach the insert.
                        wrapper.getResult().removeIf(item -> {
                            ObjectNode dataNode = item.getDataNode();
                            String pk = JsonUtil.getString(dataNode, wrapper.getBindPk());
                            return pks.contains(pk);
                        });
                    }
                }
                batchExecute(importCache, 0);
            }else if("0".equals(updateDataRule)){
                //重复的数据执行更新，其余数据插入
                batchExecute(importCache, 1);
            }
        }finally {
            // The entity map is cleared even when a write throws; the transaction rolls back on
            // any Exception.
            BO_ENT_THREAD_LOCAL.remove();
        }
    }

    /**
     * 批量修改
     * @param tableName
     * @param bindPk
     * @param valueMaps
     */
    private void handleUpdate(String tableName, String bindPk, List<Map<String, Object>> valueMaps) {
        // Thin wrapper passing the table, bind column and rows straight to
        // commonManager.batchUpdate.
        commonManager.batchUpdate(tableName, bindPk, valueMaps);
    }

    /**
     * 批量插入
     * @param tableName
     * @param valueMaps
     */
    private void handleInsert(String tableName, List<Map<String, Object>> valueMaps) {
        // Thin wrapper passing the table and rows straight to commonManager.batchInsert.
        commonManager.batchInsert(tableName, valueMaps);
    }

    /**
     * 批量执行
     * @param data
     * action： 0-全部插入 1-重复数据更新，其余插入
     */
    private void batchExecute(List<DataTemplateImportResult> data, int action) {
        // For each entity, each row becomes a column-value map. A missing pk gets a new id, and a
        // missing fk becomes "" for external entities or "0" otherwise; the fk is stored only when
        // the entity has an fk column. Every attribute column is present, null when the row lacks
        // it.
        for (DataTemplateImportResult wrapper : data) {
            String tableName = wrapper.getTableName();
            List<Map<String, Object>> insertMap = new ArrayList<>();
            List<Map<String, Object>> updateMap = new ArrayList<>();
            Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
            BoEnt boEnt = entMap.get(wrapper.getEntName());
            List<BoAttribute> boAttrList = boEnt.getBoAttrList();
            for (DataTemplateImportResult.Result result : wrapper.getResult()) {
                ObjectNode dataNode = result.getDataNode();
                Map<String, Object> valueMap = new HashMap<>();
                String pk = JsonUtil.getString(dataNode, boEnt.getPkKey());
                if(StringUtil.isEmpty(pk)) {
                    pk = UniqueIdUtil.getSuid();
                }
                valueMap.put(boEnt.getPkKey(), pk);

                // 获取外键
                String fk = JsonUtil.getString(dataNode, boEnt.getFk());
                if(StringUtil.isEmpty(fk)) {
                    // 外链表的外键默认为空，其余默认为0
                    fk = boEnt.isExternal() ? "" : "0";
                }
                if(StringUtil.isNotEmpty(boEnt.getFk())){
                    valueMap.put(boEnt.getFk(), fk);
                }

                for (BoAttribute boAttribute : boAttrList) {
                    if(dataNode.has(boAttribute.getName())) {
                        JsonNode node = dataNode.get(boAttribute.getName());
                        Object value = getObjFromJsonNode(node);
                        // Date text is parsed with the attribute's format into a date value; a
                        // parse error aborts the whole save.
                        if("date".equals(boAttribute.getDataType())){
                            try {
                                valueMap.put(boAttribute.getFieldName(),DateFormatUtil.parseDate(value.toString(), boAttribute.getFormat()));
                            } catch (ParseException e) {
                                throw new BaseException(e);
                            }
                            continue;
                        }
                        // On PostgreSQL, number attributes keep double and float nodes as they
                        // are, and parse text into BigDecimal, with empty text becoming
                        // BigDecimal.ZERO.
                        if(AppUtil.getBean(DatabaseContext.class).getDbType().equals("postgresql")){
                            // pgsql 精度特殊处理,文本按BigDecimal保存,空值为0
                            if("number".equals(boAttribute.getDataType())){
                                if(node instanceof DoubleNode){
                                    valueMap.put(boAttribute.getFieldName(), node.doubleValue());
                                    continue;
                                }else if(node instanceof FloatNode){
                                    valueMap.put(boAttribute.getFieldName(), node.floatValue());
                                    continue;
                                }else {
                                    valueMap.put(boAttribute.getFieldName(), StringUtil.isEmpty(node.asText()) ? BigDecimal.ZERO : new BigDecimal(node.asText()));
                                    continue;
                                }
                            }
                            value = formatValue(value, wrapper, boAttribute);
                            valueMap.put(boAttribute.getFieldName(), value);
                            continue;
                        }
                        // Non-date values pass through formatValue, which maps displayed labels
                        // back to stored keys.
                        value = formatValue(value, wrapper, boAttribute);
                        valueMap.put(boAttribute.getFieldName(), value);
                    }else {
                        valueMap.put(boAttribute.getFieldName(), null);
                    }
                }
                // Repeat rows are updated only when action is 1; with action 0 every row is
                // inserted.
                if(action != 0 && result.isRepeat()) {
                    updateMap.add(valueMap);
                }else {
                    insertMap.add(valueMap);
                }
            }
            String dsName = boEnt.getDsName();
            if(StringUtil.isEmpty(dsName)) {
                dsName = DatabaseContext.LOCAL;
            }
            if(!insertMap.isEmpty()) {
                // Inserts run under the entity's data source, LOCAL when none is set, and any
                // failure is rethrown as BaseException.
                databaseContext.switchDS(dsName, () -> commonManager.batchInsert(tableName, insertMap), e -> {throw new BaseException("导入失败:" + e.getMessage());});
            }
            if(!updateMap.isEmpty()) {
                // The bind key is lower-cased and prefixed unless it is the primary or foreign
                // key or the entity is external.
                String key = wrapper.getBindPk().toLowerCase();
                if(!BoEnt.PK_NAME.equalsIgnoreCase(key) && !BoEnt.FK_NAME.equalsIgnoreCase(key) && !boEnt.isExternal()) {
                    key = BoEnt.FIELD_PREFIX+key;
                }
                // Copied into an effectively final variable for use inside the lambda.
                String finalKey = key;
                databaseContext.switchDS(dsName, () -> commonManager.batchUpdate(tableName, finalKey, updateMap), e -> {throw new BaseException("导入失败:" + e.getMessage());});
            }
        }
    }

    /**
     * 格式化值
     * @param value 值
     * @return 返回格式化数据
     */
    private Object formatValue(Object value, DataTemplateImportResult wrapper, BoAttribute boAttribute){
        // Reverse lookup in the field's key_-to-value_ map, found by field name ignoring case:
        // with {"1":"Yes","0":"No"} a cell "Yes" is saved as "1". Unmatched values are returned as
        // their string form, and the value is returned unchanged when the entity has no format
        // maps.
        Map<String, Map<String, String>> filedFormat = wrapper.getFiledFormat();
        if(BeanUtils.isEmpty(filedFormat)){
            return value;
        }
        Map<String, String> formatMap = (Map<String, String>)MapUtil.getIgnoreCase(filedFormat, boAttribute.getFieldName(), new HashMap<>());
        String finalValue = value.toString();
        return formatMap.entrySet().stream().filter(entry -> Objects.equals(finalValue, entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(finalValue);
    }

    /**
     * 从jsonNode 中 获取 对应的值
     * @param node json节点
     * @return 返回对应的数据(没有对应的节点返回null)
     */
    private Object getObjFromJsonNode(JsonNode node){
        // Text, int, double and float nodes become Java values; any other node, including a JSON
        // null, is returned as its JSON text.
        if(null == node){return null;}
        if(node instanceof TextNode){
            return node.asText();
        }else if(node instanceof IntNode){
            return node.asInt();
        }else if(node instanceof DoubleNode){
            return node.asDouble();
        }else if(node instanceof FloatNode){
            return node.floatValue();
        }else {
            return node.toString();
        }
    }

    /**
     * 清空实体对应表中的数据
     * @param entName  实体名称
     * @param pks 重复的主键
     * @param bindPk 绑定的主键
     * @param dsName 数据源名称
     */
    private void handleRemoveFromDb(String entName, List<String> pks, String bindPk, String dsName) throws Exception {
        // Deletes every row of the entity's table in the given data source; an entity name not in
        // the map deletes nothing.
        Map<String, BoEnt> entMap = BO_ENT_THREAD_LOCAL.get();
        BoEnt boEnt = entMap.get(entName);
        if(null != boEnt) {
            databaseContext.switchDS(dsName, () -> commonManager.execute(String.format("delete from %s", boEnt.getTableName())));
        }
    }
}

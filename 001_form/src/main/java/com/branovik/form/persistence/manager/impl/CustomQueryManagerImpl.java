/*
 * Runs saved custom queries and keeps their records in step with dialogs and import packages.
 * doQuery and doCustomQuery load a query by alias and branch on its dsType. The database path goes
 * getData → getSql, which either renders a Groovy script or builds a SqlBuilderModel via
 * buildSqlBuilderModel; the SQL runs inside a data-source switch, and the rows are then reshaped.
 * The restful path goes through getCustomQueryRestful, which fills URL placeholders and parameters
 * and then calls FluentUtil; handleResponse narrows the reply. Import happens in two steps:
 * importCustom/importFile either insert the records or hand back an encoded unzip directory, and
 * importFileData later consumes that directory through getUnZipDir and importData.
 */
package com.branovik.form.persistence.manager.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.Method;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Maps;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.exception.PermissionDeniedException;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.handler.MultiTenantHandler;
import com.branovik.base.handler.MultiTenantIgnoreResult;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.sqlbuilder.SqlBuilderModel;
import com.branovik.base.sqlbuilder.service.ISqlBuilderService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.Base64;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.FluentUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoAttributeManager;
import com.branovik.bo.persistence.manager.BoEntManager;
import com.branovik.form.datatrans.ResultTransform;
import com.branovik.form.model.CustomDialog;
import com.branovik.form.model.CustomQuery;
import com.branovik.form.model.RequestParam;
import com.branovik.form.model.RestfulQueryParam;
import com.branovik.form.persistence.dao.CustomQueryDao;
import com.branovik.form.persistence.manager.CustomDialogManager;
import com.branovik.form.persistence.manager.CustomQueryManager;
import com.branovik.form.util.CustomUtil;
import com.branovik.form.vo.CustomDialogDisplayFieldVo;
import com.branovik.form.vo.CustomQueryControllerVo;
import com.branovik.table.meta.impl.BaseTableMeta;
import com.branovik.table.model.Column;
import com.branovik.table.model.Table;
import com.branovik.table.operator.IViewOperator;
import com.branovik.table.util.MetaDataUtil;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import poi.util.ExcelUtil;

/**
 * 自定义查询表 服务实现类
 */
@Service("customQueryManager")
public class CustomQueryManagerImpl extends BaseManagerImpl<CustomQueryDao, CustomQuery> implements CustomQueryManager {

	/**
	 * 	日志文件
	 */
	Logger logger = LoggerFactory.getLogger(CustomQueryManagerImpl.class);
	/**
	 * 	通用服务类
	 */
	@Resource
	CommonManager commonManager;
	/**
	 * 	自定义sql 构造器
	 */
	@Resource
	ISqlBuilderService sqlBuilderService;
	/**
	 * 	执行引擎
	 */
	@Resource
	GroovyScriptEngine groovyScriptEngine;
	/**
	 *	多租户处理类
	 */
	@Resource
	MultiTenantHandler tenantHandler;
	
	/**
	 * Runs a callback against the data source named by an alias and resolves an alias to its
	 * database type; every database access in this class goes through it.
	 */
	@Resource
	DatabaseContext  databaseContext;
	/**
	 * 	对话框管理类
	 */
	@Resource
	CustomDialogManager customDialogManager;
	/**
	 * 门户服务类
	 */
	@Resource
	PortalFeignService portalFeignService;
	
	/**
	 * 	实体的管理器
	 */
	@Resource
	BoEntManager boEntManager;
	
	/**
	 * 	实体属性管理器
	 */
	@Resource
	BoAttributeManager boAttributeManager;
	

	/**
	 * Renders the SQL, runs it paged or unpaged on the query's data source, turns date values into
	 * strings, then renames columns to the configured result-field spelling.
	 */
	@Override
	public PageList getData(CustomQuery customQuery, String queryData, String dsType, int pageNo, int pageSize)
			throws IOException {
        //处理sql
		String sql = getSql(customQuery, queryData, dsType);
		// Double quotes survive only for postgresql and oracle. For any other type, a quoted
		// identifier such as "NAME" becomes NAME.
		if (!"postgresql".equals(dsType) && !"oracle".equals(dsType))
			sql = sql.replaceAll("\"", "");
		PageList pageList = null;
		List list = null;
		// A copy is needed because the lambdas below can only capture an effectively final
		// variable.
		String finalSql = sql;
		if (customQuery.getNeedPage() == 1) {//需要分页
			// A non-positive pageNo becomes 1 and a non-positive pageSize becomes 10, so a call
			// with 0 and 0 reads the first ten rows.
			pageNo = pageNo <= 0 ? 1 : pageNo;
			pageSize = pageSize <= 0 ? 10 : pageSize;
			final PageBean page = new PageBean(pageNo, pageSize);
			// The paged result comes back as Object and is cast to PageList. Any failure inside
			// the switch is rethrown as a BaseException that keeps only the message.
			pageList =(PageList) databaseContext.switchDS(customQuery.getDsalias(), ()-> {
				return commonManager.query(finalSql, page);
			},e->{
				throw new BaseException(e.getMessage());
			});
			
		} else {//不需要分页
			list = (List) databaseContext.switchDS(customQuery.getDsalias(), ()-> {
				return commonManager.query(finalSql);
			},e->{
				throw new BaseException(e.getMessage());
			});
			// Unpaged rows are wrapped in a PageList so the steps below handle one shape.
			pageList = new PageList(list);
		}
		//处理时间类型字段和format为关，需要添加format
		Map<String,String> dateFormatMap = getDateFormatMap(customQuery.getObjName());
		// Each row map is rewritten in place; empty rows pass through as null.
		ResultTransform.transform(pageList.getRows(), row -> {
			Map<String, Object> map = null;
			if (BeanUtils.isNotEmpty(row)) {
				map = (Map<String, Object>) row;
				for (String key : map.keySet()) {
					// Values that are empty or are not dates are skipped. java.sql.Date extends
					// java.util.Date, so the second test alone covers both.
					if (BeanUtils.isEmpty(map.get(key))
							|| (!Date.class.isAssignableFrom(map.get(key).getClass())
									&& !java.util.Date.class.isAssignableFrom(map.get(key).getClass())))
						continue;
					/*
					 * 时间转成字符串Date
					 */
					String formatStr = "yyyy-MM-dd";
					// A column with no attribute format uses yyyy-MM-dd, which drops any time
					// part.
					if(dateFormatMap.containsKey(key)) {
						formatStr = dateFormatMap.get(key);
					}
					SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
					// If formatting fails, the exception is swallowed and the original date object
					// stays in the row.
					try {
						map.put(key, sdf.format(map.get(key)));
					} catch (Exception e) {
					}
				}
			}
			return map;
		});
		//根据结果字段配置进行字段筛选
		String resultfield = customQuery.getResultfield();
		if(StringUtil.isNotEmpty(resultfield)){
			// resultfield is a JSON array whose elements carry a "field" name; an empty array
			// leaves the rows as they are.
			ArrayNode resultFields = (ArrayNode) JsonUtil.toJsonNode(resultfield);
			if(!resultFields.isEmpty()){
				List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
				List rows = pageList.getRows();
				for (Object row : rows) {
					// Rows are rebuilt into a HashMap, so the column order of the query result is
					// not kept.
					Map<String, Object> resultRow = new HashMap<String, Object>();
					if (BeanUtils.isNotEmpty(row)) {
						Map<String, Object> map = (Map<String, Object>) row;
						for (String key : map.keySet()) {
							// The size is compared before and after the match loop. An unchanged
							// size means no configured field matched, so the column is copied
							// under its own key.
							int size = resultRow.size();
							for (JsonNode resultField : resultFields) {
								// Example: a row {NAME:"a", ID:1} with resultfield
								// [{"field":"name"}] becomes {name:"a", ID:1}.
								if (key.equalsIgnoreCase(JsonUtil.getString(resultField, "field"))) {
									Object value = map.get(key);
									resultRow.put(JsonUtil.getString(resultField, "field"), value);
								}
							}
							if (size == resultRow.size())
								resultRow.put(key, map.get(key));
						}
					}
					// An empty source row still adds an empty map, so the row count never changes.
					resultList.add(resultRow);
				}
				pageList.setRows(resultList);
			}
		}
		
		return pageList;
	}
	
	/**
	 * Builds a column-to-format map from the attributes of every entity bound to the table. A
	 * later entity overwrites an earlier one for the same field name.
	 */
	private Map<String,String> getDateFormatMap(String tableName) {
		Map<String,String> dateFormatMap = new HashMap<String,String>();
		// An empty table name yields an empty map, so every date falls back to the default format.
		if(StringUtil.isNotEmpty(tableName)) {
			
			List<BoEnt> boEntList = boEntManager.getByTableName(tableName);
			
			for(BoEnt boEnt:boEntList) {
				List<BoAttribute> attr = boAttributeManager.getByBoEnt(boEnt);
                for(BoAttribute attribute:attr) {
                	// Only attributes that define a format are recorded.
                	if(StringUtil.isNotEmpty(attribute.getFormat()))
                	{
                	  //处理大小写敏感问题
                	  dateFormatMap.put(attribute.getFieldName().toUpperCase(), attribute.getFormat());
                	  dateFormatMap.put(attribute.getFieldName().toLowerCase(), attribute.getFormat());
                	}
                }
			}
		}
		return dateFormatMap;
	}
	/**
	 * Merges request values, configured conditions and leftover request keys into one condition
	 * array for the SQL builder. Sort and result fields come straight from the saved query.
	 */
	private SqlBuilderModel buildSqlBuilderModel(CustomQuery customQuery, String queryData, String dsType) throws IOException {
		SqlBuilderModel sqlBuilderModel = new SqlBuilderModel();
		ArrayNode conditionField = JsonUtil.getMapper().createArrayNode();
		// 存储key和树的映射关系
		Map<String, Boolean> treeParamMap = new HashMap<>();
		// 存储传参
		Map<String, Object> params = new HashMap<>();
		//处理传过来的query参数
		if(StringUtil.isNotEmpty(queryData)){
			// queryData is a JSON array of objects with key, value, condition and an optional
			// treeParam flag.
			ArrayNode jArray =  (ArrayNode) JsonUtil.toJsonNode(queryData);
			for (int i = 0; i < jArray.size(); i++) {
				ObjectNode jSONObject = (ObjectNode) JsonUtil.toJsonNode(jArray.get(i));
				// Entries whose value is missing or empty contribute nothing.
				if (BeanUtils.isNotEmpty(jSONObject.get("value"))) {
					String value = jSONObject.get("value").asText();
					// A value that is itself JSON holding a groovyScript entry is replaced by the
					// result of running that script remotely. The edit-right check comes first.
					if(StringUtil.isNotEmpty(value) && value.contains("groovyScript")){
						JsonNode jsonNode = JsonUtil.toJsonNode(value);
						if(jsonNode.has("groovyScript")){
							// 请求带来的脚本只为可编辑该查询的用户执行（他们本可在自定义SQL中写脚本）
							CustomUtil.checkEditRight(CustomQuery.class, ResourceModelType.CUSTOM_QUERY, customQuery.getAlias());
							BpmRuntimeFeignService runtime = AppUtil.getBean(BpmRuntimeFeignService.class);
							value = (String) runtime.executeScript(jsonNode.get("groovyScript").asText()).getValue();
						}
					}
					//处理tab方式查询sql生成
					if(JsonUtil.getString(jSONObject,"condition","").equalsIgnoreCase(QueryOP.IN.value()) &&StringUtil.isNotEmpty(JsonUtil.getString(jSONObject,"value","")) ){
						ObjectNode jsonObject =  JsonUtil.getMapper().createObjectNode();
						jsonObject.put("field",JsonUtil.getString(jSONObject,"key","") );
						jsonObject.put("condition",JsonUtil.getString(jSONObject,"condition","") );
						jsonObject.put("op",JsonUtil.getString(jSONObject,"condition",QueryOP.IN.value()) );
						jsonObject.put("value",value );
						jsonObject.put("dbType",getDataType(customQuery,JsonUtil.getString(jSONObject,"key",""))) ;
						conditionField.add(jsonObject);
					}else{
						// The treeParam flag is recorded per key so the configured-condition loop
						// can decide later whether to apply it.
						JsonNode treeParamNode = jSONObject.get("treeParam");
						if(treeParamNode != null){
							treeParamMap.put(jSONObject.get("key").asText(), treeParamNode.asBoolean());
						}
						params.put(jSONObject.get("key").asText(),value);
					}
				}
				
			}
		}
		sqlBuilderModel.setDbType(dsType);
		sqlBuilderModel.setFromName(customQuery.getObjName());
		sqlBuilderModel.setResultField((ArrayNode) JsonUtil.toJsonNode(customQuery.getResultfield()));
		// The configured conditions; getMoreConditionField may append extra entries to this array.
		ArrayNode confilJA = (ArrayNode) JsonUtil.toJsonNode(customQuery.getConditionfield());
		//查询条件
		try {
			// Second pass over the request: any key that matches neither a configured field nor a
			// configured comment, and is not a tree parameter, is offered to
			// getMoreConditionField.
			ArrayNode queryDataArry = (ArrayNode) JsonUtil.toJsonNode(queryData);
			if(BeanUtils.isNotEmpty(queryDataArry) && queryDataArry.size()>0){
				for (Object queryDataItem : queryDataArry) {
					 ObjectNode qObj = (ObjectNode) JsonUtil.toJsonNode(queryDataItem);
					 boolean isIn = false;
					 for (Object confItem : confilJA) {
						ObjectNode confObj = (ObjectNode) JsonUtil.toJsonNode(confItem);
						if(qObj.get("key").asText().equalsIgnoreCase(confObj.get("field").asText())|| qObj.get("key").asText().equalsIgnoreCase(confObj.get("comment").asText())){
							isIn = true;
						}
					 }
					 if(!isIn && !treeParamMap.containsKey(qObj.get("key").asText())){
						 getMoreConditionField(customQuery.getResultfield(),qObj,confilJA);
					 }
				 }
			}
			
		} catch (Exception e) {
			// Any failure in this pass is only printed, so the configured conditions are used
			// without the extra LIKE entries.
			e.printStackTrace();
		}
		
		// keySet is a live view of params, so removing a key here also removes it from params.
		Set<String> paramKeys = params.keySet();
		for (int i = 0; i < confilJA.size(); i++) {
			ObjectNode jObject = (ObjectNode) JsonUtil.toJsonNode(confilJA.get(i));
			String field = JsonUtil.getString(jObject, "field");
			String defaultType = JsonUtil.getString(jObject, "defaultType");
			String defaultValue = JsonUtil.getString(jObject, "defaultValue");
			String dbType = JsonUtil.getString(jObject, "dbType");
			String condition = JsonUtil.getString(jObject, "condition");
			Object value = null;
			ObjectNode jsonObject = JsonUtil.getMapper().createObjectNode();
			jsonObject.put("field", field);
			jsonObject.put("op", condition);
			jsonObject.put("dbType", dbType);
			// IS_NULL and NOTNULL conditions need no value and are always added.
			if (QueryOP.IS_NULL.value().equals(condition) || QueryOP.NOTNULL.value().equals(condition)) {
				conditionField.add(jsonObject);
			} else {
				// buildValue resolves the value from the default type, the default value and the
				// request params. Empty values and the bare string "|" drop the condition.
				value = CustomUtil.buildValue(field, defaultType, defaultValue, params);
				if (BeanUtils.isEmpty(value) || (value instanceof String && (StringUtil.isEmpty(value.toString()) || value.toString().equals("|")))) {
					continue;
				}
				// BETWEEN is compared with the enum's toString, not value(). Its value goes
				// through handleDateBetweenValue before being stored.
				if(condition.equals(QueryOP.BETWEEN.toString())) {
					value = CustomUtil.handleDateBetweenValue(value);
				}
				jsonObject.set("value", JsonUtil.toJsonNode(value));
				// A field whose treeParam flag is false is not added here and stays in paramKeys.
				// The loop below then adds it as a plain EQUAL on the raw request value.
				if(!treeParamMap.containsKey(field) || treeParamMap.get(field)){
					conditionField.add(jsonObject);
					paramKeys.remove(field);
				}
			}
		}
		// Request keys that no configured condition consumed become EQUAL conditions. getDataType
		// requires each of them to be a result field.
		if(BeanUtils.isNotEmpty(paramKeys)){
			for (String paramKey : paramKeys) {
				ObjectNode jsonObject = JsonUtil.getMapper().createObjectNode();
				Object value = params.get(paramKey);
				if (BeanUtils.isEmpty(value)) {
					continue;
				}
				jsonObject.put("field", paramKey);
				jsonObject.put("condition", "");
				jsonObject.put("op", QueryOP.EQUAL.value());
				jsonObject.set("value", JsonUtil.toJsonNode(value));
				jsonObject.put("dbType", getDataType(customQuery,paramKey));
				conditionField.add(jsonObject);
			}
		}
		sqlBuilderModel.setConditionField(conditionField);
		sqlBuilderModel.setSortField((ArrayNode) JsonUtil.toJsonNode(customQuery.getSortfield()));
		return sqlBuilderModel;
	}
	/**
	 * Returns the columnType of the result field matching the key case-insensitively, or varchar
	 * when that field has no columnType. If several fields match, the last one wins.
	 */
	private String getDataType(CustomQuery customQuery,String key) throws IOException {
		// 查找数据库类型
		String dataType = null;
		String resultfield = customQuery.getResultfield();
		JsonNode jsonNode = JsonUtil.toJsonNode(resultfield);
		if (jsonNode instanceof ArrayNode) {
            ArrayNode resultfieldArray = (ArrayNode) jsonNode;
            for (JsonNode node : resultfieldArray) {
                if (key.equalsIgnoreCase(JsonUtil.getString(node, "field",""))) {
                    dataType = JsonUtil.getString(node, "columnType","varchar");
                }
            }
		}

		// With no matching result field, Assert throws an IllegalArgumentException whose message
		// names the key.
		Assert.notNull(dataType, StrUtil.format("接口返回接口里面需要配置{}的返回字段",key ));
		return dataType;
	}
	/**
	 * Finds the first result field whose comment equals the request key (case-sensitive). It
	 * appends a LIKE condition for that field to confilJA, carrying the request value as
	 * defaultValue, so the configured-condition loop picks it up.
	 */
	private void getMoreConditionField(String resultField,ObjectNode qObj,ArrayNode confilJA) throws IOException{
		 ArrayNode resultFields = (ArrayNode) JsonUtil.toJsonNode(resultField);
		 for (Object resultItem : resultFields) {
			ObjectNode resultObj = (ObjectNode) JsonUtil.toJsonNode(resultItem);
			if(resultObj.get("comment").asText().equals(qObj.get("key").asText())){
				ObjectNode newCondi = JsonUtil.getMapper().createObjectNode();
				newCondi.put("field", resultObj.get("field").asText());
				newCondi.put("comment", resultObj.get("comment").asText());
				newCondi.put("condition", QueryOP.LIKE.value());
				newCondi.put("dbType", "varchar");
				newCondi.put("defaultType",2);
				newCondi.put("defaultValue", qObj.get("value").asText());
				
				confilJA.add(newCondi);
				break;
			}
		 }
	}
	/**
	 * sqlBuildType 1 renders the saved diySql through the Groovy engine; any other value builds
	 * the SQL from the model.
	 */
	private String getSql(CustomQuery customQuery, String queryData,String dsType) throws IOException {
		String sql = "";
		if (customQuery.getSqlBuildType() == 1) {// 自定义sql
			Map<String, Object> params = new HashMap<String, Object>();
			if(StringUtil.isNotEmpty(queryData)){
				//处理传参
				ArrayNode json = (ArrayNode) JsonUtil.toJsonNode(queryData);
				Map<String, Object> queryMap = new HashMap<String, Object>();
				boolean isEmpty = true;
				for (JsonNode jsonObj : json) {
					// Example: [{"key":"dept","value":"d1"}] gives params {map:{dept:"d1"},
					// dept:"d1"}, so the script can read dept directly or as map.dept.
					queryMap.put(jsonObj.get("key").asText(), jsonObj.get("value").asText());
					isEmpty = false;
				}
				if (!isEmpty) {
					params.put("map", queryMap);
					// The keys are also copied to the top level, so a request key named "map"
					// would replace the map itself.
					params.putAll(queryMap);
				}
			}
			//参入runtime服务
			BpmRuntimeFeignService runtime = AppUtil.getBean(BpmRuntimeFeignService.class);
			// "runtime" is put last, so it always holds the runtime service even if a request key
			// has the same name.
			params.put("runtime", runtime);
			sql = groovyScriptEngine.executeString(customQuery.getDiySql(), params);
		} else {
			// 构造SQL的模型
			SqlBuilderModel model = buildSqlBuilderModel(customQuery, queryData,dsType);
			// 根据model模型组成相应的sql语句
			sql = sqlBuilderService.getSql(model);
		}
		return sql;
	}

	@Override
	public CustomQuery getByAlias(String alias) {
		// Filters on the alias_ column with equality and returns the first row, or null when none
		// matches.
		QueryFilter queryFilter = QueryFilter.build();
		queryFilter.addFilter("alias_", alias, QueryOP.EQUAL, FieldRelation.AND);
		PageList<CustomQuery> list = query(queryFilter);
		List<CustomQuery> customQueries = list.getRows();
		if (customQueries != null && !customQueries.isEmpty()) {
			return customQueries.get(0);
		}
		return null;
	}

	@Override
	public ArrayNode getTableOrViewByDsName(CustomQueryControllerVo vo) throws Exception {
		ArrayNode jsonArray = JsonUtil.getMapper().createArrayNode();
		// isTable "1" lists tables; any other value lists views.
		if ("1".equals(vo.getIsTable())) {
			// The table names and comments are read inside the data-source switch, using metadata
			// for that source's database type.
			Map<String, String> map = (Map<String, String>)this.databaseContext.switchDS(vo.getDsalias(), (dResult)->{
				BaseTableMeta baseTableMeta = MetaDataUtil.getBaseTableMetaAfterSetDT(dResult.getDbType());
				return baseTableMeta.getTablesByName(vo.getObjName());
			});
			String tenantCode = tenantHandler.getTenantCode();
			List<String> ignoreTableNames = tenantHandler.getIgnoreTableNames();
			Pattern regex = null;
			// Example: tenant code ABC gives ^w_(abc)_.*$, which matches the lowercased name
			// w_abc_order but not w_xyz_order.
			if (StringUtil.isNotEmpty(tenantCode)) {
				// 多租户表正则
				String exp = String.format("^%s(%s)_.*$", "W_".toLowerCase(),
						tenantCode.toLowerCase());
				regex = Pattern.compile(exp);
			}
			for (String key : map.keySet()) {
				// 忽略表跳过
				if (ignoreTableNames.stream().anyMatch((e) -> {
					return e.equalsIgnoreCase(key);
				})) {
					continue;
				}
				// 多租户表 并且未匹配到当前租户时跳过
				if (key.toLowerCase().startsWith("W_".toLowerCase())
						&& regex != null) {
					Matcher matcher = regex.matcher(key.toLowerCase());
					if(matcher == null || !matcher.find()){
						continue;
					}
                }
				ObjectNode jsonObject = JsonUtil.getMapper().createObjectNode();
				jsonObject.put("name", key.toString());
				// The comment falls back to the table name when the metadata gives none.
				jsonObject.put("comment", BeanUtils.isNotEmpty(map.get(key)) ? map.get(key).toString() : key.toString());
				jsonArray.add(jsonObject);
			}
		} else {
			PageList<String> viewNames = (PageList<String>) this.databaseContext.switchDS(vo.getDsalias(), (dResult)->{
				IViewOperator iViewOperator = MetaDataUtil.getIViewOperatorAfterSetDT(dResult.getDbType());
				try {
					return iViewOperator.getViews(vo.getObjName());
				} catch (Exception e) {
					throw new BaseException(e.getMessage(), e);
				}
			});
			// Views carry no comment, so the name is used for both fields.
			for (String name : viewNames.getRows()) {
				ObjectNode jsonObject =  JsonUtil.getMapper().createObjectNode();
				jsonObject.put("name", name);
				jsonObject.put("comment",name);
				jsonArray.add(jsonObject);
			}
		}
		return jsonArray;
	}

	@Override
	public String export(String[] idList) throws Exception {
		// With no ids, the result is an empty string rather than an empty JSON array.
		if (BeanUtils.isEmpty(idList)) {
			return "";
		}
		List<CustomQuery> list = new ArrayList<CustomQuery>();
		for (String s : idList) {
			// Each id is loaded one by one and the list is serialized as a JSON array, which
			// importFile reads back.
			list.add(get(s));
		}
		if (BeanUtils.isEmpty(list)) {
			return "";
		}
		return JsonUtil.toJson(list);
	}

	@Transactional
	@Override
	public boolean importFile(String unZipFilePath, String typeId) throws Exception {
		try {
			// The package must contain customQuery.json at the top of the unzip directory.
			String json = FileUtil.readFile(unZipFilePath + File.separator + "customQuery.json");
			List<CustomQuery> customQueries = JsonUtil.toBean(json, new TypeReference<List<CustomQuery>>() {
			});
			List<CustomQuery> byAliases = new ArrayList<>();
			// If any alias already exists, nothing is inserted and false is returned. importCustom
			// then keeps the directory for a confirmed import.
			importCheck(customQueries, byAliases::add);
			if(byAliases.size()>0) return false;
			// 查询分类
            ObjectNode sysTypeNode = portalFeignService.getSysTypeById(typeId);
            String typeName = sysTypeNode.get("name").asText("");
			for (CustomQuery customQuery : customQueries) {
				customQuery.setTypeId(typeId);
				customQuery.setTypeName(typeName);
				// Each imported record gets a fresh id, so ids from the package are never reused.
				customQuery.setId(UniqueIdUtil.getSuid());
				this.baseMapper.insert(customQuery);
			}
		} catch (Exception e) {
			// Every failure is rethrown as a BaseException with the original message, so the
			// transaction rolls back.
			throw new BaseException(e.getMessage());
		}
		return true;
	}

	@Transactional
	@Override
	public CommonResult importFileData(String unZipFilePath, String status, String typeId) {
		// 无权限名单
		List<String> noRightNames = new ArrayList<>();
		try {
			// The directory arrives base64-encoded from importCustom's confirmUpload answer and is
			// checked by getUnZipDir.
			String json = FileUtil.readFile(getUnZipDir(unZipFilePath) + File.separator + "customQuery.json");
			List<CustomQuery> customQueries = JsonUtil.toBean(json, new TypeReference<List<CustomQuery>>() {
			});
			// ignoreRight is false here, so existing records are overwritten only in cover mode
			// and only where the user has edit rights.
			noRightNames = importData(customQueries,status,typeId,false);
		} catch (Exception e) {
			// Any failure is reported only as a generic upload failure.
			throw new BaseException("上传失败");
		} finally {
			// The unzip directory is deleted whether the import succeeded or failed. A failed
			// delete is only logged.
			try {
				String unZipFilePathStr = getUnZipDir(unZipFilePath);
				if (StringUtil.isNotEmpty(unZipFilePathStr)) {
					File formDir = new File(unZipFilePathStr);
					if (formDir.exists()) {
						FileUtil.deleteDir(formDir);
					}
				}
			} catch (IOException e) {
				logger.error("删除临时文件失败");
			}
		}
		CommonResult<Object> commonResult = new CommonResult(true, "导入成功");
		if(BeanUtils.isNotEmpty(noRightNames)){
			// The result still reports success, and lists the names skipped for lack of rights.
			commonResult.setMessage(String.format("导入成功，以下数据无权限导入，已跳过：[%s]", StringUtil.join(noRightNames)));
		}
		return commonResult;
	}

	/**
	 * Turns query JSON into a dialog: resultfield feeds both display and result fields, and each
	 * condition's defaultType is remapped. The dialog is then created, or updated when its alias
	 * exists and the user may edit it.
	 */
	@Override
	public CommonResult saveDialogByQuery(String json) throws Exception {
		CustomDialog customDialog = null;
		if (!StringUtil.isEmpty(json)) {
			ObjectNode node = (ObjectNode)JsonUtil.toJsonNode(json);
			// Concatenating with "" turns a missing node into the text "null".
			String displayfield = node.get("resultfield") + "";
			String resultfield = node.get("resultfield") + "";
			String sortfield = node.get("sortfield") + "";
			ArrayNode conditionfield = JsonUtil.createArrayNode();
			// Only object elements are kept; other elements of conditionfield are dropped.
			if(node.get("conditionfield").isArray()){
                JsonNode conditionfields = node.get("conditionfield");
                Iterator<JsonNode> elements = conditionfields.elements();
                while (elements.hasNext()){
                    JsonNode element = elements.next();
                    if(element.isObject()){
                        ObjectNode ele = (ObjectNode) element;
                        String defaultType = ele.get("defaultType").asText();
                        ele.put("defaultType",getDialogDefaultType(defaultType));
                        conditionfield.add(ele);
                    }
                }
			}
			// The four list properties are removed before binding so their JSON is stored as raw
			// text by the setters below.
			node.remove("conditionfield");
			node.remove("displayfield");
			node.remove("resultfield");
			node.remove("sortfield");
			customDialog = JsonUtil.toBean(node, CustomDialog.class);
			customDialog.setDisplayfield(displayfield);
			customDialog.setConditionfield(conditionfield.toString());
			customDialog.setResultfield(resultfield);
			customDialog.setSortfield(sortfield);
			// New and updated dialogs always get style 0, single selection and an 800 by 800 size.
			customDialog.setStyle(new Short("0"));
			customDialog.setSelectNum(1);
			customDialog.setHeight(800);
			customDialog.setWidth(800);
			// The dialog goes into the default DIALOG_TYPE category when the portal returns one
			// with both an id and a name.
			ObjectNode sysType = portalFeignService.getSysTypeByType("DIALOG_TYPE", "default");
			if (BeanUtils.isNotEmpty(sysType) && sysType.get("id")!=null && sysType.get("name")!=null) {
				customDialog.setTypeId(sysType.get("id").asText());
				customDialog.setTypeName(sysType.get("name").asText());
			}
		}
		CustomDialog entity =new CustomDialog();
		if(StringUtil.isNotEmpty(customDialog.getAlias())){
			entity=customDialogManager.getByAlias(customDialog.getAlias());
		}
		String resultMsg;
		// A new alias is checked again before creating, and an alias that exists returns a failure
		// result.
		if(BeanUtils.isEmpty(entity)){
			if(customDialogManager.getByAlias(customDialog.getAlias())!=null){
				return  new CommonResult<String>(false,customDialog.getAlias()+ "，已存在",null);
			}
			customDialog.setId(UniqueIdUtil.getSuid());
			customDialog.setCreateTime(LocalDateTime.now());
			customDialog.setUpdateTime(DateUtil.getCurrentDate());
			customDialog.setCreateBy(ContextUtil.getCurrentUserId());
			customDialogManager.create(customDialog);
			resultMsg="添加成功";
		}else {
			// Overwriting needs edit rights. A denied check becomes a failure result; any other
			// exception propagates.
			try {
				CustomUtil.checkEditRight(CustomDialog.class, ResourceModelType.CUSTOM_DIALOG, entity.getAlias());
			} catch (Exception e) {
				if(e instanceof PermissionDeniedException){
					return new CommonResult<String>(false,"添加失败：该别名的对话框已存在，并且您没有编辑权限",null);
				}
				throw e;
			}
			// The existing creator and id are kept, so the update replaces the stored record in
			// place.
			customDialog.setCreateBy(entity.getCreateBy());
			customDialog.setId(entity.getId());
			customDialog.setUpdateTime(LocalDateTime.now());
			customDialogManager.update(customDialog);
			resultMsg="更新成功";
		}
		return  new CommonResult<String>(true,resultMsg,null);
	}

	/**
	 * Maps a query defaultType code to the dialog code: "1"→"3", "2"→"2", "3"→"5", ""→"1". Any
	 * other code, or null, maps to null.
	 */
	private String getDialogDefaultType(String defaultType){
		Map<String, String> defaultTypeMapping =Maps.newHashMap();
		defaultTypeMapping.put("1","3");
		defaultTypeMapping.put("2","2");
		defaultTypeMapping.put("3","5");
		defaultTypeMapping.put("","1");
		return defaultTypeMapping.get(defaultType);
	}


	/**
	 * Stores a dialog definition as a custom query. A new alias is created in the default
	 * Query_TYPE category; an existing alias is updated only if the user may edit it.
	 */
	@Override
	public CommonResult saveQueryByDialog(String json) throws Exception {
		CustomQuery customQuery = queryByDialog(json);
		String resultMsg =null;
		CustomQuery entity =new CustomQuery();
		if(StringUtil.isNotEmpty(customQuery.getAlias())){
			entity=getByAlias(customQuery.getAlias());
		}
		if(BeanUtils.isEmpty(entity)){
			if(getByAlias(customQuery.getAlias())!=null){
				return  new CommonResult<String>(false,customQuery.getAlias()+ "，已存在",null);
			}
			customQuery.setId(UniqueIdUtil.getSuid());
			ObjectNode sysType = portalFeignService.getSysTypeByType("Query_TYPE", "default");
			if (BeanUtils.isNotEmpty(sysType) && sysType.get("id")!=null && sysType.get("name")!=null) {
				customQuery.setTypeId(sysType.get("id").asText());
				customQuery.setTypeName(sysType.get("name").asText());
			}
			this.create(customQuery);
			resultMsg="添加成功";
		}else {
			try {
				CustomUtil.checkEditRight(CustomQuery.class,ResourceModelType.CUSTOM_QUERY,entity.getAlias());
			} catch (Exception e) {
				if(e instanceof PermissionDeniedException){
					return new CommonResult<String>(false,"添加失败：该别名的关联查询已存在，并且您没有编辑权限",null);
				}
				throw e;
			}
			// The update reuses the stored id, so the record found by alias is replaced.
			customQuery.setId(entity.getId());
			this.update(customQuery);
			resultMsg="更新成功";
		}
		return  new CommonResult<String>(true,resultMsg,null);
	}

	@Override
	public ObjectNode getTable(CustomQueryControllerVo vo, Optional<Boolean> flag) {
		// Reads a table's or view's metadata in the target data source and returns it under the
		// key "table".
		return (ObjectNode)this.databaseContext.switchDS(vo.getDsalias(), (dResult)->{
            ObjectNode result=null;
			try {
				result = JsonUtil.getMapper().createObjectNode();
				Table table = null;
				// 表
				if (vo.getIsTable().equals("1")){
					BaseTableMeta baseTableMeta = MetaDataUtil.getBaseTableMetaAfterSetDT(dResult.getDbType());
					try{
                        table = baseTableMeta.getTableByName(vo.getObjName());
                    }catch (Exception e){
                        throw new BaseException("找不到名为"+vo.getObjName()+"的物理表，可能已经被删除");
                    }
				}else {
					// 视图
					IViewOperator iViewOperator = MetaDataUtil.getIViewOperatorAfterSetDT(dResult.getDbType());
					try{
                        table= iViewOperator.getModelByViewName(vo.getObjName());
                    }catch (Exception e){
					    throw new BaseException("找不到名为"+vo.getObjName()+"的物理表，可能已经被删除");
                    }
				}
				boolean isFlag = true;
                // An empty Optional counts as true, so the primary-key check applies only when
                // false is passed explicitly.
                if (BeanUtils.isNotEmpty(flag)) {
                    isFlag = flag.orElse(true);
                }
				if(BeanUtils.isNotEmpty(table.getColumnList())) {
				    // Only the first primary-key column is checked. Example: with flag false, an
				    // int key of length 11 throws, while a number key of length 19 passes.
				    for (Column column : table.getColumnList()){
				        if (column.getIsPk()){
				            if(!isFlag && ("int".equals(column.getColumnType()) || "number".equals(column.getColumnType())) && column.getIntLen()<19){
                                throw new BaseException("当前表主键类型为数字，且长度小于19，无法应用系统主键生成规则，添加失败！ ");
                            }
				            break;
						}
					}
				}
				
				try {
					result.set("table", JsonUtil.toJsonNode(table));
				} catch (IOException e) {
					throw new BaseException(e.getMessage(),e);
				}
				return result;
			}catch(BaseException be) {
				throw be;
			}catch(Exception e) {
				throw new BaseException(e.getMessage(),e);
			}
		},e->{
			throw new BaseException(e.getMessage(),e);
		});
	}

	/**
	 * 解码确认导入带回的解压目录（base64）；只认导入检查解压出的目录，即临时解压目录下的一级目录
	 */
	private String getUnZipDir(String unZipFilePath) throws IOException {
		// The decoded path is checked against the temporary unzip root that importCustom uses,
		// written with forward slashes and converted to the platform separator.
		return ZipUtil.checkUnZipDir(Base64.getFromBase64Replace(unZipFilePath), (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator));
	}

	@Override
	public CommonResult<String> importCustom(MultipartHttpServletRequest request, HttpServletResponse response,
			String typeId) {
		// A category is required before the archive is read.
		Assert.isTrue(StringUtil.isNotEmpty(typeId), "请选择分类");
		MultipartFile file = request.getFile("file");
		String unZipFilePath = "";
		// isRepeat starts true, so the unzip directory is deleted on success and on any exception.
		// It survives only when importFile reports existing aliases.
		boolean isRepeat = true;
		try {
			String rootRealPath = (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator);
			unZipFilePath = ZipUtil.unZipFile(file, rootRealPath);
			isRepeat = this.importFile(unZipFilePath, typeId);
			if (!isRepeat) {
				// The existing-alias case returns the message confirmUpload with the directory
				// base64-encoded, and the caller passes it back to importFileData.
				return new CommonResult<String>(true, "confirmUpload", Base64.getBase64Replace(unZipFilePath));
			}
			return new CommonResult<String>(true, "导入成功");
		} catch (Exception e) {
			// Exceptions become a failure result carrying the message, not a thrown error.
			return new CommonResult<String>(false, "导入失败：" + e.getMessage());
		} finally {
			if (StringUtil.isNotEmpty(unZipFilePath) && isRepeat) {
				File zipFile = new File(unZipFilePath);
				if (zipFile.exists()) {
					FileUtil.deleteDir(zipFile);
				}
			}
		}
	}
	@Override
	public CommonResult saveCustomQuery(String json) throws Exception {
		// getCustomQuery keeps conditionfield, resultfield and sortfield as raw JSON text.
		CustomQuery customQuery = getCustomQuery(json);
		String resultMsg = null;
		// With no id, the record is created only if its alias is unused. With an id, the record is
		// updated directly.
		if (StringUtil.isEmpty(customQuery.getId())) {
			if (getByAlias(customQuery.getAlias()) != null) {
				return new CommonResult<String>(false, "别名" + customQuery.getAlias() + "，已存在", null);
			}
			customQuery.setId(UniqueIdUtil.getSuid());
			this.create(customQuery);
			resultMsg = "添加成功";
		} else {
			this.update(customQuery);
			resultMsg = "更新成功";
		}
		return new CommonResult<String>(true, resultMsg, null);
	}

	@Override
	public PageList doQuery(Optional<String> alias, Optional<String> queryData, Optional<Integer> page)
			throws Exception {
		// An unknown alias returns null instead of throwing.
		CustomQuery customQuery = this.getByAlias(alias.orElse(null));
		if (customQuery == null)
			return null;
		// Restful queries are called without request parameters. A string reply must parse as a
		// PageList; any other reply type gives an empty PageList.
		if ("restful".equals(customQuery.getDsType())) {
			PageList pageList = new PageList();
			Object customQueryRestful = getCustomQueryRestful(customQuery, null);
			if (customQueryRestful instanceof String) {
				try {
					pageList = JsonUtil.toBean((String) customQueryRestful, PageList.class);
				} catch (Exception e) {
					throw new BaseException("返回的数据不是分页列表：" + e.getMessage(), e);
				}
			}
			if (customQueryRestful instanceof PageList) {
				pageList = (PageList) customQueryRestful;
			}
			return pageList;
		}
		// isTable 0 (a view) runs with tenant filtering turned off for this thread, limited to the
		// try-with-resources block.
		if(Short.valueOf("0").equals(customQuery.getIsTable())) {
			try (MultiTenantIgnoreResult setThreadLocalIgnore = MultiTenantHandler.setThreadLocalIgnore()) {
				return this.getData(customQuery, queryData.orElse(null),
						databaseContext.getDbTypeByAlias(customQuery.getDsalias()), page.orElse(1),
						customQuery.getPageSize());
			}
			
		}
		// A missing page defaults to 1, and the page size comes from the saved query.
		return this.getData(customQuery, queryData.orElse(null), databaseContext.getDbTypeByAlias(customQuery.getDsalias()), page.orElse(1),
				customQuery.getPageSize());
	}
	@Override
	public Object doCustomQuery(Optional<String> alias, Optional<String> queryData, Optional<Integer> page)
			throws Exception {
		CustomQuery customQuery = this.getByAlias(alias.orElse(null));
		if (customQuery == null)
			return null;
		// dataSource runs SQL; selectedApi delegates to the portal interface job by apiAlias;
		// restful calls the configured endpoint. Any other type throws.
		if ("dataSource".equals(customQuery.getDsType())) {
			if(Short.valueOf("0").equals(customQuery.getIsTable())) {
				try (MultiTenantIgnoreResult setThreadLocalIgnore = MultiTenantHandler.setThreadLocalIgnore()) {
					return this.getData(customQuery, queryData.orElse(null),
							databaseContext.getDbTypeByAlias(customQuery.getDsalias()), page.orElse(1),
							customQuery.getPageSize());
				}
			}
			return this.getData(customQuery, queryData.orElse(null), databaseContext.getDbTypeByAlias(customQuery.getDsalias()), page.orElse(1),
					customQuery.getPageSize());
		} else if ("selectedApi".equals(customQuery.getDsType())) {
			return portalFeignService.executeIntefaceJob(customQuery.getApiAlias(), null, null,queryData.orElse(null));
		} else if("restful".equals(customQuery.getDsType())) {
			// The reply is re-parsed from its string form before being narrowed by listKey and the
			// result fields.
			Object response = getCustomQueryRestful(customQuery,queryData.orElse(null));
			if (response != null) {
				response = handleResponse(customQuery, JsonUtil.toJsonNode(response.toString()));
			}
			return response;
		}
		throw new BaseException("未匹配到数据来源类型");
	}
	
	/**
	 * Picks the list at listKey and keeps only the configured result fields in each element. If
	 * the config lists no fields, the list is returned whole.
	 */
	private Object handleResponse(CustomQuery customQuery, JsonNode result) {
        try {
            String listKey = customQuery.getListKey();
            if (StringUtil.isNotEmpty(listKey)) {
                result = getResult(listKey, result);
            }
            Map<String, Object> params = new LinkedHashMap<>();
            ArrayNode resultField = (ArrayNode) JsonUtil.toJsonNode(customQuery.getResultfield());
            for (JsonNode jObject : resultField) {
                String field = jObject.get("field").asText();
                String comment = jObject.get("comment").asText();
                params.put(field, comment);
            }

            if (params.isEmpty()) {
                return result;
            }

            if (result.isArray()) {
                ArrayNode arrayNode = JsonUtil.getMapper().createArrayNode();
                ArrayNode resultAry = (ArrayNode) result;
                for (JsonNode node : resultAry) {
                    arrayNode.add(handleResultField(params, node));
                }
                return arrayNode;
            } else {
                return handleResultField(params, result);
            }
        } catch (Exception e) {
            // On any failure the error is logged and the unfiltered value is returned.
            logger.error("处理返回值异常",e);
            return result;
        }
    }

    /**
     * Follows a dotted path, e.g. "data.rows" gives result.get("data").get("rows"). A missing
     * middle segment makes the next get throw, and handleResponse then returns the whole response.
     */
    private JsonNode getResult(String listKey, JsonNode result) {
        if (listKey.contains(".")) {
            String[] data = listKey.split("\\.");
            for (String item : data) {
                result = result.get(item);
            }
        } else {
            result = result.get(listKey);
        }
        return result;
    }

    /**
     * Copies only the configured keys that are present and non-empty. Example: {id:1, name:"",
     * x:2} with fields id and name gives {id:1}. The comments stored as map values are not used.
     */
    private ObjectNode handleResultField(Map<String, Object> params, JsonNode node) {
        ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            if (BeanUtils.isNotEmpty(node.get(key))) {
                objectNode.set(key, node.get(key));
            }
        }
        return objectNode;
    }
	@Override
	public PageList doQueryBase64(String alias, String queryData, Integer page) throws UnsupportedEncodingException {
		CustomQuery customQuery = getByAlias(alias);
		if (customQuery == null)
			return null;
		if (StringUtil.isNotEmpty(queryData)) {
			// The query data is base64-decoded twice, so callers must encode it twice.
			queryData = Base64.getFromBase64(queryData);
			queryData = Base64.getFromBase64(queryData);
		}
		PageList data;
		try {
			// This path always runs the database query, whatever the dsType, and defaults a null
			// page to 1.
			data = getData(customQuery, queryData, databaseContext.getDbTypeByAlias(customQuery.getDsalias()), page == null ? 1 : page,
					customQuery.getPageSize());
		} catch (Exception e) {
			throw new BaseException(e.getMessage(), e);
		}
		return data;
	}

	@Override
	public Object getCustomQueryRestful(CustomQuery customQuery, Object params) throws Exception {
		// Matches ${name} placeholders; name is a service sysCode from the portal service list.
		Pattern pattern = Pattern.compile("(\\$\\{[^\\}]+})");
		StringBuilder url = new StringBuilder(customQuery.getUrl());
		List<ObjectNode> result = portalFeignService.getServiceList();
		Matcher matcher = pattern.matcher(url.toString());
		//定义服务列表
		Map<String,String> microServiceMap= Maps.newHashMap();
		if (CollectionUtils.isNotEmpty(result)) {
			for (ObjectNode service : result) {
				microServiceMap.put(service.get("sysCode").asText(),service.get("rootAddress").asText());
			}
		}
		while (matcher.find()){
			String group = matcher.group(1);
			String paramName = group.replaceAll("\\$","").replaceAll("\\{","").replaceAll("\\}","");
			// Each placeholder becomes that service's rootAddress, or an empty string for an
			// unknown code. Example: ${svc}/list with svc registered gives its rootAddress
			// followed by /list.
			url = new StringBuilder(url.toString().replace("${"+paramName+"}",microServiceMap.getOrDefault(paramName,"")));
		}
		//获取上下文中的token 进行添加
		HttpServletRequest request=HttpUtil.getRequest();
		ObjectNode headerNode = JsonUtil.createObjectNode();
		try {
			// The header config must be a JSON object. A parse failure leaves the empty node, and
			// the Authorization copy below then adds nothing.
			headerNode = (ObjectNode)JsonUtil.toJsonNode(customQuery.getHeader());
		}catch (Exception e){
		}
		if (BeanUtils.isNotEmpty(headerNode)&&BeanUtils.isNotEmpty(request)){
			String authorization=request.getHeader("Authorization");
			if (StringUtil.isNotEmpty(authorization)){
				// The caller's Authorization header is forwarded and overrides any configured
				// value.
				headerNode.put("Authorization",authorization);
			}
		}
		String conditionField = customQuery.getConditionfield();
		Map<String, String> dataParamMap = new HashMap<>();
		//参数转换为map
		Map<String,Object> resultMap= new HashMap<>();
		if(params !=null) {
			// A QueryFilter contributes property/value pairs. A string must be a JSON key/value
			// array and also fills "map", as in getSql.
			if(params instanceof QueryFilter) {
				QueryFilter filter = (QueryFilter) params;
				if(BeanUtils.isNotEmpty(filter) && BeanUtils.isNotEmpty(filter.getQuerys())) {
					List<QueryField> querys = filter.getQuerys();
					for (QueryField query : querys) {
						resultMap.put(query.getProperty(), query.getValue());
					}
				}
			}else if(params instanceof String) {
				if(StringUtil.isNotEmpty(params.toString())){
					ArrayNode json = (ArrayNode) JsonUtil.toJsonNode(params.toString());
					Map<String, Object> queryMap = new HashMap<String, Object>();
					boolean isEmpty = true;
					for (JsonNode jsonObj : json) {
						queryMap.put(jsonObj.get("key").asText(), jsonObj.get("value").asText());
						isEmpty = false;
					}
					if (!isEmpty) {
						resultMap.put("map", queryMap);
						resultMap.putAll(queryMap);
					}
				}
			}
		}
		try {
			ArrayNode conditionfieldNode = StringUtil.isEmpty(conditionField) ? JsonUtil.createArrayNode() : (ArrayNode) JsonUtil.toJsonNode(conditionField);
			RestfulQueryParam restfulQueryParam = new RestfulQueryParam();
			restfulQueryParam.setUrl(url.toString());
			List<RequestParam> paramList = new ArrayList<>();
			for (JsonNode jsonNode : conditionfieldNode) {
				String defaultType = JsonUtil.getString(jsonNode, "defaultType");
				String defaultValue = JsonUtil.getString(jsonNode, "defaultValue");
				String paramType = JsonUtil.getString(jsonNode, "paramType");
				String field = JsonUtil.getString(jsonNode, "field");
				String value = "";
				// defaultType "2" always uses the configured default. Otherwise the value is found
				// case-insensitively in the request, else it is an empty string.
				if("2".equals(defaultType)) {
					value = defaultValue;
				}else if(MapUtil.containsIgnoreKey(resultMap,field)){
					value= MapUtil.getIgnoreCase(resultMap,field).toString();
				}
				// Path parameters are collected for URL substitution. Every other field becomes a
				// body or query parameter.
				if(String.valueOf(RequestParam.PATH_INPUT).equals(paramType)) {
					RequestParam requestParam = new RequestParam();
					requestParam.setKey(field);
					requestParam.setValue(value);
					requestParam.setParamType(RequestParam.PATH_INPUT);
					paramList.add(requestParam);
				}else {
					dataParamMap.put(field,value);
				}
			}
			restfulQueryParam.setParams(paramList);
			// Only path entries are passed, so this step only fills {name} variables and adds no
			// query parameters.
			this.parseRequestUrl(restfulQueryParam);
			url = new StringBuilder(restfulQueryParam.getUrl());
		}catch(Exception e) {
			throw new BaseException("处理请求参数失败：" + e.getMessage(), e);
		}
		//处理请求参数
		String dataParam =customQuery.getDataParam();
		for (String s : dataParamMap.keySet()) {
			if (BeanUtils.isNotEmpty(dataParam))
				dataParam = dataParam.replace("${" + s + "}", new String(JsonStringEncoder.getInstance().quoteAsString(dataParamMap.getOrDefault(s,""))));
		}
		ObjectNode dataParamNode = JsonUtil.createObjectNode();
		try {
			// A template that does not parse as a JSON object is replaced by an empty object.
			dataParamNode = (ObjectNode) JsonUtil.toJsonNode(dataParam);
		} catch (Exception e) {
		}
		Object response = new Object();
		if ("POST".equals(customQuery.getRequestType())) {
			// The header JSON is passed base64-encoded alongside the request.
			response = FluentUtil.post(url.toString(), Base64.getBase64(JsonUtil.toJson(headerNode)), dataParamNode);
		} else {
			//处理get请求参数
			if (BeanUtils.isNotEmpty(dataParamMap)) {
				// Non-empty values are URL-encoded and appended, and the trailing separator is
				// removed. Example: /list with {a:"x y", b:""} gives /list?a=x+y; with only empty
				// values the URL stays /list.
				url.append(url.indexOf("?") < 0 ? "?" : "&");
				for (String key : dataParamMap.keySet()) {
					String value = dataParamMap.get(key);
					if (BeanUtils.isNotEmpty(value)) {
						url.append(key).append("=").append(URLEncoder.encode(value, StandardCharsets.UTF_8)).append("&");
					}
				}
				url.delete(url.length()-1,url.length());
			}
			response = FluentUtil.get(url.toString(), Base64.getBase64(JsonUtil.toJson(headerNode)));
		}
		return response;
	}

	@Override
	public PageList getQueryPage(String alias) {
		CustomQuery customQuery = getByAlias(alias);
		if (customQuery == null) {
			return null;
		}
		try {
			// needPage 0 makes getData ignore the 1 and 20 arguments and return every row. Only
			// the loaded object is changed; the stored record is not.
			customQuery.setNeedPage(0);
			return getData(customQuery, null, databaseContext.getDbTypeByAlias(customQuery.getDsalias()), 1, 20);
		} catch (Exception e) {
			throw new BaseException(e.getMessage(), e);
		}
	}
	
	/**
	 * Converts dialog JSON into a CustomQuery: displayfield becomes the result field, pageSize is
	 * fixed at 10, and needPage is copied when present.
	 */
	private CustomQuery queryByDialog(String json) throws Exception {
		CustomQuery customQuery = null;
		ObjectNode node = (ObjectNode)JsonUtil.toJsonNode(json);
		String conditionfield = node.get("conditionfield").toString();
		String resultfield = node.get("displayfield").toString();
		String sortfield = node.get("sortfield").toString();
		String header = JsonUtil.getString(node, "header");
		node.remove("conditionfield");
		node.remove("resultfield");
		node.remove("sortfield");
		customQuery = JsonUtil.toBean(node, CustomQuery.class);
		customQuery.setConditionfield(conditionfield);
		customQuery.setResultfield(resultfield);
		customQuery.setSortfield(sortfield);
		if (BeanUtils.isNotEmpty(node.get("needPage"))) {
			customQuery.setNeedPage(node.get("needPage").asInt());
		}
		if (StringUtil.isNotEmpty(header)) {
			customQuery.setHeader(header);
		}
		customQuery.setPageSize(10);
		return customQuery;
	}


	/**
	 * Binds request JSON to a CustomQuery, keeping the three field lists as raw JSON text; header
	 * is set only when it is non-empty.
	 */
	private CustomQuery getCustomQuery(String json) throws Exception {
		CustomQuery customQuery = null;
		ObjectNode node = (ObjectNode)JsonUtil.toJsonNode(json);
		String conditionfield = node.get("conditionfield").toString();
		String resultfield = node.get("resultfield").toString();
		String sortfield = node.get("sortfield").toString();
		String header = JsonUtil.getString(node, "header");
		node.remove("conditionfield");
		node.remove("resultfield");
		node.remove("sortfield");
		customQuery = JsonUtil.toBean(node, CustomQuery.class);
		customQuery.setConditionfield(conditionfield);
		customQuery.setResultfield(resultfield);
		customQuery.setSortfield(sortfield);
		if (StringUtil.isNotEmpty(header)) {
			customQuery.setHeader(header);
		}
		return customQuery;
	}

	/**
	 * Hands each stored record whose alias matches an incoming one to the consumer; non-matches
	 * are ignored.
	 */
	@Override
	public void importCheck(List<CustomQuery> customQueries, Consumer<CustomQuery> existConsumer) {
		for (CustomQuery customQuery : customQueries) {
			CustomQuery byAlias = this.getByAlias(customQuery.getAlias());
			if (byAlias != null) {
				existConsumer.accept(byAlias);
			}
		}
	}

	@Override
	public List<String> importData(List<CustomQuery> customQueries, String status, String typeId, boolean ignoreRight) throws IOException {
		Map<String, Boolean> rightMap = new HashMap<>();
		// 无权限名单
		List<String> noRightNames = new ArrayList<>();
		if ("cover".equals(status)) {
			// Edit rights are loaded only in cover mode. In any other mode the map stays empty.
			rightMap = CustomUtil.getRightMapByModel(getCurrentModelClass(), ResourceModelType.CUSTOM_QUERY, ResourcesRightType.EDIT);
		}
		ObjectNode sysTypeNode = portalFeignService.getSysTypeById(typeId);
		String typeName = sysTypeNode.get("name").asText("");
		for (CustomQuery customQuery : customQueries) {
			customQuery.setTypeId(typeId);
			customQuery.setTypeName(typeName);
			CustomQuery byAlias = this.getByAlias(customQuery.getAlias());
			// New aliases are always inserted with a fresh id.
			if (BeanUtils.isEmpty(byAlias)) {
				customQuery.setId(UniqueIdUtil.getSuid());
				this.baseMapper.insert(customQuery);
			} else {
				// An existing alias is overwritten only in cover mode or when ignoreRight is set,
				// and only if checkRight allows it. Otherwise it is left unchanged, and its name
				// is reported only when the rights check fails.
				if ("cover".equals(status) || ignoreRight) {
					if(CustomUtil.checkRight(rightMap, customQuery.getAlias())) {
						customQuery.setId(byAlias.getId());
						this.baseMapper.updateById(customQuery);
					}else {
						noRightNames.add(customQuery.getName());
					}
				}
			}
		}
		return noRightNames;
	}
	@Override
	public JsonNode doQueryByRest(RestfulQueryParam queryParam) throws Exception {
		// An unrecognized method name resolves to null and fails the assertion.
		HttpMethod httpMethod = HttpMethod.resolve(queryParam.getMethod().toUpperCase());
		Assert.notNull(httpMethod, "请求方法不合法，请检查");
		this.parseRequestUrl(queryParam);
		RestTemplate httpsTemplate = (RestTemplate) AppUtil.getBean("httpsTemplate");
		if (httpsTemplate == null) {
			throw new BaseException("找不到http客户端");
		}
        // 构造请求
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.setContentType(MediaType.APPLICATION_JSON);
		// The bearer token comes from HttpUtil.getToken. Configured headers are added afterwards
		// as extra values.
		httpHeaders.setBearerAuth(HttpUtil.getToken());
		httpHeaders.setAccept(Collections.singletonList(MediaType.ALL));
		this.handlerHeaders(httpHeaders, queryParam.getHeaders());
		HttpEntity httpEntity;
		// A non-null data object is serialized to a JSON string body; otherwise the request has no
		// body.
		if (Objects.nonNull(queryParam.getData())) {
			httpEntity = new HttpEntity(JsonUtil.toJsonString(queryParam.getData()),httpHeaders);
		} else {
			httpEntity = new HttpEntity(httpHeaders);
		}
        // 发送请求
		ResponseEntity<String> responseEntity = httpsTemplate.exchange(URI.create(queryParam.getUrl()), httpMethod, httpEntity, String.class);
        // 状态错误，返回错误信息
		if (!HttpStatus.OK.equals(responseEntity.getStatusCode())) {
			logger.error("queryParam参数：{}", JsonUtil.toJson(queryParam));
			logger.error("请求失败，失败状态为：{}", responseEntity.getStatusCodeValue());
			logger.error("请求失败，返回结果：{}", responseEntity.getBody());
			throw new BaseException("请求接口失败，原因为：" + responseEntity.getBody());
		}
		if (responseEntity.getBody() == null) {
			return null;
		}
		return JsonUtil.toJsonNode(responseEntity.getBody());
	}

	@Override
	public void exportQueryByRest(RestfulQueryParam queryParam, HttpServletResponse response) throws Exception {
		// listKey is a dotted path to the array to export, e.g. "data.rows".
		JsonNode jsonNode = doQueryByRest(queryParam);
        String[] path = queryParam.getListKey().split("\\.");
        ArrayNode data = null;
        for (int i = 0; i < path.length && jsonNode != null; i++) {
            if (i == path.length - 1) {
                // On an object node, withArray creates an empty array when the last segment is
                // missing, so the export is empty instead of failing. The assertion catches only a
                // missing middle segment.
                data = jsonNode.withArray(path[i]);
            } else {
                jsonNode = jsonNode.get(path[i]);
            }
        }
        List list = new ArrayList<>();
        Assert.notNull(data, "返回结果中没有列表：" + queryParam.getListKey());
        for (JsonNode datum : data) {
            list.add(JsonUtil.toMap(JsonUtil.toJson(datum)));
        }
        // A LinkedHashMap keeps the export columns in the order of exportFields, with comments as
        // headers.
        Map<String, String> exportMap = new LinkedHashMap<>();
        for (CustomDialogDisplayFieldVo exportField : queryParam.getExportFields()) {
            exportMap.put(exportField.getField(),exportField.getComment());
        }
        HSSFWorkbook exportFile = ExcelUtil.exportExcel("数据导出",list.size(),exportMap,list);
        ExcelUtil.downloadExcel(exportFile,"数据导出",response);
	}

	/**
	 * 处理请求头
	 * @param httpHeaders 请求头
	 * @param header 参数，可以是Map类型，或者是String类型
	 * @throws IOException 转换JSON异常
	 */
	private void handlerHeaders(HttpHeaders httpHeaders, Object header) throws IOException {
		// Values other than a Map or a String leave headers null, and nothing is added.
		Map<String,String> headers = null;
        // 获取请求头
		if (header instanceof Map) {
			headers = (Map<String, String>) header;
		} else if (header instanceof String) {
			String headerStr = (String) header;
			if (StringUtil.isEmpty(headerStr)) {
				return;
			}
            headers =  JsonUtil.toMap(headerStr);
		}
		if (headers == null) {
            return;
        }
        // add appends a value, so a configured Content-Type or Accept sits beside the one already
        // set rather than replacing it.
        headers.forEach(httpHeaders::add);
	}

	/**
	 * 解析请求路径，替换传递的参数
	 * @param queryParam 请求参数
	 */
	private void parseRequestUrl(RestfulQueryParam queryParam) {
        // 路径参数列表
		List<RequestParam> params = queryParam.getParams();
        String url = queryParam.getUrl();
		// With no URL or no parameters, the URL is left unchanged.
		if(BeanUtils.isEmpty(url) || BeanUtils.isEmpty(params)) return;
		// 路径变量，name值为解析出来的key
		Map<String, Object> pathInputMap = params.stream().filter(item -> StringUtil.isNotEmpty(item.getKey()))
				.filter(item -> RequestParam.PATH_INPUT.equals(item.getParamType())).collect(Collectors.toMap(RequestParam::getKey, RequestParam::getValue,
						(oldValue, newValue) -> oldValue));
		// url拼接参数
        if (BeanUtils.isNotEmpty(params)) {
            // When path variables exist, the key=value pairs already in the query string are
            // merged in and win over same-named parameters. Example: /u/{id}?id=7 with id 3 gives
            // /u/7?id=7.
            if (BeanUtils.isNotEmpty(pathInputMap)) {
				String suffixParam = url.substring(url.indexOf("?") + 1);
				for (String suffix : suffixParam.split("&")) {
					int indexOf = suffix.indexOf("=");
					if(indexOf != -1){
						String key = suffix.substring(0,indexOf);
						String value = suffix.substring(indexOf+1);
						pathInputMap.put(key,value);
					}
				}
			}
        	// 路径参数处理
			url = this.parsePathParam(pathInputMap, url, "preview".equals(queryParam.getUse()));
        }
		// Query parameters are the PARAM_INPUT entries, plus untyped entries when the method is
		// GET; duplicate keys keep the first value.
		Map<String, Object> urlParam = params.stream().filter(item -> StringUtil.isNotEmpty(item.getKey()))
				.filter(item -> (item.getParamType() == null && Method.GET.name().equals(queryParam.getMethod())) || RequestParam.PARAM_INPUT.equals(item.getParamType())).collect(Collectors.toMap(RequestParam::getKey, RequestParam::getValue,
						(oldValue, newValue) -> oldValue));
		if (BeanUtils.isNotEmpty(urlParam)) {
            url = this.appendUrlParam(urlParam, url);
        }
		queryParam.setUrl(url);
	}

	/**
	 * url拼接参数
	 * @param urlParam 参数列表
	 * @param requestUrl 请求url
	 * @return 新的请求地址
	 */
	private String appendUrlParam(Map<String, Object> urlParam, String requestUrl) {
        // Example: /list?a=1 with {b:2} gives /list?a=1&b=2, using hutool's toParams for the new
        // pairs.
        StringBuilder req = new StringBuilder();
		if (CollectionUtil.isNotEmpty(urlParam)) {
			// url拼接参数
            String[] urls = requestUrl.split("\\?");
            req.append(urls[0]);
            req.append("?");
            req.append(urls.length > 1 ? urls[1] + "&" : "").append(cn.hutool.http.HttpUtil.toParams(urlParam));
        } else {
            req.append(requestUrl);
        }
        return req.toString();
	}

	/**
	 * 处理url中的路径变量为实际的值
	 * @param params 参数
	 * @param requestUrl 请求地址
	 * @param showError 参数为空时是否抛出异常
	 * @return 新的请求地址
	 */
	private String parsePathParam(Map<String, Object> params, String requestUrl, boolean showError) {
		// Replaces each {key} with its value. An absent or null key becomes an empty string, so
		// /u/{id}/x becomes /u//x. An empty value throws when showError is set, and otherwise
		// leaves the key name itself.
		Pattern varsPattern = Pattern.compile("\\{[^\\}]*\\}");
		Matcher matcher = varsPattern.matcher(requestUrl);
		while (matcher.find()) {
			String replace = matcher.group(0);
			String key = replace.substring(1, replace.length()-1);
			String newValue = "";
			if (StringUtil.isNotEmpty(key) && params.get(key) != null) {
				if(BeanUtils.isEmpty(params.get(key))) {
					if (showError) {
						throw new BaseException("路径参数为空，请检查配置");
					}
				    newValue = key;  
				} else {
					newValue = String.valueOf(params.get(key));
				}
			}
			// replace swaps every occurrence, and the matcher keeps scanning the original URL, so
			// a repeated {key} is handled on its first match.
			requestUrl = requestUrl.replace(replace, newValue);
		}
		return requestUrl;
	}

}

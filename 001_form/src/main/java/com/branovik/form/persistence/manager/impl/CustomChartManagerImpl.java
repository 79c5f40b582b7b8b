/*
 * Stores and serves chart definitions, and produces chart data, exports charts to XML and imports
 * them back. Data calls branch on the chart's type. Type 2 hands the filter to a custom query
 * through an API, a data source or a REST call. Other types build SQL from a table name or a
 * templated statement and return rows whose keys are upper-cased. Import is two steps: a check
 * unzips the upload and lists aliases that already exist, then caches the XML under a generated
 * id. A later call reads that cached XML back by its id and imports it with overwrite.
 */
package com.branovik.form.persistence.manager.impl;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.ExpressionUtil;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JAXBUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.form.enums.SmartChartCountType;
import com.branovik.form.model.CustomChart;
import com.branovik.form.model.CustomChartList;
import com.branovik.form.model.CustomQuery;
import com.branovik.form.persistence.dao.CustomChartDao;
import com.branovik.form.persistence.manager.CustomChartManager;
import com.branovik.form.persistence.manager.CustomQueryManager;
import com.branovik.table.datasource.DataSourceUtil;
import com.branovik.table.meta.impl.BaseTableMeta;
import com.branovik.table.model.Column;
import com.branovik.table.model.Table;
import com.branovik.table.model.impl.DefaultColumn;
import com.branovik.table.model.impl.DefaultTable;
import com.branovik.table.util.MetaDataUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 *
 * <pre>
 *  图表规则定义 处理实现类
 * </pre>
 *
 */
@Service("customChartManager")
public class CustomChartManagerImpl extends BaseManagerImpl<CustomChartDao, CustomChart> implements CustomChartManager {

    private static Pattern pattern = Pattern.compile("(\\$\\{[^\\}]+})");

	@Resource
	CommonManager commonManager;
	@Resource
	DatabaseContext databaseContext;
	/**
	 * Used for API-backed custom queries and to keep the portal's module record in step when an
	 * existing chart is saved.
	 */
	@Resource
	PortalFeignService portalFeignService;
	@Resource
	CustomQueryManager customQueryManager;

	@Override
	public CustomChart get(Serializable id) {
		CustomChart customChart = super.get(id);
		if (BeanUtils.isEmpty(customChart)) {
			QueryFilter<CustomChart> queryFilter = QueryFilter.build();
			queryFilter.addFilter("ALIAS_", id, QueryOP.EQUAL);
			PageList<CustomChart> query = query(queryFilter);
			if (query.getRows().size() > 0) {
				customChart = query.getRows().get(0);
			}
		}
		return customChart;  // 自定义别名为主键数据
	}

	@Override
	public Object getListData(CustomChart customChart, QueryFilter<?> filter, String dbType,String countField,String countType,String calcField) throws Exception {

		// Type 2 charts carry no SQL of their own; their data comes from the custom query named by
		// the chart's custom query alias, which must exist or the assertion fails.
		if (2 == customChart.getType().shortValue()) {
			String customQueryAlias = customChart.getCustomQueryAlias();
			CustomQuery customQuery = customQueryManager.getByAlias(customQueryAlias);
			Assert.isTrue(BeanUtils.isNotEmpty(customQuery), "当前配置有问题,请检查相关配置！");
			Object data = null;

			ArrayNode arrayNode = JsonUtil.createArrayNode();
			// Each filter condition becomes a JSON object with key, value, operator and an "or"
			// relation, which is the condition format the API and data-source queries take; every
			// condition value must be non-null because toString is called on it.
			if (BeanUtils.isNotEmpty(filter) && BeanUtils.isNotEmpty(filter.getQuerys())) {
				List<QueryField> querys = filter.getQuerys();
				for (QueryField query : querys) {
					ObjectNode node = JsonUtil.createObjectNode();
					node.put("value", query.getValue().toString());
					node.put("key", query.getProperty());
					node.put("relation", "or");
					// 匹配方式
					node.put("condition", query.getOperation().value());
					arrayNode.add(node);
				}
			}



			// api 方式
			if ("selectedApi".equals(customQuery.getDsType())) {

				data = portalFeignService.executeIntefaceJob(customQuery.getApiAlias(), null, null ,JsonUtil.toJson(arrayNode) );
			}

			// 动态数据源
			if ("dataSource".equals(customQuery.getDsType())) {

				data = customQueryManager.doQuery(Optional.of(customQueryAlias), Optional.of(JsonUtil.toJson(arrayNode)), Optional.of(1));

			}
			// restful 方式
			if ("restful".equals(customQuery.getDsType())) {
				data = customQueryManager.getCustomQueryRestful(customQuery, filter);
			}

			if (data == null) {
				return new PageList<>();
			}
			return data;
		} else {
			// Filter values are captured before clearQueryFilter runs, so template placeholders in
			// the custom SQL still receive conditions that are then removed from the WHERE filter.
			Map<String, Object> vars = new HashMap<>();
			filter.getQuerys().forEach(queryField -> {
				vars.put(queryField.getProperty(), queryField.getValue());
			});
			clearQueryFilter(customChart, filter);

			// On MySQL, sort columns are wrapped in backticks; getSmartListData skips
			// already-quoted names, so the call at the end of this branch does not quote them
			// twice.
			if ("mysql".equals(dbType)) {
				filter.getSorter().forEach(fieldSort -> {
					fieldSort.setProperty("`" + fieldSort.getProperty() + "`");
				});
			}

			// A non-zero count type switches to aggregate mode, which returns a map holding both
			// the raw list and the aggregated rows instead of a single page.
			if(customChart.getChartCountType() != null && customChart.getChartCountType() != 0) {
				String sql;
				if (customChart.getIsTable().shortValue() == 2) {
					sql = ExpressionUtil.format(customChart.getDiySql(), vars);
				} else {
					sql = "select * from " + customChart.getObjName();
				}
				// The SQL is parenthesised so the mapper can use it as a subquery, e.g. "select *
				// from orders" is passed on as "(select * from orders)".
				sql = "("+ sql +")";
				Class<CustomChart> currentModelClass = currentModelClass();
				IPage<Map<String,Object>> result;
				// COUNT needs only the count field; any other count type also passes calcField so
				// the mapper can apply that calculation; both run as one unpaged page.
				if (SmartChartCountType.COUNT.value().equals(countType)) {
					result = baseMapper.getSmartCountData(convert2IPage(new PageBean(1, PageBean.NO_PAGE)),sql,countField,countType,convert2Wrapper(filter,currentModelClass));
				}else {
					result = baseMapper.calcSmartCountData(convert2IPage(new PageBean(1, PageBean.NO_PAGE)),sql,countField,calcField,countType,convert2Wrapper(filter,currentModelClass));
				}
				Object listData = getSmartListData(customChart,filter,dbType,vars);
				Object countData = pageListAttributeToUpperCase(new PageList<>(result));
				Map<String,Object> resultMap = new HashMap<>();
				resultMap.put("listData",listData);
				resultMap.put("countData",countData);
				return resultMap;
			}else {
				String sql;
				if (customChart.getIsTable().shortValue() == 2) {
					// Custom SQL is wrapped in an outer select aliased t so commonManager can add
					// the filter's conditions and sorting to the outer query without editing the
					// user's statement.
					sql = String.format("select * from ( %s ) t", ExpressionUtil.format(customChart.getDiySql(), vars));
				} else {
					sql = "select * from " + customChart.getObjName();
				}

				// 执行查询
				PageList query = commonManager.query(sql, filter);

				// 属性转换成大写
				return pageListAttributeToUpperCase(query);
			}
		}
	}



	/**
	 * Reads the chart's condition field JSON, which must be an array, and drops every filter
	 * condition whose field has useScope 2 (default 1), so those values reach only the SQL
	 * template and never the generated WHERE clause.
	 */
	private void clearQueryFilter(CustomChart customChart, QueryFilter<?> filter) throws IOException {
		String conditionfield = customChart.getConditionfield();

		// 获取条件字段
		ArrayNode conditionFields = (ArrayNode) JsonUtil.toJsonNode(conditionfield);
		for (JsonNode conditionField : conditionFields) {
			int useScope = JsonUtil.getInt(conditionField, "useScope",1);
			if (useScope == 2) {
				String field = JsonUtil.getString(conditionField, "field");
				filter.getQuerys().removeIf(queryField -> {
					return queryField.getProperty().equals(field);
				});
			}
		}
	}

	@Override
	public PageList getSmartListData(CustomChart customChart, QueryFilter<?> filter, String dbType, Map<String, Object> vars) throws Exception {
		if ("mysql".equals(dbType)) {
			filter.getSorter().forEach(fieldSort -> {
				if (!fieldSort.getProperty().startsWith("`")) {
					fieldSort.setProperty("`" + fieldSort.getProperty() + "`");
				}
			});
		}
		PageList result = new PageList();
		if (1 != customChart.getType().shortValue() || customChart.getChartCountType() != 1) {
			return result;
		}
		String sql;
		if (customChart.getIsTable().shortValue() == 2) {
			sql = ExpressionUtil.format(customChart.getDiySql(), vars);
		} else {
			sql = "select * from " + customChart.getObjName();
		}
		sql = "("+ sql +")";
		Class<CustomChart> currentModelClass = currentModelClass();
		IPage<Map<String,Object>> resultPage;
		resultPage = baseMapper.getSmartListData(convert2IPage(filter.getPageBean()),sql,convert2Wrapper(filter,currentModelClass));
		return pageListAttributeToUpperCase(new PageList<>(resultPage));
	}


	/**
	 * Replaces each non-null row map in place with a new map whose keys are upper-cased, e.g.
	 * {name: "a"} becomes {NAME: "a"}; keys that differ only by case collapse into one, and which
	 * value survives depends on the row map's iteration order.
	 */
	private PageList pageListAttributeToUpperCase(PageList pageList) {
		for (int i = 0; i < pageList.getRows().size(); i++) {
			Map<String, Object> row = (Map<String, Object>) pageList.getRows().get(i);
			if (row != null) {
				Map<String, Object> upperCaseRow = new HashMap<>();
				for (String key : row.keySet()) {

					upperCaseRow.put(key.toUpperCase(), row.get(key));

				}

				pageList.getRows().set(i, upperCaseRow);
			}
		}

		return pageList;
	}

	@Override
	public CustomChart getChartByAlias(String alias) {
		return baseMapper.getChartByAlias(alias);
	}

	@Override
	public boolean listChartByAlias(String alias) {
		List<CustomChart> customCharts = baseMapper.listChartByAlias(alias);
		if (customCharts.size() > 1) {
			return false;
		}
		return true;
	}

	@Override
	public Map<String, String> exportData(List<String> ids) throws Exception {
		Map<String, String> map = new HashMap<>();
		CustomChartList customChartList = new CustomChartList();
		for (String id : ids) {
			CustomChart customChart = get(id);
			if (BeanUtils.isEmpty(customChart)) {
				throw new BaseException("不存在id为[" + id + "]的图表");
			}
			customChartList.addCustomChart(customChart);
		}
		try {
			String xml = JAXBUtil.marshall(customChartList, CustomChartList.class);
			map.put("customCharts.form.xml", xml);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("导出失败！" + e.getMessage(), e);
		}
		return map;
	}

	@Transactional(rollbackFor = Exception.class)
	public void importData(String xml) throws Exception {
		Assert.isTrue(StringUtil.isNotEmpty(xml), "导入的xml文件没有内容");
		CustomChartList list = JAXBUtil.unmarshall(xml, CustomChartList.class);
		importData(list, true);

	}

	/**
	 * <pre>
	 * 对导入的数据进行验证
	 * 别名已存在的图表记录到提示信息中
	 * </pre>
	 *
	 * @param xml
	 */
	public void importDataCheck(String xml) throws Exception {
		Assert.isTrue(StringUtil.isNotEmpty(xml), "导入的xml文件没有内容");
		CustomChartList list = JAXBUtil.unmarshall(xml, CustomChartList.class);
		List<CustomChart> customChartList = list.getCustomChartList();
		Assert.isTrue(customChartList.size() != 0, "导入数据图表内容无效");
		for (CustomChart customChart : customChartList) {
			LambdaQueryWrapper<CustomChart> wrapper = Wrappers.<CustomChart>lambdaQuery().eq(CustomChart::getAlias, customChart.getAlias());
			List<CustomChart> existCustomChartList = baseMapper.selectList(wrapper);
			if (existCustomChartList != null && !existCustomChartList.isEmpty()) {
				ThreadMsgUtil.addMapMsg2("customChartsSkipped", String.format("<div style='margin-left:12px; margin-top:6px;'>%s [%s]</div>", customChart.getName() + "", customChart.getAlias() + ""));
			}
		}
	}

	@Override
	public CommonResult<String> importDataCheck(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		String unZipFilePath = null;

		MultipartFile file = request.getFile("file");
		if (file == null || file.isEmpty()) {
			return new CommonResult<>(false, "导入内容为空");
		}
		try {
			String rootRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZip").toString();
			FileUtil.createFolder(rootRealPath, true);
			ZipUtil.unZipFile(file, rootRealPath);
			String name = new File(file.getOriginalFilename()).getName();

			String fileDir = StringUtil.substringBeforeLast(name, ".");
			unZipFilePath = Paths.get(rootRealPath, fileDir).toString();
			String xml = FileUtil.readFile(Paths.get(unZipFilePath, "customCharts.form.xml").toString());

			importDataCheck(xml);
			LinkedHashSet<String> customChartsSkipped = ThreadMsgUtil.getMapMsg2("customChartsSkipped");
			if (BeanUtils.isNotEmpty(customChartsSkipped)) {
				StringBuilder sb = new StringBuilder();
				sb.append("<div style='font-weight:bold;'>以下数据图表重复，是否覆盖更新：</div>");
				String msg = String.format("%s", String.join("", customChartsSkipped));
				sb.append(msg);
				String cacheFileId = UniqueIdUtil.getSuid();
				// When duplicates exist nothing is imported; the XML is cached for an hour under
				// the returned id so the user can confirm overwriting through importData(Optional)
				// later. Going through the bean rather than this lets the cache annotations take
				// effect.
				AppUtil.getBean(this.getClass()).putImportFileInCache(cacheFileId, xml);
				return new CommonResult<>(false, sb.toString(), cacheFileId);
			}

			// The import goes through the bean for the same reason, so its transaction annotation
			// is applied.
			AppUtil.getBean(this.getClass()).importData(xml);
			return new CommonResult<>(true, "导入成功!");
		} finally {
			if (StringUtil.isNotEmpty(unZipFilePath)) {
				File formDir = new File(unZipFilePath);
				if (formDir.exists()) {
					FileUtil.deleteDir(formDir);
				}
			}
		}
	}

	@Override
	public List<ImportCheckResult> importCheck(CustomChartList list) {
		List<ImportCheckResult> results = new ArrayList<>();
		for (CustomChart customChart : list.getCustomChartList()) {
			CustomChart chartByAlias = getChartByAlias(customChart.getAlias());
			if (BeanUtils.isNotEmpty(chartByAlias)) {
				results.add(new ImportCheckResult(true, "图表", customChart.getName()));
			}
		}
		return results;
	}

	@Override
	@CachePut(value = "eip:custom_chart:importFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
	public String putImportFileInCache(String fileId, String fileJson) {
		return fileJson;
	}

	@Override
	@Cacheable(value = "eip:custom_chart:importFile", key = "#fileId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.HOURS))
	public String getImportFileFromCache(String fileId) {
		return null;
	}

	@Override
	@CacheEvict(value = "eip:custom_chart:importFile", key = "#fileId")
	public void delImportFileFromCache(String fileId) {
	}


	@Override
	public ObjectNode getTable(ObjectNode params) {
		final String dsalias = params.get("dsalias").asText();
		String isTable = params.get("isTable").asText();
		final ObjectNode result = JsonUtil.getMapper().createObjectNode();
		databaseContext.switchDS(dsalias, () -> {
			Table table = null;

			if ("1".equals(isTable)) {
				String objName = params.get("objName").asText();
				BaseTableMeta baseTableMeta = MetaDataUtil.getBaseTableMetaAfterSetDT(databaseContext.getDbTypeByAlias(dsalias));
				try {
					table = baseTableMeta.getTableByName(objName);
				} catch (Exception e) {
					throw new BaseException("找不到名为" + objName + "的物理表，可能已经被删除");
				}
			} else {
				String diySql = params.get("diySql").asText();
				table = this.initMetafield(dsalias, diySql);
			}

			try {
				return	result.set("table", JsonUtil.toJsonNode(table));
			} catch (Exception e) {
				throw new BaseException(e.getMessage(),e);
			}

		}, e -> {
			throw new BaseException(e.getMessage(),e);
		});


		return result;
	}


	@Override
	public CommonResult<String> saveCustomChart(CustomChart customChart) throws Exception {
		CustomChart chartByAlias = getChartByAlias(customChart.getAlias());
		String msg = "添加自定义对图表成功";
		if (StringUtil.isEmpty(customChart.getId())) {
			if (chartByAlias != null) {
				return new CommonResult<>(false, customChart.getAlias() + "该别名已存在，请更改！");
			}
			this.create(customChart);
		} else {
			if (chartByAlias != null && !chartByAlias.getId().equals(customChart.getId())) {
				return new CommonResult<>(false, customChart.getAlias() + "该别名已存在，请更改！");
			}

			// 更新自定义模块
			String customChartId = customChart.getId();
			// The portal's module record is updated before the local row; if the portal reports
			// failure, the local update is skipped.
			Boolean state = portalFeignService.updateSysModuleByCustomId(customChartId, (ObjectNode) JsonUtil.toJsonNode(customChart)).getState();
			if (!state) {
				return new CommonResult<>(false, "修改失败请重试！");
			}

			this.update(customChart);
			msg = "更新自定义对图表成功";
		}
		return new CommonResult<>(msg);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> importData(Optional<String> cacheFileId) throws Exception {
		CommonResult<String> message = new CommonResult<>("导入成功");
		String cacheFile = cacheFileId.orElse("");
		String fileStr = AppUtil.getBean(this.getClass()).getImportFileFromCache(cacheFile);
		if (StringUtil.isEmpty(fileStr)) {
			return new CommonResult<>(false, "导入的文件已经过期，请重新导入。");
		}
		importData(fileStr);
		AppUtil.getBean(this.getClass()).delImportFileFromCache(cacheFileId.orElse(""));
		return message;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<Map<String, String>> importData(CustomChartList list, boolean isCover) {

		List<CustomChart> customChartList = list.getCustomChartList();
		Assert.isTrue(customChartList.size() != 0, "导入数据图表内容无效");
		for (CustomChart customChart : customChartList) {
			this.importData(customChart, isCover);
		}

		List<String> alias = customChartList.stream().map(CustomChart::getAlias).collect(Collectors.toList());
		Map<String, String> map = this.list(Wrappers.<CustomChart>lambdaQuery().in(CustomChart::getAlias, alias)).stream()
				.collect(Collectors.toMap(CustomChart::getAlias, CustomChart::getId, (k1, k2) -> k1));
		return new CommonResult(true, "导入成功", map);
	}

	private void importData(CustomChart customChart) {
		this.importData(customChart, true);
	}

	/**
	 * Type 1 charts are checked against their data source before saving: the named table must
	 * exist, or the custom SQL must pass checkSql. A missing isTable counts as 1. Any failure
	 * aborts the import, and the surrounding transaction undoes charts already saved in the same
	 * call.
	 */
	private void importData(CustomChart customChart, boolean isCover) {
		boolean existOldChart = false;
		LambdaQueryWrapper<CustomChart> wrapper = Wrappers.<CustomChart>lambdaQuery().eq(CustomChart::getAlias, customChart.getAlias());
		CustomChart oldCustomChart = baseMapper.selectOne(wrapper);
		if (BeanUtils.isNotEmpty(oldCustomChart)) {
			existOldChart = true;
		}

		if (1 == customChart.getType().shortValue()) {
			databaseContext.switchDS(customChart.getDsalias(), (dResult) -> {

				short isTable = customChart.getIsTable() != null ? customChart.getIsTable().shortValue() : (short) 1;

				if (isTable == 1) {
					try {
						BaseTableMeta baseTableMeta = MetaDataUtil.getBaseTableMetaAfterSetDT(dResult.getDbType());
						baseTableMeta.getTableByName(customChart.getObjName());
					} catch (Exception e) {
						throw new BaseException(String.format("数据源: %s 中的数据表: %s 不存在!", customChart.getDsalias() + "", customChart.getObjName() + ""));
					}
				} else {
					this.checkSql(customChart.getDiySql());
				}
				return null;
			}, e -> {
				throw new BaseException(ResponseErrorEnums.DATABASE_ERROR, e.getMessage(), e);
			});
		}


		if (existOldChart) {
			if (isCover) {
				// Updates the stored row matched by alias, so the incoming id is ignored; when
				// isCover is false the existing chart is left untouched but still listed as saved
				// below.
				this.update(customChart, wrapper);
			}
		} else {
			// 生成唯一ID
			String id = UniqueIdUtil.getSuid();
			customChart.setId(id);

			this.create(customChart);
		}
		ThreadMsgUtil.addMapMsg2("customChartsSaved", String.format("<div style='margin-left:12px; margin-top:6px;'>%s [%s]</div>", customChart.getName() + "", customChart.getAlias() + ""));

	}

	/**
	 * Rejects statements flagged by the injection check, then validates by actually executing the
	 * SQL through the JdbcTemplate bean; exception messages containing "bad SQL grammar" are
	 * reported as syntax errors and anything else as a general validation failure.
	 */
	private void checkSql(String sql) {
		if (SQLUtil.containsSqlInjection(sql)) {
			throw new BaseException("SQL语句含有非法注入！");
		}
		JdbcTemplate jdbcTemplate = null;
		try {
			jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
			jdbcTemplate.execute(sql);
		} catch (Exception e) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("bad SQL grammar")) {
				throw new BaseException(ResponseErrorEnums.DATABASE_ERROR, "SQL语句存在语法错误！", e);
			}

			throw new BaseException("SQL验证失败: " + e.getMessage(), e);
		}
	}

	/**
	 * 通过构造SQL获取Field列表
	 *
	 * @param DsName
	 * @param sql
	 * @return
	 */
	private Table initMetafield(String DsName, String sql) {
		List<Column> list = new ArrayList<Column>();
		DefaultTable table = new DefaultTable();
		JdbcTemplate jdbcTemplate = null;
		try {
			jdbcTemplate = DataSourceUtil.getJdbcTempByDsAlias(DsName);
		} catch (Exception e) {
			throw new RuntimeException(e.getCause());
		}

		if (SQLUtil.containsSqlInjection(sql)) {
			throw new BaseException("SQL语句含有非法注入！");
		}
		SqlRowSet srs = jdbcTemplate.queryForRowSet(sql);
		SqlRowSetMetaData srsmd = srs.getMetaData();
		// Result-set metadata columns are numbered from 1, so the loop runs from 1 through the
		// column count inclusive.
		for (int i = 1; i < srsmd.getColumnCount() + 1; i++) {
			String columnName = srsmd.getColumnName(i).toUpperCase();
			String columnTypeName = srsmd.getColumnTypeName(i);
			Column field = new DefaultColumn();
			field.setFieldName(columnName);
			field.setComment(columnName);
			field.setColumnType(simplifyDataType(columnTypeName));
			list.add(field);
		}
		table.setColumnList(list);
		return table;
	}

	/**
	 * 精简数据类型
	 *
	 * @param type
	 * @return
	 */
	private String simplifyDataType(String type) {
		type = type.toLowerCase();
		String number = "int";
		String date = "date";
		String text = "text";
		String varchar = "varchar";

		if (type.contains(varchar)) {
			return "varchar";
		}
		if (type.contains(text)) {
			return "varchar";
		}
		if (type.contains(date)) {
			return "date";
		}
		if (type.contains(number)) {
			return "number";
		}
		return type;
	}
}

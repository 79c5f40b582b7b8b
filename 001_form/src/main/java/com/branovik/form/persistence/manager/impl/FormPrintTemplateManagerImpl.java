/*
 * Stores print templates through MyBatis-Plus and drives printing, export and import for them.
 * Printing builds a JSON payload and passes it to the portal service, which returns the id of the
 * produced file. The payload holds the template file id and business data, which is either passed
 * in or produced by running the template's configured SQL against a named data source. Export
 * bundles template rows as XML together with their attachment bytes. Import unzips such a bundle,
 * holds it in a one-hour cache entry when aliases clash so the user can confirm, then upserts by
 * alias and re-uploads the attachments under new ids. The isMain flag, set by
 * saveFormPrintTemplate and setDefaultVersion, is what getMainFormPrintTemplate and
 * getMailPrintTemplates read back.
 */
package com.branovik.form.persistence.manager.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.ognl.Ognl;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.Dom4jUtil;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JAXBUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipFileUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.file.model.FileInfo;
import com.branovik.file.service.FileService;
import com.branovik.file.util.AppFileUtil;
import com.branovik.form.model.Form;
import com.branovik.form.model.FormPrintTemplate;
import com.branovik.form.model.FormWordPrintTemplateXml;
import com.branovik.form.model.FormWordPrintTemplateXmlList;
import com.branovik.form.param.FormPrintParam;
import com.branovik.form.param.FormPrintTemplateFileVo;
import com.branovik.form.persistence.dao.FormPrintTemplateDao;
import com.branovik.form.persistence.manager.FormDataTemplateManager;
import com.branovik.form.persistence.manager.FormManager;
import com.branovik.form.persistence.manager.FormMetaManager;
import com.branovik.form.persistence.manager.FormPrintTemplateManager;
import com.branovik.form.util.CustomUtil;
import com.branovik.table.datasource.DataSourceUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service("formPrintTemplateManager")
public class FormPrintTemplateManagerImpl extends BaseManagerImpl<FormPrintTemplateDao, FormPrintTemplate>
implements FormPrintTemplateManager {

	private Logger logger=LoggerFactory.getLogger(FormPrintTemplateManagerImpl.class);
	/**
	 * Used only by removeByIds to delete the form linked to a "form" type template.
	 */
	@Resource
	FormManager bpmFormManager;
	@Resource
	FormMetaManager formMetaManager;
	@Resource
	BoDefManager boDefManager;
	@Resource
	BpmRuntimeFeignService bpmRuntimeFeignService;
	/**
	 * Serves several roles here: it fetches file metadata and bytes for export and zipping, looks
	 * up system types on import, and receives the final print payload.
	 */
	@Resource
	PortalFeignService portalFeignService;
	/**
	 * Stores uploaded files: re-uploaded attachments on import and the zip built by uploadZipFile.
	 */
	@Resource
	FileService fileService;
	/**
	 * Supplies the per-record form data that formWordPrintBatch prints.
	 */
	@Resource
	FormDataTemplateManager dataTemplateManager;

	/**
	 * 是否需要设置默认版本
	 * <pre> 
	 *  如果已经存在，就默认为N。如果不存在就默认为Y
	 * </pre>
	 *
	 * @param formPrintTemplate
	 */
	@Override
	public void saveFormPrintTemplate(FormPrintTemplate formPrintTemplate){
		// All existing templates with the same form key and print type decide the flag. For
		// example, the first "word" template for a form becomes "Y" and every later one "N".
		List<FormPrintTemplate> list = baseMapper.selectList(Wrappers.<FormPrintTemplate>lambdaQuery()
				.eq(FormPrintTemplate::getFormKey, formPrintTemplate.getFormKey())
				.eq(FormPrintTemplate::getPrintType, formPrintTemplate.getPrintType()) );
		if(list.size()>0){
			formPrintTemplate.setIsMain("N");
		}
		else{
			formPrintTemplate.setIsMain("Y");
		}
		super.create(formPrintTemplate);
	}
	
/**
	 * 设置默认版本
	 * <pre> 
	 * 	1.设置所有的form的字段为N
	 *  2.将指定的更新为Y。
	 * </pre>
	 * @param formKey
	 * @param id
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setDefaultVersion(String formKey, String id,String printType) {
		// Clears the flag for every template of this form key and print type first. The second
		// update then marks only the chosen id, and the transaction rolls both back together on
		// failure.
		UpdateWrapper updateWrapper = Wrappers.update().set("is_main","N").eq("form_key_",formKey).eq("print_type_",printType);
		baseMapper.update(null,updateWrapper);
		// This update filters by form key and id only. The print type was already applied when
		// clearing.
		updateWrapper = Wrappers.update().set("is_main","Y").eq("form_key_",formKey).eq("id_",id);
		baseMapper.update(null,updateWrapper);
	}

	@Override
	public FormPrintTemplate getMainFormPrintTemplate(String formKey) {
		
		// The print type is fixed to "word" here. selectOne expects at most one matching row.
		return   baseMapper.selectOne(Wrappers.<FormPrintTemplate>lambdaQuery()
				.eq(FormPrintTemplate::getFormKey, formKey)
				.eq(FormPrintTemplate::getIsMain, "Y")  .eq(FormPrintTemplate::getPrintType, "word"));
	}

	@Override
	public List<FormPrintTemplate> getPrintTemplates(String formKey,String printType) {
		
		return baseMapper.selectList(Wrappers.<FormPrintTemplate>lambdaQuery().eq(FormPrintTemplate::getFormKey, formKey).eq(FormPrintTemplate::getPrintType, printType));
	}
	
	/**
	 * The body is empty on purpose. Calling this method only serves to trigger eviction of the
	 * cached form entry for the given key.
	 */
	@CacheEvict(value="eip:form:bpmForm", key="#formKey")
	protected void removeFromCache(String formKey) {	
	}
	
	@Override
	public void removeByIds(String... ids) {
		// Eviction is invoked on the container bean rather than on this, so the annotated method
		// is reached through the container-managed instance.
		FormPrintTemplateManagerImpl service = AppUtil.getBean(this.getClass());
		for (String id : ids) {
			FormPrintTemplate formPrintTemplate = get(id);
			// Only "form" templates own a linked form. That form is removed with its definition
			// metadata and BO links, and its cache entry is evicted before the template row itself
			// is removed.
			if("form".equals(formPrintTemplate.getPrintType())) {
				String formId = formPrintTemplate.getFormId();
				if(StringUtil.isNotEmpty(formId)) {
					Form bpmForm = (Form) bpmFormManager.get(formId);
					if (BeanUtils.isNotEmpty(bpmForm)) {
				        String formKey = bpmForm.getFormKey();
						bpmFormManager.remove(bpmForm.getId());
						String fromDefId = bpmForm.getDefId();
						formMetaManager.remove(fromDefId);
						formMetaManager.deleteBpmFormBo(fromDefId);
						service.removeFromCache(formKey);

			        }
				}
				
			}
			remove(id);
		}


	}

	@Override
	public FormPrintTemplate getMailPrintTemplates(String formKey, String printType) {

		return baseMapper.selectOne(Wrappers.<FormPrintTemplate>lambdaQuery()
				.eq(FormPrintTemplate::getIsMain, "Y")
				.eq(FormPrintTemplate::getFormKey, formKey)
				.eq(FormPrintTemplate::getPrintType, printType));
	}
	
	@Override
	public FormPrintTemplate getByAlias(String alias){
		LambdaQueryWrapper<FormPrintTemplate> wrapper = Wrappers.<FormPrintTemplate>lambdaQuery()
			.eq(FormPrintTemplate::getAlias, alias);
		return baseMapper.selectOne(wrapper);
	}

	@Override
	public List<FormPrintTemplate> getWordTemplatesByFormKey(String formKeys) throws IOException {
		List<FormPrintTemplate> list =new ArrayList<>();
		if(StringUtil.isNotEmpty(formKeys)) {
			// Accepts a comma-separated list such as "f1,f2". The keys are mapped to BO definition
			// ids and templates are loaded by those ids; if no ids resolve, the list stays empty.
			String[] formKeyArray = formKeys.split(",");
			List<String> boDefIds = boDefManager.getBoDefIdsByFormKey(Arrays.asList(formKeyArray));
			if(BeanUtils.isNotEmpty(boDefIds)) {
				list = baseMapper.getByBoDefIds(boDefIds);
			}
		}
		// Filtering by use right runs on every path, including the empty list.
		CustomUtil.filterHasNoUseRight(list);
		return list;
	}
	
	@Override
	public List<FormPrintTemplate> getByBoDefIds(List<String> boDefIds) {
		return baseMapper.getByBoDefIds(boDefIds);
	}


    /**
     * 导出
     */
    @Override
    public Map<String,Object> exportDef(List<String> list) throws Exception {

		// Maps each archive entry name to its content: the XML string under
		// "formPrintTemplates.form.xml", plus one InputStream per attachment keyed
		// "<fileId>.<extension>".
		Map<String, Object> map=new HashMap<String, Object>();
		
		FormWordPrintTemplateXmlList formWordPrintTemplateXmlList=new FormWordPrintTemplateXmlList();
		setFormWordPrintTemplateXml(list,formWordPrintTemplateXmlList,map);
        try {
			// Marshalling happens after setFormWordPrintTemplateXml has filled the list, so the
			// XML carries each template's fileInfo list alongside the attachment streams already
			// in the map.
			String xml = JAXBUtil.marshall(formWordPrintTemplateXmlList, FormWordPrintTemplateXmlList.class);
			map.put("formPrintTemplates.form.xml", xml);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("导出失败！"+e.getMessage(), e);
		}

		return map;
    }

	private void setFormWordPrintTemplateXml(List<String> list, FormWordPrintTemplateXmlList formWordPrintTemplateXmlList,Map<String, Object> map) {
		String folderPath = (FileUtil.getIoTmpdir()+"/attachFiles/tempFile/ht_formPrintTemplate_tempFile/").replace("/", File.separator);
		
		File folder = new File(folderPath);
		if(!folder.exists()){
			folder.mkdirs();
		}

		String fileJson;
		for(String id : list){
			FormPrintTemplate formPrintTemplate = baseMapper.selectById(id);
			//附件处理，将附件的文件转化成文件流
			fileJson = formPrintTemplate.getFileJson(); 
			if(StringUtil.isNotEmpty(fileJson)) {
				try {
					// fileJson is expected to be a JSON array of entries with an "id". Each id is
					// resolved through the portal for both metadata and bytes.
					ArrayNode fileInfos = (ArrayNode) JsonUtil.toJsonNode(fileJson);
					List<FileInfo> files = new ArrayList<>();
					for(JsonNode fileInfo : fileInfos) {
						ObjectNode objectNode = portalFeignService.fileGet(JsonUtil.getString(fileInfo, "id"));
						FileInfo file = JsonUtil.toBean(objectNode, FileInfo.class);
						byte[] bytes = portalFeignService.getFileBytesById(JsonUtil.getString(fileInfo, "id"));
						InputStream inputStream = new ByteArrayInputStream(bytes);
						// The key "<id>.<extension>" is the same name importDefinition later looks
						// for inside the extracted folder. For example, id "abc" with extension
						// "docx" becomes "abc.docx".
						map.put(file.getId()+"."+file.getExtensionName(), inputStream);
						files.add(file);
					}
					// The resolved FileInfo list travels inside the XML so that import can rebuild
					// the attachments from it.
					formPrintTemplate.setFileInfo(files);
				}catch(Exception e) {
					throw new BaseException("导出套打模板附件失败：" + e.getMessage(), e);
				}
			}
			FormWordPrintTemplateXml formWordPrintTemplateXml = new FormWordPrintTemplateXml();
			formWordPrintTemplateXml.setFormPrintTemplate(formPrintTemplate);
			formWordPrintTemplateXmlList.addFormWordPrintTemplateXml(formWordPrintTemplateXml);
		}
    }
    /**
     * 导入时将文件数据信息放置到缓存当中。
     */
    @Override
	@CachePut(value="eip:form:printtemplateImportFile",key="#fileId",firstCache=@FirstCache(expireTime=1, timeUnit=TimeUnit.HOURS))
	public String putImportFileInCache(String fileId,String fileJson){
		// Returning the argument lets the cache annotation store it under fileId for one hour.
		// importCheck uses this to park a pending import.
		return fileJson;
	}
    /**
     * 从缓存中根据key获取打印模板的文件信息。
     */
	@Override
	@Cacheable(value="eip:form:printtemplateImportFile",key="#fileId",firstCache=@FirstCache(expireTime=1, timeUnit=TimeUnit.HOURS))
	public String getImportFileFromCache(String fileId){
		// Returns null on a cache miss. On a hit the cached value is returned instead, which
		// importSave relies on to detect an expired import.
		return null;
	}
	/**
     * 当缓存中有该数据时，删除缓存数据
     */
	@Override
	@CacheEvict(value="eip:form:printtemplateImportFile",key="#fileId")
	public void delImportFileFromCache(String fileId){
	}

	@Override
	public CommonResult getLabelData(JsonNode jsonNode) {

		// Expects "dsName" and a "mainSqlList" array. Each element holds "mainSql" and a
		// "subSQList" whose items hold "sql".
		String dsName = jsonNode.get("dsName").asText();
		JsonNode mainSqlList = jsonNode.get("mainSqlList");
		JdbcTemplate jdbcTemplate = null;
		try {
			jdbcTemplate = DataSourceUtil.getJdbcTempByDsAlias(dsName);

		} catch (Exception e) {
			throw new RuntimeException(e.getCause());
		}

		// The request tree is mutated in place: each main node and sub item gains a "labelConfigs"
		// array of column descriptors, and the same tree is returned as the result value.
		for (int i=0;i < mainSqlList.size();i++){
			ObjectNode node = (ObjectNode) mainSqlList.get(i);
			String mainSql = node.get("mainSql").asText();
			ArrayNode mainArray = getSQl(mainSql, jdbcTemplate);
			JsonNode subSQList = node.get("subSQList");
			if (subSQList.size() > 0) {
				for (int j=0;j < subSQList.size();j++){
					ObjectNode item = (ObjectNode) subSQList.get(j);
					String sql = item.get("sql").asText();
					ArrayNode labelConfigs = getSQl(sql, jdbcTemplate);
					item.set("labelConfigs",labelConfigs);
				}
			}
			node.set("labelConfigs",mainArray);
		}
		return new CommonResult(true, "上传模板成功", jsonNode);
	}

	// 转义单引号，防止拼接到SQL字符串常量中的值破坏语句
	private static String escapeSqlValue(String value) {
		// Doubles each single quote so the value stays one string literal. For example, O'Neil
		// becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取字段数据
	 * @param formPrintTemplate
	 * @return
	 */
	private String getBoDataSQL(FormPrintTemplate formPrintTemplate, String instId) throws Exception {

		// Produces JSON of the form {templateAlias: {COLUMN: value, ..., subAlias: [ {COLUMN:
		// value}, ... ]}} from the template's mainSqlList configuration.
		if (StringUtil.isEmpty(formPrintTemplate.getMainSqlList())) {
			throw new BaseException("SQL配置不能为空！");
		}
		ObjectNode boDataNode = JsonUtil.createObjectNode();
		DatabaseContext databaseContext = AppUtil.getBean(DatabaseContext.class);
		CommonManager commonManager = AppUtil.getBean(CommonManager.class);
		String dsName = formPrintTemplate.getDataSource();
		JsonNode nodeMainSql = JsonUtil.toJsonNode(formPrintTemplate.getMainSqlList());
		if (!(nodeMainSql instanceof ArrayNode)) {
			throw new BaseException("SQL配置格式不正确！");
		}
		ArrayNode arrayMainSql = (ArrayNode) nodeMainSql;
		for (int i = 0; i < arrayMainSql.size(); i++) {
			ObjectNode nodeSQL = (ObjectNode) arrayMainSql.get(i);
			String mainSql = JsonUtil.getString(nodeSQL, "mainSql");
			String mainInstIdField = JsonUtil.getString(nodeSQL, "mainInstId");
			if (StringUtil.isEmpty(mainSql)) {
				throw new BaseException("主表SQL不能为空！");
			}
			// The instance filter is added only when both the column name and an instance id are
			// given. For example, mainInstId "INST_ID_" and instId "7" append " WHERE INST_ID_ =
			// '7'", or " AND ..." if Ognl.containsWhere finds a WHERE.
			if (StringUtil.isNotEmpty(mainInstIdField) && StringUtil.isNotEmpty(instId)) {
				if(Ognl.containsWhere(mainSql)) {
					mainSql += " AND " + mainInstIdField + " = '" + escapeSqlValue(instId) + "'";
				}else {
					mainSql += " WHERE " + mainInstIdField + " = '" + escapeSqlValue(instId) + "'";
				}
			}
			final String finalMainSql = mainSql;
			// The query runs against the template's data source via switchDS, and any failure
			// there is rethrown as BaseException.
			List<Map<String, Object>> listMain = databaseContext
					.switchDS(dsName, () -> commonManager.query(finalMainSql), ex -> {
						throw new BaseException(ex.getMessage(), ex);
					});
			Map<String, Object> mainData = new HashMap<>();
			// 解析不到字段
			if (CollUtil.isEmpty(listMain) || listMain.size() > 1) {
				// 使用表解析
				ArrayNode mainArray = null;
				try {
					JdbcTemplate jdbcTemplate = DataSourceUtil.getJdbcTempByDsAlias(dsName);
					mainArray = getSQl(mainSql, jdbcTemplate);
				} catch (Exception e) {
					throw new BaseException("解析主表字段异常！", e);
				}
				if (mainArray != null && mainArray.size() > 0) {
					mainArray.forEach(field -> {
						String key = JsonUtil.getString(field, "name");
						if (StringUtil.isNotEmpty(key)) {
							mainData.put(key, "");
						}
					});
				} else {
					throw new BaseException("解析主表字段错误，字段为空！");
				}
			} else {// 正常解析字段
				// Only the single row is used, and its keys are upper-cased so that field lookups
				// do not depend on the driver's column-name case.
				Map<String, Object> mainDataSrc = listMain.get(0);
				for (Map.Entry<String, Object> entry : mainDataSrc.entrySet()) {
					mainData.put(entry.getKey().toUpperCase(), entry.getValue());
				}
			}
			// 执行子表SQL
			JsonNode subSqlList = nodeSQL.get("subSQList");
			if (subSqlList != null && subSqlList.size() > 0) {
				for (int j = 0; j < subSqlList.size(); j++) {
					ObjectNode item = (ObjectNode) subSqlList.get(j);
					String subSql = JsonUtil.getString(item, "sql");
					String subAlias = JsonUtil.getString(item, "alias");
					List<Map<String, Object>> listSubUpper = new ArrayList<>();
					// The list is registered under the alias before validation. A sub config
					// without SQL therefore still contributes an entry, with an empty list.
					mainData.put(subAlias, listSubUpper);
					if (StringUtil.isEmpty(subSql) || StringUtil.isEmpty(subAlias)) {
						logger.error("子表SQL和子表别名不能为空！");
						continue;
					}
					// 处理子表SQL
					String subFieldFk = JsonUtil.getString(item, "subFk_", "REF_ID_");
					String subFieldFkValue = JsonUtil.getString(item, "subFk_Value", "ID_");
					// The parent value is looked up in mainData, defaulting to an empty string. In
					// the metadata fallback every value is already empty, so the sub query filters
					// on ''.
					String fkValue = MapUtil.getStringIgnoreKey(mainData, subFieldFkValue, "");
					if(Ognl.containsWhere(subSql)) {
						subSql += " AND " + subFieldFk + " = '" + escapeSqlValue(fkValue) + "'";
					}else {
						subSql += " WHERE " + subFieldFk + " = '" + escapeSqlValue(fkValue) + "'";
					}
					// 执行SQL
					final String finalSubSql = subSql;
					List<Map<String, Object>> listSub = databaseContext
							.switchDS(dsName, () -> commonManager.query(finalSubSql), ex -> {
								throw new BaseException(ex.getMessage(), ex);
							});
					if (CollUtil.isNotEmpty(listSub)) {
						// Each sub row is copied with upper-cased keys into the list already
						// placed in mainData, so the map's entry sees the rows.
						listSub.forEach(one -> {
							Map<String, Object> subData = new HashMap<>();
							for (Map.Entry<String, Object> subEntry : one.entrySet()) {
								subData.put(subEntry.getKey().toUpperCase(), subEntry.getValue());
							}
							listSubUpper.add(subData);
						});
					}
				}
			}
			boDataNode.set(formPrintTemplate.getAlias(), JsonUtil.toJsonNode(mainData));
		}
		return JsonUtil.toJsonString(boDataNode);
	}

	/**
	 * 表单模式word打印
	 * @param formPrintParam
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommonResult<String> wordPrint(FormPrintParam formPrintParam) throws Exception {
		FormPrintTemplate formPrintTemplate = get(formPrintParam.getId());
		if(BeanUtils.isEmpty(formPrintTemplate)) {
			return new CommonResult(false, "请选择正确的打印模板");
		}
		// File id precedence: an explicit request value first, then the template's fileId, then
		// the "id" of the first entry in the template's fileJson array.
		String fileId = formPrintParam.getFileId();
		if(StringUtil.isEmpty(fileId)) {
			fileId = formPrintTemplate.getFileId();
		}
		if(StringUtil.isEmpty(fileId) && StringUtil.isNotEmpty(formPrintTemplate.getFileJson())) {
			ArrayNode fileArr = (ArrayNode) JsonUtil.toJsonNode(formPrintTemplate.getFileJson());
			if(!fileArr.isEmpty()) {
				fileId = JsonUtil.getString(fileArr.get(0), "id");
			}
		}
		ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
		// For "sql" templates the business data is computed here from the configured SQL. The
		// runtime service only supplies formKey and subject for the process instance.
		if("sql".equals(formPrintTemplate.getDataSourceForm())) {
			JsonNode node = bpmRuntimeFeignService.printBoAndFormKey(formPrintParam.getDefId(), formPrintParam.getNodeId(), formPrintParam.getProcInstId());
			objectNode.put("dataSource", formPrintTemplate.getDataSource());
			objectNode.put("mainSqlList", formPrintTemplate.getMainSqlList());
			objectNode.put("formKey", node.get("formKey").asText());
			objectNode.put("instId", formPrintParam.getProcInstId());
			objectNode.put("subject", node.get("subject").asText());
			objectNode.put("isSQl", true);
			try {
				String boData = getBoDataSQL(formPrintTemplate, formPrintParam.getProcInstId());
				objectNode.put("boData", boData);
			} catch (Exception e) {
				logger.error("执行套打SQL异常！", e);
				throw new BaseException("执行套打SQL异常！", e);
			}
		}else {
			// For other data sources the runtime response becomes the payload base, and the
			// caller's boData is attached unchanged.
			objectNode = bpmRuntimeFeignService.printBoAndFormKey(formPrintParam.getDefId(), formPrintParam.getNodeId(), formPrintParam.getProcInstId());
			objectNode.put("boData", formPrintParam.getBoData());
		}
		// isOld is true only when the template has no data source form set.
		objectNode.put("isOld", StringUtil.isEmpty(formPrintTemplate.getDataSourceForm()));	
		objectNode.put("defId", formPrintParam.getDefId());
		objectNode.put("nodeId",formPrintParam.getNodeId());
		objectNode.put("procInstId", formPrintParam.getProcInstId());
		objectNode.put("preview", formPrintParam.isPreview()); 
		objectNode.put("fileId", fileId);
		objectNode.put("scriptStr", StringUtil.isNotEmpty(formPrintTemplate.getScriptStr()) ? formPrintTemplate.getScriptStr(): "");
		objectNode.put("templateName", formPrintTemplate.getName());
		// This overwrites any subject set earlier, so the printed subject is always the template
		// name.
		objectNode.put("subject", formPrintTemplate.getName());
		// The portal renders the document and returns its id, which becomes the result value.
		String printId = portalFeignService.wordPrint(objectNode);
		return new CommonResult(true, "", printId);
	}
	/**
	 * 表单模式word打印
	 * @param formPrintParam
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommonResult<String> formWordPrint(FormPrintParam formPrintParam) throws Exception {
		FormPrintTemplate formPrintTemplate = get(formPrintParam.getId());
		if(BeanUtils.isEmpty(formPrintTemplate)) {
			return new CommonResult(false, "请选择正确的打印模板");
		}
		String fileId = formPrintParam.getFileId();
		if(StringUtil.isEmpty(fileId)) {
			fileId = formPrintTemplate.getFileId();
		}
		if(StringUtil.isEmpty(fileId) && StringUtil.isNotEmpty(formPrintTemplate.getFileJson())) {
			ArrayNode fileArr = (ArrayNode) JsonUtil.toJsonNode(formPrintTemplate.getFileJson());
			// Unlike wordPrint, the fallback id is read from "response.fileId" of the first
			// fileJson entry, and defaults to an empty string when absent.
			if(!fileArr.isEmpty() && fileArr.get(0) != null && fileArr.get(0).get("response") != null) {
				fileId = JsonUtil.getString(fileArr.get(0).get("response"), "fileId", "");
			}
		}
		ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
		String procInstId = formPrintParam.getProcInstId();
		String defId = formPrintParam.getDefId();
		String nodeId = formPrintParam.getNodeId();
		if("sql".equals(formPrintTemplate.getDataSourceForm())) {
			objectNode.put("dataSource", formPrintTemplate.getDataSource());
			objectNode.put("mainSqlList", formPrintTemplate.getMainSqlList());
			objectNode.put("instId", procInstId);
			objectNode.put("isSQl", true);
			// The runtime lookup is made only when both an instance id and a definition id are
			// present. Batch printing sends neither, so its payload has no formKey or subject from
			// the runtime at this point.
			if(StringUtil.isNotEmpty(procInstId) && StringUtil.isNotEmpty(defId)) {
				JsonNode node = bpmRuntimeFeignService.printBoAndFormKey(defId, nodeId, procInstId);
				objectNode.put("subject", node.get("subject").asText());
				objectNode.put("formKey", node.get("formKey").asText());				
			}
			try {
				String boData = getBoDataSQL(formPrintTemplate, procInstId);
				objectNode.put("boData", boData);
			} catch (Exception e) {
				logger.error("执行套打SQL异常！", e);
				throw new BaseException("执行套打SQL异常！", e);
			}
		}else {
			// Without a process instance, the payload starts empty and carries only the supplied
			// boData.
			if(StringUtil.isNotEmpty(procInstId)) {
				objectNode = bpmRuntimeFeignService.printBoAndFormKey(defId, nodeId, procInstId);
				objectNode.put("boData", formPrintParam.getBoData());
			}else {
				objectNode.put("boData", formPrintParam.getBoData());
			}
		}
		objectNode.put("isOld", StringUtil.isEmpty(formPrintTemplate.getDataSourceForm()));	
		objectNode.put("defId", defId);
		objectNode.put("nodeId",nodeId);
		objectNode.put("procInstId", procInstId);
		objectNode.put("preview", formPrintParam.isPreview()); 
		objectNode.put("fileId", fileId);
		objectNode.put("scriptStr", StringUtil.isNotEmpty(formPrintTemplate.getScriptStr()) ? formPrintTemplate.getScriptStr(): "");
		objectNode.put("subject", formPrintTemplate.getName());
		objectNode.put("printType", formPrintParam.getPrintType());
		// printType and fileNamePattern are sent here but not by wordPrint. Unlike wordPrint, no
		// templateName field is added.
		objectNode.put("fileNamePattern", formPrintTemplate.getFileNamePattern());
		String printId = portalFeignService.wordPrint(objectNode);
		return new CommonResult(true, "", printId);
	}
	/**
	 * 根据BOID获取套打模板列表
	 * @param boDefIds
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<FormPrintTemplateFileVo> getPrintListByBoDefIds(String boDefIds) throws Exception {
		List<FormPrintTemplateFileVo> templateFiles = new ArrayList<>();
		if(StringUtil.isNotEmpty(boDefIds)) {
			// Takes a comma-separated id list. It returns one entry per uploaded file, not per
			// template, so a template with two successful files yields two entries.
			List boDefIdList = Arrays.asList(boDefIds.split(","));
			List<FormPrintTemplate> list = getByBoDefIds(boDefIdList);
			if(BeanUtils.isNotEmpty(list)) {
				for(FormPrintTemplate formPrintTemplate : list) {
					// Only "bo" templates that have attachment JSON are considered. Within them,
					// files whose status is not "success" are skipped.
					if(StringUtil.isNotEmpty(formPrintTemplate.getFileJson()) && "bo".equals(formPrintTemplate.getDataSourceForm())) {
						ArrayNode fileJson = (ArrayNode)JsonUtil.toJsonNode(formPrintTemplate.getFileJson());
						for(JsonNode fileNode : fileJson) {
							if("success".equals(fileNode.get("status").asText())) {
								FormPrintTemplateFileVo vo = new FormPrintTemplateFileVo();
								vo.setTemplateId(formPrintTemplate.getId());
								vo.setTemplateAlias(formPrintTemplate.getAlias());
								vo.setTemplateName(formPrintTemplate.getName());
								vo.setFileType(formPrintTemplate.getPrintType());
								vo.setFileId(fileNode.get("id").asText());
								vo.setFileName(fileNode.get("name").asText());
								templateFiles.add(vo);
							}
						}
					}
				}
			}
		}

		return templateFiles;
	}
	/**
	 * 导入检查
	 */
	@Override
	public Object importCheck(MultipartHttpServletRequest request, HttpServletResponse response,Optional<String> typeId) {
		Map<String, MultipartFile> fileMaps = request.getFileMap();  
        Iterator<MultipartFile> it = fileMaps.values().iterator();   
        List<MultipartFile> files = new ArrayList<MultipartFile>();
        while (it.hasNext()) {  
        	files.add(it.next());
        } 
        // Only the first uploaded file is examined. Any further files in the request are ignored.
        MultipartFile fileLoad = files.get(0); 
        String unZipFilePath="";
        CommonResult<String> message = null;
		try{					
			// The archive is expected to unpack into a folder named after the file without its
			// extension. For example, "tpl.zip" is read from
			// .../attachFiles/unZip/tpl/formPrintTemplates.form.xml.
			String fileDir=StringUtil.substringBeforeLast(new File(fileLoad.getOriginalFilename()).getName(), ".");
			String rootRealPath = (FileUtil.getIoTmpdir()+"/attachFiles/unZip/").replace("/", File.separator);
			FileUtil.createFolder(rootRealPath, true);
			ZipUtil.unZipFile(fileLoad, rootRealPath);
			//返回解压后的路径，下游需要执行删除操作
			unZipFilePath = rootRealPath +File.separator+fileDir;
			String filePath = unZipFilePath+"/formPrintTemplates.form.xml";
			String formPrintTemplatesXml = FileUtil.readFile(filePath);
			if(StringUtils.isEmpty(formPrintTemplatesXml)){
				throw new Exception("导入的未按指定的格式");
			}
			// The root and child element names are checked before unmarshalling, so a foreign XML
			// fails with a format message rather than a binding error.
			checkXmlFormat(formPrintTemplatesXml);
			FormWordPrintTemplateXmlList formWordPrintTemplateXmlList = (FormWordPrintTemplateXmlList)JAXBUtil.unmarshall(formPrintTemplatesXml, FormWordPrintTemplateXmlList.class);
			
			List<FormWordPrintTemplateXml> list = formWordPrintTemplateXmlList.getFormWordPrintTemplateXmlList();
			List<String> names = new ArrayList<>();
			for (FormWordPrintTemplateXml formWordPrintTemplateXml : list) {
				FormPrintTemplate formPrintTemplate = formWordPrintTemplateXml.getFormPrintTemplate();
				if(BeanUtils.isNotEmpty(formPrintTemplate)) {
					// An alias that already exists in the system marks a clash. The name is
					// collected as "name（alias）" for the confirmation prompt.
					FormPrintTemplate oldFormPrintTemplate = this.getByAlias(formPrintTemplate.getAlias());
					if(oldFormPrintTemplate != null) {
						names.add(formPrintTemplate.getName()+"（"+formPrintTemplate.getAlias()+"）");
					}
				}
			}
			ObjectNode importFile = JsonUtil.getMapper().createObjectNode();
			importFile.put("formPrintTemplatesXml", formPrintTemplatesXml); 
			importFile.put("filePath", unZipFilePath);
			// With no clash, the import runs at once, and importDef deletes the extracted folder.
			// Otherwise the XML and folder path are cached under a new id, which is returned in a
			// failed result so the client can confirm through importSave.
			if(BeanUtils.isEmpty(names)) {
				message = importDef(importFile,typeId.orElse(""));
			}else {
				String cacheFileId = UniqueIdUtil.getSuid();
				// The cache methods are called on the container bean, not on this, so their cache
				// annotations are in effect.
				FormPrintTemplateManager formPrintTemplateManager =  AppUtil.getBean(FormPrintTemplateManager.class);
				formPrintTemplateManager.putImportFileInCache(cacheFileId, JsonUtil.toJson(importFile));
				message = new CommonResult(false,"导入失败，套打模板【"+String.join("，", names)+"】在系统中已存在，是否覆盖？",cacheFileId);
			}
		}catch(Exception e){
			// Any failure along the way, including unzip, read, validation or import, ends as a
			// failed result rather than an exception.
			message = new CommonResult(false,"导入失败:"+e.getMessage()+",不支持导入");
		}
		return message;
	}
	
	/**
	 * 导入检查所有对象都存在了，点了确定后，导入保存
	 */
	@Override
	public Object importSave(Optional<Boolean> confirmImport,Optional<String> typeId, Optional<String> cacheFileId) {
		CommonResult<String> message = null;
		ObjectNode objectNode;
		try {
			FormPrintTemplateManager formPrintTemplateManager =  AppUtil.getBean(FormPrintTemplateManager.class);
			// Only a confirmed request imports, using the payload cached by importCheck. An empty
			// cache value means the one-hour entry has expired.
			if(confirmImport.orElse(false)) {
				String importFileJson = formPrintTemplateManager.getImportFileFromCache(cacheFileId.get());
				if(StringUtil.isEmpty(importFileJson)) {
					return new CommonResult(false,"导入失败:上传的文件已从缓存中清除，请重新导入。");
				}
				objectNode = (ObjectNode) JsonUtil.toJsonNode(importFileJson);
				message = this.importDef(objectNode,typeId.orElse(""));
			}
			// The cache entry is dropped whether or not the import was confirmed. When not
			// confirmed, no result is set and null is returned.
			formPrintTemplateManager.delImportFileFromCache(cacheFileId.orElse(""));
		}catch (Exception e) {
			// Errors, including a missing cacheFileId on confirm, are reported using the root
			// cause's message.
			message = new CommonResult(false, "导入失败:"+ExceptionUtils.getRootCauseMessage(e));
		}
		return message;
	}

	/**
	 * 导入
	 */
	@Override
	public CommonResult<String> importDef(ObjectNode objectNode,String typeId) {
		String formPrintTemplatesXml = JsonUtil.getString(objectNode, "formPrintTemplatesXml");
		String filePath = JsonUtil.getString(objectNode, "filePath");
		try {
			// Edit rights are resolved once for print templates. Each template alias is then
			// checked against this map.
			Map<String,Boolean> rightMap = CustomUtil.getRightMapByModel(FormPrintTemplate.class, ResourceModelType.PRINT_TEMPLATE, ResourcesRightType.EDIT);
			Set<String> noRightNames = new HashSet<>();
			
			FormWordPrintTemplateXmlList formWordPrintTemplateXmlList = (FormWordPrintTemplateXmlList)JAXBUtil.unmarshall(formPrintTemplatesXml, FormWordPrintTemplateXmlList.class);
			List<FormWordPrintTemplateXml> list = formWordPrintTemplateXmlList.getFormWordPrintTemplateXmlList();
			for (FormWordPrintTemplateXml formWordPrintTemplateXml : list) {
				FormPrintTemplate formPrintTemplate = formWordPrintTemplateXml.getFormPrintTemplate();
				// Templates without edit right are skipped and named in the result. The rest are
				// imported one by one, each pointed at the shared extraction folder for its
				// attachments.
				if(CustomUtil.checkRight(rightMap,formPrintTemplate.getAlias())){
					formWordPrintTemplateXml.setFilePath(filePath);
					importDef(formWordPrintTemplateXml,typeId);
				}else{
					noRightNames.add(formPrintTemplate.getName());
				}
			}
			// The import is reported as a failure only when every template was skipped. A partial
			// skip still succeeds, with the skipped names as its value.
			if(noRightNames.size() == list.size()){
				return CommonResult.error(String.format("导入失败，以下模板无权限：[%s]",StringUtil.join(noRightNames)));
			}else{
				CommonResult<String> commonResult = new CommonResult<>("导入成功");
				if(noRightNames.size()>0){
					commonResult.value(String.format("以下模板无权限已跳过：[%s]",StringUtil.join(noRightNames)));
				}
				return commonResult;
			}
		} catch (Exception e) {
			throw new RuntimeException("XML转换为POJO类型错误" + e.getMessage(), e);
		}finally{
			// The extracted folder is deleted whatever the outcome, so a cached import can be run
			// only once from its files.
			File boDir = new File(filePath);
			if(boDir.exists()){
				FileUtil.deleteDir(boDir);
			}
		}
		
	}
	
    private void importDef(FormWordPrintTemplateXml formWordPrintTemplateXml,String typeId) {
    	this.importDefinition(formWordPrintTemplateXml,typeId);
    }

	
	private FormPrintTemplate importDefinition( FormWordPrintTemplateXml formWordPrintTemplateXml,String typeId) {
		FormPrintTemplate formPrintTemplate = formWordPrintTemplateXml.getFormPrintTemplate();
		PortalFeignService portalFeignService = AppUtil.getBean(PortalFeignService.class);
		// The system type is fetched up front. Its name is copied onto the template only when a
		// typeId was given.
		ObjectNode sysType = portalFeignService.getSysTypeById(typeId);
		List<String> boDefIds =new ArrayList<>();
		// Each label config's BO alias is resolved to this system's BO definition id. Configs
		// whose alias is unknown are dropped, and the resolved ids become the template's boDefIds,
		// for example "b1,b2".
		if (StringUtil.isNotEmpty(formPrintTemplate.getLabelConfigs())) {
			try {
				ArrayNode labelConfigs = (ArrayNode) JsonUtil.toJsonNode(formPrintTemplate.getLabelConfigs());
				Iterator<JsonNode> iterator = labelConfigs.iterator();
				while (iterator.hasNext()) {
					JsonNode jsonNode = iterator.next();
					ObjectNode labelConfig = (ObjectNode) jsonNode;
					String boDefAlias = JsonUtil.getString(labelConfig, "boDefAlias");
					BoDef boDef = boDefManager.getByAlias(boDefAlias);
					if (BeanUtils.isNotEmpty(boDef)) {
						labelConfig.put("boDefId", boDef.getId());
						boDefIds.add(boDef.getId());
					} else {
						iterator.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		formPrintTemplate.setBoDefIds(String.join(",", boDefIds));
		
		List<FileInfo> fileInfos = formPrintTemplate.getFileInfo();	
		List<File> successFiles=new ArrayList<File>();
		if(BeanUtils.isNotEmpty(fileInfos)) {
			 List<ObjectNode> uploadResults = new ArrayList<>();
			for(FileInfo fileInfo : fileInfos) {
				String suid = UniqueIdUtil.getSuid();
				// Looks for "<old id>.<extension>" in the extraction folder, which matches the
				// names exportDef used. Files that are missing are skipped silently.
				File file = new File(formWordPrintTemplateXml.getFilePath() + File.separator + fileInfo.getId() + "." + fileInfo.getExtensionName());
				if(file.exists() && file.isFile()) {
					// Each attachment gets a fresh id before upload, and fileJson is rebuilt only
					// from uploads that succeeded. If none exist, fileJson becomes an empty array.
					fileInfo.setId(suid);
					try {
						fileService.uploadFile(fileInfo, new FileInputStream(file));
						ObjectNode result = JsonUtil.createObjectNode();
						result.put("id", suid);
						result.put("name", fileInfo.getFileName());
						result.put("size", fileInfo.getByteCount());
						result.put("status", "success");
						uploadResults.add(result);
						successFiles.add(file);
					}catch(Exception e) {
						throw new BaseException("上传套打模板附件失败：" + e.getMessage(), e);
					}
				}
			}
			formPrintTemplate.setFileJson(JsonUtil.toJsonString(uploadResults));
		}
		
		String typeName = "";
		if(BeanUtils.isNotEmpty(sysType)) {
			typeName= sysType.get("name").asText();
		}
		if(StringUtil.isNotEmpty(typeId)) {
			formPrintTemplate.setTypeId(typeId);
			formPrintTemplate.setTypeName(typeName);
		}
		IUser user = ContextUtil.getCurrentUser();
		formPrintTemplate.setCreateTime(LocalDateTime.now());
		// The upsert is keyed by alias. An existing row keeps its id and gets updater fields when
		// a user is present, while a new row gets a fresh id and the current user as creator.
		FormPrintTemplate entity = this.getByAlias(formPrintTemplate.getAlias());
		if (BeanUtils.isNotEmpty(entity)) {
			if(BeanUtils.isNotEmpty(user)) {
				formPrintTemplate.setUpdateBy(user.getUserId());
				formPrintTemplate.setUpdateTime(LocalDateTime.now());
			}
			formPrintTemplate.setId(entity.getId());
			baseMapper.updateById(formPrintTemplate);
		} else {
			formPrintTemplate.setCreateBy(user.getUserId());
			formPrintTemplate.setId(UniqueIdUtil.getSuid());
			baseMapper.insert(formPrintTemplate);
		}
		// Only source files that were uploaded are deleted here. The folder itself is removed by
		// importDef.
		if(BeanUtils.isNotEmpty(successFiles)) {
			for(File successFile:successFiles) {
				FileUtil.deleteDir(successFile);
			}
		}
		return formPrintTemplate;
	} 
    private ArrayNode getSQl(String sql,JdbcTemplate jdbcTemplate ) {
		// Semicolons, both ASCII and full-width, are stripped so the suffix can be appended.
		// "1!=1" makes the query return no rows while still exposing column metadata.
		sql=sql.replace(";", "").replace("；","");
		if(Ognl.containsWhere(sql)){
			sql = sql+" and 1!=1";
		}else{
			sql = sql+" where 1!=1";
		}
		ArrayNode node = JsonUtil.getMapper().createArrayNode();
		SqlRowSet srs= jdbcTemplate.queryForRowSet(sql);
		SqlRowSetMetaData srsmd=srs.getMetaData();
		// JDBC metadata columns are numbered from 1. Columns with an empty name are skipped.
		for (int j=1;j<srsmd.getColumnCount()+1;j++){
			ObjectNode column = JsonUtil.getMapper().createObjectNode();
			String columnName="";
			if(StringUtil.isNotEmpty(srsmd.getColumnName(j))){
				columnName=srsmd.getColumnName(j).toUpperCase();
				String lable=srsmd.getColumnLabel(j);
				String type=srsmd.getColumnTypeName(j);
				// Each descriptor holds the label, or the upper-cased name when the label is
				// empty. For example, column id_ of t gives {comment:"id_", name:"ID_",
				// type:"varchar", table:"t"}.
				column.put("comment",StringUtil.isNotEmpty(lable)?lable:columnName);
				column.put("name", columnName);
				column.put("type", type.toLowerCase());
				column.put("table", srsmd.getTableName(j));
				node.add(column);
			}
		}
		return node;
	}
    // 检查XML格式是否正确
	public static void checkXmlFormat(String xml) throws Exception{
		// The root must be formWordPrintTemplateXmlList and every direct child
		// formWordPrintTemplateXml. A root with no children passes the check.
		String firstName = "formWordPrintTemplateXmlList";
		String nextName = "formWordPrintTemplateXml";
		Document doc = Dom4jUtil.loadXml(xml);
		Element root = doc.getRootElement();
		String msg = "导入文件格式不对";
		if(!root.getName().equals(firstName)){//判断父节点的名字是否是 firstName
			throw new Exception(msg);
		}
		List<Element> itemLists = root.elements();
		for(Element elm: itemLists){
			if(!elm.getName().equals(nextName)){
				throw new Exception(msg);
			}
		}
	}

	@Override
	public CommonResult<List<FormPrintTemplate>> getListByBoAlias(String boAlias) {
		// An empty alias and an unknown alias both return an empty success rather than an error.
		if (BeanUtils.isEmpty(boAlias)) {
			return CommonResult.success(new ArrayList<>());
		}
		BoDef boDef = boDefManager.getByAlias(boAlias);
		if (BeanUtils.isEmpty(boDef)) {
			return CommonResult.success(new ArrayList<>());
		}
		String boDefId=boDef.getId();
		// Matches every "sql" template, plus "bo" templates whose boDefIds text contains the id.
		// This is a LIKE substring match over the comma-joined id list.
		LambdaQueryWrapper<FormPrintTemplate> wrapper = Wrappers.<FormPrintTemplate>lambdaQuery()
				.eq(FormPrintTemplate::getDataSourceForm, "sql")
				.or(w->w.like(FormPrintTemplate::getBoDefIds,boDefId).eq(FormPrintTemplate::getDataSourceForm, "bo"));
		return CommonResult.success(list(wrapper));
	}


	@Override
	public List<String> formWordPrintBatch(String formKey, String boAlias, String printTemplateAlias, String action, String printType, String zipName, List<String> ids) throws Exception {
		// Both arguments are required, and an empty id list passes the check. Records whose form
		// data is empty are skipped, so fewer files than ids can result.
		Assert.notNull(ids, () -> "请选择至少一条数据进行操作！");
		Assert.notNull(printTemplateAlias, () -> "请选择套打模板！");
		FormPrintTemplate template = getByAlias(printTemplateAlias);
		List<FormPrintParam> printParams = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> formData = dataTemplateManager.getFormData(formKey, boAlias, id, action, null, null, null);
			if (BeanUtils.isEmpty(formData)) {
				continue;
			}
			FormPrintParam formPrintParam = new FormPrintParam();
			formPrintParam.setPrintType(printType);
			formPrintParam.setId(template.getId());
			// Only the "data" entry of the form data, matched ignoring case, is sent as boData. No
			// process instance is set, so formWordPrint takes its direct-data paths.
			formPrintParam.setBoData(JsonUtil.toJson(MapUtil.getIgnoreCase(formData, "data")));
			printParams.add(formPrintParam);
		}
		// Printing runs sequentially in this stream, and each record produces one file id.
		List<String> fileIds = printParams.stream().map(printParam -> asyncFormWordPrint(printParam).getValue()).collect(Collectors.toList());

		//如果大于1条打包一下fileIds
		if (BeanUtils.isNotEmpty(fileIds) && fileIds.size() > 1 && StringUtil.isNotEmpty(zipName)) {
			fileIds = uploadZipFile(fileIds, zipName, printType);
		}

		return fileIds;
	}

	/**
	 * Wraps formWordPrint's checked exception so it can be called inside the stream lambda. It
	 * runs on the calling thread.
	 */
	private CommonResult<String> asyncFormWordPrint(FormPrintParam formPrintParam) {
		try {
			return formWordPrint(formPrintParam);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private List<String> uploadZipFile(List<String> fileIds, String zipName, String printType) throws Exception {
		File zipFile = null;
		try {
			// 并行流中写入，需使用线程安全的Map
			Map<String, byte[]> byteMap = Collections.synchronizedMap(new HashMap<>());
			// Downloads run in parallel, and ids whose metadata is empty are left out of the zip.
			fileIds.parallelStream().forEach(item -> {
				ObjectNode fileNode = portalFeignService.fileGet(item);
				if (BeanUtils.isEmpty(fileNode)) {
					return;
				}
				byte[] fileBytes = portalFeignService.getFileBytesById(item);
				// Entries are named "<fileName>-<id>.<ext>", with "套打" used when the file name is
				// missing. For example, fileName "contract", id "a1" and printType "pdf" give
				// "contract-a1.pdf", and any other print type gives ".docx".
				String ext=StringUtil.equals(printType,"pdf")?"pdf":"docx";
				byteMap.put(String.format("%s-%s.%s", JsonUtil.getString(fileNode, "fileName", "套打"), item,ext), fileBytes);
			});

			ZipFileUtil.zip(zipName, byteMap);
			FileInfo fileInfo = new FileInfo();
			fileInfo.setFileName(zipName);
			fileInfo.setId(UniqueIdUtil.getSuid());
			fileInfo.setExtensionName("zip");
			// The stored path is built from the current user's account and "<new id>.zip", so a
			// logged-in user is required here.
			String filePath = AppFileUtil.createFilePath(ContextUtil.getCurrentUser().getAccount(), String.format("%s.%s", fileInfo.getId(), fileInfo.getExtensionName()));
			fileInfo.setFilePath(filePath);
			// The zip is read back from ZipFileUtil.TEMP_FOLDER plus "<zipName>.zip", the location
			// this code expects ZipFileUtil.zip to have written. The finally block removes it
			// after upload.
			zipFile = new File(String.format("%s%s.zip", ZipFileUtil.TEMP_FOLDER, zipName));
			fileService.uploadFile(fileInfo, Files.newInputStream(zipFile.toPath()));
			return Collections.singletonList(fileInfo.getId());
		} finally {
			if (zipFile != null) {
				zipFile.delete();
			}
		}
	}
}

/*
 * Decodes button configuration nodes whose properties hold encoded JSON text and turns them into
 * relation parameters, a batch-update array, and a lookup of fill-back types. getBatchUpdateData
 * yields the array that getFilterMap then walks, while getRelationParams works on its own. The
 * methods keep no state and return an empty collection when their input check fails.
 */
package com.branovik.form.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.util.Base64;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.form.param.RelationParam;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTemplateUtil {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DataTemplateUtil() {
		
	}
	
	/**
	 * 获取自定义输入参数参数
	 * 
	 * @param button
	 * @return
	 * @throws IOException 
	 */
	public static List<RelationParam> getRelationParams(JsonNode button) throws IOException {
		if (BeanUtils.isNotEmpty(button)) {
			JsonNode relationConfig = button.get("relationConfig");
			if (BeanUtils.isNotEmpty(relationConfig)) {
				// The relationConfig text is decoded to bytes, read as UTF-8 and parsed, and only
				// its globalQueryJson member is mapped to the list.
				String data = relationConfig.asText();
				byte[] bytes = Base64.decodeBase64(data);
				JsonNode node = JsonUtil.toJsonNode(new String(bytes, StandardCharsets.UTF_8));
				return JsonUtil.toBean(node.get("globalQueryJson").toString(), new TypeReference<List<RelationParam>>() {
				});
			}
		}
		// A fresh empty list when the button or its relationConfig fails the emptiness check.
		return new ArrayList<>();
	}
	
	/**
	 * 获取批量修改数据
	 * 
	 * @param button
	 * @return
	 * @throws IOException 
	 */
	public static ArrayNode getBatchUpdateData(JsonNode button) throws IOException {
		if (BeanUtils.isNotEmpty(button)) {
			JsonNode batchUpdateData = button.get("batchUpdateData");
			if (BeanUtils.isNotEmpty(batchUpdateData)) {
				String fromBase64 = Base64.getFromBase64(batchUpdateData.asText());
				// The decoded text must parse to a JSON array, since any other node makes this
				// cast throw ClassCastException.
				return (ArrayNode) JsonUtil.toJsonNode(fromBase64);
			}
		}
		return JsonUtil.createArrayNode();
	}
	
	/**
	 * 获取过滤
	 * @param batchUpdateData
	 * @return
	 * @throws IOException
	 */
	public static Map<String, String> getFilterMap(ArrayNode batchUpdateData) throws IOException {
		Map<String, String> filterMap = new HashMap<>();
		for (JsonNode jsonNode : batchUpdateData) {
			String outConfigString = JsonUtil.getString(jsonNode, "outConfig");
			if (BeanUtils.isNotEmpty(outConfigString)) {
				JsonNode outConfig = JsonUtil.toJsonNode(outConfigString);
				JsonNode parameter = JsonUtil.getIgnoreCase(outConfig, "parameter");
				JsonNode resultFieldNode = JsonUtil.getByPath(outConfig, "dialogConfig.resultField");
				if (BeanUtils.isNotEmpty(resultFieldNode) && resultFieldNode instanceof ArrayNode) {
					ArrayNode resultFields = (ArrayNode) resultFieldNode;
					for (JsonNode resultField : resultFields) {
						String field = JsonUtil.getString(resultField, "field");
						String fillBackType = JsonUtil.getString(resultField, "fillBackType");
						if (BeanUtils.isNotEmpty(parameter)) {
							// Keys are the parameter's values, not the field names: parameter
							// {"userId":"creator"} with resultField
							// [{"field":"userId","fillBackType":"text"}] gives {"creator":"text"},
							// and a later entry with the same key overwrites the earlier one.
							if (parameter.has(field) && StringUtil.isNotEmpty(parameter.get(field).asText())) {
                                filterMap.put(parameter.get(field).asText(), fillBackType);
                            }
						}
					}
				}
			}
		}
		return filterMap;
	}
}

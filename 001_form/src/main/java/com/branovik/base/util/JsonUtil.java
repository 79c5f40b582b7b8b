/*
 * Wraps one shared Jackson ObjectMapper for conversions between text, trees and beans, plus
 * null-tolerant readers for node properties. The mapper handles java.time types, writes dates as
 * ISO text rather than numbers, and ignores unknown properties when binding beans. getString gives
 * callers such as the SQL builder a property's text, while getIgnoreCase and getByPath look nodes
 * up by name or dotted path.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 工具（Jackson）
 */
public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.registerModule(new JavaTimeModule())
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	public static ObjectMapper getMapper() {
		return MAPPER;
	}

	public static ArrayNode createArrayNode() {
		return MAPPER.createArrayNode();
	}

	public static ObjectNode createObjectNode() {
		return MAPPER.createObjectNode();
	}

	public static String toJson(Object obj) throws IOException {
		return MAPPER.writeValueAsString(obj);
	}

	public static String toJsonString(Object obj) throws IOException {
		return toJson(obj);
	}

	/**
	 * 解析 JSON 文本，空文本返回 null
	 */
	public static JsonNode toJsonNode(String json) throws IOException {
		// Null or empty text returns null before the parser is called.
		return StringUtil.isEmpty(json) ? null : MAPPER.readTree(json);
	}

	/**
	 * 对象转为 JSON 节点（节点原样返回）
	 */
	public static JsonNode toJsonNode(Object obj) throws IOException {
		// A node is returned as the same object, so changes to the result affect the caller's
		// node.
		return obj instanceof JsonNode ? (JsonNode) obj : MAPPER.valueToTree(obj);
	}

	public static <T> T toBean(String json, Class<T> cls) throws IOException {
		return MAPPER.readValue(json, cls);
	}

	public static <T> T toBean(String json, TypeReference<T> type) throws IOException {
		return MAPPER.readValue(json, type);
	}

	public static <T> T toBean(JsonNode node, Class<T> cls) throws IOException {
		return MAPPER.treeToValue(node, cls);
	}

	public static <K, V> Map<K, V> toMap(String json) throws IOException {
		return MAPPER.readValue(json, new TypeReference<Map<K, V>>() {
		});
	}

	/**
	 * 取属性的文本；缺失或为 null 时返回 null，对象与数组返回其 JSON 文本
	 */
	public static String getString(JsonNode node, String key) {
		return getString(node, key, null);
	}

	public static String getString(JsonNode node, String key, String defaultValue) {
		JsonNode value = node == null ? null : node.get(key);
		// A key whose value is JSON null counts as missing and yields the default.
		if (value == null || value.isNull() || value.isMissingNode()) {
			return defaultValue;
		}
		// Value nodes give asText, so 5 becomes "5" and true becomes "true"; objects and arrays
		// give compact JSON such as [1,2].
		return value.isValueNode() ? value.asText() : value.toString();
	}

	/**
	 * 忽略大小写取属性
	 */
	public static JsonNode getIgnoreCase(JsonNode node, String key) {
		if (node == null) {
			return null;
		}
		// Linear scan over the field names where the first case-insensitive match wins; array and
		// value nodes have no names, so they yield null.
		Iterator<String> names = node.fieldNames();
		while (names.hasNext()) {
			String name = names.next();
			if (name.equalsIgnoreCase(key)) {
				return node.get(name);
			}
		}
		return null;
	}

	/**
	 * 按以点分隔的路径取节点，如 "a.b.c"；路径不存在返回 null
	 */
	public static JsonNode getByPath(JsonNode node, String path) {
		JsonNode current = node;
		// For example, a.b.c on {"a":{"b":{"c":1}}} gives the node 1; a missing step makes get
		// return null, which the next pass turns into the result.
		for (String name : path.split("\\.")) {
			if (current == null) {
				return null;
			}
			current = current.get(name);
		}
		return current;
	}
}

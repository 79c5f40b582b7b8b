/*
 * Case-insensitive key lookups that scan every entry, so cost grows with map size; null keys are
 * skipped.
 */
package com.branovik.base.util;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtil {

	/**
	 * 忽略键的大小写取值
	 */
	public static Object getIgnoreCase(Map<String, ?> map, String key) {
		// When keys differ only by case, the first one in iteration order wins.
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(key)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * 是否含有忽略大小写后相同的键
	 */
	public static boolean containsIgnoreKey(Map<String, ?> map, String key) {
		for (String k : map.keySet()) {
			if (k != null && k.equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}
}

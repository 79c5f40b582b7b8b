/*
 * Two object helpers: isEmpty checks emptiness across strings, collections, maps, arrays and
 * Jackson nodes, and compareListChange sorts a new list against an old key map into added,
 * modified and deleted callbacks.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 对象工具
 */
public class BeanUtils {

	/**
	 * 为 null、空字符串、空数组、空集合、空 Map 或空的 JSON 节点时为空
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Reflection covers primitive arrays too, which the instanceof checks above cannot.
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		if (obj instanceof JsonNode) {
			JsonNode node = (JsonNode) obj;
			// A blank-only text node or a number node counts as not empty.
			return node.isNull() || node.isMissingNode() || (node.isContainerNode() && node.size() == 0)
					|| (node.isTextual() && node.textValue().isEmpty());
		}
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * 比较新旧列表：新列表中键不在旧 Map 的为新增，在的为修改 (旧, 新)，旧 Map 中键不在新列表的为删除
	 */
	public static <T> void compareListChange(List<T> news, Map<String, T> oldByKey, Function<T, String> key,
			Consumer<T> added, BiConsumer<T, T> modified, Consumer<T> deleted) {
		Set<String> newKeys = new HashSet<>();
		if (news != null) {
			for (T item : news) {
				String k = key.apply(item);
				newKeys.add(k);
				// An old entry mapped to null counts as absent, so that item is reported as added.
				T old = oldByKey.get(k);
				if (old == null) {
					added.accept(item);
				} else {
					modified.accept(old, item);
				}
			}
		}
		// Runs after the loop so newKeys is complete; a null news list reports every old entry as
		// deleted.
		oldByKey.forEach((k, old) -> {
			if (!newKeys.contains(k)) {
				deleted.accept(old);
			}
		});
	}
}

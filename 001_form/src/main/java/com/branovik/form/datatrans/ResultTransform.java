/*
 * Replaces each row of the list in place with the map the function builds from it, and returns
 * that same list; a null list comes back as null.
 */
package com.branovik.form.datatrans;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 查询结果转换
 */
public class ResultTransform {

	/**
	 * 逐行转换，结果写回原列表
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List transform(List rows, Function<Object, Map> function) {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				rows.set(i, function.apply(rows.get(i)));
			}
		}
		return rows;
	}
}

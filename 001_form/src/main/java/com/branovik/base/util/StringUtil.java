/*
 * Null-tolerant string helpers; join writes items with String.valueOf, so null items appear as
 * null, and a null or empty collection gives an empty string.
 */
package com.branovik.base.util;

import java.util.Collection;
import java.util.Objects;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean equals(String a, String b) {
		return Objects.equals(a, b);
	}

	/**
	 * 以逗号连接
	 */
	public static String join(Collection<?> list) {
		return join(list, ",");
	}

	public static String join(Collection<?> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (Object item : list) {
				// For example, [a, b, c] with "," gives a,b,c.
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}
}

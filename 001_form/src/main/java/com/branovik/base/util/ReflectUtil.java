/*
 * Collects the declared fields of a class and each superclass up to Object, private and static
 * ones included, with subclass fields first.
 */
package com.branovik.base.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反射工具
 */
public class ReflectUtil {

	/**
	 * 类及其父类声明的全部字段（子类在前）
	 */
	public static List<Field> getAllField(Class<?> cls) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		return fields;
	}
}

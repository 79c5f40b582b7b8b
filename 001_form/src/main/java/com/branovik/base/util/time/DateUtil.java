/*
 * Returns the current date and time in the JVM default time zone.
 */
package com.branovik.base.util.time;

import java.time.LocalDateTime;

/**
 * 日期工具
 */
public class DateUtil {

	public static LocalDateTime getCurrentDate() {
		return LocalDateTime.now();
	}
}

package com.branovik.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

/**
 * 唯一 ID 生成
 */
public class UniqueIdUtil {

	/**
	 * 19 位数字字符串 ID
	 */
	public static String getSuid() {
		return IdWorker.getIdStr();
	}
}

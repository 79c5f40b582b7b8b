/*
 * File helpers for whole-file UTF-8 reads, recursive delete and the JVM temp directory.
 */
package com.branovik.base.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 以 UTF-8 读取文本文件
	 */
	public static String readFile(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/**
	 * 删除目录及其内容
	 */
	public static void deleteDir(File dir) {
		// listFiles is null for a plain file, which ends the recursion; children are removed first
		// because a non-empty directory cannot be deleted.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}

	/**
	 * 系统临时目录
	 */
	public static String getIoTmpdir() {
		return System.getProperty("java.io.tmpdir");
	}
}

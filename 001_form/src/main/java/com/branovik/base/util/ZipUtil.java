/*
 * Unpacks an uploaded zip into a directory under a root, named after the upload. unZipFile derives
 * the name, checks it with checkUnZipDir, then writes each entry and rejects any whose normalized
 * path leaves that directory. checkUnZipDir also validates directory paths that the client sends
 * back later.
 */
package com.branovik.base.util;

import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public class ZipUtil {

	/**
	 * 把上传的 zip 解压到 rootPath 下以文件名（不含扩展名）命名的目录，返回该目录路径
	 */
	public static String unZipFile(MultipartFile file, String rootPath) throws IOException {
		// getName drops any path in the client file name; report.zip gives the directory report.
		String name = new File(file.getOriginalFilename() == null ? "upload" : file.getOriginalFilename()).getName();
		int dot = name.lastIndexOf('.');
		Path dir = new File(checkUnZipDir(new File(rootPath, dot > 0 ? name.substring(0, dot) : name).getPath(), rootPath)).toPath();
		Files.createDirectories(dir);
		try (InputStream in = file.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// normalize folds .., so an entry like ../x resolves outside dir and fails the
				// startsWith check.
				Path target = dir.resolve(entry.getName()).normalize();
				if (!target.startsWith(dir)) {
					throw new IOException("非法的压缩包条目：" + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					// Copies only the current entry, since ZipInputStream stops at its end;
					// existing files are overwritten.
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return dir.toString();
	}

	/**
	 * 解压目录（含确认导入时客户端带回的）须是 rootPath 下的一级目录
	 */
	public static String checkUnZipDir(String path, String rootPath) throws IOException {
		Path dir = new File(path).toPath().toAbsolutePath().normalize();
		// The parent must equal the normalized root exactly, so nested paths and the root itself
		// are refused.
		if (!new File(rootPath).toPath().toAbsolutePath().normalize().equals(dir.getParent())) {
			throw new IOException("非法的解压目录：" + path);
		}
		return dir.toString();
	}
}

/*
 * Servlet helpers: find the current request through Spring's RequestContextHolder, read its bearer
 * token, and stream text files to the client as one zip download. The single-entry downLoadFile
 * wraps its content in a one-element map and calls the multi-file form.
 */
package com.branovik.base.util;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTP 工具
 */
public class HttpUtil {

	/**
	 * 当前请求，不在请求中时为 null
	 */
	public static HttpServletRequest getRequest() {
		// The attributes are bound to the request thread, so calls from other threads get null.
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attributes == null ? null : attributes.getRequest();
	}

	/**
	 * 当前请求 Authorization 头中的令牌（去掉 Bearer 前缀）
	 */
	public static String getToken() {
		HttpServletRequest request = getRequest();
		String authorization = request == null ? null : request.getHeader("Authorization");
		// The prefix is compared ignoring case; a header without it is returned unchanged.
		if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
			return authorization.substring(7);
		}
		return authorization;
	}

	/**
	 * 把一段内容作为 entryName 压缩后下载，文件名为 downloadName.zip
	 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String content,
			String entryName, String downloadName) throws IOException {
		downLoadFile(request, response, Collections.singletonMap(entryName, content), downloadName);
	}

	/**
	 * 把多个文件（文件名 → 内容）压缩后下载，文件名为 downloadName.zip
	 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, Map<String, String> files,
			String downloadName) throws IOException {
		// URLEncoder turns spaces into +, which browsers would keep in the file name, so they are
		// rewritten as %20.
		String fileName = URLEncoder.encode(downloadName + ".zip", "UTF-8").replace("+", "%20");
		response.setContentType("application/zip");
		// filename* with UTF-8'' marks the percent-encoded form so non-ASCII names decode
		// correctly.
		response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ";filename*=UTF-8''" + fileName);
		// Closing the zip writes its central directory and also closes the response stream.
		try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
			for (Map.Entry<String, String> file : files.entrySet()) {
				zip.putNextEntry(new ZipEntry(file.getKey()));
				// A null content gives an empty entry.
				zip.write(file.getValue() == null ? new byte[0] : file.getValue().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
	}
}

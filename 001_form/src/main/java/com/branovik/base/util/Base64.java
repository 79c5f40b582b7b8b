/*
 * Encodes and decodes UTF-8 text with java.util.Base64, passing null through unchanged; the
 * Replace pair uses the URL-safe alphabet without = padding.
 */
package com.branovik.base.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码（UTF-8 文本）；Replace 版本使用可放在 URL 中的字符
 */
public class Base64 {

	private static final String UTF8 = "UTF-8";

	public static String getBase64(String str) throws UnsupportedEncodingException {
		return str == null ? null : java.util.Base64.getEncoder().encodeToString(str.getBytes(UTF8));
	}

	public static String getFromBase64(String str) throws UnsupportedEncodingException {
		return str == null ? null : new String(decodeBase64(str), UTF8);
	}

	public static String getBase64Replace(String str) throws UnsupportedEncodingException {
		return str == null ? null : java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(str.getBytes(UTF8));
	}

	public static String getFromBase64Replace(String str) throws UnsupportedEncodingException {
		// The URL decoder accepts input with or without padding.
		return str == null ? null : new String(java.util.Base64.getUrlDecoder().decode(str), UTF8);
	}

	public static byte[] decodeBase64(String str) {
		// The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
		// input still decodes.
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}

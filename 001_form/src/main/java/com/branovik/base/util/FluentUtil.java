/*
 * Sends GET or JSON POST requests through one shared HttpClient and returns the body as UTF-8 text
 * whatever the status code. builder decodes the Base64 header argument into a JSON object and
 * copies each entry as a header.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 简单的 HTTP 请求；请求头以 Base64 编码的 JSON 对象传入
 */
public class FluentUtil {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	public static String get(String url, String headerBase64) throws IOException, InterruptedException {
		return send(builder(url, headerBase64).GET());
	}

	public static String post(String url, String headerBase64, JsonNode body) throws IOException, InterruptedException {
		// A null body is sent as {}.
		String json = body == null ? "{}" : JsonUtil.toJson(body);
		return send(builder(url, headerBase64).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8)));
	}

	private static HttpRequest.Builder builder(String url, String headerBase64) throws IOException {
		HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url));
		String headers = Base64.getFromBase64(headerBase64);
		// Headers are skipped when the decoded text is empty or the literal null; a null argument
		// decodes to null.
		if (StringUtil.isNotEmpty(headers) && !"null".equals(headers)) {
			Map<String, Object> map = JsonUtil.toMap(headers);
			// Values go through String.valueOf, so nested objects become their Java toString form.
			map.forEach((k, v) -> builder.header(k, String.valueOf(v)));
		}
		return builder;
	}

	private static String send(HttpRequest.Builder builder) throws IOException, InterruptedException {
		return CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
	}
}

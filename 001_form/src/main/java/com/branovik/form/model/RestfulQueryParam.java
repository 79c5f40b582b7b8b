/*
 * Bundles what is needed to query an external REST endpoint: address, method, path and query
 * parameters, headers, body, the path to the result list, and the fields to export. The class only
 * holds these values and sends no request itself.
 */
package com.branovik.form.model;

import com.branovik.form.vo.CustomDialogDisplayFieldVo;

import java.util.List;

/**
 * Rest 方式查询的参数
 */
public class RestfulQueryParam {

	/**
	 * 请求地址
	 */
	private String url;

	/**
	 * 请求方法，如 GET、POST
	 */
	private String method;

	/**
	 * 路径参数和地址参数
	 */
	private List<RequestParam> params;

	/**
	 * 用途，preview 为预览（路径参数为空时报错）
	 */
	private String use;

	/**
	 * 请求头，Map 或 JSON 文本
	 */
	private Object headers;

	/**
	 * 请求体
	 */
	private Object data;

	/**
	 * 返回结果中列表的路径，如 value.rows
	 */
	private String listKey;

	/**
	 * 导出的字段
	 */
	private List<CustomDialogDisplayFieldVo> exportFields;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * May be null or empty. Each entry's paramType decides whether it fills a path placeholder or
	 * is appended to the address.
	 */
	public List<RequestParam> getParams() {
		return params;
	}

	public void setParams(List<RequestParam> params) {
		this.params = params;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	/**
	 * Typed as Object because it may be a Map or JSON text, so readers must check which form it
	 * has before use.
	 */
	public Object getHeaders() {
		return headers;
	}

	public void setHeaders(Object headers) {
		this.headers = headers;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * A dotted path into the response, null until set; it names where the list sits rather than
	 * holding the list.
	 */
	public String getListKey() {
		return listKey;
	}

	public void setListKey(String listKey) {
		this.listKey = listKey;
	}

	/**
	 * Null means no export fields were given.
	 */
	public List<CustomDialogDisplayFieldVo> getExportFields() {
		return exportFields;
	}

	public void setExportFields(List<CustomDialogDisplayFieldVo> exportFields) {
		this.exportFields = exportFields;
	}
}

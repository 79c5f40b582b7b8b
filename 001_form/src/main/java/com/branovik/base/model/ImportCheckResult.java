package com.branovik.base.model;

/**
 * 导入校验结果：是否已存在、资源类型名称、资源名称
 */
public class ImportCheckResult {

	private boolean exist;
	private String type;
	private String name;

	public ImportCheckResult() {
	}

	public ImportCheckResult(boolean exist, String type, String name) {
		this.exist = exist;
		this.type = type;
		this.name = name;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

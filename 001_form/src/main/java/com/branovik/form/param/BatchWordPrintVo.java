/*
 * Carries the parameters of one batch print request as five plain string properties. It applies no
 * defaults or checks, so every value stays null until its setter is called.
 */
package com.branovik.form.param;

/**
 * 
 * <pre>
 * 描述：批量打印参数
 * </pre>
 */
public class BatchWordPrintVo {
	
	private String formKey;
	
	private String boAlias;
	
	/**
	 * All ids travel in this single string; the class never splits it, so whoever reads it decides
	 * the separator.
	 */
	private String ids;

	private String formWordPrintId;
	
	private String printType;

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getBoAlias() {
		return boAlias;
	}

	public void setBoAlias(String boAlias) {
		this.boAlias = boAlias;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
	public String getFormWordPrintId() {
		return formWordPrintId;
	}

	public void setFormWordPrintId(String formWordPrintId) {
		this.formWordPrintId = formWordPrintId;
	}

	public String getPrintType() {
		return printType;
	}

	public void setPrintType(String printType) {
		this.printType = printType;
	}
	
}

/*
 * Page number and page size, defaulting to page 1 with 10 rows.
 */
package com.branovik.base.query;

/**
 * 分页参数，pageSize 为 -1 时不分页
 */
public class PageBean {

	/**
	 * Given as a size, tells the pagination interceptor to return all rows without a limit.
	 */
	public static final int NO_PAGE = -1;

	private int page = 1;
	private int pageSize = 10;

	public PageBean() {
	}

	public PageBean(int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}

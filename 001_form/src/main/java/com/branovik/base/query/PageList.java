/*
 * Paged result holder built either from a plain list or from a MyBatis-Plus page.
 */
package com.branovik.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
public class PageList<T> {

	private List<T> rows = new ArrayList<>();
	private long total;
	private int page = 1;
	private int pageSize;

	public PageList() {
	}

	/**
	 * A plain list counts as one page holding every row, e.g. 7 rows give total 7 and pageSize 7;
	 * null becomes an empty list.
	 */
	public PageList(List<T> rows) {
		this.rows = rows == null ? new ArrayList<>() : rows;
		this.total = this.rows.size();
		this.pageSize = this.rows.size();
	}

	public PageList(IPage<T> page) {
		this(page.getRecords());
		// A page of size -1 or 0 keeps the values taken from the list instead of the page's total,
		// number and size.
		if (page.getSize() > 0) {
			this.total = page.getTotal();
			this.page = (int) page.getCurrent();
			this.pageSize = (int) page.getSize();
		}
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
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

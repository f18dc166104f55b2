package com.melnelor.common.db.criteria;

import java.util.Map;

/**
 * 查询条件: a page counted from 1, its size, and the field values to filter by.
 */
public class QueryFilter {

	private int page = 1;
	private int size = 10;
	private Map<String, Object> params;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}

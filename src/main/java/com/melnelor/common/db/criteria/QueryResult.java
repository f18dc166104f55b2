package com.melnelor.common.db.criteria;

import java.util.List;

/**
 * 分页结果: the rows of one page and the count of all matching rows.
 */
public class QueryResult<T> {

	private List<T> rows;
	private long total;

	public QueryResult(List<T> rows, long total) {
		this.rows = rows;
		this.total = total;
	}

	public List<T> getRows() {
		return rows;
	}

	public long getTotal() {
		return total;
	}
}

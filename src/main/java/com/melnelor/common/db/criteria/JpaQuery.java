package com.melnelor.common.db.criteria;

import com.melnelor.common.util.ParseUtil;
import com.querydsl.core.QueryResults;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * 查询: a fluent Querydsl JPA query whose rows are T. Values are bound as parameters.
 */
public class JpaQuery<T> {

	private final JPAQuery<T> query;

	private JpaQuery(JPAQuery<T> query) {
		this.query = query;
	}

	public static <T> JpaQuery<T> select(EntityManager em, Expression<T> expression) {
		return new JpaQuery<T>(new JPAQuery<Void>(em).select(expression));
	}

	public static JPADeleteClause delete(EntityManager em, EntityPath<?> path) {
		return new JPADeleteClause(em, path);
	}

	public JpaQuery<T> from(EntityPath<?>... sources) {
		query.from(sources);
		return this;
	}

	public JpaQuery<T> innerJoin(EntityPath<?> target) {
		query.innerJoin(target);
		return this;
	}

	public JpaQuery<T> on(Predicate... conditions) {
		query.on(conditions);
		return this;
	}

	public JpaQuery<T> where(Predicate... conditions) {
		query.where(conditions);
		return this;
	}

	/**
	 * For each path whose property name has a non-empty value in the filter's params, the field
	 * must contain that value.
	 */
	public JpaQuery<T> where(QueryFilter filter, StringPath... paths) {
		if (filter.getParams() != null) {
			for (StringPath path : paths) {
				Object value = filter.getParams().get(path.getMetadata().getName());
				if (value != null && !value.toString().isEmpty()) {
					query.where(path.contains(value.toString()));
				}
			}
		}
		return this;
	}

	public JpaQuery<T> distinct() {
		query.distinct();
		return this;
	}

	public JpaQuery<T> orderBy(OrderSpecifier<?>... orders) {
		query.orderBy(orders);
		return this;
	}

	public JpaQuery<T> page(QueryFilter filter) {
		query.offset((long) (filter.getPage() - 1) * filter.getSize()).limit(filter.getSize());
		return this;
	}

	public T first() {
		return query.fetchFirst();
	}

	public List<T> toList() {
		return query.fetch();
	}

	/**
	 * A row that already is an X stays as it is; any other row is copied into a new X.
	 */
	public <X> List<X> toList(Class<X> type) {
		return convert(query.fetch(), type);
	}

	public <X> QueryResult<X> toQueryResult(Class<X> type) {
		QueryResults<T> results = query.fetchResults();
		return new QueryResult<X>(convert(results.getResults(), type), results.getTotal());
	}

	private static <X> List<X> convert(List<?> rows, Class<X> type) {
		List<X> result = new ArrayList<X>();
		for (Object row : rows) {
			result.add(type.isInstance(row) ? type.cast(row) : ParseUtil.parseValue(type, row));
		}
		return result;
	}
}

/*
 * Tests collections for null or no elements.
 */
package com.melnelor.common.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

	/**
	 * Returns true for null as well as for empty, so callers need no separate null check.
	 */
	public static boolean isEmptys(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}

/*
 * Tests strings for emptiness and equality.
 */
package com.melnelor.common.util;

/**
 * 字符串工具, null-safe.
 */
public class StringUtil {

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * Whitespace counts as blank here: isNotBlank(" ") is false, while isEmpty(" ") is also false.
	 */
	public static boolean isNotBlank(String text) {
		return text != null && !text.isBlank();
	}

	public static boolean equals(String a, String b) {
		// Two nulls count as equal.
		return a == null ? b == null : a.equals(b);
	}
}

/*
 * Gives the current time and formats times as text.
 */
package com.melnelor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * XmlUtil both writes and parses dates with this pattern; seconds are the finest unit it
	 * keeps.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static Date getSysTime() {
		return new Date();
	}

	public static String formatDateTime(Date date) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe.
		return new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
	}
}

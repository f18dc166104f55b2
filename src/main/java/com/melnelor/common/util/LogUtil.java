/*
 * Writes error messages to one shared logger.
 */
package com.melnelor.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志工具
 */
public class LogUtil {

	/**
	 * Every message is logged under LogUtil's name, not the caller's class.
	 */
	private static final Logger log = LoggerFactory.getLogger(LogUtil.class);

	public static void error(String message) {
		log.error(message);
	}
}

package com.melnelor.common.util;

/**
 * 路径工具
 */
public class PathUtil {

	/**
	 * The extension with its dot, e.g. ".xml", or "" when the name has none.
	 */
	public static String getFileExt(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}
}

/*
 * Copies files to streams, and closes and deletes things without letting checked exceptions
 * escape.
 */
package com.melnelor.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.springframework.util.FileSystemUtils;

/**
 * 输入输出工具
 */
public class IoUtil {

	public static void write(File file, OutputStream out) throws IOException {
		// Does not close out; the caller still owns the stream.
		Files.copy(file.toPath(), out);
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// Only the message is logged, without the stack trace, and the failure is not
			// rethrown.
			LogUtil.error(e.getMessage());
		}
	}

	/**
	 * Deletes a file, or a folder with all it holds.
	 */
	public static void deleteQuietly(File file) {
		if (file != null) {
			// The boolean result is ignored, so a failed delete goes unnoticed.
			FileSystemUtils.deleteRecursively(file);
		}
	}
}

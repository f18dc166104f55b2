/*
 * Copies beans by property name and converts between text and bytes; a null input gives a null
 * output.
 */
package com.melnelor.common.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * 对象转换: copies same-named properties into new objects, and turns text into bytes and back.
 */
public class ParseUtil {

	public static <T> T parseValue(Class<T> type, Object source) {
		if (source == null) {
			return null;
		}
		// Needs a no-argument constructor. copyProperties then copies each readable source
		// property onto the writable target property of the same name and a compatible type,
		// sharing references rather than making deep copies.
		T target = BeanUtils.instantiateClass(type);
		BeanUtils.copyProperties(source, target);
		return target;
	}

	public static <T> List<T> parseList(Class<T> type, List<?> sources) {
		List<T> result = new ArrayList<T>();
		// A null list throws, and a null element becomes a null entry.
		for (Object source : sources) {
			result.add(parseValue(type, source));
		}
		return result;
	}

	/**
	 * An unknown charset name makes Charset.forName throw; XmlUtil passes UTF-8 in both
	 * directions, so text survives the round trip.
	 */
	public static byte[] string2BlobByte(String text, String charset) {
		return text == null ? null : text.getBytes(Charset.forName(charset));
	}

	public static String blobByte2String(byte[] bytes, String charset) {
		return bytes == null ? null : new String(bytes, Charset.forName(charset));
	}
}

/*
 * Wraps the data of a successful response with code 200 and the message success.
 */
package com.melnelor.common.util.data;

import com.alibaba.fastjson.JSON;

/**
 * 返回结果
 */
public class Result {

	private int code;
	private String message;
	private Object data;

	/**
	 * The fields have no setters, so only these factories fill them.
	 */
	public static Result success() {
		return success(null);
	}

	public static Result success(Object data) {
		Result result = new Result();
		result.code = 200;
		result.message = "success";
		result.data = data;
		return result;
	}

	public String toJson() {
		// fastjson serializes through the getters, which gives code, message and data.
		return JSON.toJSONString(this);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}

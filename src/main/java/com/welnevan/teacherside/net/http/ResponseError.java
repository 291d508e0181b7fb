/*
 * Immutable code and message of a reply whose code isn't "0", handed to
 * ETHttpResponseHandler.onError.
 */
package com.welnevan.teacherside.net.http;

/**
 * 服务器返回的业务错误：结果码与信息
 */
public class ResponseError {

	private final String code;
	private final String message;

	public ResponseError(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

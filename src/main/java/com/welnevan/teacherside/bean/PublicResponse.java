/*
 * Common header of every server reply: ETHttpResponseHandler reads code, treats only CODE_SUCCESS
 * ("0") as success, and otherwise passes code and message on in a ResponseError.
 */
package com.welnevan.teacherside.bean;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：结果码与信息
 */
public class PublicResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	/** 成功的结果码 */
	public static final String CODE_SUCCESS = "0";

	private String code;
	private String message;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}

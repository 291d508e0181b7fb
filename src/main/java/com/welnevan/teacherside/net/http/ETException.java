/*
 * Unchecked exception for reply handling; ETHttpResponseHandler throws it on a null parse result
 * and catches it itself.
 */
package com.welnevan.teacherside.net.http;

/**
 * 网络数据处理异常
 */
public class ETException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ETException(String message) {
		super(message);
	}

	public ETException(Throwable cause) {
		super(cause);
	}
}

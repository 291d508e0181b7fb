/*
 * Turns a text HTTP reply into one of three outcomes for subclasses. The library calls the
 * three-argument onSuccess on an HTTP success; it parses the text into clazz with BeanUtils and
 * sends parse errors or a null result to the short onFailure, a reply with code "0" to the
 * four-argument onSuccess, and any other code to onError. HTTP failures come from the library
 * through the four-argument onFailure and reach the same short onFailure, so callers handle
 * transport and parse failures in one place.
 */
package com.welnevan.teacherside.net.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.welnevan.eteacher.http.asynchttpclient.expand.BeanUtils;
import com.welnevan.teacherside.bean.PublicResponse;

import org.apache.http.Header;

/**
 * 把服务器返回的文本解析为T：成功时onSuccess，业务错误时onError，请求失败或无法解析时onFailure
 */
public abstract class ETHttpResponseHandler<T extends PublicResponse> extends TextHttpResponseHandler {

	/**
	 * Target class of the parse, needed because T is erased at run time.
	 */
	private final Class<T> clazz;

	public ETHttpResponseHandler(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		T response;
		try {
			response = BeanUtils.jsonToObject(responseString, clazz);
			if (response == null) {
				throw new ETException("解析出的" + clazz.getSimpleName() + "对象为null");
			}
		} catch (Exception e) {
			onFailure(statusCode, headers, e);
			return;
		}
		if (PublicResponse.CODE_SUCCESS.equals(response.getCode())) {
			onSuccess(statusCode, headers, responseString, response);
		} else {
			onError(statusCode, headers, new ResponseError(response.getCode(), response.getMessage()));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, headers, throwable);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString, T response);

	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable);

	public abstract void onError(int statusCode, Header[] headers, ResponseError error);
}

/*
 * Sends the two server calls as form-encoded POSTs to Constants.url plus the endpoint name, each
 * through a fresh AsyncHttpClient, and hands the reply to the caller's handler. The proxy comes
 * from GlobaleParms, which NetUtil.checkNet fills, so that check has to run before a request if a
 * proxy is to be used.
 */
package com.welnevan.teacherside.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welnevan.eteacher.utils.PhoneUtil;
import com.welnevan.teacherside.bean.LoginResponse;
import com.welnevan.teacherside.common.Constants;
import com.welnevan.teacherside.common.GlobaleParms;
import com.welnevan.teacherside.net.http.ETHttpResponseHandler;
import com.welnevan.teacherside.utils.StringUtil;

/**
 * 服务器接口
 */
public class Requests {

	/** 登录 */
	private static final String LOGIN = "teacherLogin";
	/** 查询容器与小应用的版本 */
	private static final String QUERY_CONTAINER_INFO = "queryContainerInfo";

	private static AsyncHttpClient getClient() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A null or empty PROXY_IP means a direct connection.
		if (!StringUtil.isNullOrEmpty(GlobaleParms.PROXY_IP)) {
			client.setProxy(GlobaleParms.PROXY_IP, GlobaleParms.PROXY_PORT);
		}
		return client;
	}

	public static void LoginRequest(Context context, String telephone, String password,
			ETHttpResponseHandler<LoginResponse> handler) {
		RequestParams params = new RequestParams();
		params.put("telephone", telephone);
		params.put("login_pwd", password);
		// The handler parses the reply into LoginResponse and calls onSuccess, onError or
		// onFailure as ETHttpResponseHandler decides.
		getClient().post(context, Constants.url + LOGIN, params, handler);
	}

	public static void queryContainerInfo(Context context, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("version", PhoneUtil.getCurrentVersionName(context));
		getClient().post(context, Constants.url + QUERY_CONTAINER_INFO, params, handler);
	}
}

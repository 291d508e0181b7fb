/*
 * Network helpers for the start-up checks: testing the connection, opening system settings when
 * there is none, and parsing the container-version reply.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;

import com.welnevan.eteacher.http.asynchttpclient.expand.BeanUtils;
import com.welnevan.teacherside.bean.QueryContainerInfoResponse;
import com.welnevan.teacherside.common.GlobaleParms;

public class NetUtil {

	/**
	 * 检查网络是否连接，并记录网络的代理
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		String proxyHost = Proxy.getDefaultHost();
		// The system proxy is recorded on every check, with a null host stored as "", so Requests
		// and DownLoaderTask connect directly when no proxy is set.
		GlobaleParms.PROXY_IP = proxyHost == null ? "" : proxyHost;
		GlobaleParms.PROXY_PORT = Proxy.getDefaultPort();
		// False when there is no active network, as when a test clears it.
		return info != null && info.isConnected();
	}

	/**
	 * 打开系统的网络设置
	 */
	public static void showNetSetting(Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public static QueryContainerInfoResponse parseResponse(String response) {
		return BeanUtils.jsonToObject(response, QueryContainerInfoResponse.class);
	}
}

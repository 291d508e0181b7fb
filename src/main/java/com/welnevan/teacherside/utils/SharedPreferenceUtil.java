/*
 * Reads and writes string values in named private preference files through
 * BaseApplication.mContext.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnevan.teacherside.app.BaseApplication;

/**
 * SharedPreferences 读写
 */
public class SharedPreferenceUtil {

	private static SharedPreferences getSP(String spName) {
		return BaseApplication.mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static String getStringValueFromSP(String spName, String key, String defaultValue) {
		return getSP(spName).getString(key, defaultValue);
	}

	public static String getStringValueFromSP(String spName, String key) {
		// A missing key reads as "".
		return getStringValueFromSP(spName, key, "");
	}

	public static void setStringDataIntoSP(String spName, String key, String value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		getSP(spName).edit().putString(key, value).commit();
	}
}

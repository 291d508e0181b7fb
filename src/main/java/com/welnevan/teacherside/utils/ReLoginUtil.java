/*
 * Saves the first teacher of a login reply into the user-info preferences, with phone and password
 * AES-encrypted and the other fields stored as received.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;

import com.welnevan.teacherside.bean.LoginBean;
import com.welnevan.teacherside.bean.LoginResponse;
import com.welnevan.teacherside.common.SPKeys;

/**
 * 保存登录信息，供下次登录使用
 */
public class ReLoginUtil {

	/** 与LoginActivity解密所用的密钥一致 */
	private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

	public static void saveLoginInfo(Context context, LoginResponse response) {
		// The reply's data list must hold at least one entry, or get(0) throws.
		LoginBean bean = response.getData().get(0);
		SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.token, bean.getTeacher_token());
		SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.teacher_tid, bean.getTid());
		SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.teacher_name, bean.getTeacher_name());
		SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.imgUrl, bean.getTeacher_image());
		try {
			SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.teacher_tel,
					AESUtils.encrypt(AES_KEY, bean.getTelephone()));
			SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spUserInfo, SPKeys.pwd,
					AESUtils.encrypt(AES_KEY, bean.getLogin_pwd()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Names the SharedPreferences entries for user and app information. These cover the teacher's tid,
 * name, telephone, image, token and password; the app's name, tid, URL, version and force flag;
 * and the container version and force flag. Renaming any value makes data already saved under the
 * old name unreachable.
 */
package com.welnevan.teacherside.common;

/**
 * Sharedpreferences常量，以key区分保存的数据
 */
public class SPKeys {

	// 统一master保护密码
	public static final String OVERALL_MASTERPASSWORD = "YOUR_MASTER_PASSWORD";

	public static final String pwd = "pwd";

	/** 用户信息 */
	public static final String spUserInfo = "spUserInfo";

	/** Token */
	public static final String token = "token";

	/** 老师TId 唯一标识*/
	public static final String teacher_tid = "teacherTid";

	/** 老师 名字*/
	public static final String teacher_name = "teacherName";

	/** 老师 电话*/
	public static final String teacher_tel = "teacherTel";

    /** 头像*/
	public static final String imgUrl = "imgUrl";

	/** App信息 */
	public static final String spAppInfo = "spAppInfo";
	/** APP信息-AppName */
	public static final String app_name = "App_Name";
	/** APP信息-Tid */
	public static final String app_tid = "App_Tid";
	/** APP信息-URL */
	public static final String app_url = "App_Url";
	/** APP信息-AppVersion */
	public static final String app_version = "AppVersion";
    /** APP信息-AppForce */
	public static final String app_force = "AppForce";

	/** 基础环境版本号*/
	public static final String container_version = "ContainerVersion";
	/** 基础环境是否强制更新*/
	public static final String container_force = "ContainerForce";
}

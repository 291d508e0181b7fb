/*
 * App-wide constants: the expected login phone-number length, an edition type, a public key and
 * the production and test server base addresses.
 */
package com.welnevan.teacherside.common;

public class Constants {
	
    /**
     * 登录号码长度
     */
    public final static int LOGIN_PHONE_LENGTH = 11;
    
    /** 版本类型 */
    public static final int EDITIONTYPE = 1;

      /** 公钥 */
    public static final String PUB_KEY = "";

    /** 生产环境 */
    public static final String urlFormal = "https://api.school.example/srvapi/framework/";
    
    /** 测试环境 */
    public static final String urlTest = "https://testapi.school.example/srvapi/framework/";
    
    /**
     * Selects which base address the app uses; it currently points at the production one, and
     * switching it to urlTest changes environments in one place.
     */
    public static final String url = urlFormal;
}

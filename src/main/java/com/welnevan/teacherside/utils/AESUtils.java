/*
 * Encrypts text to Base64 and back with AES, deriving the key from a string, so ReLoginUtil can
 * store login values that are later read back.
 */
package com.welnevan.teacherside.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密，密文为 Base64 文本
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		// UTF-8 bytes are padded to whole 16-byte blocks, so "123456" (6 bytes) becomes one
		// 16-byte block, which Base64 writes as 24 characters with no line breaks.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}

	/** 由密钥字符串导出128位AES密钥 */
	private static SecretKeySpec getKey(String key) throws Exception {
		// The first 16 bytes of the SHA-256 digest make the 128-bit key, so a key string of any
		// length gives a valid key, and the same string always gives the same key.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}

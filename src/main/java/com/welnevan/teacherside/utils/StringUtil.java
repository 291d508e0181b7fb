/*
 * String emptiness check and part-by-part version comparison.
 */
package com.welnevan.teacherside.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 逐段比较"1.10.0"这样的版本号：小于、等于、大于分别返回负数、0、正数 */
	public static int compareVersion(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			// Missing parts count as 0, so "1.0" equals "1.0.0"; "1.10.0" against "1.9" is
			// positive since 10 > 9; a non-numeric part throws NumberFormatException.
			int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
			int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
			if (part1 != part2) {
				return Integer.compare(part1, part2);
			}
		}
		return 0;
	}
}

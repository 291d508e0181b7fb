/*
 * Stand-in for the maker's utility library (com.welnevan.eteacher.utils), which is not served.
 */
package com.welnevan.eteacher.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneUtil {

    /** The installed app's versionName. */
    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

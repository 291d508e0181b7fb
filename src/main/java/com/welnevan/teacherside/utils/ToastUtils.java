/*
 * Shows a toast on the given context for the given duration, such as Toast.LENGTH_SHORT.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showMessage(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}

/*
 * Builds AlertDialogs without showing them; the shorter overloads fill in defaults, and all of
 * them end in the eight-argument one. The resource-id overload turns string ids into text and,
 * like the two-button string overload, makes the dialog cancelable. The single-button overload
 * passes null for the negative text and listener, which leaves no negative button, as the
 * forced-update test sees through a GONE button.
 */
package com.welnevan.teacherside.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框
 */
public class UI {

	public static AlertDialog obtainAlertDialog(Context context, int title, int message, int negative, int positive,
			DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
		return obtainAlertDialog(context, context.getString(title), context.getString(message),
				context.getString(negative), context.getString(positive), negativeListener, positiveListener);
	}

	public static AlertDialog obtainAlertDialog(Context context, String title, String message, String negative,
			String positive, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnClickListener positiveListener) {
		return obtainAlertDialog(context, title, message, negative, positive, true, negativeListener, positiveListener);
	}

	public static AlertDialog obtainAlertDialog(Context context, String title, String message, String positive,
			boolean cancelable, DialogInterface.OnClickListener positiveListener) {
		return obtainAlertDialog(context, title, message, null, positive, cancelable, null, positiveListener);
	}

	/**
	 * @param cancelable 对话框能否取消
	 */
	public static AlertDialog obtainAlertDialog(Context context, String title, String message, String negative,
			String positive, boolean cancelable, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnClickListener positiveListener) {
		// create only builds the dialog; the caller shows it.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(negative, negativeListener)
				.setPositiveButton(positive, positiveListener)
				.setCancelable(cancelable)
				.create();
	}
}

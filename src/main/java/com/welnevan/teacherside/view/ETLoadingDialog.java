/*
 * Untitled dialog showing the loading layout.
 */
package com.welnevan.teacherside.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.welnevan.teacherside.R;

/**
 * 加载中对话框
 */
public class ETLoadingDialog extends Dialog {

	public ETLoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_eteacher_loading);
	}
}

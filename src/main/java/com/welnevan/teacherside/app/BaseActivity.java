/*
 * Base activity that runs a fixed sequence of overridable hooks from onCreate and offers toast and
 * loading-dialog helpers. onCreate stores the activity as mContext, then calls getDataFromBefore,
 * getSavedInstanceState, setLayout, init, setEventListener and setData in that order. Every hook
 * here is empty, so a subclass overrides only the steps it needs.
 */
package com.welnevan.teacherside.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.welnevan.teacherside.core.ActivityWrapper;
import com.welnevan.teacherside.view.ETLoadingDialog;

/**
 * 所有Activity的基类，主要为了方便activity模板实现
 * 
 */
public class BaseActivity extends Activity implements ActivityWrapper{

	private Context mContext = null;
	private ETLoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is set before the hooks run, so helpers called from a hook already pass their
		// null checks; before onCreate the toast and dialog helpers silently do nothing.
		mContext = this;
		// 执行模板
		invokeTempletMothod(savedInstanceState);
	}

	/**
	 * 按流程执行任务
	 * 
	 * @param savedInstanceState
	 */
	private void invokeTempletMothod(Bundle savedInstanceState) {
		// 获得数据集合传递过来的值
		getDataFromBefore();
		// 获取 保存的状态
		getSavedInstanceState(savedInstanceState);
		// 实例化布局
		setLayout();
		// 实例化控件
		init();
		// 设置监听器
		setEventListener();
		// 将数据的值绑定到UI上
		setData();
	}

	public void showShortToast(String text) {
		if (mContext != null)
			showToast(text, Toast.LENGTH_SHORT);
	}

	public void showShortToast(int textId) {
		if (mContext != null)
			showShortToast(getString(textId));
	}

	public void showLongToast(String text) {
		if (mContext != null)
			showToast(text, Toast.LENGTH_LONG);
	}

	public void showLongToast(int textId) {
		if (mContext != null)
			showLongToast(getString(textId));
	}

	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public void showToast(int textId, int duration) {
		Toast.makeText(this, getString(textId), duration).show();
	}

	public void showLoadingDialog() {
		if (mContext != null) {
			// Dismissing first means repeated calls leave only the newest dialog on screen, and
			// the field then points at that newest one.
			dismissLoadingDialog();
			dialog = new ETLoadingDialog(mContext);
			dialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mContext != null && dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	@Override
	public void setLayout() {
	}

	@Override
	public void init() {
	}

	@Override
	public void setEventListener() {
	}

	@Override
	public void setData() {
	}

	@Override
	public void getDataFromBefore() {
	}

	@Override
	public void getSavedInstanceState(Bundle savedInstanceState) {
	}
}

package com.welnevan.teacherside.core;

import android.os.Bundle;

/**
 * activity模板方法，规定activity必须要用的方法
 * 
 */
public interface ActivityWrapper {
	/**
	 * 实例化布局
	 */
	void setLayout();

	/**
	 * 实例化控件对象、初始化操作
	 */
	void init();

	/**
	 * 设置监听器
	 */
	void setEventListener();

	/**
	 * 将数据绑定到UI界面上
	 */
	void setData();

	/**
	 * 从意图中获得数据
	 */
	void getDataFromBefore();

	/**
	 * 获得保存的状态
	 * 
	 * @param savedInstanceState
	 */
	void getSavedInstanceState(Bundle savedInstanceState);
}

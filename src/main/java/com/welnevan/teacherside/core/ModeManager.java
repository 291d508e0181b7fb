package com.welnevan.teacherside.core;

import android.view.View;

/**
 * 多模式接口
 * 
 * 
 */
public interface ModeManager {
	/** 默认模式 */
	public static final int FLAG_DEFAULT = 0;
	/** 加载中模式  */
	public static final int FLAG_LOADING =  -2147483647;
	/** 有网，加载数据成功  */
	public static final int FLAG_LOAD_SUCCESS = -2147483646;
	/** 有网，加载失败  */
	public static final int FLAG_LOAD_FAIL = -2147483645;
	/** 有网，加载结果为空  */
	public static final int FLAG_LOAD_EMPTY = -2147483644;
	/** 有网，加载失败,返回后台错误信息  */
	public static final int FLAG_LOAD_BUSINESS_ERROR = -2147483643;



	/**
	 * 为可视活动添加所有的视图
	 * 
	 * @param flag
	 *            活动模式
	 * @param view
	 *            所有的视图
	 */
	ModeManager pushVisibleView(int flag, View... view);

	/**
	 * 从不可见的活动添加所有的视图
	 * 
	 * @param flag
	 *            活动模式
	 * @param view
	 *            所有的视图
	 */
	ModeManager pushInvisibleView(int flag, View... view);

	/**
	 * 从Gone视图的所有视图
	 * @param flag 活动模式
	 * @param view 所有的视图
	 * @return
	 */
     ModeManager pushGoneView(int flag, View... view);

	/**
	 * 根据flag标志改变模式状态<p>
	 * 
	 * 根据flag，显示对应的视图，其他视图都是一个INVISIBLE的状态<p>
	 * 
	 * 常用的为控制多个视图是否出现
	 * 
	 * @param flag
	 *            活动模式
	 */
	void changeModeByFlag(int flag);

	/**
	 * 获得当前模式
	 */
	int getCurrentFlag();

	/**
	 * @param flag 活动模式
	 */
	void changeModeByFlag(int flag, Object obj);
}

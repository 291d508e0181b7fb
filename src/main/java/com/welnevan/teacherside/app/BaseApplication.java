/*
 * Application subclass that prepares shared process state. Its constructor creates the download
 * folders. onCreate publishes the application context and this instance through statics, registers
 * the logger from getLogger with Logger, switches debug logging on and configures the global
 * ImageLoader. Both statics stay null until onCreate has run, so getInstance and mContext must not
 * be used earlier.
 */
package com.welnevan.teacherside.app;

import android.content.Context;

import com.welnevan.eteacher.application.ETApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welnevan.eteacher.log.ILogger;
import com.welnevan.eteacher.log.Logger;

import java.io.File;

public class BaseApplication extends ETApplication {
	public static final String SDCARD_BASE = "/sdcard/et_container";
	public static final String STORANGE_DOWNLOAD_APK_DIR = SDCARD_BASE + "/download_app";
	/******************************** 公共成员变量开始 *********************************/
	public static Context mContext = null;
	/** 日志记录器 */
	private ILogger fileLogger;
	/****************************** 公共成员变量结束 *********************************/

	private static BaseApplication application = null;

	/**
	 * 项目应用程序实例对象
	 * @return
	 */
	public static BaseApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		application = this;

		/**************************** 自定义的日志输出开始 *****************************/
		// 获取日志记录器
		fileLogger = getLogger();
		// 将自定义的日志管理器加入静态管理器
		Logger.addLogger(fileLogger);
		// 开启调试模式
		Logger.setDebugOn(true);
		/**************************** 自定义的日志输出结束 *****************************/

	    initImageLoader();
	}

	public BaseApplication() {
		// Runs at construction, before onCreate, so the folders exist before any component starts;
		// the base folder is created first and then the download folder inside it.
		mkdirIfDirNotExists();
	}

	private void mkdirIfDirNotExists(){

		File dirsBase = new File(SDCARD_BASE);
		if(!dirsBase.exists()||!dirsBase.isDirectory()){
			dirsBase.mkdirs();
			dirsBase.mkdir();
		}

		File dirTmp = new File(STORANGE_DOWNLOAD_APK_DIR);
		if(!dirTmp.exists()||!dirTmp.isDirectory()){
			dirTmp.mkdirs();
			dirTmp.mkdir();
		}
	}




	/* *********************************************************************** */
	/* ************************************************************************
	 * 框架初始化图片加载器
	 * ***********************************************************************
	 */
	/* *********************************************************************** */

	private void initImageLoader() {
		// Configures three loader threads at priority 3 and keeps one cached size per image in
		// memory. Disc cache files are named by the MD5 of the image URI, and the memory cache is
		// weak-reference based.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(3)
				.memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new WeakMemoryCache()).build();
		// This has to run before any ImageLoader display call, which is why it happens in
		// onCreate.
		ImageLoader.getInstance().init(config);
	}


}

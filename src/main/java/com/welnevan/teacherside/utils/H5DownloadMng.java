/*
 * Installs H5 applets by extracting zip streams into the app's private "webapp" directory, either
 * from a zip bundled in assets or from a stream the caller supplies, such as DownLoaderTask's
 * downloaded file. Both paths use BaseApplication.mContext, so it must be set before any call.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;

import com.welnevan.eteacher.log.Logger;
import com.welnevan.teacherside.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * H5小应用的安装：解压到应用的webapp目录
 */
public class H5DownloadMng {

	private static H5DownloadMng instance;

	/**
	 * Lazily created single instance; synchronized so two threads never create two.
	 */
	public static synchronized H5DownloadMng getInstance() {
		if (instance == null) {
			instance = new H5DownloadMng();
		}
		return instance;
	}

	/**
	 * 解压assets中自带的小应用
	 */
	public void unZipCommonAssetToPosition(String assetName) {
		try (InputStream in = BaseApplication.mContext.getAssets().open(assetName)) {
			unZipToPosition(in);
		} catch (IOException e) {
			Logger.e("解压" + assetName + "失败: " + e.getMessage());
		}
	}

	/**
	 * 解压小应用到webapp目录
	 */
	public void unZipToPosition(InputStream in) throws IOException {
		// getDir creates the directory if needed; entries are written relative to it and overwrite
		// existing files of the same name, so a newer applet replaces older files.
		File dir = BaseApplication.mContext.getDir("webapp", Context.MODE_PRIVATE);
		ZipInputStream zip = new ZipInputStream(in);
		byte[] buffer = new byte[8192];
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null) {
			File file = new File(dir, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				int len;
				// read returns -1 at the end of the current entry, not of the whole zip, so each
				// file gets only its own bytes.
				while ((len = zip.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			}
		}
	}
}

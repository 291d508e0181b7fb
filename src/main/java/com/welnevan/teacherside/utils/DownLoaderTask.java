/*
 * Downloads one applet zip on a background thread to dir/name, unzips that file into the webapp
 * directory through H5DownloadMng, and back on the main thread announces success by broadcast. The
 * proxy follows GlobaleParms as in Requests. Listeners tell downloads apart by the "url" extra; a
 * failed download sends no broadcast at all.
 */
package com.welnevan.teacherside.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welnevan.eteacher.log.Logger;
import com.welnevan.teacherside.common.GlobaleParms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 下载小应用的压缩包并解压，完成后发出带下载地址("url")的"zipResult"广播
 */
public class DownLoaderTask extends AsyncTask<Void, Void, Boolean> {

	private final String url;
	private final File file;
	private final Context context;

	public DownLoaderTask(String url, String name, String dir, Context context) {
		this.url = url;
		this.file = new File(dir, name);
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Proxy proxy = StringUtil.isNullOrEmpty(GlobaleParms.PROXY_IP) ? Proxy.NO_PROXY
				: new Proxy(Proxy.Type.HTTP, new InetSocketAddress(GlobaleParms.PROXY_IP, GlobaleParms.PROXY_PORT));
		try {
			// The directory is created first because FileOutputStream fails when the parent is
			// missing.
			file.getParentFile().mkdirs();
			try (InputStream in = new URL(url).openConnection(proxy).getInputStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			}
			// Unzips from the saved file rather than the network stream, so the whole zip is on
			// disk first; the zip file stays afterwards.
			try (InputStream in = new FileInputStream(file)) {
				H5DownloadMng.getInstance().unZipToPosition(in);
			}
			return true;
		} catch (IOException e) {
			Logger.e("下载" + url + "失败: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			context.sendBroadcast(new Intent("zipResult").putExtra("url", url));
		}
	}
}

/*
 * Stand-in for the maker's HTTP library (com.welnevan.eteacher.http), which is not served: the app update flow.
 * On a 2xx answer it works out whether the installed app is the latest, and if not asks to download the APK,
 * downloads it into the given File through the network's proxy, then asks to install it.
 */
package com.welnevan.eteacher.http.asynchttpclient.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public abstract class AppUpdateHttpResponseHandler extends TextHttpResponseHandler {
    private final Context context;
    private final File apkFile;
    private String response;

    public AppUpdateHttpResponseHandler(Context context, File file) {
        this.context = context;
        this.apkFile = file;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        response = responseString;
        boolean latest = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            latest = !(isNeedUpdate(responseString) && compare(responseString, info.versionCode, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        onSuccess(statusCode, headers, responseString, latest);
        if (!latest) {
            getAskDownLoadDialog(context, responseString).show();
        }
    }

    /** Downloads the APK that the last answer names into this handler's File. */
    protected void downloadApk() {
        AsyncHttpClient client = new AsyncHttpClient();
        if (Proxy.getDefaultHost() != null) {
            client.setProxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
        }
        client.get(getAppDownloadUrl(response), new FileAsyncHttpResponseHandler(apkFile) {
            @Override
            public void onStart() {
                onStartDownload();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                onDownloadProgress((int) bytesWritten, (int) totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                onFinishDownload();
                getAskInstallDialog(context).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                onFinishDownload();
                onDownloadFailure(statusCode, headers, throwable, file);
            }
        });
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String response, boolean latest);

    public abstract boolean isNeedUpdate(String response);

    public abstract boolean compare(String response, int curVersionCode, String curVersionName);

    public abstract String getAppDownloadUrl(String response);

    public abstract Dialog getAskDownLoadDialog(Context context, String response);

    public abstract Dialog getAskInstallDialog(Context context);

    public abstract void onStartDownload();

    public abstract void onDownloadProgress(int bytesWritten, int totalSize);

    public abstract void onFinishDownload();

    public abstract void onDownloadFailure(int statusCode, Header[] headers, Throwable throwable, File file);
}

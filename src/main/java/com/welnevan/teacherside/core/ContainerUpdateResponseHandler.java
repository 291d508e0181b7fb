/*
 * Drives the app self-update flow on top of AppUpdateHttpResponseHandler. It decides from the
 * server reply whether a newer version exists, extracts the download URL, shows progress while the
 * APK downloads to a fixed file, and asks the user before downloading and again before installing.
 * getAskDownLoadDialog parses the reply into mContainerInfo and getAskInstallDialog later reads
 * that field, so the download prompt must be built first. A force flag of "1" removes the postpone
 * choice; otherwise the listener hears handleLater.
 */
package com.welnevan.teacherside.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnevan.eteacher.http.asynchttpclient.expand.AppUpdateHttpResponseHandler;
import com.welnevan.eteacher.http.asynchttpclient.expand.BeanUtils;
import com.welnevan.eteacher.log.Logger;
import com.welnevan.eteacher.utils.PhoneUtil;
import com.welnevan.teacherside.R;
import com.welnevan.teacherside.app.BaseApplication;
import com.welnevan.teacherside.bean.QueryContainerInfoBean;
import com.welnevan.teacherside.net.http.ETException;
import com.welnevan.teacherside.utils.StringUtil;
import com.welnevan.teacherside.utils.ToastUtils;
import com.welnevan.teacherside.utils.UI;

import java.io.File;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerUpdateResponseHandler extends AppUpdateHttpResponseHandler {

    private Context mContext;
    private static final String TAG = ContainerUpdateResponseHandler.class.getSimpleName();
    private ProgressBar mProBar;
    private Dialog mProDialog;
    private TextView mProText;

    private QueryContainerInfoBean mContainerInfo;

    private static final String CONTAINER_APP_FILENAME = "_teacherside.apk";

    private OnVersionChangedListener listener;

    public ContainerUpdateResponseHandler(Context context,OnVersionChangedListener l) {
        // The anonymous File subclass deletes its file in the initializer, so each new handler
        // starts without a leftover APK from an earlier download. The path is the download folder
        // plus "/_teacherside.apk".
        super(context, new File(BaseApplication.STORANGE_DOWNLOAD_APK_DIR + "/" + CONTAINER_APP_FILENAME) {
            {
                // 每次构造的时候把上次下载的apk删除掉
                delete();
            }
        });
        mContext = context;
        listener = l;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response, boolean latest) {
        Logger.d(TAG,"版本更新onSuccess response: "+response);
        // Takes the first '{' at index 2 or later and the first '}' from index 1 on, keeping both
        // braces. For {"data":[{"version":"2.1"}]} this yields {"version":"2.1"}. compare,
        // getAppDownloadUrl and parseResponse slice the same way, so the result always ends at the
        // first closing brace. If either brace is missing, substring throws.
        int jsonStrStart = response.indexOf("{",2);
        int jsonStrEnd = response.indexOf("}",1);
        String s = response.substring(jsonStrStart, jsonStrEnd+1);
        Logger.d(TAG,"版本更新onSuccess "+s);
        if (latest&&s.contains("version")){

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failed version query only logs and shows a long toast; no dialog or listener call
        // follows.
        Logger.d(TAG,"版本更新onFailure response: "+responseString+" exception: "+throwable.getMessage());
        showToast("获取应用更新信息失败，请检查网络连接!");

    }

    @Override
    public void onDownloadFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        Logger.d(TAG,"下载onFailure response:  exception: "+throwable.getMessage());
        // A failed download is reported the same way, with a log line and a long toast.
        showToast("下载失败，请检查网络连接!");
    }

    @Override
    public boolean compare(String response, int curVersionCode, String curVersionName) {
        Logger.d("response--->"+response);
        boolean result = false;
        int jsonStrStart = response.indexOf("{",2);
        int jsonStrEnd = response.indexOf("}",1);
        String s = response.substring(jsonStrStart, jsonStrEnd+1);
        Logger.e("compare ---"+s+",  "+curVersionCode);
        // The installed version is read through PhoneUtil rather than taken from curVersionName. A
        // negative result from StringUtil.compareVersion(installed, server) makes this method
        // return true.
        String curVersion = PhoneUtil.getCurrentVersionName(mContext);
        try {
            if (s.contains("version")){
                JSONObject json = new JSONObject(s);
                if (StringUtil.compareVersion(curVersion, json.getString("version")) < 0) {
                    result = true;
                } else
                    result = false;
            }else {
                // A slice without a version key counts as a failed query, so the user sees the
                // network toast and the result stays false; malformed JSON also leaves it false.
                showToast("获取应用更新信息失败，请检查网络连接!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getAppDownloadUrl(String response) {
        String url = null;
        try {
            int jsonStrStart = response.indexOf("{",2);
            int jsonStrEnd = response.indexOf("}",1);
            String s = response.substring(jsonStrStart, jsonStrEnd+1);
            JSONObject json = new JSONObject(s);
            // Any failure, from a missing brace to a missing url key, is caught and the method
            // returns null.
            url = json.getString("url");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onStartDownload() {


        // Builds a non-cancelable dialog with a determinate 0-100 bar. mProBar, mProText and
        // mProDialog are only created here, so onDownloadProgress and onFinishDownload rely on
        // this having run first.
        View v = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_progress, null);

        mProBar = v.findViewById(R.id.progress);
        mProBar.setProgress(0);
        mProBar.setMax(100);
        mProBar.setIndeterminate(false);

        mProText = v.findViewById(R.id.progress_percent);

        mProDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载")
                .setView(v)
                .setIcon(R.drawable.logo)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onFinishDownload() {
        mProDialog.dismiss();
    }

    @Override
    public void onDownloadProgress(int bytesWritten, int totalSize) {
        // Multiplying as long avoids int overflow for files above about 21 MB. For example, 512000
        // of 2048000 bytes gives 51200000 / 2048000 = 25 percent, and an unknown or zero total
        // shows 0.
        int progress = totalSize > 0 ? (int) (bytesWritten * 100L / totalSize) : 0;
        mProBar.setProgress(progress);
        mProText.setText(progress + "%");
        Log.d(TAG, "bytesWritten / totalSize: " + bytesWritten + " / " + totalSize);
    }

    @Override
    public boolean isNeedUpdate(String response) {
        boolean result = false;
        try {
            // Unlike the other parsers, this reads the whole reply as JSON. Only a need_update
            // value equal to "1" returns true; a missing key or invalid JSON returns false.
            JSONObject jsonObject = new JSONObject(response);
            String needUpdateStr = jsonObject.getString("need_update");
            if ("1".equals(needUpdateStr)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public void onFinish() {

    }

    @Override
    public Dialog getAskDownLoadDialog(Context context, String response) {

        // Stores the parsed info for getAskInstallDialog. parseResponse throws ETException rather
        // than returning null.
        mContainerInfo = parseResponse(response);

        String detail = mContainerInfo.getDetaile();
        // If the text holds an escaped backslash-r or backslash-n, each escaped
        // backslash-r-backslash-n pair becomes a real CRLF line break; a lone escaped n is left
        // unchanged.
        if (detail.contains("\\r")||detail.contains("\\n")){
            detail = detail.replace("\\r\\n","\r\n");
        }

        Dialog dialog =null;
        // A forced update offers only the update-now button, so the user cannot postpone.
        // Otherwise the first button dismisses the dialog and calls handleLater, and the second
        // starts the download.
        if ("1".equals(mContainerInfo.getIsforce())) {
            dialog =  UI.obtainAlertDialog(context, "提示", detail, "立即更新", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadApk();
                }
            });
        } else {
            dialog =  UI.obtainAlertDialog(context, "提示", detail, "稍后", "立即更新", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener!=null)listener.handleLater();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadApk();
                }
            });
        }
        // Non-cancelable, so the back key or an outside tap cannot close the prompt without one of
        // the button choices.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog getAskInstallDialog(Context context) {

        Dialog dialog =null;

        // Reads mContainerInfo, which only getAskDownLoadDialog assigns, so that method must have
        // been called on this handler first.
        if ("1".equals(mContainerInfo.getIsforce())) {
            dialog= UI.obtainAlertDialog(context, "", "下载完毕，是否安装?", "立即安装", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    installApks();
                }
            });
        } else {
            dialog= UI.obtainAlertDialog(context, "", "下载完毕，是否安装?", "稍后", "立即安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener!=null)listener.handleLater();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    installApks();
                }
            });
        }
        dialog.setCancelable(false);
        return dialog;
    }

    private void showToast(String content) {
        ToastUtils.showMessage(mContext, content, Toast.LENGTH_LONG);
    }


    /**
     * 安装app
     */
    public void installApks() {
        File mFile = new File(BaseApplication.STORANGE_DOWNLOAD_APK_DIR + "/" + CONTAINER_APP_FILENAME);
        // Launches the system installer only when the file exists and passes isSignedAsCurrentApp;
        // otherwise nothing happens. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is
        // not an Activity.
        if (mFile.exists() && isSignedAsCurrentApp(mFile)) {
            Intent intentinstall = new Intent(Intent.ACTION_VIEW);
            intentinstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentinstall.setAction(Intent.ACTION_VIEW);
            intentinstall.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            mContext.startActivity(intentinstall);
        }
    }

    private boolean isSignedAsCurrentApp(File apk) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive must parse, carry signatures and declare this app's own package name.
        if (archive == null || archive.signatures == null
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so count
            // and order must both match the installed package. A missing installed package returns
            // false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Implemented by the caller to learn that the user postponed a non-forced download or install.
     */
    public interface OnVersionChangedListener{
        void handleLater();
    }

    public  QueryContainerInfoBean parseResponse(String response) {
        int jsonStrStart = response.indexOf("{",2);
        int jsonStrEnd = response.indexOf("}",1);
        String s = response.substring(jsonStrStart, jsonStrEnd+1);
        QueryContainerInfoBean ret = null;
        try {
            // The null-result exception is thrown inside the try, so it also reaches the catch and
            // is rewrapped. Callers always get either a bean or an ETException, which is unchecked
            // since the method declares none.
            ret = BeanUtils.jsonToObject(s, QueryContainerInfoBean.class);
            if (ret == null) {
                throw new ETException("解析出的" + QueryContainerInfoBean.class.getSimpleName()
                        + "对象为null");
            }
        } catch (Exception e) {
            throw new ETException(e);
        }

        return ret;
    }
}

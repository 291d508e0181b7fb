/*
 * Runs the startup sequence. After a delay it checks connectivity, asks the server for container
 * and applet versions, refreshes outdated applet packages and then opens the login screen. Control
 * passes through MyHandler messages: IS_NET starts the version query, NO_NET shows a dialog, and
 * DOWNLOAD starts a DownLoaderTask. Outdated applets wait in curApplets, keyed by download URL,
 * and ZipReceiver empties that map as "zipResult" broadcasts arrive, moving on only once it is
 * empty. isUpDate keeps the version callback from leaving early, and isNet lets onResume retry
 * after the user returns from network settings.
 */
package com.welnevan.teacherside.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welnevan.eteacher.log.Logger;
import com.welnevan.teacherside.R;
import com.welnevan.teacherside.app.BaseActivity;
import com.welnevan.teacherside.bean.QueryContainerInfoBean;
import com.welnevan.teacherside.bean.QueryContainerInfoResponse;
import com.welnevan.teacherside.common.SPKeys;
import com.welnevan.teacherside.core.ContainerUpdateResponseHandler;
import com.welnevan.teacherside.net.Requests;
import com.welnevan.teacherside.utils.DownLoaderTask;
import com.welnevan.teacherside.utils.H5DownloadMng;
import com.welnevan.teacherside.utils.NetUtil;
import com.welnevan.teacherside.utils.SharedPreferenceUtil;
import com.welnevan.teacherside.utils.StringUtil;
import com.welnevan.teacherside.utils.UI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class SplashActivity extends BaseActivity implements ContainerUpdateResponseHandler.OnVersionChangedListener {

    private Animation animation;
    /**
     * Holds pending applet updates keyed by download URL. An applet whose URL repeats replaces the
     * earlier entry.
     */
    private Map<String, QueryContainerInfoBean> curApplets = new HashMap<>();
    private String newContainerVersion;
    private String newAppVersion;
    private String curContainerVersion;
    private String curAppVersion;
    /**
     * Becomes true once any applet needs downloading. The success callback then leaves navigation
     * to ZipReceiver.
     */
    private boolean isUpDate;
    private View view;
    private RelativeLayout rlSplashMain;

    private ZipReceiver resultReceiver;


    private static final int IS_NET = 11;
    private static final int NO_NET = 12;
    private static final int DOWNLOAD = 13;
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Turns false when the delayed check finds no connection, which lets onResume post IS_NET once
     * a connection returns.
     */
    private boolean isNet = true;


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void init() {

        resultReceiver = new ZipReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("zipResult");
        // The receiver is registered before any download can start, so a result broadcast cannot
        // arrive unheard. onDestroy unregisters it.
        registerReceiver(resultReceiver, filter);

        // The network check waits 3000 ms, which keeps the splash layout on screen before anything
        // else happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNet();
            }
        },3000);
    }
    private void checkNet() {
        boolean isNetConn = NetUtil.checkNet(SplashActivity.this);
        if (isNetConn){
            Message msg = Message.obtain();
            msg.what = IS_NET;
            mHandler.sendMessage(msg);
        }else{
            Message msg = Message.obtain();
            isNet = false;
            msg.what = NO_NET;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isNetConn = NetUtil.checkNet(SplashActivity.this);
        Logger.d("Logger","设置网络");
        Logger.d("Logger","设置网络：--" + isNetConn + "--" + isNet);
        // Acts only after a failed check, when isNet is false and a connection is now present.
        // Setting isNet back to true stops later resumes from starting a second version query.
        if (isNetConn&&!isNet){
            Logger.d("Logger","设置网络成功");
            isNet = true;
            Message msg = Message.obtain();
            msg.what = IS_NET;
            mHandler.sendMessage(msg);
        }
    }


    public void checkedVersion() {

        Requests.queryContainerInfo(this,new ContainerUpdateResponseHandler(this,this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, boolean latest) {
                Logger.d("response---" + response);
                super.onSuccess(statusCode, headers, response, latest);

                final QueryContainerInfoResponse infoResponse = NetUtil.parseResponse(response);

                // When latest is false, this override does nothing more after the superclass call.
                if (latest) {
                    Logger.e("SplashActivity ---容器不需要更新，检查小应用");
                    // index 0 is the container itself; the rest are applets
                    for (int i = 1; i < infoResponse.getData().size(); i++) {
                        checkAppletVersion(infoResponse.getData().get(i));
                    }

                    // The loop finishes before this test, so if any applet was queued, navigation
                    // waits for ZipReceiver.
                    if (!isUpDate) {
                        loadMainUI();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.d("response---" + responseString);
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed query still goes on to login, so startup is not held up by the server.
                dismissLoadingDialog();
                loadMainUI();
            }
        });
    }
    private void checkAppletVersion(QueryContainerInfoBean infoBean){
        newAppVersion = infoBean.getVersion();
        String appVersionKey = infoBean.getName();
        curAppVersion = SharedPreferenceUtil.getStringValueFromSP(SPKeys.spAppInfo,appVersionKey);
        // No stored version counts as a first run. The bundled teacherV1.0.0.zip asset is unpacked
        // and recorded as 1.0.0 instead of being downloaded.
        if (StringUtil.isNullOrEmpty(curAppVersion)) {
            H5DownloadMng.getInstance().unZipCommonAssetToPosition("teacherV1.0.0.zip");
            SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spAppInfo, appVersionKey, "1.0.0");
            dismissLoadingDialog();
        } else {
            // Only a negative compareVersion result queues a download. Any other result just
            // closes the loading dialog.
            if (StringUtil.compareVersion(curAppVersion, newAppVersion) < 0) {
                isUpDate = true;
                this.curApplets.put(infoBean.getUrl(), infoBean);
                Message msg = Message.obtain();
                msg.what =DOWNLOAD;
                msg.obj = infoBean;
                mHandler.sendMessage(msg);
            }else {
                dismissLoadingDialog();
            }
        }
    }

    /**
     * load  mainUI
     */
    private void loadMainUI() {

        Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
        startActivity(intent);
        this.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process. Every key returns false, so no key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
        }
        return false;
    }


    /**
     * Callback from the version-changed listener given to ContainerUpdateResponseHandler; it goes
     * straight to login.
     */
    @Override
    public void handleLater() {

        loadMainUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissLoadingDialog();
        // Matches the registration in init. The field is then cleared so the receiver is not used
        // again.
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     * A message that arrives after the activity is gone is ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final SplashActivity activity = mActivity.get();
            if (activity == null) return;
            switch (msg.what) {
                case IS_NET:
                    activity.checkedVersion();
                    break;
                case NO_NET:
                    // Cancel ends the process. Confirm opens network settings, and the retry
                    // relies on onResume.
                    UI.obtainAlertDialog(activity, R.string.prompt, R.string.networkexceptionturntoset, R.string.cancel, R.string.confirm_no_space, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetUtil.showNetSetting(activity);
                        }
                    }).show();
                    break;
                case DOWNLOAD:
                    QueryContainerInfoBean infoBean = (QueryContainerInfoBean ) msg.obj;
                    String strUrl = infoBean.getUrl();
                    String zipName =infoBean.getPackage_name();
                    // The download goes to the cache directory. ZipReceiver later finds the applet
                    // by a "url" extra, so completion must be reported with this same URL.
                    DownLoaderTask task = new DownLoaderTask(strUrl, zipName,
                            activity.getCacheDir().getPath(), activity);
                    task.execute();
                    break;
            }
        }
    }

    private class ZipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Removing by URL both finds the applet and marks it done. Its version is saved only
            // now, after the result is reported, and the last removal triggers login.
            QueryContainerInfoBean curApplet = curApplets.remove(intent.getStringExtra("url"));
            SharedPreferenceUtil.setStringDataIntoSP(SPKeys.spAppInfo, curApplet.getName(), curApplet.getVersion());
            if (curApplets.isEmpty()) {
                dismissLoadingDialog();
                loadMainUI();
            }
        }
    }

}

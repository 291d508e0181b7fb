package com.welnevan.teacherside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.welnevan.teacherside.activity.LoginActivity;
import com.welnevan.teacherside.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        driver.server.stop();
    }

    private SharedPreferences appInfo() {
        return driver.app.getSharedPreferences("spAppInfo", Context.MODE_PRIVATE);
    }

    private void recordAppletVersion(String version) {
        appInfo().edit().putString("teacher", version).commit();
    }

    private String recordedAppletVersion() {
        return appInfo().getString("teacher", null);
    }

    private AlertDialog latestAlertDialog() throws Exception {
        driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstInstallUnzipsBundledWebAppAndOpensLogin() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertTrue(Files.readString(driver.webAppPage().toPath()).contains("1.0.0"));
        assertEquals("1.0.0", recordedAppletVersion());
    }

    @Test
    public void newerAppletIsDownloadedAndUnzippedBeforeLogin() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        recordAppletVersion("1.0.0");
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertTrue(Files.readString(driver.webAppPage().toPath()).contains("1.0.1"));
        assertEquals("1.0.1", recordedAppletVersion());
    }

    @Test
    public void sameAppletVersionOpensLoginWithoutDownload() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        recordAppletVersion("1.0.1");
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertFalse(driver.webAppPage().exists());
    }

    @Test
    public void noNetworkAsksForSettingsAndGoesOnWhenBack() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        ConnectivityManager manager = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        driver.launch();

        AlertDialog dialog = latestAlertDialog();
        assertEquals(driver.app.getString(R.string.networkexceptionturntoset), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, driver.nextStarted().getAction());

        shadowOf(manager).setActiveNetworkInfo(network);
        driver.controller.pause().resume();
        driver.assertStarts(LoginActivity.class);
    }

    @Test
    public void optionalUpdateLaterOpensLogin() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "0"));
        driver.launch();
        AlertDialog dialog = latestAlertDialog();
        assertEquals("1.修复已知问题\r\n2.优化使用体验", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.assertStarts(LoginActivity.class);
    }

    @Test
    public void optionalUpdateNowDownloadsApkAndInstallsOnlyASignedOne() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "0"));
        driver.launch();
        AlertDialog askDownload = latestAlertDialog();
        askDownload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != askDownload
                && "下载完毕，是否安装?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        AlertDialog askInstall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载完毕，是否安装?", shadowOf(askInstall).getMessage());
        File apk = new File(BaseApplication.STORANGE_DOWNLOAD_APK_DIR, "_teacherside.apk");
        assertEquals(new File("stubs/server/files/teacherside.apk").length(), apk.length());

        // the placeholder APK isn't signed like the app, so no installer starts
        askInstall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.step();
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateNow() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "1"));
        driver.launch();
        AlertDialog dialog = latestAlertDialog();
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void serverDownShowsMessageAndOpensLogin() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        driver.server.stop();
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("获取应用更新信息失败，请检查网络连接!", ShadowToast.getTextOfLatestToast());
    }
}

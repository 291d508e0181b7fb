/*
 * Covers start-up: applet versions recorded in the "spAppInfo" preferences under each applet's
 * name, applet download and unzipping, the network check, the container update dialogs, APK
 * download and the failure toast. Each test serves its data first, launches, then waits on a
 * started intent, a dialog or a toast; most end at LoginActivity. The sample server offers teacher
 * applet 1.0.1 while the bundled copy is 1.0.0, and versions compare part by part.
 */
package com.welnevan.teacherside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnevan.teacherside.activity.LoginActivity;
import com.welnevan.teacherside.app.BaseActivity;
import com.welnevan.teacherside.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        // Every test calls serve, so the server exists here.
        driver.server.stop();
    }

    private SharedPreferences appInfo() {
        return driver.app.getSharedPreferences("spAppInfo", Context.MODE_PRIVATE);
    }

    private void recordAppletVersion(String version) {
        // Stands for an applet version installed earlier; "teacher" is the applet's name key.
        appInfo().edit().putString("teacher", version).commit();
    }

    private String recordedAppletVersion() {
        return appInfo().getString("teacher", null);
    }

    private AlertDialog latestAlertDialog() throws Exception {
        // Waits for any alert dialog; later dialogs replace it as the latest.
        driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstInstallUnzipsBundledWebAppAndOpensLogin() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        // With no recorded version, only the bundled applet is unzipped, not the server's newer
        // one, and its version is recorded.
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
        // The zip is kept in the cache directory under the applet name and version.
        assertTrue(new File(driver.app.getCacheDir(), "teacherV1.0.1.zip").isFile());
    }

    @Test
    public void everyNewerAppletByPartsIsDownloadedAndRecordedBeforeLogin() throws Exception {
        // The teacher applet goes to 2.0.0 and a copy becomes a second applet "student" at 1.0.2;
        // its URL gets a query so the two downloads have different URLs, which the "zipResult"
        // broadcast carries to tell them apart.
        driver.serve(AppDriver.sample(data -> {
            JsonArray applets = data.getAsJsonArray("applets");
            applets.get(0).getAsJsonObject().addProperty("version", "2.0.0");
            JsonObject student = applets.get(0).getAsJsonObject().deepCopy();
            student.addProperty("name", "student");
            student.addProperty("version", "1.0.2");
            student.addProperty("url", student.get("url").getAsString() + "?student");
            applets.add(student);
        }));
        // 1.10.0 is below 2.0.0 because the first parts compare as 1 < 2; both applets must be
        // recorded at their new versions before login opens.
        recordAppletVersion("1.10.0");
        appInfo().edit().putString("student", "1.0.0").commit();
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertEquals("2.0.0", recordedAppletVersion());
        assertEquals("1.0.2", appInfo().getString("student", null));
    }

    @Test
    public void sameAppletVersionOpensLoginWithoutDownload() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        recordAppletVersion("1.0.1");
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        // The page is absent: with the recorded version equal to the server's, nothing is
        // unzipped.
        assertFalse(driver.webAppPage().exists());
    }

    @Test
    public void noNetworkAsksForSettingsAndGoesOnWhenBack() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        ConnectivityManager manager = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, checkNet returns false and the settings dialog appears.
        shadowOf(manager).setActiveNetworkInfo(null);
        driver.launch();

        AlertDialog dialog = latestAlertDialog();
        assertEquals(driver.app.getString(R.string.networkexceptionturntoset), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the system wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, driver.nextStarted().getAction());

        shadowOf(manager).setActiveNetworkInfo(network);
        // Coming back to the screen repeats the check, which now passes and goes on to login.
        driver.controller.pause().resume();
        driver.assertStarts(LoginActivity.class);
    }

    @Test
    public void loadingDialogShownTwiceGoesWithOneDismiss() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        BaseActivity splash = (BaseActivity) driver.launch();
        // Shown twice and dismissed once, yet no shown dialog may still be showing, so a second
        // show must not leave an extra dialog behind.
        splash.showLoadingDialog();
        splash.showLoadingDialog();
        splash.dismissLoadingDialog();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void containerVersionsAreComparedByParts() throws Exception {
        String app = driver.app.getPackageName();
        // An installed 1.10.0 against 2.0.0 must count as older, so the optional update dialog
        // shows the update notes.
        shadowOf(driver.app.getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.10.0";
        driver.serve(AppDriver.sampleWithContainer("2.0.0", "0"));
        driver.launch();
        assertEquals("1.修复已知问题\r\n2.优化使用体验", shadowOf(latestAlertDialog()).getMessage());
    }

    @Test
    public void optionalUpdateLaterOpensLogin() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "0"));
        driver.launch();
        AlertDialog dialog = latestAlertDialog();
        assertEquals("1.修复已知问题\r\n2.优化使用体验", shadowOf(dialog).getMessage());
        // The negative later button skips the update.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.assertStarts(LoginActivity.class);
    }

    @Test
    public void optionalUpdateNowDownloadsApkAndInstallsOnlyASignedOne() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "0"));
        driver.launch();
        AlertDialog askInstall = downloadNow();
        // The APK lands in the download directory with a leading underscore and must have the
        // served file's length.
        File apk = new File(BaseApplication.STORANGE_DOWNLOAD_APK_DIR, "_teacherside.apk");
        assertEquals(new File("stubs/server/files/teacherside.apk").length(), apk.length());

        // the placeholder APK isn't signed like the app, so no installer starts
        askInstall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.step();
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void apkUnderHundredBytesShowsItsDownloadProgress() throws Exception {
        File files = Files.createTempDirectory("files").toFile();
        // A 50-byte APK, whose progress must still end at 100%.
        Files.write(new File(files, "teacherside.apk").toPath(), new byte[50]);
        driver.serve(AppDriver.sample(data -> {
            data.getAsJsonObject("container").addProperty("version", "1.0.1");
            data.addProperty("files", files.getPath());
        }));
        driver.launch();
        downloadNow();
        TextView percent = ShadowDialog.getShownDialogs().stream()
                .map(dialog -> (TextView) dialog.findViewById(R.id.progress_percent)).filter(Objects::nonNull).findFirst().get();
        assertEquals("100%", percent.getText().toString());
    }

    /** Takes 立即更新 in the download dialog and waits for the install dialog. */
    private AlertDialog downloadNow() throws Exception {
        AlertDialog askDownload = latestAlertDialog();
        askDownload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The identity check skips the download dialog; the loop waits until the install question
        // is the latest dialog.
        driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != askDownload
                && "下载完毕，是否安装?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        AlertDialog askInstall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载完毕，是否安装?", shadowOf(askInstall).getMessage());
        return askInstall;
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateNow() throws Exception {
        driver.serve(AppDriver.sampleWithContainer("1.0.1", "1"));
        driver.launch();
        AlertDialog dialog = latestAlertDialog();
        // isforce "1" leaves only the positive button, hides the negative one and makes the dialog
        // non-cancelable, the same result UI's single-button overload gives.
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void serverDownShowsMessageAndOpensLogin() throws Exception {
        driver.serve(AppDriver.SAMPLE);
        // Stopping the server before launch makes the version query fail; the app still reaches
        // login and shows the failure toast.
        driver.server.stop();
        driver.launch();
        driver.assertStarts(LoginActivity.class);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("获取应用更新信息失败，请检查网络连接!", ShadowToast.getTextOfLatestToast());
    }
}

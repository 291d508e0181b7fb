/*
 * Checks the login screen against the sample server. Each test starts the server before and stops
 * it after; reachLogin launches the app and opens the LoginActivity that start-up starts.
 * toastAfterLogin fills both fields, taps login and waits for a toast, so both local checks and
 * server replies are read from toast text. Saved logins are checked from both sides: a real login
 * must store phone and password encrypted, and values saved by ReLoginUtil must come back as plain
 * text in the fields.
 */
package com.welnevan.teacherside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.welnevan.teacherside.activity.ETTeacherTabActivity;
import com.welnevan.teacherside.activity.LoginActivity;
import com.welnevan.teacherside.bean.LoginBean;
import com.welnevan.teacherside.bean.LoginResponse;
import com.welnevan.teacherside.utils.ReLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppDriver driver = new AppDriver();
    private Activity login;

    @Before
    public void startServer() throws Exception {
        driver.serve(AppDriver.SAMPLE);
    }

    @After
    public void stopServer() {
        driver.server.stop();
    }

    private void reachLogin() throws Exception {
        driver.launch();
        // Start-up runs its checks on the launcher screen and then starts LoginActivity; that
        // intent is opened here so login holds the screen under test.
        login = driver.open(driver.assertStarts(LoginActivity.class));
    }

    private EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    private String toastAfterLogin(String phone, String password) throws Exception {
        // Clears earlier toasts so that the wait below ends on this click's toast.
        ShadowToast.reset();
        field(R.id.ed_user_name).setText(phone);
        field(R.id.ed_user_pwd).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        driver.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksNameAndPasswordBeforeSending() throws Exception {
        reachLogin();
        assertEquals(login.getString(R.string.login_with_empty_name), toastAfterLogin("", "123456"));
        assertEquals(login.getString(R.string.login_with_empty_pwd), toastAfterLogin("13800138000", ""));
        // Eleven digits but starting with 12, so a wrong number is reported with the length
        // message.
        assertEquals(login.getString(R.string.login_with_wrong_phone_legth), toastAfterLogin("12800138000", "123456"));
        assertTrue(LoginActivity.isMobileNum("18212345678"));
        assertFalse(LoginActivity.isMobileNum("18,12345678"));

        ShadowToast.reset();
        field(R.id.ed_user_name).setText("1380013");
        // Losing focus with seven digits triggers the same check without tapping login.
        field(R.id.ed_user_name).getOnFocusChangeListener().onFocusChange(field(R.id.ed_user_name), false);
        assertEquals(login.getString(R.string.login_with_wrong_phone_legth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensTeacherTabAndSavesEncryptedPair() throws Exception {
        reachLogin();
        field(R.id.ed_user_name).setText("13800138000");
        field(R.id.ed_user_pwd).setText("123456");
        login.findViewById(R.id.bt_login).performClick();

        Intent started = driver.assertStarts(ETTeacherTabActivity.class);
        // The login screen finishes, so going back doesn't return to it.
        assertTrue(login.isFinishing());
        WebView web = (WebView) ((ViewGroup) driver.open(started).findViewById(android.R.id.content)).getChildAt(0);
        File page = driver.webAppPage();
        assertEquals("file:///" + page.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isFile());

        SharedPreferences user = driver.app.getSharedPreferences("spUserInfo", Context.MODE_PRIVATE);
        assertEquals("1", user.getString("teacherTid", null));
        assertEquals("王老师", user.getString("teacherName", null));
        // The sample login gives tid "1" and a 36-character token.
        assertEquals(36, user.getString("token", "").length());
        // The defaults equal the plain values, so a missing key fails as well as a plain-text one.
        assertNotEquals("13800138000", user.getString("teacherTel", "13800138000"));
        assertNotEquals("123456", user.getString("pwd", "123456"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        reachLogin();
        // A refused password gives the wrong-password toast, not the general failure one.
        assertEquals(login.getString(R.string.login_with_wrong_pwd), toastAfterLogin("13800138000", "654321"));
    }

    @Test
    public void serverDownFailsLogin() throws Exception {
        reachLogin();
        // Stopping the server after reaching login makes only the login request fail.
        driver.server.stop();
        assertEquals(login.getString(R.string.login_failed), toastAfterLogin("13800138000", "123456"));
    }

    @Test
    public void savedLoginIsFilledInNextTime() throws Exception {
        LoginBean teacher = new LoginBean();
        teacher.setTelephone("13800138000");
        teacher.setLogin_pwd("123456");
        LoginResponse response = new LoginResponse();
        response.setData(new ArrayList<LoginBean>());
        response.getData().add(teacher);
        // Saves through the app's own code, so the fields below fill in only if the login screen
        // decrypts with the same key ReLoginUtil encrypts with.
        ReLoginUtil.saveLoginInfo(driver.app, response);

        reachLogin();
        assertEquals("13800138000", field(R.id.ed_user_name).getText().toString());
        assertEquals("123456", field(R.id.ed_user_pwd).getText().toString());
    }
}

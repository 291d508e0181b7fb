/*
 * Manual run that prints what the app does at start-up. It serves the data named by the "data"
 * property, launches, then steps the looper and reports each new toast, dialog and started intent;
 * activity intents are opened so the app carries on as Android would. Counters remember how many
 * toasts and dialogs were already printed, and the quiet counter restarts at each event, so the
 * run ends only after 100 steps with nothing new.
 */
package com.welnevan.teacherside;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The start (README): starts the school server stand-in with -Ddata (the sample by default), launches the app
 * from its launcher intent pointed at that server by the proxy setting, and prints each screen the app reaches
 * and each toast and dialog text it shows, until nothing new happens for 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final AppDriver driver = new AppDriver();

    @Test
    public void start() throws Exception {
        driver.serve(new File(System.getProperty("data", AppDriver.SAMPLE.getPath())));
        System.out.println("school server stand-in on 127.0.0.1:" + driver.server.getPort());
        System.out.println("screen: " + driver.launch().getClass().getSimpleName());
        int toasts = 0;
        int dialogs = 0;
        // 100 steps of 20 ms real sleep each make the 2 s.
        for (int quiet = 0; quiet < 100; quiet++) {
            driver.step();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                quiet = 0;
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Dialogs are kept in show order, so starting from the last count prints only the new
            // ones.
            for (; dialogs < shown.size(); dialogs++) {
                System.out.println("dialog:" + texts(shown.get(dialogs).getWindow().getDecorView()));
                quiet = 0;
            }
            Intent started = shadowOf(driver.app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Activity screen = driver.open(started);
                System.out.println("screen: " + screen.getClass().getSimpleName());
                quiet = 0;
            } else if (started != null) {
                System.out.println("intent: " + started.getAction());
                quiet = 0;
            }
        }
        driver.server.stop();
    }

    private static String texts(View view) {
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Buttons are TextViews too, so their labels appear; empty texts are skipped.
            return text.length() == 0 ? "" : " [" + text + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}

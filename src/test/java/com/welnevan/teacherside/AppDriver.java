/*
 * Runs the app under Robolectric against a local SchoolServer. serve starts the server and sets
 * JVM proxy and trust-store properties, so it must run before launch for the start-up checks to
 * see them; launch and open start activities through an ActivityController. step, until and
 * nextStarted advance the main looper while background threads answer. The sample helpers write
 * edited copies of the server data for tests that need other versions or files, and the last
 * controller is kept for tests that pause and resume it.
 */
package com.welnevan.teacherside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import school.SchoolServer;

/** Points the app at the school server stand-in by the proxy setting, trusts its certificate, and runs the app as Android would. */
public class AppDriver {
    /**
     * A relative path, so tests must run from the project directory.
     */
    public static final File SAMPLE = new File("stubs/server/sample.json");

    public final Application app = RuntimeEnvironment.getApplication();
    public SchoolServer server;
    public ActivityController<? extends Activity> controller;

    public void serve(File data) throws IOException {
        // Port 0 lets the system pick a free port, read back with getPort.
        server = SchoolServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Lets the app's TLS connections accept the server's certificate from this key store.
        System.setProperty("javax.net.ssl.trustStore", SchoolServer.KEY_STORE.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SchoolServer.KEY_STORE_PASSWORD);
    }

    /** The sample data with the container app at another version. */
    public static File sampleWithContainer(String version, String isforce) throws IOException {
        return sample(data -> {
            data.getAsJsonObject("container").addProperty("version", version);
            data.getAsJsonObject("container").addProperty("isforce", isforce);
        });
    }

    /** The sample data as changed by edit, in a temporary file. */
    public static File sample(Consumer<JsonObject> edit) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(SAMPLE.toPath())).getAsJsonObject();
        // Points "files" at the directory beside the sample by full path, so the copy in the temp
        // directory still reaches the served files.
        data.addProperty("files", new File(SAMPLE.getAbsoluteFile().getParentFile(), "files").getPath());
        edit.accept(data);
        File file = File.createTempFile("school", ".json");
        Files.writeString(file.toPath(), data.toString(), StandardCharsets.UTF_8);
        return file;
    }

    /** The page of the installed web app, the one the teacher tab loads. */
    public File webAppPage() {
        return new File(app.getDir("webapp", Context.MODE_PRIVATE), "www/index.html");
    }

    /** Starts the manifest's launcher activity from the MAIN/LAUNCHER intent. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering MAIN/LAUNCHER within this package; the manifest must
        // declare one, or get(0) throws.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        return open(intent.setClassName(info.packageName, info.name));
    }

    /** Starts the activity that an intent names. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return controller.get();
    }

    /** Runs the main looper a step: 100 ms of its clock, and a pause for answers from other threads. */
    public void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real sleep lets HTTP and AsyncTask threads finish and post to the looper, which
        // idleFor alone would not wait for.
        Thread.sleep(20);
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public void until(BooleanSupplier done) throws InterruptedException {
        // 1000 steps of 20 ms sleep give about 20 s of real time and 100 s of looper clock; if
        // done never holds, this returns quietly and the caller's assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            step();
        }
    }

    /** Runs the main looper until the app starts an activity; gives that intent, or null. */
    public Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue; the array lets the lambda hand
        // it out.
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the app starts an activity, and checks that it is the expected one. */
    public Intent assertStarts(Class<? extends Activity> expected) throws InterruptedException {
        Intent started = nextStarted();
        // Class names are compared, so the intent must name a component.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }
}

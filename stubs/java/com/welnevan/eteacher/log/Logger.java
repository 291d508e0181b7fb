/*
 * Stand-in for the maker's logging library (com.welnevan.eteacher.log), which is not served:
 * when debug is on, each message goes to android.util.Log and to every added ILogger.
 */
package com.welnevan.eteacher.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {
    private static final String TAG = "Logger";
    private static final List<ILogger> loggers = new CopyOnWriteArrayList<ILogger>();
    private static boolean debugOn;

    public static void addLogger(ILogger logger) {
        loggers.add(logger);
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void d(String tag, String msg) {
        if (!debugOn) return;
        Log.d(tag, msg);
        for (ILogger logger : loggers) logger.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        if (!debugOn) return;
        Log.e(TAG, msg);
        for (ILogger logger : loggers) logger.e(TAG, msg);
    }
}

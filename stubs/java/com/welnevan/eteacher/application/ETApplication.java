/*
 * Stand-in for the maker's application base class (com.welnevan.eteacher.application), which is not served:
 * an Application whose getLogger() writes each message to a file in the app's files dir.
 */
package com.welnevan.eteacher.application;

import android.app.Application;

import com.welnevan.eteacher.log.ILogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ETApplication extends Application {

    public ILogger getLogger() {
        final File logFile = new File(getFilesDir(), "et.log");
        return new ILogger() {
            @Override
            public void d(String tag, String msg) {
                write("D", tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                write("E", tag, msg);
            }

            private synchronized void write(String level, String tag, String msg) {
                try (FileWriter writer = new FileWriter(logFile, true)) {
                    writer.write(level + "/" + tag + ": " + msg + "\n");
                } catch (IOException ignored) {
                    // the log file is best effort
                }
            }
        };
    }
}

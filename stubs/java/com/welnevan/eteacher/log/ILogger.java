/*
 * Stand-in for the maker's logging library (com.welnevan.eteacher.log), which is not served:
 * a logger that Logger hands each message on to.
 */
package com.welnevan.eteacher.log;

public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);
}

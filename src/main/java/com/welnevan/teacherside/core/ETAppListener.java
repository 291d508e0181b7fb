/*
 * Callback contract for app-level login, logout and exit events; login and logout each carry a
 * Bundle of arguments.
 */
package com.welnevan.teacherside.core;

import android.os.Bundle;

public interface ETAppListener {
    /**
     * app登陆
     * @param args
     */
    void onLogin(Bundle args);

    /**
     * app注销退出
     * @param args
     */
    void onLogout(Bundle args);

    /**
     * app退出应用
     */
    void onAppExit();
}

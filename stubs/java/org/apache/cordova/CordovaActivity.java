/*
 * Stand-in for Apache Cordova's CordovaActivity: org.apache.cordova:framework is served only as AARs
 * built on AndroidX AppCompat, whose resources Debian's aapt rejects. An Activity that shows a WebView
 * with JavaScript and file access on; loadUrl(url) loads url into it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CordovaActivity extends Activity {
    /**
     * In this stub appView is a plain WebView, whereas in Cordova it is a CordovaWebView that also
     * runs plugins.
     */
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        WebSettings settings = appView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }
}

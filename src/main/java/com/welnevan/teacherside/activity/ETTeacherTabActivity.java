/*
 * Shows the bundled web app by loading www/index.html from the app-private "webapp" directory into
 * the Cordova web view as a file URL.
 */
package com.welnevan.teacherside.activity;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

import java.io.File;

public class ETTeacherTabActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        File dir =  getDir("webapp", MODE_PRIVATE);
        String url = "file:///"+dir.getAbsolutePath()+"/www/index.html";
       loadUrl(url);
    }

}

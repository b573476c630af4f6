package com.quicksdk;

import android.app.Application;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

import java.io.IOException;

/**
 * Stand-in for QuickSDK's application: loads AppConfig from the assets file.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AppConfig.getInstance().load(this);
        } catch (IOException e) {
            Log.e("QuickSdk", "AppConfig: " + e.getMessage());
        }
    }
}

package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's Sdk (a sign-in and billing service that is not rebuilt): exit ends the activity.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}

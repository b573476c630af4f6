/*
 * Application class that only runs QuickSdkApplication's own startup.
 */
package com.velnoria.ceo;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

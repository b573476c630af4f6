/*
 * Splash screen on a white background that, once the SDK splash ends, opens LaunchActivity and
 * finishes itself so that back does not return to it.
 */
package com.velnoria.ceo;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this,LaunchActivity.class));
        finish();
    }
    public int getBackgroundColor(){
        return Color.WHITE;
    }
}

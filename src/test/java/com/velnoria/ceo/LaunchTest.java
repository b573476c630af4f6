/*
 * Follows the start-up path: SplashActivity shows a white view, the splash's delayed callback
 * finishes it and starts LaunchActivity, which keeps the screen on, reports its platform and reads
 * product settings loaded by AppConfig from quicksdk_config.properties.
 */
package com.velnoria.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class LaunchTest extends GameTestBase {

    /**
     * Advances the main looper by SPLASH_MILLIS so the delayed onSplashStop runs; the splash must
     * then be finishing, and the intent it started is returned for building the game.
     */
    private Intent launchFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // 0xffffffff is opaque white in ARGB.
        assertEquals(0xffffffff, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchShowsWhiteSplashThenStartsTheGame() {
        // The manifest's application class must be GameApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(LaunchActivity.class.getName(), launchFromSplash().getComponent().getClassName());
    }

    @Test
    public void gameScreenKeepsScreenOnAndAnswersPlatform() {
        // The game is built from the splash's intent so it starts with whatever that intent
        // carries, as on a device.
        LaunchActivity game = Robolectric.buildActivity(LaunchActivity.class, launchFromSplash()).setup().get();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("ceo_Quick", game.BuildPlatform());
    }

    @Test
    public void setUsdkSendsInitOk() {
        // The setup's SetUsdk call alone must produce exactly one SDK_INIT_OK event.
        assertEquals(Arrays.asList(EventsKey.SDK_INIT_OK.ordinal()), events);
    }

    @Test
    public void productSettingsComeFromTheConfigFile() {
        // The expected values must equal those in the assets file quicksdk_config.properties.
        assertEquals("YOUR_QUICKSDK_PRODUCT_CODE", activity.getProductCode());
        assertEquals("YOUR_QUICKSDK_PRODUCT_KEY", activity.getProductKey());
    }

    @Test
    public void backKeyFinishesTheActivity() {
        // Back must finish the activity, not only send an event.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initLogsStart() {
        activity.Init();
        assertTrue(logged("Init: Start"));
    }
}

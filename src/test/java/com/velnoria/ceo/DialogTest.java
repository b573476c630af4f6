/*
 * Checks LaunchActivity's dialogs and toast through Robolectric's shadows: the quit prompt and
 * ShowDialog's buttons each send one Usdk event, whose number lands in GameTestBase's list after
 * the init event.
 */
package com.velnoria.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DialogTest extends GameTestBase {

    /**
     * Clicks a button of the newest dialog, then runs the main looper so anything the click posts
     * has happened before the events are read.
     */
    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void quitDialogAsksAndSendsBackPressed() {
        activity.usdkQuitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's title, message and button texts are fixed strings; changing them in the
        // activity breaks these equalities.
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确认退出剑中吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("继续游戏", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button quits, and it tells the game by sending SYSTEM_BACK_BTN_PRESSED.
        assertEquals(Arrays.asList(0, EventsKey.SYSTEM_BACK_BTN_PRESSED.ordinal()), events);
    }

    @Test
    public void dialogOkSendsOkEvent() {
        // 9 and 10 are the event numbers ShowDialog is given for OK and cancel; they must come
        // back unchanged, as this and the next test check.
        assertTrue(activity.ShowDialog("t", "m", "ok", "cancel", 9, 10));
        assertEquals(R.drawable.icon_jianzhong, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(0, 9), events);
    }

    @Test
    public void dialogCancelSendsCancelEvent() {
        activity.ShowDialog("t", "m", "ok", "cancel", 9, 10);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(0, 10), events);
    }

    @Test
    public void toastShowsTheMessage() {
        // ShowToast must return true and show the given text; the effect of the boolean argument
        // is not asserted.
        assertTrue(activity.ShowToast("hello", true));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Every test class of the package extends this, so each test starts with a fresh activity and an
 * event list that already holds the event SetUsdk sent. Its Usdk keeps only event numbers and
 * drops the string arguments, so tests compare numbers alone.
 */
package com.velnoria.ceo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts LaunchActivity and hands it a Usdk that records the events it is sent, as the Unity game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * JUnit creates one instance per test, so this list starts empty each time and keeps events in
     * the order they were sent.
     */
    protected final List<Integer> events = new ArrayList<>();
    protected LaunchActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.SetUsdk(new Usdk() {
            public void Send2UnityEmpty(int event) { events.add(event); }
            public void Send2UnityOne(int event, String a) { events.add(event); }
            public void Send2UnityTwo(int event, String a, String b) { events.add(event); }
            public void Send2UnityThree(int event, String a, String b, String c) { events.add(event); }
        });
    }

    /**
     * True if any message logged under the activity's TAG contains the text, so a part of a
     * message is enough to match.
     */
    protected boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(activity.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}

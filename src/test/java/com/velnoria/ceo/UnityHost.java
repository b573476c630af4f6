/*
 * Boots the splash and game as LaunchTest does, then feeds each non-blank line of the calls file
 * to play, which handles clicks, permission answers and back itself and passes anything else to
 * call for a reflective call. After every line it idles the main looper and showScreen prints only
 * what is new, while the Usdk methods print each event sent back. Click lines act on the dialog
 * last seen by showScreen, so a click must follow a line that opened a dialog.
 */
package com.velnoria.ceo;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Plays the Unity game's part: starts the app as Android does, hands itself in as the Usdk, makes the calls of the
 * file named by -Dcalls (one a line: method|arg|arg, or click OK|CANCEL, grant, deny, back) and prints the answers
 * and what the screen shows. Not a test: mvn -q test -Dtest=UnityHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost implements Usdk {
    private LaunchActivity activity;
    /**
     * The last toast and dialog already printed; showScreen compares by identity so each is
     * printed once.
     */
    private Toast toast;
    /**
     * Null until a dialog has been shown, so a click before that throws, and run prints the error.
     */
    private AlertDialog dialog;

    @Test
    public void run() throws Exception {
        // Sends all Robolectric log output to stdout, so the activity's log lines appear in order
        // among the printed answers.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing past the splash delay makes it start the game, whose intent is reused to build
        // LaunchActivity.
        ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("started: " + intent.toUri(0));
        activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Set after setup, so the SDK_INIT_OK sent here is printed before the first call.
        activity.SetUsdk(this);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                // An exception from one line is printed with ! and the run goes on with the next
                // line.
                try {
                    play(line.trim());
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                // Runs whatever the call posted to the main thread before the screen is read.
                shadowMainLooper().idle();
                showScreen();
            }
        }
    }

    private void play(String line) throws Exception {
        if (line.startsWith("click ")) {
            // Any click line ending in OK presses the positive button; every other click, a
            // misspelled one included, presses the negative one.
            dialog.getButton(line.endsWith("OK") ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
        } else if (line.equals("grant") || line.equals("deny")) {
            boolean grant = line.equals("grant");
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Every permission of the last request gets the same answer, e.g. two permissions and
            // deny give {DENIED, DENIED}.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // A grant is also recorded on the application, so later permission checks agree
                // with the result passed in.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (line.equals("back")) {
            activity.onBackPressed();
            System.out.println("finishing: " + activity.isFinishing());
        } else {
            // The -1 limit keeps trailing empty fields, so "ShowToast|hi|" gives three parts and
            // calls a two-argument method with an empty second string.
            call(line.split("\\|", -1));
        }
    }

    private void call(String[] parts) throws Exception {
        // Takes the first public method, inherited ones included, with this name and argument
        // count; overloads with equal counts are not told apart, and getMethods gives no fixed
        // order.
        for (Method method : activity.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(parts[0]) && types.length == parts.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // A bad number throws NumberFormatException here, which run catches and
                    // prints.
                    args[i] = convert(types[i], parts[i + 1]);
                }
                try {
                    Object result = method.invoke(activity, args);
                    // void methods print done, others their result by string concatenation, so a
                    // null result prints as null.
                    System.out.println("= " + (method.getReturnType() == void.class ? "done" : result));
                } catch (InvocationTargetException e) {
                    // Unwraps exceptions thrown inside the called method so their real cause is
                    // printed.
                    System.out.println("! " + e.getCause());
                }
                return;
            }
        }
        System.out.println("! no public method " + parts[0] + " with " + (parts.length - 1) + " arguments");
    }

    /**
     * Only boolean, int and long are parsed, and parseBoolean gives false for any text but true in
     * any case; every other type gets the raw string, the literal null meaning null, and a String
     * given for another type makes invoke throw IllegalArgumentException, which run prints.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        }
        return value.equals("null") ? null : value;
    }

    private void showScreen() {
        // Identity comparison: a new toast with the same text still prints.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(BUTTON_NEGATIVE).getText() + "]");
        }
        // Drains every activity the game started since the last line, printing each as an intent
        // URI.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent.toUri(0));
        }
    }

    private static String name(int event) {
        // Event numbers print as EventsKey names when in range, otherwise as the number itself,
        // e.g. -1 prints as -1.
        return event >= 0 && event < EventsKey.values().length ? EventsKey.values()[event].name() : String.valueOf(event);
    }

    public void Send2UnityEmpty(int event) {
        System.out.println("<- " + name(event));
    }

    public void Send2UnityOne(int event, String a) {
        System.out.println("<- " + name(event) + " " + a);
    }

    public void Send2UnityTwo(int event, String a, String b) {
        System.out.println("<- " + name(event) + " " + a + " " + b);
    }

    public void Send2UnityThree(int event, String a, String b, String c) {
        System.out.println("<- " + name(event) + " " + a + " " + b + " " + c);
    }
}

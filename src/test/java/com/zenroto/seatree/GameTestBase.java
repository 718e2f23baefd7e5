/*
 * Shared setup for the activity tests. Each test gets a freshly built, resumed UnityPlayerActivity
 * with the splash hidden, pending main-looper work run and ShadowLog emptied, so assertions see
 * only what the test itself caused. unityMessages and logs read the SDK and Unity calls back from
 * ShadowLog by tag.
 */
package com.zenroto.seatree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import common.ConfigCache;

/** Starts the game activity as the launcher does, with Unity ready (its first scene up). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void startGame() {
        // Static state outlives a single test, so the ready flag and the config cache are reset
        // before the activity is built.
        UnityPlayerActivity.directorInitSuccess = false;
        ConfigCache.recycle();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Hiding the splash sets directorInitSuccess, so from here on messages to Unity are sent.
        activity.seatree_hideSplashPage();
        idle();
        ShadowLog.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages (last argument of UnitySendMessage) the Unity stand-in got. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (String line : logs("Unity")) {
            // Splits on " | " at most three ways, so a message that itself contains " | " stays
            // whole in field 2.
            messages.add(line.split(" \\| ", 3)[2]);
        }
        return messages;
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}

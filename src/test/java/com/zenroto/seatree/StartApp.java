/*
 * Runs the whole start once as a program. The launcher activity hands over to UnityPlayerActivity,
 * the game hides the splash, 11 s of looper time pass, and the activity is paused, stopped and
 * destroyed. System.err is swapped for a buffer beforehand, so whatever the app prints there is
 * collected and reprinted at the end with a prefix.
 */
package com.zenroto.seatree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: the launcher starts AppActivity, which hands over to
 * UnityPlayerActivity; the game signals its first scene with seatree_hideSplashPage, and the user
 * leaves at the end. The Unity stand-in prints each message it gets. What the app's own catch blocks
 * print (a class, algorithm or service named by a hidden string is not found) is summed up at the end.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Holds the real stderr so it can be put back after the run.
     */
    private static final PrintStream err = System.err;
    private static final ByteArrayOutputStream caught = new ByteArrayOutputStream();

    /** Before the application starts. */
    @BeforeClass
    public static void collectWhatTheAppCatches() {
        // Runs in @BeforeClass so the buffer is in place before the test runs and the application
        // starts.
        System.setErr(new PrintStream(caught, true));
    }

    @Test
    public void start() {
        try {
            run();
        } finally {
            // Restored in finally, so stderr comes back even if the run throws.
            System.setErr(err);
        }
        for (String line : caught.toString().split("\n")) {
            // Only lines starting with non-whitespace are printed, which skips blank lines and
            // indented stack-trace frames.
            if (!line.isEmpty() && !Character.isWhitespace(line.charAt(0))) {
                System.out.println("caught by the app: " + line);
            }
        }
    }

    private void run() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenroto.seatree", AppActivity.class.getName());
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher -> " + next.getComponent().getClassName());

        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        System.out.println("resumed: " + game.get().getClass().getName());
        game.get().seatree_hideSplashPage();
        // 11 s lets the timed loading overlay close before the activity is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        System.out.println("game ready; leaving");
        game.pause().stop().destroy();
    }
}

// Stand-in for the Unity engine's player view: a plain FrameLayout that records the
// lifecycle, focus, configuration, memory and input calls the hosting activity forwards to it
// (log tag "UnityPlayer"), and logs and prints every message sent to the game (log tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Runs no engine and draws nothing, unlike Unity's player, which hosts the game's rendering
 * surface; the lifecycle methods only note their name in state.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final String MESSAGE_TAG = "Unity";

    private String state = "created";
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Hands a message to a game object's method; logged and printed, one line each. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " | " + method + " | " + message;
        Log.i(MESSAGE_TAG, line);
        System.out.println(line);
    }

    public void start() {
        record("start");
    }

    public void resume() {
        record("resume");
    }

    public void pause() {
        record("pause");
    }

    public void stop() {
        record("stop");
    }

    public void quit() {
        quit = true;
        record("quit");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory (state " + state + ")");
    }

    public void configurationChanged(Configuration newConfig) {
        String orientation = newConfig == null ? "null" : String.valueOf(newConfig.orientation);
        Log.i(TAG, "configurationChanged orientation=" + orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    /** Returns true when the player took the event (any event, until it has quit). */
    public boolean injectEvent(KeyEvent event) {
        boolean taken = !quit && event != null;
        String what = event == null ? "null"
                : "action=" + event.getAction() + " keyCode=" + event.getKeyCode();
        Log.i(TAG, "injectEvent key " + what + " taken=" + taken);
        return taken;
    }

    /** Returns true when the player took the event (any event, until it has quit). */
    public boolean injectEvent(MotionEvent event) {
        boolean taken = !quit && event != null;
        String what = event == null ? "null"
                : "action=" + event.getActionMasked() + " x=" + event.getX() + " y=" + event.getY();
        Log.i(TAG, "injectEvent motion " + what + " taken=" + taken);
        return taken;
    }

    private void record(String call) {
        state = call;
        Log.i(TAG, call);
    }
}

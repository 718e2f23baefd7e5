/*
 * Tests the game's start and its contact with Unity. They cover the launcher handoff, the splash
 * and loading overlay, messages held until Unity is ready, lifecycle, input and system events
 * passed to the player, the network receiver, push extras and the first-launch report. Tests that
 * build their own activity reset directorInitSuccess themselves, because it is static.
 */
package com.zenroto.seatree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.billing.BillingSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import app.session.SessionState;
import app.util.DeviceUtils;

public class LaunchTest extends GameTestBase {

    @Test
    public void launcherLeadsToResumedGameWithUnityViewAndLoadingOverlay() {
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The launcher starts UnityPlayerActivity and then finishes itself.
        assertTrue(launcher.isFinishing());

        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        // Right after start the player holds one child, the loading overlay, and 11 s on the
        // looper clock later it is gone.
        assertEquals(1, player.getChildCount());
        assertTrue(BillingSdk.isBillingInitSuccess());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void splashStaysOverTheGameUntilUnityHidesIt() {
        UnityPlayerActivity.directorInitSuccess = false;
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Counts the decor children with the splash in place. Hiding removes exactly one of them
        // and sets the ready flag.
        int withSplash = decor.getChildCount();

        game.seatree_hideSplashPage();

        assertEquals(withSplash - 1, decor.getChildCount());
        assertTrue(UnityPlayerActivity.directorInitSuccess);
    }

    @Test
    public void messagesWaitForUnityToBeReady() {
        UnityPlayerActivity.directorInitSuccess = false;
        // While the flag is false, a pause and resume send nothing. After the flag is set, one
        // pause sends exactly one message.
        controller.pause().resume();
        assertTrue(unityMessages().isEmpty());
        UnityPlayerActivity.directorInitSuccess = true;
        controller.pause();
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void lifecycleInputAndSystemEventsReachUnity() {
        controller.pause().stop();
        List<String> states = unityMessages();
        // Pause and stop each send one state and the two states differ; the pause also reaches
        // Adjust.
        assertEquals(2, states.size());
        assertNotEquals(states.get(0), states.get(1));
        assertTrue(logs("Adjust").contains("onPause"));

        // Each forwarded call leaves a line in the UnityPlayer log, checked by prefix where the
        // arguments vary.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        List<String> player = logs("UnityPlayer");
        assertTrue(player.contains("pause"));
        assertTrue(player.contains("stop"));
        assertTrue(player.contains("windowFocusChanged true"));
        assertTrue(player.stream().anyMatch(l -> l.startsWith("injectEvent key")));
        assertTrue(player.stream().anyMatch(l -> l.startsWith("configurationChanged")));
        assertTrue(player.stream().anyMatch(l -> l.startsWith("lowMemory")));
    }

    @Test
    public void networkChangeIsSentToUnity() {
        // The action is read from the receiver the activity registered, so the test need not know
        // it. The broadcast then sends "false" to Unity.
        String action = shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver == activity.networkChangedReceiver)
                .findFirst().get().intentFilter.getAction(0);
        activity.sendBroadcast(new Intent(action));
        idle();
        assertEquals(List.of("false"), unityMessages());
    }

    @Test
    public void pushMessageExtraIsRead() {
        // This intent returns the same value for any extra name, so the test does not depend on
        // which key is read.
        Intent push = new Intent() {
            @Override
            public String getStringExtra(String name) {
                return "push-42";
            }
        };
        activity.onNewIntent(push);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("push-42")));
    }

    @Test
    public void firstLaunchIsReportedOnceThenLaterLaunches() {
        // With the first-launch flag set, the first call reports one event and clears the flag.
        // The next two calls both report a second, different event.
        DeviceUtils.putAndCommitKey(activity, SessionState.launcherTypeKey, true);
        activity.calculateLauncherPage();
        activity.calculateLauncherPage();
        activity.calculateLauncherPage();
        List<String> events = logs("MobclickAgent");
        assertEquals(3, events.size());
        assertNotEquals(events.get(0), events.get(1));
        assertEquals(events.get(1), events.get(2));
        assertFalse(DeviceUtils.getByKey(activity, SessionState.launcherTypeKey, true));
    }
}

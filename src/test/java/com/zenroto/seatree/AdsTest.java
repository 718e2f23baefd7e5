/*
 * Robolectric tests for the activity's ad bridge: interstitial preload and show, the minimum
 * interval between shows, rewarded video messages and reload, per-tag limits from the ad limit
 * config, and banner show and hide. Each test calls the seatree_ methods and runs the main looper
 * with idle or idleFor so that posted and delayed work happens. It then checks what the ad SDK,
 * Unity and analytics wrote to ShadowLog. The counts hold only because GameTestBase clears the log
 * at the end of its setup.
 */
package com.zenroto.seatree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import ads.AdController;
import app.ads.ConfigLoader;
import app.ads.RewardedAds;
import common.ConfigCache;
import rewarded.RewardedHost;

public class AdsTest extends GameTestBase {

    private static final String LEVEL_END = "level_end";

    @Test
    public void interstitialIsPreloadedAndShown() {
        // An interval of 0 removes any wait between shows, so this test checks only preload and a
        // single show.
        activity.seatree_setIntstitlAdInterval(0);
        activity.seatree_preLoadInterstitialAd(LEVEL_END);
        idle();
        assertTrue(activity.seatree_isPreLoadIntersititialAd(LEVEL_END));

        activity.seatree_showInterstitialAd(LEVEL_END);
        idle();
        // interstitialShows counts only lines that start with "interstitial show" and contain
        // "displayed", so refused requests do not count.
        assertEquals(1, interstitialShows());
    }

    @Test
    public void aSecondInterstitialWaitsForTheInterval() {
        activity.seatree_setIntstitlAdInterval(30);
        activity.seatree_preLoadInterstitialAd(LEVEL_END);
        idle();
        activity.seatree_showInterstitialAd(LEVEL_END);
        idle();
        // The flag is still true after the show, so the refusal below comes from the interval
        // alone and not from a missing ad.
        assertTrue(activity.seatree_isPreLoadIntersititialAd(LEVEL_END));

        activity.seatree_showInterstitialAd(LEVEL_END);
        idle();
        assertEquals(1, interstitialShows());

        // Moving the looper clock 31 s passes the 30 s interval, so this third attempt displays
        // and the total becomes two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        activity.seatree_showInterstitialAd(LEVEL_END);
        idle();
        assertEquals(2, interstitialShows());
    }

    @Test
    public void rewardedVideoSendsItsMessagesAndTheRewardEvent() {
        String tag = RewardedAds.rewardedTag;
        activity.seatree_preLoadVideoAd(tag);
        idle();
        assertTrue(activity.seatree_isPreLoadVideoAdSuccess(tag));

        activity.seatree_showVideoAd(tag);
        idle();
        // One show sends three Unity messages, and each carries the tag as its last argument.
        assertEquals(List.of(tag, tag, tag), unityMessages());
        assertTrue(logs("MobclickAgent").stream().anyMatch(l -> l.startsWith("onEvent ")));
        // A shown video is used up: the ready flag stays false until the next preload.
        assertFalse(activity.seatree_isPreLoadVideoAdSuccess(tag));

        activity.seatree_preLoadVideoAd(tag);
        idle();
        // The reload adds a fourth message, and all four method names differ, so each stage
        // reaches Unity under its own method.
        assertEquals(4, unityMessages().size());
        assertEquals(4, new HashSet<>(unityMethods()).size());
        assertTrue(activity.seatree_isPreLoadVideoAdSuccess(tag));
    }

    @Test
    public void showingAVideoThatFailsToLoadRetriesAsConfiguredThenTellsUnity() {
        String tag = RewardedAds.rewardedTag;
        // The retry limit of 2 is set before RewardedHost and the controller are built, so they
        // read it. The ShadowLog.clear after idle drops the setup lines from the count.
        activity.seatree_setAdLimitConfig("{\"" + tag + "\":{\"" + ConfigLoader.MAX_RETRIES_KEY + "\":2}}");
        RewardedHost.setup(activity, "");
        AdController video = new AdController(activity, tag);
        idle();
        ShadowLog.clear();

        video.showAd(tag);
        idle();

        // Three AdSdk lines with a limit of 2 fits one load plus two retries, after which Unity
        // gets one message holding the tag.
        assertEquals(3, logs("AdSdk").size());
        assertEquals(List.of(tag), unityMessages());
    }

    @Test
    public void adLimitConfigSetsHowLongALoadedAdStaysReady() {
        activity.seatree_setAdLimitConfig("{\"" + LEVEL_END + "\":{\"" + ConfigLoader.CACHE_TIME_KEY + "\":60,\""
                + ConfigLoader.PRIORITY_KEY + "\":1}}");
        ConfigCache.ConfigEntry entry = ConfigCache.entries.get(LEVEL_END);
        // CACHE_TIME_KEY is given in seconds and stored in milliseconds, so 60 becomes 60000.
        assertEquals(60000, entry.cacheTimeMillis);
        assertEquals(1, entry.priority);

        activity.seatree_preLoadInterstitialAd(LEVEL_END);
        idle();
        assertTrue(activity.seatree_isPreLoadIntersititialAd(LEVEL_END));
        // 61 s on the looper clock passes the 60 s cache time, so the loaded ad no longer counts
        // as ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(activity.seatree_isPreLoadIntersititialAd(LEVEL_END));
    }

    @Test
    public void bannerIsShownHiddenAndShownAgainAndAShowWhileShownReplacesIt() {
        activity.seatree_showBannerAdView();
        idle();
        assertBannerRendered();
        // The first show sends one message and the hide sends a second. The next show brings the
        // total to four, so that show sends two.
        assertEquals(1, unityMessages().size());

        activity.seatree_hideBannerAdView();
        idle();
        assertNull(activity.findViewById(R.id.ad_view));
        assertEquals(2, unityMessages().size());

        activity.seatree_showBannerAdView();
        idle();
        assertBannerRendered();
        assertEquals(4, unityMessages().size());

        // A show while the banner is already up leaves the Unity player's child count unchanged,
        // so the banner is replaced rather than stacked.
        int children = activity.mUnityPlayer.getChildCount();
        activity.seatree_showBannerAdView();
        idle();
        assertEquals(children, activity.mUnityPlayer.getChildCount());
        activity.seatree_hideBannerAdView();
        idle();
        assertNull(activity.findViewById(R.id.ad_view));
    }

    @Test
    public void resetAdConfigRecreatesTheVideoAndShowsTheBannerAgain() {
        activity.seatree_showBannerAdView();
        idle();
        int children = activity.mUnityPlayer.getChildCount();

        // After the reset, the child count must be the same, the banner must be shown again and
        // the rewarded video must be ready.
        activity.resetAdConfig();
        idle();

        assertEquals(children, activity.mUnityPlayer.getChildCount());
        assertBannerRendered();
        assertTrue(activity.seatree_isPreLoadVideoAdSuccess(RewardedAds.rewardedTag));
    }

    /**
     * Rendered means the ad view is visible, the loading view is gone and the banner container
     * holds exactly one child.
     */
    private void assertBannerRendered() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_view).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_banner_view)).getChildCount());
    }

    private static long interstitialShows() {
        return logs("AdSdk").stream().filter(l -> l.startsWith("interstitial show") && l.contains("displayed")).count();
    }

    private static List<String> unityMethods() {
        // Takes the middle field of a Unity log line, the method name. Limiting the split to 3
        // parts keeps any " | " inside a message in the last field.
        return logs("Unity").stream().map(l -> l.split(" \\| ", 3)[1]).collect(Collectors.toList());
    }
}

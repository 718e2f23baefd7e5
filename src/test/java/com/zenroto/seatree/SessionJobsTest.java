/*
 * Tests session state kept between starts, along with the session jobs: the uid from Unity, the
 * Firebase token key, the install referrer, error reports, and value events routed through the
 * app's listener. Values are written through DeviceUtils keys, so an activity built later reads
 * what an earlier one stored.
 */
package com.zenroto.seatree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import app.session.SessionState;
import app.util.DeviceUtils;

public class SessionJobsTest extends GameTestBase {

    @Test
    public void uidSentByUnityIsReadAtTheNextStartAndGivenToBilling() {
        activity.seatree_sendUID("uid-7");
        assertTrue(logs("BillingSdk").contains("onLoginSuccess uid-7"));
        // The static uid is cleared so that the new activity's value can only come from what
        // seatree_sendUID stored.
        App.UID = "";

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        assertEquals("uid-7", App.UID);
    }

    @Test
    public void firebaseTokenIsReadFromItsKey() {
        DeviceUtils.putAndCommitKey(activity, SessionState.firebaseTokenKey, "token-1");
        assertEquals("token-1", activity.seatree_getFirebaseToken());
    }

    @Test
    public void installReferrerIsStoredTrackedAndSentUntilCleared() {
        String referrer = "utm_source=friend&utm_medium=invite";
        playStoreWithReferrer(referrer);

        // Init runs again once the referrer service is in place, and idle lets the bound service's
        // answer arrive.
        SdkHub.getInstance().init(activity.getApplication());
        idle();

        assertEquals(referrer, activity.seatree_getAdWords());
        // The referrer is stored, sent to Unity once and reported as an event; clearing it leaves
        // an empty string.
        assertEquals(List.of(referrer), unityMessages());
        assertTrue(logs("MobclickAgent").stream().anyMatch(l -> l.startsWith("onEvent ")));
        activity.seatree_clearAdWords();
        assertEquals("", activity.seatree_getAdWords());
    }

    @Test
    public void errorIsReportedOncePerVersionAndText() {
        activity.seatree_reportError("boom");
        // The repeated "boom" is reported only once, while a different text is reported again.
        activity.seatree_reportError("boom");
        activity.seatree_reportError("bang");
        assertEquals(List.of("reportError boom", "reportError bang"), logs("MobclickAgent"));
    }

    @Test
    public void valueEventGoesThroughTheListenerTheAppRegistered() {
        activity.seatree_onEventValue("level", 3);
        // The listener's log shows the params map as null and the value as 3.
        assertEquals(List.of("onEventValue level null 3"), logs("MobclickAgent"));
    }

    /** Plays the Play Store's part: its referrer service answers with the given referrer. */
    private void playStoreWithReferrer(String referrer) {
        Application app = activity.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        pm.installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        pm.addServiceIfNotPresent(service);
        // The intent filter lets the package manager resolve the referrer bind intent to this
        // service.
        pm.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("install_begin_timestamp_seconds", 1700000000L);
        // Binding returns this stub, and its overridden c answers every request with the referrer
        // bundle.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                return details;
            }
        });
    }
}

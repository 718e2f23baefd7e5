/*
 * Tests the device, app and system helpers that the game reaches through the activity and
 * BridgeApi. They cover app and device facts, device identifiers and their fallbacks, toast and
 * share, store and web links, launching other apps, feedback, and the encrypt and decrypt pair.
 * Started activities are read back from the Robolectric shadow one at a time, so each check must
 * consume exactly the intent its call started. Some waits use the real clock because App stores
 * the advertising id from its own thread.
 */
package com.zenroto.seatree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import app.session.SessionState;
import app.util.DeviceUtils;

public class BridgeJobsTest extends GameTestBase {

    private static final String OTHER_APP = "com.other.app";

    @Test
    public void factsMatchTheAppAndTheDevice() {
        // The installer is set before the checks because seatree_channel reports the installer
        // package name.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        assertEquals(1, activity.seatree_ver_code());
        assertEquals("1.0", activity.seatree_ver());
        assertFalse(activity.seatree_debug());
        assertEquals(2, activity.seatree_buildType());
        assertEquals(Locale.getDefault().toString(), activity.seatree_lang());
        assertEquals(Locale.getDefault().getCountry(), activity.seatree_getCountry());
        assertEquals(Build.MANUFACTURER, activity.seatree_dev_fac());
        assertEquals(Build.MODEL, activity.seatree_dev_model());
        assertEquals(Build.VERSION.SDK_INT, activity.seatree_sdk_int());
        assertEquals(Build.VERSION.RELEASE, activity.seatree_os_ver());
        assertEquals("com.android.vending", activity.seatree_channel());
        assertEquals("Sea Tree", activity.seatree_getAppName());
        assertFalse(activity.seatree_isRoot());
        assertFalse(activity.seatree_isProxy());
        assertFalse(activity.seatree_isVPN());
        assertFalse(BridgeApi.isEmulator());
    }

    @Test
    public void deviceIdsComeFromAdjustTheAdvertisingIdAndTheDevice() throws Exception {
        // When Adjust's adid is set, getDeviceId returns it ahead of the fallbacks.
        String adid = Adjust.getAdid();
        assertEquals(adid, BridgeApi.getDeviceId());
        // storedAdvertisingId waits for App's thread, so this comparison does not race the store.
        assertEquals(storedAdvertisingId(), activity.seatree_idfa());
        assertEquals(activity.seatree_umid(), activity.seatree_umid());
        JSONObject ids = new JSONObject(activity.seatree_ids());
        // seatree_ids is a JSON object with exactly two entries: the Adjust adid and seatree_aid.
        assertEquals(2, ids.length());
        assertTrue(ids.toString().contains(adid));
        assertTrue(ids.toString().contains(activity.seatree_aid()));
    }

    @Test
    public void deviceIdFallsBackToTheStoredIdThenTheAndroidId() throws Exception {
        // Adjust's static adid is cleared by reflection to reach the fallbacks. The finally block
        // puts it back so that other tests do not see it null.
        Field adidField = Adjust.class.getDeclaredField("adid");
        adidField.setAccessible(true);
        Object adid = adidField.get(null);
        adidField.set(null, null);
        // Waits for App's background store to finish first, or that store could overwrite the
        // values written below.
        storedAdvertisingId();
        try {
            DeviceUtils.putAndCommitKey(activity, SessionState.idfaKey, "stored-id");
            assertEquals("stored-id", BridgeApi.getDeviceId());
            // An empty stored id counts as absent, so getDeviceId falls through to the Android id.
            DeviceUtils.putAndCommitKey(activity, SessionState.idfaKey, "");
            assertEquals(BridgeApi.getAndroidId(), BridgeApi.getDeviceId());
        } finally {
            adidField.set(null, adid);
        }
    }

    @Test
    public void toastShowsTheText() {
        activity.seatree_toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardAndVibratorNamedByHiddenStringsAreNotFound() throws Exception {
        activity.seatree_copy("label", "text");
        activity.seatree_vibrate(200, 100);
        // Sleeps on the real clock between the vibrate call and its cancel.
        Thread.sleep(200);
        activity.seatree_virateCancel();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Neither call leaves a clip or a toast in this environment.
        assertNull(clipboard.getPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareStartsTheChooserAndReportsCompletionOnceOnTheNextResume() {
        activity.seatree_share("{\"href\":\"https://example.test/invite\",\"label\":\"Play with me\"}");
        // seatree_share wraps the send intent in a chooser, and the href from the JSON ends up in
        // the inner intent's extras.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getExtras().toString().contains("https://example.test/invite"));

        // 4 s pass on the looper clock before the pause and resume, and that resume sends "true"
        // to Unity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().resume();
        assertTrue(unityMessages().contains("true"));

        ShadowLog.clear();
        // A second resume, after the log is cleared, sends no "true". Completion is reported once
        // per share, and a new share (below) arms it again.
        controller.pause().resume();
        assertFalse(unityMessages().contains("true"));

        activity.seatree_share("{\"href\":\"https://example.test/invite\",\"label\":\"Play with me\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().resume();
        assertTrue(unityMessages().contains("true"));
    }

    @Test
    public void marketAndWebPagesOpenWithThePackageOrUrl() {
        String own = activity.getPackageName();
        activity.seatree_openAppInGooglePlay();
        // The Play Store, rating and update calls each open a market link ending in this app's
        // package. openAppInGooglePlayByPg uses the given package instead.
        assertTrue(nextStarted().getDataString().endsWith(own));
        activity.seatree_rateStar();
        assertTrue(nextStarted().getDataString().endsWith(own));
        activity.seatree_updateApp("new version");
        assertTrue(nextStarted().getDataString().endsWith(own));
        activity.seatree_openAppInGooglePlayByPg(OTHER_APP);
        assertTrue(nextStarted().getDataString().contains(OTHER_APP));
        activity.seatree_openWebPage("https://example.test/page");
        assertEquals("https://example.test/page", nextStarted().getDataString());
    }

    @Test
    public void openAppOrLinkOpensTheMarketTheUrlOrTheInstalledApp() {
        String own = activity.getPackageName();
        // With this app's own package and no url, the market page opens; with a url, the url
        // opens.
        BridgeApi.openAppOrLink("{\"signature\":\"" + own + "\"}");
        assertTrue(nextStarted().getDataString().endsWith(own));
        BridgeApi.openAppOrLink("{\"signature\":\"" + own + "\",\"url\":\"https://example.test/apk\"}");
        assertEquals("https://example.test/apk", nextStarted().getDataString());

        // A package that is not installed goes to the url when one is given, and otherwise to its
        // market page.
        BridgeApi.openAppOrLink("{\"signature\":\"com.missing.app\",\"url\":\"https://example.test/get\"}");
        assertEquals("https://example.test/get", nextStarted().getDataString());
        BridgeApi.openAppOrLink("{\"signature\":\"com.missing.app\"}");
        assertTrue(nextStarted().getDataString().contains("com.missing.app"));

        // Once the package has a launcher activity, it is launched directly and the url is
        // ignored.
        installOtherApp();
        BridgeApi.openAppOrLink("{\"signature\":\"" + OTHER_APP + "\",\"url\":\"https://example.test/get\"}");
        assertEquals(OTHER_APP, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void installedAppIsFoundAndOpenedAndAMissingOneIsNot() {
        installOtherApp();
        assertTrue(activity.seatree_checkAppInstalled(OTHER_APP));
        assertFalse(activity.seatree_checkAppInstalled("com.missing.app"));

        activity.seatree_openApp(OTHER_APP);
        assertEquals(OTHER_APP, nextStarted().getComponent().getPackageName());
        activity.seatree_openApp("com.missing.app");
        // A missing app starts nothing and shows exactly one toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackWithNoMailAppShowsItsToast() {
        activity.seatree_feedback("it crashed");
        // No activity handles the mail intent here, so nothing starts and one toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void encryptionWithoutAKeystoreEndsInItsCatchAndEmptyInputDecryptsToEmpty() {
        // Empty ciphertext returns "" and sends no report to MobclickAgent.
        assertEquals("", activity.seatree_decryptedString("key", "", "salt"));
        assertTrue(logs("MobclickAgent").isEmpty());

        // Without a keystore, both calls with real input return "" and leave two different
        // reports; the first is a reportError.
        assertEquals("", activity.seatree_encryptedString("key", "value", "salt"));
        assertEquals("", activity.seatree_decryptedString("key", "c2VjcmV0", "salt"));
        List<String> reports = logs("MobclickAgent");
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).startsWith("reportError"));
        assertNotEquals(reports.get(0), reports.get(1));
    }

    /** App.onCreate stores the advertising id from a thread of its own: waits until it has. */
    private String storedAdvertisingId() throws Exception {
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // Polls up to 50 times at 100 ms, about 5 s, and returns the id even if it never appears,
        // so a timeout shows up as a failed assertion in the caller.
        for (int i = 0; i < 50 && !id.equals(DeviceUtils.getByKey(activity, SessionState.idfaKey, "")); i++) {
            Thread.sleep(100);
        }
        return id;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installOtherApp() {
        // Registers a launcher activity for OTHER_APP in the shadow package manager, which makes
        // the app count as installed and lets it be opened.
        ComponentName main = new ComponentName(OTHER_APP, OTHER_APP + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}

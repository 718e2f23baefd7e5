/*
 * Static helpers that expose device, app and store functions to callers, mostly reading the
 * current activity from SessionState.activity and, for package data, App.instance. showToast,
 * openAppOrLink, shareLink and launchApp post their work through runOnUiThread so they can be
 * called from a background thread, while openUrl, openMarket and copyText run on the caller's
 * thread. Identifier lookups form a fallback chain: getDeviceId tries the Adjust adid, then a
 * stored value, then the Android ID, and the first two poll for up to about three seconds each, so
 * they block the caller. Fixed strings come from StringDecoder.decode.
 */
package com.zenroto.seatree;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.appsflyer.billing.BillingConstants;
import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

import app.update.FileInfo;
import app.update.LinkInfo;
import app.session.SessionState;
import codec.StringDecoder;
import app.util.DeviceUtils;
import app.util.MarketUtils;
import app.util.RootDetector;

public class BridgeApi {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * 显示Toast
     */
    public static void showToast(final String text) {
        // Toast.makeText needs a thread with a Looper, so the toast is posted to the activity's UI
        // thread; SessionState.activity must be non-null when this is called.
        SessionState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SessionState.activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开应用或者链接
     */
    public static void openAppOrLink(final String info) {
        // Parsing happens on the calling thread, so malformed JSON throws to the caller instead of
        // reaching the catch inside the runnable. The FileInfo signature value is used as a
        // package name throughout.
        final FileInfo fileInfo = SessionState.gson.fromJson(info, FileInfo.class);
        SessionState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as no activity being able to handle an intent, is dropped by
                // the catch below, so the user sees nothing happen.
                try {
                    // When the target package is this app itself, no launch intent is looked up;
                    // only the store page or the given URL is opened.
                    if (TextUtils.equals(fileInfo.getSignature(), SessionState.activity.getPackageName())) {
                        if (TextUtils.isEmpty(fileInfo.getUrl())) {
                            // 没有提供下载地址，那就直接访问市场对应地址
                            Intent intent = MarketUtils.buildMarketIntent(SessionState.activity, fileInfo.getSignature(), false);
                            // buildMarketIntent may return null, in which case nothing is opened.
                            if(intent != null) {
                                SessionState.activity.startActivity(intent);
                            }
                        } else {
                            // 提供了下载地址，则直接打开该地址

                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(fileInfo.getUrl()));
                            SessionState.activity.startActivity(intent);
                        }
                    } else {
                        // 已安装则直接启动应用，否则打开市场或下载地址
                        Intent launchIntent = SessionState.activity.getPackageManager().getLaunchIntentForPackage(fileInfo.getSignature());
                        // A null launch intent means the package is not installed or has no
                        // launcher activity, so the store page or the given URL is opened instead.
                        if (launchIntent == null) {
                            if (TextUtils.isEmpty(fileInfo.getUrl())) {
                                // 没有提供下载地址，那就直接访问市场对应地址
                                Intent intent = MarketUtils.buildMarketIntent(SessionState.activity, fileInfo.getSignature(), false);
                                if(intent != null) {
                                    SessionState.activity.startActivity(intent);
                                }
                            } else {
                                // 提供了下载地址，则直接打开该地址

                                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(fileInfo.getUrl()));
                                SessionState.activity.startActivity(intent);
                            }
                        } else {
                            SessionState.activity.startActivity(launchIntent);
                        }
                    }
                } catch (Exception ex){
                    //ignore for now
                }
            }
        });
    }

    /**
     * 判断是否获得了 root 权限
     */
    public static boolean isRoot() {
        return RootDetector.isRooted();
    }

    public static boolean isVPN() {
        return DeviceUtils.isVPN();
    }

    public static boolean isProxy() {
        return DeviceUtils.isProxy();
    }

    /**
     * 获得设备id
     */
    public static String getDeviceId() {
        // Worst case waits about 6 seconds: 30 polls of 100 ms for the adid, then 30 more for the
        // stored value, before falling back to the Android ID, so avoid calling it on the UI
        // thread.
        String deviceId = getAdid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getStoredDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId();
            }
        }
        return deviceId;
    }

    public static String getStoredDeviceId() {
        // Polls up to 30 times with 100 ms sleeps, about 3 seconds, so a value stored shortly
        // after the call is still picked up; if every try is empty the result is the empty string.
        for (int i = 0; i < 30; i++) {
            try {
                String deviceId = getStoredDeviceIdValue();
                if (TextUtils.isEmpty(deviceId)) {
                    Thread.sleep(100);
                } else {
                    return deviceId;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interruption it stops waiting and returns one immediate read, which may be
                // empty.
                return getStoredDeviceIdValue();
            }
        }
        return getEmptyValue();
    }

    /**
     * Puts the adid and the Android ID under decoded key names; since getAdid can poll for about 3
     * seconds, this blocks too. Returns null if building the JSON fails.
     */
    public static String getDeviceInfoJson() {
        try {
            String adid = getAdid();
            String androidId = getAndroidIdString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), adid);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            return jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static String getAdid() {
        // Same 30 × 100 ms polling as getStoredDeviceId, applied to Adjust.getAdid; an interrupt
        // returns a single direct read.
        for (int i = 0; i < 30; i++) {
            try {
                String adidByAdjust = Adjust.getAdid();
                if (TextUtils.isEmpty(adidByAdjust)) {
                    Thread.sleep(100);
                } else {
                    return adidByAdjust;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return Adjust.getAdid();
            }
        }
        return getEmptyValue();
    }

    /**
     * 获得设备id
     */
    public static String getAndroidIdString() {
        return getAndroidId();
    }

    /**
     * 获得设备id
     */
    public static String getAndroidId() {
        try {
            // Reads a Settings.Secure entry under a decoded key; an empty result falls back to a
            // decoded default, and any exception, such as a null activity, falls through to the
            // decoded default below.
            String deviceId = Settings.Secure.getString(SessionState.activity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = StringDecoder.decode(new byte[]{}, "");
            }
            return deviceId;
        } catch (Exception e) {
            // 读取失败时返回默认值
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    private static String getStoredDeviceIdValue() {
        // Uses App.instance as context with the empty string as default, so this read does not
        // depend on an activity being set.
        return DeviceUtils.getByKey(App.instance, SessionState.idfaKey, getEmptyValue());
    }

    /**
     * 获得设备id
     */
    public static String getUtdid() {
        return UTDevice.getUtdid(SessionState.activity);
    }

    public static String getAppSignatureHash() {
        Context context = SessionState.activity;
        // Without an activity this returns an empty string, while a failure in the digest step
        // below leaves the result null.
        if (context == null) return "";
        String signatureHash = null;

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;

        try {
            // GET_SIGNATURES supplies the signing certificates; only the first one is hashed.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        byte[] cert = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            // The digest covers the whole encoded certificate from getEncoded, not only its public
            // key, and is Base64-encoded with NO_WRAP so the result has no line breaks; factory
            // type and digest algorithm come from decoded strings.
            byte[] publicKey = md.digest(c.getEncoded());
            signatureHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return signatureHash;
    }


    // region other

    public static String getDefaultString() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        // Uses Configuration.locale, so the result follows Locale.toString, for example en_US.
        return SessionState.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceUtils.removeNotAnsii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceUtils.removeNotAnsii(Build.MODEL);
    }

    public static int getVersionCode() {
        try {
            // Returns 0 when the package lookup fails; getVersionName returns an empty string in
            // the same case.
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebugBuild() {
        // True when the installed build has the debuggable flag set.
        return (App.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestBuild() {
        return BillingConstants.isBillingTestPackName(App.instance);
    }

    /**
     * 渠道：安装来源的包名
     */
    public static String getChannel() {
        // A null installer, as with an adb install, is mapped to an empty string.
        String installer = App.instance.getPackageManager().getInstallerPackageName(App.instance.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getModeFlag() {
        return 2;
    }

    public static String getNetworkType() {
        return DeviceUtils.getNetString(SessionState.activity);
    }

    public static boolean isEmulator() {
        if (shouldSkipCheck()) {
            return false;
        }
        return isEmulatorSignature();
    }

    public static boolean isEmulatorSignature() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Single source of the fallback empty value used by the device ID getters.
     */
    public static String getEmptyValue() {
        return getEmptyString();
    }

    // endregion

    /**
     * 转发一个链接
     *
     * @param info 要分享的内容，json形式
     */
    public static void shareLink(final String info) {
        // Uses a fresh Gson instance rather than SessionState.gson; parse errors are thrown on the
        // caller's thread.
        final LinkInfo linkInfo = new Gson().fromJson(info, LinkInfo.class);
        SessionState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If sharing the label does not succeed, the href is copied to the clipboard and
                // then shared again by itself, so the link is still reachable.
                if (!ShareHelper.share(SessionState.activity, StringDecoder.decode(new byte[]{}, ""), linkInfo.label)) {
                    ShareHelper.copyToClipboard(SessionState.activity, linkInfo.href, StringDecoder.decode(new byte[]{}, ""));
                    ShareHelper.share(SessionState.activity, null, linkInfo.href);
                }
            }
        });
    }

    /**
     * 打开应用商店中的某个应用
     *
     * @param packageName 应用的包名
     */
    public static void openMarket(String packageName) {
        try {
            // When no store intent can be built, an intent with a decoded action and a URI of a
            // decoded prefix followed by the package name is started; failure to start either is
            // ignored by the catch.
            Intent intent = MarketUtils.buildMarketIntent(SessionState.activity, packageName, false);
            if (intent != null) {
                SessionState.activity.startActivity(intent);
            } else {
                SessionState.activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName)));
            }
        } catch (Exception exception) {
            //ignore for now
        }
    }

    /**
     * 更新应用：打开本应用在市场中的页面
     */
    public static void updateApp(String message) {
        // Opens the store page for this app's own package name through openMarket.
        openMarket(SessionState.activity.getPackageName());
    }

    public static void buildAndShareReport(Context context, String emailAddress, int code, String reason, String errData, String customErrMsg) {
        String appVersion;
        String message;
        try {
            // Without a version name the subject becomes the app name followed by a space.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        String appName = context.getString(R.string.app_name);

        StringBuilder messageBuilder = new StringBuilder();
        // Body order: reason, optional custom message, error data, maker and model, OS release,
        // package, version and locale, each data item after a decoded label.
        messageBuilder.append(reason).append("\n\n");
        if (!TextUtils.isEmpty(customErrMsg)) {
            messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(customErrMsg);
        }
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(errData);
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(Build.VERSION.RELEASE);
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(context.getPackageName());
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(appVersion);
        messageBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(context.getResources().getConfiguration().locale.toString());
        messageBuilder.append("\n\n");
        message = messageBuilder.toString();

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // Address, subject (app name and version) and body each go through Uri.encode, so spaces,
        // newlines and separator characters inside them cannot break the URI joined from the
        // decoded prefix and separators.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(emailAddress) + StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + appVersion) + StringDecoder.decode(new byte[]{}, "") + Uri.encode(message)));
        // resolveActivity checks that some app can handle the intent; without one, a toast is
        // shown instead of letting startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制文本 / 链接到剪切板
     *
     * @param text  要复制的文本
     * @param label 剪切板的标签
     */
    public static void copyText(String text, String label) {
        ShareHelper.copyToClipboard(SessionState.activity, text, label);
    }

    /**
     * 打开网页链接
     */
    public static void openUrl(String url) {
        // Runs on the caller's thread with no catch, unlike openMarket, so a missing handler
        // surfaces as an exception to the caller.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        SessionState.activity.startActivity(intent);
    }

    /**
     * 检测某个包名的应用是否安装
     */
    public static Boolean isAppInstalled(String packageName) {
        return DeviceUtils.checkAppInstalled(SessionState.activity, packageName);
    }

    public static void launchApp(final String packageName) {
        SessionState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the app is opened from the main thread whatever
                // thread calls launchApp.
                DeviceUtils.openApp(SessionState.activity, packageName);
            }
        });
    }

    public static boolean shouldSkipCheck() {
        return true;
    }
}

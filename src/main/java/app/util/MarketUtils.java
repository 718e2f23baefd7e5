/*
 * Builds an intent that opens a market details page for a package, optionally refusing when no
 * network is usable, and pins it to a handler from googlePlayPackage when one resolves. The link
 * carries a suffix made from this app's package name and App.INVITE_CODE. A MessageDigest is also
 * created once at class load and held in digest.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import codec.StringDecoder;

import com.zenroto.seatree.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Market 相关工具类
 */
public class MarketUtils {

    private static String googlePlayPackage = StringDecoder.decode(new byte[]{}, "");

    public static String marketDetailsUrl = StringDecoder.decode(new byte[]{}, "");
    private static final String marketSearchUrl = StringDecoder.decode(new byte[]{}, "");

    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    protected static MessageDigest digest = null;

    static {
        try {
            // If the algorithm is unavailable the trace is printed and digest stays null.
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an active, available network, then at least one connected network; on Lollipop and
     * later VPN networks are skipped, so a device with only a VPN connected returns false. The
     * runtime SDK check, not the annotation, picks the branch.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo == null) {
                return false;
            }
            if (!networkinfo.isAvailable()) {
                return false;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo[] allinfo = connectivity.getAllNetworkInfo();
                if (allinfo == null) {
                    return false;
                }
                for (int j = 0; j < allinfo.length; j++) {
                    if (allinfo[j].isConnected()) {
                        return true;
                    }
                }

                return false;
            } else {
                Network[] networks = connectivity.getAllNetworks();

                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN &&
                            networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    public static Intent buildMarketIntent(Context context, String targetPackageName, boolean checkNetwork) {
        // null is returned only in this case; with checkNetwork false an intent is always built.
        if (checkNetwork && !isNetworkAvailable(context)) {
            return null;
        }
        String packageName = context.getPackageName();
        // Drops the first four characters of this app's package name: "com.example.app" becomes
        // "example.app" and then utmSource "example_app"; names of four characters or fewer are
        // kept whole.
        if (packageName.length() > 4) {
            packageName = packageName.substring(4, packageName.length());
        }
        String utmSource = packageName.replace('.', '_');

        String appPackageName = null;
        // An empty target or this app's own package gives a bare link to this app with no suffix;
        // only other targets get utmSource and, when set, the invite code.
        if (!TextUtils.isEmpty(targetPackageName) && !TextUtils.equals(targetPackageName, context.getPackageName())) {
            appPackageName = targetPackageName + StringDecoder.decode(new byte[]{}, "") + utmSource;
            if (!TextUtils.isEmpty(App.INVITE_CODE)) {
                appPackageName += StringDecoder.decode(new byte[]{}, "") + App.INVITE_CODE;
            }
        } else {
            appPackageName = context.getPackageName();
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketDetailsUrl + appPackageName));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // The first resolved activity whose package equals googlePlayPackage becomes the explicit
        // component; if none matches, the implicit intent is returned and the system chooses the
        // handler.
        for (ResolveInfo r : list) {
            if (TextUtils.equals(r.activityInfo.applicationInfo.packageName, googlePlayPackage)) {
                intent.setComponent(new ComponentName(r.activityInfo.applicationInfo.packageName, r.activityInfo.name));
                return intent;
            }
        }

        return intent;
    }
}

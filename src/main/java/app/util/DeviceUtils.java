/*
 * Static device helpers: typed reads and writes on one cached default SharedPreferences, a label
 * for the active network, proxy and VPN checks from system properties and interface names, a
 * reflective flag change, and launching or probing other apps by package name. The preference
 * methods share the cached instance, which the first call with a non-null context creates.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import codec.StringDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Properties;

public class DeviceUtils {

    /**
     * Set from whichever context first reaches a preference method and kept for the process, so
     * later contexts never change which preference file is used.
     */
    private static SharedPreferences sSharedPreferences;

    /**
     * 存一个数字到SharedPreference
     */
    public static void putAndCommitKey(Context context, String key, int value) {
        // A null context skips the write silently and nothing is stored.
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // commit blocks the calling thread until written; its boolean result is dropped.
        sSharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * 存一个字符串到SharedPreference
     */
    public static void putAndCommitKey(Context context, String key, String value) {
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        sSharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 存一个布尔值到SharedPreference
     */
    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        sSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 通过给定键得到
     */
    public static int getByKey(Context context, String key, int defValue) {
        // With a null context defValue comes back even when a value is stored; a stored value of
        // another type under this key makes getInt throw ClassCastException.
        if (context == null) return defValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sSharedPreferences.getInt(key, defValue);
    }

    /**
     * 通过给定键得到
     */
    public static String getByKey(Context context, String key, String defValue) {
        if (context == null) return defValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sSharedPreferences.getString(key, defValue);
    }

    /**
     * 通过给定键得到
     */
    public static Boolean getByKey(Context context, String key, Boolean defValue) {
        // defValue must be non-null here, because getBoolean takes a primitive and unboxing null
        // throws NullPointerException.
        if (context == null) return defValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * remove not ansii chars from string
     */
    public static String removeNotAnsii(String input) {
        // Null and empty input both give "" rather than null.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String regex = StringDecoder.decode(new byte[]{}, "");
        // Every regex match becomes one space and trim then drops spaces at the ends, so input
        // whose every character matches comes back as "".
        return input.replaceAll(regex," ").trim();
    }

    /**
     * Returns "" for a null context or a missing service; otherwise a decoded label chosen by the
     * active network's type, with its own label when no network is active. For mobile networks the
     * cleaned extra info is returned when something is left of it.
     */
    public static String getNetString(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivity == null) {
            return "";
        } else {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo != null) {
                if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return StringDecoder.decode(new byte[]{}, "");
                } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String extraInfo = networkinfo.getExtraInfo();

                    if (extraInfo != null) {
                        extraInfo = removeNotAnsii(extraInfo);
                    }
                    // Checked after cleaning, since removeNotAnsii can turn non-empty info into
                    // "", and a null extra info also lands here.
                    if (TextUtils.isEmpty(extraInfo)) {
                        return StringDecoder.decode(new byte[]{}, "");
                    }
                    return extraInfo;
                } else {
                    return StringDecoder.decode(new byte[]{}, "");
                }
            } else {
                return StringDecoder.decode(new byte[]{}, "");
            }
        }
    }

    public static boolean isProxy() {
        boolean proxy=false;
        Properties prop = System.getProperties();
        String proxyHost = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String proxyPort = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String socksProxyHost = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String socksProxyPort = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        // Only presence matters: a property set to any value, even an empty string, makes the
        // result true.
        if (proxyHost != null
                || proxyPort != null
                || socksProxyHost != null
                || socksProxyPort != null){
            proxy=true;
        }
        return proxy;
    }

    /**
     * Walks every network interface and returns true at the first name matching one of three
     * decoded patterns, one exact and two substring tests; a SocketException is logged and
     * reported as false.
     */
    public static boolean isVPN() {
        try {
            java.util.Enumeration<java.net.NetworkInterface> niList = java.net.NetworkInterface.getNetworkInterfaces();
            while (niList.hasMoreElements()) {
                String name = niList.nextElement().getName();
                if (name == null) {
                    name = "";
                }
                if (name.contains(StringDecoder.decode(new byte[]{}, ""))
                        || name.equals(StringDecoder.decode(new byte[]{}, ""))
                        || name.contains(StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        return false;
    }

    /**
     * 关闭Android P的弹窗
     */
    public static void closeAndroidPDialog() {
        // The two blocks fail independently, so an exception in the first still lets the second
        // run; every exception is printed and swallowed.
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls a declared no-argument static method through reflection to obtain an instance,
            // then forces a declared boolean field on that instance to true.
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method declaredMethod = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用
     */
    public static void openApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Relies on the package's launch intent, so a package without one counts as not
            // openable and shows the first toast.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // For one decoded package the launch intent is redirected to an explicit component
                // before starting.
                if (packageName.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")));
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while resolving or starting shows a toast instead of propagating.
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports installed only when the package has a launch intent, so installed packages without
     * one return false, as does any exception.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            return false;
        }
    }
}

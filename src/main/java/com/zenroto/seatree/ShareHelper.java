/*
 * Opens a share chooser, optionally aimed at one installed package, and copies text to the
 * clipboard with an optional toast. Opening a share also starts a 3.5-second timer on a static
 * handler, which then sets a completion flag. isShareCompleted reads that flag, and recycle clears
 * it and cancels the timer. All state is static, so each new share replaces the previous timer.
 */
package com.zenroto.seatree;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import codec.StringDecoder;

import java.util.List;

public class ShareHelper
{

    public static String sharePackage = "";

    public final static String EMPTY;

    private static String mimeType = "";
    private static String fallbackMimeType = "";

    private static boolean shareCompleted = false;
    private static final Handler handler;
    private static Runnable runnable;

    static
    {

        sharePackage = StringDecoder.decode(new byte[]{}, "");
        EMPTY = StringDecoder.decode(new byte[]{}, "");
        mimeType = StringDecoder.decode(new byte[]{}, "");
        fallbackMimeType = StringDecoder.decode(new byte[]{}, "");
        shareCompleted = false;

        // A Handler built with no arguments binds to the looper of the thread that first
        // initializes this class, so that thread must have a looper.
        handler = new Handler();
    }

    public static void copyToClipboard(Context context, String str, String tip)
    {

        ClipboardManager cbManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));//获取剪切板管理器
        ClipData data = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, ""), str);//生成剪贴内容

        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        if (cbManager != null)
        {
            cbManager.setPrimaryClip(data);//复制到剪贴板

            if (!TextUtils.isEmpty(tip))
            {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean share(Activity activity, String shareTo, String shareContent)
    {
        // Returns false without starting anything when the activity is null or when no matching
        // app is found.
        if (activity == null)
            return false;

        Intent intent = null;
        // A null target gives a plain chooser intent; any other value must match the package of an
        // installed activity, or the share fails.
        if (shareTo != null)
        {
            intent = ShareHelper.resolveShareIntent(activity, shareTo);
        }
        else
        {
            intent = ShareHelper.createShareIntent(activity, ShareHelper.mimeType);
        }

        if (intent == null)
            return false;

        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), shareContent);

        // The chooser's result arrives under request code 10; the timer starts when the chooser is
        // launched, not when it returns.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), 10);
        markShareStarted(activity);
        return true;
    }

    private static void markShareStarted(Activity a)
    {
        ShareHelper.shareCompleted = false;
        startShare();
    }

    private static Intent createShareIntent(Context activity, String mimeType)
    {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setType(mimeType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), activity.getString(R.string.app_name));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), activity.getString(R.string.app_name));
        // The flag is set on the intent itself, so the copy made in resolveShareIntent also
        // carries it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent resolveShareIntent(Context context, String packageName)
    {
        Intent intent = ShareHelper.createShareIntent(context, ShareHelper.mimeType);
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);

        Intent fallbackIntent = ShareHelper.createShareIntent(context, ShareHelper.fallbackMimeType);
        List<ResolveInfo> fallbackInfo = context.getPackageManager().queryIntentActivities(fallbackIntent, 0);
        // Fallback-type matches are scanned first because the primary-type matches are appended
        // after them; the first activity in the wanted package wins.
        fallbackInfo.addAll(resolveInfo);

        Intent share = null;

        for (ResolveInfo info : fallbackInfo)
        {

            ActivityInfo activity = info.activityInfo;

            if (TextUtils.equals(packageName, activity.packageName))
            {

                // Both branches yield a primary-type intent, either freshly built or copied, so
                // setComponent never changes the intent that was queried.
                if (TextUtils.equals(packageName, ShareHelper.sharePackage))
                {
                    share = ShareHelper.createShareIntent(context, ShareHelper.mimeType);
                }
                else
                {
                    share = new Intent(intent);
                }

                share.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                return share;
            }
        }

        return null;
    }

    public static boolean isShareCompleted()
    {
        return shareCompleted;
    }

    public static void startShare()
    {
        // Cancelling first means only the newest share's timer can set the flag.
        ShareHelper.recycle();
        runnable = new Runnable()
        {

            @Override
            public void run()
            {
                ShareHelper.shareCompleted = true;
            }
        };
        // 3500 ms after the chooser opens, the flag becomes true whether or not the user actually
        // shared anything.
        handler.postDelayed(runnable, 3500);
    }

    public static void recycle()
    {
        ShareHelper.shareCompleted = false;
        if (ShareHelper.runnable != null)
        {
            handler.removeCallbacks(ShareHelper.runnable);
            ShareHelper.runnable = null;
        }
    }
}

/*
 * Vibrates once for a given duration, using VibrationEffect with the amplitude on Android O and
 * later and the duration-only call before that, and cancels vibration.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import codec.StringDecoder;

/**
 * 通用振动方法
 */
public class VibrationUtils {

    /**
     * 振动
     */
    public static void vibrate(Activity activity, long time, int amplitude) {
        // Every exception is swallowed, such as a SecurityException without vibrate permission or
        // createOneShot rejecting a non-positive time or an amplitude outside its range.
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect effect = VibrationEffect.createOneShot(time, amplitude);
                if (null != vibrator) {
                    vibrator.vibrate(effect);
                }
            } else if (null != vibrator) {
                vibrator.vibrate(time);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 取消振动
     */
    public static void cancelVibration(Activity activity) {
        // Unlike vibrate, exceptions here reach the caller.
        Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (null != vibrator) {
            vibrator.cancel();
        }
    }
}

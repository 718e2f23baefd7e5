/*
 * Forwards analytics events. Plain, labelled and parameter events go straight to MobclickAgent,
 * while value events go to the EventValueListener that EventCallbacks holds, so they depend on a
 * listener having been registered first.
 */
package util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import core.EventCallbacks;
import listener.EventValueListener;

import java.util.Map;

/**
 * 统计事件上报
 */
public class EventUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    /** Value events go through the listener the application registered. */
    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        EventValueListener listener = EventCallbacks.getEventValueListener();
        // With no listener registered, the value event is dropped and is not sent to MobclickAgent
        // by any other path.
        if (listener != null) {
            listener.onEventValue(context, eventId, params, value);
        }
    }
}

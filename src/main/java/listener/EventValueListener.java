/*
 * Callback for a named event with string parameters and an integer value, held by EventCallbacks.
 */
package listener;

import android.content.Context;

import java.util.Map;

public interface EventValueListener {

    void onEventValue(Context context, String event, Map<String, String> params, int value);
}

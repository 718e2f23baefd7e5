/*
 * Holds one process-wide EventValueListener; setting a new one replaces the old, and the getter
 * answers null until one is set.
 */
package core;

import listener.EventValueListener;

/**
 * Keeps the listener that value events are reported through.
 */
public class EventCallbacks {

    private static EventValueListener eventValueListener;

    public static void setEventValueListener(EventValueListener listener) {
        eventValueListener = listener;
    }

    public static EventValueListener getEventValueListener() {
        return eventValueListener;
    }
}

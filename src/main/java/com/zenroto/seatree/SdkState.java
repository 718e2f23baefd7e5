/*
 * A process-wide flag; RewardedHost.start sets it true whatever placement it is given, and
 * setReady can clear it.
 */
package com.zenroto.seatree;

/**
 * Whether the rewarded ad module has been started (RewardedHost.start).
 */
public class SdkState {

    private static boolean ready;

    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    public static boolean isReady() {
        return ready;
    }
}

/*
 * shouldUseAlternate always answers false, so any caller that branches on it takes the default
 * start.
 */
package com.zenroto.seatree;

/**
 * Which start AppActivity hands over to.
 */
public class LaunchMode {

    /** Nothing asks for the alternate start: the launcher always goes to UnityPlayerActivity. */
    public static boolean shouldUseAlternate() {
        return false;
    }
}

/*
 * Receives string messages for the host side; a referrer goes through the same onMessage unless an
 * implementation overrides onReferrerReceived.
 */
package callback;

/**
 * Messages from the app's own modules for Unity.
 */
public interface AppListener {

    void onMessage(String msg);

    /** The install referrer reaches Unity as any other message. */
    default void onReferrerReceived(String referrer) {
        onMessage(referrer);
    }
}

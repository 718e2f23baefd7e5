/*
 * Passes the placement to loadAd, which stores it on the adapter for later callbacks.
 */
package banner;

/**
 * What a banner adapter loads for.
 */
public class AdLoadParams {

    public final String placement;

    public AdLoadParams(String placement) {
        this.placement = placement;
    }
}

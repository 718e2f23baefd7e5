/*
 * Static ad settings read by the mediation hosts: unit ids from StringDecoder.decode, fixed when
 * the class loads; type-code arrays that the hosts try in order when they make an adapter; and
 * per-format extra maps, filled once in a static initializer.
 */
package com.zenroto.seatree;

import java.util.HashMap;
import java.util.Map;

import codec.StringDecoder;

public class AdConfig {
    //region ------------------------------ about ad ids

    public static final String BANNER_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String INTERSTITIAL_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String REWARD_ID = StringDecoder.decode(new byte[]{}, "");

    public static final String INTERSTITIAL_SLOT_ID = StringDecoder.decode(new byte[]{}, "");

    //endregion

    //region ------------------------------ about limits
    public static int[] nativeLimits = new int[]{5};
    /**
     * AdHost.createAdapter walks this array in order, and 5 is the only code BannerProvider turns
     * into an adapter, so other entries make nothing. The arrays are not final, so a replacement
     * takes effect at the next adapter creation.
     */
    public static int[] bannerLimits = new int[]{5};
    public static int[] rewardLimits = new int[]{5};
    public static int[] interstitialLimits = new int[]{5};
    //endregion

    public static class AdMaps {
        public static final Map<String, String> bannerExtras = new HashMap<>();
        public static final Map<String, String> interstitialExtras = new HashMap<>();
        public static final Map<String, String> rewardedExtras = new HashMap<>();

        static {
            bannerExtras.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            interstitialExtras.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            rewardedExtras.put(StringDecoder.decode(new byte[]{}, ""), "");
        }
    }
}

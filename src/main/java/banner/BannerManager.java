/*
 * Holds the process-wide map from placement to banner adapter that banner.AdHost reads and fills.
 * Removing an entry also recycles its adapter, so an adapter must not be used after its placement
 * is removed.
 */
package banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The banner adapters in use, one per placement.
 */
public class BannerManager {

    private static final BannerManager instance = new BannerManager();
    private final Map<String, BaseBannerAdapter> banners = new HashMap<>();

    public static BannerManager getInstance() {
        return instance;
    }

    public BaseBannerAdapter get(String placement) {
        return banners.get(placement);
    }

    public void put(String placement, BaseBannerAdapter adapter) {
        banners.put(placement, adapter);
    }

    public void remove(String placement) {
        BaseBannerAdapter adapter = banners.remove(placement);
        if (adapter != null) {
            adapter.recycle();
        }
    }

    public void removeAll() {
        // The keys are copied first because remove changes the map during the loop.
        for (String placement : new ArrayList<>(banners.keySet())) {
            remove(placement);
        }
    }
}

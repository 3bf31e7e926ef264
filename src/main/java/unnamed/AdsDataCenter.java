package unnamed;

import com.evtanix.android.component.ad.HxAdManager;

import java.util.List;

/** The trade pages' ad pager data: the same work as {@link YunyingManager} under the names the pager calls. */
public final class AdsDataCenter {
    private static final AdsDataCenter INSTANCE = new AdsDataCenter();

    public static AdsDataCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Each call forwards straight to YunyingManager, so listeners and ads live there, not here.
     */
    public void registerListener(HxAdManager.OnAdsListReceiverListener listener) {
        YunyingManager.getInstance().register(listener);
    }

    public void unregisterListener(HxAdManager.OnAdsListReceiverListener listener) {
        YunyingManager.getInstance().unregister(listener);
    }

    public void clearAds(String type) {
        YunyingManager.getInstance().handleEmptyList(type);
    }

    /**
     * all, valid and type pass through unchanged; the filtering rules are YunyingManager's.
     */
    public List<TopicData> filterAds(List<TopicData> all, List<TopicData> valid, String type) {
        return YunyingManager.getInstance().filterItems(all, valid, type);
    }
}

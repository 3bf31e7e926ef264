/*
 * Forwards every call from the no-account trade page's ad view to the shared YunyingManager
 * instance, adding only one check of its own. Listener registration, cached and downloaded images,
 * item filtering, click statistics and link handling all run there. This class therefore holds no
 * state, and any order of calls it needs is whatever YunyingManager needs. The one local rule is
 * the add-account test, which reads the link's page id and compares it with a fixed page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.android.component.ad.HxAdManager;

import java.util.List;

/**
 * The big-picture ads of the no-account trade page: the same work as {@link YunyingManager} under
 * the names the view calls. isAddAccountLink(url) tells a link to the add-account page (2012), which the
 * page opens itself (the listener the view hands clicks to is that page's add-account action).
 */
public final class AdImageManager {
    private static final AdImageManager INSTANCE = new AdImageManager();
    private static final String ADD_ACCOUNT_PAGE = "2012";

    /** An ad image finished downloading. */
    public interface ImageDownloadCallback extends YunyingManager.BitmapDownloadListener {
    }

    public static AdImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than kept in a field, so every method reaches whatever
     * instance YunyingManager.getInstance returns at that moment.
     */
    private static YunyingManager yy() {
        return YunyingManager.getInstance();
    }

    public void registerAdsListener(HxAdManager.OnAdsListReceiverListener listener) {
        yy().register(listener);
    }

    public void unregisterAdsListener(HxAdManager.OnAdsListReceiverListener listener) {
        yy().unregister(listener);
    }

    /** The ad list came empty: forget the list of this type. */
    public void handleEmptyList(String type) {
        yy().handleEmptyList(type);
    }

    /** The image is in the cache folder. */
    public boolean hasCachedBitmap(Context context, String url, String folder, String suffix) {
        return yy().hasCachedBitmap(context, url, folder, suffix);
    }

    public Bitmap getCachedBitmap(Context context, String url, String folder, String suffix) {
        return yy().getCachedBitmap(context, url, folder, suffix);
    }

    public void downloadBitmap(String url, String folder, ImageDownloadCallback callback) {
        yy().downloadBitmap(url, folder, callback);
    }

    public List<TopicData> filterItems(List<TopicData> all, List<TopicData> valid, String type) {
        return yy().filterItems(all, valid, type);
    }

    public void sendClickStat(int action, String adId, int statId, String place) {
        yy().sendClickStat(action, adId, statId, place);
    }

    public boolean isAddAccountLink(String url) {
        // The constant comes first, so a null page id gives false instead of throwing. Any page id
        // other than "2012", including the fallback "2804" passed in, also gives false.
        return ADD_ACCOUNT_PAGE.equals(UrlUtils.getPageIdOrDefault(url, "2804"));
    }

    public void handleJump(String url, Context context) {
        yy().handleJump(url, context);
    }
}

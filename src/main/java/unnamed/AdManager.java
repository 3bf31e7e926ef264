/*
 * Keeps the time-share page's current ad and records what happens to it. Looking an ad up by stock
 * code makes it current, a click is counted and its link opened in a new task, and the view count
 * is written to preferences under the current ad's identifier. getAdInfo must therefore run before
 * setViewTimes for the count to land on the right ad. The news-list and loading members return
 * null or do nothing.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Members whose job the callers do not show keep neutral values. */
public class AdManager {
    private static final AdManager sInstance = new AdManager();
    private int mViewTimes;
    private Object mListener;
    private boolean mActive;
    public static AdManager getInstance() { return sInstance; }
    public AdManager.AdItem getCurrentAd() { return null; }
    public void requestAds(String p0) {}
    public void closeAd(int p0) {}
    public void release() {}
    private final java.util.Map<String, AdInfo> mFenshiAds = new java.util.HashMap<>();
    private AdInfo mCurrentAd;
    /** The time-share page's ad for the stock (by code), or null; it becomes the current ad. */
    public AdInfo getAdInfo(EQBasicStockInfo stock) {
        // A null stock, or a code with no entry in the map, clears the current ad, so a later
        // setViewTimes stores nothing.
        mCurrentAd = stock == null ? null : mFenshiAds.get(stock.mStockCode);
        return mCurrentAd;
    }
    /** Opens the ad's link after the page's own URL handling declined it, and counts the click. */
    public void openAd(AdInfo ad, String url, String adId) {
        // Counted before the checks below, so a click is reported even when no link can be opened.
        AdStatReporter.reportClick("timesharepage", adId, 1);
        if (url == null || url.isEmpty()) return;
        android.content.Context c = AppContextHolder.getContext();
        if (c == null) return;
        android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        // The context is the application's, not an activity, and Android requires a new task to
        // start an activity from such a context.
        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the link, the exception is dropped quietly and the click stays
        // counted.
        try { c.startActivity(i); } catch (RuntimeException ignored) { }
    }
    /** How often the current ad was seen; kept under its identifier (the page reads it back when it closes). */
    public void setViewTimes(int times) {
        // Kept in the field even when no current ad exists to store it under.
        mViewTimes = times;
        if (mCurrentAd != null && mCurrentAd.getIdentifier() != null) {
            // The identifier goes through CommentUtils.toSpKey before becoming the key in the
            // "sp_fenshi_yunying" preferences.
            SharedPrefsHelper.putInt("sp_fenshi_yunying", CommentUtils.toSpKey(mCurrentAd.getIdentifier()), times);
        }
    }
    public void setListener(Object p0) { mListener = p0; }
    public void setActive(boolean p0) { mActive = p0; }
    public Object loadAds() { return null; }
    public Object loadGjsAds() { return null; }
    /** A news-list ad (NewsTouTiao places it at getPosition() among the news); where ads are loaded from is not known. */
    public static class AdItem extends com.evtanix.android.component.NewsTouTiao.NewsItem {
        private String adKey;
        private int adId;
        private long timestamp;
        private int position;
        public String getAdKey() { return adKey; }
        public int getAdId() { return adId; }
        public long getTimestamp() { return timestamp; }
        public int getPosition() { return position; }
    }
    /** The time-share page: told when its ad changed. */
    public interface Listener {
        default void onFenshiAdUpdate() {}
    }
}

/*
 * Serves the trading pages' operations items from one shared instance. The ad list arrives through
 * HxAdManager listeners registered here, and filterItems and filterByStockCode then narrow it by
 * the ids the user closed and by stock. Closed ids are stored per list type as one comma-joined
 * preference string. Item images are downloaded on a background thread into a file cache named by
 * an MD5 of the URL and read back with BitmapFactory. Methods that need the app context do
 * nothing, or treat the closed set as empty, while AppContextHolder has none.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.component.ad.HxAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The operations (ad) items of the trading pages: hands the ad list to the views (through
 * HxAdManager), drops items the user closed (kept per list type in the "sp_weituo_yyw"
 * preferences), caches item images under a folder of the app's files, opens an item's link and
 * reports views and clicks. Views hear account and status changes through its listeners.
 */
public final class YunyingManager {
    /** An item image finished downloading (or failed). */
    public interface BitmapDownloadListener {
        /**
         * Called on the main thread, once for each downloadBitmap call that passes a listener and
         * gets past its context and URL checks.
         */
        void onBitmapDownloadComplete(String url, boolean success);
    }

    public interface AccountChangeListener {
        void onAccountChanged(AccountInfo account);
    }

    public interface StatusListener {
        void onStatusChanged(AccountInfo account);
    }

    private static final YunyingManager INSTANCE = new YunyingManager();
    /**
     * Preference file holding one "closed_" plus type key per list type.
     */
    private static final String SP = "sp_weituo_yyw";
    /**
     * Copy-on-write lists let a listener unregister itself during notifyAccountChanged without
     * breaking the loop.
     */
    private final List<AccountChangeListener> accountListeners = new CopyOnWriteArrayList<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Moves download results back to the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static YunyingManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    // ----- the ad list

    public void register(HxAdManager.OnAdsListReceiverListener listener) {
        // Without a context the listener is not registered, and nothing reports that.
        Context c = context();
        if (c != null) {
            HxAdManager.getInstance(c).addOnAdsListReceiverListener(listener);
        }
    }

    public void unregister(HxAdManager.OnAdsListReceiverListener listener) {
        Context c = context();
        if (c != null) {
            HxAdManager.getInstance(c).removeOnAdsListReceiverListener(listener);
        }
    }

    /** The items of the list type to show: the valid ones, less those the user closed. */
    public List<TopicData> filterItems(List<TopicData> all, List<TopicData> valid, String type) {
        List<TopicData> out = new ArrayList<>();
        // With no valid list the result is empty; otherwise the order of valid is kept.
        if (valid == null) {
            return out;
        }
        // Closed ids are read once per call. For example, a stored "a1,a3" drops items a1 and a3
        // and keeps a2.
        Set<String> closed = closedIds(type);
        for (TopicData item : valid) {
            if (item != null && !closed.contains(item.adId)) {
                out.add(item);
            }
        }
        return out;
    }

    /** The items meant for the stock (all items without a stock list are kept). */
    public List<TopicData> filterByStockCode(List<TopicData> items, String stockCode, boolean buyPage) {
        List<TopicData> out = new ArrayList<>();
        if (items != null) {
            for (TopicData item : items) {
                // An item with no stock list goes to every stock, and one with a list goes only to
                // stocks in it. A null stockCode therefore keeps only unrestricted items.
                if (item.stockCode == null || item.stockCode.length == 0
                        || (stockCode != null && Arrays.asList(item.stockCode).contains(stockCode))) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    public void saveClosedItem(TopicData item, String type) {
        Context c = context();
        if (c == null || item == null || item.adId == null) {
            return;
        }
        // The whole set is read, changed and written back. The set holds an id once, so closing an
        // item twice stores it once, and the stored order follows the set rather than closing
        // order.
        Set<String> closed = closedIds(type);
        closed.add(item.adId);
        SharedPrefsHelper.putString(c, SP, "closed_" + type, TextUtils.join(",", closed));
    }

    /** The server has no items of the type: the closed marks of old items are dropped. */
    public void handleEmptyList(String type) {
        Context c = context();
        if (c != null) {
            // The empty string reads back as no closed ids, so items reusing old ids show again.
            SharedPrefsHelper.putString(c, SP, "closed_" + type, "");
        }
    }

    public void onAdsEmpty(String type) {
        handleEmptyList(type);
    }

    private Set<String> closedIds(String type) {
        Set<String> ids = new HashSet<>();
        Context c = context();
        String saved = c == null ? null : SharedPrefsHelper.getString(c, SP, "closed_" + type, "");
        // Splitting an empty string would give one empty id, so the emptiness check keeps the set
        // empty instead.
        if (!TextUtils.isEmpty(saved)) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }

    // ----- images

    private static File imageFile(Context context, String url, String folder, String suffix) {
        File dir = new File(context.getFilesDir(), folder);
        // The same URL, folder and suffix always map to the same file.
        return new File(dir, MD5Util.getMD5(url, 1) + suffix);
    }

    public boolean hasCachedBitmap(Context context, String url, String folder, String suffix) {
        // Only the file's existence is checked; a null context or an empty URL counts as not
        // cached.
        return context != null && !TextUtils.isEmpty(url) && imageFile(context, url, folder, suffix).exists();
    }

    public boolean isBitmapCached(Context context, String url, String folder, String suffix) {
        return hasCachedBitmap(context, url, folder, suffix);
    }

    public Bitmap getCachedBitmap(Context context, String url, String folder, String suffix) {
        if (!hasCachedBitmap(context, url, folder, suffix)) {
            return null;
        }
        // decodeFile returns null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(imageFile(context, url, folder, suffix).getPath());
    }

    /** Downloads the image into the folder's cache; the listener hears the result on the main thread. */
    public void downloadBitmap(final String url, final String folder, final BitmapDownloadListener listener) {
        final Context c = context();
        if (c == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // Downloads are saved with suffix "a", so the cache checks find them only when
                // passed "a".
                File file = imageFile(c, url, folder, "a");
                try {
                    // The folder may not exist before the first download.
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 5 seconds, and a timeout lands in
                    // the catch.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    ok = true;
                } catch (Exception e) {
                    // A failed or partial file is removed so it is not later taken as cached. An
                    // HTTP error status also ends up here, since getInputStream throws for it.
                    file.delete();
                }
                final boolean success = ok;
                if (listener != null) {
                    // Posting to the main looper lets the listener touch views.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBitmapDownloadComplete(url, success);
                        }
                    });
                }
            }
        }, "yyw-image").start();
    }

    // ----- opening and statistics

    public void openItem(Context context, TopicData item, String position) {
        if (item != null) {
            handleJump(item.jumpUrl, context);
        }
    }

    public void handleJump(String url, Context context) {
        // Only the URL is passed on to UrlUtils.
        UrlUtils.openUrl(url, null, null);
    }

    public void reportStatistics(int action, int position, boolean show, Object filter, String extraIds) {
        StatisticsUtil.report(action, position, show, extraIds);
    }

    public void reportEvent(int action, String extraIds, int position, String place) {
        StatisticsUtil.report(action, extraIds, position, place);
    }

    public void sendClickStat(int action, String adId, int statId, String place) {
        StatisticsUtil.reportClick(action, adId, statId, place);
    }

    // ----- account and status

    public void registerAccountListener(AccountChangeListener l) {
        accountListeners.add(l);
    }

    public void unregisterAccountListener(AccountChangeListener l) {
        accountListeners.remove(l);
    }

    public void addStatusListener(StatusListener l) {
        statusListeners.add(l);
    }

    public void removeStatusListener(StatusListener l) {
        statusListeners.remove(l);
    }

    /** The logged-in account changed: the views refresh their items for it. */
    public void notifyAccountChanged(AccountInfo account) {
        // Runs on the caller's thread. Every account listener is told before any status listener,
        // and both get the same account.
        for (AccountChangeListener l : accountListeners) {
            l.onAccountChanged(account);
        }
        for (StatusListener l : statusListeners) {
            l.onStatusChanged(account);
        }
    }
}

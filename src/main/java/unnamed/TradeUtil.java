/*
 * Gives account-type checks built on the account managers, plus a two-level image cache.
 * loadBitmap looks first in the in-memory map, then in the file. Only when both miss and download
 * is asked for does it start a background fetch, one per file, tracked in LOADING so that repeated
 * calls do not start more. The fetch writes to a temporary file and renames it. The handler's
 * message then tells the page to call loadBitmap again, which finds the file.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Trade account checks shared by the trade pages and MiddlewareProxy, and the image cache of the
 * trade pages' banners and icons: an image is read from memory or from its cache file; one that is
 * not there yet is downloaded in the background into the file, and the page's handler gets message
 * {@code what} with the url, on which it reads the image again.
 */
public class TradeUtil {
    /**
     * Keyed by the full file path and guarded by locking the map. Entries stay until clearCache.
     */
    private static final Map<String, Bitmap> MEMORY = new HashMap<>();
    /**
     * Paths whose download is running. An entry is added before the fetch starts and removed when
     * it ends, whether or not it worked.
     */
    private static final Set<String> LOADING = new HashSet<>();

    /** A simulated-trade (moni) account: a logged-in account while the app trades in simulation. */
    public static boolean isMoniAccount(AccountInfo account) {
        // The account argument is only checked for null. The simulation state comes from
        // AccountTypeUtil, so any non-null account passes while that state is on.
        return account != null && AccountTypeUtil.isMoniAccount();
    }

    /**
     * A credit (margin, RZRQ) account: the one logged in as the credit account. The trade pages test
     * the two web-login kinds (LocalRequestMarker, ExcludedRequestMarker) beside it, under these names.
     */
    public static boolean isRzrqAccount(AccountInfo account) {
        // Compares with isSameAccount against the account the manager holds under CREDIT.
        return account != null && account.isSameAccount(AccountManager4.getAccount(AccountManager4.CREDIT));
    }

    /** An account that is logged in. */
    public static boolean isValidAccount(AccountInfo account) { return account != null && account.isLoggedIn(); }

    /** A quantitative-trading account (an AccountType account with the quant flag). */
    public static boolean isQuantAccount(AccountInfo account) {
        return account instanceof AccountType && ((AccountType) account).isQuant();
    }

    /**
     * All four of these return exactly what isRzrqAccount returns.
     */
    public static boolean isMarginAccount(AccountInfo account) { return isRzrqAccount(account); }
    public static boolean isSupported(AccountInfo account) { return isRzrqAccount(account); }
    public static boolean isBlockedAccount(AccountInfo account) { return isRzrqAccount(account); }
    public static boolean isAccountAvailable(AccountInfo account) { return isRzrqAccount(account); }

    // ----- image cache

    /** The cache file name of an image url. */
    public static String getCacheName(String url) {
        return "trade_img_" + MD5Util.getMD5(url, 1);
    }

    /** The cache file of an image url, in the app's cache folder. */
    public static String getCachePath(String url) {
        Context c = HexinApplication.getAppContext();
        // Without an app context only the bare file name is returned.
        return c == null ? getCacheName(url) : new File(c.getCacheDir(), getCacheName(url)).getPath();
    }

    /**
     * The image of url from memory or its cache file (a name alone is taken in the cache folder);
     * null when it is not there yet. With download, a missing image is fetched in the background and
     * handler gets message what (obj: the url) once it is in the file.
     */
    public static Bitmap loadBitmap(final Handler handler, final int what, String cache, final String url, boolean download) {
        if (TextUtils.isEmpty(cache)) return null;
        // A path starting with "/" is used as it is. Any other name goes into the parent folder of
        // a cache path, which is the cache folder. Without an app context that parent is null and
        // the name stays relative.
        final File file = cache.startsWith("/") ? new File(cache) : new File(new File(getCachePath("")).getParentFile(), cache);
        final String key = file.getPath();
        synchronized (MEMORY) {
            Bitmap b = MEMORY.get(key);
            // A recycled bitmap in memory is skipped, and the file is read again.
            if (b != null && !b.isRecycled()) return b;
        }
        if (file.exists()) {
            // A file that fails to decode is treated as missing and falls through to the download
            // step.
            Bitmap b = BitmapFactory.decodeFile(key);
            if (b != null) {
                synchronized (MEMORY) {
                    MEMORY.put(key, b);
                }
                return b;
            }
        }
        if (download && !TextUtils.isEmpty(url)) {
            synchronized (LOADING) {
                // add returns false when the path is already loading, so a second call returns
                // null without starting a second download.
                if (!LOADING.add(key)) return null;
            }
            ThreadPool.execute(() -> {
                boolean ok = fetch(url, file);
                synchronized (LOADING) {
                    LOADING.remove(key);
                }
                // The handler is told only on success. A failed fetch sends nothing, and a later
                // loadBitmap call may try again.
                if (ok && handler != null) handler.obtainMessage(what, url).sendToTarget();
            });
        }
        return null;
    }

    /** Forgets the images held in memory (their files stay). */
    public static void clearCache() {
        synchronized (MEMORY) {
            MEMORY.clear();
        }
    }

    private static boolean fetch(String url, File file) {
        // The download goes to a .tmp file first, so the exists check in loadBitmap never sees a
        // half-written image. renameTo then moves it into place.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream. This loop also stops on a read of 0
                // bytes.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            Logger2.w("TradeUtil", "image " + url + ": " + e.getMessage());
            // Removes a partial temporary file after any error.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

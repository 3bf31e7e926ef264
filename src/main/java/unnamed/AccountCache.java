package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AccountCache {
    private static final AccountCache sInstance = new AccountCache();
    public static AccountCache getInstance() { return sInstance; }
    public static Bitmap a() { return null; }
    public static void clear(Object p0) {}
    public Bitmap getQsLogo(Context p0, String p1, Object p2) { return null; }
    public static Bitmap a(Context p0, String p1, Object p2) { return null; }
    public Bitmap loadBitmap(Context p0, String p1, Object p2) { return null; }
    public boolean isLogoReady(Context p0, boolean p1) { return false; }
    public Bitmap getLogo(Context p0, String p1, Object p2) { return null; }
    public boolean isLoaded(Context p0, boolean p1) { return false; }
    public Bitmap loadBitmap(Context p0, Object p1, Object p2) { return null; }
    public Bitmap getLogoBitmap(Context p0, Object p1, Object p2) { return null; }
    public Bitmap getBrokerLogo(Context p0, String p1, Object p2) { return null; }
    public Bitmap getBrokerIcon(Context p0, String p1, Object p2) { return null; }
    public Bitmap getBitmap(Context p0, String p1, Object p2) { return null; }
    public String getCachedLogoMap() { return null; }
    public Object resetLogoMap() { return null; }
    public static Bitmap a(Context p0, boolean p1, Object p2) { return null; }
    public static Bitmap a(Context p0, boolean p1) { return null; }
    public AccountInfo getLastAccount(Context p0) { return null; }
    public static Bitmap a(Context p0, String p1) { return null; }
    public static final AccountCache instance = new AccountCache();
    /** Told when a broker logo has been downloaded. */
    public interface BitmapLoadListener {
        void onBitmapDownloadComplete(Bitmap bitmap);
    }
    public interface BitmapDownloadListener {
    
    }
}

package unnamed;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;

import java.util.Locale;

/**
 * The video feed's display texts (counts, durations, sizes), its network check, and the video
 * handed to the full-screen player: the feed page resumes that one when it comes back.
 */
public final class DisplayFormatter {
    /**
     * Only one video is held; a later call replaces it, and it stays until set to null.
     */
    private static ArticleWrapBean pendingBean;

    private DisplayFormatter() {
    }

    /** The video went full screen; the feed resumes it on its return. */
    public static void recordFullScreen(ArticleWrapBean bean) {
        pendingBean = bean;
    }

    public static ArticleWrapBean getPendingBean() {
        return pendingBean;
    }

    public static void setPendingBean(ArticleWrapBean bean) {
        pendingBean = bean;
    }

    /** Connected, but not over Wi-Fi: playing would use mobile data. */
    public static boolean isMobileNetwork() {
        return NetworkUtil.isNetworkAvailable() && !NetworkUtil.isWifi();
    }

    /** A count as shown: 9999 as is, 12345 as "1.2万", 123456789 as "1.2亿". */
    public static String formatCount(long count) {
        if (count < 10000) {
            // A negative count shows as 0.
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 100000000L) {
            // Locale.CHINA writes the decimal point as '.': 25000 gives "2.5万".
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.format(Locale.CHINA, "%.1f亿", count / 100000000f);
    }

    /** A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour. */
    public static String formatDuration(long millis) {
        // A negative time shows as 0:00. For example, 65000 gives "1:05" and 3725000 gives
        // "1:02:05".
        long seconds = Math.max(millis, 0) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** A size in bytes (as text) as "12.3M"; text that is not a number is shown as given. */
    public static String formatSize(String bytes) {
        try {
            double b = Double.parseDouble(bytes);
            // At and above 1048576 bytes the size is in M, below it in K: 1536 gives "1.5K" and
            // 500 gives "0.5K". Surrounding spaces are allowed.
            return b >= 1024 * 1024 ? String.format(Locale.US, "%.1fM", b / (1024 * 1024))
                    : String.format(Locale.US, "%.1fK", b / 1024);
        } catch (NumberFormatException | NullPointerException e) {
            // Double.parseDouble throws NullPointerException on null, which gives "" here.
            return bytes == null ? "" : bytes;
        }
    }
}

package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Image addresses of the feeds made whole ("//host/x" gets https), and the feeds' short texts. */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    /** The address with a scheme: "//" addresses get "https:", empty ones stay empty. */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String u = url.trim();
        return u.startsWith("//") ? "https:" + u : u;
    }

    public static String getImageUrl(String url) { return buildUrl(url); }
    public static String getFullUrl(String url) { return buildUrl(url); }
    public static String formatUrl(String url) { return buildUrl(url); }
    public static String formatImageUrl(String url) { return buildUrl(url); }

    public static Uri toImageUri(String url) {
        return Uri.parse(buildUrl(url));
    }

    /** The text cut to max characters, with "..." when it was longer. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** Counts of ten thousand and more as "1.2万". */
    public static String formatCount(int count) {
        if (count >= 10000) {
            return String.format(Locale.ROOT, "%.1f万", count / 10000f);
        }
        return String.valueOf(Math.max(count, 0));
    }

    /** A time in seconds (or milliseconds) since 1970 as "MM-dd HH:mm"; empty when there is none. */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        long ms = time < 100000000000L ? time * 1000 : time;
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    public static String formatTime(String time) {
        try {
            return formatTime(Long.parseLong(time.trim()));
        } catch (RuntimeException e) {
            return time == null ? "" : time;
        }
    }
}

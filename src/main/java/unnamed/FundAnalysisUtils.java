package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the fund analysis charts. */
public final class FundAnalysisUtils {
    private FundAnalysisUtils() {
    }

    public static void prepareChartsData(FundTabChartsData data) {
        // A null reply is skipped without error.
        if (data != null) {
            data.prepareData();
        }
    }

    /** Formats a time in ms with the pattern (yyyy-MM-dd when null). */
    public static String formatDate(long timeMillis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and is never shared
        // here.
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /** Line breaks of a text become HTML breaks. */
    public static String processHtmlText(String text) {
        // "\r\n" is replaced first so the pair becomes one break and leaves no stray "\r". Null
        // gives "".
        return text == null ? "" : text.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    /** Opens an analysis page of the app's web view. */
    public static void gotoPage(String url) {
        UrlUtils.openUrl(url, "", 2804);
    }
}

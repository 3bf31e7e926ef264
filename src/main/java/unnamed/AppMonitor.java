package unnamed;

import android.content.Context;

import java.util.Map;

/** Watches the account-opening plug-in: its crash handler, and the page and error events it reports. */
public final class AppMonitor {
    private AppMonitor() {
    }

    /** Puts the plug-in's crash handler back in front of the current one. */
    public static synchronized void recover(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipped when the plug-in's handler is already the default, so handlers never stack.
        if (!(current instanceof CrashHandler)) {
            // The new handler is given the previous default handler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, current));
        }
    }

    public static void onPageEvent(Context context, String event) {
        StatisticsUtil.recordClick(event);
    }

    public static void reportEvent(Context context, String type, String source, String detail, Map<String, String> extra) {
        // Logged at warn level with source as the tag. The click key is type and source joined by
        // a dot, e.g. "error.pay".
        AppLog.w(source, type, ": ", detail, extra == null ? "" : " " + extra);
        StatisticsUtil.recordClick(type + "." + source);
    }
}

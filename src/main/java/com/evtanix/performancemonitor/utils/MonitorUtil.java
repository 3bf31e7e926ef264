package com.evtanix.performancemonitor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers for monitor records: time stamps, memory figures and stack text cut to the size limit. */
public final class MonitorUtil {
    /** Most characters of a stack kept in one record. */
    public static final int STACK_LIMIT = 4000;

    private MonitorUtil() {
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getTimeString() {
        // Locale.CHINA keeps the output the same whatever the device language; the time zone stays
        // the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The device the record comes from: model and Android version. */
    public static String getQualifier() {
        // A model "X1" on Android 13 gives "X1_13".
        return Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static long getTotleMemory() {
        // The heap limit of this process (maxMemory), in bytes, not the device's RAM.
        return Runtime.getRuntime().maxMemory();
    }

    public static long getFreeMemory() {
        Runtime rt = Runtime.getRuntime();
        // Heap still available: with max 256 MB, total 100 MB and 40 MB free in it, the result is
        // 196 MB.
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }

    /** The app process's memory in use (PSS, in kB), or the heap in use without a context. */
    public static long getUsedMemory(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {android.os.Process.myPid()});
                if (infos != null && infos.length > 0) {
                    return infos[0].getTotalPss();
                }
            }
        }
        Runtime rt = Runtime.getRuntime();
        // Unlike the PSS value above, this is in bytes.
        return rt.totalMemory() - rt.freeMemory();
    }

    /** The first STACK_LIMIT characters. */
    public static String sunStringByLimit(StringBuffer sb) {
        return sb.length() <= STACK_LIMIT ? sb.toString() : sb.substring(0, STACK_LIMIT);
    }

    /** Head and tail of a long stack, each half the limit, joined by "...". */
    public static String takeHeadAndTail(StringBuffer sb) {
        if (sb.length() <= STACK_LIMIT) {
            return sb.toString();
        }
        int half = STACK_LIMIT / 2;
        // A 5000-character stack gives its first 2000 and last 2000 characters around
        // "\r\n...\r\n", 4007 in all.
        return sb.substring(0, half) + "\r\n...\r\n" + sb.substring(sb.length() - half);
    }

    /** URL-encodes text, with '+' for spaces. */
    public static String urlEncodingPlus(String text) {
        try {
            // "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

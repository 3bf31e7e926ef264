/*
 * Turns the quote and K-line pages' statistics calls into debug log lines: every public logging
 * method hands its own name and arguments to write, which joins them under one tag. write also
 * remembers the most recent ExtraData argument for getExtraData. The name helpers build keys from
 * period and indicator ids, while the prefix, fund parameters and fund source come from
 * StatisticsUtil.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Statistics of the quote and K-line pages (clicks, switches, page events).
 * Events are recorded locally (one log line each, see {@link StatisticsUtil}); nothing is sent
 * to a server.
 */
public final class StatisticsLogger {
    private static final String TAG = "StatisticsLogger";
    /**
     * Shared across threads: written under the class lock, which getExtraData, being static
     * synchronized, also holds.
     */
    private static ExtraData lastExtra;

    private StatisticsLogger() {
    }

    /**
     * Each argument follows one space, so write("logClick", {"zhouqi.5", 3}) logs "logClick:
     * zhouqi.5 3"; no arguments or a null array give just "logClick:", and null elements print as
     * "null".
     */
    private static void write(String kind, Object[] args) {
        StringBuilder sb = new StringBuilder(kind).append(':');
        if (args != null) {
            for (Object a : args) {
                // With several ExtraData arguments in one call the last one wins, and it stays
                // until another call carries one.
                if (a instanceof ExtraData) {
                    synchronized (StatisticsLogger.class) {
                        lastExtra = (ExtraData) a;
                    }
                }
                sb.append(' ').append(a);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /** The extra data of the last event that carried one, null before any. */
    public static synchronized ExtraData getExtraData() {
        return lastExtra;
    }

    /**
     * Read from StatisticsUtil on each call with nothing cached here, so a changed prefix shows at
     * once.
     */
    public static String getStatPrefix() {
        return StatisticsUtil.getStatPrefix();
    }

    /** The statistics name of a K-line period. */
    public static String getPeriodCbasName(int period) {
        // Period 5 gives "zhouqi.5"; the id is used as is, unchecked.
        return "zhouqi." + period;
    }

    /** The statistics name of a technical indicator. */
    public static String getTechCbasName(int techId) {
        // Indicator 7 gives "zhibiao.7", with no lookup of the indicator's name.
        return "zhibiao." + techId;
    }

    /** The statistics parameters of a jump into the fund module. */
    public static HashMap<String, String> getFundExtraParams(Context context) {
        return StatisticsUtil.getParams(context);
    }

    public static String getFundSource() {
        return StatisticsUtil.getPageId();
    }

    /**
     * These entry points differ only in the label heading the log line, so filtering the log by
     * label shows which one was called; their arguments are not checked.
     */
    public static void log(Object... args) { write("log", args); }
    public static void logClick(Object... args) { write("logClick", args); }
    public static void logClickAndJump(Object... args) { write("logClickAndJump", args); }
    public static void logEvent(Object... args) { write("logEvent", args); }
    public static void logJump(Object... args) { write("logJump", args); }
    public static void logPageClick(Object... args) { write("logPageClick", args); }
    public static void logPageJump(Object... args) { write("logPageJump", args); }
    public static void logPageSlide(Object... args) { write("logPageSlide", args); }
    public static void onClickEvent(Object... args) { write("onClickEvent", args); }
    public static void onEvent(Object... args) { write("onEvent", args); }
    public static void onPageEvent(Object... args) { write("onPageEvent", args); }
    public static void recordEvent(Object... args) { write("recordEvent", args); }
    public static void report(Object... args) { write("report", args); }
    public static void reportWithExtra(Object... args) { write("reportWithExtra", args); }
    public static void saveBehavior(Object... args) { write("saveBehavior", args); }
    public static void saveClickBehavior(Object... args) { write("saveClickBehavior", args); }
    public static void sendAction(Object... args) { write("sendAction", args); }
    public static void sendClick(Object... args) { write("sendClick", args); }
    public static void sendClickEvent(Object... args) { write("sendClickEvent", args); }
    public static void sendClickRecord(Object... args) { write("sendClickRecord", args); }
    public static void sendEvent(Object... args) { write("sendEvent", args); }
    public static void sendJumpEvent(Object... args) { write("sendJumpEvent", args); }
    public static void sendLongClick(Object... args) { write("sendLongClick", args); }
    public static void sendPageEvent(Object... args) { write("sendPageEvent", args); }
    public static void sendRecord(Object... args) { write("sendRecord", args); }
    public static void sendStat(Object... args) { write("sendStat", args); }
    public static void sendStockEvent(Object... args) { write("sendStockEvent", args); }
    public static void sendSwitchEvent(Object... args) { write("sendSwitchEvent", args); }
    public static void sendVerifyPageEvent(Object... args) { write("sendVerifyPageEvent", args); }
    /**
     * The qid tag is only written to the log, not stored anywhere.
     */
    public static void setQidTag(Object... args) { write("setQidTag", args); }
}

/*
 * Builds SpannableStringBuilder text with one coloured range, and keeps one process-wide integer,
 * the margin account's subscription type. setApplyType writes that integer; getApplyType,
 * getStatus and isAutoApply all read it. Nothing resets it, so it keeps the last value set until
 * the next setApplyType call.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evtanix.android.theme.ThemeManager;

/**
 * Coloured text spans for the trade pages, and the subscription type of the margin account that
 * the margin first page sets: 1 automatic subscription, 0 manual, -1 not known yet.
 */
public final class SpanUtils {
    /**
     * Starts at -1 and is shared by every caller, so a type set by one page is seen by all others.
     */
    private static int applyType = -1;

    private SpanUtils() {
    }

    /** Text with the range [start, end) in the colour resource (out-of-range ends are clamped). */
    public static SpannableStringBuilder getColorText(Context context, String text, int start, int end, int colorRes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        // Clamping example: for text "abcdef", start -2 and end 10 give s = 0 and e = 6. Start 4
        // and end 2 give s = 4 and e = 4, so no span is set.
        int s = Math.max(0, Math.min(start, ssb.length()));
        int e = Math.max(s, Math.min(end, ssb.length()));
        if (e > s) {
            // The colour is looked up through ThemeManager.getColor on every call, so the span
            // takes the theme colour current at that moment.
            ssb.setSpan(new ForegroundColorSpan(ThemeManager.getColor(context, colorRes)), s, e,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder highlight(Context context, String text, int start, int end, int colorRes) {
        return getColorText(context, text, start, end, colorRes);
    }

    /** Whether the market name is the STAR market (科创板). */
    public static boolean isKcb(String marketName) {
        return marketName != null && (marketName.contains("科创") || marketName.toLowerCase().contains("kcb"));
    }

    public static void setApplyType(AccountInfo account, int type) {
        applyType = type;
    }

    public static int getApplyType() {
        return applyType;
    }

    public static int getStatus() {
        return applyType;
    }

    /** Whether the account subscribes automatically, which is when the apply time can be set. */
    public static boolean isAutoApply() {
        // Every other value, including the initial -1 and manual 0, counts as not automatic.
        return applyType == 1;
    }
}

package unnamed;

import android.widget.EditText;

/**
 * Number entry of the condition editors: binds a field to the app keyboard and keeps its text a
 * valid number (a ratio takes 2 decimals, a price the stock's number of decimals).
 */
public class PriceInputUtil {
    public static final int RATIO_DECIMALS = 2;

    /** Binds the field to the keyboard, which then serves it. */
    public static void bindKeyboard(EditText edit, HexinKeyboard keyboard, boolean ratioMode, int pointNumber) {
        if (edit == null || keyboard == null) return;
        keyboard.attachEditText(edit);
        edit.setSelection(edit.getText().length());
    }

    public static void bindKeyboard(EditText edit, HexinKeyboard keyboard, boolean ratioMode) {
        bindKeyboard(edit, keyboard, ratioMode, RATIO_DECIMALS);
    }

    /** At most {@code maxIntDigits} digits before the point and {@code pointNumber} after it. */
    public static void limitPrice(EditText edit, String text, int maxIntDigits, int pointNumber) {
        if (edit == null || text == null) return;
        int dot = text.indexOf('.');
        String intPart = dot < 0 ? text : text.substring(0, dot);
        String fraction = dot < 0 ? null : text.substring(dot + 1);
        // Extra digits are cut, not rounded: with 2 decimals "12.345" becomes "12.34".
        if (intPart.length() > maxIntDigits) intPart = intPart.substring(0, maxIntDigits);
        if (fraction != null && fraction.length() > pointNumber) fraction = fraction.substring(0, pointNumber);
        // With pointNumber 0 the point and decimals are dropped, so "12.5" becomes "12". Otherwise
        // a trailing point is kept: "12." stays "12.".
        String fixed = fraction == null ? intPart : (pointNumber <= 0 ? intPart : intPart + "." + fraction);
        setIfChanged(edit, text, fixed);
    }

    /** At most {@code maxLength} characters and {@code pointNumber} decimals. */
    public static void formatInput(EditText edit, String text, int maxLength, int pointNumber) {
        if (edit == null || text == null) return;
        String fixed = text;
        int dot = fixed.indexOf('.');
        // The decimal count is the length after the point: "1.2345" has 4.
        if (dot >= 0 && fixed.length() - dot - 1 > pointNumber) {
            fixed = pointNumber <= 0 ? fixed.substring(0, dot) : fixed.substring(0, dot + 1 + pointNumber);
        }
        // The length limit applies after the decimal cut.
        if (fixed.length() > maxLength) fixed = fixed.substring(0, maxLength);
        setIfChanged(edit, text, fixed);
    }

    private static void setIfChanged(EditText edit, String text, String fixed) {
        // setText fires the field's TextWatchers again. Writing only on a change ends the loop
        // when this is called from a watcher, and the cursor goes to the end.
        if (!fixed.equals(text)) {
            edit.setText(fixed);
            edit.setSelection(fixed.length());
        }
    }
}

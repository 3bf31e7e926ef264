package unnamed;

import android.widget.EditText;

/** Input helpers of the condition editors' number fields. */
public final class ConditionInputUtil {
    private ConditionInputUtil() {
    }

    /** Ends editing of the field: it loses focus and, when asked, the keyboard is hidden. */
    public static void finishInput(EditText edit, HexinKeyboard keyboard, boolean hideKeyboard) {
        // A null field or keyboard is skipped, so either half works alone.
        if (edit != null) edit.clearFocus();
        if (hideKeyboard && keyboard != null && keyboard.isShowing()) keyboard.hideKeyboard();
    }

    /** Cuts the text to at most {@code digits} decimal places, keeping the cursor at the end. */
    public static void limitDecimalDigits(EditText edit, String text, int digits) {
        if (edit == null || text == null) return;
        int dot = text.indexOf('.');
        // For example, "1.2345" with digits 2 becomes "1.23". Text without a dot, or with few
        // enough decimals, is left unchanged.
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            String cut = text.substring(0, dot + 1 + digits);
            // setText fires the field's text watchers again. That second pass no longer cuts, so
            // it stops there.
            edit.setText(cut);
            edit.setSelection(cut.length());
        }
    }
}

package unnamed;

import android.widget.EditText;

/** Input helpers of the warning value fields. */
public final class InputHelper {
    private InputHelper() {
    }

    /** Keeps at most {@code max} characters of {@code text} in the field, the cursor at the end. */
    public static void setLimitedText(EditText edit, String text, int max) {
        // Does nothing when the text already fits. With max 4, "12345" becomes "1234".
        if (edit == null || text == null || text.length() <= max) {
            return;
        }
        edit.setText(text.substring(0, max));
        edit.setSelection(edit.getText().length());
    }

    /** The value was confirmed: the cursor goes to its end and the custom keyboard closes. */
    public static void showKeyboard(EditText edit, HexinKeyboard keyboard) {
        if (edit != null) {
            edit.setSelection(edit.getText().length());
        }
        // Only closes the keyboard; this never shows it.
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.hide();
        }
    }
}

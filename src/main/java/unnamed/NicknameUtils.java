package unnamed;

import android.content.Context;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/** Nickname checks and the nickname field's keyboard; encode gives a file- and key-safe form of a string. */
public final class NicknameUtils {
    /** 2 to 10 Chinese characters, letters, digits or underscores. */
    private static final Pattern VALID = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,10}$");

    private NicknameUtils() {
    }

    public static boolean isValidNickname(String nickname) {
        // Null fails here before the matcher; each character in 4e00-9fa5 counts once toward the 2
        // to 10 length.
        return nickname != null && VALID.matcher(nickname).matches();
    }

    public static String encode(String value) {
        if (value == null) return "";
        // URL_SAFE uses - and _ for + and /, and NO_PADDING drops '=', so the result fits in file
        // names and keys. Null and "" both give "".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Shows (true) or hides the keyboard for the field. */
    public static void setInputEnabled(boolean enabled, EditText edit) {
        if (edit == null) return;
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (enabled) {
            // Focus first: showSoftInput acts on the view that has focus.
            edit.requestFocus();
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}

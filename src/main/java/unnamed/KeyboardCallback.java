package unnamed;

import android.widget.EditText;

/** Told when a field that uses the app's own keyboard wants it, with the keyboard type (1 ID card, 4 number). */
public interface KeyboardCallback {
    void onKeyboardShow(EditText editText, int keyboardType);
}

package unnamed;

import android.view.KeyEvent;

/**
 * Key groups of the projection screen's stock search (PSModeSwitchBtnBar): typing a digit or letter
 * opens the search and goes into it, Delete edits it while open, Back/Escape closes it.
 */
public final class KeyCodeUtils {
    private KeyCodeUtils() {
    }

    /** Keys that start a search: the digits and letters of a stock code or its initials. */
    public static boolean isSearchTriggerKey(int keyCode) {
        // Each range relies on its KeyEvent codes being consecutive. Numpad digits count the same
        // as top-row digits.
        return (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)
                || (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9);
    }

    /** Keys that edit an open search: the trigger keys and Delete. */
    public static boolean isSearchInputKey(int keyCode) {
        return isSearchTriggerKey(keyCode) || keyCode == KeyEvent.KEYCODE_DEL;
    }

    public static boolean isDismissKey(int keyCode) {
        // Escape from a hardware keyboard acts like Back.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
    }
}

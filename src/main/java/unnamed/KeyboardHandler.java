package unnamed;

import android.view.View;

/**
 * Key clicks of the app keyboard as an action listener: a KeyboardEvents.KeyboardActionListener
 * (what HexinKeyboard.setKeyboardActionListener takes) that is also told of key clicks and long
 * presses. HexinKeyboard has to call these two for them to arrive.
 */
public final class KeyboardHandler {
    private KeyboardHandler() {
    }

    /**
     * Extends the KeyboardEvents listener so one object serves both. The two methods have no
     * defaults, so implementers must write them.
     */
    public interface KeyboardActionListener extends KeyboardEvents.KeyboardActionListener {
        void onKeyClick(int primaryCode, View view);

        void onKeyLongClick(int primaryCode, View view);
    }
}

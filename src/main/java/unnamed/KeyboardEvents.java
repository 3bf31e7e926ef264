package unnamed;

import android.view.View;

/**
 * The app's soft keyboard as its key areas see it (a key pressed in a header or side area is
 * passed on with {@link #onKey}), and the listeners that hear the keyboard.
 */
public interface KeyboardEvents {
    /** A key of an extra area was pressed; view is the field it acts on, or null for the focused one. */
    void onKey(int keyCode, View view);

    /**
     * Hears the keyboard: shown (with its type) for a field, hidden, and keys that act (confirm,
     * next ...). The names under which pages override these vary; the keyboard calls
     * {@link #dispatchShow}, {@link #dispatchHide} and {@link #dispatchKey}, which reach every one.
     */
    interface KeyboardActionListener {
        /**
         * Every form does nothing by default, so a page overrides only the names it uses.
         */
        default void onKeyboardShow(int keyboardType, View view) {
        }

        default void onShow(int keyboardType, View view) {
        }

        default void onFocusGained(int keyboardType, View view) {
        }

        default void onActivate(int keyboardType, View view) {
        }

        default void onKeyboardHide(int keyboardType, View view) {
        }

        default void onHide(int keyboardType, View view) {
        }

        default void onFocusLost(int keyboardType, View view) {
        }

        default void onDeactivate(int keyboardType, View view) {
        }

        default void onKeyInput(int keyCode, View view) {
        }

        default void onKeyPress(int keyCode, View view) {
        }

        default void onKeyDown(int keyCode, View view) {
        }

        default void onKeyConfirm(int keyCode, View view) {
        }

        default void onKeyAction(int keyCode, View view) {
        }

        default void onImeAction(int keyCode, View view) {
        }

        default void onActionPressed(int keyCode, View view) {
        }
    }

    /** Hears the keyboard being shown and hidden. */
    interface OnKeyboardVisibilityListener extends KeyboardActionListener {
    }

    /** A key area's key: its code, name and value; true when it was handled. */
    interface OnHexinKeyListener {
        boolean onHexinKey(int keyCode, String name, String value);
    }

    /** Hears the keyboard switch from one type to another for a field. */
    interface OnKeyboardTypeChangeListener {
        void onTypeChanged(int oldType, int newType, View editText);
    }

    /** Hears the keyboard switch from one type to another for a field. */
    interface KeyboardStateListener {
        void onKeyboardChanged(int currentType, int newType, View editedView);
    }

    /**
     * Calls all four show forms in this order. A listener that overrides several hears one show
     * several times. l must not be null.
     */
    static void dispatchShow(KeyboardActionListener l, int keyboardType, View view) {
        l.onKeyboardShow(keyboardType, view);
        l.onShow(keyboardType, view);
        l.onFocusGained(keyboardType, view);
        l.onActivate(keyboardType, view);
    }

    /**
     * Same order and rule as dispatchShow, for a hide.
     */
    static void dispatchHide(KeyboardActionListener l, int keyboardType, View view) {
        l.onKeyboardHide(keyboardType, view);
        l.onHide(keyboardType, view);
        l.onFocusLost(keyboardType, view);
        l.onDeactivate(keyboardType, view);
    }

    /**
     * Nothing is filtered here: any key passed in reaches all seven forms, in this order. A
     * listener that overrides several handles the key several times.
     */
    static void dispatchKey(KeyboardActionListener l, int keyCode, View view) {
        l.onKeyInput(keyCode, view);
        l.onKeyPress(keyCode, view);
        l.onKeyDown(keyCode, view);
        l.onKeyConfirm(keyCode, view);
        l.onKeyAction(keyCode, view);
        l.onImeAction(keyCode, view);
        l.onActionPressed(keyCode, view);
    }
}

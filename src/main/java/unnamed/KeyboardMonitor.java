/*
 * Two sources feed one listener: a global-layout listener on the window's decor view infers the
 * system keyboard from the visible area, and register sets the app keyboard's monitor field to
 * this object. The package-private shown, hidden and switched pass each event to every callback
 * form the listener has. register first calls unregister on the previous keyboard, so only one
 * layout listener and one listener are active at a time; unregister removes the layout listener
 * and clears the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the keyboards of a page: the system keyboard (type {@link #SYSTEM_KEYBOARD}, seen as the window's
 * visible area shrinking) and the app's {@link HexinKeyboard} (shown, hidden, switched to another type), and
 * tells the registered listener. Pages override the callback forms they use.
 */
public class KeyboardMonitor {

    /**
     * The type reported for system-keyboard events, and for onShowImeBar when no app keyboard was
     * registered.
     */
    public static final int SYSTEM_KEYBOARD = 16;

    /** Keyboard events; the two ints are the keyboard type and the other value named by each form. */
    public interface KeyboardMonitorListener {
        default void onKeyboardShow(int type, int height) { }
        default void onKeyboardShow(int type) { }
        default void onShowImeBar(int type) { }
        default void onKeyboardHide(int type, int height) { }
        default void onKeyboardHidden(int type, int height) { }
        default void onKeyboardChanged(int fromType, int toType) { }
        default void onKeyboardSwitch(int fromType, int toType) { }
        default void onKeyboardSwitch(int toType) { }
        default void onKeyboardTypeChange(int toType) { }
    }

    private final Activity activity;
    private HexinKeyboard keyboard;
    private KeyboardMonitorListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean systemShown;

    public KeyboardMonitor(Activity activity, HexinKeyboard keyboard) {
        this.activity = activity;
        this.keyboard = keyboard;
    }

    public void register(KeyboardMonitorListener l, HexinKeyboard keyboard) {
        // Drops the previous layout listener and the previous keyboard's link first, so
        // registering again does not stack listeners.
        unregister(this.keyboard);
        this.listener = l;
        this.keyboard = keyboard;
        if (keyboard != null) {
            keyboard.monitor = this;
        }
        final View root = activity.getWindow().getDecorView();
        // The lambda captures the keyboard argument, not the field.
        layoutListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The part of the root view below the visible frame; for a 2400-pixel root view with a
            // visible bottom of 1500 the height is 900.
            int height = root.getRootView().getHeight() - visible.bottom;
            // The threshold is 120 dp; at density 3 that is 360 pixels, so 900 counts as shown,
            // while a smaller gap such as a navigation bar does not.
            boolean shown = height > root.getResources().getDisplayMetrics().density * 120;
            // Only a change of state is reported; systemShown holds the last one seen.
            if (shown != systemShown) {
                systemShown = shown;
                if (shown) {
                    shown(SYSTEM_KEYBOARD, height);
                    onShowImeBarFor(keyboard);
                } else {
                    hidden(SYSTEM_KEYBOARD, 0);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void attach(KeyboardMonitorListener l, HexinKeyboard keyboard) {
        register(l, keyboard);
    }

    public void unregister(HexinKeyboard keyboard) {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        // Clears the link only if it still points here, so a keyboard that another monitor has
        // taken keeps its link.
        if (keyboard != null && keyboard.monitor == this) {
            keyboard.monitor = null;
        }
        listener = null;
    }

    public void detach(HexinKeyboard keyboard) {
        unregister(keyboard);
    }

    private void onShowImeBarFor(HexinKeyboard keyboard) {
        if (listener != null) {
            // Reports the app keyboard's last type, or SYSTEM_KEYBOARD when none was registered.
            listener.onShowImeBar(keyboard == null ? SYSTEM_KEYBOARD : keyboard.getLastKeyboardType());
        }
    }

    void shown(int type, int height) {
        if (listener != null) {
            listener.onKeyboardShow(type, height);
            listener.onKeyboardShow(type);
        }
    }

    void hidden(int type, int height) {
        if (listener != null) {
            listener.onKeyboardHide(type, height);
            listener.onKeyboardHidden(type, height);
        }
    }

    void switched(int fromType, int toType) {
        if (listener != null) {
            // Every one of the four switch forms is called in turn; a page overrides whichever it
            // uses.
            listener.onKeyboardChanged(fromType, toType);
            listener.onKeyboardSwitch(fromType, toType);
            listener.onKeyboardSwitch(toType);
            listener.onKeyboardTypeChange(toType);
        }
    }
}

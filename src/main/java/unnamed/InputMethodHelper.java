/*
 * Reads or sets the soft input mode of the current activity's window, and asks the
 * InputMethodManager to show or hide the system keyboard for a view. These calls do nothing, or
 * read 0, when the application, activity, view or service is missing. The many get/set names are
 * aliases of the same two mode methods and the same visibility method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtanix.plat.android.HexinApplication;

/**
 * The current window's soft input mode (pages save it, set their own, and put it back), and
 * showing or hiding the system soft keyboard for a field.
 */
public final class InputMethodHelper {
    /** Keyboard types whose keys show an enlarged preview when pressed. */
    private static final int[] PREVIEW_KEYBOARDS = {1, 3};

    private InputMethodHelper() {
    }

    /**
     * The window is looked up on every call, so the mode follows whichever activity is current at
     * that moment; it is null without an application instance or current activity.
     */
    private static Window window() {
        HexinApplication app = HexinApplication.getInstance();
        Activity activity = app == null ? null : app.getCurrentActivity();
        return activity == null ? null : activity.getWindow();
    }

    public static int getSoftInputMode() {
        Window w = window();
        // With no window this returns 0, the value of an unspecified state and adjust mode.
        return w == null ? 0 : w.getAttributes().softInputMode;
    }

    public static void setSoftInputMode(int mode) {
        Window w = window();
        if (w != null) {
            w.setSoftInputMode(mode);
        }
    }

    public static int getMode() { return getSoftInputMode(); }
    public static void setMode(int mode) { setSoftInputMode(mode); }
    public static int getInputMode() { return getSoftInputMode(); }
    public static void setInputMode(int mode) { setSoftInputMode(mode); }
    public static int getInputMethodMode() { return getSoftInputMode(); }
    public static void setInputMethodMode(int mode) { setSoftInputMode(mode); }
    public static void setKeyboardState(int mode) { setSoftInputMode(mode); }

    /** Shows the system keyboard for the field, or hides it. */
    public static void setSoftInputVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            // The view is focused first because the input method manager shows the keyboard for
            // the focused view; SHOW_IMPLICIT marks the request as not explicitly made by the
            // user.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText, boolean visible) {
        setSoftInputVisible(editText, visible);
    }

    public static void showSystemInput(EditText editText, boolean visible) {
        setSoftInputVisible(editText, visible);
    }

    /**
     * This is a linear scan of PREVIEW_KEYBOARDS, so types 1 and 3 give true and any other type
     * gives false.
     */
    public static boolean supportsKeyPreview(int keyboardType) {
        for (int t : PREVIEW_KEYBOARDS) {
            if (t == keyboardType) {
                return true;
            }
        }
        return false;
    }
}

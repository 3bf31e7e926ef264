package unnamed;

import android.widget.EditText;

/** The app's own number keyboard as its users see it. */
public interface CustomSoftInput extends KeyboardCallback {
    /** Gets each key instead of the target field: codes are characters, -5 delete, -3 done. */
    interface OnKeyListener {
        /**
         * Any code other than -5 and -3 is taken as a character.
         */
        boolean onKey(int primaryCode, int[] keyCodes);
    }

    void setOnKeyListener(OnKeyListener listener);

    /** Shows the keyboard of the given type, typing into target (may be null). */
    void show(EditText target, int keyboardType);

    void hide();

    boolean isShowing();
}

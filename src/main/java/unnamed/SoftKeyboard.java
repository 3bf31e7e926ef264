/*
 * Builds a popup window around a three-column grid of buttons the first time it is shown, and
 * anchors it to the bottom of the activity's decor view. show records the target field and type,
 * rebuilds the keys only when the type changes, and opens the window unless it is already open or
 * the activity is finishing. Each press reaches onKey, which offers it to the listener and
 * otherwise edits the target's text at its selection. release closes and drops the window, target
 * and listener, so a later show creates a new window.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * The app's own number keyboard: a window at the bottom of the activity with the digits, "." (number type 4)
 * or "X" (ID card type 1), delete and done. Keys go to the {@link CustomSoftInput.OnKeyListener} when one is
 * set, else into the target field.
 */
public class SoftKeyboard implements SoftInput {
    /**
     * Both special codes are negative, so they cannot clash with the character codes that
     * printable keys send.
     */
    public static final int CODE_DELETE = -5;
    public static final int CODE_DONE = -3;
    protected final Activity activity;
    private PopupWindow window;
    private GridLayout keys;
    private EditText target;
    private OnKeyListener onKeyListener;
    private int type = -2;

    public SoftKeyboard(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        onKeyListener = listener;
    }

    @Override
    public void onKeyboardShow(EditText editText, int keyboardType) {
        show(editText, keyboardType);
    }

    @Override
    public void show(EditText editText, int keyboardType) {
        target = editText;
        show(keyboardType);
    }

    public void show(int keyboardType) {
        if (window == null) {
            keys = new GridLayout(activity);
            keys.setColumnCount(3);
            keys.setBackgroundColor(Color.LTGRAY);
            window = new PopupWindow(keys, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOnDismissListener(this::onDismiss);
        }
        // The stored type starts at -2, and the keys are rebuilt only when the requested type
        // differs from the stored one.
        if (type != keyboardType) {
            type = keyboardType;
            buildKeys();
        }
        if (!window.isShowing() && !activity.isFinishing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void buildKeys() {
        keys.removeAllViews();
        // Type 1 adds an X key and type 4 a dot. Any other type leaves the tenth cell as an empty,
        // disabled button, so 0 stays in the middle column.
        String extra = type == 1 ? "X" : type == 4 ? "." : "";
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", extra, "0", "⌫", "完成"};
        int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        for (String label : labels) {
            Button b = new Button(activity);
            b.setText(label);
            b.setEnabled(!label.isEmpty());
            // A printable key sends its character code; for example, '7' sends 55. The empty key
            // sends 0 and is disabled, so it never fires.
            int code = label.equals("⌫") ? CODE_DELETE : label.equals("完成") ? CODE_DONE
                    : label.isEmpty() ? 0 : label.charAt(0);
            b.setOnClickListener(v -> onKey(code));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            keys.addView(b, lp);
        }
    }

    private void onKey(int code) {
        // A listener that returns true consumes the key, done included, so the keyboard then
        // neither edits the field nor hides.
        if (onKeyListener != null && onKeyListener.onKey(code, new int[]{code})) {
            return;
        }
        if (code == CODE_DONE) {
            hide();
            return;
        }
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        // Selection positions can be -1 when the field has none. Clamping the start to 0 and the
        // end to at least the start keeps delete and replace in range.
        int start = Math.max(0, target.getSelectionStart());
        int end = Math.max(start, target.getSelectionEnd());
        // Delete removes the selected range, or else the one character before the cursor. At
        // position 0 with no selection it does nothing.
        if (code == CODE_DELETE) {
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // The key's character replaces any selected range; for example, the selection 2..4 in
            // "12345" typed over with '9' gives "1295".
            text.replace(start, end, String.valueOf((char) code));
        }
    }

    /** The keys' view, or null before the first show. */
    public View getContentView() {
        return keys;
    }

    @Override
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    @Override
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (isShowing()) {
            window.dismiss();
        }
    }

    /** Called when the window has closed. */
    public void onDismiss() {
    }

    @Override
    public void release() {
        dismiss();
        window = null;
        target = null;
        onKeyListener = null;
    }
}

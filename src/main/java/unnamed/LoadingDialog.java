/*
 * Builds the dialog's content in code: a centred vertical box with a rounded, translucent black
 * background holding a spinner above white text. The style given at construction decides which of
 * the two shows. After that, setLoadingText shows the text only when the message is non-empty, and
 * release closes the dialog without notifying its dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog with a spinner and an optional text, shown while a request runs. */
public class LoadingDialog extends Dialog {
    /**
     * STYLE_DEFAULT, DEFAULT_STYLE, DEFAULT_TYPE and STYLE are all 0, which shows the spinner
     * only.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int DEFAULT_STYLE = STYLE_DEFAULT;
    public static final int DEFAULT_TYPE = STYLE_DEFAULT;
    public static final int STYLE = STYLE_DEFAULT;
    /** Spinner with the text "加载中...". */
    public static final int STYLE_LOADING = 1;
    /**
     * WITH_TEXT is another name for STYLE_LOADING (1).
     */
    public static final int WITH_TEXT = STYLE_LOADING;
    /** Text only, as a tip. */
    public static final int STYLE_TIP = 2;

    private final ProgressBar icon;
    private final TextView text;

    public LoadingDialog(Context context) {
        this(context, STYLE_DEFAULT);
    }

    public LoadingDialog(Context context, int style) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // This is 16dp in pixels, truncated: at density 2.625 it gives 42 px of padding and a
        // corner radius of 21 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        icon = new ProgressBar(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        root.addView(icon);
        root.addView(text);
        // Style 2 hides the spinner and style 0 hides the text; any other value shows both, with
        // empty text unless it is set.
        icon.setVisibility(style == STYLE_TIP ? View.GONE : View.VISIBLE);
        text.setVisibility(style == STYLE_DEFAULT ? View.GONE : View.VISIBLE);
        if (style == STYLE_LOADING) {
            text.setText("加载中...");
        }
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String message) {
        text.setText(message);
        // A null or empty message hides the text; any other message shows it, even in
        // STYLE_DEFAULT.
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        setLoadingText(message);
    }

    public void setIconVisibility(int visibility) {
        icon.setVisibility(visibility);
    }

    /** Closes the dialog if it shows and drops its listener. */
    public void release() {
        // The listener is cleared before dismissing, so that listener is not called.
        setOnDismissListener(null);
        if (isShowing()) {
            dismiss();
        }
    }
}

/*
 * Builds the dialog's view tree in code instead of from a layout: a vertical column holding the
 * title, the message and a row of two buttons of equal width. The title and both buttons start
 * hidden and appear only when their setter runs, so a caller shows exactly the parts it sets. The
 * many setter names are aliases that end in the same few calls.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The account-opening confirm dialog: an optional title, a message and one or two buttons, built in code.
 * A button shows once its text is set; clicking it calls its listener (the caller dismisses when it wants to).
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    /** @param cancelable whether the back key closes the dialog */
    public ConfirmDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen density-independent pixels in device pixels, used for the outer padding and the
        // message's vertical gap; at density 2.0 this is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Zero width with weight 1 makes the visible buttons share the row's width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftButton, lp);
        // A copy of the params, so each button has its own LayoutParams object.
        buttons.addView(rightButton, new LinearLayout.LayoutParams(lp));
        // Hidden buttons are GONE and take no space, so a lone visible button fills the whole row.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        setCancelable(cancelable);
    }

    public TextView getMessageView() {
        return messageView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleRes(int resId) {
        setTitle(getContext().getString(resId));
    }

    /** Title row visibility (View.VISIBLE, View.GONE = 8). */
    public void setType(int visibility) {
        // Can hide the title row again even after setTitle made it visible.
        titleView.setVisibility(visibility);
    }

    public void setMode(int visibility) {
        setType(visibility);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessageRes(int resId) {
        setMessage(resId);
    }

    private static void bind(Button b, int textRes, View.OnClickListener l) {
        b.setText(textRes);
        b.setOnClickListener(l);
        b.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int textRes, View.OnClickListener l) {
        bind(leftButton, textRes, l);
    }

    public void setLeftButton(int textRes, View.OnClickListener l) {
        setNegativeButton(textRes, l);
    }

    public void setPositiveButton(int textRes, View.OnClickListener l) {
        bind(rightButton, textRes, l);
    }

    public void setRightButton(int textRes, View.OnClickListener l) {
        setPositiveButton(textRes, l);
    }

    /** Only the one button. */
    public void setSingleButton(int textRes, View.OnClickListener l) {
        // Hiding the left button lets the right one take the full width; a left button bound
        // earlier keeps its listener but is not seen.
        leftButton.setVisibility(View.GONE);
        setPositiveButton(textRes, l);
    }
}

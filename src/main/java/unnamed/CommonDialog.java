package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The app's dialog: a Dialog that keeps its content view, so callers can look up its buttons. */
public class CommonDialog extends Dialog {
    private View contentView;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        // Only views passed in are tracked. setContentView(int) is not overridden, so a layout id
        // leaves getContentView null.
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    public View getContentView() {
        return contentView;
    }

    /** Before the dialog is shown again: it closes if open, and its content scrolls back to the top. */
    public void resetState() {
        if (isShowing()) {
            dismiss();
        }
        if (contentView != null) {
            // Scrolls the content view itself, not a scrolling child inside it.
            contentView.scrollTo(0, 0);
        }
    }
}

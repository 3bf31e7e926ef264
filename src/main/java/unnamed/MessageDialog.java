package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small message dialog with one confirm button. Given an anchor view, it shows just below that
 * view; the type selects the button's word (1: "知道了", else "确定").
 */
public class MessageDialog extends Dialog {
    private final TextView confirm;

    public MessageDialog(Context context, int theme, String message, int type) {
        super(context, theme);
        // 16 dp in pixels. At density 3 the padding is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        confirm = new TextView(context);
        // Only type 1 gives "知道了". Any other value, 0 included, gives "确定".
        confirm.setText(type == 1 ? "知道了" : "确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(0, pad, 0, 0);
        root.addView(text);
        root.addView(confirm);
        setContentView(root);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // A click does not dismiss the dialog by itself. The listener has to do that.
        confirm.setOnClickListener(listener);
    }

    /** Shows the dialog right under the anchor. */
    public void setAnchorView(View anchor) {
        Window window = getWindow();
        if (window != null && anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            WindowManager.LayoutParams lp = window.getAttributes();
            // TOP | START measures x and y from the top-left, so the dialog's top edge sits at the
            // anchor's bottom.
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = loc[0];
            lp.y = loc[1] + anchor.getHeight();
            window.setAttributes(lp);
        }
        // The dialog shows even without a window or an anchor, in the theme's default position.
        show();
    }
}

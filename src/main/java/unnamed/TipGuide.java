/*
 * show() builds a text popup that closes on tap, centred over the anchor's window once the anchor
 * is attached, and bumps a shared-preferences count each time it appears. dismiss() only closes
 * it, while release() also drops the popup so a later show() builds a new one.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * First-use tip of the Level-2 trade details page: a tap on a minute shows its single trades.
 * Each show counts in "_sp_selfcode_tip"/"leve2_zhubimingxi_tip " (the page shows it while the
 * count is at most 1); a tap closes it.
 */
public class TipGuide {
    private static final String SP_NAME = "_sp_selfcode_tip";
    private static final String SP_KEY = "leve2_zhubimingxi_tip ";
    private final View anchor;
    private PopupWindow popup;

    public TipGuide(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        // Deferred through the anchor's message queue; a popup needs the anchor's window token, so
        // a detached anchor gets no popup and no count.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                TextView tip = new TextView(anchor.getContext());
                tip.setText("点击左侧分钟明细，右侧显示该分钟的逐笔成交");
                tip.setTextColor(0xFFFFFFFF);
                tip.setBackgroundColor(0xCC000000);
                tip.setGravity(Gravity.CENTER);
                tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                popup = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                // Counted only after the popup is shown, so a skipped show leaves the count alone.
                int count = SharedPrefsHelper.getInt(SP_NAME, SP_KEY, 0);
                SharedPrefsHelper.putInt(SP_NAME, SP_KEY, count + 1);
            }
        });
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void release() {
        dismiss();
        popup = null;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The stock page's function menu: one row per function, each handed to the page's
 * {@link MenuCallback} (landscape functions, self-stock groups, prediction, forecast page).
 * Not known: the original menu's layout, tabs and texts; this is a plain list at the window's bottom
 * whose main/sub tab selection is kept for the statistics name.
 */
public class FunctionMenuPopup {
    private final Context context;
    private PopupWindow popup;
    private MenuCallback callback;

    public FunctionMenuPopup(Context context) {
        this.context = context;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        // Does nothing without a callback or anchor, or while the menu is already showing, so
        // repeated taps don't stack popups.
        if (callback == null || callback.anchor == null || isShowing()) {
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        addRow(list, "横屏功能", callback::openLandscapeFunctions);
        addRow(list, "自选分组", callback::openStockPage);
        addRow(list, "形态预测", callback::openPrediction);
        addRow(list, "预测", callback::openForecastPage);
        // A new focusable window is made on each show, so it takes the back key and outside taps.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // A background is needed for outside touches to close the popup on older Android versions;
        // colour 0 is transparent.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // Opens full width at the bottom of the anchor's window.
        popup.showAtLocation(callback.anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    private void addRow(LinearLayout list, String text, Runnable action) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(0xFF323232);
        row.setTextSize(16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // The menu is closed before the action runs.
        row.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** What the menu's rows do, for one stock; the anchor is the view the menu opens over. */
    public abstract class MenuCallback {
        private final EQBasicStockInfo stockInfo;
        private final View anchor;
        private int mainTab;
        private int subTab;

        public MenuCallback(EQBasicStockInfo stockInfo, View anchor) {
            this.stockInfo = stockInfo;
            this.anchor = anchor;
        }

        public EQBasicStockInfo getStockInfo() {
            return stockInfo;
        }

        public void selectMainTab(int index) {
            mainTab = index;
        }

        public void selectSubTab(int index) {
            subTab = index;
        }

        /** The statistics prefix of the page the menu opens on. */
        public String getStatPrefix() {
            return StatisticsUtil.getStatPrefix();
        }

        public abstract void openLandscapeFunctions();

        public abstract void openStockPage();

        public abstract void openPrediction();

        /** Closes the menu; the page then opens its forecast page. */
        public void openForecastPage() {
            // Only closes the menu; calling it after a row has already closed the menu is
            // harmless, since dismiss checks isShowing first.
            dismiss();
        }
    }
}

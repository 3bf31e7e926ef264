package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.GGButton;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/**
 * The K-line's "more" menu at the bottom of the screen: trade, function (login), share, forecast and
 * one more entry for a stock, each handed to the callback (TradeActionCallback), which the page extends.
 * A button type of 0 hides the trade (and function) or share entry. Each click closes the menu and is
 * counted under the callback's statistics prefix.
 */
public class GuideTradeHelper {
    private final Context context;
    private PopupWindow popup;
    private TradeActionCallback callback;

    public GuideTradeHelper(Context context) {
        this.context = context;
    }

    public void setCallback(TradeActionCallback callback) { this.callback = callback; }
    public boolean isShowing() { return popup != null && popup.isShowing(); }
    public void dismiss() { if (popup != null) popup.dismiss(); }

    /** Shows the menu over the bottom of the window of the callback's button. */
    public void show() {
        // Without the button there is no window to anchor on; the isShowing check keeps a second
        // menu from stacking over the first.
        if (callback == null || callback.uiButton == null || isShowing()) return;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Trade and function share one switch, and only exactly 0 hides them.
        if (callback.tradeButtonType != 0) {
            addItem(root, R.string.kline_more_trade, "trade", callback::onTradeClick);
            addItem(root, R.string.kline_more_function, "function", callback::onLoginFunctionClick);
        }
        if (callback.shareButtonType != 0) addItem(root, R.string.kline_more_share, null, callback::onShareClick);
        // An empty id leaves counting to the action: forecast is not counted here, and extra
        // counts itself in onExtraClick.
        addItem(root, R.string.kline_more_forecast, "", callback::onForecastClick);
        addItem(root, R.string.kline_more_extra, "", callback::onExtraClick);
        // Cancel is counted under the prefix plus "cancel" and then only closes the menu.
        addItem(root, R.string.cancel, "cancel", () -> { });
        // Focusable, so the back key closes the menu too.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // Only the white list shows; the transparent background lets an outside touch close the
        // popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(callback.uiButton.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /** One entry; cbas null counts the share id, "" leaves the counting to the action itself. */
    private void addItem(LinearLayout root, int textRes, String cbas, Runnable action) {
        // 14 dp in pixels, e.g. 14 × 3.0 density = 42 px on every side.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.DKGRAY);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            // Closed before the action runs, so an action that calls show() again is not stopped
            // by the isShowing check.
            dismiss();
            if (cbas == null) StatisticsUtil.logEvent(callback.getShareCbasId(), false);
            else if (!cbas.isEmpty()) StatisticsUtil.logEvent(callback.getCbasPrefix() + cbas, false);
            action.run();
        });
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The actions of the menu for one stock; the page overrides those it offers. */
    public class TradeActionCallback {
        protected final EQBasicStockInfo stockInfo;
        protected final GGButton uiButton;
        /**
         * Any value but 0 shows the entries; both start at 1.
         */
        private int tradeButtonType = 1;
        private int shareButtonType = 1;

        /**
         * An inner class, so it is built through a GuideTradeHelper instance.
         */
        public TradeActionCallback(EQBasicStockInfo stockInfo, GGButton uiButton) {
            this.stockInfo = stockInfo;
            this.uiButton = uiButton;
        }

        public void setTradeButtonType(int type) { tradeButtonType = type; }
        public void setShareButtonType(int type) { shareButtonType = type; }
        public EQBasicStockInfo getCbasStockInfo() { return stockInfo; }
        /**
         * Empty by default, so the counted ids are the bare "trade", "share", "cancel" and
         * "extra".
         */
        public String getCbasPrefix() { return ""; }
        public String getShareCbasId() { return getCbasPrefix() + "share"; }
        public void onTradeClick() {}
        public void onLoginFunctionClick() {}
        public void onShareClick() {}
        public void onForecastClick() {}

        /** The extra entry: counted here; the page adds where it leads. */
        public void onExtraClick() {
            StatisticsUtil.logEvent(getCbasPrefix() + "extra", false);
        }
    }
}

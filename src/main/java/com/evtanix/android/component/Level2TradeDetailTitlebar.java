/*
 * Shows the name and code of the stock handed in as a runtime param of type 1. onFinishInflate
 * finds the two text views, parseRuntimeParam stores the stock and onForeground paints the texts,
 * so the views must be inflated before the first foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/** Title of the Level-2 trade details page: the stock's name and code (runtime param type 1). */
public class Level2TradeDetailTitlebar extends LinearLayout {

    private TextView nameView;
    private TextView codeView;
    private EQBasicStockInfo stockInfo;

    public Level2TradeDetailTitlebar(Context context) {
        super(context);
    }

    public Level2TradeDetailTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.tradedetail_title_name);
        codeView = findViewById(R.id.tradedetail_title_code);
    }

    public void parseRuntimeParam(EQParam param) {
        // A param of another type or value is ignored, and the previous stock is kept.
        if (param != null && param.getValueType() == 1 && param.getValue() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }

    public void onForeground() {
        // The theme colour is fetched on every foreground, so a theme change shows on the next
        // one.
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        nameView.setTextColor(color);
        codeView.setTextColor(color);
        // With no stock, for instance after onRemove, the views keep whatever text they had.
        if (stockInfo != null) {
            nameView.setText(stockInfo.mStockName);
            codeView.setText(stockInfo.mStockCode);
        }
    }

    public void onBackground() {
    }

    public void onRemove() {
        stockInfo = null;
    }
}

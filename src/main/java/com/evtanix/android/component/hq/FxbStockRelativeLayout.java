/*
 * Shows a stock name and a formatted, colored percent change, and keeps the last values so
 * initTheme can redraw them in the current theme. A bound EQBasicStockInfo is used only for
 * jumping to the Fenshi page.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.ui.ShadowRelativeLayout;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.StockFormatUtil;
import unnamed.StockJumpUtil;
import unnamed.ThemeUtils;

public class FxbStockRelativeLayout extends ShadowRelativeLayout {

    private TextView nameView;
    private TextView changeView;
    private String stockName;
    private String changePercent;
    private EQBasicStockInfo stockInfo;

    public FxbStockRelativeLayout(Context context) {
        super(context);
    }

    public FxbStockRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        changeView = (TextView) findViewById(R.id.zdf);
        nameView = (TextView) findViewById(R.id.stockname);
    }

    /**
     * The percent text and its color both come from the raw changePercent string. The values are
     * stored after display so initTheme can replay them.
     */
    public void updateData(String stockName, String changePercent) {
        nameView.setText(stockName);
        changeView.setText(StockFormatUtil.formatPercent(changePercent, true));
        changeView.setTextColor(StockFormatUtil.getPercentColor(changePercent));
        nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        this.stockName = stockName;
        this.changePercent = changePercent;
    }

    /**
     * Replays the stored values, so the name color is fetched again from the current theme.
     */
    public void initTheme() {
        updateData(stockName, changePercent);
    }

    public void bindStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void jumpStockFenshiPage(String source) {
        // Does nothing until bindStockInfo has supplied a stock.
        if (stockInfo != null) {
            StockJumpUtil.openFenshi(stockInfo, source, true);
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
}

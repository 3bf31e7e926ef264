/*
 * Stock list row that, once inflated, looks up its child views one time and stores them in a
 * StockItemViewHolder as its own tag.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

public  class HkUsSingleStockItemView extends RelativeLayout {
    public HkUsSingleStockItemView(Context context) {
        super(context);
    }

    public HkUsSingleStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsSingleStockItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The holder is stored in the view tag so code holding this row can reach its children
        // through getTag without repeated lookups. The children must be inflated before
        // findViewById can find them.
        this.setTag(createViewHolder());
    }

    private  StockItemViewHolder createViewHolder() {
        StockItemViewHolder viewHolder = new StockItemViewHolder();
        viewHolder.background = findViewById(R.id.backid);
        viewHolder.stockName = (TextView) findViewById(R.id.stockname);
        viewHolder.stockCode = (DigitalTextView) findViewById(R.id.stockcode);
        viewHolder.price = (DigitalTextView) findViewById(R.id.price);
        viewHolder.risePercent = (DigitalTextView) findViewById(R.id.risepercent);
        viewHolder.dividerLine = findViewById(R.id.dividerline);
        viewHolder.spaceSplit = findViewById(R.id.space_split);
        viewHolder.marketLogo = (TextView) findViewById(R.id.stock_market_logo);
        return viewHolder;
    }

    /**
     * Plain holder for the row's child views; a field is null when the inflated layout lacks that
     * id.
     */
    public static class StockItemViewHolder {
        View background;
        TextView stockName;
        DigitalTextView stockCode;
        DigitalTextView price;
        DigitalTextView risePercent;
        View dividerLine;
        View spaceSplit;
        public TextView marketLogo;
    }
}

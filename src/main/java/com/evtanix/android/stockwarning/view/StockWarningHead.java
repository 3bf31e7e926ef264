/*
 * Header for one stock that shows its name and code plus three quote rows: price, change and
 * change rate. setStockInfo stores the stock, fills the title and creates a StockQuoteRequest with
 * this view as its listener. onForeground fires that request and onRemove releases it, so both do
 * nothing until setStockInfo has run. Each onReceive posts the parsed quote to the UI thread,
 * where bindStockData fills the rows and keeps the raw value table for getValueData.
 */
package com.evtanix.android.stockwarning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.dxjl.DXJLFenshiHead;
import com.evtanix.android.component.hangqing.AutoAdaptContentTextViewWithDefaultSize;
import com.evtanix.android.view.AutoScaleTextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FenshiDataParser;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MainThreadHelper;
import unnamed.StockQuoteRequest;
import unnamed.ThemeUtils;

public final class StockWarningHead extends LinearLayout implements StockQuoteRequest.Listener {

    public static final Companion Companion = new Companion(null);

    /**
     * Indexes into the parsed value rows; bindStockData itself uses the literal row indices 0 to
     * 2.
     */
    public static final int INDEX_PRICE = 0;
    public static final int INDEX_RISE_FALL_RATE = 2;
    public static final int INDEX_YESTERDAY_PRICE = 3;
    private HashMap _$_findViewCache;
    private StockQuoteRequest dataRequest;
    private EQBasicStockInfo stockInfo;
    /**
     * The last value table bound, which is null before any data arrives and after a null bind.
     */
    private String[][] valueData;

    @Override
    public void onReceive(final FenshiDataParser fenshiDataParser) {
        // Binding is posted through MainThreadHelper so the TextViews are updated on the UI
        // thread, whatever thread delivered the data.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                StockWarningHead.this.bindStockData(fenshiDataParser);
            }
        });
    }

    public StockWarningHead(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private final void bindStockData(FenshiDataParser fenshiDataParser) {
        int[][] colors = null;
        String[][] values = fenshiDataParser != null ? fenshiDataParser.getValueData() : null;
        if (fenshiDataParser != null) {
            colors = fenshiDataParser.getColorData();
        }
        this.valueData = values;
        View priceView = _$_findCachedViewById(R.id.stockPrice);
        // checkNotNullExpressionValue throws if the layout lacks this child, so every row view is
        // required.
        Intrinsics.checkNotNullExpressionValue(priceView, "stockPrice");
        // The row index selects values[i], colors[i] and the label, and only the first column of
        // each row is read.
        bindInfoRow(values, colors, priceView, 0);
        View riseFallView = _$_findCachedViewById(R.id.stockRiseFall);
        Intrinsics.checkNotNullExpressionValue(riseFallView, "stockRiseFall");
        bindInfoRow(values, colors, riseFallView, 1);
        View riseFallRateView = _$_findCachedViewById(R.id.stockRiseFallRate);
        Intrinsics.checkNotNullExpressionValue(riseFallRateView, "stockRiseFallRate");
        bindInfoRow(values, colors, riseFallRateView, 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Shows the labels and "--" placeholders before any quote has arrived.
        bindStockData(null);
    }

    private final void bindInfoRow(String[][] values, int[][] colors, View view, int i) {
        String value;
        int color;
        // Each row view holds its own stockInfoKey and stockInfoValue children, which are looked
        // up inside that row rather than in the whole header.
        TextView textView = (TextView) view.findViewById(R.id.stockInfoKey);
        Intrinsics.checkNotNullExpressionValue(textView, "keyView");
        textView.setText(getKeyLabel(i));
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        TextView textView2 = (TextView) view.findViewById(R.id.stockInfoValue);
        Intrinsics.checkNotNullExpressionValue(textView2, "valueView");
        // A null at any level falls back to "--": with values {{"10.50"},null,{"1.2%"}}, row 0
        // shows "10.50" and row 1 shows "--".
        if (values == null || values[i] == null || (value = values[i][0]) == null) {
            value = "--";
        }
        textView2.setText(value);
        // Missing colour data gives 0, which is still passed through DXJLFenshiHead.transColor
        // like a real colour value.
        if (colors == null || colors[i] == null) {
            color = 0;
        } else {
            color = colors[i][0];
        }
        textView2.setTextColor(DXJLFenshiHead.transColor(color));
    }

    /**
     * Maps row index 0, 1 and 2 to the price, change and change-rate labels; any other index gets
     * "--".
     */
    private final String getKeyLabel(int i) {
        if (i == 0) {
            String string = getResources().getString(R.string.stock_now_price);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.stock_now_price)");
            return string;
        } else if (i == 1) {
            String string2 = getResources().getString(R.string.stock_zhangdie);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.stock_zhangdie)");
            return string2;
        } else if (i != 2) {
            return "--";
        } else {
            String string3 = getResources().getString(R.string.stock_zhangdiefu);
            Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.stock_zhangdiefu)");
            return string3;
        }
    }

    public final void onForeground() {
        // This is null until setStockInfo has run, and in that case nothing is requested.
        StockQuoteRequest request = this.dataRequest;
        if (request != null) {
            request.request();
        }
    }

    /**
     * Each call builds a new request for the new stock, and onRemove releases only the most recent
     * one.
     */
    public final void setStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        this.stockInfo = eQBasicStockInfo;
        updateStockTitle();
        this.dataRequest = new StockQuoteRequest(this.stockInfo, this);
    }

    private final void updateStockTitle() {
        String stockName;
        String stockCode;
        EQBasicStockInfo info = this.stockInfo;
        // A null stock leaves both name and code null, so both text views are given null text.
        if (info != null) {
            stockName = info.mStockName;
        } else {
            stockName = null;
        }
        EQBasicStockInfo info2 = this.stockInfo;
        if (info2 != null) {
            stockCode = info2.mStockCode;
        } else {
            stockCode = null;
        }
        AutoAdaptContentTextViewWithDefaultSize nameView = (AutoAdaptContentTextViewWithDefaultSize) _$_findCachedViewById(R.id.tvStockName);
        Intrinsics.checkNotNullExpressionValue(nameView, "tvStockName");
        nameView.setText(stockName);
        ((AutoAdaptContentTextViewWithDefaultSize) _$_findCachedViewById(R.id.tvStockName)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        AutoScaleTextView codeView = (AutoScaleTextView) _$_findCachedViewById(R.id.tvStockCode);
        Intrinsics.checkNotNullExpressionValue(codeView, "tvStockCode");
        codeView.setText(stockCode);
        ((AutoScaleTextView) _$_findCachedViewById(R.id.tvStockCode)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
    }

    public final void onRemove() {
        StockQuoteRequest request = this.dataRequest;
        if (request != null) {
            request.release();
        }
    }

    public final String[][] getValueData() {
        return this.valueData;
    }

    /**
     * Empty holder with no members; the marker constructor just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Checks the cache first, and on a miss calls findViewById and stores the result. A null
     * result is stored too, but a stored null reads as a miss, so that id is searched again on the
     * next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

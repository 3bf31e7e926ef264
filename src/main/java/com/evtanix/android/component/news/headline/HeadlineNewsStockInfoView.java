/*
 * Shows a stock's name and its move text inside a headline row. setStockInfo does nothing until
 * onFinishInflate has found both text views and setmStockInfoProvider has supplied a lookup. It
 * prefers live info from that lookup; when the info is missing or incomplete, it builds a bare
 * record and shows "--" in gray. The resulting record, mCBASObjectId and targId are read back
 * through getters by the list's click handler to open the stock.
 */
package com.evtanix.android.component.news.headline;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StockInfoLookup;

public class HeadlineNewsStockInfoView extends LinearLayout {

    private TextView stockNameView;
    private TextView stockPriceView;

    private EQBasicStockInfo stockInfo = null;
    private StockInfoLookup stockInfoProvider;
    private String cbasObjectId;
    private String targId;

    public HeadlineNewsStockInfoView(final Context context) {
        super(context);
    }

    public HeadlineNewsStockInfoView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineNewsStockInfoView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stockNameView = (TextView) findViewById(R.id.headline_news_stock_name);
        stockPriceView = (TextView) findViewById(R.id.headline_news_stock_price);
    }

    /**
     * All three strings must be non-empty. With valid info, a move time that passes hasSpecialFlag
     * also shows "--". Otherwise moveDesc is shown, with moveStatus used directly as the text
     * color when it is nonzero and gray when it is 0. In every branch the name comes from the
     * stored record.
     */
    public void setStockInfo(final String stockName, final String stockCode, final String market, final int color) {
        if (stockNameView != null && stockPriceView != null && stockInfoProvider != null) {
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(market)) {
                YidongStockInfo info = stockInfoProvider.getStockInfo(stockCode);
                if (isInvalidStockInfo(info)) {
                    stockInfo = new EQBasicStockInfo();
                    stockInfo.mStockName = stockName;
                    stockInfo.mStockCode = stockCode;
                    stockInfo.mMarket = market;
                    stockPriceView.setText("--");
                    stockPriceView.setTextColor(getResources().getColor(R.color.gray_999999));
                } else {
                    stockInfo = info;
                    Logger2.d("HeadlineNewsStockInfoVi", "setStockInfo: stock name = " + stockName
                            + "zdf value = " + info.moveDesc + "stock flag = " + info.moveTime);
                    if (hasSpecialFlag(info.moveTime)) {
                        stockPriceView.setText("--");
                        stockPriceView.setTextColor(getResources().getColor(R.color.gray_999999));
                    } else {
                        stockPriceView.setText(info.moveDesc);
                        int moveStatusColor = info.moveStatus != 0 ? info.moveStatus :
                                getResources().getColor(R.color.gray_999999);
                        stockPriceView.setTextColor(moveStatusColor);
                    }
                }

                showStockName(stockInfo.mStockName, color);
            }
        }
    }

    /**
     * The info counts as invalid when the validity check fails or when move text, name or move
     * time is empty.
     */
    private boolean isInvalidStockInfo(YidongStockInfo info) {
        return !HexinUtils.isStockInfoValidate(info) || TextUtils.isEmpty(info.moveDesc)
                || TextUtils.isEmpty(info.mStockName) || TextUtils.isEmpty(info.moveTime);
    }

    /**
     * The flag is parsed only after isValidStockFlag accepts it, and the check tests a single bit,
     * since 0x400 equals 1024. For example, "1024" or "1025" passes, while "1" or "2048" does not.
     */
    private boolean hasSpecialFlag(String flag) {
        return HexinUtils.isValidStockFlag(flag) && (Long.parseLong(flag) & 0x400L) == 1024L;
    }

    /**
     * Names of up to 4 characters use the font_24 size unchanged. Longer names are cut to 6
     * characters and shrunk to fit the dp_48 width; for example, an 8-character name keeps its
     * first 6. The size is set in pixels because both dimensions are read in pixels.
     */
    private void showStockName(final String stockName, final int color) {
        Context context = getContext();
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.font_24);
        String theName = stockName;
        if (stockName.length() > 4) {
            if (stockName.length() > 6) {
                theName = stockName.substring(0, 6);
            }
            int maxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_48);
            TextPaint textPaint = stockNameView.getPaint();
            textSize = NetworkUtils2.fitTextSize(maxWidth, theName, textSize, textPaint);
        }
        stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        stockNameView.setText(theName);
        stockNameView.setTextColor(color);
    }

    public void setmStockInfoProvider(StockInfoLookup mStockInfoProvider) {
        this.stockInfoProvider = mStockInfoProvider;
    }

    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    public String getmCBASObjectId() {
        return cbasObjectId;
    }

    public void setmCBASObjectId(String mCBASObjectId) {
        this.cbasObjectId = mCBASObjectId;
    }

    public String getmTargId() {
        return targId;
    }

    public void setmTargId(String mTargId) {
        this.targId = mTargId;
    }

}

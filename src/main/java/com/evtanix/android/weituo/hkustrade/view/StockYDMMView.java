/*
 * Custom View that draws two text lines, each with a label from sideLabels, a value ending at the
 * middle column and a value at the right edge. The four rows of data and colors are refilled
 * wholesale by receive, with rows 0 and 1 feeding the first line and rows 2 and 3 the second, and
 * are reset to "--" by clearData. Requests use the stock passed to setStockInfo, and each reply
 * notifies an optional listener before the view is redrawn.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.RequestHelper;

public class StockYDMMView extends View implements DataReceiver {
    public static final int PROTOCOL_ID = 4042;
    /**
     * Placeholder for an empty cell; getCurrenrPrice treats it as no price.
     */
    public static final String defalutValue = "--";
    private String[][] data;
    private int[][] colors;
    /**
     * Row order fixes the layout: even rows go in the middle column and odd rows at the right
     * edge, with line i using rows 2i and 2i+1.
     */
    private static final int[] fieldIds = new int[] { 0x001e, 0x001f, 0x0018, 0x0019 };
    private Paint paint;
    private static final String[] sideLabels = { "卖价", "买价" };
    private float textSize;
    private EQBasicStockInfo stockInfo;
    /**
     * Only clear() reads or changes this value: 1 resets the data, 3 becomes 2, and any other
     * value leaves the view as it is.
     */
    private int displayMode;

    private YDMMDataListener dataListener;

    public StockYDMMView(Context context) {
        super(context);
    }

    public StockYDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockYDMMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Filling with "--" here means the first draw shows placeholders instead of being skipped
        // by onDraw's guard.
        clearData();
    }

    @Override
    public void receive(DataStruct rawData) {
        if (rawData instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) rawData;
            int len = fieldIds.length;
            // A row is null when the reply lacks that field; the draw methods skip null rows and
            // leave that slot empty.
            if (this.data != null) {
                this.data = null;
            }
            if (this.colors != null) {
                this.colors = null;
            }
            this.data = new String[len][];
            this.colors = new int[len][];
            for (int i = 0; i < len; i++) {
                this.data[i] = struct.getStringRow(fieldIds[i]);
                this.colors[i] = struct.getIntRow(fieldIds[i]);
            }
            // The listener runs on receive's thread before the redraw is scheduled; postInvalidate
            // may be called off the UI thread.
            if (dataListener != null) {
                dataListener.notifyYDMMDataArrive();
            }
            postInvalidate();
        }
    }

    /**
     * paint is set to null here and rebuilt lazily by onDraw if the view draws again.
     */
    public void onRemove() {
        RequestHelper.unregister(this);
        this.stockInfo = null;
        data = null;
        paint = null;
    }

    @Override
    public void request() {
        // With no stock set, or an empty code, the text is "" and no request is sent.
        String text = buildRequestText(stockInfo, 0);
        if (!TextUtils.isEmpty(text)) {
            MiddlewareProxy.request(2205,
                    PROTOCOL_ID, RequestHelper.getRequestId(this), text, true, false);
        }
    }

    public void addRequestToRealdataBuff() {
        String requestText = buildRequestText(stockInfo, 0);
        if (!TextUtils.isEmpty(requestText)) {
            MiddlewareProxy.addRequestToBuffer(
                    2205,
                    PROTOCOL_ID, RequestHelper.getRequestId(this),
                    requestText);
        }
    }

    /**
     * For code "ABC", reqSrc 0 and a valid market "M", the result is
     * "\r\nstockcode=ABC\r\nsource=0\r\nmarketcode=M". A null stock or empty code gives "" with no
     * source line.
     */
    public static String buildRequestText(EQBasicStockInfo stockInfo, int reqSrc) {
        String text = "";
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            text = "\r\nstockcode=" + stockInfo.mStockCode;
        } else {
            return text;
        }
        // 请求源标识
        text += "\r\nsource=" + reqSrc;
        if (stockInfo.isMarketIdValiable()) {
            text += "\r\nmarketcode=" + stockInfo.mMarket;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Drawing needs all four rows; after onRemove clears data, nothing is drawn.
            if (data == null || data.length < 4 || colors == null || colors.length < 4) {
                return;
            }
            if (paint == null) {
                initPaint();
            }
            int vdivWidth = 1;
            int hdivWidth = 1;
            int leftBias = vdivWidth;
            int pLeftPadding = getPaddingLeft();
            int pRightPadding = getPaddingRight();
            int vdivLen = getWidth() - pLeftPadding - pRightPadding;
            int pTopPadding = getPaddingTop();
            int pBottomPadding = getPaddingBottom();
            int hdivLen = getHeight() - pTopPadding - pBottomPadding;

            int right = vdivLen - 2 * vdivWidth;
            int left = pLeftPadding + leftBias;
            // The division is integer division before widening to float. For example, a height of
            // 101 with no padding gives (101 - 2) / 2 = 49 for each line.
            float step = (hdivLen - 2 * hdivWidth) / sideLabels.length;// 每行文字区域高度
            // Half of the width left after the label and a 10-pixel gap. For example, right 300
            // and a label 40 wide give (300 - 40 - 10) / 2 = 125.
            int maxValueLen = (int) ((right - paint.measureText(sideLabels[0]) - 10) / 2);
            // Centres the text in the first line: half the line height plus half of (descent -
            // top), moved up by the descent.
            float baseline = step / 2 + getFontHeight(paint) / 2 - paint.getFontMetrics().descent; // 行底部
            for (int i = 0; i < sideLabels.length; i++) {
                drawSideLabel(canvas, left, baseline, i);
                // drawSideLabel sets LEFT alignment on each pass, so RIGHT must be set again
                // before the values are drawn.
                paint.setTextAlign(Paint.Align.RIGHT);
                // With right alignment, this value ends at right - maxValueLen (300 - 125 = 175 in
                // the example above), and the next value ends at right (300).
                drawAskPrice(canvas, right, maxValueLen, baseline, i);
                drawBidPrice(canvas, right, maxValueLen, baseline, i);
                baseline += step;
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        int resid = R.dimen.stock_wd_mx_tj_textsize;
        // Landscape uses its own text size dimension.
        if (HexinUtils.isLandscape()) {
            resid = R.dimen.land_stock_wd_mx_tj_textsize;
        }
        textSize = getResources().getDimension(resid);
        paint.setTextSize(textSize);
    }

    private void drawSideLabel(Canvas canvas, int leftPos, float baseline, int index) {
        paint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        paint.setTextAlign(Paint.Align.LEFT);
        // The value draws may have shrunk the text size, so the label resets it to the base size
        // every time.
        paint.setTextSize(textSize);
        canvas.drawText(sideLabels[index], leftPos + 1, baseline, paint);
    }

    private void drawAskPrice(Canvas canvas, int rightPos, int valueWidth, float baseline, int index) {
        int i = index * 2;
        String[] price = data[i];
        int[] color = colors[i];
        if (price == null || price.length <= 0) {
            return;
        }
        if (color == null || color.length <= 0) {
            return;
        }
        // A colour cell of -1 falls back to the theme's dark text colour; other values go through
        // HexinUtils.getTransformedColor.
        int cl = color[0] != -1 ? HexinUtils.getTransformedColor(color[0], getContext()) : ThemeManager.getColor(
                getContext(), R.color.text_dark_color);
        paint.setColor(cl);
        float ts = NetworkUtils2.fitTextSize(valueWidth, price[0], textSize, paint);
        paint.setTextSize(ts);
        canvas.drawText(price[0], rightPos - valueWidth, baseline, paint);
    }

    private void drawBidPrice(Canvas canvas, int leftPos, int width, float baseline, int index) {
        String[] price = data[index * 2 + 1];
        if (price == null || price.length <= 0) {
            return;
        }
        // Values on the right use this fixed colour, and their colors rows are not read.
        int cl = 0xff6a9ad1;
        paint.setColor(cl);
        float ts = NetworkUtils2.fitTextSize(width, price[0], textSize, paint);
        paint.setTextSize(ts);
        canvas.drawText(price[0], leftPos, baseline, paint);
    }

    private float getFontHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Measured from top to descent, so the height includes the space above the ascent.
        return fm.descent - fm.top;
    }

    public void clear() {
        if (displayMode == 1) {
            clearData();
        }
        else if (displayMode == 3) {
            displayMode = 2;
        }
    }

    public void clearData() {
        int len = fieldIds.length;
        // Each row becomes a single "--" cell with colour -1, which keeps onDraw's four-row guard
        // satisfied.
        data = new String[len][1];
        colors = new int[len][1];
        for (int i = 0; i < len; i++) {
            data[i][0] = defalutValue;
            colors[i][0] = -1;
        }
        postInvalidate();
    }

    public String getCurrenrPrice(boolean isBuy) {
        // Buy reads row 0 and sell reads row 2, the first cell of each. A missing row or a "--"
        // cell returns null.
        int index = isBuy ? 0 : 2;
        if (data != null && data.length > index) {
            String[] price = data[index];
            if (price != null && price.length > 0) {
                if (!defalutValue.equals(price[0])) {
                    return price[0];
                }
            }
        }
        return null;
    }

    /**
     * 设置股票信息
     *
     * @param stockInfo
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void requestStopRealTimeData() {
        // Stops the real-time data for 2205, then shows placeholders so stale prices are not left
        // on screen.
        MiddlewareProxy.requestStopRealTimeData(2205);
        clearData();
    }

    /**
     * Only one listener is held; a new one replaces the previous one.
     */
    public void setNotifyYDMMDataArriveListener(YDMMDataListener listener) {
        dataListener = listener;
    }

    public void removeYDMMDataArriveListener() {
        if (dataListener != null) {
            dataListener = null;
        }
    }

    public interface YDMMDataListener {
        public void notifyYDMMDataArrive();

    }

}

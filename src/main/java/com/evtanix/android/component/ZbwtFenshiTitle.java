/*
 * Draws a header row for one stock: name and code come from the page's runtime parameter, and
 * price and change come from real-time data. parseRuntimeParam stores the stock, request()
 * subscribes for its data through MiddlewareProxy, and receive() parses each reply and pushes the
 * text and colour to the views on the UI thread. onRemove undoes the subscription and releases the
 * instance id used in the request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.UiThreadHelper;

public class ZbwtFenshiTitle extends LinearLayout implements PageLifecycle, DataReceiver {
    /**
     * Set only by parseRuntimeParam; while null, request() sends nothing.
     */
    private EQBasicStockInfo stockInfo;
    private TextView stockNameView;
    private TextView expandView;
    private DigitalTextView stockCodeView;
    private DigitalTextView priceView;
    private DigitalTextView changeView;

    public ZbwtFenshiTitle(Context context) {
        super(context);
    }

    public ZbwtFenshiTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZbwtFenshiTitle(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.stockNameView = (TextView) findViewById(R.id.zbwt_head_stockname);
        this.expandView = (TextView) findViewById(R.id.zbwt_head_expand);
        this.stockCodeView = (DigitalTextView) findViewById(R.id.zbwt_head_stockcode);
        this.priceView = (DigitalTextView) findViewById(R.id.zbwt_head_stockprice);
        this.changeView = (DigitalTextView) findViewById(R.id.zbwt_head_stockzf);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    private void applyTheme() {
        this.stockNameView.setTextColor(getThemeColor(R.color.gray_323232));
        this.stockCodeView.setTextColor(getThemeColor(R.color.gray_999999));
        this.expandView.setTextColor(getThemeColor(R.color.gray_999999));
        this.priceView.setTextColor(getThemeColor(R.color.gray_999999));
        this.changeView.setTextColor(getThemeColor(R.color.gray_999999));
    }

    private int getThemeColor(int id) {
        return ThemeManager.getColor(getContext(), id);
    }

    /**
     * Detaches the expand click listener, drops the data registration made by request() and
     * releases this view's instance id.
     */
    @Override
    public void onRemove() {
        this.expandView.setOnClickListener(null);
        MiddlewareProxy.removeRequestStruct(2237, 1269, this);
        InstanceIdManager.release(this);
    }

    public void setOnExpandBtnClickListener(View.OnClickListener listener) {
        if (this.expandView != null) {
            this.expandView.setOnClickListener(listener);
        }
    }

    /**
     * The arrow drawable is resolved through ThemeManager for the current theme and placed on the
     * right side of the expand label.
     */
    public void setArrowUp() {
        Drawable drawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_arrow_up));
        this.expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setArrowDown() {
        Drawable drawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_arrow_down));
        this.expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Replies other than StuffTableStruct are ignored.
     */
    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            parseData((StuffTableStruct) dataStruct);
        }
    }

    /**
     * Reads the first string and the first int of two rows, the first for the price and the second
     * for the change; may run off the UI thread, so views are only touched in the posted Runnable.
     */
    public void parseData(StuffTableStruct stuffTableStruct) {
        String[] stringRow = stuffTableStruct.getStringRow(10);
        String[] stringRow2 = stuffTableStruct.getStringRow(34315);
        int[] intRow = stuffTableStruct.getIntRow(10);
        int[] intRow2 = stuffTableStruct.getIntRow(34315);
        // A missing, empty or blank cell shows "--" and a missing int stays 0, so a partial reply
        // still updates both views.
        final String[] strArr = {"--", "--"};
        final int[] iArr = new int[2];
        if (stringRow != null && stringRow.length > 0 && !TextUtils.isEmpty(stringRow[0])) {
            strArr[0] = stringRow[0];
        }
        if (intRow != null && intRow.length > 0) {
            iArr[0] = intRow[0];
        }
        if (stringRow2 != null && stringRow2.length > 0 && !TextUtils.isEmpty(stringRow2[0])) {
            strArr[1] = stringRow2[0];
        }
        if (intRow2 != null && intRow2.length > 0) {
            iArr[1] = intRow2[0];
        }
        // Copies of the values are posted so the views change on the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZbwtFenshiTitle.this.updatePriceViews(strArr, iArr);
            }
        });
    }

    /**
     * Expects two-element arrays from parseData.
     */
    private void updatePriceViews(String[] strArr, int[] iArr) {
        this.priceView.setText(strArr[0]);
        this.changeView.setText(strArr[1]);
        // Both views take their colour from the first row's int, converted by HexinUtils.
        this.priceView.setTextColor(HexinUtils.getTransformedQHColor(getContext(), iArr[0]));
        this.changeView.setTextColor(HexinUtils.getTransformedQHColor(getContext(), iArr[0]));
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    /**
     * Builds a CRLF-separated key=value request with the stock code and market, buffers it under
     * this view's instance id and then flushes the buffer.
     */
    @Override
    public void request() {
        if (this.stockInfo != null) {
            String requestString = "\r\nstockcode=" + this.stockInfo.mStockCode + "\r\nmarketcode=" + this.stockInfo.mMarket;
            MiddlewareProxy.justAddRequestToBufferForRealdata(2237, 1269, InstanceIdManager.getInstanceId(this), requestString);
            MiddlewareProxy.requestFlush(false);
        }
    }

    /**
     * Only an EQBasicStockInfo value is accepted; name and code show at once, while price and
     * change wait for request().
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object obj = param.getValue();
            if (obj instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) obj;
                this.stockNameView.setText(this.stockInfo.mStockName);
                this.stockCodeView.setText(this.stockInfo.mStockCode);
            }
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }
}

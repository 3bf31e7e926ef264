/*
 * Shows a ten-row quote panel built from a table of twenty data ids, where selection 0 maps to row
 * 4 and selection 1 to row 5, and sends statistics events for long presses, taps and buy or sell
 * actions when WTModuleSwitchUtils.isCurQsSupportCbasSend allows it. request registers a buffered
 * middleware request for the current stock. receive turns each StuffTableStruct reply into per-id
 * text and color arrays for the base class. clear drops that request and resets the rows to "--"
 * placeholders. pageState, pkDataList and selectedIndex are shared with the base class, and
 * pageState decides whether onForeground or clear performs the reset.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;

import unnamed.NetworkClient;
import unnamed.PankouRow;
import unnamed.FlashOrderManager;
import unnamed.InstanceIdUtil;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DisplayConfig;

public class StockYDMM extends StockBaseMMPriceView implements NetworkClient {
    /**
     * Placeholder put into every row by captureSelectValue; getCurrenrPrice treats it as having no
     * price.
     */
    public static final String defalutValue = "--";
    /**
     * Read in this order on every reply; captureSelectValue derives its placeholder row count from
     * this length, 20 / 2 = 10 rows.
     */
    private static final int[] stuffIds = {156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155};
    /**
     * Two labels handed to the base class by both constructors.
     */
    protected static String[] priceLabels = {"卖价", "买价"};
    private static String logTag = "StockYDMM";

    public StockYDMM(Context context) {
        super(context);
        this.labels = priceLabels;
    }

    public StockYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.labels = priceLabels;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The long press goes through handleLongClickEvent, so the statistics report there runs
        // only when the base class accepts the press.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return StockYDMM.this.handleLongClickEvent();
            }
        });
    }

    @Override
    public boolean handleLongClickEvent() {
        // The event is reported only when the base class handled the press, and the result tells
        // Android whether the long click was consumed.
        if (super.handleLongClickEvent()) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                StatisticsUtil.sendCbas(1, "maimaixiadan", this.stockInfo, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void receive(DataStruct msg) {
        // Other message types skip the unpacking and go straight to the base class.
        if (msg instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) msg;
            int len = stuffIds.length;
            String[][] array = new String[len][];
            int[][] colorArrays = new int[len][];
            // Both arrays keep stuffIds order, so each id's text and colors stay paired by index
            // for changeArraysToList.
            for (int i = 0; i < len; i++) {
                array[i] = stuff.getData(stuffIds[i]);
                colorArrays[i] = stuff.getDataColor(stuffIds[i]);
            }
            changeArraysToList(array, colorArrays, len);
            Logger2.traceComponent(getFrameId(), 1211, msg.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
        // Runs for every message, including a StuffTableStruct after its rows have been rebuilt.
        super.receive(msg);
    }

    @Override
    public void request() {
        super.request();
        // The request is sent only while the view is visible (0 is View.VISIBLE) and a stock is
        // set, but super.request still runs in every case.
        if (getVisibility() == 0 && this.stockInfo != null) {
            String stockcode = this.stockInfo.mStockCode;
            if (stockcode != null && !"".equals(stockcode)) {
                // Builds CRLF-separated key=value lines. For example, code 000001 with a valid
                // market 17 gives "\r\nstockcode=000001\r\nmarketcode=17", and without a valid
                // market only the stockcode line is sent.
                String addStr = "\r\nstockcode=" + stockcode;
                if (this.stockInfo.isMarketIdValiable()) {
                    addStr = addStr + "\r\nmarketcode=" + this.stockInfo.mMarket;
                }
                MiddlewareProxy.addRequestToBuffer(getFrameId(), 1269, InstanceIdUtil.getInstanceId(this), addStr);
            }
        }
    }

    @Override
    public void removeRequestStruct() {
        // Uses the same frame id, request id and instance id as request, so the matching buffered
        // entry is dropped.
        MiddlewareProxy.removeRequestStruct(getFrameId(), 1269, InstanceIdUtil.getInstanceId(this));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // A page that clear left in state 2 still shows old rows, so they are reset to
        // placeholders before the state becomes 1.
        if (this.pageState == 2) {
            captureSelectValue();
        }
        this.pageState = 1;
        setTheme();
    }

    public void setTheme() {
        if (DisplayConfig.usePsBackground) {
            setBackgroundColor(getResources().getColor(com.evtanix.plat.monitrade.R.color.ps_element_background));
        }
        refreshFlashOrder();
    }

    @Override
    public void onActivity() {
        super.onActivity();
        if (DisplayConfig.usePsBackground) {
            setBackgroundColor(getResources().getColor(com.evtanix.plat.monitrade.R.color.ps_element_background));
        }
    }

    /**
     * Finds the middle and bottom borders in the parent and the left border in the grandparent,
     * and paints each one it finds with the theme's gray. A missing parent or border is skipped.
     */
    private void refreshFlashOrder() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            View middle_border = parent.findViewById(com.evtanix.plat.monitrade.R.id.middle_border);
            if (middle_border != null) {
                middle_border.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_EEEEEE));
            }
            View bottom_border = parent.findViewById(com.evtanix.plat.monitrade.R.id.bottom_border);
            if (bottom_border != null) {
                bottom_border.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_EEEEEE));
            }
            ViewGroup group = (ViewGroup) parent.getParent();
            if (group != null) {
                View left_border = group.findViewById(com.evtanix.plat.monitrade.R.id.left_border);
                if (left_border != null) {
                    left_border.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_EEEEEE));
                }
            }
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void clear() {
        removeRequestStruct();
        // In state 1 the rows are reset now. State 3 moves to 2, so the reset happens at the next
        // onForeground. Any other state only loses its request.
        if (this.pageState == 1) {
            captureSelectValue();
        } else if (this.pageState == 3) {
            this.pageState = 2;
        }
    }

    protected void captureSelectValue() {
        // Clears the selection and rebuilds pkDataList as ten rows that all share one "--"
        // PankouRow instance. postInvalidate lets this run off the UI thread.
        this.selectedIndex = -1;
        int size = stuffIds.length / 2;
        this.pkDataList = new ArrayList();
        PankouRow tempData = new PankouRow(new String[]{defalutValue, defalutValue}, new int[]{-1, -1});
        for (int i = 0; i < size; i++) {
            this.pkDataList.add(tempData);
        }
        postInvalidate();
    }

    @Override
    public String getCurrenrPrice(boolean paramBoolean) {
        // true reads row 4 and false reads row 5. The result is null when the list is missing or
        // too short, or when the value is empty or the "--" placeholder.
        int index = paramBoolean ? 4 : 5;
        if (this.pkDataList != null && this.pkDataList.size() > 0 && index < this.pkDataList.size()) {
            String value = this.pkDataList.get(index).getValue();
            if (!TextUtils.isEmpty(value) && !defalutValue.equals(value)) {
                return value;
            }
            return null;
        }
        return null;
    }

    @Override
    public String getCurrentSelectValueString() {
        int index = -1;
        // Any other selection, such as -1 after a reset, returns null. Unlike getCurrenrPrice, a
        // "--" value is returned as is.
        if (this.selectedIndex == 0) {
            index = 4;
        } else if (this.selectedIndex == 1) {
            index = 5;
        }
        if (this.pkDataList != null && this.pkDataList.size() > 0 && index >= 0 && index < this.pkDataList.size()) {
            String value = this.pkDataList.get(index).getValue();
            return value;
        }
        return null;
    }

    @Override
    public void sendCbasWhenClick() {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            // Order type 1 picks the buy id, and any other type picks the sell id.
            StatisticsUtil.sendCbas(1, FlashOrderManager.getInstance().getOrderType() == 1 ? "fenshi_xiadan_kjmairu.price.dangwei" : "fenshi_xiadan_kjmaichu.price.dangwei", this.stockInfo, false);
        }
    }

    @Override
    public void notifyFlashOrderStatus(boolean isOpen) {
        // Only closing has an effect: the selection is cleared and redrawn. Opening leaves the
        // selection as it is.
        if (!isOpen) {
            this.selectedIndex = -1;
            invalidate();
        }
    }

    @Override
    public void handleBuyEvent() {
        super.handleBuyEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            // Formats to "fenshi_maimaixiadan.mairu" and is sent without stock info, after the
            // base buy handling.
            StatisticsUtil.sendCbas(1, String.format("fenshi_%s.mairu", "maimaixiadan"), null, false);
        }
    }

    @Override
    public void handleSellEvent() {
        super.handleSellEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            // Formats to "fenshi_maimaixiadan.maichu", the sell counterpart of the buy event.
            StatisticsUtil.sendCbas(1, String.format("fenshi_%s.maichu", "maimaixiadan"), null, false);
        }
    }
}

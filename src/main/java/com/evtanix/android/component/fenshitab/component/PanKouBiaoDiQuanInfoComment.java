/*
 * Shows four fields of an option's underlying security in a tappable row, loaded from the
 * middleware. parseRuntimeParam stores the stock, and request then buffers a stockcode/marketcode
 * request keyed by this view's registry id; if no stock was stored first, request sends nothing.
 * receive copies the four reply rows and posts showData to the UI thread. clearData resets every
 * cell to "--". A tap reads the displayed code and market back out of the cells and, when both
 * hold real values, fires a jump action to that security.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.DataStruct;
import unnamed.InstanceRegistry;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ParamComponent;
import unnamed.NetworkClient;

/**
 * 期权盘口中的标的信息条目
 */
public class PanKouBiaoDiQuanInfoComment extends RelativeLayout implements View.OnClickListener, ParamComponent, PageLifecycle, NetworkClient {

    /**
     * Reply row ids in display order: entry i fills resultViewIds[i], so the two arrays must keep
     * the same length or showData returns without drawing. Entries 0 and 2 land in result1 and
     * result3, which onClick reads as code and market.
     */
    private static final int[] dataFieldIds = {
            55, 10, 4, 34818
    };
    private static final int[] resultViewIds = {
            R.id.result1, R.id.result2, R.id.result3,
            R.id.result4
    };
    /**
     * Null until parseRuntimeParam receives an EQBasicStockInfo; request sends nothing while it is
     * null.
     */
    private EQBasicStockInfo stockInfo;

    public PanKouBiaoDiQuanInfoComment(Context context) {
        super(context);
    }

    public PanKouBiaoDiQuanInfoComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Placeholders from the start keep onClick inert until a reply fills the code and market
        // cells.
        clearData();
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableData = (StuffTableStruct) data;
            int dataFieldCount = dataFieldIds.length;
            // The rows are copied into local final arrays so the posted Runnable owns them; a
            // missing row stays null and showData draws "--" for it.
            final String[][] dataResult = new String[dataFieldCount][];
            final int[][] colorResult = new int[dataFieldCount][];
            for (int index = 0; index < dataFieldCount; index++) {
                dataResult[index] = stuffTableData.getStringRow(dataFieldIds[index]);
                colorResult[index] = stuffTableData.getIntRow(dataFieldIds[index]);
            }
            // Queues the update on the view's UI thread, because TextView changes must happen
            // there.
            post(new Runnable() {

                @Override
                public void run() {
                    showData(dataResult, colorResult);
                }
            });
        }
    }

    @Override
    public void request() {
        // 查看当前页面的股票代码是否合法，只有当股票代码合法时才做网络请求
        if (stockInfo == null) {
            return;
        }
        String stockCode = stockInfo.mStockCode;
        if (stockCode != null && !"".equals(stockCode)) {
            StringBuilder parsInfo = new StringBuilder();
            parsInfo.append("\r\nstockcode=").append(stockCode);
            if (stockInfo.isMarketIdValiable()) {
                parsInfo.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
            // The fixed pair 4003/4004 plus the instance id identify this request; onRequestRemove
            // must pass the same three values to drop it.
            MiddlewareProxy.addRequestToBuffer(
                    4003,
                    4004,
                    getinstanceid(),
                    parsInfo.toString());
        }

    }

    @Override
    public void onRequestRemove() {
        MiddlewareProxy.removeRequestStruct(4003,
                4004,
                getinstanceid());
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String jsonStr) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onRemove() {
        // Releases the registry entry that getinstanceid draws this view's id from.
        InstanceRegistry.remove(this);
    }

    @Override
    public void onActivity() {
        clearData();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            // Values of any other type are ignored and the previous stockInfo is kept.
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * 这个一个唯一标识
     */
    public int getinstanceid() {
        int id = 0;
        // On QueueFullException the id stays 0 and callers still use it.
        try {
            id = InstanceRegistry.getInstanceId(this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return id;
    }

    public void clearData() {
        int dataFieldcount = dataFieldIds.length;
        String[][] result = new String[dataFieldcount][];
        int[][] colors = new int[dataFieldcount][];
        for (int i = 0; i < dataFieldcount; i++) {
            result[i] = new String[]{"--"};
            // Each placeholder is paired with colour code -1, which HexinUtils.getTransformedColor
            // converts for display.
            colors[i] = new int[]{-1};
        }
        showData(result, colors);
    }

    private void showData(final String[][] result, final int[][] colors) {
        int dataFieldcount = dataFieldIds.length;

        // A size mismatch in any array skips the whole update rather than filling some cells.
        if (result == null || colors == null
                || result.length != dataFieldcount
                || colors.length != dataFieldcount
                || resultViewIds.length != dataFieldcount) {
            return;
        }

        for (int index = 0; index < dataFieldcount; index++) {
            int resItem = resultViewIds[index];
            String[] textToDisplay = result[index];
            int[] sameID = colors[index];
            if (textToDisplay == null) {
                textToDisplay = new String[]{"--"};
            }
            if (sameID == null) {
                sameID = new int[]{-1};
            }
            TextView tv = (TextView) findViewById(resItem);
            // Only the first element of each row is displayed.
            tv.setText(textToDisplay[0]);
            tv.setTextColor(HexinUtils.getTransformedColor(sameID[0], getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        // The jump uses the displayed text, so it works only after a reply has replaced the "--"
        // placeholders.
        String stockcode = (String) ((TextView) findViewById(R.id.result1)).getText();
        String stockmarket = (String) ((TextView) findViewById(R.id.result3)).getText();
        if (isValidText(stockcode) && isValidText(stockmarket)) {
            //跳转到标的
            int jumpId = 2205;
            final ActionFactory actionFactory = new ActionFactory(
                    1, jumpId,
                    (byte) 1, null);
            final EQBasicStockInfo info = new EQBasicStockInfo(stockcode, stockmarket);
            EQGotoParam param = new EQGotoParam(1, info);
            param.setUsedForAll();
            actionFactory.setParam(param);
            MiddlewareProxy.executorAction(actionFactory);
        }

    }

    private boolean isValidText(String text) {
        // Empty text or the "--" placeholder counts as no data.
        return !TextUtils.isEmpty(text) && !"--".equals(text);
    }


    private void applyTheme() {
        // Only direct TextView children of this container get the single theme colour; nested
        // views are left unchanged.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.qiquan_pankou_biaodiquan);
        final int count = root.getChildCount();
        int textColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        for (int i = 0; i < count; i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(textColor);
            }
        }
    }
}

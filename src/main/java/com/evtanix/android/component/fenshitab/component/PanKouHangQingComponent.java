/*
 * Shows the quote table for the current security on the intraday page. hqType comes from an XML
 * attribute or from the stock's market via setmStockInfo, and it chooses both the HqDataTable
 * layout and the page id used in requests. request buffers the quote request, and for supported
 * markets in portrait also sends a limit-up request through the inner LimitUpDataRequester.
 * receive parses each reply into a fresh HqDataTable, fills the currency label for hqType 19 or 21
 * and updates the tag view, while the requester's replies feed the limit-up model into the same
 * table. onRequestRemove recomputes the frame, page and id, so it must see the same state request
 * saw.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.StockTagView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DisplayConfig;
import unnamed.ComponentCallback;
import unnamed.HqDataTable;
import unnamed.InstanceRegistry;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.MarketIdConverter;
import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.ParamComponent;
import unnamed.ResourceIds;
import unnamed.StringUtils2;
import unnamed.ThemeHost;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * 分时页面下面上方的信息条目，报价
 */
public class PanKouHangQingComponent extends LinearLayout implements ComponentCallback, ParamComponent, PageLifecycle {

    /**
     * Reply row that setCurrencyData reads the currency code from.
     */
    public static final int KEY_CURRENCY = 2012;
    /**
     * Stays 0 when the one-argument constructor is used or the attribute is absent; 0 is in no
     * group of getPageId, so the page id is then -1 unless the special-code rule applies.
     */
    private int hqType;
    //盘口数据显示的表格控件
    private HangQingInfoTableView infoTable;
    private EQBasicStockInfo stockInfo;

    /**
     * -1 means unset, and getFrameid then falls back to the middleware's current page id.
     */
    private int curFrameid = -1;
    /**
     * Created lazily on the first qualifying request, so it can still be null when onRemove passes
     * it to the registry.
     */
    private LimitUpDataRequester limitUpRequester;
    /**
     * Passed to every HqDataTable this view builds.
     */
    private boolean showFlag = false;
    private StockTagView tagView;

    public PanKouHangQingComponent(Context context) {
        super(context);
    }

    public PanKouHangQingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor skips this step, leaving hqType 0 and showFlag false.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] attributes = ResourceIds.ColumnDragableTableStyleable.PanKouHangQing;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
        // hqType is changed only when attribute 0 is present. The TypedArray must be recycled
        // after the reads.
        if (typedArray.hasValue(0)) {
            hqType = typedArray.getInteger(0, 1);
        }
        showFlag = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (DisplayConfig.isLandscapeFenshi) {
            setPadding(getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft),
                    getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingtop),
                    getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft),
                    getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingtop));
        }
        // Builds an empty table from the current hqType and whatever stockInfo is already set; it
        // may still be null here.
        initPanKouData();
    }

    public void initPanKouData() {
        HqDataTable mHQTableView = new HqDataTable(showFlag, hqType, stockInfo);
        // infoTable is assigned only here, and onActivity, refreshTheme and receive use it without
        // a null check, so they depend on inflation having finished.
        infoTable = (HangQingInfoTableView) findViewById(R.id.fenshi_hangqing_detail_layout);
        mHQTableView.init();
        infoTable.setData(mHQTableView);
        infoTable.setZTJYData(new ZhangTingJiYinModel());
        tagView = (StockTagView) findViewById(R.id.fenshi_pankou_pop_tag);
    }

    /**
     * Walks up the parent chain, starting from the group's parent rather than the group itself. It
     * returns the first ThemeHost found, and returns null on reaching a TabContentView or a parent
     * that is not a ViewGroup.
     */
    private ThemeHost findThemeHost(ViewGroup group) {

        if (group.getParent() instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) group.getParent();
            if (child != null && child instanceof ViewGroup) {
                if (child instanceof ThemeHost) {
                    return (ThemeHost) child;
                } else if (child instanceof TabContentView) {
                    return null;
                } else {
                    return findThemeHost(child);
                }
            }
        }

        return null;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String jsonStr) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (infoTable != null) {
            // Closes any help dialog the table opened when the page goes to the background.
            infoTable.dismissHelpDialog();
        }
    }

    @Override
    public void onForeground() {
        refreshTheme();
    }

    private void refreshTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        ThemeHost host = findThemeHost(this);
        if (host != null) {
            host.initTheme();
        }


        // Forces the table to redraw after the theme change.
        infoTable.invalidate();
        updateDollarColor();
        updateCurrencyColor();
    }

    private void updateDollarColor() {
        View dollarView = findViewById(R.id.dollar_currency_text);
        if (dollarView instanceof TextView && infoTable != null) {
            ((TextView) dollarView).setTextColor(infoTable.initAndGetTextColor());
        }
    }

    private void updateCurrencyColor() {
        TextView currencyView = (TextView) findViewById(R.id.currency_text);
        if (currencyView != null) {
            currencyView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_pop_text));
        }
    }

    public void setTheme() {
        refreshTheme();
    }

    public void clearDataAndRefresh() {
        if (infoTable != null) {
            infoTable.clearData();
        }
    }

    @Override
    public void onRemove() {
        InstanceRegistry.remove(this);
        InstanceRegistry.remove(limitUpRequester);
    }

    @Override
    public void onActivity() {
        infoTable.clearData();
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
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
                // Besides storing the stock, this may change hqType and rebuild the table.
                setmStockInfo(this.stockInfo);
            }
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            final StuffTableStruct stuffTableData = (StuffTableStruct) data;
            if (stuffTableData != null) {
                HqDataTable hqtable = new HqDataTable(showFlag, hqType, stockInfo);
                // The displayed data is replaced only when parsing succeeds; on failure the old
                // table stays. The tag update below runs either way.
                if (hqtable.parse(stuffTableData)) {
                    infoTable.setData(hqtable);
                    if (hqType == 19
                            || hqType == 21) {
                        setCurrencyData((StuffTableStruct) data);
                    }
                }
                if (tagView != null) {
                    // The first element of row 34393 is passed as the tag text, applied on the UI
                    // thread.
                    String[] tag = stuffTableData.getStringRow(34393);

                    if (stockInfo != null && tag != null && tag.length > 0) {
                        UiThreadHelper.runOnUiThread(() -> tagView.setStockInfo(stockInfo, tag[0]));
                    }
                }
            }
        }
    }

    /**
     * Maps a currency code to its tip string resource. Any other code gets the generic tip with
     * the raw code appended; for example, "CHF" yields the none tip followed by "CHF".
     */
    private String getCurrencyTip(String rawData) {
        String currencyType = rawData;
        if ("GBX".equals(rawData)) {
            currencyType = getResources().getString(R.string.gbx_currency_tip);
        } else if ("GBP".equals(rawData)) {
            currencyType = getResources().getString(R.string.gbp_currency_tip);
        } else if ("EUR".equals(rawData)) {
            currencyType = getResources().getString(R.string.eur_currency_tip);
        } else if ("USD".equals(rawData)) {
            currencyType = getResources().getString(R.string.usd_currency_tip);
        } else if ("JPY".equals(rawData)) {//日元
            currencyType = getResources().getString(R.string.jpy_currency_tip);
        } else {
            currencyType = getResources().getString(R.string.none_currency_tip) + rawData;
        }
        return currencyType;
    }

    private void setCurrencyText(String rawData) {
        String currencyTip = getCurrencyTip(rawData);
        if (!TextUtils.isEmpty(currencyTip)) {
            TextView tx = (TextView) findViewById(R.id.currency_text);
            if (tx != null) {
                tx.setText(currencyTip);
                int color = ThemeManager.getColor(getContext(), R.color.fenshi_pop_text);
                tx.setTextColor(color);
            }
        }
    }

    @Override
    public void request() {
        //没有代码不发送请求
        if (this.stockInfo == null) {
            return;
        }
        String stockCode = this.stockInfo.mStockCode;
        if (stockCode != null && !"".equals(stockCode)) {
            StringBuilder parsInfo = new StringBuilder();
            parsInfo.append("\r\nstockcode=").append(stockCode);
            if (this.stockInfo.isMarketIdValiable()) {
                parsInfo.append("\r\nmarketcode=").append(this.stockInfo.mMarket);
            }
            // The frame, page and instance id identify this request; onRequestRemove rebuilds the
            // same three values to remove it.
            MiddlewareProxy.addRequestToBuffer(getFrameid(),
                    getPageId(),
                    getRequestId(null),
                    parsInfo.toString());
            // The limit-up request goes out only when the market id is valid, MarketUtils supports
            // the stock, and the device is in portrait.
            if (stockInfo.isMarketIdValiable()
                    && MarketUtils.supportsLimitUpData(stockInfo)
                    && !HexinUtils.isLandscape()) {
                if (this.limitUpRequester == null) {
                    this.limitUpRequester = new LimitUpDataRequester();
                }
                this.limitUpRequester.request();
            }
        }
    }

    public int getFrameid() {
        // Landscape intraday mode always uses 2201; otherwise an explicit curFrameid wins, for
        // example 2205, and failing that the current page id is used.
        return DisplayConfig.isLandscapeFenshi ? 2201 : curFrameid != -1 ? curFrameid : MiddlewareProxy
                .getCurrentPageId();
    }

    private int getPageId() {
        int pageId = -1;

        // hqType picks a page id group, for example 3 gives 1255, 18 gives 4050 and 12 gives 1253.
        // Types outside all groups, such as 7, give -1.
        if (isStandardHqType()) {
            pageId = 1236;
        } else if (hqType == 3) {
            pageId = 1255;
        } else if (hqType == 18) {
            pageId = 4050;
        } else if (isIndexHqType()) {
            pageId = 1253;
        }

        // A special stock code overrides any group and yields 4034.
        pageId = resolveStockPageId(pageId);
        return pageId;
    }

    private boolean isStandardHqType() {
        switch (hqType) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 21:
                return true;
        }
        return false;
    }

    private boolean isIndexHqType() {
        switch (hqType) {
            case 4:
            case 12:
            case 13:
                return true;
        }
        return false;
    }

    private int resolveStockPageId(int basePageId) {
        if (stockInfo == null) {
            return basePageId;
        }
        if (MarketUtils.isSpecialStockCode(stockInfo.mStockCode)) {
            return 4034;
        }
        return basePageId;
    }

    @Override
    public void onRequestRemove() {
        // If hqType, stockInfo, curFrameid or the landscape flag changed since request, this
        // triple differs from the one that was buffered.
        MiddlewareProxy.removeRequestStruct(getFrameid(),
                getPageId(),
                getRequestId(null));
    }

    /**
     * 这个一个唯一标识
     */
    private int getRequestId(DataReceiver receiver) {
        int id = 0;
        try {
            // A null receiver means this view's id; the limit-up requester passes itself and so
            // gets a separate id. The id is 0 if the registry throws.
            id = receiver == null ? InstanceRegistry.getInstanceId(this) : InstanceRegistry.getInstanceId(receiver);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return id;
    }

    public void setmCurrentHQType(int hqType) {
        // Rebuilds an empty table for the new type, discarding the shown values until the next
        // reply.
        this.hqType = hqType;
        HqDataTable hqtable = new HqDataTable(showFlag, this.hqType, stockInfo);
        hqtable.init();
        infoTable.setData(hqtable);
    }

    public void setmStockInfo(EQBasicStockInfo stockinfo) {
        if (stockinfo != null) {
            this.stockInfo = stockinfo;
            // hqType is recomputed only for a valid market, and the table is rebuilt only when the
            // derived type actually differs.
            if (StringUtils2.isValidMarket(stockInfo.mMarket)) {
                int newHqType = MarketIdConverter.getHqType(stockInfo);
                if (newHqType != this.hqType) {
                    setmCurrentHQType(newHqType);
                }
            }

        }
    }

    @Override
    public void updateCurFrameid(int curFrameid) {
        // Read by getFrameid, so it affects both request and onRequestRemove.
        this.curFrameid = curFrameid;
    }

    /**
     * An inner, non-static class that reads the outer stockInfo and writes into the outer
     * infoTable.
     */
    class LimitUpDataRequester implements DataReceiver {

        private LimitUpDataRequester() {
        }

        @Override
        public void receive(DataStruct data) {
            if (data instanceof BinaryResponse) {
                BinaryResponse binary = (BinaryResponse) data;
                // Only data type 5 with a payload is handled; the bytes are decoded with the
                // platform default charset.
                if (binary.getDataType() == 5 && binary.getData() != null) {
                    String json = parseLimitUpValue(new String(binary.getData()));
                    if (!TextUtils.isEmpty(json)) {
                        ZhangTingJiYinModel model = JsonUtils.fromJson(json, ZhangTingJiYinModel.class);
                        infoTable.setZTJYData(model);
                    }
                }
            }
        }

        /**
         * Reads limit_up_base_data[0].value, whose string is itself JSON that receive
         * deserialises. It returns null when the array or its first element is missing, or when
         * parsing fails.
         */
        private String parseLimitUpValue(String json) {
            String valueStr = null;
            try {
                JSONObject mainObject = new JSONObject(json);
                JSONArray contentArray = mainObject.optJSONArray("limit_up_base_data");
                JSONObject valueObj = null;
                if (contentArray == null) {
                    return valueStr;
                }
                valueObj = contentArray.optJSONObject(0);
                if (valueObj == null) {
                    return valueStr;
                }
                valueStr = (String) valueObj.get("value");
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            return valueStr;
        }

        @Override
        public void request() {
            //没有代码不发送请求
            if (stockInfo == null) {
                return;
            }
            String stockCode = stockInfo.mStockCode;
            if (stockCode != null && !"".equals(stockCode)) {
                StringBuffer parsInfo = new StringBuffer();
                // Builds a key, stockcode and marketcode parameter string separated by CRLF. The
                // market is appended unconditionally because the outer request already checked it
                // is valid.
                parsInfo.append("key=").append("limit_up_base_data").append("\r\n");
                parsInfo.append("stockcode=").append(stockCode).append("\r\n");
                parsInfo.append("marketcode=").append(stockInfo.mMarket);
                MiddlewareProxy.request(6001,
                        1002,
                        getRequestId(this), parsInfo.toString(), false,
                        true, false, 0x40000);
            }
        }

    }

    private void setCurrencyData(StuffTableStruct stuffTableData) {
        String[] data = stuffTableData.getStringRow(KEY_CURRENCY);
        // An absent or empty currency row leaves the label as it was.
        if (data == null || data.length <= 0) {
            return;
        }
        final String currencyValue = data[0];
        // setCurrencyText touches views, so it is run on the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCurrencyText(currencyValue);
            }
        });
    }

    public int getCurrentHQType() {
        return hqType;
    }
}

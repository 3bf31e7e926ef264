/*
 * Displays a live feed of large trades for one stock and keeps a server subscription open while
 * the page is visible. parseRuntimeParam stores the stock and subscribes if its market qualifies;
 * onBackground unsubscribes and onForeground subscribes again. Pushed binary responses arrive
 * through receive, are decoded from JSON into FundTrendItem rows, filtered by the user's
 * per-account display settings, reversed and handed to the adapter on the UI thread. Permission 12
 * chooses both the request key and the JSON array name that is parsed, so the two must stay in
 * step.
 */
package com.evtanix.android.component.fenshitab.fund.trend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BinaryResponse;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.FundTrendItem;
import unnamed.InstanceIdUtil;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.ResourceColors;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 * 大单分时页面
 */

public class PageLargeFundTrend extends LinearLayout implements PageLifecycle,
        ComponentContainerListener, DataReceiver {

    private static final String LOG_TAG = PageLargeFundTrend.class.getSimpleName() + " - ";

    private RecyclerView recyclerView;
    private LargeFundTrendAdapter adapter;

    /**
     * Set only by parseRuntimeParam. While it is null, buildRequestBody returns an empty body,
     * onForeground skips the request, and parsing keeps no items because no stock code can match.
     */
    private EQBasicStockInfo stockInfo;

    private TextView timeView;
    private TextView moneyView;
    private TextView amountView;
    private TextView priceView;
    private View topDivider;

    public PageLargeFundTrend(Context context) {
        super(context);
    }

    public PageLargeFundTrend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLargeFundTrend(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because setupRecyclerView and applyColors dereference the
        // fields it fills.
        bindViews();
        setupRecyclerView();
        applyColors();
    }

    private void setupRecyclerView() {
        adapter = new LargeFundTrendAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 asks whether the list can scroll further down, so false means the
                // last row is in view. The listener then removes itself, so the bottom event is
                // sent at most once per page instance.
                if (!PageLargeFundTrend.this.recyclerView.canScrollVertically(1)) {
                    StatisticsUtil.sendEvent(2, "bottom", null, true);
                    PageLargeFundTrend.this.recyclerView.removeOnScrollListener(this);
                }
            }
        });
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_fund_trend_list);
        timeView = (TextView) findViewById(R.id.tv_fund_trend_time);
        moneyView = (TextView) findViewById(R.id.tv_fund_trend_money);
        amountView = (TextView) findViewById(R.id.tv_fund_trend_amount);
        priceView = (TextView) findViewById(R.id.tv_fund_trend_price);
        topDivider = findViewById(R.id.view_top_divider);
    }

    private void applyColors() {
        int color = ResourceColors.getColor(R.color.white_FFFFFF);
        int textColor = ResourceColors.getColor(R.color.gray_999999);
        setBackgroundColor(color);
        timeView.setTextColor(textColor);
        moneyView.setTextColor(textColor);
        amountView.setTextColor(textColor);
        priceView.setTextColor(textColor);
        topDivider.setBackgroundColor(ResourceColors.getColor(R.color.gray_EEEEEE));
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {
        // Unsubscribes so that no pushes arrive while the page is hidden; onForeground subscribes
        // to the same stock again.
        cancelTrend();
    }

    @Override
    public void onForeground() {
        // A page that has not received a stock has nothing to subscribe to.
        if (stockInfo != null) {
            requestTrend();
        }
    }

    @Override
    public void onActivity() {

    }

    public int OnNotifyProcess(String para) {
        return 0;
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
            // Values of any other type are ignored and leave the previous stock in place.
            if (value instanceof EQBasicStockInfo) {//进行类型判断
                stockInfo = (EQBasicStockInfo) value;
                Logger2.debug("AM_FENSHI_FUND_TAB", LOG_TAG + "_parseRuntimeParam():stockcode="
                        + stockInfo.mStockCode + ", marketid=" + stockInfo.mMarket);
                String mMarket = stockInfo.mMarket;
                // 仅对指定市场的股票发起请求
                if ((TextUtils.equals(mMarket, "17")
                        && !MarketUtils.isExcludedKind(stockInfo)
                        && !MarketUtils.isExcludedCategory(stockInfo)
                    )
                        || TextUtils.equals
                        (mMarket, "33")) {
                    requestTrend();
                }
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void receive(DataStruct data) {
        // Only a BinaryResponse with data type 5 and a non-null payload is treated as trend data.
        // Everything else goes to handleEmptyMessage, which does nothing, so the list keeps its
        // last contents.
        if (data instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) data;
            if (response.getDataType() == 5
                    && response.getData() != null) {
                handlePushMessage(response);
            } else {
                handleEmptyMessage();
            }
        } else {
            handleEmptyMessage();
        }
    }

    private void handleEmptyMessage() {

    }

    private void handlePushMessage(BinaryResponse response) {
        // Decodes the payload bytes with the platform default charset.
        String dataString = new String(response.getData());
        if (!TextUtils.isEmpty(dataString)) {
            // Parsing and filtering run on the calling thread. Only the adapter update is posted,
            // because RecyclerView must be changed on the UI thread.
            final List<FundTrendItem> list = parseLargeTrendData(dataString);
            final List<FundTrendItem> showList = getShowList(list);
            // Reverses in place, so the last record in the pushed array ends up in the top row.
            Collections.reverse(showList);
            post(new Runnable() {
                @Override
                public void run() {
                    // The whole list replaces what was shown, so each push is displayed as a
                    // complete snapshot.
                    adapter.setTrendList(showList);
                }
            });
        }
    }

    @Override
    public void request() {

    }

    private void requestTrend() {
        // requestTrend and cancelTrend send the same frame id, request type, instance id and
        // flags. The two requests differ only in the action line of the body.
        MiddlewareProxy.request(getFrameId(), 1002, getInstanceId(),
                buildRequestBody(false), true, true, false, 0x00040000);
    }

    private void cancelTrend() {
        MiddlewareProxy.request(getFrameId(), 1002, getInstanceId(),
                buildRequestBody(true), true, true, false, 0x00040000);
    }

    private int getFrameId() {
        return 6001;
    }

    private int getInstanceId() {
        return InstanceIdUtil.getInstanceId(this);
    }

    private String buildRequestBody(boolean isCancel) {
        // With no stock set, the body is the empty string.
        if (stockInfo == null) return "";
        StringBuilder param = new StringBuilder();
        // Holders of permission 12 subscribe to level2Capital and others to level2CapitalFree;
        // parseLargeTrendData reads the array with the same name. Example body: key=level2Capital,
        // stockcode=..., marketcode=..., action=subscribe, with each pair ended by CRLF except the
        // last.
        if (HexinUtils.hasPermission(12)) {
            param.append("key=level2Capital");
        } else {
            param.append("key=level2CapitalFree");
        }
        param.append("\r\n");
        param.append("stockcode=").append(stockInfo.mStockCode).append("\r\n")
                .append("marketcode=").append(stockInfo.mMarket).append("\r\n");
        if (isCancel) {
            param.append("action=").append("unsubscribe");
        } else {
            param.append("action=").append("subscribe");
            Logger2.debug(LOG_TAG, "_request: " + param.toString());
        }
        return param.toString();
    }

    /**
     * 根据设置项目过滤显示数据
     */
    public List<FundTrendItem> getShowList(List<FundTrendItem> list) {
        // Without permission 12, every item is kept; parsing also forces liquidity to 0 in that
        // case. The list is filtered in place and the same object is returned.
        boolean hasPermission = HexinUtils.hasPermission(12);
        if (hasPermission) {
            // Removal goes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof FundTrendItem) {
                    FundTrendItem item = (FundTrendItem) obj;
                    removeHiddenItems(iter, item);
                }
            }
        }
        return list;
    }

    private void removeHiddenItems(Iterator iter, FundTrendItem item) {
        int liquidity = item.getLiquidity();
        int direction = item.getDirection();
        // Liquidity 0/1 and direction 0/1 form four disjoint cases, so at most one check matches
        // and iter.remove runs at most once per item. Each setting defaults to true, which means
        // the item is shown. For example, an item with liquidity 1 and direction 0 is removed only
        // when the passive-buy flag is false.
        if (!getSettingFlag("sp_key_trend_active_buy", true) && liquidity == 0 && direction == 0) {
            iter.remove();
        }
        if (!getSettingFlag("sp_key_trend_passive_buy", true) && liquidity == 1 && direction == 0) {
            iter.remove();
        }
        if (!getSettingFlag("sp_key_trend_active_sell", true) && liquidity == 0 && direction == 1) {
            iter.remove();
        }
        if (!getSettingFlag("sp_key_trend_passive_sell", true) && liquidity == 1 && direction == 1) {
            iter.remove();
        }
    }

    /**
     * 获取用户设置信息
     */
    private boolean getSettingFlag(String key, boolean defaultFlag) {
        boolean isShow = defaultFlag;
        // Settings are stored per user, because the key gets "_" and the user id appended. With no
        // user id, the default is returned without reading preferences, so nothing is hidden.
        String useId = MiddlewareProxy.getUserId();
        if (!TextUtils.isEmpty(useId)) {
            key += "_" + useId;
            isShow = SharedPrefsHelper.getBoolean(getContext(),
                    "sp_large_find_trend_setting", key, defaultFlag);
        }
        return isShow;
    }

    /**
     * 解析推送数据
     */
    public List<FundTrendItem> parseLargeTrendData(String dataString) {
        List<FundTrendItem> trendData = new ArrayList<>();
        try {
            // Any malformed field throws JSONException and ends parsing, but items parsed before
            // the failure are still returned.
            JSONObject json = new JSONObject(dataString);
            JSONArray level2Capital;
            if (HexinUtils.hasPermission(12)) {
                level2Capital = json.getJSONArray("level2Capital");
            } else {
                level2Capital = json.getJSONArray("level2CapitalFree");
            }
            for (int i = 0; i < level2Capital.length(); i++) {
                JSONObject item = level2Capital.getJSONObject(i);
                String code = item.optString("stockcode");
                // Entries for other stock codes in the same push are skipped.
                if (!TextUtils.isEmpty(code) && stockInfo != null && stockInfo.mStockCode.equals(code)) {
                    // The value field is itself a JSON string holding an object with a data array,
                    // so it is parsed a second time.
                    String value = item.getString("value");
                    JSONObject detail = new JSONObject(value);
                    JSONArray data = detail.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject dataItem = data.getJSONObject(j);
                        // Time arrives as six digits, so "093015" becomes "09:30:15". A shorter
                        // string yields null, and the isEmpty check below then skips the record.
                        String time = formatTime(dataItem.getString("time"));
                        int liquidity = 0; // 流动性
                        if (HexinUtils.hasPermission(12)) {
                            liquidity = dataItem.getInt("detailType");
                        }
                        int direction = dataItem.getInt("type");
                        // Money is truncated toward zero, so 123.9 becomes 123. Volume is read as
                        // an int. Price is rounded half-up to two places, so 10.125 becomes 10.13.
                        int money = toIntValue(dataItem.getDouble("money"));
                        int amount = dataItem.getInt("vol");
                        double price = roundTo(dataItem.getDouble("price"), 2);
                        if (!TextUtils.isEmpty(time)) {
                            FundTrendItem trendItem = new FundTrendItem(time, liquidity, direction, money, amount, price);
                            trendData.add(trendItem);
                        }
                    }
                }
            }

        } catch (JSONException | ClassCastException e) {
            Logger2.printStackTrace(e);
        }
        return trendData;
    }

    private String formatTime(String time) {
        // Stays null when a substring call throws, and the caller treats null as a missing time.
        String formatTime = null;
        try {
            String hour = time.substring(0, 2);
            String minute = time.substring(2, 4);
            String seconds = time.substring(4, 6);
            formatTime = hour + ":" + minute + ":" + seconds;
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            Logger2.printStackTrace(e);
        }
        return formatTime;
    }

    private int toIntValue(double value) {
        // new BigDecimal(double) keeps the exact binary value, and intValue drops the fraction, so
        // -7.8 becomes -7.
        return new BigDecimal(value).intValue();
    }

    private double roundTo(double value, int scale) {
        // HALF_UP works on the exact binary value of the double. A decimal such as 2.675, which is
        // stored slightly below that value, therefore rounds to 2.67.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}

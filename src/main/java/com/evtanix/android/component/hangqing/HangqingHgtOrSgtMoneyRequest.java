/*
 * Shows Shanghai or Shenzhen Connect fund figures (remaining quota, total quota, and inflow or
 * outflow) and opens a funds web page when tapped. request() lazily creates one MoneyDataRequest,
 * which registers with RequestQueue and sends a buffered request whose market parameter comes from
 * the current page id. Its receive() collects the rows for the four ids in mMoneyRequestDataIds
 * and posts them to dataHandler. refreshData then writes them into the text views. The views are
 * bound in onFinishInflate, so initTheme, refreshData and onClick depend on inflation having
 * happened first.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DataReceiver;
import unnamed.ExtraData;
import unnamed.DataStruct;
import unnamed.Log2;
import unnamed.PageComponent;
import unnamed.RequestQueue;
import unnamed.StatisticsLogger;
import unnamed.StockTypeUtil;
import unnamed.UiManager;
import unnamed.UrlUtils;

/**
 * 沪港通或深港通资金信息
 */
public class HangqingHgtOrSgtMoneyRequest extends LinearLayout implements View.OnClickListener, PageComponent, DataReceiver {

    /**
     * 获取数据的id列表
     */
    public static final int[] mMoneyRequestDataIds = { 34404, // 剩余额度---------0
            34409, // 总额度-----------1
            34410, // 资金流入---------2
            34411 // 资金流出---------3
    };

    /**
     * Only view given a click listener, so onClick reacts only to taps here.
     */
    private LinearLayout clickArea;
    // 标题文字
    private TextView zjlrTitle, syedTitle, zedTitle;
    // 标题内容
    private TextView zjlrContent, syedContent, zedContent;
    // 箭头
    private ImageView arrowView;
    // 分隔线
    private View lineLeft, lineRight;
	/*
	 * 数据请求类
	 */
    private MoneyDataRequest moneyDataRequest;
	/*
	 * 在标题下的内容
	 */
    private List<TextView> refreshViews = new ArrayList<>();

    /**
     * handler信息
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the only message MoneyDataRequest.receive sends, and obj is a String[][]
            // indexed like mMoneyRequestDataIds.
            if (msg.what == 1) {
                String[][] value = (String[][]) msg.obj;
                // Flag 1 is the only value that makes refreshData pick refreshViews; any other
                // flag updates nothing.
                refreshData(value, 1);
            }
        }
    };

    public HangqingHgtOrSgtMoneyRequest(Context context) {
        super(context);
    }

    public HangqingHgtOrSgtMoneyRequest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are set here because the child views exist only after inflation; initTheme
        // and refreshData dereference them and would throw before this runs.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        zjlrTitle = (TextView) findViewById(R.id.zjlr_title);
        zjlrContent = (TextView) findViewById(R.id.zjlr_content);
        syedTitle = (TextView) findViewById(R.id.syed_title);
        syedContent = (TextView) findViewById(R.id.syed_content);
        zedTitle = (TextView) findViewById(R.id.zed_title);
        zedContent = (TextView) findViewById(R.id.zed_content);
        arrowView = (ImageView) findViewById(R.id.arrow);
        lineLeft = findViewById(R.id.line_left);
        lineRight = findViewById(R.id.line_right);
        clickArea.setOnClickListener(this);
        initRefreshViews();
    }

    /**
     * 需要刷新的view添加到集合中
     */
    private void initRefreshViews() {
        // Order is significant: refreshData writes value row i into refreshViews element i, so
        // syedContent receives row 0 (id 34404) and zedContent receives row 1 (id 34409).
        refreshViews.add(syedContent);
        refreshViews.add(zedContent);
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        // Needs initViews to have run, since every themed view is a field bound there.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int color = ThemeManager.getColor(getContext(), R.color.ggt_zj_title_text);
        zjlrTitle.setTextColor(color);
        syedTitle.setTextColor(color);
        zedTitle.setTextColor(color);
        color = ThemeManager.getColor(getContext(), R.color.ggt_zj_content_text);
        zjlrContent.setTextColor(color);
        syedContent.setTextColor(color);
        zedContent.setTextColor(color);
        int resID = ThemeManager.getDrawableRes(getContext(), R.drawable.hsgt_arrow);
        arrowView.setBackgroundResource(resID);
        color = ThemeManager.getColor(getContext(), R.color.ggt_zj_line_color);
        lineLeft.setBackgroundColor(color);
        lineRight.setBackgroundColor(color);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        // Releases the registration made by registerRequest when the component is removed.
        RequestQueue.unregister(moneyDataRequest);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void request() {
        // One instance is reused for the component's lifetime, and each request() registers it
        // again through registerRequest.
        if (moneyDataRequest == null) {
            moneyDataRequest = new MoneyDataRequest();
        }
        moneyDataRequest.request();
    }

    @Override
    public void receive(DataStruct request) {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(clickArea)) {
            String url = null;
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getCurrentPage() != null) {
                // The page id selects the URL. 2372 uses hsgt_zijin_hsgt, or hsgt_zijin_hgt_old
                // when StockTypeUtil reports the old version. 2373 uses hsgt_zijin_hsgt unless it
                // is the old version, where the tap is ignored. Any other id leaves url null.
                int marketId = uiManager.getCurrentPage().getPageId();
                boolean oldHGT = StockTypeUtil.isOldVersion();
                if (marketId == 2372) {
                    url = AppConfig.getInstance().getString(R.string.hsgt_zijin_hsgt);
                    if (oldHGT) {
                        url = AppConfig.getInstance().getString(R.string.hsgt_zijin_hgt_old);
                    }
                } else if (marketId == 2373) {
                    if (oldHGT) {
                        return;// 如果是深港通并且是老版本就什么都不做
                    }
                    url = AppConfig.getInstance().getString(R.string.hsgt_zijin_hsgt);
                }
            }
            // url is still null when there is no UiManager or current page, or the page id matches
            // neither case; openUrl then does nothing.
            openUrl(url, "zijin");
        }
    }

    private void openUrl(String url, String zijinType) {
        // Null, empty and non-http URLs are dropped silently; only URLs HxURLIntent accepts as
        // http are logged and then opened.
        if (url != null && !url.equals("")) {
            HxURLIntent hxURLIntent = new HxURLIntent();
            if (hxURLIntent.isHttpHeader(url)) {
                String data = String.valueOf(2804);
                ExtraData extraData = new ExtraData(data, null, "free_hsgtong_zijin");
                StatisticsLogger.log(zijinType, extraData);
                UrlUtils.openWebPage(url, "沪、深港通", 2804);
            }
        }
    }

    /**
     * 刷新资金流入流出数据
     *
     * @param value
     * @param flag      标志
     */
    private void refreshData(String[][] value, int flag) {
        // Requires exactly one row per requested id, the four-row shape receive builds; any other
        // length is ignored.
        if (value == null || value.length != mMoneyRequestDataIds.length) {
            return;
        }
        List<TextView> views = null;
        if (flag == 1) {//刷新数据
            views = refreshViews;
        }
        if (views != null) {
            // Runs over refreshViews (two entries), so only rows 0 and 1 land here. Each shows its
            // first column, and a null row or cell leaves the view's earlier text in place.
            for (int i = 0; i < views.size(); i++) {
                // 不为空，并且值也不为空
                if (value[i] != null && value[i][0] != null && views.get(i) != null) {
                    views.get(i).setText(value[i][0]);
                }
            }
            // 优先显示资金流入，没有时显示资金流出
            if (value[2] != null && value[2][0] != null) {
                // Inflow wins whenever present. For example, if row 2 is null and row 3 is
                // {"5.0"}, the title switches to hsgt_zjlc and the content shows "5.0". If both
                // are null, title and content keep their earlier text.
                zjlrTitle.setText(getResources().getText(R.string.hsgt_zjlr));
                zjlrContent.setText(value[2][0]);
            } else if (value[3] != null && value[3][0] != null) {
                zjlrTitle.setText(getResources().getText(R.string.hsgt_zjlc));
                zjlrContent.setText(value[3][0]);
            }
        }
    }

    /**
     * 资金数据请求
     *
     */
    class MoneyDataRequest implements DataReceiver {
        /** 请求实例id */
        private int requestId;

        public int registerRequest() {
            try {
                // Stores the id the queue assigns; the same value is returned to request() and
                // used as the reply channel for addRequestToBuffer.
                requestId = RequestQueue.register(this);
            } catch (QueueFullException e) {
                Log2.logException(e);
            }
            return requestId;
        }

        @Override
        public void receive(DataStruct request) {
            // Only StuffTableStruct replies are handled; any other DataStruct is ignored.
            if (request instanceof StuffTableStruct) {
                int idsLength = mMoneyRequestDataIds.length;
                String[][] value = new String[idsLength][];
                StuffTableStruct stuff = (StuffTableStruct) request;
                if (stuff != null) {
                    int count = 0;
                    // Looks up one row per id, keeping the id order, and counts the ids that have
                    // no row.
                    for (int i = 0; i < idsLength; i++) {
                        value[i] = stuff.getStringRow(mMoneyRequestDataIds[i]);
                        if (value[i] == null) {
                            count++;
                        }
                    }
                    // Nothing is posted only when all four rows are missing. With 3 of 4 missing,
                    // the message still goes out and refreshData fills only what is present.
                    if (count == idsLength) {//都为空没有数据返回
                        return;
                    }
                }
                // Hands the rows to dataHandler. That handler was built with the no-argument
                // constructor, so handleMessage runs on the looper of the thread that constructed
                // this view.
                Message msg = dataHandler.obtainMessage();
                msg.obj = value;
                msg.what = 1;
                dataHandler.sendMessage(msg);
            }
        }

        @Override
        public void request() {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getCurrentPage() != null) {
                // Page id 2372 sends markettype=HGT and 2373 sends markettype=SGT; any other page
                // id sends a null extra parameter.
                int marketId = uiManager.getCurrentPage().getPageId();
                String extendParam = null;
                if (marketId == 2372) {
                    extendParam = "markettype=HGT";
                } else if (marketId == 2373) {
                    extendParam = "markettype=SGT";
                }
                // Registers before sending, so every request gets a fresh requestId from
                // RequestQueue.
                MiddlewareProxy.addRequestToBuffer(marketId, 1346,
                        registerRequest(), extendParam);
            }
        }
    }
}

/*
 * Shows a pull-to-refresh list of sectors fetched as JSON over HTTP, each with a stock name, code,
 * a stock block and a news reason, plus an optional bottom feedback bar. onPageFinishInflate finds
 * the views and starts the first request; requestData sends it and shows a loading dialog; the
 * HttpCallback methods post a message to a main-looper Handler, which parses the reply into the
 * sectors list that SectorAdapter renders. The request field doubles as a liveness marker:
 * onRemove nulls it so late replies are dropped. onForeground re-applies theme colors and decides
 * whether to show the feedback bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.AppContextHolder;
import unnamed.ComponentContainerListener;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;

/**
 * 涨停分析页面
 *
 */
public class ZTAnalysisPage extends RelativeLayout implements PageLifecycle,
        ComponentContainerListener, HttpCallback {

    /**
     * json key
     */
    public static final String JSON_KEY_SUCCESS = "success";
    /**
     * Keys of the reply: the top level carries success, message and data; data holds another data
     * array of sectors, each with code, name, rate, a data array of stocks and a news object.
     */
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_NAME = "name";
    public static final String JSON_KEY_RATE = "rate";
    public static final String JSON_KEY_NEWS = "news";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_SEQ = "seq";
    public static final String JSON_KEY_CONTENT_TITLE = "content_title";
    public static final String JSON_KEY_CONTENT_TYPE = "content_type";
    public static final String JSON_KEY_SUMM = "summ";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_DATE = "date";
    public static final String JSON_KEY_ID = "id";
    public static final String JSON_KEY_TYPE = "type";
    /**
     * Stock entries inside a sector's data array are read with id, name, type and change; the news
     * object with title, seq, content_title, content_type, summ, url and date.
     */
    public static final String JSON_KEY_CHANGE = "change";

    /**
     * 请求失败
     */
    private static final int REQUEST_ERROR = 1;

    /**
     * 请求超时
     */
    private static final int REQUEST_TIME_OUT = 2;

    /**
     * Shown only after a failed or rejected load while the list is empty, and hidden again by a
     * tap on it or by a parse that adds rows.
     */
    RelativeLayout reloadLayout;

    /**
     * Its refreshable view is the listView below; a pull from the top calls requestData, and each
     * handler branch ends the refresh animation.
     */
    private PullToRefreshListView pullToRefreshListView;
    ListView listView;

    /**
     * Shared by parseList, which replaces it, SectorAdapter, which reads the field on every call
     * and so sees the new list, and onRemove, which sets it to null so later replies are no longer
     * parsed.
     */
    ArrayList<SectorInfo> sectors = new ArrayList<SectorInfo>();
    SectorAdapter adapter = null;

    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so every load after a
     * dismiss builds a fresh dialog.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Reused by each requestData call once created; set to null in onRemove, and each handler
     * branch checks it first so replies arriving after removal do nothing.
     */
    HttpClient request = null;

    /**
     * 数据请求成功
     */
    private static final int REQUEST_SUCCESS = 0;

    /**
     * 反馈
     */
    private boolean feedbackEnabled = false;

    /**
     * Null until showFeedbackIfNeeded adds it as a child aligned to the bottom, and null again
     * after the close button or onRemove takes it out.
     */
    private View feedbackView = null;

    /*
     * cbas统计
     */
    public static final String CBAS_ZTANALYSIS_STOCK_STR = "%d";
    /**
     * Formatted with the 1-based row index, so a tap on the news of the row at position 2 is
     * reported under the key 3.yuanyin; the stock key uses the bare index in the same way.
     */
    public static final String CBAS_ZTANALYSIS_REASON_STR = "%d.yuanyin";
    public static final String CBAS_ZTANALYSIS_RESAON_SEQ = "free_iwencai_result";
    public static final String CBAS_ZTANALYSIS_BANKUAI_STR = "%d.bankuai";

    /**
     * cbas 反馈统计
     */
    public static final String CBAS_ZTANALYSIS_FANKUI_STR = "fankui";
    public static final String CBAS_ZTANALYSIS_FANKUI_SEQ = "free_cate_%s";

    /**
     * None of the constructors touch child views; they are looked up later in initViews, so the
     * layout's children must exist before onPageFinishInflate runs.
     */
    public ZTAnalysisPage(Context context) {
        super(context);
    }

    public ZTAnalysisPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTAnalysisPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Wires the list: pull-from-start refresh that calls requestData, no over-scroll glow,
        // transparent divider and selector, a blank header for top spacing, and a fresh
        // SectorAdapter.
        reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
        pullToRefreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.zt_analysis_pulltorefresh_listview);
        pullToRefreshListView.setShowIndicator(false);
        // Only pulling from the top is allowed, so there is no load-more at the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                requestData();
            }
        });
        listView = pullToRefreshListView.getRefreshableView();
        // setOverScrollMode exists from API level 9, so older systems skip the call.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        //去掉分割线
        listView.setDivider(getResources().getDrawable(R.drawable.transparent));
        // A transparent list selector leaves the press feedback to the per-row selectors that
        // applyItemTheme puts on the stock and news areas.
        listView.setSelector(getResources().getDrawable(R.drawable.transparent));

        //添加分割用的头部view
        View dividerView = new View(getContext());
        // The header is a plain transparent view as tall as the item top margin, giving the first
        // card the same gap above it as the cards below.
        int h = getResources().getDimensionPixelSize(R.dimen.zt_analysis_item_margin_top);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
        dividerView.setLayoutParams(params);
        dividerView.setBackgroundResource(R.drawable.transparent);
        listView.addHeaderView(dividerView);

        adapter = new SectorAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * A feedback bar already on screen only needs its colors redone after a theme change;
     * otherwise this is the one place that may add it.
     */
    private void updateFeedback() {
        if (feedbackView != null && feedbackView.getVisibility() == View.VISIBLE) {
            applyFeedbackTheme();
        } else {
            showFeedbackIfNeeded();
        }
    }

    /**
     * 适用皮肤
     */
    private void applyFeedbackTheme() {
        // Only the inner bar's background follows the theme; the rest of the inflated layout keeps
        // its resource colors.
        LinearLayout layout = (LinearLayout) feedbackView.findViewById(R.id.zt_analysis_feedback_ll);
        layout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.pankou_dxjl_declare_share_button_color));
    }

    /**
     * 展示反馈
     */
    private void showFeedbackIfNeeded() {
        // Reads a stored page-entry count (default 0) from shared preferences; the bar is offered
        // only when it equals exactly 3, so counts of 2 or 4 never show it.
        int time = SharedPrefsHelper.getInt(getContext(), "_sp_hexin_hangqing", "hangqing_hushen_zt_enter_times", 0);


        // True once the user has tapped the close button, which stores this flag, so later calls
        // skip the bar while the stored flag stays true.
        final boolean isClosed = SharedPrefsHelper.getBoolean(getContext(), "_sp_hexin_hangqing", "hangqing_hushen_zt_feedback_close", false);
        // All three must hold: count of 3, feedbackEnabled set by parseRuntimeParam, and not
        // closed before.
        if (time == 3 && feedbackEnabled && !isClosed) {
            // 用于控制一次页面显示周期中此方法只调用一次
            feedbackEnabled = false;
            // Inflated with no parent; the match-width, wrap-height params with
            // ALIGN_PARENT_BOTTOM are supplied by addView, pinning the bar to the bottom over the
            // list.
            feedbackView = LayoutInflater.from(getContext()).inflate(R.layout.zt_analysis_new_feedback, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(feedbackView, layoutParams);
            RelativeLayout feedbackLayout = (RelativeLayout) feedbackView
                    .findViewById(R.id.zt_analysis_feedback_rl);
            feedbackLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //cbas统计
                    StatisticsUtil.sendEvent(CBAS_ZTANALYSIS_FANKUI_STR, new StatParam(String.valueOf(2804)));
                    // The same id 2804 is sent as the stat value above and passed to the action
                    // request, which opens the feedback and help URL in the common browser page.
                    ActionRequest request = new ActionRequest(1, 2804, false);
                    String title = getContext().getResources().getString(
                            R.string.feedback_and_help_title);
                    String url = ResourceManager.getInstance().getString(
                            R.string.feedback_and_help_page_url);
                    request.setGotoParam(new EQGotoParam(19,
                            CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
                    MiddlewareProxy.executorAction(request);
                }
            });
            ImageView closeImageView = (ImageView) feedbackView.findViewById(R.id.zt_analysis_close_img);
            closeImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility check keeps a second tap from removing an already removed
                    // view; after removal the field is null, so updateFeedback falls back to
                    // showFeedbackIfNeeded, which then sees the stored closed flag.
                    if (feedbackView != null && feedbackView.getVisibility() == View.VISIBLE) {
                        feedbackView.setVisibility(View.INVISIBLE);
                        removeView(feedbackView);
                        feedbackView = null;
                        SharedPrefsHelper.putBoolean(getContext(), "_sp_hexin_hangqing", "hangqing_hushen_zt_feedback_close", true);
                    }
                }
            });

        }
    }

    @Override
    public void onPageFinishInflate() {
        // Views must be set up before the first request, because the reply handler touches
        // pullToRefreshListView and the adapter.
        initViews();
        requestData();
    }

    public int OnNotifyProcess(String com_id_str) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Re-applies page and reload colors, then notifyDataSetChanged makes getView run
        // applyItemTheme again on visible rows, so a theme switch repaints the list.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        applyReloadTheme();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateFeedback();
    }

    @Override
    public void onRemove() {
        // Nulling request makes the handler ignore any reply still in flight; the request itself
        // is not cancelled here.
        if (request != null) {
            request = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (adapter != null) {
            adapter = null;
        }
        // With sectors null, getCount returns 0 and the success branch skips parseList, so a late
        // reply cannot refill the removed page.
        if (sectors != null) {
            sectors.clear();
            sectors = null;
        }
        if (feedbackView != null) {
            removeView(feedbackView);
            feedbackView = null;
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a param with class type 0 and value type 60 is read; its value must be a Boolean,
        // since the cast assumes it, and it decides whether the feedback bar may appear on the
        // next foreground.
        if (eqParam.getClassType() == 0 &&
                eqParam.getValueType() == 60) {
            feedbackEnabled = (Boolean) eqParam.getValue();
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();

        titleStruct.setTitleBarView(TitleBarViewFactory.createView(getContext()));

        return titleStruct;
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

    /**
     * Decodes the body as UTF-8; a null body or a decode failure leaves content null, and the
     * handler then only ends the refresh and closes the dialog. The Handler moves the work onto
     * the main thread whatever thread this callback runs on.
     */
    @Override
    public void onSuccess(byte[] result, String tag, String rawData) {
        //处理回调数据
        String content = null;
        if (result != null) {
            try {
                content = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.logException(e);
            }
        }
        Message message = new Message();
        message.what = REQUEST_SUCCESS;
        message.obj = content;
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(HttpResponse response) {

    }

    /**
     * Error and timeout carry no payload; the handler picks the toast text by message code.
     */
    @Override
    public void onError(Object tag, String errorInfo) {
        handler.sendEmptyMessage(REQUEST_ERROR);
    }

    @Override
    public void onTimeout(Object tag, String timeoutInfo) {
        handler.sendEmptyMessage(REQUEST_TIME_OUT);
    }

    /**
     * 应用皮肤
     */
    private void applyReloadTheme() {
        // Does nothing while the reload view is hidden, so showReload must make it visible before
        // calling this.
        if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE) {
            TextView reloadTextView = (TextView) findViewById(R.id.reload_textView);
            reloadTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
            ImageView reloadImageView = (ImageView) findViewById(R.id.reload_imageView);
            reloadImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.network_error_tip_icon));
            TextView reloadButton = (TextView) findViewById(R.id.refresh_btn);
            reloadButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
            reloadButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.network_error_refresh_btn_bg));
        }
    }

    /**
     * 展示重新加载view
     */
    private void showReload() {
        // The click listener is set again on every show; a tap hides the view and starts a new
        // request with the loading dialog.
        reloadLayout.setVisibility(View.VISIBLE);
        applyReloadTheme();
        reloadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideReload();
                requestData();
            }
        });
    }

    /**
     * 隐藏重新加载view
     */
    private void hideReload() {
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * The message is set on every call because the dialog may be reused if a second request starts
     * before the first one finishes.
     */
    private void showLoading() {
        String title = getResources().getString(R.string.waiting_dialog_notice);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.setMessage(title);
        try {
            loadingDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Logger2.logException(e);
        }
    }

    private void dismissLoading() {
        // Any exception from cancel is only logged; the field is cleared either way so the next
        // showLoading starts over.
        if (loadingDialog != null) {
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
                Logger2.logException(e);
            }
            loadingDialog = null;
        }
    }

    //网络请求
    private void requestData() {
        // The URL comes from resources; each call builds a new request, sends it through the
        // shared client with this page as callback, then shows the loading dialog.
        String url = ResourceManager.getInstance().getString(R.string.zt_analysis_data_url_new);
        HttpRequest hr = new HttpRequest(url);
        hr.enabled = true;
        if (request == null) {
            request = new HttpClient(AppContextHolder.getContext());
        }
        request.send(hr, this);
        showLoading();
    }

    /**
     * 股票点击事件
     */
    private void bindStockClick(final SectorInfo stock, RelativeLayout layout, final int index) {
        if (layout != null) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stock != null && stock.name != null && stock.code != null) {

                        //cbas统计
                        StatParam statParam = new StatParam();
                        String statId = String.valueOf(2205);
                        // Position 0 gives the key 1, matching the 1-based reason key.
                        String cbasKeyStr = String.format(CBAS_ZTANALYSIS_STOCK_STR, index + 1);
                        statParam.setPageId(statId);
                        statParam.setExtra(null);
                        statParam.setStockCode(stock.code);
                        statParam.setSeq(null);
                        StatisticsUtil.sendCbasEvent(1, cbasKeyStr, statParam, true);

                        // Opens the stock detail page for this sector's name and code after
                        // clearing the saved title label list.
                        EQBasicStockInfo info = new EQBasicStockInfo(
                                stock.name, stock.code, 3);
                        MiddlewareProxy.saveTitleLabelListStruct(null);
                        ActionRequest request = new ActionRequest(1, 2205);
                        EQGotoParam param = new EQGotoParam(1, info);
                        param.setUsedForAll();
                        request.setGotoParam(param);
                        MiddlewareProxy.executorAction(request);
                    }
                }
            });
        }

    }

    /**
     * 新闻点击事件
     */
    private void bindNewsClick(LinearLayout layout, final NewsInfo newsInfo, final SectorInfo sector, final int index) {
        // No listener is set when the sector has no news, so a recycled row may keep an earlier
        // listener; its click still checks the captured values.
        if (layout != null && newsInfo != null) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newsInfo != null && sector != null && sector.code != null && sector.name != null) {
                        //cbas统计
                        StatParam statParam = new StatParam();
                        String statId = String.valueOf(2804);
                        String cbasKeyStr = String.format(CBAS_ZTANALYSIS_REASON_STR, index + 1);
                        statParam.setPageId(statId);
                        statParam.setExtra(null);
                        statParam.setStockCode(sector.code);
                        statParam.setSeq(CBAS_ZTANALYSIS_RESAON_SEQ);
                        StatisticsUtil.sendCbasEvent(1, cbasKeyStr, statParam, true);
                        String host = getResources().getString(R.string.hangqing_hushen_zt_analysis_wencai_url);
                        // The search query is the sector name followed by a fixed suffix, appended
                        // straight after q= to the resource host URL.
                        String url = host + "q=" + sector.name + "涨停原因";
                        String title = getResources().getString(R.string.hangqing_more_wencai_select_stock_text);
                        ActionRequest request = new ActionRequest(1, 2804);
                        request.setFlag(true);
                        request.setGotoParam(new EQGotoParam(19,
                                CommonBrowserLayout.createCommonBrowserEnity(title, url)));
                        MiddlewareProxy.executorAction(request);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds sectors from scratch, so a refresh replaces rather than appends. Missing strings
     * become empty through optString and a missing rate or change becomes NaN through optDouble.
     */
    private void parseList(JSONArray data) {
        sectors = new ArrayList<SectorInfo>();
        try {
            for (int i = 0; i < data.length(); i++) {
                SectorInfo sector = new SectorInfo();
                JSONObject item = data.getJSONObject(i);
                String code, name;
                double rate;
                ArrayList<StockInfo> stocks;
                NewsInfo newsInfo;

                code = item.optString(JSON_KEY_CODE);
                name = item.optString(JSON_KEY_NAME);
                rate = item.optDouble(JSON_KEY_RATE);
                JSONArray datas = item.optJSONArray(JSON_KEY_DATA);
                // An absent or empty stock array leaves stocks null rather than an empty list, and
                // getView then skips the stock block.
                if (datas != null && datas.length() > 0) {
                    stocks = new ArrayList<StockInfo>();
                    for (int j = 0; j < datas.length(); j++) {
                        StockInfo stock = new StockInfo();
                        // getJSONObject throws when an entry is not an object; the catch below
                        // then stops parsing, leaving sectors holding only the entries before it
                        // and the adapter not notified.
                        JSONObject subItem = datas.getJSONObject(j);
                        String _id, _name, _type;
                        double _change;
                        _id = subItem.optString(JSON_KEY_ID);
                        _name = subItem.optString(JSON_KEY_NAME);
                        _type = subItem.optString(JSON_KEY_TYPE);
                        _change = subItem.optDouble(JSON_KEY_CHANGE);
                        stock.id = _id;
                        stock.name = _name;
                        stock.type = _type;
                        stock.change = _change;
                        stocks.add(stock);
                    }
                } else {
                    stocks = null;
                }

                JSONObject news = item.optJSONObject(JSON_KEY_NEWS);
                if (news != null) {
                    newsInfo = new NewsInfo();
                    String title, seq, contentTitle, contentType, summ, url, date;
                    title = news.optString(JSON_KEY_TITLE);
                    seq = news.optString(JSON_KEY_SEQ);
                    contentTitle = news.optString(JSON_KEY_CONTENT_TITLE);
                    contentType = news.optString(JSON_KEY_CONTENT_TYPE);
                    summ = news.optString(JSON_KEY_SUMM);
                    url = news.optString(JSON_KEY_URL);
                    date = news.optString(JSON_KEY_DATE);
                    newsInfo.title = title;
                    newsInfo.seq = seq;
                    newsInfo.contentTitle = contentTitle;
                    newsInfo.contentType = contentType;
                    newsInfo.summary = summ;
                    newsInfo.url = url;
                    newsInfo.date = date;
                } else {
                    newsInfo = null;
                }

                sector.code = code;
                sector.name = name;
                sector.rate = rate;
                sector.stocks = stocks;
                sector.news = newsInfo;
                sectors.add(sector);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // A successful parse hides a reload view left from an earlier failure, so the rows
            // become visible again.
            if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE) {
                hideReload();
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Reads the page's sectors field directly rather than keeping its own copy, so replacing that
     * list in parseList is enough before notifyDataSetChanged.
     */
    public class SectorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check covers the time after onRemove; getItem and getView still index the
            // list directly.
            return sectors == null ? 0 : sectors.size();
        }

        @Override
        public Object getItem(int position) {
            return sectors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int positoin, View convertView, ViewGroup parent) {
            View view = null;
            ItemHolder holder = null;
            final SectorInfo sector = sectors.get(positoin);
            // Inflates and caches child lookups in an ItemHolder only for new rows; recycled rows
            // get their holder back from the tag.
            if (convertView == null) {
                holder = new ItemHolder();
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_zt_analysis_item, null);
                holder.itemLayout = (LinearLayout) view
                        .findViewById(R.id.item_layout);
                holder.lineUp0 = view.findViewById(R.id.line_up0);
                holder.lineUp1 = view.findViewById(R.id.line_up1);
                holder.lineBottom = view.findViewById(R.id.line_bottom);
                holder.stockLayout = (RelativeLayout) view
                        .findViewById(R.id.stock_layout);
                holder.stockNameView = (TextView) view
                        .findViewById(R.id.stock_name_textView);
                holder.stockCodeView = (TextView) view
                        .findViewById(R.id.stock_code_textView);
                holder.bkLayout = (ZtBkItemView) view.findViewById(R.id.zt_analysis_bk_layout);
                holder.newsLayout = (LinearLayout) view
                        .findViewById(R.id.news_layout);
                holder.newsTitleView = (TextView) view
                        .findViewById(R.id.news_title_textView);
                holder.newsDetailView = (TextView) view
                        .findViewById(R.id.news_detail_textView);
                holder.newsDateView = (TextView) view.findViewById(R.id.news_date_textview);
                holder.divideView = (TextView) view.findViewById(R.id.zt_analysis_divide_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemHolder) view.getTag();
            }
            applyItemTheme(holder, positoin);
            holder.stockNameView.setText(sector.name);
            holder.stockCodeView.setText("(" + sector.code + ")");
            bindStockClick(sector, holder.stockLayout, positoin);
            if (sector.stocks != null && sector.stocks.size() > 0) {
                // The stock block gets the row position so it can build its own per-row keys.
                holder.bkLayout.setData(sector.stocks, positoin);
            }
            // parseList leaves news null when the "news" key is absent; the news texts are then
            // left empty.
            if (sector.news != null) {
                holder.newsTitleView.setText(getContext().getResources().getString(R.string.zt_analysis_reason) + sector.news.title);
                holder.newsDetailView.setText(sector.news.summary);
                holder.newsDateView.setText(sector.news.date);
            } else {
                holder.newsTitleView.setText("");
                holder.newsDetailView.setText("");
                holder.newsDateView.setText("");
            }
            bindNewsClick(holder.newsLayout, sector.news, sector, positoin);

            return view;
        }
    }

    /**
     * Colors are looked up from ThemeManager on every bind, which is what lets a theme switch plus
     * notifyDataSetChanged repaint rows.
     */
    private void applyItemTheme(ItemHolder holder, int index) {
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int subjectDetailTextColor = ThemeManager.getColor(getContext(), R.color.company_notice_content_date_color);
        int itemSelector = ThemeManager.getDrawableRes(getContext(), R.drawable.zt_analysis_list_item_seletor);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.zt_analysis_item_divider_color);
        holder.itemLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.kline_label_backgroud));
        // The first row's top line is painted with the page background, so it blends in; every
        // later row uses the divider color there.
        if (index == 0) {
            holder.lineUp0.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        } else {
            holder.lineUp0.setBackgroundColor(dividerColor);
        }
        holder.lineUp1.setBackgroundColor(dividerColor);
        holder.lineBottom.setBackgroundColor(dividerColor);
        holder.stockNameView.setTextColor(textDarkColor);
        holder.stockCodeView.setTextColor(textLightColor);
        holder.newsTitleView.setTextColor(textDarkColor);
        holder.newsDetailView.setTextColor(subjectDetailTextColor);
        holder.newsDateView.setTextColor(textLightColor);
        holder.stockLayout.setBackgroundResource(itemSelector);
        holder.newsLayout.setBackgroundResource(itemSelector);
        holder.divideView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * Static so it holds no reference to the page; it only caches view lookups for one row.
     */
    public static class ItemHolder {
        LinearLayout itemLayout;
        View lineUp0;
        View lineUp1;
        View lineBottom;
        RelativeLayout stockLayout;
        TextView stockNameView;
        TextView stockCodeView;
        ZtBkItemView bkLayout;
        LinearLayout newsLayout;
        TextView newsTitleView;
        TextView newsDetailView;
        TextView newsDateView;
        TextView divideView;
    }

    /**
     * Bound to the main looper, so all view and list updates happen on the UI thread. Each branch
     * first checks request, which onRemove nulls, to drop replies for a removed page.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    if (request == null)
                        break;
                    // Passing true here differs from the error branches, which use the no-argument
                    // form.
                    pullToRefreshListView.onRefreshComplete(true);
                    dismissLoading();
                    String result = msg.obj != null ? msg.obj.toString() : null;
                    if (result != null) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean isSuccess = obj.optBoolean(JSON_KEY_SUCCESS);
                            String message = obj.optString(JSON_KEY_MESSAGE);
                            // Rows are parsed when success is true; when success is false the
                            // message is toasted and the reload view shown.
                            if (isSuccess || message == null) {
                                JSONObject entity = obj.optJSONObject(JSON_KEY_DATA);
                                if (entity != null) {
                                    JSONArray data = entity.optJSONArray("data");
                                    if (data != null) {
                                        // An empty array only shows a toast and keeps any rows
                                        // already on screen.
                                        if (data.length() == 0) {
                                            String noDataTip = getResources().getString(R.string.zt_analysis_no_data_tip);
                                            ToastUtil2.makeText(getContext(), noDataTip, 2000, 0).show();
                                        } else {
                                            if (sectors != null) {
                                                parseList(data);
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtil2.makeText(getContext(), message, 2000, 0).show();
                                showReload();
                            }
                        } catch (JSONException e) {
                            Logger2.logException(e);
                        }
                    }
                    break;

                case REQUEST_ERROR:
                    if (request == null)
                        break;

                    // Ends the pull animation and the dialog; the reload view is shown only when
                    // there are no rows, so a failed refresh keeps earlier data visible.
                    pullToRefreshListView.onRefreshComplete();
                    dismissLoading();
                    ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_noavailable_message), 2000, 0).show();
                    if (adapter.getCount() == 0) {
                        showReload();
                    }
                    break;

                case REQUEST_TIME_OUT:
                    // Same flow as the error branch, with a timeout message instead of the network
                    // one.
                    if (request == null)
                        break;
                    pullToRefreshListView.onRefreshComplete();
                    dismissLoading();
                    ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_time_out_retry_message), 2000, 0).show();
                    if (adapter.getCount() == 0) {
                        showReload();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built by parseList: code and name may be empty strings, rate may be NaN, and stocks or news
     * may be null.
     */
    public class SectorInfo {
        public String code;
        public String name;
        public double rate;
        public ArrayList<StockInfo> stocks;
        public NewsInfo news;
    }

    /**
     * One entry of a sector's stock array; it is handed to the stock block through setData.
     */
    public class StockInfo {
        public String id;
        public String name;
        public String type;
        public double change;
    }

    /**
     * Of these fields, getView reads title, summary and date, putting a resource prefix before the
     * title.
     */
    public class NewsInfo {
        public String seq;
        public String title;
        public String contentTitle;
        public String contentType;
        public String summary;
        public String url;
        public String date;
    }

}

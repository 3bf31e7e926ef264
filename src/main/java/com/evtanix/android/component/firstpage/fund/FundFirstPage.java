/*
 * Runs the fund home page as a pull-to-refresh scroll view: a top area that shows either the
 * logged-in asset summary or the logged-out banner, and below it a list of module views built from
 * a JSON response. onFinishInflate reads saved flags, binds views, applies the theme and renders
 * any cached response. onForeground, and every pull-down, calls refreshData, which requests the
 * home data and, when logged in, the trade summary; each response is posted back to the UI thread
 * and parsed there. Every built module that is a FirstPageNode goes into the nodes list, so
 * lifecycle and theme events reach all of them.
 */
package com.evtanix.android.component.firstpage.fund;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.component.firstpage.fund.model.FundSupObj;
import com.evtanix.android.component.firstpage.fund.module.FundFirstPageNoLoginView;
import com.evtanix.android.component.firstpage.fund.module.FundNoticeModule;
import com.evtanix.android.component.firstpage.fund.module.FundTradeRecord;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirstPageNodeCreateListener;
import unnamed.FundStatLogger;
import unnamed.PageSession;
import unnamed.FirstPageNode;
import unnamed.FirstPageModuleView;
import unnamed.PageLifecycle;
import unnamed.HttpRequest;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.HangqingConfigManager;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.ResourceManager;

/**
 * 基金首页
 */
public class FundFirstPage extends PullToRefreshScrollView implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<FirstpageVerticalScroller>, PageLifecycle, ThemeChangeListener {
    /***
     * 初始化标题列表
     */
    private static final String[] sloganTexts = {
            "家财万贯", "财源滚滚", "生财有道", "富可敌国", "金玉满堂"
    };

    /**
     * With five slogans this is 4; hideIncome passes it to Random.nextInt, which returns 0 to 3.
     */
    private static final int sloganMaxIndex = sloganTexts.length - 1;
    /**
     * Maps a module "type" string from the home response to the layout inflated for it; filled by
     * the static block at the end of the class. Types missing here are skipped by
     * dealWithHomePageData, except "notice" and "loginPic", which are handled separately.
     */
    private static final Map<String, Integer> layoutIdMap = new HashMap<>();

    private TextView searchText;
    private Button loginButton;
    private ImageView incomeVisibleButton;
    private TextView selfFundButton;
    private DigitalTextView totalIncomeView;
    private DigitalTextView yesterdayIncomeView;
    private RelativeLayout feedbackLayout;
    private TextView feedbackText;
    private TextView questionText;
    private LinearLayout selfFundContainer;
    private LinearLayout moduleContainer;
    private TextView totalIncomeStr;
    private FundFirstPageNoLoginView noLoginTopArea;
    private LinearLayout loginTopArea;
    private ImageView selfIcon;
    private LinearLayout searchBarLayout;
    private ImageView loginSearchImage;
    private View loginDivider;
    private View feedbackDivider;
    private View noLoginDivider;
    /**
     * Parent of the module container; the notice module is inserted at index 0 here, above
     * everything else, not into moduleContainer.
     */
    private LinearLayout firstPageContainer;
    /**
     * Created lazily on the first "notice" entry and then reused on every later parse, so only one
     * notice view is ever attached.
     */
    private FundNoticeModule noticeModule;
    /**
     * Set only for a "scrollBar" module, so refreshTradeRecord can reload trade records when the
     * home data has not changed.
     */
    private FundTradeRecord tradeRecordModule;

    /**
     * Raw "sumValue" from the last trade response, kept so showIncome can restore it after the
     * income has been hidden.
     */
    private String totalAssets;
    /**
     * Day profit from the last trade response, stored as "--" when the response has none.
     */
    private String dayProfit;
    /**
     * Read from "logid_temp" in the home response; sent with every statistics event and passed to
     * each module's initModule.
     */
    private String logId;
    /**
     * The last home response that was parsed into modules; an identical new response skips the
     * rebuild.
     */
    private String cachedHomeData;
    /**
     * True when the last trade response had a positive total value; getUserType uses it to pick
     * "trade" or "notrade".
     */
    private boolean hasIncome = false;
    /**
     * Persisted under "fund_first_page_is_visible"; when false the income views show placeholders
     * instead of numbers.
     */
    private boolean incomeVisible = true;
    /**
     * Read from shared preferences in initData and written back unchanged in onBackground.
     */
    private boolean firstIn = false;
    private FirstPageNodeCreateListener nodeCreateListener;
    /**
     * Every module that receives lifecycle and theme callbacks; rebuilt on each successful parse
     * with noLoginTopArea first.
     */
    private List<FirstPageNode> nodes = new ArrayList<>();


    public FundFirstPage(Context context) {
        super(context);
    }

    public FundFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: initData must come before initViews, which reads incomeVisible, and initViews
     * must come before bindListeners and applyTheme, which use the looked-up views. The theme
     * listener registered here is removed in onRemove.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Logger2.d("AM_FIRSTPAGE", "FundFirstPage__onFinishInflate: ...");
        initData();
        initViews();
        bindListeners();
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
        // Renders the session's cached response right away, so modules appear before any network
        // reply. The parse also sets cachedHomeData, so an identical network reply later only
        // refreshes the trade record.
        if (!TextUtils.isEmpty(PageSession.getHomePageCache())) {
            dealWithHomePageData(PageSession.getHomePageCache());
        }
    }

    @Override
    public void onPageFinishInflate() {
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
    public void parseRuntimeParam(EQParam paramString) {
    }

    public int OnNotifyProcess(String info) {
        return 0;
    }

    /**
     * Returns a statistics tag built from logId instead of any tag set on the view. It changes
     * each time a new home response is parsed.
     */
    @Override
    public Object getTag() {
        return FundStatLogger.buildTag(logId);
    }

    /**
     * Pauses every node and the notice and banner animations, then saves the first-in flag.
     */
    @Override
    public void onBackground() {
        Logger2.d("AM_FIRSTPAGE", "FundFirstPage_onBackground: ...");
        for (FirstPageNode node : nodes) {
            node.onBackground();
        }
        // The notice module is made INVISIBLE, not GONE, so onForeground can detect the paused
        // state and restart it.
        if (noticeModule != null && noticeModule.getVisibility() == View.VISIBLE) {
            noticeModule.setVisibility(View.INVISIBLE);
            noticeModule.stopRolling();
        }
        noLoginTopArea.stopScroll();
        SharedPrefsHelper.putBoolean("sp_hexin_new", "fund_first_page_if_first_in", firstIn);
    }

    /**
     * Runs on every return to the page, so the top area always matches the current login state
     * before the data is refreshed.
     */
    @Override
    public void onForeground() {
        Logger2.d("AM_FIRSTPAGE", "FundFirstPage_onForeground: ...");

        //根据登录状态切换顶部区域
        if (!IFundUtil.isLogoutTrade()) {
            noLoginTopArea.setVisibility(GONE);
            noLoginTopArea.stopScroll();
            loginTopArea.setVisibility(VISIBLE);
        } else {
            noLoginTopArea.setVisibility(VISIBLE);
            loginTopArea.setVisibility(GONE);
            noLoginTopArea.startScroll();
        }

        for (FirstPageNode node : nodes) {
            node.onForeground();
        }
        // Only an INVISIBLE notice, as left by onBackground, is restarted; a notice that is hidden
        // in some other way is left alone.
        if (noticeModule != null && noticeModule.getVisibility() == View.INVISIBLE) {
            noticeModule.setVisibility(View.VISIBLE);
            noticeModule.startRolling();

        }
        refreshData();
    }

    @Override
    public void onRemove() {
        Logger2.d("AM_FIRSTPAGE", "FundFirstPage_onRemove: ...");
        ThemeManager.removeThemeChangeListener(this);
        for (FirstPageNode node : nodes) {
            node.onRemove();
        }
    }

    /**
     * When a finger lifts and the user is logged out, the banner scroll is restarted. The event is
     * still passed on unchanged, so scrolling and clicks work as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (IFundUtil.isLogoutTrade()) {
                noLoginTopArea.startScroll();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reapplies colours to this page's own views, then lets each node restyle itself.
     */
    @Override
    public void notifyThemeChanged() {
        Logger2.d("AM_FIRSTPAGE", "FundFirstPage_notifyThemeChanged: ...");
        applyTheme();
        for (FirstPageNode node : nodes) {
            node.onThemeChanged();
        }
    }

    /**
     * Each navigation case logs a statistics event tagged with logId, then opens a page in the
     * fund module through an action string.
     */
    @Override
    public void onClick(View childView) {
        final int vId = childView.getId();
        switch (vId) {
            // The search text and the whole search bar share one handler, so a tap anywhere on the
            // bar opens fund search.
            case R.id.fund_search_text:
            case R.id.search_bar_layout:
                FundStatLogger.event(logId, "sousuo").send();
                //搜索
                IFundUtil.gotoIjijinWithAction(getContext(),
                        "client.html?action=ijijin^action=search_fund_buy",
                        StatisticsUtil.getUserId(getContext()), StatisticsUtil.getSessionId());
                break;
            case R.id.fund_first_page_login_btn:
                //登录
                FundStatLogger.event(logId, "login").send();
                IFundUtil.gotoIjijinWithAction(getContext(), "client.html?action=ijijin^action=jumpToLogin",
                        StatisticsUtil.getUserId(getContext()), StatisticsUtil.getSessionId());
                break;
            case R.id.fund_first_page_income_visible_btn:
                //点击可视按钮
                toggleIncomeVisible();
                break;
            case R.id.fund_first_page_self_fund_container:
                //自选
                FundStatLogger.event(logId, "zixuan").send();
                IFundUtil.gotoIjijinWithAction(getContext(), "client.html?action=ijijin^action=optionalFund",
                        StatisticsUtil.getUserId(getContext()), StatisticsUtil.getSessionId());
                break;
            // Feedback is reached both from this text and from feedbackLayout, whose separate
            // listener calls the same method.
            case R.id.feedback_text:
                onFeedbackClick();
                break;
            case R.id.login_top_area:
                //查询详情
                FundStatLogger.event(logId, "xiangqing").send();
                IFundUtil.gotoIjijinWithAction(getContext(), "client.html?action=ijijin^action=my_account",
                        StatisticsUtil.getUserId(getContext()), StatisticsUtil.getSessionId());
                break;
            case R.id.question_text:
                onQuestionClick();
                break;
        }
    }

    /**
     * A pull-down runs the same refresh as onForeground. The spinner is stopped by
     * notifyRefreshResult once the home request ends.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
        refreshData();
    }

    /**
     * Pull-up is never reached: initViews sets the mode to PULL_FROM_START only.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
    }

    /***
     * 初始化数据
     */
    public void initData() {
        // Both flags default to true when nothing has been stored yet.
        incomeVisible = SharedPrefsHelper.getBoolean("sp_hexin_new", "fund_first_page_is_visible", true);
        firstIn = SharedPrefsHelper.getBoolean("sp_hexin_new", "fund_first_page_if_first_in", true);
    }

    /***
     * 初始化View
     */
    private void initViews() {
        searchText = (TextView) findViewById(R.id.fund_search_text);
        loginButton = (Button) findViewById(R.id.fund_first_page_login_btn);
        incomeVisibleButton = (ImageView) findViewById(R.id.fund_first_page_income_visible_btn);
        selfFundButton = (TextView) findViewById(R.id.fund_first_page_self_fund_btn);
        totalIncomeView = (DigitalTextView) findViewById(R.id.fund_first_page_total_income);
        yesterdayIncomeView = (DigitalTextView) findViewById(R.id.yesterday_income);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        feedbackText = (TextView) findViewById(R.id.feedback_text);
        questionText = (TextView) findViewById(R.id.question_text);
        moduleContainer = (LinearLayout) findViewById(R.id.module_container);
        totalIncomeStr = (TextView) findViewById(R.id.total_income_str);
        noLoginTopArea = (FundFirstPageNoLoginView) findViewById(R.id.no_login_top_area);
        loginTopArea = (LinearLayout) findViewById(R.id.login_top_area);
        selfFundContainer = (LinearLayout) findViewById(R.id.fund_first_page_self_fund_container);
        selfIcon = (ImageView) findViewById(R.id.self_icon);
        searchBarLayout = (LinearLayout) findViewById(R.id.search_bar_layout);
        loginSearchImage = (ImageView) findViewById(R.id.login_search_image);
        loginDivider = findViewById(R.id.login_divider);
        noLoginDivider = findViewById(R.id.no_login_divider);
        feedbackDivider = findViewById(R.id.ft_sdk_setting_feedback_divide);
        firstPageContainer = (LinearLayout) findViewById(R.id.first_page);

        // Allows pulling only from the top, which is the one gesture this page handles.
        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Chooses the top area once at inflate time; onForeground repeats this choice each time
        // the page is shown.
        if (!IFundUtil.isLogoutTrade()) {
            noLoginTopArea.setVisibility(View.GONE);
            loginTopArea.setVisibility(View.VISIBLE);
            // A hidden state saved in an earlier session is restored here, before any trade data
            // has arrived.
            if (!incomeVisible) {
                //将收益隐藏
                hideIncome();
            }
        } else {
            noLoginTopArea.setVisibility(View.VISIBLE);
            loginTopArea.setVisibility(View.GONE);
        }
    }

    /***
     * 给View添加监听器
     */
    private void bindListeners() {
        searchText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        incomeVisibleButton.setOnClickListener(this);
        selfFundContainer.setOnClickListener(this);
        // feedbackLayout gets its own listener because its id has no case in onClick.
        feedbackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onFeedbackClick();
            }
        });
        loginTopArea.setOnClickListener(this);
        searchBarLayout.setOnClickListener(this);
        questionText.setOnClickListener(this);

        // Lets the user keep scrolling while the refresh header stays visible.
        setOnRefreshListener(this);
        setScrollingWhileRefreshingEnabled(true);
        setShowViewWhileRefreshing(true);
    }

    /***
     * 应用主题，设置View颜色或图片
     */
    private void applyTheme() {
        //背景
        this.setBackgroundColor(getThemeColor(R.color.fund_first_page_background));

        //登录按钮背景色
        loginButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fund_first_page_login_btn_background));
        //登录按钮上的字体色
        loginButton.setTextColor(getThemeColor(R.color.fund_first_page_no_login_button_color));

        //意见反馈字体色
        feedbackLayout.setBackgroundColor(getThemeColor(R.color.fund_first_page_background));
        feedbackText.setTextColor(getThemeColor(R.color.fund_first_page_feedback_color));
        questionText.setTextColor(getThemeColor(R.color.fund_first_page_feedback_color));

        //数字完整字体色
        totalIncomeStr.setTextColor(getThemeColor(R.color.fund_first_page_title1_color));
        totalIncomeView.setTextColor(getThemeColor(R.color.fund_first_page_title1_color));

        searchText.setTextColor(getThemeColor(R.color.fund_first_page_search_text_view_color));
        selfFundButton.setTextColor(getThemeColor(R.color.fund_first_page_search_text_view_color));

        loginTopArea.setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        noLoginTopArea.setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        selfIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.self_fund_icon));

        loginSearchImage.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fund_first_page_serch));
        loginDivider.setBackgroundColor(getThemeColor(R.color.divide_bg));
        feedbackDivider.setBackgroundColor(getThemeColor(R.color.divide_bg));
        noLoginDivider.setBackgroundColor(getThemeColor(R.color.divide_bg));
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    /**
     * Home data is requested first, so getUserType uses hasIncome from the previous trade
     * response, which is false until one has been parsed. Trade info is fetched only when logged
     * in.
     */
    private void refreshData() {
        requestHomePageData();
        if (!IFundUtil.isLogoutTrade()) {
            requestTradeInfo();
        }
    }

    /**
     * onRefreshComplete updates the refresh header, so it is posted to the UI thread instead of
     * being run inside the HTTP callback.
     */
    private void notifyRefreshResult(final Boolean refreshed) {
        post(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete(refreshed);
            }
        });
    }

    /**
     * 请求首页数据
     */
    private void requestHomePageData() {
        // One of "nologin", "trade" or "notrade" is put into the URL template, so the server can
        // return different modules for each kind of user.
        String userType = getUserType();
        String url = String.format(ResourceManager.getInstance().getString(R.string.fund_first_page_url), userType);
        HttpRequest request = new HttpRequest(url);
        HttpClient fundHttpClient = new HttpClient(AppContextHolder.getContext());
        fundHttpClient.execute(request, new HttpCallback() {
            @Override
            public void onSuccess(byte[] bytes, String s, String s1) {
                String data = null;
                // The spinner is stopped as soon as any reply arrives, before the body is decoded
                // or checked.
                notifyRefreshResult(true);
                try {
                    data = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.d("AM_FIRSTPAGE", "FundFirstPage_requestHomePageData: UnsupportedEncodingException");
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.fund_request_error),
                            2000, 4).show();
                }
                if (TextUtils.isEmpty(data)) {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.fund_request_error),
                            2000, 4).show();
                } else {
                    //解析数据
                    final String finalData = data;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilding only when the body differs keeps module views and their
                            // state when nothing changed; the trade record still reloads. The
                            // cache file is written only on a rebuild.
                            if (!finalData.equals(cachedHomeData)) {
                                dealWithHomePageData(finalData);
                                saveCacheFile("fundFirstPageCache.txt", finalData);
                            } else {
                                refreshTradeRecord();
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(HttpResponse httpResponse) {

            }

            // Both error and timeout stop the spinner with false, then show a toast that depends
            // on whether any network is active.
            @Override
            public void onError(Object o, String s) {
                notifyRefreshResult(false);
                if (isConnected(getContext())) {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.fund_request_error),
                            2000, 4).show();
                } else {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.network_not_avaliable),
                            2000, 4).show();
                }
            }

            @Override
            public void onTimeout(Object o, String s) {
                notifyRefreshResult(false);
                if (isConnected(getContext())) {
                    ToastUtil2.makeText(getContext(), getContext().getResources().
                                    getString(R.string.network_time_out_retry_message),
                            2000, 4).show();
                } else {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.network_not_avaliable),
                            2000, 4).show();
                }
            }
        });
    }

    private void requestTradeInfo() {
        // The customer id is added straight onto the base URL before appendKeys adds further
        // parameters.
        String url = ResourceManager.getInstance().getString(R.string.fund_trade_info) + IFundUtil.getCustId();
        url = IFundUtil.appendKeys(url);
        HttpRequest request = new HttpRequest(url);
        HttpClient fundHttpClient = new HttpClient(AppContextHolder.getContext());
        fundHttpClient.execute(request, new HttpCallback() {
            @Override
            public void onSuccess(byte[] bytes, String s, String s1) {
                // info stays null if decoding fails; dealWithTradeInfo then ignores it because it
                // treats empty input as no data.
                String info = null;
                try {
                    info = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.d("AM_FIRSTPAGE", "FundFirstPage_requestTradeInfo: UnsupportedEncodingException");
                }
                final String tradeInfo = info;
                post(new Runnable() {
                    @Override
                    public void run() {
                        dealWithTradeInfo(tradeInfo);
                    }
                });
            }

            @Override
            public void onResponse(HttpResponse httpResponse) {

            }

            // On error or timeout only the day profit view is reset to "--"; the total assets view
            // keeps its last text.
            @Override
            public void onError(Object o, String s) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        yesterdayIncomeView.setText("--");
                        yesterdayIncomeView.setTextColor(getResources().getColor(R.color.wt_account_text_color));
                    }
                });
            }

            @Override
            public void onTimeout(Object o, String s) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        yesterdayIncomeView.setText("--");
                        yesterdayIncomeView.setTextColor(getResources().getColor(R.color.wt_account_text_color));
                    }
                });
            }
        });
    }

    /**
     * Bad JSON or a missing "data" array leaves the current modules and cachedHomeData unchanged.
     * Otherwise each node is removed and the list rebuilt. Example: [notice, banner, unknownType]
     * gives a notice refresh, one inflated banner and nothing for the unknown type.
     */
    private void dealWithHomePageData(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);
            } catch (JSONException e) {
                Logger2.d("AM_FIRSTPAGE", "FundFirstPage_dealWithHomePageData: JSONException");
            }
            if (obj != null) {
                // Set before the modules are built, so each initModule call gets this response's
                // logId.
                logId = obj.optString("logid_temp");
                JSONArray array = obj.optJSONArray("data");
                if (array != null) {
                    // Old nodes are told they are removed before their views are detached, so they
                    // can stop timers or listeners.
                    for (FirstPageNode node : nodes) {
                        node.onRemove();
                    }
                    moduleContainer.removeAllViews();
                    nodes.clear();

                    cachedHomeData = data;

                    // The banner is a fixed view outside moduleContainer, yet it is put back in
                    // nodes on every rebuild so it still gets lifecycle calls.
                    nodes.add(noLoginTopArea);
                    JSONObject moduleObj;
                    String type;
                    View view;
                    for (int i = 0, length = array.length(); i < length; i++) {
                        moduleObj = array.optJSONObject(i);
                        if (moduleObj != null) {
                            // Entries whose version range excludes this client are skipped
                            // entirely.
                            if (isVersionMatch(moduleObj)) {
                                type = moduleObj.optString("type");
                                if ("notice".equals(type)) {
                                    addNoticeModule(moduleObj);
                                } else if ("loginPic".equals(type)) {
                                    initNoLoginModule(moduleObj);
                                } else if (!TextUtils.isEmpty(type) && layoutIdMap.containsKey(type)) {
                                    int layID = layoutIdMap.get(type);
                                    view = LayoutInflater.from(getContext()).
                                            inflate(layID, null);
                                    if (view instanceof FirstPageModuleView && !"scrollBar".equals(type)) {
                                        ((FirstPageModuleView) view).initModule(moduleObj, logId);
                                        // initModule may hide a module, for example when it has
                                        // nothing to show, and hidden modules are never attached.
                                        if (view.getVisibility() == View.VISIBLE) {//只有可见时才添加item
                                            moduleContainer.addView(view);
                                            //非首个模块设置上边距
                                            if (i != 0) {
                                                // After addView into a LinearLayout the params are
                                                // LinearLayout params, which extend
                                                // MarginLayoutParams, so this cast holds.
                                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                                                lp.setMargins(0,
                                                        (int) getResources().getDimension(R.dimen.firstpage_node_else_margin_top) * 2, 0, 0);
                                                view.setLayoutParams(lp);
                                                view.requestLayout();
                                            }
                                        }
                                    } else if ("scrollBar".equals(type)) {
                                        // The trade record view is configured from the same JSON
                                        // and attached with no visibility check, unlike other
                                        // modules.
                                        tradeRecordModule = (FundTradeRecord) view;
                                        FundSupObj cbasInfo = new FundSupObj();
                                        cbasInfo.parseJson(moduleObj);
                                        tradeRecordModule.setCBASInfo(cbasInfo);
                                        tradeRecordModule.setLogId(logId);
                                        moduleContainer.addView(view);
                                    }

                                    // New nodes get onForeground right away, because the page's
                                    // own onForeground call has already gone by.
                                    if (view instanceof FirstPageNode) {
                                        nodes.add((FirstPageNode) view);
                                        ((FirstPageNode) view).onForeground();
                                    }
                                }
                            }
                        }
                    }

                    // Fires only after a successful rebuild, not when parsing fails or the array
                    // is missing.
                    if (nodeCreateListener != null) {
                        nodeCreateListener.notifyNodeCreateCompleted();
                    }
                }
            }
        }
    }

    public void setFirstPageNodeCreateCompletedListener(FirstPageNodeCreateListener nodeCreateListener) {
        this.nodeCreateListener = nodeCreateListener;
    }

    private void dealWithTradeInfo(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);
            } catch (JSONException e) {
                Logger2.d("AM_FIRSTPAGE", "FundFirstPage_dealWithTradeInfo: JSONException");
            }
            if (obj != null) {
                JSONObject singleData = obj.optJSONObject("singleData");
                if (singleData != null) {
                    String sumValue = singleData.optString("sumValue");
                    String sumDayProfit = singleData.optString("sumDayprofitlossWithRealTime");
                    totalAssets = sumValue;
                    dayProfit = TextUtils.isEmpty(sumDayProfit) ? "--" : sumDayProfit;
                    // Double.valueOf throws NumberFormatException if sumValue is not numeric, and
                    // that escapes this method. Example: "0.00" gives false, "1520.36" gives true.
                    hasIncome = !IFundUtil.isTextEmpty(sumValue) && Double.valueOf(sumValue) > 0;

                    // While income is hidden only the fields change; showIncome shows them later.
                    if (incomeVisible) {
                        updateIncomeViews(sumValue, sumDayProfit);
                    }
                }
            }
        }
    }

    /**
     * The view is updated first, then the flag is flipped and saved, so the stored value always
     * matches what is on screen.
     */
    private void toggleIncomeVisible() {
        if (incomeVisible) {
            FundStatLogger.event(logId, "blind").send();
            hideIncome();
        } else {
            FundStatLogger.event(logId, "see").send();
            showIncome();
        }
        incomeVisible = !incomeVisible;
        SharedPrefsHelper.putBoolean("sp_hexin_new", "fund_first_page_is_visible", incomeVisible);
    }

    /**
     * Uses the stored totalAssets and dayProfit rather than making a new request.
     */
    private void showIncome() {
        incomeVisibleButton.setImageResource(R.drawable.fund_account_visible);
        if (IFundUtil.isTextEmpty(totalAssets)) {
            totalIncomeView.setText("--");
        } else {
            totalIncomeView.setText(totalAssets);
        }

        if (IFundUtil.isTextEmpty(dayProfit)) {
            yesterdayIncomeView.setText("--");
            yesterdayIncomeView.setTextColor(getResources().getColor(R.color.wt_account_text_color));
        } else {
            // Any "-" counts as negative. Example: "-3.20" is shown as is in green; "12.50"
            // becomes "+12.50" in the rate colour.
            if (dayProfit.contains("-")) {
                yesterdayIncomeView.setText(dayProfit);
                yesterdayIncomeView.setTextColor(getThemeColor(R.color.fundflow_green_color));
            } else {
                yesterdayIncomeView.setText("+" + dayProfit);
                yesterdayIncomeView.setTextColor(getThemeColor(R.color.fund_first_page_rate_color));
            }
        }
    }

    private void hideIncome() {
        incomeVisibleButton.setImageResource(R.drawable.fund_account_invisible);
        // The day profit becomes a mask, and the total assets view shows a slogan instead of a
        // number.
        yesterdayIncomeView.setText("****");
        yesterdayIncomeView.setTextColor(getThemeColor(R.color.fund_first_page_rate_color));
        //总资产显示
        int randomIndex = new Random().nextInt(sloganMaxIndex);
        String slogan = sloganTexts[randomIndex];
        totalIncomeView.setText(slogan);
    }

    /**
     * Same formatting as showIncome, but it takes the values as parameters and reads colours from
     * resources rather than the theme.
     */
    private void updateIncomeViews(String totalAssets, String dayProfit) {
        if (IFundUtil.isTextEmpty(totalAssets)) {
            totalIncomeView.setText("--");
        } else {
            totalIncomeView.setText(totalAssets);
        }

        if (IFundUtil.isTextEmpty(dayProfit)) {
            yesterdayIncomeView.setText("--");
            yesterdayIncomeView.setTextColor(getResources().getColor(R.color.wt_account_text_color));
        } else {
            if (dayProfit.contains("-")) {
                yesterdayIncomeView.setText(dayProfit);
                yesterdayIncomeView.setTextColor(getResources().getColor(R.color.fundflow_green_color));
            } else {
                yesterdayIncomeView.setText("+" + dayProfit);
                yesterdayIncomeView.setTextColor(getResources().getColor(R.color.fund_first_page_rate_color));
            }
        }
    }

    /**
     * A module matches unless the client version is below its start version or above its end
     * version; an empty or short bound (three characters or fewer) is ignored. The first two
     * characters are dropped and the dots removed. Example: "ab10.2.3" gives 1023, so client
     * version 1022 does not match. A remainder that is not numeric makes Integer.valueOf throw.
     */
    private boolean isVersionMatch(JSONObject obj) {
        boolean isMatch = false;
        if (obj != null) {
            String startVersion = obj.optString("startVersion");
            String endVersion = obj.optString("endVersion");
            int clientVersion = HangqingConfigManager.getClientVersion();
            if (!(!TextUtils.isEmpty(startVersion) && startVersion.length() > 3 &&
                    clientVersion < Integer.valueOf(startVersion.substring(2).replace(".", ""))
                    || !TextUtils.isEmpty(endVersion) && endVersion.length() > 3 &&
                    clientVersion > Integer.valueOf(endVersion.substring(2).replace(".", "")))) {
                isMatch = true;
            }
        }
        return isMatch;
    }

    /**
     * Called when the home response is unchanged, so the trade record still updates without
     * rebuilding modules.
     */
    private void refreshTradeRecord() {
        if (tradeRecordModule != null && tradeRecordModule.getVisibility() == View.VISIBLE) {
            tradeRecordModule.requestTradeRecord();
        }
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network; a connection that
     * is still being set up counts as connected.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnectedOrConnecting();
            }
        }
        return false;
    }

    private String getUserType() {
        if (IFundUtil.isLogoutTrade()) {
            return "nologin";
        } else {
            if (hasIncome) {
                return "trade";
            } else {
                return "notrade";
            }
        }
    }

    private void onFeedbackClick() {
        openWebPage(getContext().getString(R.string.fund_feedback_url), getContext().getString(R.string.smart_service));
    }

    private void onQuestionClick() {
        openWebPage(getContext().getString(R.string.fund_normal_question_url),
                getContext().getString(R.string.frequently_questions));
    }

    /**
     * Example: title "FAQ" and url "u" give
     * "client.html?action=ijijin^action=webpage,title=FAQ,url=u".
     */
    private void openWebPage(String url, String title) {
        String cmd = String.format(
                "client.html?action=ijijin^action=webpage,title=%s,url=%s", title, url);
        IFundUtil.gotoIjijinWithAction(getContext(), cmd, StatisticsUtil.getUserId(getContext()), StatisticsUtil.getSessionId());
    }
    
    /**
     * The file is written on a background executor so disk work stays off the UI thread. Nothing
     * is written when there is no cache directory or the content is empty.
     */
    private void saveCacheFile(final String fileName, final String content) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (FileUtils.getCacheDir(HexinApplication.getInstance()) != null && !TextUtils.isEmpty(content)) {
                    FileUtils.writeString(new File(FileUtils.getCacheDir(HexinApplication.getInstance()) + File.separator + fileName), content);
                }
            }
        });
    }

    /**
     * Unlike other modules, the notice module is added to nodes without its own onForeground call
     * here; onForeground starts it only when it is INVISIBLE.
     */
    private void addNoticeModule(JSONObject obj) {
        if (obj != null) {
            if (noticeModule == null) {
                noticeModule = (FundNoticeModule) LayoutInflater.from(getContext()).
                        inflate(R.layout.fund_first_page_notice, null);
                    firstPageContainer.addView(noticeModule, 0);
            }

            noticeModule.initModule(obj, logId);
            nodes.add(noticeModule);
        }
    }

    /**
     * The banner keeps its existing view and is only given new content; nothing is inflated.
     */
    private void initNoLoginModule(JSONObject obj) {
        if (obj != null) {
            noLoginTopArea.initModule(obj, logId);
        }
    }

    static {
        // Keys must match the "type" values in the home response exactly. "scrollBar" is handled
        // by its own branch in dealWithHomePageData.
        layoutIdMap.put("todayRcmd", R.layout.fund_first_page_node_daily_recommend);
        layoutIdMap.put("seriesProduct", R.layout.fund_first_page_node_fund_list);
        layoutIdMap.put("seriesProductNosy", R.layout.fund_first_page_node_topic_fund_list);
        layoutIdMap.put("seriesProductPic", R.layout.fund_first_page_node_image_fund_list);
        layoutIdMap.put("choiceRcmd", R.layout.ifund_firstpage_selection_of_recommended_layout);
        layoutIdMap.put("financeTheme", R.layout.finance_theme_layout);
        layoutIdMap.put("banner", R.layout.fund_firstpage_banner);
        layoutIdMap.put("scrollBar", R.layout.ifund_firstpage_trade_record);
        layoutIdMap.put("new", R.layout.fund_first_page_mere_image);
        layoutIdMap.put("grid", R.layout.fund_first_page_entry);
        layoutIdMap.put("hotTopics", R.layout.fund_first_page_investment_hot);
        layoutIdMap.put("hotNews", R.layout.fund_first_page_news);
        layoutIdMap.put("financeThemeNew", R.layout.fund_first_page_features_financial);
        layoutIdMap.put("aptitudeBanner", R.layout.fund_first_page_aptitude);
    }
}

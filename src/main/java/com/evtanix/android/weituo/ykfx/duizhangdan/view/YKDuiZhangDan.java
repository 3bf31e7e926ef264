/*
 * Shows a trading statement page with four period tabs; each tab is a TabItemView kept in `pages`
 * and shown in a ViewPager that cannot be swiped, so only the header tab changes the visible page.
 * Data comes from capital updates, stock lists, same-day deal data, local positions, month profit
 * lists and polled index quotes, and each handler passes its result to the tab pages on the UI
 * thread. onFinishInflate builds the pages and reads any cached same-day data. onForeground either
 * runs a pending action or starts the refreshes and the quote poller, onBackground stops requests,
 * and onRemove releases the managers and clears DuiZhangDanCache. The title bar's right view opens
 * a filter popup whose buttons launch further actions through MiddlewareProxy.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.ykfx.View.YKBasePage;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DrykManager;
import unnamed.CapitalDataHolder;
import unnamed.CapitalUpdateListener;
import unnamed.HqDataPoller;
import unnamed.DataListener;
import unnamed.AccountData;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.Logger;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.MonthProfitFetcher;
import unnamed.SupportMonths;
import unnamed.PositionDataManager;
import unnamed.DuiZhangDanCache;
import unnamed.TabItemView;
import unnamed.LocalDataFetchListener;
import unnamed.TodayData;
import unnamed.MonthProfitItem;
import unnamed.PositionItem;
import unnamed.ProfitCalculator;
import unnamed.YkUpdateListener;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.RequestRegistry;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

/**
 * The page registers itself as the callback for the holders it creates: drcjManager reports
 * through updateCapitalView, and refreshManager reports through the DrykManager.StockListener
 * methods. Their results therefore arrive in the methods below.
 */
public class YKDuiZhangDan extends YKBasePage
        implements ViewPager.OnPageChangeListener,
        DrykManager.StockListener,
        CapitalUpdateListener,
        DataListener,
        SupportMonths.Listener {

    // Handler中SZZS指数消息ID (作用:刷新上证指数值)
    private final static int SZZS_HANDLER_ID = 11001;

    // 对账单Tabs
    private DuiZhangDanHeaderTab headerTab;
    // Tab内容部分(ViewPager)
    private CustomViewPager viewPager;
    // 标题栏右侧的筛选、分享按钮
    private View titleRightView;

    /**
     * Set only by onReceivedSupportMonthsArea and sent with filter actions as the "starttime"
     * extra, so it is null if a filter is chosen before that callback has run.
     */
    private String startTime;

    /**
     * Created on first need in showGuidePopup and reused. It is dismissed when the filter button
     * is tapped, when the page goes to background, or ten seconds after it is shown.
     */
    private PopupWindow guidePopupWindow;

    /**
     * Shown in place of the ViewPager and title buttons when the month profit fetch returns an
     * empty list.
     */
    private View noDataView;

    // 请求 资金数据、上证指数数据的管理器
    private CapitalDataHolder drcjManager;
    /**
     * Holds account data requests and the stock list callback. Kept apart from drcjManager, which
     * takes capital updates and quote replies.
     */
    private CapitalDataHolder refreshManager;
    /**
     * Created by the first requestHangqing call and reused for later codes; onBackground
     * unregisters it and sets it to null.
     */
    private HangqingRequester hangqingRequester;
    /**
     * Posts index quotes to `handler`. onForeground creates it and onBackground and onRemove set
     * it to null, so each foreground cycle starts a new one.
     */
    private HqDataPoller realTimeRequester;
    /**
     * onForeground registers it with positionDataManager, so local positions arrive as same-day
     * data.
     */
    private PositionDataListener positionDataListener;
    private PositionDataManager positionDataManager;

    /**
     * Follows the page lifecycle: its onForeground, onBackground and onRemove are called from the
     * matching methods here.
     */
    private WeiTuoYunyingNotice yunyingNotice;

    /**
     * Fetches month profit entries for the start..end range requested in loadMonthData.
     */
    private MonthProfitFetcher monthProfitFetcher;

    /**
     * Handed to whichever tab becomes visible, so that tab's local fetch shows and hides this
     * page's waiting dialog.
     */
    private WaitingDialogListener localDataFetchListener;

    /**
     * Maps LocalDataFetchListener's two callbacks onto this page's dialog: a() shows it and b()
     * dismisses it.
     */
    class WaitingDialogListener implements LocalDataFetchListener {

        @Override
        public void a() {
            showWaitingDialog();
        }

        @Override
        public void b() {
            dismissWaitingDialog();
        }
    }

    /**
     * Index last reported by onPageSelected. Share, month loading and onBackground use it to pick
     * their page.
     */
    private int currentPage;

    /**
     * 运行时参数传入的待跳转页面Id，只在onForeground里面执行一次
     */
    private int pendingAction = 0;

    private PopupWindow filterPopupWindow;

    /**
     * Keys run from 0 to tab count minus one (see initTabItems). The loops below call pages.get(i)
     * for i below size(), which works only because the keys are consecutive from 0.
     */
    private SparseArray<View> pages = new SparseArray<>();

    /**
     * Bound to the main looper so updateIndexValue touches tab views on the UI thread. Only
     * SZZS_HANDLER_ID messages carrying an HQDataModel are acted on; anything else is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case SZZS_HANDLER_ID:
                    if (msg.obj instanceof HQDataModel) {
                        updateIndexValue(((HQDataModel) msg.obj));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Scans the quote rows in order and reads three columns by id: code, value and change. At the
     * first row whose code is "1A0001" with a numeric value, it pushes value and change to every
     * tab and stops. Example: value "3050.12" with change "-0.35%" gives setSZZS("3050.12",
     * "-0.35"). If no row matches, the tabs keep their old values.
     */
    private void updateIndexValue(HQDataModel model) {
        if (model == null || model.rows <= 0) {
            return;
        }
        int rows = model.rows;
        // Both are overwritten on every row, so only the matching row's values reach setSZZS.
        String value = "";
        String zdf = "";
        String tempZdf;
        for (int i = 0; i < rows; i++) {
            String code = model.getValueById(i, 4);
            value = model.getValueById(i, 10);
            tempZdf = model.getValueById(i, 34818);
            // A null or empty change passes through as is; otherwise every "%" is removed.
            if (!TextUtils.isEmpty(tempZdf)) {
                tempZdf = tempZdf.replace("%", "");
            }
            zdf = tempZdf;
            if (TextUtils.equals(code, "1A0001") && StringUtils2.isNumber(value)) {
                for (int j = 0; j < pages.size(); j++) {
                    ((TabItemView) pages.get(j)).setSZZS(value, zdf);
                }
                return;
            }
        }
    }


    /**
     * Maps tab index to title text. It is a HashMap with Integer keys instead of a SparseArray,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> tabTitles = new HashMap<>();

    public YKDuiZhangDan(Context context) {
        super(context);
    }

    public YKDuiZhangDan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // The order below matters: the managers and listener exist before initTabItems, the pages
        // are filled before the adapter is built, the page listener is added before the pager
        // moves to item 1, and loadLocalTodayData runs last because it dispatches to the pages and
        // may use refreshManager.
        super.onFinishInflate();

        headerTab = (DuiZhangDanHeaderTab) findViewById(R.id.layout_tab);
        viewPager = (CustomViewPager) findViewById(R.id.vp_header);

        noDataView = findViewById(R.id.dzdnodata);

        drcjManager = new CapitalDataHolder();
        // Capital changes from this holder arrive in updateCapitalView.
        drcjManager.a((CapitalUpdateListener) this);
        refreshManager = new CapitalDataHolder();
        // Stock list and quote callbacks from this holder arrive in updateStockListView and
        // requestHangqing.
        refreshManager.setCallback((DrykManager.StockListener) this);

        localDataFetchListener = new WaitingDialogListener();

        initTabTitles();

        // Sets the inherited currentAccount, which the refresh, cache and month paths below all
        // read.
        currentAccount = AccountManager4.getAccount(119);

        // One listener serves both buttons and tells them apart by view id.
        titleRightView = createTitleRightView(getContext(), v -> {
            if (v.getId() == R.id.layout_share) {

                StatisticsUtil.b(1, "share", null, true);

                // Takes the visible tab from currentPage; a missing key gives null, and then
                // nothing is shared.
                TabItemView tabItemView = (TabItemView) this.pages.get(currentPage);

                if (tabItemView != null) {
                    tabItemView.doShare();
                }

            } else if (v.getId() == R.id.layout_filter) {

                StatisticsUtil.b(1, "filter", null, true);
                // Closes the guide bubble so it does not stay over the filter popup.
                if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
                    guidePopupWindow.dismiss();
                }

                // A new popup view is inflated on each tap, so the filter buttons are themed and
                // wired again each time.
                View popView = View.inflate(getContext(), R.layout.page_wtyk_duizhangdan_pop, null);
                initFilterPopView(popView);
                showFilterPopup(v, popView);
            }
        });
        // The title buttons stay hidden until loadMonthData receives a non-empty month list.
        titleRightView.setVisibility(INVISIBLE);
        // 禁止滑动
        viewPager.setScroll(false);
        // 没有点击动画
        viewPager.setClickAnima(false);
        // 初始化工作
        monthProfitFetcher = new MonthProfitFetcher();

        positionDataManager = new PositionDataManager();
        positionDataListener = new PositionDataListener();

        yunyingNotice = findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.DUIZHANGDAN_PAGE);

        // 初始化tabItemView
        initTabItems();
        // 设置缓存数量
        viewPager.setOffscreenPageLimit(pages.size());
        // 设置adapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        // The offscreen limit set above equals the page count, so the pager keeps every tab view
        // alive and each one keeps receiving dispatched data.
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(this);

        // 默认选中第二个tab
        headerTab.defaultSelect(1);
        // 设置第二个tab为当前item
        viewPager.setCurrentItem(1);

        // Tab 1 is selected by default in both the header and the pager, and this event's "6month"
        // suffix matches the name onTabChanged sends for index 1.
        StatisticsUtil.b(1, "jiaoyi_duizhangdan_agu.6month", null, false);

        loadLocalTodayData();
    }

    /**
     * Keys 0 to 3 get titles from ProfitCalculator.a. initTabItems reads them by tab index, so the
     * keys must cover every index the header tab has.
     */
    private void initTabTitles() {
        tabTitles.clear();
        tabTitles.put(0, ProfitCalculator.a(2));
        tabTitles.put(1, ProfitCalculator.a(5));
        tabTitles.put(2, ProfitCalculator.a(11));
        tabTitles.put(3, ProfitCalculator.a(23));
    }

    private View createTitleRightView(Context context, View.OnClickListener listener) {
        // Inflated without a parent. A null listener leaves both buttons without click handling,
        // but they are still themed below.
        View titleRightView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_dzd_title_right_view, null, false);

        if (listener != null) {
            titleRightView.findViewById(R.id.layout_filter).setOnClickListener(listener);
            titleRightView.findViewById(R.id.layout_share).setOnClickListener(listener);
        }

        // Backgrounds come from ThemeUtils.getResId, so they follow the current theme rather than
        // the raw drawable.
        titleRightView.findViewById(R.id.layout_filter).setBackgroundResource(ThemeUtils.getResId(context,
                R.drawable.titlebar_item_bg));
        titleRightView.findViewById(R.id.layout_share).setBackgroundResource(ThemeUtils.getResId(context,
                R.drawable.titlebar_item_bg));

        ((ImageView) titleRightView.findViewById(R.id.iv_filter)).setImageResource(R.drawable.ic_dzd_filter);
        ((ImageView) titleRightView.findViewById(R.id.iv_share)).setImageResource(R.drawable.ic_dzd_share);

        return titleRightView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // Records the index that the share button, loadMonthData and onBackground use.
        currentPage = index;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void updateCapitalView(final Map<Integer, String> data) {
        // Null input is ignored. ProfitCalculator.a() returning false also stops the update, which
        // the log reports as outside trade time.
        if (data == null) {
            return;
        }

        if (!ProfitCalculator.a()) {
            Logger2.debug("DuiZhangDanTabItemView", "updateCapitalView not at trade time");
            return;
        }

        // Posted to the view's queue so the tabs are updated on the UI thread; every tab gets the
        // same map.
        post(() -> {
            for (int i = 0; i < pages.size(); i++) {
                ((TabItemView) pages.get(i)).dispatcherCapitalTableData(data);
            }
        });
    }

    private void requestDataRefresh() {
        // drcjManager is null after onRemove, so calls made then do nothing. Results come back
        // through updateCapitalView.
        if (drcjManager != null) {
            drcjManager.a(false, currentAccount, null);
        }
    }

    @Override
    public void updateStockListView(List<StockListModel> list) {
        // Moves to the UI thread before handing the same list to every tab.
        UiThreadHelper.runOnUiThread(() -> {
            for (int i = 0; i < pages.size(); i++) {
                ((TabItemView) pages.get(i)).dispatcherChiCangList(list);
            }
        });
    }

    @Override
    public boolean requestHangqing(String code) {
        // An empty or null code only logs. Every path returns true.
        if (code == null || "".equals(code)) {
            Logger.info("DuiZhangDanTabItemView", "requestHangqing:list null");
            return true;
        }

        if (hangqingRequester == null) {
            hangqingRequester = new HangqingRequester();
        }

        // The single requester is reused, so a new code replaces the previous one. The reply goes
        // to drcjManager through HangqingRequester.receive.
        hangqingRequester.stockCode = code;
        hangqingRequester.request();
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title bar shows the right view built in onFinishInflate, with share and filter
        // buttons.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(titleRightView);
        return titleStruct;
    }

    private void showGuidePopup(Context context, View anchor) {
        View filterView = anchor.findViewById(R.id.layout_filter);
        // Defaults to true, so the bubble shows when the key has never been written.
        boolean isFirstIn =
                SharedPrefsHelper.getBoolean("sp_status", "sp_key_first_in_dzd_page", true);
        // Skips showing when the bubble is already on screen.
        if (isFirstIn && (guidePopupWindow == null || !guidePopupWindow.isShowing())) {
            if (guidePopupWindow == null) {
                View popView =
                        createGuidePopView(context, filterView, context.getString(R.string.dzd_t_guide_pop_tip));
                guidePopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                guidePopupWindow.setAnimationStyle(R.style.guideAnim);
                // Overrides the focusable=true passed to the constructor above.
                guidePopupWindow.setFocusable(false);
                guidePopupWindow.setOutsideTouchable(false);
                guidePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            // Drops below the filter button found inside the given anchor, not below the anchor
            // itself.
            guidePopupWindow.showAsDropDown(filterView, 0, 0);
            // The flag is cleared as soon as the bubble shows, so it appears at most once, even if
            // it is dismissed early.
            SharedPrefsHelper.putBoolean("sp_status", "sp_key_first_in_dzd_page", false);
            // Closes the bubble after 10 * 1000 = 10000 ms if it is still showing.
            UiThreadHelper.postDelayed(() -> {
                if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
                    guidePopupWindow.dismiss();
                }
            }, 10 * 1000L);
        }
    }

    private View createGuidePopView(Context context, View anchor, String content) {
        View popView = LayoutInflater.from(context).inflate(R.layout.prediction_guide_popview, null);
        TextView textView = (TextView) popView.findViewById(R.id.prediction_guide_text);
        if (textView != null) {
            textView.setText(content);
        }
        // Screen positions of the popup view and the anchor feed the arrow offset below.
        int[] popViewLocation = NetworkUtils2.getLocationOnScreen(popView);
        int[] anchorLocation = NetworkUtils2.getLocationOnScreen(anchor);

        int popViewX = popViewLocation[0];
        int anchorViewX = anchorLocation[0];

        BubbleLayout bubbleLayout = (BubbleLayout) popView.findViewById(R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // The arrow offset is the popup's X minus half the anchor's X, using integer division.
        // Example: popup at 600 and anchor at 401 gives 600 - 200 = 400.
        bubbleLayout.setArrowPosition(popViewX - (anchorViewX / 2));
        bubbleLayout.setArrowWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        bubbleLayout.setArrowHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        bubbleLayout.requestLayout();
        return popView;
    }

    /**
     * 展示筛选弹框
     */
    private void showFilterPopup(View anchorView, View popView) {
        // Builds a new full-width popup on each call and replaces the previous reference; the
        // button handlers dismiss whichever popup this field currently holds.
        filterPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Focusable and outside-touchable, with a background set, so a tap outside the content
        // closes the popup.
        filterPopupWindow.setFocusable(true);
        filterPopupWindow.setOutsideTouchable(true);

        filterPopupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * 初始化筛选弹框
     */
    private void initFilterPopView(View popView) {

        // Themes the popup and wires its buttons. All except the one calling
        // sendFilterRequest("4", ...) first check the "duizhangdan_unsupport_qs_list" flag through
        // AccountManager and show a toast instead when it is set.
        popView.findViewById(R.id.pop_content_layout).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color
                .white_FFFFFF));

        LinearLayout popBelowView = (LinearLayout) popView.findViewById(R.id.pop_below_view);
        popBelowView.setBackgroundResource(R.drawable.ggqq_yindao_bg);
        // The area below the content acts as a scrim: tapping it closes the popup.
        popBelowView.setOnClickListener(v -> {
            if (filterPopupWindow != null) {
                filterPopupWindow.dismiss();
            }
        });

        TextView tvPopYZZZ = (TextView) popView.findViewById(R.id.dzd_pop_txtleft);
        TextView tvPopXGSG = (TextView) popView.findViewById(R.id.dzd_pop_txtright);
        TextView tvPopYZZZButton = (TextView) popView.findViewById(R.id.dzd_pop_yzzz);
        TextView tvPopXGSGButton = (TextView) popView.findViewById(R.id.dzd_pop_xgsg);
        TextView tvPopPAIXIButton = (TextView) popView.findViewById(R.id.dzd_pop_fhsg);
        RelativeLayout tPopLayout = (RelativeLayout) popView.findViewById(R.id.dzd_pop_t);
        TextView t_pop = (TextView) tPopLayout.findViewById(R.id.tv_dzd_pop_t);
        ImageView reddot = (ImageView) tPopLayout.findViewById(R.id.reddot);

        // The red dot shows while the stored counter is below the limit checked in
        // isNewCountBelowLimit.
        if (isNewCountBelowLimit()) {
            reddot.setVisibility(VISIBLE);
        } else {
            reddot.setVisibility(GONE);
        }

        final int bg = ThemeUtils.getResId(getContext(), R.drawable.weituo_duizhangdan_pop_button_bg);
        tvPopYZZZButton.setBackgroundResource(bg);
        tvPopXGSGButton.setBackgroundResource(bg);
        tvPopPAIXIButton.setBackgroundResource(bg);

        tPopLayout.setBackgroundResource(bg);

        tvPopYZZZ.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        tvPopXGSG.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        final ColorStateList fontColor = ThemeUtils.getColorStateList(getContext(), R.color.duizhangdan_pop_text_color);
        tvPopYZZZButton.setTextColor(fontColor);
        tvPopXGSGButton.setTextColor(fontColor);
        tvPopPAIXIButton.setTextColor(fontColor);
        t_pop.setTextColor(fontColor);

        // This button has no account check and always sends a type "4" request.
        tvPopYZZZButton.setOnClickListener(v -> {
            sendFilterRequest("4", "filter.yzzz");
        });

        tvPopXGSGButton.setOnClickListener(v -> {
            if (AccountManager.a().a("duizhangdan_unsupport_qs_list")) {
                ToastUtil2.makeText(getContext(),
                        getResources().getString(R.string.dzd_unsupport_tip),
                        2000,
                        0,
                        17, 0).show();
            } else {
                sendFilterRequest("3", "filter.xingu");
            }
        });

        tvPopPAIXIButton.setOnClickListener(v -> {
            if (AccountManager.a().a("duizhangdan_unsupport_qs_list")) {
                ToastUtil2.makeText(getContext(),
                        getResources().getString(R.string.dzd_unsupport_tip),
                        2000,
                        0,
                        17, 0).show();
            } else {
                sendFilterRequest("5", "filter.paixi");
            }
        });

        tPopLayout.setOnClickListener(v -> {
            if (AccountManager.a().a("duizhangdan_unsupport_qs_list")) {
                ToastUtil2.makeText(getContext(),
                        getResources().getString(R.string.dzd_unsupport_tip),
                        2000,
                        0,
                        17, 0).show();
            } else {
                if (filterPopupWindow != null) {
                    filterPopupWindow.dismiss();
                }

                // Unlike sendFilterRequest, this action carries no EQParam, so it gets no start
                // time.
                final int action = 2166;
                StatisticsUtil.a(1, "filter" + "" + ".tjiaoyi", true, null, null, new
                        StatParam(String.valueOf(action)));

                final ActionRequest request = new ActionRequest(1, action);
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    private boolean isNewCountBelowLimit() {
        // The counter defaults to 0, so the dot shows when the key is missing and for stored
        // values 0 and 1. Nothing in this class changes the counter.
        return SharedPrefsHelper.getInt(getContext(), "sp_status",
                "sp_key_weituo_chaxun_duizhangdan_new_count", 0) < 2;
    }

    private void sendFilterRequest(String type, String statPage) {
        if (this.filterPopupWindow != null) {
            this.filterPopupWindow.dismiss();
        }

        // Type "4" gives action 2168, and every other type keeps 2158. Example:
        // sendFilterRequest("3", "filter.xingu") sends 2158 with EQParam(0, "3").
        int action = 2158;

        if ("4".equals(type)) {
            action = 2168;
        }

        // The empty strings added to statPage do not change it.
        StatisticsUtil.a(1, statPage + "" + "", true, null, null, new StatParam(String
                .valueOf(action)));

        ActionRequest request = new ActionRequest(1, action);

        EQParam param = new EQParam(0, type);
        // 传入startTime
        param.putExtraKeyValue("starttime", startTime);
        request.setParam(param);

        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        // After the base class handles the update, the same-day data is read again and the loading
        // tip is hidden.
        super.notifyYKUpdateDataSucc();
        refreshTodayData();
        hideLoadingTip();
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // 处理待处理的Action
        if (pendingAction != 0) {
            // A pending action from parseRuntimeParam runs once and is cleared. The early return
            // then skips refreshes, listener registration and the poller for this pass; the next
            // onForeground takes the normal path.
            final ActionRequest request = new ActionRequest(1, pendingAction);
            MiddlewareProxy.executorAction(request);
            pendingAction = 0;
            return;
        }

        refreshTodayData();

        requestDataRefresh();

        // The tab change listener is attached again on every foreground because onBackground sets
        // it to null.
        headerTab.setTheme();
        // 添加headertab 监听
        headerTab.setOnTabChangeListener(this);
        // 注册本地持仓刷新
        positionDataManager.a(positionDataListener);

        yunyingNotice.onForeground();

        if (realTimeRequester == null) {
            // Created with the main-thread handler so index quotes reach updateIndexValue on the
            // UI thread.
            realTimeRequester = new HqDataPoller(handler);
        }

        // Starts with 2250, the same value HangqingRequester uses in its request and stop calls.
        realTimeRequester.start(2250);
        findViewById(R.id.tab_divide).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        // Only the visible tab gets the dialog listener and onForeground here; other tabs get them
        // when onTabChanged selects them.
        int currentItem = viewPager.getCurrentItem();
        final TabItemView tabItemView = (TabItemView) pages.get(currentItem);

        if (tabItemView != null) {
            tabItemView.setOnLocalDataFetchListener(localDataFetchListener);
            tabItemView.onForeground();
        }
    }

    private void refreshTodayData() {
        // Starts a cache fetch with this page as listener only when the visible tab reports that
        // it needs data.
        int currentItem = viewPager.getCurrentItem();
        final TabItemView tabItemView = (TabItemView) pages.get(currentItem);

        if (tabItemView != null && tabItemView.isNeedRequestData()) {
            DuiZhangDanCache.getInstance().a(this);
        }

        // For an account that AccountFilter.c accepts, the page registers for snapshot updates and
        // shows the record's start date. Example: startDate "20240105" is shown as "2024/01/05".
        if (AccountFilter.c(currentAccount)) {
            CapitalSyncManager.a(currentAccount, this);
            YkDataRecord dataRecord = AccountFilter.getRecord(currentAccount);
            if (dataRecord != null) {
                // This local variable shadows the startTime field, so the field is not changed
                // here.
                String startTime = DateUtils.convertFormat(dataRecord.startDate, "yyyyMMdd", "yyyy/MM/dd");
                showDataDate(startTime);
            }
        }
    }

    @Override
    public void onReceivedSupportMonthsArea(Map<String, String> data) {
        // A missing key stores null in the field and the cache and passes null on to
        // loadMonthData.
        this.startTime = data.get("starttime");

        DuiZhangDanCache.getInstance().setStartTime(this.startTime);

        loadMonthData(this.startTime);
    }

    /**
     * These only call through; WaitingDialogListener and the month fetch callback both end here.
     */
    @Override
    public void showWaitingDialog() {
        super.showWaitingDialog();
    }

    @Override
    public void dismissWaitingDialog() {
        super.dismissWaitingDialog();
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        super.parseRuntimeParam(data);

        if (data == null) {
            return;
        }

        // Only value type 5 with an Integer value is stored, as the action to run on the next
        // onForeground; other types are ignored.
        switch (data.getValueType()) {
            case 5:
                if (data.getValue() instanceof Integer) {
                    pendingAction = (Integer) data.getValue();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // 取消行情请求
        if (hangqingRequester != null) {
            // The requester is unregistered and dropped, so any late reply is not delivered and
            // the next requestHangqing builds a new one.
            RequestRegistry.unregister(hangqingRequester);
            hangqingRequester = null;
        }

        if (realTimeRequester != null) {
            realTimeRequester.stop();
            realTimeRequester = null;
        }

        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
        }

        // Removes queued index messages so values arriving after backgrounding do not reach the
        // tabs.
        handler.removeCallbacksAndMessages(null);
        headerTab.setOnTabChangeListener(null);
        // Backgrounds only the tab at currentPage; the other tabs get no onBackground call here.
        TabItemView tabItemView = (TabItemView) pages.get(currentPage);

        yunyingNotice.onBackground();
        tabItemView.onBackground();
    }

    @Override
    public void onRemove() {
        // Releases the holders, stops the poller, unregisters quote requests, clears the cached
        // dates, index values and other entries, removes every tab, and frees the statement
        // caches.
        super.onRemove();
        yunyingNotice.onRemove();

        // 注销资金刷新
        if (refreshManager != null) {
            // The stock list callback is removed before release so the holder no longer holds this
            // page.
            refreshManager.setCallback((DrykManager.StockListener) null);
            refreshManager.release(true);
            refreshManager.forgetData();
            refreshManager = null;
        }

        if (drcjManager != null) {
            drcjManager.release(true);
            drcjManager.forgetData();
            drcjManager = null;
        }

        if (realTimeRequester != null) {
            realTimeRequester.stop();
            realTimeRequester = null;
        }

        if (hangqingRequester != null) {
            hangqingRequester.unregister();
        }

        DuiZhangDanCache.getInstance().clearStartTime();
        DuiZhangDanCache.getInstance().clearDates();
        DuiZhangDanCache.getInstance().clearIndexValues();
        DuiZhangDanCache.getInstance().clearOthers();

        // Each tab receives onRemove, not just the visible one.
        for (int i = 0; i < pages.size(); i++) {
            ((TabItemView) pages.get(i)).onRemove();
        }

        // 注销 快照callback
        CapitalSyncManager.a((YkUpdateListener) this);
        // 释放 profitCalculator 缓存的交割单list
        ProfitCalculator.a((List) null);
        // 释放交割单相关缓存数据
        LocalBizManager.getInstance().remove("bills_inteval");
        // These keys join "bills_inteval" above as the statement data that LocalBizManager holds.
        LocalBizManager.getInstance().remove("bills_month_profit_list");
        LocalBizManager.getInstance().remove("bills_summary_list");
        LocalBizManager.getInstance().remove("bills_list");
    }

    /**
     * 初始化各Tab内容 Item
     */
    private void initTabItems() {
        // The current date is the end date shared by every tab. One tab view is inflated for each
        // header tab and given its title, end date, index and snapshot file name, then stored
        // under its index.
        String deadLine = ClockManager.getInstance().getCurrentDate(true, true);
        for (int i = 0; i < headerTab.getTabSize(); i++) {
            // Inflated as DuiZhangDanTabItemView without a parent and stored as TabItemView; the
            // adapter attaches it later.
            TabItemView item = (DuiZhangDanTabItemView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_duizhangdan_tab_item, null);

            item.dispatcherDateArea(tabTitles.get(i), deadLine, i);

            item.setHeaderTab(headerTab);
            item.setTabIndex(i);
            item.dispatcherSnapshotFileName();
            pages.put(i, (View) item);
        }
    }

    @Override
    public void onTabChanged(int index) {
        // Unlike swiping, which is turned off, header taps move the pager here.
        viewPager.setCurrentItem(index);

        String statPage = "";

        // Index 0 to 3 maps to 3month, 6month, year and total; any other index sends an empty
        // event name.
        switch (index) {
            case 0:
                statPage = "3month";
                break;
            case 1:
                statPage = "6month";
                break;
            case 2:
                statPage = "year";
                break;
            case 3:
                statPage = "total";
                break;
            default:
                break;
        }
        StatisticsUtil.b(1, statPage, null, true);

        // The newly selected tab gets the dialog listener and onForeground, which foregrounds tabs
        // on first view.
        TabItemView item = (TabItemView) pages.get(index);
        item.setOnLocalDataFetchListener(localDataFetchListener);
        item.onForeground();
    }

    /**
     * 查询每月数据
     *
     * @param startTime 开始日期
     */
    private void loadMonthData(String startTime) {
        // The cached month list for start..end goes to the visible tab at once with update=true,
        // and the fetch then runs. An empty result shows the no-data view. A non-empty result is
        // merged into the cached items and sent to every tab with update=false; in local mode,
        // snapshot data can then overwrite it.
        String endTime = ClockManager.getInstance().getCurrentDate(true, true);
        final List<MonthProfitItem> monthProfits = DuiZhangDanCache.getInstance().a(startTime, endTime);

        TabItemView currentTabItemView = (TabItemView) pages.get(currentPage);

        currentTabItemView.setCurrentTabIndex(currentPage);
        currentTabItemView.dispatcherAllMonthProfit(monthProfits, currentPage, true);

        monthProfitFetcher.a(startTime, endTime, new MonthProfitFetcher.Callback() {
            @Override
            public void a(List<MonthProfitItem> entries) {
                // 月度数据为空时显示无数据页
                if (entries.isEmpty()) {
                    noDataView.setVisibility(VISIBLE);
                    viewPager.setVisibility(GONE);
                    titleRightView.setVisibility(INVISIBLE);
                } else {
                    viewPager.setVisibility(VISIBLE);
                    noDataView.setVisibility(GONE);
                    titleRightView.setVisibility(VISIBLE);
                    // 显示筛选引导气泡
                    showGuidePopup(getContext(), titleRightView);

                    // Every cached item takes data from each fetched entry equal to it through
                    // o.a(t). Fetched entries with no equal cached item are left out, because only
                    // monthProfits is dispatched.
                    for (MonthProfitItem o : monthProfits) {
                        for (MonthProfitItem t : entries) {
                            if (o.equals(t)) {
                                o.a(t);
                            }
                        }
                    }

                    // 数据更新
                    dispatchMonthProfit(monthProfits, false);
                    // 如果是本地模式，需要拿快照数据
                    if (LocalModeChecker.isLocalMode()) {
                        DuiZhangDanCache.getInstance().a(monthProfits, (status, data) -> {
                            // 用快照数据覆盖本次网络请求的数据
                            if (data != null && (data.length == monthProfits.size() + 1)) {
                                DuiZhangDanCache.getInstance().a(data, monthProfits);
                                // Dispatched again with update=true after the snapshot values
                                // replace the fetched ones.
                                dispatchMonthProfit(monthProfits, true);
                            }
                        });
                    }
                }
            }

            // The fetch's a() and b() show and hide this page's waiting dialog.
            @Override
            public void a() {
                YKDuiZhangDan.this.showWaitingDialog();
            }

            @Override
            public void b() {
                YKDuiZhangDan.this.dismissWaitingDialog();
            }
        });
    }

    /**
     * 通知每个item更新月盈
     *
     * @param monthProfits 月盈列表
     */
    private void dispatchMonthProfit(List<MonthProfitItem> monthProfits, boolean update) {
        // Moves to the UI thread and gives each tab the same list along with its own index.
        UiThreadHelper.runOnUiThread(() -> {
            for (int i = 0; i < pages.size(); i++) {
                ((TabItemView) pages.get(i)).dispatcherAllMonthProfit(monthProfits, i, update);
            }
        });
    }

    @Override
    public void notifyDRCJDataArrive(DataStruct data) {
        // The item is stamped with the current time. A reply that is not a StuffTableStruct is
        // parsed as null.
        WTDRCJDataItem item = new WTDRCJDataItem();
        if (data instanceof StuffTableStruct) {
            item.a(((StuffTableStruct) data));
        } else {
            item.a((StuffTableStruct) null);
        }
        item.a(AccountData.getCurrentTime());

        // The new item is handed to the account only when both the account and its getStockListHolder() are
        // present. Parsing into the cache happens regardless.
        if (currentAccount != null && currentAccount.getStockListHolder() != null) {
            currentAccount.getStockListHolder().saveItem(item);
        }

        ArrayList<DRCJModel> list = new ArrayList<>();

        // Deal rows are parsed into `list`, turned into TodayData, and dispatched with force=true
        // so they merge with the data already held.
        DuiZhangDanCache.getInstance().a(data, list);

        if (!list.isEmpty()) {
            List<TodayData> todayDatas = DuiZhangDanCache.getInstance().a(list);
            if (!todayDatas.isEmpty()) {
                dispatchTodayData(todayDatas, true);
            }
        }
    }

    private void loadLocalTodayData() {
        // Stays true when cached data exists, even if parsing yields no rows; then no account
        // request is made.
        boolean cacheLoadSucc = true;

        if (currentAccount != null) {
            DataStruct data = DuiZhangDanCache.getInstance().a(currentAccount);
            if (data != null) {
                ArrayList<DRCJModel> list = new ArrayList<>();
                DuiZhangDanCache.getInstance().a(data, list);

                if (!list.isEmpty()) {
                    List<TodayData> todayDatas = DuiZhangDanCache.getInstance().a(list);

                    if (!todayDatas.isEmpty()) {
                        dispatchTodayData(todayDatas, true);
                    }
                }
            } else {
                cacheLoadSucc = false;
            }

            // With no cached data, account data is requested only when currentAccount.V() is true
            // and refreshManager has not been released.
            if (!cacheLoadSucc && currentAccount.V()) {
                if (refreshManager != null) {
                    refreshManager.requestAccountData(currentAccount);
                }
            }
        }
    }

    private void dispatchTodayData(List<TodayData> todayData, final boolean force) {
        // 如果是成交数据到达.需要合并
        if (force) {
            // Forced data (deal data arriving) is merged first through the cache's b(); position
            // data from PositionDataListener skips this step.
            todayData = DuiZhangDanCache.getInstance().b(todayData);
        }

        if (!todayData.isEmpty()) {
            // The final copy allows the reassigned list to be captured by the posted lambda.
            final List<TodayData> finalData = todayData;

            // 通知每个tab更新
            post(() -> {
                // The same list and force flag go to every tab on the UI thread.
                for (int i = 0; i < pages.size(); i++) {
                    ((TabItemView) pages.get(i)).dispatcherTodayDataArrive(finalData, force);
                }

            });
        }
    }


    /**
     * 请求某只股票的行情数据
     */
    class HangqingRequester implements DataReceiver {

        /**
         * request() sends only when this code is non-empty, using an id from RequestRegistry.
         * receive() unregisters first, so each request yields one reply, then stops the 2250
         * real-time data and passes table replies to drcjManager.
         */
        public String stockCode = "";

        @Override
        public void receive(DataStruct data) {
            unregister();
            MiddlewareProxy.requestStopRealTimeData(2250);
            Logger.info("DuiZhangDanTabItemView", "receive:");
            if (data instanceof StuffTableStruct) {
                if (drcjManager != null) {
                    // After onRemove has nulled drcjManager, the reply is only logged.
                    drcjManager.a(data);
                } else {
                    Logger.info("DuiZhangDanTabItemView", "receive:manager is null");
                }
            }
        }

        @Override
        public void request() {
            Logger.info("DuiZhangDanTabItemView", "request:");
            if (!TextUtils.isEmpty(stockCode)) {
                int requestId = RequestRegistry.getInstanceId(this);
                RequestBuilder2.builder()
                        .sendRequest(2250, 1307, requestId, stockCode)
                        .send();
            }
        }

        private void unregister() {
            RequestRegistry.unregister(this);
        }
    }

    /**
     * Turns each non-null local position into a same-day record and dispatches the list with
     * force=false, so it skips the merge step.
     */
    public class PositionDataListener implements PositionDataManager.Listener {

        PositionDataListener() {
        }

        @Override
        public void a(PositionItem[] data) {
            // A null or empty array sends nothing.
            if (data == null || data.length <= 0) {
                return;
            }

            // 将本地持仓转换为当日数据
            List<TodayData> list = new ArrayList<>();
            for (PositionItem item : data) {
                if (item != null) {
                    TodayData resource = new TodayData();
                    // Price is set only when the text is numeric; otherwise it keeps its default.
                    // Profit, balance and ratio are NaN, quantity is 0, order number is "0" and
                    // business code is 4.
                    resource.setSecurityCode(item.a());
                    // Every converted position is stamped with today's date in yyyyMMdd, so the
                    // later date sort compares equal dates unless getDate() reads another field.
                    resource.setTradeDate(DateUtils.format(System.currentTimeMillis(), "yyyyMMdd"));
                    resource.setSecurityName(item.c());
                    resource.setBusinessCode(4);
                    if (StringUtils2.isNumber(item.b())) {
                        resource.setDealPrice(Double.parseDouble(item.b()));
                    }
                    resource.setRealisedProfit(Double.NaN);
                    resource.setDealQuantity(0);
                    resource.setFundBalance(Double.NaN);
                    resource.setRatio(Double.NaN);
                    resource.orderNo = "0";
                    list.add(resource);
                }
            }

            if (!list.isEmpty()) {
                sortByDate(list);
                dispatchTodayData(list, false);
            }
        }

        private void sortByDate(List<TodayData> list) {
            // Lists with fewer than two items are left in their order.
            if (list.size() > 1) {
                // The lambda names its parameters in reverse (o2, o1), so comparing o1 to o2 sorts
                // in descending order of getDate(). Example: "20240105" comes before "20240101". When
                // o1.getDate() is empty, the pair is treated as equal.
                Collections.sort(list, (o2, o1) -> {
                    if (!TextUtils.isEmpty(o1.getDate())) {
                        return o1.getDate().compareTo(o2.getDate());
                    }
                    return 0;
                });
            }
        }
    }
}

/*
 * Auto-scrolling pager that mixes CurrentMonthYingKuiView pages with topic pages built from ad
 * data. Ad JSON arrives through onAdsListReceive, and updateView filters the topics. When
 * hasTopicsChanged reports a difference, buildTopicViews fills pageViews and setupPages sets the
 * indicator count, starting item and auto-scroll. The adapter reports a large multiple of the page
 * count and maps positions back by modulo, so the pages appear to loop. Host lifecycle calls
 * (onForeground, handleLoginOrSwitch, onBackground, onRemove) drive refreshes, and mIsReBuildView
 * decides whether pages are cleared and the pager repositioned. Page selections, clicks and
 * auto-play starts feed ad and statistics reports.
 */
package com.evtanix.android.weituo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.android.weituo.firstpage.CurrentMonthYingKuiView;
import com.evtanix.android.weituo.firstpage.WeituoTopicDiscussView;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AdCloseFilter;
import unnamed.AdStatReporter;
import unnamed.AdsDataCenter;
import unnamed.BackgroundExecutor;
import unnamed.CapitalSyncUtil;
import unnamed.EventCenter;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.TopicData;

public class WeituoYunYingViewPager extends AutoScrollViewPager implements HxAdManager.OnAdsListReceiverListener {
    private static final String TAG = "WeituoYunYingViewPager";
    /**
     * Delay passed to startAutoScroll between automatic page turns.
     */
    private static final int AUTO_SCROLL_INTERVAL_MS = 3000;
    /**
     * A page selection within this many milliseconds of the last ACTION_UP counts as user-driven
     * in reportPageShow.
     */
    private static final long CLICK_VALID_DURATION_MS = 6000L;
    /**
     * Multiplier for the adapter count when there are two or more pages; for example, 3 pages give
     * 3 × 400 = 1200 positions, so swiping seems endless.
     */
    private static final int SINGLE_PAGE_DUPLICATE = 400;

    private static final String SP_GROUP_TRADE_AD = "sp_group_trade_ad";
    private static final String SP_KEY_FLAG = "flag";
    private static final String SP_KEY_GROUP_ID = "groupid";
    private static final String AD_TYPE = "tradead";

    /**
     * Every topic view created since the last rebuild, including copies made for looping. It is
     * used for population updates and click listeners.
     */
    private List<WeituoTopicDiscussView> topicViews = new ArrayList<>();
    /**
     * Two identical views, so a single topic with this view can be shown as four distinct pages.
     */
    private List<CurrentMonthYingKuiView> yingKuiViews = new ArrayList<>();
    /**
     * Pages in display order. The adapter maps positions onto it by modulo, and addPageView keeps
     * it free of duplicates.
     */
    private List<View> pageViews;
    private List<TopicData> topicList;
    private PageIndex pageIndex = null;
    private WeituoYunYingPagerAdapter entrustAdapter;
    /**
     * Cycle length for the indicator and for currentPageIndex. It stays 2 until setupPages sees
     * more than one page, and it can be smaller than pageViews.size() when pages were duplicated.
     */
    private int pageCount = 2;
    /**
     * Stays -1 until the first page selection; reportYingKuiShowIfNeeded relies on that to report
     * only before any selection.
     */
    private int currentPageIndex = -1;
    private long lastTouchTime = 0;
    private List<TopicData> filteredTopicList;
    /**
     * Consulted by reportTradeAd to drop buffered reports by id.
     */
    private AdCloseFilter buryFilter;
    private List<TopicData> lastTopicList;
    private String groupTradeFlag;
    /**
     * When true, refreshPages clears the pages and setupPages jumps to a fresh starting item. It
     * is set at init, on login and on topic changes, and cleared by setupPages.
     */
    public boolean mIsReBuildView;
    /**
     * Set when auto-play starts on a topic page, so the next automatic arrival at a
     * CurrentMonthYingKuiView page reports its show once.
     */
    private boolean pendingYingKuiShow = false;
    /**
     * Visibility of the first CurrentMonthYingKuiView at the previous refresh; a change forces the
     * page list to be rebuilt.
     */
    private boolean lastHasYingKui = false;
    private View.OnClickListener allViewClickListener;

    private EventCenter.EventCenterListener loginListener = new EventCenter.EventCenterListener() {
        @Override
        public void handleLoginSuccssEvent(String userId, String title) {
            mIsReBuildView = true;
        }
        @Override
        public void handleLoginFailEvent() {
        }
    };

    public WeituoYunYingViewPager(Context context) {
        super(context);
        initView();
    }

    public WeituoYunYingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Logger2.debug(TAG, "init: ");
        createYingKuiViews();
        mIsReBuildView = true;
        buryFilter = new AdCloseFilter();
        pageIndex = new PageIndex(this.getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(getResources().getColor(R.color.first_page_page_index_selected_color));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        // Maps the raw adapter position to a slot in the cycle, then redraws the indicator and
        // reports the page; for example, position 301 with pageCount 2 gives slot 1.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                currentPageIndex = arg0 % pageCount;
                pageIndex.setCurrentIndex(currentPageIndex);
                pageIndex.invalidate();
                reportPageShow();
            }
        });
        // Both registrations are undone in onRemove.
        EventCenter.getInstance().addListener(loginListener);
        AdsDataCenter.getInstance().registerListener(this);
    }

    /**
     * Slot 0 is never reported here. A selection within CLICK_VALID_DURATION_MS of a finger lift
     * is a user swipe and is reported as state 4 without buffering. Otherwise it is treated as
     * automatic and sends either state 5 through the filter or the one pending
     * CurrentMonthYingKuiView show.
     */
    private void reportPageShow() {
        if (pageViews != null && pageViews.size() > currentPageIndex) {
            if(currentPageIndex > 0) {
                View view = pageViews.get(currentPageIndex);
                if (System.currentTimeMillis() - lastTouchTime < CLICK_VALID_DURATION_MS) {
                    // Cleared so only the first selection after a touch is attributed to the user.
                    lastTouchTime = 0;
                    if(view instanceof WeituoTopicDiscussView) {
                        reportTradeAd(4, -1, false, ((WeituoTopicDiscussView)view).getBuryId());
                    }
                } else {
                    if (view instanceof WeituoTopicDiscussView) {
                        reportTradeAd(5, -1, true, ((WeituoTopicDiscussView)view).getBuryId());
                    } else if(pendingYingKuiShow && view instanceof CurrentMonthYingKuiView){
                        StatisticsUtil.report("yingkuifenxi.show");
                        pendingYingKuiShow = false;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A disabled pager swallows the event without dispatching it.
        if(isEnabled()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                lastTouchTime = System.currentTimeMillis();
            }
            // These two exception kinds from the framework are logged, and the event is returned
            // as unhandled instead of propagating.
            try {
                return super.dispatchTouchEvent(ev);
            } catch(IllegalArgumentException ex) {
                Logger2.logException(ex);
            } catch(IndexOutOfBoundsException ex) {
                Logger2.logException(ex);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            return super.onInterceptTouchEvent(ev);
        } catch(IllegalArgumentException ex) {
            Logger2.logException(ex);
        } catch(IndexOutOfBoundsException ex) {
            Logger2.logException(ex);
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The indicator is drawn only when there is more than one page.
        if (pageViews != null && pageViews.size() > 1) {
            drawPageIndex(canvas);
        }
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(this.getContext());
        }
        // The content is scrolled by getScrollX(), so translating by it keeps the indicator fixed
        // in the visible area, 8dp above the bottom edge. The reverse translate restores the
        // canvas for later drawing.
        int scrollX = getScrollX();
        int pointY = getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_8);
        canvas.translate(scrollX, pointY);
        pageIndex.draw(canvas);
        canvas.translate(-scrollX, -pointY);
    }

    /**
     * Also creates the empty page list. Both views are inflated without being attached, since a
     * view can sit in only one parent.
     */
    private void createYingKuiViews() {
        pageViews = new ArrayList();
        CurrentMonthYingKuiView yingKuiView = (CurrentMonthYingKuiView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_current_month_yingkui, this, false);
        CurrentMonthYingKuiView view1 = (CurrentMonthYingKuiView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_current_month_yingkui, this, false);
        yingKuiViews.add(yingKuiView);
        yingKuiViews.add(view1);
    }

    /**
     * 设置adapter
     */
    public void setEntrustAdapter() {
        entrustAdapter = new WeituoYunYingPagerAdapter();
        super.setAdapter(entrustAdapter);
    }

    class WeituoYunYingPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fewer than two pages are shown as-is without looping; for example, 4 pages give 1600
            // positions.
            return pageViews.size() < 2 ? pageViews.size() : pageViews.size() * SINGLE_PAGE_DUPLICATE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Views are left in the container here; getPageView detaches a view from its old parent
         * before it is added again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getPageView(position);
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        private View getPageView(int position) {
            View view = null;
            if (pageViews != null && !pageViews.isEmpty()) {
                view = pageViews.get(toPageIndex(position));
                if (view == null) {
                    view = null;
                } else {
                    // A page may still be attached from an earlier position because destroyItem
                    // leaves it in place. It must be detached first, or addView throws for a view
                    // that already has a parent.
                    ViewParent vp = view.getParent();
                    if (vp != null) {
                        final ViewGroup parent = (ViewGroup) vp;
                        parent.removeView(view);
                    }
                }
            }
            return view;
        }

        private int toPageIndex(int position) {
            int cnt = pageViews.size();
            // For example, position 1201 with 4 pages gives index 1.
            int index = cnt > 0 ? position % cnt : 0;
            return index;
        }

        /**
         * 数据集发生变化时调用
         */
        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be re-instantiated on notifyDataSetChanged, since the list can
            // be cleared and refilled in a new order.
            return POSITION_NONE;
        }
    }

    /**
     * Only the first view's visibility is checked, and the loops elsewhere update both instances
     * alike.
     */
    private boolean hasVisibleYingKui() {
        boolean z = false;
        if (yingKuiViews != null && !yingKuiViews.isEmpty()) {
            View firstView = yingKuiViews.get(0);
            if (firstView != null) {
                z = firstView.getVisibility() == View.VISIBLE;
            }
        }
        return z;
    }

    /**
     * 转到前台
     */
    public void onForeground() {
        Logger2.debug(TAG, "onForeground: ");
        buryFilter.reset();
        // The CurrentMonthYingKuiView views are updated first because refreshPages and updateView
        // then read the first one's visibility to lay out the pages.
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setCurrentViewVisibility();
            yingKuiView.setDRYKValue("--");
            yingKuiView.getDYYCKData();
            yingKuiView.onForeground();
        }
        refreshPages();
        updateView();
        requestYingKuiData();
        for (WeituoTopicDiscussView topicView : topicViews) {
            topicView.onForeground();
        }
        // Runs after the pages are rebuilt, so the visibility it checks reflects this refresh.
        reportYingKuiShowIfNeeded();
    }

    private void requestYingKuiData() {
        if (yingKuiViews != null && !yingKuiViews.isEmpty()) {
            // Only the first view registers and requests data.
            CurrentMonthYingKuiView yingKuiView = yingKuiViews.get(0);
            yingKuiView.registerYKListener();
            yingKuiView.requestDYYKData();
        }
    }

    private void clearPageViews() {
        if (pageViews != null) {
            pageViews.clear();
        }
    }

    private void reportYingKuiShowIfNeeded() {
        if (currentPageIndex == -1 && hasVisibleYingKui()) {
            StatisticsUtil.report("yingkuifenxi.show");
        }
    }

    private void refreshPages() {
        // With the rebuild flag set, all pages are dropped first. updateVisibility then adds the
        // first CurrentMonthYingKuiView if visible, and updateView later adds the topics.
        if (mIsReBuildView) {
            clearPageViews();
            if (entrustAdapter != null) {
                entrustAdapter.notifyDataSetChanged();
            }
        }
        boolean hasYingKui = hasVisibleYingKui();
        updateVisibility(hasYingKui, lastHasYingKui);
    }

    private void updateVisibility(boolean hasYingKui, boolean lastHasYingKui) {
        // A visibility flip since the last refresh also empties the list, so page order is rebuilt
        // from scratch.
        if (hasYingKui != lastHasYingKui) {
            clearPageViews();
            if (entrustAdapter != null) {
                entrustAdapter.notifyDataSetChanged();
            }
        }
        // addPageView returns false when the view is already listed, so the adapter is notified
        // only on a real addition.
        if (hasYingKui && !yingKuiViews.isEmpty() && addPageView(yingKuiViews.get(0)) && entrustAdapter != null) {
            entrustAdapter.notifyDataSetChanged();
        }
        if (pageViews != null && pageViews.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        this.lastHasYingKui = hasYingKui;
    }

    /**
     * 处理登录或切换账号
     */
    public void handleLoginOrSwitch() {
        Logger2.debug(TAG, "handleLoginOrSwitch: ");
        // Makes the next refreshPages clear the pages and the next setupPages reposition the
        // pager.
        mIsReBuildView = true;
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setCurrentViewVisibility();
            yingKuiView.getDYYCKData();
            yingKuiView.handleYKFXTextShow();
        }
        refreshPages();
        updateView();
        requestYingKuiData();

    }

    /**
     * 转到后台
     */
    public void onBackground() {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.onBackground();
        }
        // Scrolling resumes only when updateView starts auto-play, for example from onForeground
        // with topics present.
        stopAutoScroll();
    }

    /**
     * View 销毁时调用
     */
    public void onRemove() {
        AdsDataCenter.getInstance().unregisterListener(this);
        EventCenter.getInstance().removeListener(loginListener);
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.onRemove();
        }
    }

    /**
     * 所有View 点击监听
     */
    public void setAllViewOnClickListener(OnClickListener listener) {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setOnClickListener(listener);
        }
        allViewClickListener = listener;
    }

    /**
     * 处理子View 点击事件
     */
    public boolean handleClickEvent(View arg0) {
        if (arg0 instanceof CurrentMonthYingKuiView) {
            ((CurrentMonthYingKuiView) arg0).handleMonthYingKuiClickEvent();
            return true;
        } else if (arg0 instanceof WeituoTopicDiscussView) {
            // Click reports go out unbuffered as state 2 with index 1.
            reportTradeAd(2, 1, false, ((WeituoTopicDiscussView)arg0).getBuryId());
            ((WeituoTopicDiscussView) arg0).handleTopicDiscussClickEvent();
            return true;
        }
        return false;
    }

    /**
     * 设置当日盈亏设置为 --
     */
    public void setProfitAndLossDefault() {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setDRYKValue("--");
        }
    }

    /**
     * 当日盈亏点击眼睛图标
     */
    public void handleProfitAndLossClickEvent(int isOpenEyes) {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.handleEyeLayoutClickEvent(isOpenEyes);
        }
    }

    /**
     * 设置当日盈亏需要登录的账户
     */
    public void setProfitAndLossAccount(AccountInfo cbsAccount) {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setCurrentHSAccount(cbsAccount);
        }
    }

    public void setProficAndLossCurrentRate(double drsylv) {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setDrsylv(drsylv);
        }
    }

    public void undateProficAndLossViews() {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.updateDyCKYKView();
        }
    }

    public List<CurrentMonthYingKuiView> getProficAndLossViews() {
        return yingKuiViews;
    }


    /**
     * 接收运营位话题推荐的回调
     */
    @Override
    public void onAdsListReceive(final String json) {
        Logger2.debug(TAG, "onAdsListReceive: ");
        // An empty payload clears the stored topic ads and leaves the current pages untouched.
        if (TextUtils.isEmpty(json)) {
            AdsDataCenter.getInstance().clearAds("setTopic");
        } else {
            // Parsing and the page update are posted to run on the UI thread, where views may be
            // changed. An empty parse result keeps the existing pages.
            post(new Runnable() {
                @Override
                public void run() {
                    topicList = AdsJsonParser.parseYYWItem(json, "setTopic");
                    if (topicList == null || topicList.size() == 0) {
                        return;
                    }
                    updateView();
                }
            });
        }
    }

    /**
     * 判断话题或页面是否发生变化
     */
    private boolean hasTopicsChanged(List<TopicData> topics) {
        // Reports a change when there are no pages, no CurrentMonthYingKuiView instances, or only
        // that view among fewer than two pages. It also reports one for a different topic list or
        // a changed stored flag, and the first call always does because groupTradeFlag starts
        // null. It records the topics and flag it saw, so repeating a call with the same input
        // returns false unless a page condition holds.
        boolean topicChanged = (pageViews.size() == 0);
        if (yingKuiViews.isEmpty()) {
          topicChanged = true;
        } else if (pageViews.size() < 2 && pageViews.contains(yingKuiViews.get(0))) {
            topicChanged = true;
        }
        if (lastTopicList == null || lastTopicList.size() != topics.size() || !lastTopicList.equals(topics)) {
            topicChanged = true;
        }
        lastTopicList = topics;
        String flag = SharedPrefsHelper.getString(SP_GROUP_TRADE_AD, SP_KEY_FLAG);
        if (groupTradeFlag == null || !groupTradeFlag.equals(flag)) {
            topicChanged = true;
        }
        groupTradeFlag = flag;
        return topicChanged;
    }

    private void updateView() {
        Logger2.debug(TAG, "updateView");
        // When WTModuleSwitchUtils.isPureEntrustmen() is true, the CurrentMonthYingKuiView
        // instances are dropped for the pager's lifetime and the pages emptied, so only topic
        // pages can appear.
        boolean inPureMode = WTModuleSwitchUtils.isPureEntrustmen();
        if (inPureMode) {
            yingKuiViews.clear();
            }
        if (inPureMode) {
            clearPageViews();
            }
        if (topicList != null && topicList.size() > 0) {
            // Topics failing isTopicValid are removed from a copy, and both the original list and
            // the copy go to filterAds.
            List<TopicData> available = new ArrayList<TopicData>();
            available.addAll(topicList);
            filterTopics(available);
            filteredTopicList =  AdsDataCenter.getInstance().filterAds(topicList, available, "setTopic");
            if (filteredTopicList != null && !filteredTopicList.isEmpty()) {
                boolean topicChanged = hasTopicsChanged(filteredTopicList);
                // Unchanged topics keep the current pages. Only the population figures refresh and
                // auto-play restarts, skipping the listener and visibility updates below.
                if (!topicChanged) {
                    if (!topicViews.isEmpty()) {
                        getPopulationFromWeb();
                    }
                    startAutoPlay(false);
                    return;
                }
                // A change forces a rebuild, so setupPages will jump to a fresh starting item.
                mIsReBuildView = true;
                buildTopicViews(filteredTopicList);
            }
        }
        applyClickListeners();
        if (pageViews.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
    private void filterTopics(List<TopicData> topics) {
        for (Iterator<TopicData> iterator = topics.iterator(); iterator.hasNext(); ) {
            TopicData topic = iterator.next();
            if (!isTopicValid(topic)) {
                iterator.remove();
            }
        }
    }
    private void applyClickListeners() {
        for (WeituoTopicDiscussView topicDiscuss : topicViews) {
            topicDiscuss.setOnClickListener(allViewClickListener);
        }
    }

    private void buildTopicViews(List<TopicData> topics) {
        if (topics != null && !topics.isEmpty()) {
            if (topicViews != null) {
                topicViews.clear();
            }
            clearPageViews();
            // For one topic with two CurrentMonthYingKuiView instances and the first visible, four
            // pages alternate them with two copies of the topic, [yk0, T, yk1, T'], giving the
            // loop distinct views. Otherwise only the topic is shown. once is true for both
            // single-topic layouts.
            boolean once = topics.size() <= 1;
            if (once) {
                TopicData topicDatas = topics.get(0);
                WeituoTopicDiscussView topicDiscuss = createTopicView(topicDatas);
                if(hasVisibleYingKui() && yingKuiViews.size() > 1) {
                    addPageView(yingKuiViews.get(0));
                    addPageView(topicDiscuss);
                    addPageView(yingKuiViews.get(1));
                    WeituoTopicDiscussView view = createTopicView(topicDatas);
                    addPageView(view);
                } else {
                    addPageView(topicDiscuss);
                }
            } else {
                // For several topics, the CurrentMonthYingKuiView page comes first if visible,
                // then one page per topic.
                if (hasVisibleYingKui()) {
                    addPageView(yingKuiViews.get(0));
                }
                for (TopicData topicDatas : topics) {
                    WeituoTopicDiscussView topicDiscuss = createTopicView(topicDatas);
                    addPageView(topicDiscuss);
                }
                once = addTopicViews(topics);
            }
            if (!topicViews.isEmpty()) {
                getPopulationFromWeb();
            }
            if (entrustAdapter != null) {
                entrustAdapter.notifyDataSetChanged();
            }
            setupPages(once);
        }
    }

    @NonNull
    private WeituoTopicDiscussView createTopicView(TopicData topicDatas) {
        final WeituoTopicDiscussView topicDiscuss = (WeituoTopicDiscussView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_topic_discuss, this, false);
        topicDiscuss.onForeground();
        topicDiscuss.setTopicShow(topicDatas);
        topicViews.add(topicDiscuss);
        return topicDiscuss;
    }

    /**
     * Only exactly two pages, which here means two topics and no CurrentMonthYingKuiView page, get
     * a second copy of each topic, for example [A, B, A', B']. It then returns true, so setupPages
     * treats the cycle as length 2.
     */
    private boolean addTopicViews(List<TopicData> topics) {
        boolean once = false;
        if (pageViews != null && pageViews.size() == 2) {
            once = true;
            for (TopicData topics2 : topics) {
                WeituoTopicDiscussView topicDiscuss2 = createTopicView(topics2);
                addPageView(topicDiscuss2);
            }
        }
        return once;
    }

    private void setupPages(boolean once) {
        if (pageViews != null) {
            // With once, the cycle is 2 even when four views are listed.
            int size = once ? 2 : pageViews.size();
            if (size > 1) {
                pageCount = size;
                if (pageIndex != null) {
                    pageIndex.setCount(size);
                }
            }
            if (mIsReBuildView) {
                // Starts a hundred cycles in, leaving room to swipe both ways; for example, 3
                // pages give item 300 of 1200, which is slot 0.
                setCurrentItem(size * 100, false);
            }
            startAutoPlay(once);
            mIsReBuildView = false;
        }
    }

    private void startAutoPlay(boolean once) {
        setStayPostion(once);
        startAutoScroll(AUTO_SCROLL_INTERVAL_MS);
        // Reports the page shown when auto-play starts, skipping slot 0 and the initial -1. A
        // topic page is sent through the buffer as state 1 and arms the one-time
        // CurrentMonthYingKuiView show report.
        if(pageViews != null && pageViews.size() > currentPageIndex && currentPageIndex > 0) {
            View view = pageViews.get(currentPageIndex);
            if(view instanceof WeituoTopicDiscussView) {
                reportTradeAd(1, -1, true, ((WeituoTopicDiscussView)view).getBuryId());
                pendingYingKuiShow = true;
            } else if(view instanceof CurrentMonthYingKuiView) {
                StatisticsUtil.report("yingkuifenxi.show");
            }
        }
    }

    private void setStayPostion(boolean once) {
        int size = pageViews.size();
        // Rounds the current item down to the start of its cycle and adds one cycle. With once,
        // item 201 gives 200 + 2 = 202; with 3 pages, item 301 gives 300 + 3 = 303. Callers reach
        // the second branch only with pages present, so size is not zero.
        int index = once ? getCurrentItem() - getCurrentItem() % 2 + 2 : size + (getCurrentItem() - getCurrentItem() % size);
        setOnceCycleStayPosition(index);
    }

    /**
     * 获取话题参与人数并刷新到各话题View
     */
    public void getPopulationFromWeb() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. A failed or empty response, or invalid JSON, leaves the
                // object null.
                String res = HexinUtils.requestJsonString(ResourceManager.getInstance().getString(R.string.topic_share_population), 3000);
                JSONObject jsonObject = null;
                if (!TextUtils.isEmpty(res)) {
                    try {
                        jsonObject = new JSONObject(res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Logger2.debug("WeituoYunYingViewPager","getPopulationFromWeb jsonObject = "+jsonObject);
                final JSONObject populationJson = jsonObject;
                // Back on the UI thread, each topic view gets the value stored under its bury id.
                // The value is null when nothing was fetched and an empty string when the key is
                // absent.
                WeituoYunYingViewPager.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (topicViews != null && !topicViews.isEmpty()) {
                            for (WeituoTopicDiscussView topicDiscuss : topicViews) {
                                String buyRate = null;
                                if (populationJson != null) {
                                    buyRate = populationJson.optString(topicDiscuss.getBuryId());
                                }
                                topicDiscuss.showPopulation(buyRate);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the view was appended; views already listed are rejected.
     */
    private boolean addPageView(View v) {
        boolean z = false;
        if (pageViews != null && !pageViews.contains(v)) {
            pageViews.add(v);
            z = true;
        }
        return z;
    }

    protected boolean isTopicValid(TopicData topic) {
        return CapitalSyncUtil.check(topic);
    }


    private void reportTradeAd(int state, int index, boolean isBufferReport, String id) {
        // Unbuffered reports, from clicks and user swipes, are always sent; buffered ones go out
        // only when buryFilter does not filter the id. An empty stored group id is sent as "0".
        if (!isBufferReport || !buryFilter.shouldFilter(id)) {
            String groupId = SharedPrefsHelper.getString(SP_GROUP_TRADE_AD, SP_KEY_GROUP_ID);
            groupId = TextUtils.isEmpty(groupId)?"0":groupId;
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("user_type", groupId);
            // State 2 is the click report and carries an index; other states go through
            // reportWithType.
            if(state == 2) {
                AdStatReporter.report(AD_TYPE, id, "", index, reportMap);
            } else {
                AdStatReporter.reportWithType(state, AD_TYPE, id, "", reportMap);
            }
        }
    }

}

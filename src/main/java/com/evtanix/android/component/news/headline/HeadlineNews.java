/*
 * Shows a paged headline news feed as a scrolling list, with a footer that reads either "loading"
 * or "no more data". The NewsDataManager issues first-page and next-page requests, is given the
 * RefreshHandler built around this view, and gets outcomes back through onDataLoaded or
 * onLoadFailed; those merge the data, push it into the NewsAdapter, and update the footer and
 * pull-to-refresh header. onForeground picks a first load, a reload, a retry or a forced refresh
 * after five idle minutes; onBackground schedules a delayed handler message, and onRemove destroys
 * and nulls the adapter, tracker and handler. Inner classes route row, sub-item and button clicks
 * to read-state saving, reporting, audio playback and ad removal.
 */
package com.evtanix.android.component.news.headline;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.NewsPullToRefreshComponent;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.zx.AbsNewsBaseWithHangQing;
import com.evtanix.android.radio.AudioEntity;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Locale;

import unnamed.AdCloseFilter;
import unnamed.AdStatReporter;
import unnamed.ArticleItem;
import unnamed.AudioController;
import unnamed.AudioNewsItem;
import unnamed.AdItem;
import unnamed.CardItem;
import unnamed.ExposureTracker;
import unnamed.ItemActionCallback;
import unnamed.LinkItem;
import unnamed.NewsAdapter;
import unnamed.NewsDataManager;
import unnamed.NewsItem;
import unnamed.NewsReporter;
import unnamed.NewsResult;
import unnamed.PageScroller;
import unnamed.RefreshHandler;
import unnamed.StatisticsUtil;
import unnamed.StockInfoLookup;
import unnamed.ThemeChangeListener;
import unnamed.TopicItem;
import unnamed.ViewHolderCallback;

/**
 * Besides list clicks, this view takes adapter callbacks (ad exposure, stock ranges, data
 * arrival), answers the outer PageScroller's touch query, and follows theme changes.
 */
public class HeadlineNews extends AbsNewsBaseWithHangQing implements AdapterView.OnItemClickListener,
        NewsAdapter.Listener, PageScroller.InterceptTouchListener, ThemeChangeListener {
    /**
     * Together with lastTouchY, the pointer position from the previous touch event;
     * onInterceptTouchEvent uses it to measure each move step.
     */
    private float lastTouchX = 0f;
    private float lastTouchY = 0f;
    /**
     * Together with totalDeltaX, the summed absolute movement since ACTION_DOWN, so back-and-forth
     * motion adds up instead of cancelling out.
     */
    private float totalDeltaY;
    private float totalDeltaX;

    /**
     * Set when the user opens something from the list. The next onForeground reads it to skip the
     * five-minute forced reload, then clears it.
     */
    private boolean clicked = false;
    /**
     * False after a successful load and true after a failure. onForeground retries through
     * refreshOrLoad when it is true, and finishRefresh passes its negation to onRefreshComplete.
     */
    private boolean refreshing = false;
    /**
     * Set by cancelPending. The next onForeground notifies the adapter once if the adapter has
     * rows, then clears the flag.
     */
    private boolean adapterDirty = false;
    /**
     * True from init until the first onForeground, which does the first request instead of the
     * reload checks.
     */
    private boolean initialLoad;
    /**
     * Keeps the "bottom" statistic to one report between two onForeground calls.
     */
    private boolean bottomRequested;
    /**
     * Wall-clock time of the last issued refresh request. Zero means none yet, which is the only
     * case where updateRequestTime seeds it.
     */
    private long lastRequestTime = 0L;

    /**
     * Looked up from the root view on the first onForeground. It can stay null, so every use
     * checks it.
     */
    private PageScroller queueScroller;
    /**
     * Gates ad-show reports per ad id. It is cleared on every onForeground, so an ad can be
     * reported again after the view returns.
     */
    private AdCloseFilter adShowChecker;

    private TextView noDataView;
    private View footerView;
    private View loadingView;

    private NewsAdapter adapter;
    private RefreshHandler handler;
    private NewsDataManager dataManager;
    private ExposureTracker exposureTracker;

    private PullToRefreshExpandableListView pullToRefreshListView;
    /**
     * Set after each first page: 30 when the list has items and 0 when it is empty. Only a nonzero
     * value makes handleData call requestData.
     */
    private int hangQingRefreshInterval;

    public HeadlineNews(Context context) {
        this(context, null);
    }

    public HeadlineNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadlineNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The handler is created before dataManager because the manager is built with it. One click
     * listener is shared by the adapter and the exposure tracker, so clicks from either source go
     * through the same switch.
     */
    private void init(Context context) {
        initialLoad = true;
        adapter = new NewsAdapter(context);
        handler = new RefreshHandler(this);
        adShowChecker = new AdCloseFilter();
        dataManager = new NewsDataManager(handler);
        exposureTracker = new ExposureTracker();

        // Inflating with this view as parent but without attaching gives the footer matching
        // layout params. It is then added as a list footer below.
        footerView = LayoutInflater.from(context).inflate(R.layout.headline_news_foot_view, this, false);
        loadingView = footerView.findViewById(R.id.headline_news_foot_loading_view);
        noDataView = (TextView) footerView.findViewById(R.id.headline_news_foot_no_data_view);

        HeadlineNewsClickListener clickListener = new HeadlineNewsClickListener();
        adapter.setOnItemViewClickListener(clickListener);
        // The cast picks the NewsAdapter.Listener role for the setter, because this class
        // implements several listener interfaces.
        adapter.setListener((NewsAdapter.Listener) this);
        adapter.setStockInfoProvider(new StockInfoProvider());
        adapter.setSubItemClickListener(new SubItemClickHandler());
        adapter.setListView(this);
        exposureTracker.setOnClickListener(clickListener);

        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        addFooterView(footerView);
        setAdapter(adapter);

        setOnScrollListener(this);
        setOnItemClickListener(this);
    }

    /**
     * onScroll reads this field without a null check, so it has to be set before the list scrolls.
     * Other users check it for null.
     */
    public void setmPullToRefreshListView(PullToRefreshExpandableListView mPullToRefreshListView) {
        this.pullToRefreshListView = mPullToRefreshListView;
    }

    /**
     * Only asks for a new first page. The header is re-enabled in finishRefresh once the outcome
     * arrives.
     */
    public void onPullToRefresh() {
        updateRefreshState();
        StatisticsUtil.reportAction(2, "refresh", null, true);
    }

    /**
     * Empties the adapter, the manager (cached is passed through to clear) and the exposure
     * record, then requests a first page. The footer is switched to "loading" in the meantime.
     */
    void reload(boolean cached) {
        adapter.reset();
        dataManager.clear(cached);
        exposureTracker.reset();
        updateRefreshState();
        updateFooter(false);
    }

    /**
     * Marks the adapter dirty so that the next onForeground re-notifies it once the cancelled work
     * may have left it stale.
     */
    public void cancelPending() {
        if (adapter != null) {
            adapterDirty = true;
            adapter.cancel();
        }
    }

    /**
     * The order matters. handleData merges the result into the manager first, then the adapter
     * gets the merged list. The footer shows "no more" when the manager has no next-page token,
     * and finishRefresh jumps to the top only for first pages.
     */
    public void onDataLoaded(NewsResult result) {
        refreshing = false;
        handleData(result);
        adapter.setData(dataManager.getItems());
        updateFooter(TextUtils.isEmpty(dataManager.getNextPage()));
        finishRefresh(result.isFirstPage());
    }

    /**
     * A first page replaces the manager's items and a later page is appended. For example, a first
     * page that leaves 20 items sets the interval to 30 and calls requestData, while an empty one
     * sets 0 and skips it.
     */
    private void handleData(NewsResult result) {
        if (result.isFirstPage()) {
            dataManager.applyRefresh(result);
            hangQingRefreshInterval = dataManager.getItems().isEmpty() ? 0 : 30;
            if (hangQingRefreshInterval != 0) {
                requestData();
            }
        } else {
            dataManager.appendPage(result);
        }
    }

    /**
     * Setting refreshing to true makes finishRefresh pass false to onRefreshComplete, and makes
     * the next onForeground retry through refreshOrLoad.
     */
    public void onLoadFailed() {
        refreshing = true;
        adjustFooterScroll();
        finishRefresh(false);
    }

    @Override
    public void notifyThemeChanged() {
        refreshTheme();
    }

    /**
     * The delayed message 0 that onBackground posted is removed here, so it only fires if the view
     * stays in the background longer than one minute. After syncing changed data and registering
     * the touch hook, the branches run in priority order: first load, manager-requested cached
     * reload, retry after a failure, then a forced reload after five idle minutes. For example,
     * returning after 6 minutes without a click gives 360000 > 300000 and runs reload(false).
     */
    @Override
    public void onForeground() {
        super.onForeground();

        refreshTheme();
        ThemeManager.addThemeChangeListener(this);
        adShowChecker.clear();
        adapter.onForeground();

        // The handler is null after onRemove.
        if (handler != null) {
            handler.removeMessages(0);
        }

        // Data the manager changed while the view was in the background reaches the adapter here.
        if (dataManager.isDataChanged()) {
            adapter.setData(dataManager.getItems());
        }

        if (queueScroller == null) {
            queueScroller = (PageScroller) getRootView().findViewById(R.id.queue_scroller);
        }
        addInterceptListener();

        if (initialLoad) {
            updateRequestTime();
            updateRefreshState();
            initialLoad = false;
        } else if (dataManager.needsReload()) {
            reload(true);
        } else if (refreshing) {
            notifyIfDirty();
            refreshOrLoad();
        } else {
            notifyIfDirty();
            if (!clicked && System.currentTimeMillis() - lastRequestTime > 1000L * 60L * 5L) {
                // 5分钟后再次访问 强制刷新刷新
                reload(false);
            }
        }

        // These flags cover one background-to-foreground cycle, so they are reset only after the
        // decision above has read them.
        bottomRequested = false;
        adapterDirty = false;
        clicked = false;
    }

    /**
     * The existing timestamp is kept if it is set. The component receives it only when the
     * pull-to-refresh view is a NewsPullToRefreshComponent.
     */
    private void updateRequestTime() {
        if (lastRequestTime == 0L) {
            lastRequestTime = System.currentTimeMillis();
        }

        if (pullToRefreshListView instanceof NewsPullToRefreshComponent) {
            NewsPullToRefreshComponent component = (NewsPullToRefreshComponent) pullToRefreshListView;
            component.setRequestTimeBefore(lastRequestTime);
        }
    }

    private void addInterceptListener() {
        if (queueScroller != null) {
            queueScroller.addInterceptTouchListener(this);
        }
    }

    // noMore 为 true 时显示“没有更多数据”，否则显示加载中
    private void updateFooter(boolean noMore) {
        // The footer has to be re-added here because adjustFooterScroll removes it when the list
        // is empty.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }

        // INVISIBLE rather than GONE keeps both views' space, so the footer height stays the same
        // when the text switches.
        if (noMore) {
            loadingView.setVisibility(INVISIBLE);
            noDataView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(VISIBLE);
            noDataView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onBackground() {
        // onForeground cancels this message, so it takes effect only after a full minute in the
        // background.
        handler.sendEmptyMessageDelayed(0, 60L * 1000L);
        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener(this);
        }

        adapter.onBackground();
        super.onBackground();
    }

    /**
     * cancelPending runs first, while the adapter still exists. The adapter, tracker and handler
     * are nulled afterwards, which is what the null checks in cancelPending, onDataReceived and
     * onForeground guard against. dataManager is destroyed but kept.
     */
    @Override
    public void onRemove() {
        cancelPending();

        if (dataManager != null) {
            dataManager.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (exposureTracker != null) {
            exposureTracker.destroy();
            exposureTracker = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener(this);
            queueScroller = null;
        }

        ThemeManager.removeThemeChangeListener(this);
        super.onRemove();
    }

    /**
     * Next pages are requested only when the scroll state is idle or flinging, not during a finger
     * drag, and only when the manager judges the last visible position close enough to the end.
     * The "bottom" statistic fires when there is no next page, the list has items and the last
     * item is visible. For example, with 25 items and last visible position 24, 24 >= 24 reports
     * it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        if (scrollState != SCROLL_STATE_TOUCH_SCROLL && dataManager.shouldLoadMore(getLastVisiblePosition())) {
            loadMore();
        }

        if (!bottomRequested && TextUtils.isEmpty(dataManager.getNextPage()) && !dataManager.getItems().isEmpty()
                && getLastVisiblePosition() >= dataManager.getItems().size() - 1) {
            bottomRequested = true;
            StatisticsUtil.reportAction(2, "bottom", null, true);
        }

        if (adapter != null) {
            adapter.setFirstVisiblePosition(getFirstVisiblePosition());
        }
    }

    /**
     * Exposure tracking gets the top child's adapter index and pixel bounds. It is skipped during
     * a pull-to-refresh and when the last visible position equals the item count, one past the
     * last item index.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (firstVisibleItem >= 0 && getChildCount() > 0
                && !pullToRefreshListView.isRefreshing()
                && getLastVisiblePosition() != dataManager.getItems().size()) {
            View top = getChildAt(0);
            if (top != null) {
                exposureTracker.onScroll(firstVisibleItem, top.getTop(), top.getBottom());
            }
        }
    }

    /**
     * Returns the manager's stocks for the adapter range from start to end.
     */
    @Override
    public List<EQBasicStockInfo> loadStockInfos(int start, final int end) {
        return dataManager.getStocks(start, end);
    }

    /**
     * The null check covers callbacks that arrive after onRemove has cleared the adapter.
     */
    @Override
    public void onDataReceived() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recolors the footer texts from the current theme. It redraws rows only when the adapter has
     * any, and passes the change on to the exposure tracker.
     */
    private void refreshTheme() {
        if (footerView != null) {
            Context context = getContext();
            noDataView.setTextColor(ThemeManager.getColor(context, R.color.gray_999999));
            TextView progressText = (TextView) footerView.findViewById(R.id.progress_text);
            progressText.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
        }

        if (!adapter.isEmpty()) {
            adapter.notifyDataSetChanged();
        }

        exposureTracker.onThemeChanged();
    }

    /**
     * requestRefresh reports whether a request actually went out. Only then is the time recorded
     * and pull-to-refresh disabled, and finishRefresh re-enables it.
     */
    private void updateRefreshState() {
        boolean requested = dataManager.requestRefresh();
        if (requested) {
            lastRequestTime = System.currentTimeMillis();
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setPullToRefreshEnabled(false);
            }
        }
    }

    /**
     * The statistic names the manager's page index. For example, index 3 gives "load.3".
     * Pull-to-refresh is disabled only when a request was actually issued.
     */
    private void loadMore() {
        boolean requested = dataManager.requestMore();
        if (requested) {
            final String cmd = String.format(Locale.getDefault(), "load.%d", dataManager.getPageIndex());
            StatisticsUtil.reportAction(2, cmd, null, true);
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setPullToRefreshEnabled(false);
            }
        }
    }

    /**
     * With no next-page token, the retry asks for a new first page. Otherwise it continues paging
     * where the failure happened.
     */
    private void refreshOrLoad() {
        if (TextUtils.isEmpty(dataManager.getNextPage())) {
            updateRefreshState();
        } else {
            loadMore();
        }
    }

    /**
     * Runs after both success and failure. It always re-enables pull-to-refresh; scrolling to the
     * top and updating the request time happen only for first pages.
     */
    private void finishRefresh(boolean first) {
        if (first) {
            setSelection(0);
            updateRequestTime();
        }

        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete(!refreshing);
            pullToRefreshListView.setPullToRefreshEnabled(true);
        }
    }

    /**
     * Notifies the adapter only when cancelPending marked it dirty and the adapter has rows.
     */
    private void notifyIfDirty() {
        if (adapterDirty && !adapter.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no items, the footer is removed; updateFooter adds it back later. When the last visible
     * position is at or past the item count, the footer row is visible, and the child just above
     * it is measured: for first 10 and last 20, child index 9. If the view is 1000 px tall and
     * that row ends at 850, delta is 150 and the list scrolls by -150 over 300 ms.
     */
    private void adjustFooterScroll() {
        final int size = dataManager.getItems().size();
        if (size <= 0) {
            removeFooterView(footerView);
        } else if (size <= getLastVisiblePosition()) {
            final int position = getLastVisiblePosition() - getFirstVisiblePosition() - 1;
            int delta = 0;
            if (position >= 0 && position < getChildCount()) {
                View view = getChildAt(position);
                delta = getHeight() - view.getBottom();
            }
            if (delta > 0) {
                // 列表底部有空白区域，滚动一下列表补上
                smoothScrollBy(-delta, 300);
            }
        }
    }

    /**
     * Reports the show only when adShowChecker.hasShown returns false for the ad id, and sends the
     * ad's position as a string.
     */
    @Override
    public void onAdShow(AdItem item) {
        if (item != null) {
            final String aid = item.getAdId();
            if (!adShowChecker.hasShown(aid)) {
                AdStatReporter.reportShow(1, "zixunyaowen", aid, String.valueOf(item.getPosition()));
            }
        }
    }

    /**
     * Answers the outer scroller's query with true when the touch y lies inside one of the rows
     * the manager lists for the visible range. A -1 entry ends the array early. Adapter positions
     * become child indexes by subtracting the first visible position: first 5 and entry 7 give
     * child 2.
     */
    @Override
    public boolean isNeedInterceptTouchEvent(final MotionEvent event) {
        final int first = getFirstVisiblePosition();
        final int[] monitored = dataManager.getInterceptPositions(first, getLastVisiblePosition());
        if (monitored != null) {
            final float y = event.getY();
            for (int sub : monitored) {
                if (sub == -1) {
                    break;
                }
                if (sub >= first && sub - first < getChildCount()) {
                    if (y >= getChildAt(sub - first).getTop()
                            && y <= getChildAt(sub - first).getBottom()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only article and link rows react. Each reports the click, and on the first open saves the
     * read state, sets the read flag and tells the row's view holder (from the view tag) to redraw
     * as read. It then opens the news and sets clicked so the next onForeground skips the idle
     * reload.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsItem item = adapter.getNewsItem(position);

        if (item instanceof ArticleItem || item instanceof LinkItem) {
            NewsReporter.reportItemClick(item, position);

            String reqId, dataId;
            if (item instanceof ArticleItem) {
                ArticleItem articleItem = (ArticleItem) item;
                reqId = articleItem.getReqId();
                dataId = articleItem.getDataId();
                if (!articleItem.isRead()) {
                    markArticleRead(articleItem, item.getId(), view.getTag());
                }
            } else {
                LinkItem linkItem = (LinkItem) item;
                reqId = linkItem.getReqId();
                dataId = linkItem.getDataId();
                if (!linkItem.isRead()) {
                    NewsReporter.saveReadState(linkItem.getId(), linkItem.getReadTag());
                    linkItem.setRead(true);
                    if (view.getTag() instanceof ViewHolderCallback) {
                        ((ViewHolderCallback) view.getTag()).onRead();
                    }
                }
            }

            NewsReporter.openNews(reqId, item.getId(), dataId);
            clicked = true;
        }
    }

    /**
     * The read state is stored under the item id passed in as target. The row's tag is notified
     * only when it is an ItemActionCallback.
     */
    private void markArticleRead(ArticleItem item, String target, Object tag) {
        NewsReporter.saveReadState(target, item.getReadTag());
        item.setRead(true);
        if (tag instanceof ItemActionCallback) {
            ((ItemActionCallback) tag).onRead();
        }
    }

    /**
     * ACTION_MASK removes the pointer index so multi-touch events still match. ACTION_DOWN resets
     * the anchors and totals, and each MOVE adds the absolute step lengths. For example, steps
     * (+10,+2) and (-8,+3) give 18 horizontal against 5 vertical, so this returns false; otherwise
     * the decision goes to the superclass.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float curX = event.getX();
                final float curY = event.getY();

                totalDeltaX += Math.abs(curX - lastTouchX);
                totalDeltaY += Math.abs(curY - lastTouchY);

                lastTouchX = curX;
                lastTouchY = curY;

                if (totalDeltaX > totalDeltaY) {
                    // 横向滑动为主时不拦截
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                totalDeltaX = totalDeltaY = 0f;
                break;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Receives the clicked row's adapter position as groupPosition and the sub-item's index within
     * that row as childPosition.
     */
    public interface SubItemClickListener {
        void onSubItemClick(View view, int groupPosition, int childPosition);
    }

    /**
     * Checks groupPosition against the adapter count before it reads the row. It then dispatches
     * on the row's type; types other than topic and card are ignored.
     */
    class SubItemClickHandler implements SubItemClickListener {

        private SubItemClickHandler() {}

        @Override
        public void onSubItemClick(View view, int groupPosition, int childPosition) {
            final int count = adapter.getCount();
            if (groupPosition < 0 || groupPosition >= count || childPosition < 0) {
                return;
            }

            final NewsItem item = adapter.getNewsItem(groupPosition);
            if (item instanceof TopicItem) {
                handleTopicItemClick((TopicItem) item, groupPosition, childPosition);
            } else if (item instanceof CardItem) {
                handleCardItemClick((CardItem) item, groupPosition, childPosition);
            }
        }

        /**
         * A childPosition past the end of the sub-item list is ignored without reporting. The read
         * state is saved only the first time; the click report carries the sub-item's report id,
         * report type and both positions.
         */
        private void handleTopicItemClick(TopicItem item, int groupPosition, int childPosition) {
            if (childPosition < 0 || item == null || !item.hasSubItems()) {
                return;
            }

            final List<?> list = item.getSubItems();
            if (childPosition < list.size()) {
                final TopicItem.SubItem subItem = (TopicItem.SubItem) list.get(childPosition);
                if (!subItem.isRead()) {
                    NewsReporter.saveReadState(subItem.getId(), subItem.getReadTag());
                    subItem.setRead(true);
                }
                NewsReporter.reportTopicSubItemClick(subItem.getReqId(), subItem.getReportId(), subItem.getReportType(),
                        groupPosition, childPosition);
                NewsReporter.openNews(subItem.getReqId(), subItem.getId(), subItem.getDataId());

                clicked = true;
            }
        }

        /**
         * Works the same way as the topic case, except that the click report uses the sub-item's
         * id and positions.
         */
        private void handleCardItemClick(CardItem item, int groupPosition, int childPosition) {
            if (childPosition < 0 || item == null || !item.hasSubItems()) {
                return;
            }

            final List<?> list = item.getSubItems();
            if (childPosition < list.size()) {
                final CardItem.SubItem subItem = (CardItem.SubItem) list.get(childPosition);
                if (!subItem.isRead()) {
                    NewsReporter.saveReadState(subItem.getId(), subItem.getReadTag());
                    subItem.setRead(true);
                }
                NewsReporter.reportCardSubItemClick(subItem.getReqId(), subItem.getId(), groupPosition, childPosition);
                NewsReporter.openNews(subItem.getReqId(), subItem.getId(), subItem.getDataId());

                clicked = true;
            }
        }
    }

    /**
     * Looks the code up with the base class's findStockInfo and passes on only YidongStockInfo
     * results; anything else becomes null.
     */
    class StockInfoProvider implements StockInfoLookup {

        private StockInfoProvider() {}

        @Override
        public YidongStockInfo getStockInfo(String code) {
            EQBasicStockInfo info = findStockInfo(code);
            if (info instanceof YidongStockInfo) {
                return (YidongStockInfo) info;
            }

            return null;
        }
    }

    /**
     * The id switch and the stock-view check are independent, so any HeadlineNewsStockInfoView
     * click opens its stock and sets clicked after the switch has run.
     */
    class HeadlineNewsClickListener implements View.OnClickListener {

        private HeadlineNewsClickListener() {}

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.headline_news_investment_read_all:
                    markInvestmentRead(view.getTag());
                    clicked = true;
                    break;
                case R.id.headline_news_item_close_button:
                    closeAd(view);
                    break;
                case R.id.headline_news_item_play_button:
                    playAudio(view.getTag());
                    break;
                case R.id.headline_news_search_pop_container:
                case R.id.headline_news_search_tv:
                    clicked = true;
                    NewsReporter.reportSearchClick(getSearchSource(view.getId()));
                    break;
                case R.id.headline_news_topic_read_all:
                    markTopicRead(view.getTag());
                    clicked = true;
                    break;
                default:
                    break;
            }

            if (view instanceof HeadlineNewsStockInfoView) {
                NewsReporter.openStock(((HeadlineNewsStockInfoView) view).getmStockInfo(),
                        ((HeadlineNewsStockInfoView) view).getmCBASObjectId(),
                        ((HeadlineNewsStockInfoView) view).getmTargId(), false);
                clicked = true;
            }
        }

        /**
         * Maps the two search view ids to the source names sent with the search report.
         */
        private String getSearchSource(int id) {
            if (id == R.id.headline_news_search_pop_container) {
                return "search.float";
            } else if (id == R.id.headline_news_search_tv) {
                return "search.top";
            }
            return null;
        }

        /**
         * The tag holds the row's adapter position as an Integer. Only a LinkItem row is reported
         * and opened, using its target id.
         */
        private void markTopicRead(Object tag) {
            if (tag instanceof Integer) {
                final int position = (Integer) tag;
                final NewsItem item = adapter.getNewsItem(position);
                if (item instanceof LinkItem) {
                    final String targId = ((LinkItem) item).getTargId();
                    NewsReporter.reportTopicReadAll(targId, position);
                    NewsReporter.openNews(targId, null, null);
                }
            }
        }

        /**
         * Like markTopicRead, but it acts only on a TopicItem row and sends the investment
         * read-all report.
         */
        private void markInvestmentRead(Object tag) {
            if (tag instanceof Integer) {
                final int position = (Integer) tag;
                final NewsItem item = adapter.getNewsItem(position);
                if (item instanceof TopicItem) {
                    final String targId = ((TopicItem) item).getTargId();
                    NewsReporter.reportInvestmentReadAll(targId, position);
                    NewsReporter.openNews(targId, null, null);
                }
            }
        }

        /**
         * The tag position is checked against the manager's item list, not the adapter. While the
         * service exists and reports play state 1, the tap pauses. A stopped controller loads the
         * row's audio entity and plays its first audio item from index 0; in any other state it
         * plays the controller's current index and URL again.
         */
        private void playAudio(Object tag) {
            if (tag instanceof Integer) {
                final int position = (Integer) tag;
                final List<?> list = dataManager.getItems();
                if (position < 0 || position >= list.size()) {
                    return;
                }

                final Object item = list.get(position);
                if (item instanceof AudioNewsItem) {
                    NewsReporter.reportAudioPlay(position);

                    AudioController controller = AudioController.getInstance();

                    if (AudioPlayService.getInstance() != null && AudioPlayService.getInstance().getPlayState() == 1) {
                        controller.pause();
                    } else if (controller.isStopped()) {
                        final AudioNewsItem audioPlayItem = (AudioNewsItem) dataManager.getItems().get(position);
                        controller.setAudioEntity(audioPlayItem.getAudioEntity());
                        controller.play(0, ((AudioEntity.AudioItem) audioPlayItem.getAudioItems().get(0)).getAudioUrl(), 5);
                    } else {
                        int currentItemPosition = controller.getCurrentIndex();
                        final String resId = controller.getCurrentItem().getAudioUrl();
                        controller.play(currentItemPosition, resId, 5);
                    }
                }
            }
        }

        /**
         * The ad is removed from both the manager and the adapter so the two lists stay the same
         * length. The load-more check runs again because the list just got shorter.
         */
        private void closeAd(View view) {
            final Object obj = view.getTag();
            if (obj instanceof AdItem) {
                showCloseToast(view);

                AdItem ad = (AdItem) obj;
                NewsReporter.reportAdClose(ad);

                dataManager.removeAd(ad);
                adapter.removeAd(ad);
                if (dataManager.shouldLoadMore(getLastVisiblePosition())) {
                    loadMore();
                }
            }
        }

        /**
         * The popup uses the anchor only to find its window and is centered there. The runnable
         * posted on the content view dismisses it after 2000 ms if it is still showing.
         */
        private void showCloseToast(View anchor) {
            final Context context = getContext();
            View content = LayoutInflater.from(context)
                    .inflate(R.layout.important_news_ad_close_toast, null);
            final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }, 2000L);
            }
        }
    }
}

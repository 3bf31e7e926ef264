/*
 * Shows the headline news feed as a scrolling list and decides when that list is reloaded,
 * extended or redrawn. A DataManager holds the items and paging state, and hands loads back to
 * this view through a FeedHandler; onDataLoaded then merges them and pushes the list into a
 * FeedYaoWenAdapter. onForeground and onBackground drive the lifecycle: on return it either stamps
 * the first load time, reloads, retries after an error, or reloads automatically once five minutes
 * have passed without a user click. The inner click listeners mostly log statistics and set
 * hasInteracted, which suppresses that automatic reload on the next return. While in the
 * foreground the view registers as a fling helper with the enclosing nested scroll view, so flings
 * pass between the two.
 */
package com.evtanix.android.component.news.headline;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.firstpage.feedflow.views.zixun.FeedZiXunBase;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.radio.AudioEntity;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Locale;

import unnamed.ImageCacheHelper;
import unnamed.RefreshListener;
import unnamed.ContainerViewProvider;
import unnamed.StockInfoSource;
import unnamed.DataManager;
import unnamed.FeedHandler;
import unnamed.FeedData;
import unnamed.NewsStatistics;
import unnamed.FeedCallbacks;
import unnamed.FeedItem;
import unnamed.ZixunItem;
import unnamed.DetailItem;
import unnamed.AudioNewsItem;
import unnamed.SpecialTopicItem;
import unnamed.AdItem;
import unnamed.CbasConfig;
import unnamed.AudioController;
import unnamed.FeedPageLifecycle;
import unnamed.AdStatReporter;
import unnamed.StatisticsUtil;
import unnamed.AdCloseFilter;

/**
 * 要闻页面
 */
public class FeedYaoWenLayout extends FeedZiXunBase implements FeedPageLifecycle, RefreshListener, ContainerViewProvider.FlingHelper, FeedCallbacks.FeedListener
{
    /**
     * Holds the feed items, the next-page key and the load count; the adapter is refilled from its
     * getItems() after each load and on foreground when hasChanged() reports new data.
     */
    private DataManager dataManager;
    private FeedYaoWenAdapter adapter;
    /**
     * True from construction until the first onForeground, which only stamps the refresh time
     * instead of reloading.
     */
    private boolean firstLoad;
    /**
     * Message 0 is posted with a 60 s delay in onBackground and removed in onForeground, so a
     * return within that minute cancels it; the same handler is given to the DataManager.
     */
    private FeedHandler handler;
    /**
     * Remembers closed ad ids so onAdShow skips them; it is reset on each onForeground.
     */
    private AdCloseFilter adFilter;
    /**
     * Set by clicks on news, read-all, search and stock views; while true, onForeground skips the
     * five-minute auto reload, and it is cleared again at the end of onForeground.
     */
    private boolean hasInteracted = false;
    /**
     * Set by onLoadError and cleared by onDataLoaded; on return it sends onForeground down the
     * retry branch.
     */
    private boolean loadError = false;
    /**
     * Set by requestRefresh so the next notifyIfNeeded redraws the whole list; cleared at the end
     * of onForeground.
     */
    private boolean forceRefresh = false;
    /**
     * Looked up lazily in attachFling, so it stays null until the first onForeground and the
     * bottom-refresh check fails until then.
     */
    private FirstPageNestScrollView nestScrollView;
    /**
     * Milliseconds of the last refresh; 0 means never set, which is the only case markStartTime
     * writes it.
     */
    private long lastRefreshTime = 0;
    /**
     * Pull-to-refresh container that receives the finishUpRefresh and finishBottomRefresh calls
     * forwarded from this view.
     */
    private RefreshListener refreshListener;
    
    /**
     * Every constructor calls initView after super, so the adapter, handler and DataManager exist
     * before onFinishInflate attaches the adapter.
     */
    public FeedYaoWenLayout(Context context)
    {
        super(context);
        initView(context);
    }
    
    public FeedYaoWenLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public FeedYaoWenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        setAdapter(adapter);
        addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // When scrolling settles with the first child at the top, the outer scroll view is
                // told the fling ended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) flingIfAtTop();
            }
        });
        // Registered with the image cache here and unregistered in onRemove.
        ImageCacheHelper.getInstance().register(this);
    }
    
    private void initView(Context context)
    {
        firstLoad = true;
        adapter = new FeedYaoWenAdapter(context);
        // Created before the DataManager because the manager is constructed with this handler.
        handler = new FeedHandler(this);
        adFilter = new AdCloseFilter();
        dataManager = new DataManager(handler);
        dataManager.setInitialized(true);
        // This local ClickHandler shadows the handler field only inside this method; it serves
        // every item click through the adapter.
        ClickHandler handler = new ClickHandler();
        adapter.setOnItemClickListener(handler);
        adapter.setEventHandler(new StockInfoProvider());
        adapter.setNewsListener(new ItemClickListener());
        adapter.setSourceTag(getCbasPrefix());
    }
    
    /**
     * Builds the statistics key prefix, for example "shouye_feed." + code + ".", with the code
     * from CbasConfig entry 5; event names such as "refresh" are appended to it.
     */
    private String getCbasPrefix()
    {
        return "shouye_feed." + CbasConfig.getInstance().getCode(5) + ".";
    }
    
    private void flingIfAtTop()
    {
        // A list with no attached child has nothing to measure, so nothing is forwarded.
        if (getChildAt(0) == null) return;
        boolean atTop = getChildAt(0).getTop() == 0;
        if (atTop && nestScrollView != null)
        {
            // Velocity 0 is passed because the inner list has already stopped at its top.
            nestScrollView.onFlingFinished(0);
        }
    }
    
    private void attachFling()
    {
        if (nestScrollView == null)
        {
            nestScrollView = ContainerViewProvider.getNestScrollView();
        }
        // Registers only when the outer scroll view was found; detachFling undoes this on
        // background and removal.
        if (nestScrollView != null) nestScrollView.addIFlingHelper(this);
    }
    
    private void detachFling()
    {
        if (nestScrollView != null) nestScrollView.removeIFlingHelper(this);
    }
    
    @Override
    public int OnNotifyProcess(String key)
    {
        return 0;
    }
    
    @Override
    public void onActivity()
    {
    
    }
    
    @Override
    public void onForeground()
    {
        super.onForeground();
        adFilter.reset();
        // Cancels the delayed message posted by onBackground if the page returns within 60 s.
        if (handler != null) handler.removeMessages(0);
        if (dataManager.hasChanged()) adapter.setItems(dataManager.getItems());
        // Exactly one branch runs: first load, a reload the manager requests from cache, a retry
        // after a load error, or the normal return with the time-based reload.
        if (firstLoad)
        {
            markStartTime();
            ImageCacheHelper.getInstance().notify(10);
            firstLoad = false;
        }
        else if (dataManager.needsReload())
        {
            reloadData(true);
        }
        else if (loadError)
        {
            notifyIfNeeded();
            refreshOrLoadMore();
        }
        else
        {
            notifyIfNeeded();
            // 300000 ms is five minutes; for example, 301 s after lastRefreshTime with no click
            // during the last visit, the list is cleared and reset with fromCache false.
            if (!hasInteracted && (System.currentTimeMillis() - lastRefreshTime > 300000L))
            {
                reloadData(false);
            }
        }
        // Flags are cleared only after the branches above have read them.
        forceRefresh = false;
        hasInteracted = false;
        attachFling();
    }
    
    private void markStartTime()
    {
        // Only the first stamp is kept; later stamps go through updateLastRefresh.
        if (lastRefreshTime == 0l) lastRefreshTime = System.currentTimeMillis();
    }
    
    @Override
    public void onPageFinishInflate()
    {
    
    }
    
    @Override
    public void onBackground()
    {
        // Posted before detaching so onForeground or onRemove can cancel it.
        handler.sendEmptyMessageDelayed(0, 60000L);
        detachFling();
        // Ends any pull-down indicator still showing as the page leaves the screen.
        finishUpRefresh();
        super.onBackground();
    }
    
    @Override
    public void onRemove()
    {
        requestRefresh();
        if (dataManager != null) dataManager.release();
        if (adapter != null) adapter.release();
        // Passing null removes every pending message, including the delayed one from onBackground.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        detachFling();
        ImageCacheHelper.getInstance().unregister(this);
        super.onRemove();
    }
    
    @Override
    public void lock()
    {
    
    }
    
    @Override
    public void unlock()
    {
    
    }
    
    @Override
    public void parseRuntimeParam(EQParam eqParam)
    {
    
    }
    
    @Override
    public List<EQBasicStockInfo> getHangQingRequestStocks(int fristhangqingid, int pageSize)
    {
        // Delegates paging of the stocks to quote, starting at fristhangqingid and limited to
        // pageSize, to the DataManager.
        return dataManager.getStocks(fristhangqingid, pageSize);
    }
    
    @Override
    public void onDataReceived()
    {
        // Quote data changed values inside existing rows, so the whole list is redrawn.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onFlingFinished(int lastvecy)
    {
        // Continues the outer view's fling vertically inside this list with its leftover velocity.
        fling(0, lastvecy);
    }
    
    public void requestRefresh()
    {
        if (adapter != null)
        {
            // Sets the flag only when an adapter exists; the redraw itself happens later in
            // notifyIfNeeded.
            forceRefresh = true;
            adapter.recycleViews();
        }
    }
    
    @Override
    public void upRefresh(boolean curAreadyNet)
    {
        // Pull-down only stamps the refresh time and logs the refresh event.
        onPullToRefresh();
    }
    
    public void addOnScrollListenerToRecyclerView(RecyclerView.OnScrollListener l)
    {
        addOnScrollListener(l);
    }
    
    @Override
    public void setDataRefresh(RefreshListener listener)
    {
        refreshListener = listener;
    }
    
    @Override
    public void finishUpRefresh()
    {
        if (refreshListener != null) refreshListener.finishUpRefresh();
    }
    
    @Override
    public void bottomRefresh(boolean curAreadyNet)
    {
        loadMore();
    }
    
    @Override
    public void finishBottomRefresh(boolean reset)
    {
        if (refreshListener != null) refreshListener.finishBottomRefresh(reset);
    }
    
    @Override
    public void activeUpRefresh(int timerType)
    {
        // Timer type 10 is the only one acted on; others are ignored.
        if (timerType == 10)
        {
            updateLastRefresh();
        }
    }
    
    @Override
    public void activeBottomRefresh(int timerType)
    {
    
    }
    
    public void upDrag(float dragOffset)
    {
    
    }
    
    public void bottomDrag(float dragOffset)
    {
    
    }
    
    @Override
    public boolean ableTopRefresh()
    {
        // Pull-down is allowed on an empty list or when item 0 is fully visible.
        return (adapter.getItemCount() == 0) || isItemCompleteVisible(0);
    }
    
    @Override
    public boolean ableBottomRefresh()
    {
        boolean visibleRecyclerView;
        boolean visibleContainer = false;
        if (adapter.getItemCount() == 0) return false;
        if (nestScrollView == null) return false;
        // An empty next-page key means no further page, so bottom refresh is refused.
        if (TextUtils.isEmpty(dataManager.getNextPageKey())) return false;
        
        int[] scrollLocation = new int[2];
        nestScrollView.getLocationOnScreen(scrollLocation);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        
        // 校验container完全可见
        if ((scrollLocation[1] + nestScrollView.getHeight()) >= loc[1] + getHeight()) visibleContainer = true;
        
        // 校验最后一个可见
        visibleRecyclerView = adapter.getItemCount() > 0 && isItemCompleteVisible(adapter.getItemCount() - 1);
        
        return visibleRecyclerView && visibleContainer;
    }
    
    /**
     * Returns null for any layout manager other than LinearLayoutManager; positions are -1 when no
     * item is fully visible.
     */
    public int[] getCompleteVisibleItems()
    {
        int[] visibleIndexes = null;
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager)
        {
            visibleIndexes = new int[2];
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            visibleIndexes[0] = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            visibleIndexes[1] = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        }
        return visibleIndexes;
    }
    
    public boolean isItemCompleteVisible(int index)
    {
        boolean result = false;
        int[] indexes = getCompleteVisibleItems();
        // With both bounds at -1 no index matches, so an empty or partly visible list gives false.
        if (indexes != null) result = index >= indexes[0] && index <= indexes[1];
        return result;
    }
    
    public void scrollbyrecy(int distance)
    {
        scrollBy(0, distance);
    }
    
    public void onLoadError()
    {
        // Marks the error so the next onForeground retries; updateRefreshTime(false) leaves the
        // time unchanged.
        loadError = true;
        updateRefreshTime(false);
        // Ends the bottom indicator with reset false, unlike the success path.
        finishBottomRefresh(false);
    }
    
    
    public void onPullToRefresh()
    {
        updateLastRefresh();
        StatisticsUtil.logEvent(2, getCbasPrefix() + "refresh", null, false);
    }
    
    void reloadData(boolean fromCache)
{
        adapter.clearItems();
        dataManager.reset(fromCache);
        updateLastRefresh();
    }
    
    /**
     * handleData must run before setItems so the adapter receives the merged list; the error flag
     * is cleared only after a successful load.
     */
    public void onDataLoaded(FeedData data)
{
        handleData(data);
        adapter.setItems(dataManager.getItems());
        updateRefreshTime(data.isRefresh());
        loadError=false;
        finishBottomRefresh(true);
    }
    
    private void handleData(FeedData data)
{
        if (data.isRefresh())
        { // refresh
            dataManager.setData(data);
            // A non-empty refreshed list sets the inherited quote count to 30 and requests quotes;
            // an empty one sets it to 0 and requests nothing.
            mStockCount=dataManager.getItems().isEmpty()?0:30;
            if (mStockCount!=0)
            {
                requestData();
            }
        }
        else
        { // loadMore
            // Pages after the first are appended rather than replacing the items.
            dataManager.addData(data);
        }
    }
    
    private void updateLastRefresh()
{
        // The time is stamped only when the manager reports it is refreshable.
        if (dataManager.isRefreshable()) lastRefreshTime = System.currentTimeMillis();
    }
    
    private void loadMore()
{
        // Only logs an event keyed by the load count, for example prefix + "load.3", when the
        // manager allows another page.
        if (dataManager.canLoadMore())
        {
            String key = String.format(Locale.getDefault(), "load.%d", dataManager.getLoadCount());
            StatisticsUtil.logEvent(2, getCbasPrefix() + key, null, false);
        }
    }
    
    private void refreshOrLoadMore()
{
        // With no next-page key the retry only stamps the refresh time; otherwise it goes through
        // loadMore.
        if (TextUtils.isEmpty(dataManager.getNextPageKey()))
        {
            updateLastRefresh();
        }
        else
        {
            loadMore();
        }
    }
    
    private void updateRefreshTime(boolean refresh)
{
        if (refresh) markStartTime();
    }
    
    private void notifyAdapter()
{
        adapter.notifyDataSetChanged();
    }
    
    private void notifyIfNeeded()
{
        // Redraws only a non-empty list that was flagged by requestRefresh or left in the
        // loading-more state, then clears that state.
        if (adapter.getItemCount() > 0 && (forceRefresh || adapter.isLoadingMore()))
        {
            notifyAdapter();
            adapter.setLoadingMore(false);
        }
    }
    
    @Override
    public void onAdShow(AdItem adItem)
    {
        if (adItem != null)
        {
            String adId = adItem.getAdId();
            if (!adFilter.isClosed(adId))
            {
                // Ads the user closed are not reported again; the ad type is sent as its decimal
                // string.
                AdStatReporter.reportShow(1, "zixunyaowen", adId, String.valueOf(adItem.getAdType()));
            }
        }
    }
    
    @Override
    public void notifyThemeChanged()
{
        notifyAdapter();
    }
    
    class StockInfoProvider implements StockInfoSource
{
        
        private StockInfoProvider()
        {
        }
        
        /**
         * Returns null unless the cached quote for this code is a YidongStockInfo.
         */
        @Override
        public YidongStockInfo getStockInfo(String key)
        {
            YidongStockInfo info = null;
            EQBasicStockInfo basicStockInfo = getHangQingDataByStockCode(key);
            if (basicStockInfo instanceof YidongStockInfo) info = (YidongStockInfo) basicStockInfo;
            return info;
        }
        
    }
    
    class ItemClickListener implements HeadlineNews.SubItemClickListener
{
        
        private ItemClickListener()
        {
        }
        
        @Override
        public void onSubItemClick(View view, int position, int subPosition)
{
            // Out-of-range positions or negative sub positions are ignored, as are item types
            // other than DetailItem and ZixunItem.
            if (position< 0 || position >= adapter.getItemCount() || subPosition < 0) return;
            
            FeedItem feedItem = adapter.getItem(position);
            if (feedItem instanceof DetailItem)
            {
                handleDetailClick((DetailItem) feedItem, position, subPosition);
            }
            else if (feedItem instanceof ZixunItem)
            {
                handleZixunClick((ZixunItem) feedItem, position, subPosition);
            }
        }
        
        private void handleDetailClick(DetailItem feedItem, int position, int subPosition)
{
            // The sub position is checked again against this item's own sub list before the cast.
            if (subPosition < 0 || feedItem == null || !feedItem.hasItems() || subPosition >= feedItem.getSubItems().size())
                return;
            
            DetailItem.DetailSubItem subItem = (DetailItem.DetailSubItem) feedItem.getSubItems().get(subPosition);
            // 已读
            if (!subItem.isRead())
            {
                NewsStatistics.logSubRead(subItem.getItemId(), subItem.getTargetId());
                subItem.setRead(true);
            }
            // 点击
            NewsStatistics.logSubClick(subItem.getDetailId(), subItem.getTitle(), subItem.getType(), position, subPosition, getCbasPrefix());
            // 详情
            NewsStatistics.logSubDetail(subItem.getDetailId(), subItem.getItemId(), subItem.getSource());
            // 打开详情时取消自动刷新
            hasInteracted = true;
        }
        
        private void handleZixunClick(ZixunItem feedItem, int position, int subPosition)
{
            if (subPosition < 0 || feedItem == null || !feedItem.hasItems() || subPosition >= feedItem.getSubItems().size())
                return;
            
            ZixunItem.ZixunSubItem subItem = (ZixunItem.ZixunSubItem) feedItem.getSubItems().get(subPosition);
            // 已读
            if (!subItem.isRead())
            {
                // Zixun items report their source here where detail items report their target id.
                NewsStatistics.logSubRead(subItem.getItemId(), subItem.getSource());
                subItem.setRead(true);
            }
            // 点击
            NewsStatistics.logZixunClick(subItem.getPageId(), subItem.getItemId(), position, subPosition, getCbasPrefix());
            // 详情
            NewsStatistics.logSubDetail(subItem.getPageId(), subItem.getItemId(), subItem.getTargetId());
            // 打开详情时取消自动刷新
            hasInteracted = true;
        }
        
    }
    
    class ClickHandler implements View.OnClickListener
{
        
        private ClickHandler()
        {
        }
        
        @Override
        public void onClick(View view)
{
            // A view matching one of these ids and being a stock view is handled by both checks.
            switch (view.getId())
            {
                case R.id.headline_news_investment_read_all: // 全部已读
                    onReadAll(view.getTag());
                    hasInteracted = true;
                    break;
                case R.id.headline_news_item_play_button: // 播放
                    onPlayAudio(view.getTag());
                    break;
                case R.id.headline_news_item_close_button: // 关闭广告
                    onCloseAd(view);
                    break;
                case R.id.headline_news_topic_read_all: // 专题已读
                    onTopicReadAll(view.getTag());
                    hasInteracted = true;
                    break;
                case R.id.headline_news_search_tv: // 顶部搜索
                case R.id.headline_news_search_pop_container:// 悬浮搜索
                    hasInteracted = true;
                    NewsStatistics.logSearchClick(getSearchPosition(view.getId()));
                    break;
            }
            if (view instanceof HeadlineNewsStockInfoView)
            {
                NewsStatistics.logStockClick(((HeadlineNewsStockInfoView) view).getmStockInfo(),
                        ((HeadlineNewsStockInfoView) view).getmCBASObjectId(),
                        ((HeadlineNewsStockInfoView) view).getmTargId(),
                        true);
                hasInteracted = true;
            }
        }
        
        /**
         * Maps the two search views to their statistics position; other ids give null.
         */
        private String getSearchPosition(int id)
{
            if (id == R.id.headline_news_search_pop_container) return "search.float";
            if (id == R.id.headline_news_search_tv) return "search.top";
            return null;
        }
        
        private void onTopicReadAll(Object object)
{
            // The view tag carries the adapter position as an Integer; other tags are ignored.
            if (object instanceof Integer)
            {
                int position = (int) object;
                FeedItem feedItem = adapter.getItem(position);
                if (feedItem instanceof SpecialTopicItem)
                {
                    String topicId = ((SpecialTopicItem) feedItem).getTargId();
                    NewsStatistics.logTopicRead(topicId, position);
                    NewsStatistics.logSubDetail(topicId, null, null);
                }
            }
        }
        
        private void onReadAll(Object object)
{
            if (object instanceof Integer)
            {
                int position = (int) object;
                FeedItem feedItem = adapter.getItem(position);
                if (feedItem instanceof DetailItem)
                {
                    String topicId = ((DetailItem) feedItem).getTopicId();
                    NewsStatistics.logReadAll(topicId, position);
                    NewsStatistics.logSubDetail(topicId, null, null);
                }
            }
        }
        
        private void onPlayAudio(Object object)
{
            if (object instanceof Integer)
            {
                int position = (int) object;
                // Bounds are checked against the manager's list, which is the list the adapter is
                // filled from.
                if (position < 0 || position >= dataManager.getItems().size() || !(dataManager.getItems().get(position) instanceof AudioNewsItem))
                    return;
                NewsStatistics.logPlay(position);
                AudioController controller = AudioController.getInstance();
                // Service state 1 is treated as playing, so a tap pauses; a stopped controller
                // starts this item's first audio at index 0; otherwise the paused track resumes at
                // its current index.
                if (AudioPlayService.getInstance() != null && AudioPlayService.getInstance().getState() == 1)
                { // playing
                    controller.pause();
                }
                else if (controller.isStopped())
                { // initial | stop
                    AudioNewsItem item = (AudioNewsItem) dataManager.getItems().get(position);
                    controller.setAudioEntity(item.getAudioEntity());
                    controller.play(0, ((AudioEntity.AudioItem) item.getAudioItems().get(0)).getAudioUrl(), 5);
                }
                else
                { // onPause
                    controller.play(controller.getCurrentIndex(), controller.getCurrentItem().getAudioUrl(), 5);
                }
            }
        }
        
        private void onCloseAd(View view)
{
            Object object = view.getTag();
            if (object instanceof AdItem)
            {
                showCloseToast(view);
                NewsStatistics.logAdClose((AdItem) object);
                // The ad is removed from both the manager and the adapter so the two lists stay in
                // step.
                dataManager.removeAd((AdItem) object);
                adapter.removeItem((AdItem) object);
                // After removal the list is shorter, so the manager checks against the last
                // visible position whether the next page is due.
                if (dataManager.shouldLoadMore(getLastVisiblePosition()))
                {
                    loadMore();
                }
            }
        }
        
        private void showCloseToast(View anchor)
{
            // A new popup is inflated on each close and shown centred on the anchor's window.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.important_news_ad_close_toast, null);
            final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(true);
            if (!window.isShowing())
            {
                window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                // Dismissed after 2000 ms unless it is already gone.
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
{
                        if (window.isShowing()) window.dismiss();
                    }
                }, 2000L);
            }
        }
    }
}

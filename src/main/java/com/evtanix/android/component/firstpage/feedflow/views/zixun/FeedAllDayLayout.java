/*
 * Drives a paged, filterable list of live news in the feed and hands its rows to
 * FeedAllDayAdapter. Parsed responses arrive in onStructReceived and are moved to the UI thread. A
 * response whose filter tag no longer matches is dropped and page 1 is requested again.
 * isRefreshing and currentPage decide whether a response is appended as a further page or
 * prepended as newer items. nextPageUrl is rebuilt after every response and decides whether paging
 * can go on; it also governs the load statistics and a single end-of-list event. Tapping a filter
 * tag restarts from page 1 through reloadData.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.component.NewsZhiBo;
import com.evtanix.android.component.news.zhibo.NewsLiveFilter;
import com.evtanix.android.component.zx.NewsZhiBoItemView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CbasManager;
import unnamed.DataProcessor;
import unnamed.LiveNewsProcessor;
import unnamed.NewsDataProcessor;
import unnamed.NewsParseResult;
import unnamed.ParseResult;
import unnamed.SeqEncoder;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

/**
 * 展示24小时新闻的上拉动态列表
 */
public class FeedAllDayLayout extends FeedNewsGroup {

    /**
     * 请求url中过滤标签参数的前缀
     */
    public static final String TAG_PARAM = "&tag=";
    /**
     * When true the next response is appended as a page; reloadData sets it, getNextPageRequestUrl
     * sets it when a next page exists, and appendResponse clears it.
     */
    private boolean isRefreshing = false;
    /**
     * URL of the next page; null or empty means paging has ended, which refreshIfExpired reports.
     */
    private String nextPageUrl;
    /**
     * Makes the bottom statistics event fire only once per load cycle; reloadData clears it.
     */
    private boolean bottomReported = false;
    NewsLiveFilter filter;
    FeedAllDayAdapter allDayAdapter;

    public FeedAllDayLayout(Context context) {
        super(context);
        resetPageIndex();
    }

    public FeedAllDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetPageIndex();
    }

    /**
     * Called from both constructors: builds the filter view, wires tag taps to a page-1 reload,
     * and installs the adapter that shows the filter at position 0.
     */
    private void resetPageIndex() {
        filter = (NewsLiveFilter) LayoutInflater.from(getContext()).inflate(R.layout.news_filter, null);
        filter.setOnTagClickListener(new NewsLiveFilter.OnTagClickListener() {
            @Override
            public void onTagSelected(String type) {
                // Stores the filter's statistics status in a static field of NewsZhiBoItemView
                // before reloading.
                NewsZhiBoItemView.sCBAS_NEWS_FILTER = filter.getCurrentCBASStatus();
                // The URL template takes a page number and the tag, so a tag change always
                // restarts at page 1.
                requestUrl = String.format(getResources().getString(R.string.news_zhibo_request_url),
                        1, type);
                reloadData();
            }
        });
        allDayAdapter = new FeedAllDayAdapter(getContext(), this, filter);
        setAdapter(allDayAdapter);
        adapter = allDayAdapter;
        firstLoad = true;
        allDayAdapter.setCbasPrefix(getCbasPrefix());
    }

    private String getCbasPrefix() {
        return  "shouye_feed." + CbasManager.getInstance().getCbasId(6) +".";
    }

    @Override
    public void onForeground() {
        super.onForeground();
        filter.onForeground();
        filter.rereshUI();
        filter.hidePlayBar();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        filter.onBackground();
        finishUpRefresh();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Resetting after the base reload sends the next response down the append path as the
        // first page, and lets the bottom event fire again.
        currentPage = 0;
        isRefreshing = true;
        bottomReported = false;
    }


    @Override
    protected String getCacheFileName() {
        return "selfstock_gg_cache.json";
    }

    @Override
    protected DataProcessor getNewsDataBaseProcessor() {
        if (processor == null) {
            processor = new LiveNewsProcessor();
        }
        return processor;
    }

    @Override
    public void onDataReceived() {
        if (allDayAdapter != null) {
            allDayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<EQBasicStockInfo> getHangQingRequestStocks(int firstVisibleItem, int visibleItemCount) {

        List<EQBasicStockInfo> stockInfos = new ArrayList<>();
        // With no loaded news or no adapter there is nothing to ask quotes for, so an empty list
        // is returned.
        if (newsList == null || newsList.size() <= 0 || allDayAdapter == null) {
            return stockInfos;
        }
        int start = 0;
        int end = 0;
        switch (mRequestMode) {
            default:
                start = firstVisibleItem;
                end = visibleItemCount;
                break;
            // Widens the visible range by its own span on both sides and clamps it to the row
            // count; first 10 and last 15 give rows 5 to 20.
            case 1:
                start = getFirstVisiblePosition();
                end = getLastVisiblePosition();
                int count = end - start;
                start -= count;
                end += count;
                if (start < 0) {
                    start = 0;
                }
                if (end >= allDayAdapter.getItemCount()) {
                    end = allDayAdapter.getItemCount();
                }
                break;
            // Covers every row from 0 to the end.
            case 0:
                end = allDayAdapter.getItemCount();
                break;
        }

        // Placeholder and header rows carry no news and are skipped.
        for (int i = start; i < end; ++i) {
            NewsZhiBo.LiveNewsItem zhibo = allDayAdapter.getItemAt(i).getNews();
            if (zhibo != null) {
                mergeStockInfos(stockInfos, zhibo.getStocks());
            }
        }
        return stockInfos;
    }

    /**
     * Returns everything after the first "&tag=" up to the end of url, so "...&tag=abc" gives
     * "abc"; a missing marker, a marker at index 0 or an empty url gives "".
     */
    private String extractDate(String url) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf(TAG_PARAM);
            if (index > 0) {
                return url.substring(index + TAG_PARAM.length(), url.length());
            }
        }
        return "";
    }

    @Override
    protected void onStructReceived(final ParseResult result) {
        // All list and filter work for a result runs in a Runnable posted through UiThreadHelper.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof NewsParseResult) {
                    // 检查过滤条件是否变化，如果有变化 重新请求
                    String url = ((NewsParseResult) result).getRequestUrl();
                    String requestDate = extractDate(url);
                    String currentDate = filter.getParams();
                    // A result for a tag other than the one the filter now shows is discarded, and
                    // page 1 is requested for the current tag.
                    if (!TextUtils.equals(requestDate, currentDate)) {
                        NewsZhiBoItemView.sCBAS_NEWS_FILTER = filter.getCurrentCBASStatus();
                        requestUrl = String.format(getResources().getString(R.string.news_zhibo_request_url),
                                1, currentDate);
                        reloadData();
                        return;
                    }

                    //数据加载成功后update newsList
                    int currentCount = ((NewsParseResult) result).getNewsList().size();

                    // totalPages is updated before the merge, even for a response that brings no
                    // new items.
                    totalPages = ((NewsParseResult) result).getTotalPages();
                    int addCount;
                    // The append path covers a reload (currentPage 0) and page loads;
                    // appendResponse raises currentPage, so tips show only when it becomes 1, the
                    // first page after a reload.
                    if (isRefreshing || currentPage == 0) { //下拉刷新或者首次加载
                        addCount = appendResponse(result);
                        if (currentPage == 1) {
                            showFilterTips(addCount);
                        }
                    } else {
                        // Any other response is treated as possibly newer items for the front, and
                        // the tips show how many were new.
                        addCount = prependResponse(result);
                        showFilterTips(addCount);
                    }

                    // With 3 total pages, currentPage 3 ends paging, while currentPage 2 builds a
                    // URL for page 3 using the current filter params.
                    if (currentPage >= ((NewsParseResult) result).getTotalPages()) {
                        nextPageUrl = null; //数据请求完毕,后续没有页数参数的请求url不会再有新数据
                    } else {
                        // The local nextPageUrl shadows the field, so the field is set through
                        // FeedAllDayLayout.this.
                        String nextPageUrl = String.format(getResources().getString(R.string.news_zhibo_request_url),
                                currentPage + 1, filter.getParams());
                        //缓存下一页的url
                        FeedAllDayLayout.this.nextPageUrl = nextPageUrl;
                    }
                    //当前页数据为空,代表已经无法加载下一页
                    if (currentCount == 0) {
                        // An empty page ends paging even when totalPages says more remain.
                        nextPageUrl = null;
                    }

                    onRefreshData();
                }
            }
        });

    }

    @Override
    protected void onRefreshData() {
        // Merges the stocks of all loaded items with mergeStockInfos and stores the merged count
        // in mStockCount; a null or empty list gives 0.
        if (newsList != null && newsList.size() > 0) {
            List<EQBasicStockInfo> infos = new ArrayList<EQBasicStockInfo>();
            int count = newsList.size();
            for (int i = 0; i < count; ++i) {
                NewsZhiBo.LiveNewsItem item = (NewsZhiBo.LiveNewsItem) newsList.get(i);
                mergeStockInfos(infos, item.getStocks());
            }
            mStockCount = infos.size();
        } else {
            mStockCount = 0;
        }
    }

    /**
     * Puts a response's new items at the front of newsList and returns how many were inserted. If
     * the first response item has the same date text as the current head, nothing is inserted, 0
     * is returned and the counters stay as they were.
     */
    private int prependResponse(ParseResult result) {
        List<NewsZhiBo.LiveNewsItem> newsListData = ((NewsParseResult) result).getNewsList();

        // 处理返回的结构体
        NewsZhiBo.LiveNewsItem tmpNewsItem = null;
        if (newsList.size() > 0) {
            tmpNewsItem = (NewsZhiBo.LiveNewsItem) newsList.get(0);
        } else {
            // An empty list takes the whole response at once, and the duplicate check below then
            // runs against those items.
            newsList.addAll(newsListData);
        }
        int addedNewsSize = 0;
        int len = newsListData.size();
        // 当前拉取的数据集中的第一条是上一个数据集合中第一条时，不再继续处理新的拉取数据
        if (tmpNewsItem != null && (len > 0 && newsListData.get(0) != null)
                && tmpNewsItem.getDateText().equals(newsListData.get(0).getDateText())) {
            addedNewsSize = 0;
        } else {
            for (int i = 0; i < len; i++) {
                NewsGroup.NewsItem item = newsListData.get(i);
                syncReadState(item);
                boolean hasAdd = containsNews(item);
                // List [C, D] with response [A, B, C] inserts A at 0 and B at 1, giving [A, B, C,
                // D], and returns 2.
                if (!hasAdd) {
                    // New items are inserted after the ones already added, so the response order
                    // is kept at the front of the list.
                    newsList.add(addedNewsSize, item);
                    ++addedNewsSize;
                }
            }

            currentRequestCount = newsListData.size();
            // 保存所有信息
            loadedCount = newsList.size();

            // After newer items are merged the page counter is set to 1, so paging goes on from
            // page 2.
            currentPage = 1;
        }
        return addedNewsSize;
    }

    @Override
    protected String getNextPageRequestUrl() {
        // With no next URL, isRefreshing is cleared and the null or empty URL is returned;
        // otherwise the request is marked so its response is appended, and a "load.<page>" event
        // is sent.
        if (refreshIfExpired()) {
            isRefreshing = false;
        } else {
            isRefreshing = true;
            StatisticsUtil.setFilterStatus(filter.getCurrentCBASStatus());
            StatisticsUtil.sendEvent(2, getCbasPrefix() + "load." + currentPage, null, false);
        }
        return nextPageUrl;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The bottom event is sent on the first overscroll after paging has ended.
        if (refreshIfExpired() && !bottomReported) {
            isFirstPageWithData(); //数据已经全部完毕
            bottomReported = true;
        }
    }

    private void isFirstPageWithData() {
        StatisticsUtil.sendEvent(2, getCbasPrefix() + "bottom", null, false);
    }

    private void syncReadState(NewsGroup.NewsItem item) {
        // The sequence is encoded before duplicate checks, so containsNews compares it with the
        // encoded sequences of items already stored.
        String seq = item.getSeq();
        item.setSeq(SeqEncoder.encode(seq));
    }

    private void showFilterTips(int addCount) {
        // The particular-changes view takes the place of the count tip while it is selected and
        // its entrance is not hidden.
        if (filter.isParticularChangesSelected() && !NewsLiveFilter.hideParticularChangesEntrance) {
            filter.showParticularChanges();
        } else {
            filter.showTips(this, addCount);
        }
    }

    /**
     * An item matches a stored one only when both date text and sequence are equal; stored entries
     * with empty date text or sequence never match, and neither does a null item.
     */
    @Override
    protected boolean containsNews(NewsGroup.NewsItem item) {
        if (item == null) {
            return false;
        }
        if (newsList != null) {
            int size = newsList.size();
            for (int i = 0; i < size; i++) {
                boolean hasContains = false;
                NewsGroup.NewsItem itemNews = newsList.get(i);
                if (itemNews != null && !TextUtils.isEmpty(itemNews.getDateText())
                        && !TextUtils.isEmpty(itemNews.getSeq())) {
                    hasContains = itemNews.getDateText().equals(item.getDateText())
                            && itemNews.getSeq().equals(item.getSeq());
                }
                if (hasContains) {
                    return hasContains;
                }
            }
        }

        return false;
    }

    /**
     * Appends a response as the next page after removing items already stored, and returns how
     * many were kept; 20 items with 3 duplicates give 17. An empty response changes nothing, so
     * currentPage and isRefreshing keep their values.
     */
    private int appendResponse(ParseResult result) {
        List<NewsZhiBo.LiveNewsItem> newsListData = ((NewsParseResult) result).getNewsList();
        int addCount = 0;
        if (newsListData.size() > 0) {
            addCount = newsListData.size();

            // 已读同步
            Iterator<NewsZhiBo.LiveNewsItem> iterator = newsListData.iterator();
            while (iterator.hasNext()) {
                NewsGroup.NewsItem item = iterator.next();
                syncReadState(item);
                boolean hasAdd = containsNews(item);
                if (hasAdd) {
                    iterator.remove();
                    --addCount;
                }
            }

            currentRequestCount = newsListData.size();
            newsList.addAll(newsListData);
            // 保存所有信息
            loadedCount = newsList.size();
            currentPage++;
            isRefreshing = false;
        }
        return addCount;
    }

    @Override
    protected boolean canLoadNextPage() {
        // Paging needs a next URL, no request in flight, and the last visible row at or past
        // loadedCount, the number of loaded news items.
        return !refreshIfExpired() && !isRequesting() && getLastVisiblePosition() >= loadedCount;
    }

    protected boolean refreshIfExpired() {
        // True when no next page URL is known, meaning paging has ended.
        return TextUtils.isEmpty(nextPageUrl);
    }

    public void scrollbyrecy(int by) {
        scrollBy(0, by);
    }

    @Override
    public void notifyThemeChanged() {
        // Refreshes the filter and rebinds every row, so title colours are read from ThemeManager
        // again.
        filter.rereshUI();
        if (null != allDayAdapter) {
            allDayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean ableBottomRefresh() {
        return canLoadNextPage();
    }
}

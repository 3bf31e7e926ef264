/*
 * Shows a stock's news list, loading a cached copy from disk first and then the network result,
 * and grouping rows under date bars. When stock parameters arrive, parseRuntimeParam stores the
 * stock and builds a requester. onForeground either redraws the current rows or clears them and
 * starts loadCache, which parses any cached file and then always sends a network request. Each
 * parsed batch, each load outcome passed to clampStart, and each error goes to NewsHandler as a
 * message. The handler updates the shared items list and rebuilds displayItems, and only a message
 * 0 copies displayItems into the adapter.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestFactory;
import unnamed.PageComponent;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.InfoParam;
import unnamed.StatParam;
import unnamed.ParseResult;
import unnamed.XmlParseResult;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

public class FenshiGGNewsComponent extends FenshiNewsGroupBase implements FenshiListBaseContent.OnItemClickListener, PageComponent {
    
    /**
     * XML tag names whose per-row value arrays parseNewsList reads from an XmlParseResult.
     */
    public static final String TAG_TITLE = "title";
    public static final String TAG_URL = "url";
    public static final String TAG_CTIME = "ctime";
    public static final String TAG_SEQ = "seq";
    public static final String TAG_SOURCE = "source";
    
    public static final String TAG_NATURE = "nature";
    
    public static final String TAG_IMPORT = "import";
    
    public static final String TAG_GROUP = "group";
    
    public static final String TAG_STICK = "stick";
    
    /**
     * Stock code taken from the latest runtime parameter; onForeground compares it with
     * requestedStockCode to decide whether the list must be reloaded.
     */
    private String stockCode = "";
    
    
    protected NewsAdapter adapter2 = null;
    /**
     * items holds parsed rows in arrival order, and displayItems is rebuilt from items with pinned
     * rows first and date-bar rows inserted; the adapter keeps its own copy of the latter.
     */
    protected List<NewsItem> items;
    protected List<NewsItem> displayItems;
    /**
     * Paging token from the "nextpage" value of the last parsed result; an empty value means there
     * is no further page, which sets hasMoreData to false in message 0 and in requestData.
     */
    private String nextPage = "";

    /**
     * True when the last batch added to items came from the cache (message 3). A batch from the
     * other source clears items first, and a batch from the same source is appended.
     */
    private boolean isReversed = false;
    
    /**
     * Directory for cached responses: the app cache dir plus getCachePath(), ending with a
     * separator so a file name can be appended directly.
     */
    private String cacheDir2;
    
    /**
     * Stock code of the last request sent; it is set to "" on errors and resets so that the next
     * onForeground reloads instead of redrawing.
     */
    private String requestedStockCode = "";
    
    private EQBasicStockInfo stockInfo;
    
    /**
     * Main-thread handler that receives every list change, so items and the adapter are changed
     * only inside handleMessage.
     */
    private NewsHandler handler4 = new NewsHandler();
    
    /**
     * Built in initRequester from the stock's market; it stays null until stock parameters arrive,
     * and onForeground then skips loading.
     */
    protected RequestFactory.Requester newsRequester;
    
    /**
     * Page number passed to buildRequest for the first page; nothing here reassigns it, so the
     * first page is always DEFAULT_CURRENTPAGE, and later pages go through requestData with
     * nextPage.
     */
    private int currentPage = DEFAULT_CURRENTPAGE;
    public static final int DEFAULT_CURRENTPAGE = 1;

    public static final int DEFAULT_PAGES = 1;



    public FenshiGGNewsComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public FenshiGGNewsComponent(Context context) {
        super(context);        
        init(context);
    }

    public FenshiGGNewsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Shared by all three constructors: it creates both lists and the adapter, registers the click
     * listener, and makes sure the cache directory exists before any request writes into it.
     */
    protected void init(Context context) {
        items = new ArrayList<NewsItem>();
        displayItems = new ArrayList<NewsItem>();
        
        adapter2 = new NewsAdapter();
        this.setAdapter(adapter2);
        this.setOnItemClickListener(this);
        cacheDir2 = context.getCacheDir() + File.separator + getCachePath() + File.separator;
        File temp = new File(cacheDir2);
        if(!temp.exists()) {
            temp.mkdirs();
        }
    }
    
    /**
     * Name of the cache subfolder under the app cache dir; overriding it gives a separate cache
     * directory.
     */
    protected String getCachePath() {
        return "ggNewsCache";
    }


    /**
     * Network results arrive here and are parsed as a fresh batch (message 2), not as a cache
     * batch.
     */
    @Override
    protected void onStruct(ParseResult parseResult) {
        parseNewsList(parseResult, false);
    }

    /**
     * Turns one parsed response into NewsItems and posts them to the handler as message 3 for
     * cache data or message 2 for network data. It does not touch items directly, so it can run on
     * the cache-loading background thread.
     */
    private void parseNewsList(ParseResult parseResult, boolean isCache) {
        // Without stockInfo the batch is dropped, so results that arrive before parseRuntimeParam
        // are ignored.
        if (!(parseResult instanceof XmlParseResult) || stockInfo == null) {
            return;
        }
        XmlParseResult xmlParseResult = (XmlParseResult) parseResult;
        String[] timeArray = xmlParseResult.getData(TAG_CTIME);
        String[] titleArray = xmlParseResult.getData(TAG_TITLE);
        String[] urlArray = xmlParseResult.getData(TAG_URL);
        String[] seqArray = xmlParseResult.getData(TAG_SEQ);
        String[] sourceArray = xmlParseResult.getData(TAG_SOURCE);
        String[] natureArray = xmlParseResult.getData(TAG_NATURE);
        String[] importArrary = xmlParseResult.getData(TAG_IMPORT);
        String[] groupArray = xmlParseResult.getData(TAG_GROUP);
        String[] stickArray = xmlParseResult.getData(TAG_STICK);
        
        // The row count drives the loop; a tag that is missing or shorter than it gives null
        // values for those rows.
        int index = xmlParseResult.getRowCount();
        int pages = xmlParseResult.getColumnCount();        
        
        // An empty result posts no message at all, so the rows already shown stay in place.
        if (index <= 0 || pages <= 0) {
            return;
        }
        
        try {
            // The token is read before the rows are built, so requestData sees the new value even
            // if the handler has not yet processed the batch.
            String page = xmlParseResult.getValue("nextpage");
            this.nextPage = (page == null) ? "" : page;
        } catch (NumberFormatException e) {
            Logger2.printStackTrace(e);
        }
        
        List<NewsItem> newsItems = new ArrayList<NewsItem>(index);
        for (int i = 0; i < index; i++) {
            NewsItem item = new NewsItem();
            item.setTitle(valueAt(titleArray, i));
            item.setUrl(urlArray != null && urlArray.length > i ? urlArray[i] : null);
            item.setSeq(valueAt(seqArray, i));
            item.setSource(valueAt(sourceArray, i));
            item.setGroup(valueAt(groupArray, i));
            // Missing or non-numeric import and nature values become -9999, which lies outside the
            // 1..3 range, so no badge is drawn and the stat code uses "none"/"wu".
            item.setImportLevel(parseIntSafe(valueAt(importArrary, i)));
            item.setNature(parseIntSafe(valueAt(natureArray, i)));
            // An item is marked read only when its numeric seq has news state 2 in the middleware
            // store; a non-numeric seq always means unread.
            if(StringUtils2.isNumeric(valueAt(seqArray, i))){
            	int seq = Integer.parseInt(item.getSeq());
                boolean isReadNews = MiddlewareProxy.getNewsState(seq, null) == 2? true : false;
                if(isReadNews) {
                    item.setRead(true);
                }else {
                    item.setRead(false);
                }
            }else {
            	item.setRead(false);
            }
            item.setTimestamp(valueAt(timeArray, i));
            int stick = parseIntSafe(valueAt(stickArray, i));
            // Only the value 1 pins an item, and pinned items are placed above all date groups in
            // inflateLoadingViews.
            if(stick == 1) {
                item.setStick(true);
            }
            newsItems.add(item);
        }
        // The handler decides by msg.what whether this batch replaces or extends items; see
        // isReversed.
        Message msg = new Message();
        msg.what = isCache ? 3 : 2;  // 数据获取成功
        msg.obj = newsItems;
        handler4.sendMessage(msg);
    }
    
    /**
     * Returns -9999 for any string StringUtils2.isNumeric rejects, for example null or "abc", and
     * "3" gives 3.
     */
    private int parseIntSafe(String intString) {
        return StringUtils2.isNumeric(intString) ?
               Integer.valueOf(intString).intValue() : -9999; 
    }

    /**
     * Gives null when the tag array is missing or shorter than the row count, so one missing
     * column never stops the row loop.
     */
    private static String valueAt(String[] values, int i) {
        return values != null && values.length > i ? values[i] : null;
    }
    
    @Override
    protected String getClassName() {
        return "FenshiGGNewsComponent";
    }
    
    /**
     * Opening a news row: it marks the row read, records the read state in the background, sends
     * click statistics, then asks the middleware to open the article page.
     */
    @Override
    public void onItemClick(View parent, int position) {
        if (this.items == null || this.items.size() == 0
            || this.adapter2 == null) {
            return;
        }
        if (position < 0 || position >= this.adapter2.getCount()) {
            return;
        }
        NewsItem item = this.adapter2.getItem(position);
        // Date-bar rows are section headers and do nothing on click.
        if (item.isDateBar) {
            return;            
        }
        // Only the in-memory flag changes here; the title turns gray the next time the row is
        // drawn.
        item.setRead(true);
        final String seq = item.getSeq();
        final String timestamp = item.getTimestamp();
        // The middleware write runs off the UI thread; a non-numeric seq or timestamp makes
        // Long.parseLong throw, and the exception is only logged.
        BackgroundExecutor.getInstance().execute(
                new Runnable() {
                    public void run() {
                        try {
                            MiddlewareProxy.insertNewsReaded(Long.parseLong(seq), "FenshiGGNewsComponent", Long.parseLong(timestamp) * 1000);
                        }catch(Exception e) {
                            Logger2.printStackTrace(e);
                        }
                        
                    }
                }
              );

        // getIndex is the row's position in items, not in the displayed list, so date bars and
        // pinned reordering do not shift the reported position.
        reportClick(item, item.getIndex());
        InfoParam param = new InfoParam();
        param.setUrl(getItemUrl(item));
        param.setPageTitle(getTitle());
        param.setSeq(seq);
        param.setEnabled(true);
        param.setNewsTitle(item.getTitle2());
        // The page id 2209 here matches the pageId that reportClick builds its statistics URL
        // from.
        Action2 goAction = new ActionRequest(1, 2209);
        EQGotoParam gotoParam = new EQGotoParam(24, null);
        gotoParam.setValue(param);
        goAction.setParam(gotoParam);
        MiddlewareProxy.executorAction(goAction);
        
    }
    
    protected String getItemUrl(NewsItem item) {
        return item != null ? item.getUrl() : null;
    }
    
    /**
     * Sends a click statistic for a row. The StatParam carries the page URL built from the item
     * URL, "seq_"+seq and the article key, and the extra stat code comes from buildStatCode. For
     * position 0 the event key is "fenshi_xinwen.1".
     */
    protected void reportClick(NewsItem item, int position) {
        if (item == null || position < 0) {
            return;
        }
        final String pageId = String.valueOf(2209);
        String url = UrlUtils.buildPageUrl(pageId, item.getUrl());
        String articleId = item.getArticleKey();
        StatParam param = new StatParam(url, null, "seq_" + item.seq);
        param.setArticleId(articleId);
        String code = item.buildStatCode();
        StatisticsUtil.setExtraStat(code);
        StatisticsUtil.sendClickStat(String.format("fenshi_xinwen.%s", position + 1), param, false);
    }
    
    protected String getTitle() {
        return getContext().getResources().getString(R.string.zixun_title);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
    
    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String xmlData) {
        return 0;
    }

    /**
     * When the page goes to the background, pending list messages are dropped, and a pull-down
     * refresh still in progress is ended.
     */
    @Override
    public void onBackground() {
        if(handler4 != null) handler4.removeCallbacksAndMessages(null);
        if(isRefreshing()) {
            resetList();
        }
    }

    /**
     * Resets the time bounds and paging, then either redraws the current stock's rows or, for a
     * new stock or an empty list, clears everything and loads the cache followed by the network.
     */
    @Override
    public void onForeground() {
        this.updateTimeBounds();
        this.hasMoreData = true;
        if(stockCode == null || this.requestedStockCode == null) return;
        // The same stock with rows already in the adapter only needs a redraw with fresh relative
        // times; after an error or a reset requestedStockCode is "", so this branch is skipped.
        if(stockCode.equals(requestedStockCode) && (adapter2 == null || adapter2.getCount() > 0)) {
            refreshList();
        }else {
            clearData();
            if(newsRequester != null) {
                String page = this.currentPage + "";
                startPullDownRefresh();
                // The cache file name is built from the same request URL and cacheName that
                // requestNewsList passes to the network client, so a cached response is found
                // again on the next visit.
                loadCache(BitmapDecoder.buildFileName(newsRequester.buildRequest(page), newsRequester.cacheName));
            }else {
                refreshList();
            }
        }

    }
    
    /**
     * Reads a cached response on a background thread and posts it as message 3, then signals load
     * state 2 so the adapter shows it. Whether or not the cache parses, the finally block sends
     * the network request for the same file name.
     */
    private void loadCache(final String fileName) {
        final String path = cacheDir2 + fileName;
        File file = new File(path);
        if (file.exists()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {                
                @Override
                public void run() {
                    FileInputStream fin = null;
                    try {
                        fin = new FileInputStream(path);
                        ParseResult result = newsRequester.parser.parse(fin);
                        if (result == null) {
                            return;
                        }
                        parseNewsList(result, true);
                        // This must follow parseNewsList: message 3 fills items and message 0
                        // copies the rebuilt displayItems into the adapter, and the handler
                        // processes them in that order.
                        clampStart(2);
                    } catch (FileNotFoundException e) {
                        Logger2.printStackTrace(e);
                    }finally {
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (IOException e) {
                                Logger2.printStackTrace(e);
                            }
                        }
                        // This runs even when the parse returns null or the file cannot be opened,
                        // so a broken cache never blocks the network request.
                        requestNewsList(stockCode, fileName);
                    }
                }
            });
        }
        else {
            requestNewsList(stockCode, fileName);
        }
    }
    
    /**
     * Empties both row lists, and through resetState also the adapter, pending messages and
     * requestedStockCode.
     */
    private void clearData() {
        if(items != null) {
            items.clear();
        }
        if(displayItems != null) {
            displayItems.clear();
        }
        resetState();
    }

    /**
     * Final teardown: it stops messages and loading, drops all rows, and calls release3 last.
     */
    @Override
    public void onRemove() {
        if (handler4 != null) handler4.removeCallbacksAndMessages(null);
        this.cancelLoading();
        this.clearData();
        this.resetState();
        this.release3();
    }
    
    /**
     * Setting requestedStockCode to "" forces the next onForeground down the reload branch;
     * clearing the adapter also redraws the empty list.
     */
    private void resetState() {
        this.requestedStockCode = "";
        if (handler4 != null) handler4.removeCallbacksAndMessages(null);
        if (adapter2 != null) adapter2.clearItems();
    }
    

    
    /**
     * Builds the news requester for the stock's market; a market that is not numeric or does not
     * fit in an int falls back to market 0.
     */
    protected void initRequester(String market, EQBasicStockInfo stockInfo) {
        int marketInt = 0;
        if (StringUtils2.isNumeric(market)) {
            try {
                marketInt = Integer.valueOf(market);
            } catch (NumberFormatException e) {
                Logger2.printStackTrace(e); 
            }
        }
        RequestFactory requestFactory = new RequestFactory();
        newsRequester = requestFactory.createRequester(getContext(), marketInt, stockInfo);
    }

    

    /**
     * Sends the first-page network request and records which stock it was for. It does nothing
     * when the stock code is null or the literal "" instance, or when no requester exists yet.
     */
    public void requestNewsList(String stockCode, String pageString) {
        if (stockCode != null && stockCode != "" && newsRequester != null) {
            requestedStockCode = stockCode;
            // pageString is the cache file name from onForeground, passed along with cacheDir2 so
            // the client can store the response where loadCache looks for it.
            requestClient.request(newsRequester.buildRequest(currentPage + ""), newsRequester.parser, cacheDir2, pageString, false);
        }
    }

    // 加载结果：失败时发送错误消息，成功时刷新列表
    @Override
    protected void clampStart(int state) {
        // The base class handles the state first, then each state is mapped to one handler
        // message, and the same message is first removed from the queue so that only one of it is
        // waiting.
        super.clampStart(state);
        // States 4 and 7 post a failure without a toast, states 5 and 6 post a failure with a
        // timeout or no-network tip, states 2 and 10 post the adapter update, and other states
        // post nothing.
        if (state == 4 || state == 7) {
            handler4.removeMessages(1);
            handler4.sendEmptyMessage(1);
        } else if (state == 5) {
            String tip = getContext().getResources().getString(R.string.request_timeout_tip);
            handler4.removeMessages(1);
            handler4.sendMessage(handler4.obtainMessage(1, tip));
        } else if (state == 6) {
            String tip = getContext().getResources().getString(R.string.network_not_avaliable);
            handler4.removeMessages(1);
            handler4.sendMessage(handler4.obtainMessage(1, tip));
        } else if (state == 2 || state == 10) {
            handler4.removeMessages(0);
            handler4.sendEmptyMessage(0);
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

    /**
     * Only value types 1 and 21 carry stock info; each one replaces the current stock and rebuilds
     * the requester, but loading starts only in onForeground.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        int type = param.getValueType();
        if(type == 1 || type == 21) {
            stockInfo = (EQBasicStockInfo)param.getValue();
            stockCode = stockInfo.mStockCode;
            applyStockInfo(stockInfo);
        }
    }
    
    private void applyStockInfo(EQBasicStockInfo stockInfo) {
        if(stockInfo != null) {
            initRequester(stockInfo.mMarket, stockInfo);
        }
        
    }

    @Override
    public void notifyTopViewMode(boolean isTopViewMode) {
        
    }
    
    /**
     * The display rows are rebuilt before the base redraw, so relative times and date groups
     * reflect the current clock.
     */
    @Override
    public void refreshList() {
        inflateLoadingViews();
        super.refreshList();
    }
    
    /**
     * Rebuilds displayItems from items: pinned rows first with an MM-dd date, then the remaining
     * rows in their original order, with a date bar before each later time bucket. Rows with a
     * non-numeric timestamp are left out.
     */
    protected void inflateLoadingViews() {
        // With no items, displayItems is kept as it is, not cleared.
        if(items == null || items.size() == 0) {
            return;
        }
        displayItems.clear();
        updateTimeBounds();
        // Starting at bucket 0 means today's rows get no header; a bar appears only when a row
        // falls in a later bucket than the previous one. Example: buckets [0,0,1,3] give row, row,
        // bar "昨天", row, bar "更早", row.
        int prevBucket = 0;
        List<NewsItem> tmpNewsItem = new ArrayList<NewsItem>();
        for (int i = 0; i < items.size(); i++) {
            NewsItem newsItem = items.get(i);
            // Skipping these rows also keeps Long.valueOf in formatTime from failing on bad input.
            if (!StringUtils2.isNumeric(newsItem.getTimestamp())) continue;
            int timeBucket = formatTime(newsItem);
            // formatTime has already set the bucket and a relative time; pinned rows replace that
            // time with the MM-dd date.
            if (newsItem.isStick()) {
                newsItem.setDateBucket(timeBucket);
                newsItem.setDisplayTime(formatDate(newsItem.getTimestamp()));
                newsItem.setIndex(i);
                displayItems.add(newsItem);
            }else {
                if (timeBucket > prevBucket) {
                    // 上面已经创建了最近这个时间段的新闻，然后遇到新的更久的时间段，
                    // 那么最近段组的最后一个itemDivider就需要隐藏
                    int index = tmpNewsItem.size();
                    if (index > 0) {
                        NewsItem lastNewsItem = tmpNewsItem.get(index - 1);
                        lastNewsItem.setShowDivider(false);
                    }
                    NewsItem dateBarItem = new NewsItem();
                    dateBarItem.isDateBar = true;
                    dateBarItem.setTimestamp(timeLabels[timeBucket]);
                    tmpNewsItem.add(dateBarItem);
                    prevBucket = timeBucket;
                }
                // Stores the row's position in items for click statistics.
                newsItem.setIndex(i);
                tmpNewsItem.add(newsItem);
            }
        }
        // Grouped rows are appended after all pinned rows, so pinned rows always lead the list.
        displayItems.addAll(tmpNewsItem);
    }

    /**
     * Date-bar labels, indexed by the time bucket 0..3 from formatTime.
     */
    private static final String[] timeLabels = {"今天", "昨天", "一周内", "更早"};
    /**
     * Nature badge text and colors, indexed by nature-1 for the values 1..3.
     */
    private static final String[] natureLabels = {"利好", "利空", "中性"};
    private static final int[] natureColors = {R.color.red_E93030, R.color.green_009900, R.color.gray_999999};
    
    /**
     * Group keys; only index 0 and 1 have a title prefix in groupPrefixes.
     */
    private static final String[] groupKeys = {"notice", "report", "tongshun", "news"};
    private static final String groupPrefixes[] = {"【公告】", "【研报】"};

    /**
     * Statistic codes; index 3 of natureCodes and importCodes is used for values outside 1..3, and
     * timeCodes is indexed by the time bucket.
     */
    private static final String[] natureCodes = {"lihao", "likong", "zhongxing", "wu"};
    private static final String[] importCodes = {"low", "mid", "high", "none"};
    private static final String[] timeCodes = {"today", "yday", "inweek", "early"};

    /**
     * Recomputes the bucket boundaries from the current time: ten minutes ago for "刚刚", the time
     * DateUtils.parse gives for today's yyyyMMdd string, and one and seven days before that.
     */
    private void updateTimeBounds(){
        now = DateUtils.currentTimeMillis();
        String today = DateUtils.format(now, "yyyyMMdd");
        recentThreshold = now - 10 * 60 * 1000;
        todayStart = DateUtils.parse(today, 0);
        yesterdayStart = todayStart - 24 * 3600 * 1000;
        // 7*24*3600*1000 = 604,800,000 still fits in an int, so this arithmetic does not overflow
        // before being widened to long.
        weekStart = todayStart - 7 * 24 * 3600 * 1000;
    }

    /**
     * Boundaries written by updateTimeBounds and read by formatTime; they must be updated before a
     * rebuild, or rows keep the buckets of the old time.
     */
    private long now;
    private long recentThreshold;
    private long todayStart;
    private long yesterdayStart;
    private long weekStart;
    /**
     * View tags compared by reference in the adapter to tell a recycled date-bar view from an item
     * view.
     */
    private static final Integer dateBarTag = 1;
    private static final Integer itemTag = 2;

    /**
     * Sets the row's display time and returns its bucket. A future time is clamped to now. For
     * example, with now at 15:00, 14:55 shows "刚刚" in bucket 0, 09:00 today shows "09:00" in
     * bucket 0, and yesterday's 20:00 shows "20:00" in bucket 1. Older rows show MM-dd in bucket 2
     * or 3.
     */
    private int formatTime(NewsItem item) {
        long time = Long.valueOf(normalizeTimestamp(item.getTimestamp()));
        if (time > now) time = now;
        String formatString;
        int bucket;
        if (time >= recentThreshold) {
            formatString = "刚刚";
            bucket = 0;
        } else if (time >= todayStart) {
            formatString = DateUtils.format(time, "HH:mm");
            bucket = 0;
        } else if (time >= yesterdayStart) {
            formatString = DateUtils.format(time, "HH:mm");
            bucket = 1;
        } else if (time >= weekStart) {
            formatString = DateUtils.format(time, "MM-dd");
            bucket = 2;
        } else {
            formatString = DateUtils.format(time, "MM-dd");
            bucket = 3;
        }
        item.setDisplayTime(formatString);
        item.setDateBucket(bucket);
        return bucket;
    }
    
    /**
     * The timestamp is normalized to milliseconds first, so second and millisecond timestamps give
     * the same date.
     */
    private String formatDate(String timestamp) {
        return DateUtils.format(Long.valueOf(normalizeTimestamp(timestamp)), "MM-dd"); 
    }

    /**
     * 有的接口返回是10位秒钟的时间戳，补齐为毫秒
     */
    private String normalizeTimestamp(String timestamp) {
        // Example: "1700000000" (10 digits) becomes "1700000000000"; a 13-digit value passes
        // through unchanged.
        if (TextUtils.isEmpty(timestamp)) return "";
        if (timestamp.length() == 10) return timestamp+"000";
        return timestamp;
    }
    
    /**
     * One list row: either a parsed news item or, when isDateBar is set, a section header that
     * stores its label in the timestamp field.
     */
    public class NewsItem {
        private String title;
        private String timestamp;
        private String seq;
        private String url;
        private boolean isRead;
        private String source;

        private int importLevel;
        private int nature;
        private String group;
        private int dateBucket;
        private String displayTime;

        private boolean isDateBar = false;
        private boolean isStick = false;
        private boolean showDivider = true;
        /**
         * Position in the parsed items list, set during the display rebuild and used as the
         * statistics position.
         */
        private int index;

        public boolean isStick() {
            return isStick;
        }

        public void setStick(boolean isStick) {
            this.isStick = isStick;
        }
        
        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }
        public int getIndex() {
            return index;
        }
        public void setIndex(int index) {
            this.index = index;
        }
        /**
         * Items in the "notice" group get an "ann_" key and all others a "seq_" key, both followed
         * by the seq.
         */
        public String getArticleKey() {
            return "notice".equals(getGroup()) ? "ann_" + getSeq() : "seq_" + getSeq();
        }

        /**
         * Builds a statistic code of the form yystat_group^nature^import^time. Example: group
         * "news", nature 2, import -9999 and bucket 1 give "yystat_news^likong^none^yday".
         */
        public String buildStatCode() {
            StringBuilder result = new StringBuilder("yystat_");
            result.append(getGroup()).append("^");
            int nature = getNature();
            int importLevel = getImportLevel();
            if (nature >= 1 && nature <= 3) {
                result.append(natureCodes[nature-1]).append("^");
            } else {
                result.append(natureCodes[3]).append("^");
            }
            if (importLevel >= 1 && importLevel <= 3) {
                result.append(importCodes[importLevel-1]).append("^");
            } else {
                result.append(importCodes[3]).append("^");
            }
            // The bucket is used as an array index, so it must be 0..3, as formatTime produces.
            result.append(timeCodes[getDateBucket()]);
            return result.toString();
        }
        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        public boolean isDateBar() {
            return isDateBar;
        }

        public int getDateBucket() {
            return dateBucket;
        }

        public void setDateBucket(int dateBucket) {
            this.dateBucket = dateBucket;
        }

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        public int getImportLevel() {
            return importLevel;
        }

        public void setImportLevel(int importLevel) {
            this.importLevel = importLevel;
        }

        public String getSource() {
            return source;
        }
        
        public void setSource(String source ) {
            this.source = source;
        }
        

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getTitle2() {
            return title;
        }
        
        public void setTitle (String title) {
            this.title = title;
        }
        
        public String getTimestamp() {
            return timestamp;
        }
        
        public void setTimestamp(String timestamp) {
            this.timestamp =timestamp;
        }
        
        public String getSeq() {
            return seq;
        }
        
        public void setSeq(String seq) {
            this.seq = seq;
        }

       
        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean isRead) {
            this.isRead = isRead;
        }
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Keeps its own copy of the display rows and builds a view for each one, reusing convertView
     * only when its tag matches the row kind.
     */
    public class NewsAdapter implements FenshiListBaseContent.ItemAdapter {

        protected List<NewsItem> items;

        protected NewsAdapter() {
        }

        /**
         * The rows are copied rather than referenced, so a later rebuild of displayItems changes
         * nothing on screen until the next replaceItems. The call to refreshList rebuilds
         * displayItems again.
         */
        public void replaceItems(List<NewsItem> items) {
            if (this.items == null) {
                this.items = new ArrayList<NewsItem>();
            }
            this.items.clear();
            this.items.addAll(items);
            refreshList();
        }

        /**
         * Does nothing before the first replaceItems, because the list is created lazily.
         */
        public void clearItems() {
            if (this.items != null) {
                this.items.clear();
                refreshList();                
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size(); 
        }

        /**
         * Returns null for out-of-range indexes instead of throwing.
         */
        public NewsItem getItem(int index) {
            if (items == null || index < 0 || index >= items.size()) {
                return null;
            }
            return items.get(index);
        }
        // if the convertView is created by this adapter, return this convertView,
        // if the convertView is not created by this adapter or is null, create 
        // the convertView and return it.
        @Override
        public View getView(int index, View convertView) {
            // Unlike getItem, this reads the list without a bounds check.
            NewsItem item = items.get(index);
            if (item.isDateBar()) {
                return buildDateBarView(item, convertView);
            }
            else {
                return buildItemView(item, convertView);
            }
        }
        
        private View buildItemView(NewsItem item, View convertView) {
            // A row with an empty title returns no view.
            if (TextUtils.isEmpty(item.getTitle2())) {
                return null;
            }

            // A recycled view is reused only when it was built as an item row; a date-bar view or
            // a null view makes a new layout.
            if (convertView == null || convertView.getTag() != itemTag) {
                convertView = (LinearLayout)View.inflate(getContext(), 
                        itemLayoutId, null);
                convertView.setTag(itemTag);
            }
            
            TextView title = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
            // Group "notice" gets the 【公告】 prefix and "report" gets 【研报】; any other group or a
            // missing group shows the bare title.
            int titlePretix = NetworkUtils2.indexOf(groupKeys, item.getGroup()); 
            if(titlePretix == 0 || titlePretix == 1) {
                title.setText(groupPrefixes[titlePretix] + item.getTitle2().trim());
            }else {
                title.setText(item.getTitle2().trim());
            }
            if(item.isRead()) {
                title.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            }else {
                title.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_gg_news_item_title));
            }
            
            TextView time = (TextView) convertView.findViewById(R.id.view_newsgroup_item_time);
            time.setText(item.getDisplayTime());
            time.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            

            TextView source = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
            source.setText(item.getSource());
            source.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            
            // The import, stick and nature badges are shown or hidden for each row.
            if (item.getImportLevel() == 3) {
                // Only import level 3 shows the badge; every other level, including the -9999
                // default, hides it.
                TextView importText = (TextView) convertView.findViewById(R.id.view_newsgroup_item_import);
                importText.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_gg_news_item_impot_text));
                importText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_gg_news_import_bac));
                importText.setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.view_newsgroup_item_import).setVisibility(View.GONE);
            }
            
            if (item.isStick()) {
                TextView sticklView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_stick);
                sticklView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_gg_news_item_impot_text));
                sticklView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_gg_news_stick_bac));
                sticklView.setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.view_newsgroup_item_stick).setVisibility(View.GONE);
            }
            
            int nature = item.getNature();
            // Values 1..3 select the label and color at index nature-1; any other value hides the
            // badge.
            if (nature >= 1 && nature <= 3 ) {
                TextView natureText = (TextView) convertView.findViewById(R.id.view_newsgroup_item_nature);
                natureText.setVisibility(View.VISIBLE);
                natureText.setText(natureLabels[nature-1]);
                natureText.setTextColor(ThemeManager.getColor(getContext(), natureColors[nature-1]));
            } else {
                convertView.findViewById(R.id.view_newsgroup_item_nature).setVisibility(View.GONE);
            }
            
            // A row that ends a date group has its divider made invisible so no line appears
            // directly above the next date bar.
            View divider = convertView.findViewById(R.id.fenshi_ggnews_group_divider);
            if(!item.showDivider) {
                divider.setVisibility(View.INVISIBLE);
            }else {
                divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            }
    
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_gg_news_item_bac));
            return convertView;
        }

        private View buildDateBarView(NewsItem item, View convertView) {
            // Date-bar views are reused only when they carry dateBarTag, so item layouts are never
            // filled as bars.
            if (convertView == null || convertView.getTag() != dateBarTag) {
                convertView = (TextView)View.inflate(getContext(), R.layout.view_fenshi_gg_newsgroup_datebar, null);
                convertView.setTag(dateBarTag);
            }
            TextView dateBar = (TextView) convertView.findViewById(R.id.view_newsgroup_date_bar);
            dateBar.setText(item.getTimestamp());
            dateBar.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_gg_news_item_title));
            convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
            return convertView;
        }
    }
    
    
    /**
     * Runs on the thread that created the component and applies every list change. Message 0
     * pushes the display rows into the adapter, message 1 shows a load failure, and messages 2 and
     * 3 add a parsed batch to items. Every message ends with a redraw and a list reset.
     */
    class NewsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
             // Each message first clears the network-error flag; only message 1 sets it again.
             setIsNetError(false);
            switch (msg.what) {
                case 0: { //设置adapter
                    adapter2.replaceItems(displayItems);
                    // Whether more pages exist is decided by the paging token of the last parsed
                    // batch.
                    if(nextPage != null && !"".equals(nextPage)) {
                        hasMoreData = true;
                    }
                    else {
                        hasMoreData = false;
                    }
                }
                    break;
                case 1:// 网络错误,弹出吐丝
                    setIsNetError(true);
                    // Retry runs onForeground again; because requestedStockCode is cleared below,
                    // that takes the full reload path.
                    showLoadFailed();
                    if(tryAgainButton != null) {
                        tryAgainButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onForeground();

                            }
                        });
                    }
                    if (null != msg.obj) {
                        ToastUtil2.makeText(getContext(), (String)msg.obj, 2000, 3).show();
                    }
                    requestedStockCode = "";
                    break;
                case 2:
                case 3:
                    if(msg.obj instanceof ArrayList) {
                        // Example: cache (3) arrives first, so items are cleared and isReversed
                        // becomes true; then network (2) arrives, items are cleared again and the
                        // flag returns to false. Later network pages (2) find the flag false and
                        // are appended.
                        if (isReversed && msg.what == 2 || !isReversed && msg.what == 3) {
                            items.clear();
                            isReversed = !isReversed;
                        }
                        List<NewsItem> tmp = (List<NewsItem>) msg.obj;
                        items.addAll(tmp);
                    }
                    break;
            }
            
            // Every message ends by rebuilding displayItems and the base list and finishing any
            // pull-to-refresh in progress.
            refreshList();
            resetList();
        }
    }
    
    /**
     * Loads the next page with the stored token; without a token it marks the end of the data and
     * finishes the loading state.
     */
    @Override
    public void requestData() {
        if (!TextUtils.isEmpty(nextPage)) {
            loadData(nextPage, newsRequester.parser);
        } else {
            hasMoreData = false;
            resetList();
        }
    }
    
    
}

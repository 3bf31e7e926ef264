/*
 * Shows a paged, pull-to-refresh list of news, research reports or announcements for the stocks in
 * the user's current group, with newsType choosing the parser, cache file, read-state key and
 * click target. Each request fills a URL template with the group's stock-code string, an offset of
 * currentPage*25 and a page size of 25. Network and cache results both reach handleNewsResponse,
 * which builds NewsItem rows and posts numbered messages to handler. The handler replaces or
 * appends adapter rows and shows or hides the loading footer. On the first foreground, an existing
 * cache file is shown first, and message 2 then requests a fresh first page. Reaching the bottom
 * of the list while scrolling requests the next page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Action2;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataProcessor;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.NewsDataProcessor;
import unnamed.ParseResult;
import unnamed.ResourceIds;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockGroupManager;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlParseResult;

/**
 * 自选相关新闻与公告 pull to refresh
 * @see NewsBase
 */
public class NewsZixuan extends NewsBase implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

    /**
     * Grey applied to a title at the moment it is clicked, so the row looks read before the
     * adapter binds it again.
     */
    public static final int ITEM_TITLE_COLOR = 0xff808080;

    /**
     * Holds every row merged so far; its count is compared with totalCount to decide whether more
     * pages remain.
     */
    protected NewsAdapter adapter;

    /**
     * Stock-code string from the last comparison; isBanKuaiChanged compares the current string
     * with it to decide whether to reload.
     */
    private String lastStockCodeStr = null;

    /**
     * Pages already merged into the adapter. The next offset is currentPage*25, so page 0 starts
     * at row 0 and page 2 at row 50.
     */
    private int currentPage = 0;
    /**
     * Derived from totalCount on a network response, or forced to 1 on a cache load; scrolling
     * stops requesting once currentPage equals it.
     */
    private int maxPage;
    /**
     * Total rows reported by the server in the "count" value, not the number of rows in one page.
     */
    private int totalCount;
    /**
     * All adapter and footer changes are posted here as messages 1 to 5 and run on the looper of
     * the thread that ran onInit.
     */
    private Handler handler;
    /**
     * Present only while more rows remain; messages 1, 2 and 3 add or remove it.
     */
    private View footerView; // 加載更多
    /**
     * Set from the styled attribute. Values 9, 10 and 11 each get a read-state key and a
     * stock-detail tab. Any value other than 10 or 11 uses the news processor and news cache file.
     */
    private int newsType;
    /**
     * Lets onForeground take the cache-or-request path only once; later calls refetch only when
     * isBanKuaiChanged returns true.
     */
    private boolean firstLoad = true;
    /**
     * Chosen from newsType in onForeground; it is passed, together with cacheDir, to the cache
     * load and to every requestNews call.
     */
    private String cachedFileName; 

    public NewsZixuan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(final Context context, AttributeSet attrs) {
        super.onInit(context, attrs);
        if(context != null && attrs != null) {
            TypedArray properties = context.obtainStyledAttributes(attrs,
                    ResourceIds.ColumnDragableTableStyleable.NewsGroup);
            // Index 0 of the styleable. A missing attribute gives -1, and a null attrs leaves
            // newsType at 0; both select the default news settings.
            newsType = properties.getInt(0, -1);
            // The TypedArray goes back to the framework after recycle and must not be read again.
            properties.recycle();
        }
        // Every message reads the adapter and page fields, so the callers post to this handler
        // instead of touching the list directly.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // 根据加载进度显示或去掉进度条
                    {
                        if (null != adapter) {
                            int pagetotal = adapter.getCount();
                            // The footer goes once all reported rows are loaded or the page
                            // counter has reached maxPage. For example, 60 rows of a count of 60,
                            // or currentPage 3 with maxPage 3. Otherwise the footer is re-added if
                            // it is missing.
                            if (totalCount == pagetotal || currentPage == maxPage) {
                                if (getFooterViewsCount() > 0) {
                                    removeFooterView(footerView);
                                }
                            } else {
                                if (getFooterViewsCount() == 0) {
                                    addFooterView(footerView);
                                }
                            }
                        }
                    }
                    break;
                    
                    // Message 2 follows a cache load, including an empty one. It updates the
                    // footer like message 1, then restarts at page 0 and asks the network for the
                    // first 25 rows. Those rows then replace the cached ones.
                    case 2: { // 缓存加载后，重新请求第一页
                        if (null != adapter) {
                            int pagetotal = adapter.getCount();
                            if (totalCount == pagetotal || currentPage == maxPage) {
                                if (getFooterViewsCount() > 0) {
                                    removeFooterView(footerView);
                                }
                            } else {
                                if (getFooterViewsCount() == 0) {
                                    addFooterView(footerView);
                                }
                            }
                        }
                        // 重置
                        resetPage();
                        // Template arguments are the stock-code string, offset 0 and page size 25.
                        requestNews(String.format(resolvedUrl, getCurrentBanKuaiStockCodeStr(), currentPage*25, 25));
                    }
                    break;

                    case 3: // 无数据，去掉进度条
                        if (getFooterViewsCount() > 0) {
                            removeFooterView(footerView);
                        }
                        break;
                        
                    case 4: // refresh
                        // Message 4 makes the list in msg.obj the adapter's own list, replacing
                        // all rows. Message 5 appends to the existing list.
                        if (msg.obj instanceof List && null != adapter) {
                            adapter.setItems((List<NewsItem>) msg.obj);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                        
                    case 5: // load more
                        if (msg.obj instanceof List && null != adapter) {
                            adapter.appendItems((List<NewsItem>) msg.obj);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
            }
        };

        // Must come after newsType is read, because getProcessorType switches on it.
        parser = new NewsDataProcessor(context, getProcessorType());

        footerView = inflate(getContext(), 
                R.layout.view_pull_progressbar, null);
        // The footer is added before setAdapter, which older ListView versions require before they
        // will show footers.
        addFooterView(footerView);

        adapter = new NewsAdapter(); 

        // 设置适配器
        setAdapter(adapter);
        
        setOnItemClickListener(this);
        
        // 给ListVeiw设置滚动的监听器
        this.setOnScrollListener(this);
    }
    
    @Override
    protected String getClassName() {
        return null;
    }
    
    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        // Records a refresh event each time a pull refresh starts.
        StatisticsUtil.sendEvent(2,
                "refresh", null, true);
    }
    
    @Override
    public void onForeground() {
        applyThemeColors();
        ThemeManager.addThemeChangeListener(this);
        
        // hasStockCode also stores the first non-empty code string into lastStockCodeStr, so the
        // later change check has a baseline.
        if (hasStockCode()) {
            // 前景化时，计算真正的url进行请求
            if (urlResId != -1) {
                // The URL is looked up fresh on each foreground and used as the format template.
                // The template takes three arguments: codes, offset and size.
                url = ResourceManager.getInstance().getUrl(urlResId);
                resolvedUrl = url;
            }
            cachedFileName = getCachedFileName();
            if (firstLoad) {
                firstLoad = false;
                // The path is built by plain concatenation of cacheDir and the file name.
                if (new File(cacheDir + cachedFileName).exists()) {
                    // The cached result arrives in onStructCached, whose message 2 then triggers
                    // the network request for page 0.
                    loadInformationCache(cachedFileName, parser);
                } else {
                    // 重置
                    resetPage();
                    requestNews(String.format(resolvedUrl, getCurrentBanKuaiStockCodeStr(), currentPage*25, 25));
                }
            } else {
                // isBanKuaiChanged is also true while currentPage is 0, so a list that never
                // received a page tries again on every foreground.
                if (isBanKuaiChanged()) {
                    resetPage();
                    requestNews(String.format(resolvedUrl,
                            getCurrentBanKuaiStockCodeStr(), currentPage * 25, 25));
                }
            }
        } else {
            // 重置
            resetPage();
            if (null != adapter) {
                adapter.setItems(null);    
                adapter.notifyDataSetChanged();
            }
            removeFooterView(footerView);
            setAdapter(adapter);
            String hint = getContext().getString(R.string.stockgroup_zxg_no_stock);
            ToastUtil2.makeText(getContext(), hint, 
                    2000, 0).show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes focus as soon as the view is attached to a window.
        requestFocus();
    }
    
    @Override
    protected void parseStruct(ParseResult result) { 
        handleNewsResponse(result, false);
    }
    
    @Override
    protected void onStructCached(ParseResult result) {
        handleNewsResponse(result, true);
    }

    /**
     * Builds a list of NewsItem rows from one parsed page and hands it to the handler as a replace
     * or an append. It then posts a footer update (network) or a refetch (cache) and advances
     * currentPage.
     */
    private void handleNewsResponse(ParseResult result, boolean fromCache) {
        XmlParseResult xmlResult = (XmlParseResult)result;
        // The empty-result shortcut applies only when the list is also empty. A network miss
        // removes the footer and shows a toast; a cache miss still posts message 2, which requests
        // the network page.
        if (0 == xmlResult.getRowCount() && adapter.getCount() == 0) {
            if (!fromCache) {
                handler.sendEmptyMessage(3);
                ToastUtil2.makeText(getContext(), "无数据", 
                        2000, 3).show();
            } else {
                handler.sendEmptyMessage(2);
            }
            return;
        }
        String sCount = xmlResult.getValue("count");
        // A missing or non-numeric "count" makes parseInt throw, and nothing here catches it.
        totalCount = Integer.parseInt(sCount);
        if (!fromCache) {
            // Rounds up: 60 rows give 2 remainder 10? No remainder: 60/25 is 2 remainder 10,
            // giving 3 pages; 50 rows give exactly 2 pages.
            maxPage = totalCount % 25 == 0 ? totalCount / 25 : totalCount / 25 + 1;
        } else {
            maxPage = 1; // 缓存只含第一页的数据
        }

        // Each column is an array indexed by row, so index i of every array describes the same
        // item.
        String seq[] = xmlResult.getColumn("seq");
        String title[] = xmlResult.getColumn("title");
        String ctime[] = xmlResult.getColumn("ctime");
        String indextime[] =xmlResult.getColumn("indextime");
        
        String source[] = xmlResult.getColumn("source");
        String url[] = xmlResult.getColumn("url");
        String stocks[] = xmlResult.getColumn("stocks");

        String key = getPart();
        int size = xmlResult.getRowCount();
        List<NewsItem> mData = new ArrayList<NewsItem>();
        for (int i = 0; i < size; ++i) {
            NewsItem item = new NewsItem();
            // Rows with an empty url, title or seq are dropped. So are rows whose stocks field
            // matches no stock in the group table, checked below.
            if ("".equals(url[i]) || "".equals(title[i]) || "".equals(seq[i])) {
                continue;
            }
            item.setSeq(seq[i]);
            item.setTitle(title[i].trim());
            // ctime is in seconds; a non-numeric value makes parseLong throw.
            item.setCtime(Long.parseLong(ctime[i]));
            item.setIndexTime(indextime[i]);
            item.setSource(source[i]);
            item.setUrl(url[i]);
            // The result holds name, code and market id, or nulls when no stock in the group table
            // matched.
            String[] stockInfo = matchStockInfo(xmlResult.getStockNameMap(), stocks[i]);
            if (TextUtils.isEmpty(stockInfo[0]) || TextUtils.isEmpty(stockInfo[1])) {
                continue;
            }
            item.setStockName(stockInfo[0]);
            item.setStockCode(stockInfo[1]);
            item.setMarketId(stockInfo[2]);

            // Read state is looked up only when the row has a date and newsType has a key. Any
            // exception, such as a non-numeric seq, is logged and the row stays unread. State
            // values other than 0 and 2 leave the default flag.
            if (null != item.getDate() && null != key) {
                try {
                    // result为0时代表还没有查到该条数据，为2时代表已经读过了
                    int state = MiddlewareProxy.getNewsState(
                            Integer.parseInt(item.getSeq()), 
                            key);
                    if (0 == state) {
                        item.setReaded(false);
                    } else if (2 == state){
                        item.setReaded(true);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            mData.add(item);
        }
        
        // refresh
        if (adapter.getCount() == 0 || currentPage == 0) { 
            Message msg = handler.obtainMessage(4, mData);
            handler.sendMessage(msg);
        }
        // load more
        else {  
            Message msg = handler.obtainMessage(5, mData);
            handler.sendMessage(msg);
        }
        
        if (!fromCache) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
        // Advanced after posting, so the next request's offset is currentPage*25. For example, 25
        // after the first page.
        currentPage++;
    }

    /**
     * Tints the footer's two texts with the theme's dark text color. The progress bar gets a
     * ClipDrawable that draws that color from the left edge, clipped horizontally by the progress
     * level.
     */
    private void applyThemeColors() {
        if (footerView != null) {
            int textColor = ThemeManager.getColor(getContext(),
                    R.color.text_dark_color);
            TextView pullToRefreshText = (TextView)footerView.findViewById(
                    R.id.pull_to_refresh_text);
            pullToRefreshText.setTextColor(textColor);
            TextView pullToRefreshUpdatedAt = (TextView)footerView.findViewById(
                    R.id.pull_to_refresh_updated_at);
            pullToRefreshUpdatedAt.setTextColor(textColor);
            ProgressBar pullToRefreshProgressBar = (ProgressBar)footerView.
                    findViewById(R.id.pull_to_refresh_progress);
            ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(textColor),
                    Gravity.LEFT, ClipDrawable.HORIZONTAL);
            pullToRefreshProgressBar.setProgressDrawable(progressDrawable);
        }
    }
    
    /**
     * The key identifies the list type in the read-state store. Types other than 9, 10 and 11 get
     * null, which turns off read tracking in handleNewsResponse and onItemClick.
     */
    protected String getPart() {
        // 新闻
        String key = null; 
        if (9 == newsType) {
            key = "自选股新闻";
        } // 研报
        else if (10 == newsType) {
            key = "自选股研报";
        } // 公告
        else if (11 == newsType) {
            key = "自选股公告";
        }
        return key;
    }
    
    @Override
    public void loadInformationCache(String cachedFileName, DataProcessor parser) {
        super.loadInformationCache(cachedFileName, parser);
        // Stamps the current time as the last request time on the pull header, the same way
        // requestNews does.
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent)pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());  
        }
    }

    private void requestPage(String url) {
        // Later pages go through requestData without the cache file name that requestNews passes.
        requestData(url, parser);
    }

    private void requestNews(String url) {
        // The pull header's last request time is updated before each first-page request.
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent)pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());  
        }
        requestManager.request(url, parser, cacheDir, cachedFileName, false);
    }

    @Override
    public void requestWhenPullToFresh() {
        // 顺便刷新掉上一个时间点
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent)pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());  
        }
        // 重置
        resetPage();
        requestNews(String.format(resolvedUrl,
                getCurrentBanKuaiStockCodeStr(), currentPage * 25, 25));
        onRefreshStarted();
    }

    private void resetPage() {
        currentPage = 0;
    }

    /**
     * Maps newsType to the parser mode: 10 gives 2, 11 gives 3, and anything else gives 1.
     */
    private int getProcessorType() {
        int processorType;
        switch (newsType) {
            case 10: // 研报
                processorType = 2;
            break;

            case 11: // 公告
                processorType = 3;
            break;

            default: //默认新闻
                processorType = 1;
            break;
        }
        return processorType;
    }

    /*
     * 判断当前板块中是否有股票
     */
    private boolean hasStockCode() {
        boolean hasStock = false;
        // A group counts as having stocks when its code string is non-empty.
        String currentStockBanKuaiStr = getCurrentBanKuaiStockCodeStr();
        if (!TextUtils.isEmpty(currentStockBanKuaiStr)) {
            hasStock = true;
            if (TextUtils.isEmpty(lastStockCodeStr)) {
                lastStockCodeStr = currentStockBanKuaiStr;
            }
        }
        return hasStock;
    }

    /**
     * 判断板块是否有变化
     */
    private boolean isBanKuaiChanged() {
        boolean isChanged = false;
        String currentBanKuaiStockCode = getCurrentBanKuaiStockCodeStr();
        // A changed string is saved as the new baseline. The method also returns true whenever no
        // page has been loaded yet.
        if (!currentBanKuaiStockCode.equals(lastStockCodeStr)) {
            lastStockCodeStr = currentBanKuaiStockCode;
            isChanged = true;
        }
        if (0 == currentPage || isChanged) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each list type has its own cache file, so the three lists never overwrite one another's
     * first page.
     */
    private String getCachedFileName() {
        
        String fileName;
        switch (newsType) {
            case 10: // 研报
                fileName = "selfstock_yb_cache.xml";
            break;
            
            case 11: // 公告
                fileName = "selfstock_gg_cache.xml";
            break;
            
            default: // 新闻
                fileName = "selfstock_xw_cache.xml";
            break;
        }
        return fileName;
    }

    protected String getCurrentBanKuaiStockCodeStr() {
        return MiddlewareProxy.getCurrentBanKuaiStockCodeStr(100, true, "utf-8");
    }

    // 根据股票代码找到股票名称
    private String[] matchStockInfo(Map<String, String> map, String stockInfos) {
        // Scans the group table, where row 0 holds codes and row 1 holds market ids. The first
        // code found inside stockInfos whose key exists in map wins. The key is "code|market" when
        // the market id is available, else the code alone; for example, code X with usable market
        // M looks up "X|M". If nothing matches, all three entries stay null.
        String[] stockInfo = new String[3];
        String[][] groupStocks = StockGroupManager.getInstance().getStockCodeTable();
        // At least two rows are needed because row 1 supplies the market ids.
        if (groupStocks != null && groupStocks.length > 1 && stockInfos != null) {
    		String key = "";
            int length = groupStocks[0].length;
            for (int i = 0; i < length; ++i) {
                String cacheInfo = groupStocks[0][i];
                if (stockInfos.contains(cacheInfo)) {
                    String id = groupStocks[1][i];
                    if (HexinUtils.isMarketIdAvailable(id)) {
                        key = groupStocks[0][i] + "|" + groupStocks[1][i];
                    } else {
                        key = groupStocks[0][i];
                    }
                    if (null != map.get(key)) {
                        stockInfo[0] = map.get(key);
                        stockInfo[1] = groupStocks[0][i];
                        stockInfo[2] = groupStocks[1][i];
                        return stockInfo;
                    }
                }
            }
        }
        return stockInfo;
    }

    @Override
    public void onRemove() {
        // Undoes the theme registration made in onForeground and detaches the pull header's
        // listeners.
        ThemeManager.removeThemeChangeListener(this);
        if (null != pullToRefreshView) {
            pullToRefreshView.onRemoveListener();
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer sits at position mCount, so a last visible position of at least mCount means
        // the bottom was reached. For example, with 25 rows the footer is position 25.
        int mCount = adapter.getCount();
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (!isRequesting() && 
                        (totalCount > mCount) && 
                        getLastVisiblePosition() >= mCount &&
                        currentPage != maxPage) { 
                    requestPage(getNextPageRequestUrl());
                } 
            break;
            
            // 快速滑动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // 判断滚动到底部
                if ( !isRequesting() && (mCount > 0) &&
                        (totalCount > mCount) && 
                        getLastVisiblePosition() >= mCount &&
                        currentPage != maxPage) { 
                    requestPage(getNextPageRequestUrl());
                } 
            break;
        }
    }
    
    /**
     * Uses the current page counter as the offset: after two pages the request starts at row 50
     * with a size of 25.
     */
    private String getNextPageRequestUrl() {
        String banKuaiStockStr = getCurrentBanKuaiStockCodeStr();
        return String.format(resolvedUrl, 
                banKuaiStockStr,
                currentPage * 25,
                25);
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer gives a position equal to the row count, and the count check below
        // skips it.
        if (position < 0) {
            return;
        }
        if (null != adapter && adapter.getCount() > position) {
            NewsItem item = (NewsItem) adapter.getItem(position);
            
            // 跳转到对应的页面
            String key = getPart();
            // The row is marked read at once: the flag, a default typeface and grey text, then the
            // store entry keyed by seq with the date in milliseconds. If that store call throws,
            // the exception is logged but the row keeps its read look.
            if (!item.isReaded() && key != null) {
                try {
                    item.setReaded(true);
                    ((TextView) view.findViewById(R.id.title)).setTypeface(Typeface.DEFAULT);
                    ((TextView) view.findViewById(R.id.title)).setTextColor(ITEM_TITLE_COLOR);
                    MiddlewareProxy.insertNewsReaded(Integer.parseInt(item.getSeq()), key, item.getDate().getTime());
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            // Announcements open their URL in the built-in browser under the notice PDF title.
            // Other types open the info page with the URL, seq, title and page title.
            if (11 == newsType) 
            {
            	// The number passed here is used by reportNewsClick to build the statistics URL.
            	reportNewsClick(item, position, 2265);//新闻点击统计
                // 公告在内置浏览器中打开pdf
                Action2 request = new ActionRequest(
                        1,
                        2804);
                request.setGotoParam(new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity(
                                getContext().getString(R.string.company_notice_pdf),
                                item.getUrl())));
                MiddlewareProxy.executorAction(request);
            } 
            else {
            	reportNewsClick(item, position, 1569);//新闻点击统计
                InfoParam param = new InfoParam();
                param.setUrl(item.getUrl());
                param.setSeq(item.getSeq());
                param.setTitle(item.getTitle());
                param.setPageTitle(getContext().getResources().getString(R.string.zixun_title));
                ActionRequest request = new ActionRequest(
                        1,
                        1569);
                EQGotoParam value = new EQGotoParam(
                        24, null);
                value.setValue(param);
                request.setGotoParam(value);
                MiddlewareProxy.executorAction(request);
            }
        }
    }
	
    /**
     * 新闻点击统计
     * @param newsItem
     * @param posIndex 位置索引，在执行统计时需加上1
     * @param idNum 用于拼接到url上
     */
    private void reportNewsClick(NewsItem newsItem, int posIndex, int idNum) {
        // posIndex is zero-based and is reported as posIndex+1. An idNum of -1 means no statistics
        // URL, and the stock code is added only when present.
        if (null != newsItem && posIndex >= 0) {
            String url = null;
            if (idNum != -1) {
                url = UrlUtils.buildStatUrl(String.valueOf(idNum), newsItem.getUrl());
            }
            StatParam param = new StatParam(url,
                    null,
                    "seq_" + newsItem.getSeq()); 
            if (!TextUtils.isEmpty(newsItem.getStockCode())) {
                param.setStockCode(newsItem.getStockCode());
            }
            StatisticsUtil.sendClickEvent(String.valueOf(posIndex + 1), param);
        }
    }
	
    // 时间为00:00时显示为MM月dd日的格式
    @Override
    public String getRefreshShowTime(Date date) {
        // When the base format yields "00:00", the date is shown as month and day instead of the
        // time.
        String time = super.getRefreshShowTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat();
        if ("00:00".equals(time)) {
            sdf.applyPattern("MM月dd日");
            time = sdf.format(date);
        }
        return time;
    }
    
    /**
     * Compares the year and day-of-year in the default time zone. A null date counts as not today.
     */
    private boolean isToday(Date indexDate) {
        boolean isToday = true;
        if (null != indexDate) {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            Calendar indexCal = Calendar.getInstance();
            indexCal.setTime(indexDate);
            // 比较年月日
            if (indexCal.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                isToday = false;
            }
            if (indexCal.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                isToday = false;
            }
        } else {
            isToday = false;
        }
        return isToday;
    }
    
    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        applyThemeColors();
    }

    @Override
    public void setListItemTheme() {  // 重绘指定范围的item
        // Rebinds each visible row through getView with its current child view, so theme colors
        // apply again without new data. The child index is the position minus the first visible
        // position.
        int firstPos = this.getFirstVisiblePosition();
        int lastPos = this.getLastVisiblePosition();
        for (int i = firstPos; i < lastPos; i++) {
            View view = this.getChildAt(i - firstPos);
            adapter.getView(i, view, this);
        }
    }
    
	/**
	 * setItems keeps the list it receives by reference, and appendItems adds to that same list, so
	 * a list handed to setItems is changed by later appends.
	 */
	class NewsAdapter extends BaseAdapter {

	    protected List<NewsItem> items;

	    public void setItems(List<NewsItem> items) {
	        this.items = items;
	    }

	    public void appendItems(List<NewsItem> newItems) {
	        if (items == null) {
	            this.items = newItems;
	        } else {
	            this.items.addAll(newItems);
	        }
	    }

	    @Override
	    public int getCount() {
	        return items == null ? 0 : items.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Throws if items is null; onItemClick checks getCount before calling it.
	        return items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        // A new row inflates the layout once and caches its child views in a ViewHolder tag;
	        // recycled rows reuse that holder.
	        if (convertView == null) {
	            convertView = View.inflate(getContext(), itemLayoutRes, null);
	            holder = new ViewHolder();
	            holder.divider = convertView.findViewById(R.id.divider);
	            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
	            holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
	            holder.title = (TextView) convertView.findViewById(R.id.title);
	            holder.date = (TextView) convertView.findViewById(R.id.date);
	            holder.stockLayout = convertView.findViewById(R.id.stock);
	            holder.listDivider = convertView.findViewById(R.id.list_divider);
	            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_image);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        if (convertView != null) {
                convertView.setBackgroundColor(
                        ThemeManager.getColor(getContext(), 
                                R.color.selfstock_gg_listview_bg));
            }
	        if (holder.arrowImage != null) {
	            holder.arrowImage.setImageResource(
	                    ThemeManager.getDrawableRes(getContext(), 
	                            R.drawable.selfstock_gg_right));
	        }
	        if (holder.listDivider != null) {
                holder.listDivider.setBackgroundColor(
                        ThemeManager.getColor(getContext(), 
                                R.color.selfstock_divide_bg));
            }
	        final NewsItem item = items.get(position);
	        if (holder.divider != null) {
                holder.divider.setBackgroundColor(
                        ThemeManager.getColor(getContext(), 
                                R.color.selfstock_divide_bg));
            }
	        holder.title.setText(item.getTitle().trim());
	        // Read rows use the light text color and unread rows the dark one, so binding again
	        // after a theme change keeps the distinction.
	        if (item.isReaded()) {
	            int textColor = ThemeManager.getColor(getContext(),
	                    R.color.text_light_color);
                holder.title.setTextColor(textColor);
            } else {
                int textColor = ThemeManager.getColor(getContext(),
                        R.color.text_dark_color);
                holder.title.setTextColor(textColor);
            }
	        // Shows the index time when it falls today, otherwise the ctime date; both are
	        // formatted by getRefreshShowTime.
	        if (isToday(item.getIndexDate())) {
	            holder.date
	                .setText(getRefreshShowTime(item.getIndexDate()));
	        } else {
	            holder.date
                    .setText(getRefreshShowTime(item.getDate()));
	        }
	        holder.date.setTextColor(ThemeManager.getColor(getContext(), R.color.selfstock_date_color));
	        
	        String stockName = item.getStockName();
	        // Announcements keep the full stock name and layout colors. Other types shorten the
	        // name through processForStockNameExpand with 5 and apply the news name color.
	        if (11 != newsType) {
	            stockName = HexinUtils.processForStockNameExpand(stockName, 5);
	        }
	        holder.stockName.setText(stockName);
	        if (11 != newsType) {
	            holder.stockName.setTextColor(ThemeManager.getColor(getContext(),
	                    R.color.selfstock_news_stock_name_color));
	        }
	        holder.stockCode.setText(item.getStockCode());
	        if (11 != newsType) {
                holder.stockCode.setTextColor(ThemeManager.getColor(getContext(),
                        R.color.selfstock_news_stock_name_color));
            }
	        // One listener lives in each stock area's tag and is re-pointed at every bind, so a
	        // recycled row opens the stock of its current item.
	        ItemClickListener listener;
	        if (holder.stockLayout.getTag() != null) {
	            listener = (ItemClickListener)
                        holder.stockLayout.getTag();
	        } else {
	            listener = new ItemClickListener();
	            holder.stockLayout.setOnClickListener(listener);
	            holder.stockLayout.setTag(listener);
	        }
	        listener.setItem(item);
	        listener.setPosition(position);
	        return convertView;
	    }

	    class ViewHolder {
	        View divider;
	        TextView stockName;
	        TextView stockCode;
	        TextView title;
	        TextView date;
	        View stockLayout;
	        View listDivider;
	        ImageView arrowImage;
	    }
	}
    
    /**
     * One row of the list. The two time setters turn second counts into Date objects that the
     * adapter and read-state calls use.
     */
    public class NewsItem {
        private String seq;
        private String title;
        private String ctime;
        private String indexTime;
        private Date date;
        private Date indexDate;
        private String source;
        private String url;
        private String stockName;
        private String stockCode;
        private String marketId;
        /**
         * Starts false and is set from the read-state store or by a click.
         */
        private boolean isReadedFlag = false;

        protected NewsItem() {
        }

        public Date getDate() {
            return date;
        }
        
        public Date getIndexDate() {
            return indexDate;
        }

        public boolean isReaded() {
            return isReadedFlag;
        }

        public void setReaded(boolean isReaded) {
            isReadedFlag = isReaded;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = String.valueOf(ctime);
            // Seconds become milliseconds; for example, ctime 1000 gives a Date 1,000,000 ms after
            // the epoch.
            this.date = new Date(ctime * 1000L);
        }
        
        public void setIndexTime(String time) {
            this.indexTime = time;
            // An empty index time leaves indexDate null, so isToday returns false and the row
            // shows its ctime date.
            if (!TextUtils.isEmpty(time)) {
                this.indexDate = new Date(Long.parseLong(time) * 1000L);
            }
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }
    }

    /**
     * Opens the stock detail for the row bound last; getView updates item and position on every
     * bind.
     */
    class ItemClickListener implements View.OnClickListener {
        private NewsItem item;
        private int position;

        public void setItem(NewsItem item) {
            this.item = item;
        }

        public void setPosition(int position) {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            // marketId is read straight from the item field, since NewsItem has no getter for it.
            openStockDetail(item.getStockName(), item.getStockCode(),
                    item.marketId, position);
        }

        private void openStockDetail(String stockName, String stockCode,
                String marketId, int posIndex) {
        	// The click is reported before the navigation action runs.
        	reportStat(posIndex, 2205, stockCode);
            ActionFactory action = new ActionFactory(
                    1, 2205,
                    (byte) 1, marketId);
            EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode,
                    marketId);
            HashMap<String, String> map = new HashMap<String, String>();
            // The detail page opens on a tab chosen by type: 10 gives 2, 11 gives 13 and 9 gives
            // 4. Any other type sends an empty map.
            if (10 == newsType) {
                map.put("tabid", String.valueOf(2));
            } else if (11 == newsType) {
                map.put("tabid", String.valueOf(13));
            } else if (9 == newsType) {
                map.put("tabid", String.valueOf(4));
            }
            info.setMoreParams(map);
            EQGotoParam parm = new EQGotoParam(1,
                    info);
            parm.setUsedForAll();
            action.setGotoParam(parm);
            MiddlewareProxy.executorAction(action);
        }
        
        private void reportStat(int posIndex, int idNum, String stockCode) {
            StatParam param = new StatParam(String.valueOf(idNum));
            param.setStockCode(stockCode);
            // Positions are reported one-based, matching reportNewsClick.
            StatisticsUtil.sendClickEvent(String.valueOf(posIndex + 1), param);
        }
    }
}

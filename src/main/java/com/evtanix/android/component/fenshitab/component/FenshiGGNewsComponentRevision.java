/*
 * Shows the news list for one stock under the intraday chart, with pinned items given special
 * handling. parseRuntimeParam stores the stock and builds newsSource; onForeground then replays a
 * page-one disk cache on a background thread before asking requestClient for fresh data.
 * parseNewsList turns each parsed response into NewsItem rows and posts them to UiHandler as
 * message 3 (cache) or 2 (network), which merge them into newsItems. clampStart turns base status
 * codes into message 0, which copies newsItems into NewsAdapter, or message 1, which shows a
 * failure. Every refreshList first recomputes display times and filters rows in
 * inflateLoadingViews; NewsAdapter then binds type, property and clickable article labels.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.BackgroundExecutor;
import unnamed.BitmapDecoder;
import unnamed.DateUtils;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.RequestFactory;
import unnamed.PageLifecycle;
import unnamed.ParseResult;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlParseResult;

/**
 * 分时图页面下的个股新闻component
 * 包含置顶逻辑
 */
public class FenshiGGNewsComponentRevision extends FenshiNewsGroupBase implements FenshiListBaseContent.OnItemClickListener, PageLifecycle {

    /**
     * Working list that handler messages 2 and 3 fill. inflateLoadingViews replaces it with a
     * filtered copy on every refresh, and message 0 copies it into the adapter, which keeps its
     * own list.
     */
    protected List<NewsItem> newsItems;
    protected NewsAdapter adapter3 = null;
    /**
     * Template taken from the latest parsed response; openLabelPage replaces "###" in it with the
     * clicked label text, so it must be set before any label can be opened.
     */
    protected String labelUrl;
    
    /**
     * Used both for the request URL and for the cache file name, so the cache file always matches
     * the first-page request.
     */
    public static final int DEFAULT_CURRENTPAGE = 1; // 默认首页

    /**
     * Supplies the request URL builder, the parser and cacheName. It stays null until
     * parseRuntimeParam receives stock info, and requestNewsList and onForeground check for that.
     */
    protected RequestFactory.Requester newsSource;

    /**
     * eqbasicinfo
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Set from the stock info in parseRuntimeParam; onForeground compares it with
     * requestedStockCode to decide whether the list already belongs to this stock.
     */
    private String stockCode = "";
    /**
     * Set only by requestNewsList and cleared to "" by clearHeader and by a failure message, so
     * after an error or a clear the next onForeground fetches again instead of only reformatting.
     */
    private String requestedStockCode = ""; // 正在请求的股票code
    /**
     * Created without a Looper, so it binds to the thread that constructs the view; results parsed
     * on background threads reach newsItems only through this handler.
     */
    private UiHandler uiHandler = new UiHandler();

    /**
     * Ends with a separator, so a cache file name can be appended directly.
     */
    private String cacheDirPath; // 缓存文件路径
    /**
     * Token read from the response's "nextpage" value; "" means there are no further pages, and
     * both requestData and message 0 test for it.
     */
    private String nextPage = ""; // 下一页的cacheFile

    /**
     * XML tag names read by parseNewsList; each yields an array indexed by row number.
     */
    public static final String TAG_CTIME = "ctime"; // 新闻时间

    public static final String TAG_TITLE = "title"; // 新闻标题

    public static final String TAG_URL = "url"; // 新闻地址

    public static final String TAG_SEQ = "seq"; // 新闻seq

    public static final String TAG_SOURCE = "source"; // 新闻来源

    public static final String TAG_LABELURL = "labelUrl";
    public static final String TAG_LABEL_ARTICLE = "label_article";
    public static final String TAG_LABEL_PROPERTY = "label_property";
    public static final String TAG_LABEL_TYPE = "label_type";
    public static final String TAG_TYPE = "type";

    // 以下信息用于顶置的特殊信息
    public static final String TAG_STICK = "stick";//置顶标识，值为0表示正常，     1表示置顶
    
    //利好，利空，中性
    private final static int colorResIds[] = {R.color.red_E93030, R.color.green_009900, R.color.gray_999999};
    /**
     * Indices line up with colorResIds and with the first three entries of propertyKeyMap, and
     * periodNames is indexed by the periodIndex that formatTime returns (0 to 3).
     */
    private final static String[] propertyKeys = {"lihao","likong","zhongxing"};
	//0表示今日消息, 1表示昨日消息, 2表示本周消息, 3表示此前消息
    private final static String[] periodNames = {"today","yday","inweek","early"};
    //消息类型和各种属性的对应、缩写，用于为用户点击类目统计
    private static Map<String,String> propertyKeyMap=new HashMap<String,String>();
    static {
    	// Turns the property text of a row into the short key used by buildStatKey; text missing
    	// from the map yields null, which StringBuilder appends as "null".
    	propertyKeyMap.put("利好", propertyKeys[0]);
    	propertyKeyMap.put("利空", propertyKeys[1]);
    	propertyKeyMap.put("中性", propertyKeys[2]);
    	propertyKeyMap.put("热门", "hot");
    	propertyKeyMap.put("置顶", "top");
    }
    //用于计算显示时间的各个时间点
    private long now;
    /**
     * Millisecond boundaries recomputed by showHeaderLoading and compared against in formatTime.
     */
    private long justNowThreshold;
    private long todayStart;
    private long yesterdayStart;
    private long weekStart;

    
    /**
     * Lets the first cache delivery and the network delivery after it each replace the list rather
     * than append. Starting false, message 3 clears the list and flips the flag to true; the
     * following message 2 clears it again and flips it back. Without a cache, message 2 arrives
     * while the flag is false and simply appends to the list that showFooterLoading emptied.
     */
    private boolean topModeFlag = false;//是否处于置顶模式，默认为普通模式
    

    /**
     * Each constructor runs the matching base constructor and then initView, so every inflation
     * path gets the adapter, the click listener and the cache directory.
     */
    public FenshiGGNewsComponentRevision(Context context) {
        super(context);
        initView(context);
    }

    public FenshiGGNewsComponentRevision(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FenshiGGNewsComponentRevision(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        newsItems = new ArrayList<NewsItem>();
        adapter3 = new NewsAdapter();
        setAdapter(adapter3);
        setOnItemClickListener(this);
        // Resolves to the app cache directory plus "ggNewsCache" and a trailing separator; the
        // directory is created if it does not exist yet.
        cacheDirPath = context.getCacheDir() + File.separator + getCachePath() + File.separator;
        File cacheDirFilePath = new File(cacheDirPath);
        if (!cacheDirFilePath.exists()) {
            cacheDirFilePath.mkdirs();
        }
    }
    
    private String getCachePath(){
    	return "ggNewsCache";
    }
    
    @Override
    protected void onStruct(ParseResult pr) {
        // Network results arrive here, so they are posted as message 2, unlike cache results.
        parseNewsList(pr, false);
    }

    /**
     * Posts a Message and never touches newsItems, because the cache path calls it from a
     * background thread. It needs an XmlParseResult and a non-null stockInfo. Every array except
     * url is indexed up to rowCount with no length check, so the response must carry each tag once
     * per row.
     */
    private void parseNewsList(ParseResult pr, boolean fromCache) {
        if (pr instanceof XmlParseResult && stockInfo != null) {
            XmlParseResult xpr = (XmlParseResult) pr;
            String[] ctimeArray = xpr.getValues(TAG_CTIME);
            String[] titleArray = xpr.getValues(TAG_TITLE);
            String[] urlArray = xpr.getValues(TAG_URL);
            String[] seqArray = xpr.getValues(TAG_SEQ);
            String[] sourceArray = xpr.getValues(TAG_SOURCE);
            String[] labelArticleArray = xpr.getValues(TAG_LABEL_ARTICLE);
            String[] labelPropertyArray = xpr.getValues(TAG_LABEL_PROPERTY);
            String[] labelTypeArray = xpr.getValues(TAG_LABEL_TYPE);
            String[] typeArray = xpr.getValues(TAG_TYPE);
            String[] stickArray = xpr.getValues(TAG_STICK);
            labelUrl = xpr.getValue(TAG_LABELURL);
            int rowCount = xpr.getRowCount();//总条数
            int pageCount = xpr.getPageCount();//总页数

            // If the row count, page count or type array is empty, nothing is posted and the list
            // keeps what it already shows.
            if (rowCount > 0 && pageCount > 0 && typeArray.length != 0) {
                try {
                    // A missing "nextpage" becomes "", which later turns off loading more pages.
                    String nextCacheFile = xpr.getValue("nextpage");
                    nextPage = nextCacheFile == null ? "" : nextCacheFile;
                } catch (NumberFormatException e) {
                    Logger2.printStackTrace(e);
                }
                List<NewsItem> newsItemList = new ArrayList<NewsItem>(rowCount);
                for (int i = 0; i < rowCount; i++) {
                    NewsItem ni = new NewsItem();
                    ni.setTitle(titleArray[i]);
                    // The URL array may be missing or shorter than the row count; such rows get a
                    // null URL.
                    ni.setUrl(urlArray != null && urlArray.length > i ? urlArray[i] : null);
                    ni.setSeq(seqArray[i]);
                    ni.setSource(sourceArray[i]);
                    ni.setLabelType(labelTypeArray[i]);
                    ni.setType(typeArray[i]);
                    ni.setProperty(labelPropertyArray[i]);
                    parseLabels(labelArticleArray[i], ni);//设置标签和属性等信息
                    // A numeric seq is looked up through MiddlewareProxy.getNewsState. A state of
                    // 2 marks the row read; any other state, or a seq that is not numeric, leaves
                    // it unread.
                    if (StringUtils2.isDigits(seqArray[i])) {
                        if (MiddlewareProxy.getNewsState(Integer.parseInt(ni.getSeq()), null) == 2) // 该新闻
                            // 是否已经阅读了
                            ni.setRead(true);
                        else
                            ni.setRead(false);
                    } else
                        ni.setRead(false);// seq不是数字时为未读
                    // The raw time string is kept as it is; inflateLoadingViews formats it later.
                    ni.setTime(ctimeArray[i]);
                    // Only the exact value "1" pins a row; anything else leaves stick at false.
                    if (stickArray[i].equals("1")){
                   	 ni.setStick(true);
                       }
                    newsItemList.add(ni);
                }
                
                    // The message type tells UiHandler where the rows came from, which drives the
                    // clearing rule on topModeFlag.
                    Message message = new Message();
                    message.what = fromCache ? 3 : 2;
                    message.obj = newsItemList;
                    uiHandler.sendMessage(message);
                }
        }
    }

    /**
     * 刷新时对一些标签信息进行处理
     */
    private void parseLabels(String labelsStr, NewsItem ni) {
        // Expects pairs of the form article_label joined by a comma. For example,
        // "12_Chips,34_Auto" has one comma and two underscores and gives articles ["12","34"] and
        // labels ["Chips","Auto"]. More than one comma, more than two underscores or no underscore
        // leaves the item without labels.
        int labelcount = StringUtils2.countOf(labelsStr, ",");
        int articleCount = StringUtils2.countOf(labelsStr, "_");
        //新闻标签不可能超过2个，没有标签，标签为-9999,articleCount应为1或2
        if (labelcount > 1 || articleCount > 2 || articleCount < 1 || (TextUtils.isEmpty(labelsStr) || labelsStr.equals("-9999")))
            return;
        String[] seperateStr = labelsStr.split(",");
        String[] labels = new String[seperateStr.length];
        String[] articles = new String[seperateStr.length];
        String[] temp;
        for (int i = 0; i < seperateStr.length; i++) {
            temp = seperateStr[i].split("_");
            // For example, "1_a_b" passes the underscore count but splits into three parts, so the
            // whole item keeps null labels and articles and shows no article labels.
            if (temp.length != 2) {
                return;//防止出现一些奇怪的字符串，不对标签进行解析
            }
            articles[i] = temp[0];
            labels[i] = temp[1];
        }
        // Set only after every piece has parsed, so an item never ends up with a partial pair of
        // arrays.
        ni.setArticles(articles);
        ni.setLabels(labels);
    }

    @Override
    protected String getClassName() {
        // The same fixed name is passed as the source tag to insertNewsReaded in onItemClick.
        return "FenshiGGNewsComponent";
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is read from the adapter rather than from newsItems, so the position is checked
        // against the adapter's count.
        if (newsItems == null
                || newsItems.size() == 0 || adapter3==null || position < 0 || position >= adapter3.getCount()) {
            return;
        }
        final NewsItem item = adapter3.getItem(position) ;
        if (item.clicked) {
            return;
        }
        // The read flag changes in memory right away so the next bind grays the title. The record
        // goes to the middleware on a background thread; time is taken as seconds and multiplied
        // by 1000, and a non-numeric seq or time is only logged.
        item.setRead(true);
        final String seq = item.getSeq();
        final String time = item.getTime();

        BackgroundExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MiddlewareProxy.insertNewsReaded(Long.parseLong(seq), "FenshiGGNewsComponent", Long
                            .parseLong(time) * 1000);
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }
        });

        // 上报点击记录
        reportNewsClick(item, item.getPosition());

        // Opens the article through an ActionRequest carrying an InfoParam with the URL from
        // getNewsUrl, the page title and the news title; the same 2209 id goes into the stat URL
        // in reportNewsClick.
        InfoParam infoParam = new InfoParam();
        infoParam.setUrl(getNewsUrl(item));
        infoParam.setTitle(getTitle());
        infoParam.setNewsTitle(item.getTitle3());

        Action2 action = new ActionRequest(1, 2209);
        EQGotoParam eqgoto = new EQGotoParam(24, null);
        eqgoto.setValue(infoParam);
        action.setParam(eqgoto);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Hook that subclasses can override to change the URL that gets opened; a null item gives
     * null.
     */
    protected String getNewsUrl(final NewsItem item) {
        return item != null ? item.getUrl() : null;
    }

    /**
     * 上报新闻点击数据
     */
    protected void reportNewsClick(final NewsItem item, int position) {
        // Skipped for a null item or a negative position. The report key is 1-based, so position 0
        // reports as "fenshi_xinwen.1".
        if (item != null && position >= 0) {
            String statUrl = UrlUtils.buildStatUrl(String.valueOf(2209), item.getUrl());
            // The param always carries "seq_" plus the seq, while the report key from getReportKey
            // becomes "ann_" for notices.
            StatParam sp = new StatParam(statUrl, null, "seq_" + item.seq);
            sp.setReportKey(item.getReportKey());
            StatisticsUtil.setStatObject(item.buildStatKey());
            StatisticsUtil.report(String.format("fenshi_xinwen.%s", (position + 1)), sp, false);
        }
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

    public int OnNotifyProcess(String arg) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Drops pending results so they do not land while the page is hidden; if the base class
        // reports a refresh in progress, resetList is called.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (isRefreshing()) {
            resetList();
        }
    }

    @Override
    public void onForeground() {
        // Theme colors and the time boundaries are refreshed before anything else, so redrawn rows
        // show current relative times. If this stock was already requested and the adapter has
        // rows, the list is only re-formatted. Otherwise the list is emptied and refilled from the
        // cache and then the network.
        applyThemeColors();//皮肤改变
        showHeaderLoading();
        hasMoreData = true;
        if (stockCode == null || requestedStockCode == null) {
            return;
        }
        if (stockCode.equals(requestedStockCode) && (adapter3 == null || adapter3.getCount() > 0)) {
            refreshList();
        } else {
            showFooterLoading();
            // 开始News刷新
            if (newsSource != null) {
                startPullDownRefresh();
                // The cache file name is derived from the first-page URL and the source's
                // cacheName, and that same name is passed through to requestClient.request
                // together with cacheDirPath.
                loadCache(BitmapDecoder.getCacheFileName(newsSource.buildRequest(String.valueOf(DEFAULT_CURRENTPAGE)), newsSource.cacheName));
            } else {
                // Without a newsSource there is nothing to request, so only the list that was just
                // emptied is redrawn.
                refreshList();
            }
        }
    }

    /**
     * When the file exists, it is parsed on the background executor. parseNewsList queues message
     * 3, and clampStart(2) then queues message 0, so the handler adds the rows before copying them
     * into the adapter. The network request runs in finally, so it is issued even when parsing
     * fails or yields null. With no file, the request is made at once.
     */
    private void loadCache(final String cacheFile) {
        final String path = cacheDirPath + cacheFile;
        File cacheFileObj = new File(path);
        if (cacheFileObj.exists()) {
            BackgroundExecutor.get().execute(new Runnable() {
                @Override
                public void run() {
                    FileInputStream isr = null;
                    try {
                        isr = new FileInputStream(path);
                        ParseResult pr = newsSource.parser.parse(isr);
                        if (pr != null) {
                            parseNewsList(pr, true);
                            clampStart(2);
                        }
                    } catch (FileNotFoundException fe) {
                        Logger2.printStackTrace(fe);
                    } finally {
                        if (isr != null) {
                            try {
                                isr.close();
                            } catch (IOException e) {
                                Logger2.printStackTrace(e);
                            }
                        }
                        // 加载本地缓存，跟后台通信获取最新数据
                        requestNewsList(stockCode, cacheFile);
                    }
                }
            });
        } else {
            // 加载本地缓存，跟后台通信获取最新数据
            requestNewsList(stockCode, cacheFile);
        }
    }

    /**
     * Empties the working list; clearHeader then resets requestedStockCode, pending messages and
     * the adapter rows.
     */
    private void showFooterLoading() {
        if (newsItems != null) {
            newsItems.clear();
        }
        clearHeader();
    }

    @Override
    public void onRemove() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        cancelLoading();
        showFooterLoading();
        clearHeader();
        release3();
    }

    /**
     * 清空正在请求的股票代码和列表数据
     */
    private void clearHeader() {
        requestedStockCode = "";
        // Removing messages here also discards results for the previous stock that have not been
        // handled yet.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        if (null != adapter3) {
            adapter3.clearItems();
        }
    }

    /**
     * Does nothing when the stock code is empty or no newsSource exists. Otherwise it records the
     * code before requesting, so onForeground treats the stock as loaded; it always requests the
     * first page.
     */
    public void requestNewsList(String stockCode, String cacheFile) {
        if (stockCode == null || "".equals(stockCode) || newsSource == null) {
            return;
        }
        requestedStockCode = stockCode; // 记录正在请求的股票代码
        String url = newsSource.buildRequest(String.valueOf(DEFAULT_CURRENTPAGE));
        requestClient.request(url, newsSource.parser, cacheDirPath, cacheFile, false);
    }

    @Override
    protected void clampStart(int start) {
        super.clampStart(start);
        if (start == 4) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
        } else if (start == 7) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
        } else if (start == 5) {// 请求超时
            String tip = getContext().getResources().getString(R.string.request_timeout_tip);
            uiHandler.removeMessages(1);
            Message msg = uiHandler.obtainMessage(1, tip);
            uiHandler.sendMessage(msg);
        } else if (start == 6) {// 网络未连接
            String tip = getContext().getResources().getString(R.string.network_not_avaliable);
            uiHandler.removeMessages(1);
            Message msg = uiHandler.obtainMessage(1, tip);
            uiHandler.sendMessage(msg);
        } else if (start == 2 || start == 10) {
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessage(0);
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
    public void parseRuntimeParam(EQParam param) {
        int type = param.getValueType();
        if (type == 1 || type == 21) {
            stockInfo = (EQBasicStockInfo) param.getValue();
            stockCode = stockInfo.mStockCode;
            updateStock(stockInfo);
        }
    }

    /**
     * A null stock keeps the previous newsSource.
     */
    private void updateStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        String market = stockInfo.mMarket;
        createNewsSource(market,stockInfo);
    }
    /**
     * An all-digit market string becomes the id passed to the factory; anything else stays 0. A
     * value too large for an int, such as "99999999999", throws NumberFormatException, which is
     * logged, and 0 is used.
     */
    protected void createNewsSource(String market, EQBasicStockInfo stockInfo){
       	int id = 0;
    	if(StringUtils2.isDigits(market)){
    		try {
    			id = Integer.valueOf(market);
    		}catch (NumberFormatException e) {
    			Logger2.printStackTrace(e);
    		}
    	}
    	newsSource = new RequestFactory().createRequester(getContext(), id, stockInfo);
    }

    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The error flag is cleared for every message and set again only by message 1. Every
            // case, including the default, ends with refreshList and resetList.
            setIsNetError(false);
            switch (msg.what) {
            case 0:
                // The adapter receives a copy of newsItems, and loading more pages is allowed only
                // while nextPage is non-empty.
                adapter3.updateItems(newsItems);
                if (nextPage == null || "".equals(nextPage)) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                break;
            case 1:
                // The retry button reruns onForeground. Because requestedStockCode is cleared
                // below, that retry fetches again instead of only reformatting.
                setIsNetError(true);
                showLoadFailed();
                if (tryAgainButton != null) {
                    tryAgainButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            onForeground();
                        }
                    });
                }
                if (msg.obj != null) {
                    // The toast is shown only for the timeout and no-network codes, which attach a
                    // message string.
                    ToastUtil2.makeText(getContext(), (String) msg.obj, 2000, 3).show();
                }
                // 错误之后，要删除最后的请求数据状态
                requestedStockCode = "";
                break;
            case 3:
            case 2:
                // Rows are only appended here; the adapter sees them after the next message 0,
                // although the refreshList below already re-filters newsItems.
                if (msg.obj instanceof ArrayList<?>) {
                    if ((topModeFlag&&msg.what == 2)||(!topModeFlag&&msg.what == 3)) {
                    	newsItems.clear();
                    	topModeFlag = !topModeFlag;//切换置顶/普通模式
                    }
                    List<NewsItem> items = (List<NewsItem>) msg.obj;

                    newsItems.addAll(items);
                }
                break;
            default:
                break;
            }
            refreshList();
            resetList();
        }
    }

    /**
     * Holds its own copy of the rows, so changes to newsItems stay invisible to the list until
     * updateItems runs.
     */
    public class NewsAdapter implements FenshiListBaseContent.ItemAdapter {
        protected List<NewsItem> items;

        protected NewsAdapter() {
        }

        /**
         * 接收新闻列表
         */
        public void updateItems(List<NewsItem> itemList) {
            // The list is created on first use, so before that getCount returns 0 and getItem
            // returns null.
            if (items == null) {
                items = new ArrayList<NewsItem>();
            }
            items.clear();
            items.addAll(itemList);
            refreshList();
        }

        /**
         * 清空队列
         */
        public void clearItems() {
            if (items != null) {
                items.clear();
                refreshList();
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public NewsItem getItem(int position) {
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public View getView(int position, View view) {
            // There is no bounds check here; the list view is expected to ask only for positions
            // below getCount.
            return createItemView(items.get(position), view, position);
        }

        /**
         * 构建列表内容
         */
        private View createItemView(NewsItem newsItem, View view, int position) {
        	// Reuses the recycled row when one is passed and otherwise inflates itemLayoutId.
        	// Colors, texts and visibility are set on every bind because a recycled row keeps the
        	// state of the item it showed before.
        	View curView = null;
        	LinearLayout tempView=(LinearLayout)view;
            if (tempView == null) {
                View newView = View.inflate(getContext(), itemLayoutId, null);
                curView = (LinearLayout) newView;
            }else{
	            curView = (LinearLayout) view;
	        }
            curView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            
            TextView title = (TextView) curView.findViewById(R.id.view_newsgroup_item_title);
            title.setLineSpacing(0,(float)1.2);
            title.setText(newsItem.getTitle3().trim());
            // Read rows use gray 999999 and unread rows the darker 323232.
            if (newsItem.isRead()) {
                title.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            } else {
                title.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            }
            TextView source = (TextView) curView.findViewById(R.id.view_newsgroup_item_source);
            // A row with an empty source hides the source view.
            if (TextUtils.isEmpty(newsItem.getSource())) {
                source.setVisibility(View.GONE);
            } else {
                source.setText(newsItem.getSource());
                source.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
            }
            //类型标签
            bindTypeLabel(newsItem, curView);
            
            bindArticleLabels(newsItem, position, curView);
            
            TextView time = (TextView) curView.findViewById(R.id.view_newsgroup_item_time);
            time.setText(newsItem.getTimeText());
            time.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
            View divider = curView.findViewById(R.id.fenshi_ggnews_group_divider);
            if (!newsItem.showDivider) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            }
            curView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_gg_news_item_bac));
            return curView;
        }
    }

    /**
     * Row data filled by parseNewsList. timeText and periodIndex are filled by formatTime, and
     * position by inflateLoadingViews; the title is read through getTitle3.
     */
    public class NewsItem {
        private String title;
        private String time;
        private String seq;
        private boolean read;
        private String url;
        private boolean clicked = false; // 是否点击,防止重复点击
        private boolean showDivider = true;// 是否底部显示分割线
        /**
         * 在列表中的位置
         */
        private int position;
        private String source;
        private String labelType;
        private String type;
        private String property;
        private String[] labels;
        private String[] articles;
        private int periodIndex;
        private String timeText;
        //是否置顶的新闻，默认为false，是普通新闻
        private boolean stick=false;
        
        public boolean isStick() {
			return stick;
		}

		public void setStick(boolean stick) {
			this.stick = stick;
		}

		public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * For example, seq "42" gives "ann_42" for a notice and "seq_42" for every other type.
         */
        public String getReportKey() {
        	return "notice".equals(getType())?"ann_"+getSeq():"seq_"+getSeq();
        }
        
        /**
         * 构建统计key
         */
        public String buildStatKey() {
        	// For example, periodIndex 1, type "news", property "利好" and articles ["12","34"] give
        	// "yystat_yday+type-news+property-lihao+article-12-34". An item never passed through
        	// formatTime keeps periodIndex 0 and reports "today".
        	StringBuilder sb = new StringBuilder("yystat_");
        	
        	sb.append(periodNames[getPeriodIndex()]);
        	if(!TextUtils.isEmpty(getType())){
        		sb.append("+").append("type").append("-").append(getType());
        	}
        	if(!TextUtils.isEmpty(getProperty())){
        		String property = getProperty();
        		String keyProperty = propertyKeyMap.get(property);
        		sb.append("+").append("property").append("-").append(keyProperty);
        	}
        	if(getArticles()!=null){
        		StringBuilder articleString = new StringBuilder();
        		if(getArticles()!=null){
        			for(String id:getArticles()) 
        				articleString.append("-").append(id);
        			sb.append("+").append("article").append(articleString);
        		}
        	}
        	
        	return sb.toString();
        }

        /**
         * Returns null until formatTime has run for this item.
         */
        public String getTimeText() {
        	return timeText;
        }
        
        public void setTimeText(String timeText) {
        	this.timeText = timeText;
        }
        
        public int getPeriodIndex() {
			return periodIndex;
		}

		public void setPeriodIndex(int periodIndex) {
			this.periodIndex = periodIndex;
		}

		public String[] getLabels() {
            return labels;
        }

        public void setLabels(String[] labels) {
            this.labels = labels;
        }

        public String[] getArticles() {
            return articles;
        }

        public void setArticles(String[] articles) {
            this.articles = articles;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabelType() {
            return labelType;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public String getTitle3() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 新闻类型
     */
    private void bindTypeLabel(NewsItem newsItem, View curView) {
        // An empty or "-9999" label type hides both the label and the dot. The background is reset
        // to transparent because a recycled row may still carry an ad background. The type must be
        // non-null, since a switch on a null String throws NullPointerException.
        TextView textTypeLabel = (TextView) curView.findViewById(R.id.view_newsgroup_item_type);
        View dividerPoint = curView.findViewById(R.id.view_divider_point);
        dividerPoint.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_point));
        if (TextUtils.isEmpty(newsItem.getLabelType()) || "-9999".equals(newsItem.getLabelType())) {
            textTypeLabel.setVisibility(View.GONE);
            dividerPoint.setVisibility(View.GONE);
            return;
        }
        textTypeLabel.setBackgroundColor(Color.TRANSPARENT);//每次刷新的时候设置背景色为0
        String type = newsItem.getType();
        switch (type) {
            case "news"://新闻
            	bindPropertyLabel(textTypeLabel, dividerPoint,
                newsItem);
                break;
            case "promote"://广告
                bindPromoteLabel(textTypeLabel, dividerPoint, newsItem);
                break;
            default:
                bindOtherLabel(textTypeLabel, dividerPoint, newsItem);
                break;
        }
    }

    /**
     * 设置利好、利空、中性属性标签
     */
    private void bindPropertyLabel(TextView textTypeLabel, View dividerPoint,
                                   NewsItem newsItem) {
        // An empty property hides the label and the dot. Otherwise "利空" uses colorResIds[1] and
        // "中性" uses colorResIds[2]; any other text, including "利好", falls to colorResIds[0].
        if (TextUtils.isEmpty(newsItem.getProperty())) {
            textTypeLabel.setVisibility(View.GONE);
            dividerPoint.setVisibility(View.GONE);
        } else {
            textTypeLabel.setVisibility(View.VISIBLE);
            dividerPoint.setVisibility(View.VISIBLE);
            switch (newsItem.getProperty()) {
                case "利空":
                    textTypeLabel.setTextColor(ThemeManager.getColor(getContext(), colorResIds[1]));
                    break;
                case "中性":
                    textTypeLabel.setTextColor(ThemeManager.getColor(getContext(), colorResIds[2]));
                    break;
                default:
                    textTypeLabel.setTextColor(ThemeManager.getColor(getContext(), colorResIds[0]));
                    break;
            }
            textTypeLabel.setText(newsItem.getProperty());
        }
    }

    /**
     * Hides the dot and shows the label type text with 2dp side padding in the ad text color and
     * background.
     */
    private void bindPromoteLabel(TextView textTypeLabel, View dividerPoint,
                                  NewsItem newsItem) {
        dividerPoint.setVisibility(View.GONE);
        textTypeLabel.setText(newsItem.getLabelType());
        int horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        textTypeLabel.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        textTypeLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_news_type_tv_adver_color));
        textTypeLabel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_news_type_adver_bg));
    }

    /**
     * Same layout as bindPromoteLabel; only the text color and background resources differ.
     */
    private void bindOtherLabel(TextView textTypeLabel, View dividerPoint, NewsItem newsItem) {
        dividerPoint.setVisibility(View.GONE);
        textTypeLabel.setText(newsItem.getLabelType());
        int horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        textTypeLabel.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        textTypeLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_news_type_tv_other_color));
        textTypeLabel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_news_type_bg));
    }

    private void bindArticleLabels(final NewsItem newsItem, final int position, View curView) {
        final TextView rightLabel = (TextView) curView.findViewById(R.id.view_newsgroup_item_label_right);
        final TextView leftLabel = (TextView) curView.findViewById(R.id.view_newsgroup_item_label_left);
        // Items without labels hide both label views here, since a recycled row may still show them.
        if (newsItem.getLabels() == null || newsItem.getLabels().length <= 0) {
            leftLabel.setVisibility(View.INVISIBLE);
            rightLabel.setVisibility(View.INVISIBLE);
            return;
        }
        switch (newsItem.getLabels().length) {
            // With one label, only the right view is used. Notices and reports show the bare label
            // with no "#" and no new click listener; other types show "#label", and a click opens
            // the label page with the matching article id.
            case 1:
                rightLabel.setVisibility(View.VISIBLE);
                leftLabel.setVisibility(View.INVISIBLE);
                rightLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
                if ("notice".equals(newsItem.getType())||"report".equals(newsItem.getType())) {
                    rightLabel.setText(newsItem.getLabels()[0]);
                } else {
                	final String labelStr = String.format("#%s", newsItem.getLabels()[0]);
                	final String tempArticle=newsItem.getArticles()[0];
                    rightLabel.setText(labelStr);
                    rightLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLabelPage(newsItem, position, newsItem.getLabels()[0],tempArticle);
                        }
                    });

                }

                break;
            case 2:
            	if ("report".equals(newsItem.getType())||"notice".equals(newsItem.getType())) {//公告和研报不显示标签
            		leftLabel.setVisibility(View.INVISIBLE);
            		rightLabel.setVisibility(View.INVISIBLE);
            		break;
            	}
            	// Only the left text, with its "#", is counted against the right label's raw text.
            	// For example, "#Chips" (6) plus "Auto" (4) is 10, which stays within the limit of
            	// 14, or 11 when the source is longer than 6 characters. A sum of 12 with a long
            	// source hides the right label.
            	leftLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.VISIBLE);
            	
                final String tempArticle = newsItem.getArticles()[0];
                final String labelStr = String.format("#%s", newsItem.getLabels()[0]);
                String rightLabelStr = newsItem.getLabels()[1];
                final String tempArticle2 = newsItem.getArticles()[1];
                int temp = labelStr.length()+rightLabelStr.length();
                int leftEms = newsItem.getSource()!=null&&newsItem.getSource().length()>6?11:14;
                if(temp>leftEms){
                rightLabel.setVisibility(View.GONE);
                }
                rightLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
                leftLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
                leftLabel.setText(labelStr);
                // The right label shows the second label.
                rightLabel.setText(String.format("#%s", rightLabelStr));
                leftLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLabelPage(newsItem, position, newsItem.getLabels()[0], tempArticle);
                    }
                });
                rightLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLabelPage(newsItem, position, newsItem.getLabels()[1], tempArticle2);
                    }
                });
                break;
            // parseLabels allows at most one comma, so it never yields more than two labels;
            // longer arrays hide both views.
            default:
                leftLabel.setVisibility(View.INVISIBLE);
                rightLabel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * For example, the template "x###y" with the label "AI" gives "xAIy". The click is reported
     * before the browser page opens through action 2804 with goto type 19.
     */
    private void openLabelPage(NewsItem newsItem, int position, String label, String articleId) {
        String url = labelUrl.replace("###", label);
        reportLabelClick(newsItem, position, articleId, url);
        ActionRequest action = new ActionRequest(1, 2804, false);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url, "no")));
        MiddlewareProxy.executorAction(action);
    }
    
    private void reportLabelClick(NewsItem newsItem, int position, String id, String url) {
    	// For example, article id "123" at position 0 gives the stat index "biaoqian.bq123.1" and
    	// the report key "fenshi_xinwen.biaoqian.bq123.1".
    	String statUrl = UrlUtils.buildStatUrl(String.valueOf(2804), url);
    	StatParam statParam = new StatParam(statUrl, null, "free_zixun_biaoqian_".concat(id));
    	String statIndex = String.format("biaoqian.bq%s.", id).concat(String.valueOf(position+1));
    	if (newsItem.getSeq() != null) {
    		String seq = newsItem.getSeq();
    		StatisticsUtil.setStatObject("seq_".concat(seq));
    	}
    	StatisticsUtil.report(String.format("fenshi_xinwen.%s",statIndex), statParam, false);
    }

    @Override
    public void notifyTopViewMode(boolean flag) {
        //不需实现
    }

    @Override
    public void refreshList() {
        //重新获取显示时间
        inflateLoadingViews();
        super.refreshList();
    }

    /**
     * Keeps only rows whose time is all digits and at most 14 characters long and whose title is
     * non-empty; for example "1234567890" is kept and "12:30" is dropped. The stored position is
     * the index before filtering. Pinned rows then get an MM-dd date as their text in place of a
     * relative time.
     */
    protected void inflateLoadingViews() {
        if (newsItems != null && newsItems.size() != 0) {
            showHeaderLoading();//设置最新信息的前后时间
            List<NewsItem> showItems = new ArrayList<NewsItem>();
            for (int p=0;p<newsItems.size();p++) {
            	NewsItem item = newsItems.get(p);
                if (StringUtils2.isDigits(item.getTime()) && (TextUtils.isEmpty(item.getTime()) || item.getTime().length() <= 14) && !TextUtils.isEmpty(item.title)) {
                	int period = formatTime(item);
                    if(item.isStick()){
                    	item.setPeriodIndex(period);
                    	item.setTimeText(formatDate(item.getTime()));
                        item.setPosition(p);
                        showItems.add(item);
                    }else{
                    item.setPosition(p);
                    showItems.add(item);
                    }
                }
            }
            // The list is replaced, not edited in place, so the row lists already carried by
            // messages and held by the adapter are unaffected.
            newsItems = showItems;
            //将列表设为新处理过的的集合
        }
    }

    /**
     * The "just now" boundary is 10 minutes (600000 ms) before now, and todayStart comes from
     * parsing today's yyyyMMdd. Yesterday is one day (86400000 ms) earlier, and weekStart is a
     * rolling seven days before todayStart rather than a calendar week.
     */
    private void showHeaderLoading() {
        now = DateUtils.now();
        String todayStr = DateUtils.format(now, "yyyyMMdd");
        //过去的10分钟之前
        justNowThreshold = now - 600000;
        //今天的0:0:0
        todayStart = DateUtils.parse(todayStr, 0);
        //昨天的0:0:0
        yesterdayStart = todayStart - 86400000;
        //周start
        weekStart = todayStart - 86400000 * 7;
    }
    
    /**
     * A future time is clamped to now. Within 10 minutes the text is "刚刚" and the period stays 0.
     * Otherwise the period is 0 for today (shown as HH:mm), 1 for yesterday, 2 within the last
     * seven days and 3 for older items, all shown as MM-dd. For example, at 15:00 an item from
     * 14:20 shows "14:20" with period 0.
     */
    private int formatTime(NewsItem item) {
    	int periodIndex = 0;
    	
    	// Callers pass only all-digit times, because inflateLoadingViews filters out the rest
    	// before calling.
    	long timeStamp = Long.valueOf(normalizeTimestamp(item.getTime())).longValue();
        if(timeStamp>now){//如果时间大于当前时间，取当前时间
        	timeStamp=now;
        }
        String timeStr;
        if(timeStamp >= justNowThreshold){//十分钟内
        	timeStr = "刚刚";
        }
        else if(timeStamp >= todayStart){
        	periodIndex = 0;
        	timeStr = DateUtils.format(timeStamp, "HH:mm");
        }
        else if(timeStamp >= yesterdayStart){
        	periodIndex = 1;
        	timeStr = DateUtils.format(timeStamp, "MM-dd");
        }
        else if(timeStamp >= weekStart){
        	periodIndex = 2;
        	timeStr = DateUtils.format(timeStamp, "MM-dd");
        }
        else{
        	periodIndex = 3;
        	timeStr = DateUtils.format(timeStamp, "MM-dd");
        }
        //公告时间为0点整时显示日期
        if ("notice".equals(item.getType())&&getContext().getString(R.string.zero_sharp).equals(timeStr)) {
        	timeStr = DateUtils.format(timeStamp,"MM-dd");
        }
        item.setTimeText(timeStr);
        item.setPeriodIndex(periodIndex);
        return periodIndex;
    }

    private String formatDate(String timeStr) {
    	return DateUtils.format( Long.valueOf(normalizeTimestamp(timeStr)).longValue(),"MM-dd");
    }
    
    /**
     * A 10-digit value is treated as seconds and turned into milliseconds, so "1234567890" becomes
     * "1234567890000". Empty input becomes "", and any other length is returned unchanged.
     */
    private String normalizeTimestamp(String timeStr) {
    	String newTimeStr;
        if(TextUtils.isEmpty(timeStr)){
            newTimeStr = "";
        } else if(timeStr.length()==10){
            newTimeStr = timeStr+"000";
        } else {
         newTimeStr = timeStr;
        }
        return newTimeStr;
    }
    
    @Override
    public void requestData() {
        // nextPage is filled only from a response parsed with newsSource, so the source exists
        // whenever another page is requested. An empty nextPage stops paging and shows the
        // no-more-data state.
        if (!TextUtils.isEmpty(nextPage)) {
            loadData(nextPage, newsSource.parser);
        } else {
            hasMoreData = false;
            showNoMoreData();
        }
    }
}

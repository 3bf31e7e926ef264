/*
 * Shows a paged news list in a RecyclerView-based view. Parsed rows become NewsItem objects, and
 * the adapter is given either the network list or, until network data arrives, the cached list.
 * onStructReceived fills newsList: a page-1 result is merged on top when items already exist, and
 * other pages are appended. onStructLoaded fills nextPageList, and onStatusChanged then posts a
 * message so MyHandler binds a list, updates loadedCount and clears firstLoad. Read state comes
 * from the push service for push items, and from the middleware for board items, keyed by seq and
 * a part name derived from columnType. Top and bottom refreshes arrive through RefreshListener,
 * build URLs from requestUrl and pageIndex, and report completion to dataRefresh, while foreground
 * and background register and unregister the view with an outer nested scroll view.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.NewsColumn.ColumnItem;
import com.evtanix.android.component.NewsGroup.NewsItem;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.BasePage;
import unnamed.CacheDataProcessor;
import unnamed.ContainerViewProvider;
import unnamed.DataProcessor;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.NetDataProcessor;
import unnamed.ParseResult;
import unnamed.RefreshListener;
import unnamed.ResourceIds;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlParseResult;

/**
 * Implements RefreshListener so an outer refresh container can drive top and bottom loads, and
 * FlingHelper so the outer nested scroll view can pass a fling on to this list; the finish
 * callbacks are forwarded to dataRefresh.
 */
public class FeedNewsGroup extends FeedNewsBase implements RefreshListener, ContainerViewProvider.FlingHelper {
    /**
     * Part name used for read-state records when columnType is 7.
     */
    public static final String NEW_PART_GUNDONG = "滚动";

    /**
     * Receives the finish callbacks forwarded from this view; set through setDataRefresh and may
     * stay null, in which case the finish calls do nothing.
     */
    private RefreshListener dataRefresh;

    protected List<NewsItem> newsList; // 新闻列表
    /**
     * Rows from onStructLoaded collect here; message 8 shows them only while no network data has
     * arrived, and message 1 clears the list and drops it.
     */
    protected List<NewsItem> nextPageList; // 新闻列表
    /**
     * Server total from the "total" value; compared against loadedCount by canLoadNextPage and
     * isAllLoaded.
     */
    protected int totalCount;
    /**
     * Number of items handed to the adapter, set from the list size by MyHandler and reset to 0 by
     * reloadData.
     */
    protected int loadedCount;
    protected String columnName;
    /**
     * Read from the first styled attribute; 2 marks a column page with its own URL rewriting and
     * statistics tag, and getPart maps 0, 2, 7 and 8 to part names.
     */
    protected int columnType;
    protected FeedNewsGroup.NewsAdapter adapter;

    protected int currentRequestCount; // 当前请求页的条目数
    protected int currentPage; // 当前页
    protected int totalPages;
    protected boolean firstLoad; // 是否第一次读取数据
    protected Handler newsHandler = new MyHandler(); // 当前持有对象的handler对象，用来检查自己消息
    protected boolean hasNetData = false; // 表示是否有网络数据

    /**
     * Incremented once per appended page in onStructReceived; the next-page URL asks for pageIndex
     * + 1.
     */
    protected int pageIndex = 0; // 表示已经加载的页数
    protected boolean requestFailed = false; // 最近一次请求是否失败
    /**
     * Stamped in milliseconds by onForeground and reloadData; refreshIfExpired measures the
     * five-minute window from it.
     */
    protected long lastRefreshTime = 0; // 上次刷新时间
    protected boolean itemClicked = false; // 用户是否点击过新闻，如果点击过则不按时间刷新

    /**
     * Set from a ColumnItem in parseRuntimeParam and used only in the column click statistics tag.
     */
    private String columnId = "";
    /**
     * Outer scroll view looked up lazily in registerFling; this list adds itself as a fling helper
     * there.
     */
    private FirstPageNestScrollView nestScrollView;

    public FeedNewsGroup(Context context) {
        super(context);
    }

    public FeedNewsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNewsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Minimal contract the view needs from its adapter: setData replaces what is shown, clear
     * empties it, and getCount and getItem back click handling and the top-refresh check.
     */
    public interface NewsAdapter {
        /**
         * 获取指定位置的数据项
         *
         * @param position
         *            第几项，从0开始计数
         * @return 该位置的数据项
         */
        public Object getItem(int position);

        /**
         * 刷新数据
         */
        public void setData(List<NewsItem> data);

        /**
         * 当前队列里共有多少个数据
         */
        public int getCount();

        public void clear();
    }

    @Override
    public void notifyThemeChanged() {
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // The statistics event is sent after the base class has handled the refresh request.
        StatisticsUtil.sendEvent(2, "refresh", null, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each time scrolling settles, checkScrollToTop may hand control back to the outer scroll
        // view.
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkScrollToTop();
                }
            }
        });
    }

    /**
     * Sets the base URL for later loads; onForeground and parseRuntimeParam may replace it with a
     * configured URL.
     */
    public void setUrl(String url) {
        requestUrl = url;
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // Only index 0 of the styleable is read, and a missing attribute gives -1; a null
            // context or attrs leaves the field at its default 0, which getPart maps to the first
            // part name.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.NewsGroup);
            columnType = a.getInt(0, -1);
            a.recycle();
        }

        // 新闻列表
        newsList = new ArrayList<NewsItem>();

        // 设置是第一次加载数据
        firstLoad = true;
    }

    /**
     * 当用户点击某项时
     *
     * @param view
     *            被点击的那项
     * @param position
     *            点的是第几项，从0开始计数
     */
    public void onItemClick(View view, int position) {
        // Clicks are ignored only when both the network list and the cached list are empty;
        // otherwise the adapter decides which item sits at position.
        if ((newsList == null || newsList.size() == 0) && (nextPageList == null || nextPageList.size() == 0)) {
            return;
        }

        if (position >= 0) {
            itemClicked = true;
            // The adapter, not newsList, is indexed, because it may be showing the cached
            // nextPageList.
            if (adapter != null && adapter.getCount() > position) {
                NewsItem item = (NewsItem) adapter.getItem(position);
                reportItemClick(item, position);
                // Any type other than -1 is a push item; among those, type 3 is only reported and
                // not passed to doPushMessage, and no detail page is opened here for push items.
                if (item.getType() != -1) /* 推送新闻 */ {
                    if (item.getType() != 3) {
                        PushService.getInstance().doPushMessage(item.getPushId());
                    }
                } else /* 板块新闻 */ {
                    String part = getPart();
                    // An item is marked read only once, and only when getPart gives a name; the
                    // title is drawn plain and gray and the row background cleared at once, so the
                    // change shows before the next setData.
                    if (!item.isRead() && part != null) {
                        try {
                            item.setRead(true);
                            ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setTypeface(Typeface.DEFAULT);
                            ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setTextColor(0xff808080);
                            view.findViewById(R.id.view_background).setBackgroundColor(0);

                            // The read record is keyed by the numeric seq and the part; a
                            // non-numeric seq or a missing publish date throws and is logged, but
                            // the detail page below still opens.
                            MiddlewareProxy.insertNewsReaded(
                                    Integer.parseInt(item.getSeq()),
                                    part,
                                    item.getPublishDate().getTime());
                        } catch (Exception e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                    // 启动资讯详情页面
                    InfoParam infoParam = new InfoParam();
                    infoParam.setUrl(item.getUrl());
                    infoParam.setSeq(item.getSeq());
                    infoParam.setTitle(item.getTitle());
                    infoParam.setColumnTitle(getContext().getResources().getString(R.string.zixun_title));
                    // Opens the detail page with the item's URL, seq and title, whether or not the
                    // item was already read.
                    ActionRequest actionReq = new ActionRequest(1, 2704);
                    EQGotoParam param = new EQGotoParam(24, null);
                    param.setValue(infoParam);
                    actionReq.setParam(param);
                    MiddlewareProxy.executorAction(actionReq);

                }
            }
        }
    }

    private void reportItemClick(NewsItem item, int position) {
        if (item == null || position < 0) {
            return;
        }
        // Click statistics carry the formatted URL plus a "seq_" segment, and an id whose form
        // depends on the column type.
        String formatUrl = UrlUtils.formatUrl(String.valueOf(2704), item.getUrl());
        String segStr = "seq_" + item.getSeq();
        StatParam statParam = new StatParam(formatUrl, null, segStr);
        if (columnType == 2) {
            BasePage currentPage = MiddlewareProxy.getCurrentPage();
            String pageId = "";
            if (currentPage != null) {
                pageId = currentPage.getPageInfo().getStatisticsTag() + "_";
            }
            String tag = String.format("lanmu%s", columnId);
            // Example: statistics tag "T", columnId "5" and position 0 give "T_lanmu5.1"; with no
            // current page the prefix is dropped, giving "lanmu5.1".
            pageId = pageId + tag + "." + String.valueOf(position + 1);
            StatisticsUtil.sendClickEvent(pageId, statParam, false);
        } else {
            // Non-column lists use the compacted text from extractDate and the 1-based position,
            // for example "112233.3" for the third row.
            StatisticsUtil.sendClickEvent(extractDate(item.getDateText()) + "." + (position + 1), statParam);
        }
    }

    /**
     * Keeps the characters from index 2 up to two past the last hyphen and strips the hyphens.
     * Example: for "xx11-22-33 44" the last hyphen is at 7 and the end index is 10, below the
     * length 13, so substring(2, 10) gives "11-22-33" and the result is "112233". Text with no
     * hyphen, or that ends at that end index, gives an empty string.
     */
    private String extractDate(String text) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            int indexOfDate = text.indexOf("-");
            if (indexOfDate >= 0) // 检查有没有带月份
            {
                int expectIndexBeginMD = text.trim().lastIndexOf("-") + 1;
                expectIndexBeginMD = expectIndexBeginMD + 2;
                if (expectIndexBeginMD < text.length()) {
                    result = text.trim().substring(2, expectIndexBeginMD).replaceAll("-", "");
                }
            }
        }
        return result;
    }

    public View getView(int position, View convertView, ViewGroup parent, List<NewsItem> newsItemList) {
        RelativeLayout view = null;
        // A given convertView is reused; otherwise a new row is inflated from placeholderResId
        // with no parent, so the caller attaches it.
        if (convertView == null) {
            view = (RelativeLayout) inflate(getContext(), placeholderResId, null);
            convertView = view;
        } else {
            view = (RelativeLayout) convertView;
        }

        NewsItem item = newsItemList.get(position);

        ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setText(item.getTitle().trim());
        // Read items use the light text color and unread ones the dark color, both fetched from
        // the current theme on every bind.
        if (item.isRead()) {
            ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_light_color));
        } else {
            ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_dark_color));
        }
        ((TextView) view.findViewById(R.id.view_newsgroup_item_source)).setText(getRefreshShowTime(item.getPublishDate()));
        ((TextView) view.findViewById(R.id.view_newsgroup_item_source)).setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_light_color));

        return convertView;
    }

    /**
     * Replaces the text between the last underscore and the last slash with pageIndex + 1.
     * Example: "p/list_1/data.xml" with pageIndex 2 becomes "p/list_3/data.xml". If the underscore
     * is missing, at index 0, or after the last slash, requestUrl is returned unchanged.
     */
    protected String getNextPageRequestUrl() {
        StringBuffer newsUrl = new StringBuffer(requestUrl);
        // 替换url中最后一个_与最后一个/之间的页码
        int _a = newsUrl.lastIndexOf("_");
        int _b = newsUrl.lastIndexOf("/");
        if (_a < newsUrl.length() && _a > 0) {
            if (_a < _b && _b < newsUrl.length()) {
                newsUrl.replace(_a + 1, _b, String.valueOf(pageIndex + 1));
            }
        }
        return newsUrl.toString();
    }


    /**
     * A next page may be fetched only when no request is running, fewer than totalCount items are
     * loaded, the last visible position has reached loadedCount, and pageIndex differs from
     * totalPages.
     */
    protected boolean canLoadNextPage() {
        if (isRequesting() || totalCount <= loadedCount // 已经全部加载完成
                || getLastVisiblePosition() < loadedCount // 还未滚动到已加载条目的末尾
                || pageIndex == totalPages
        ) {
            return false;
        }

        return true;
    }

    // 加载网络缓存的文件名
    protected String getCacheFileName() {
        // The name is passed to loadInformationCache only on the first foreground pass.
        return "news_jiepan_cache.xml";
    }

    /**
     * Shares the processor field with loadFromUrl: whichever of the two creates it first decides
     * the processor type both use afterwards.
     */
    protected DataProcessor getNewsDataBaseProcessor() {
        if (processor == null) {
            processor = new CacheDataProcessor();
        }
        return processor;
    }

    /**
     * 加载缓存和新闻资讯排版
     */
    @Override
    public void onForeground() {
        // Only the first foreground pass reads the cache file; later passes rely on the list
        // already in memory.
        if (firstLoad) // 优先采用本地缓存
        {
            loadInformationCache(getCacheFileName(), getNewsDataBaseProcessor());
        }

        // 新闻详情返回列表，按时间刷新渲染UI
        // 判断是否初次刷新
        // 1.如果是初次刷新，则刷新
        // 2.1.判断点击新闻详情，如果未点击详情则判断距离多久之前刷新
        // 2.2.如果在5分钟内进行了刷新则不刷新
        // 2.3.如果在5分钟后则进行刷新
        if (requestUrl != null) {
            // A configured URL resource replaces requestUrl before any request when urlResId is
            // set and known.
            if (urlResId != -1 && ResourceManager.getInstance().hasUrl(urlResId)) {
                requestUrl = ResourceManager.getInstance().getUrl(urlResId);
            }

            if (firstLoad || requestFailed) // 首次加载数据或上次未请求成功，那么请求服务器
            {
                // 记录请求时间
                lastRefreshTime = new Date().getTime();

                loadFromUrl(requestUrl);
                // requestFailed is cleared right after the request is issued; a failing status
                // sets it again, so the next foreground pass retries.
                requestFailed = false;
            } else {
                // 切换tab按刷新时间刷新
                refreshIfExpired();
            }
        }

        // 重置点击状态
        itemClicked = false;

        // 监听
        registerFling();

        // The base class foreground handling runs last, after the cache load, the request and
        // fling registration.
        super.onForeground();
    }

    /**
     * 切换tab按刷新时间刷新 距离当前时间如果超过300秒进行刷新 小于300秒不刷新
     */
    private void refreshIfExpired() {
        // Example: with no click, a last refresh at t and now at t + 299999 ms keeps the list and
        // only resyncs read state, while t + 300000 ms reloads it. An empty list always reloads,
        // even after a click.
        long currentTime = new Date().getTime();
        if (((!itemClicked) && (currentTime - lastRefreshTime) >= 300000) || newsList == null || newsList.size() <= 0) // 当前列表为空或者到刷新时间
        {
            reloadData();
        } else if (adapter != null && newsList != null && newsList.size() > 0) // 当前列表有数据且不到刷新时间
        {
            int len = newsList.size();
            for (int i = 0; i < len; i++) {
                NewsItem item = newsList.get(i);
                syncReadState(item);
            }
            // Message 3 rebinds newsList on the handler's thread so the updated read flags are
            // drawn.
            newsHandler.obtainMessage(3).sendToTarget();
        }
    }

    /**
     * Push items take their state from the low four bits of the push message flag: 1 means read, 0
     * unread, and any other value leaves the item as it is. Board items query the middleware by
     * numeric seq and part, only with a publish date and a page number of at most 4; status 0 is
     * unread, 2 is read, and others are left unchanged.
     */
    private void syncReadState(NewsItem item) {
        if (item.getType() != -1) /* 推送新闻 */ {
            int status = PushService.getInstance().getMessage(item.getPushId()).getFlag();
            if ((status & 0x0f) == 1) // 已读取
            {
                item.setRead(true);
            } else if ((status & 0x0f) == 0) // 未读取
            {
                item.setRead(false);
            }
        } else /* 板块新闻 */
        {
            String part = getPart();
            if (item.getPublishDate() != null && part != null && item.getPage() <= 4) {
                try {
                    int status = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), part);
                    if (status == 0) {
                        item.setRead(false);
                    } else if (status == 2) {
                        item.setRead(true);
                    }
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();

        // Detaches from the outer scroll view so it stops forwarding flings while this page is in
        // the background.
        unregisterFling();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 用户是否点击过新闻项
     */
    public void setItemClicked(boolean value) {
        // A true value keeps refreshIfExpired from reloading on elapsed time alone; onForeground
        // resets it to false after each pass.
        this.itemClicked = value;
    }

    @Override
    protected String getClassName() {
        return "NewsGroup";
    }

    /**
     * 处理接收到的数据
     **/
    @Override
    protected void onStructReceived(ParseResult result) {
        // Reads the paging values and column arrays from the parsed XML; Integer.parseInt throws
        // if total, pages or currentPage is missing or not numeric.
        XmlParseResult parseResultOfNewsGroup = (XmlParseResult) result;
        columnName = parseResultOfNewsGroup.getValue("columnName");
        totalCount = Integer.parseInt(parseResultOfNewsGroup.getValue("total"));
        totalPages = Integer.parseInt(parseResultOfNewsGroup.getValue("pages"));
        currentPage = Integer.parseInt(parseResultOfNewsGroup.getValue("currentPage"));
        String[] seq = parseResultOfNewsGroup.getValues("seq");
        String[] title = parseResultOfNewsGroup.getValues("title");
        String[] ctime = parseResultOfNewsGroup.getValues("ctime");
        String[] source = parseResultOfNewsGroup.getValues("source");
        String[] url = parseResultOfNewsGroup.getValues("url");
        String[] digest = parseResultOfNewsGroup.getValues("digest");
        // currentRequestCount also gates onStatusChanged: with zero rows no message 1 is posted.
        currentRequestCount = parseResultOfNewsGroup.getRowCount();
        String part = getPart();

        resetPageIndex();

        // A page-1 result arriving while items are already listed is treated as a pull-to-refresh
        // and merged at the top; every other result is appended.
        if (isFirstPageWithData()) {
            // Example: loadedCount 20 with 10 new rows leaves 10, so the merge goes ahead;
            // loadedCount 10 with 10 rows leaves 0, and the rows are dropped.
            loadedCount = loadedCount - currentRequestCount;
            if (loadedCount > 0) {
                // 没有更新的就不接收。
                Logger2.d("NewsGroup", "handleResult PullToRefreshListView" + newsList.get(0).getDateText() + "," + ctime[0]);
                NewsItem lastestNews = newsList.get(0);
                // Nothing is merged when the newest row's ctime equals the date text of the item
                // currently on top.
                if (lastestNews != null && !ctime[0].equals(lastestNews.getDateText())) {
                    // 加入前 先判断是否存在重复数据，遇到已存在的数据即跳过
                    for (int i = parseResultOfNewsGroup.getRowCount() - 1; i >= 0; i--) {
                        // Rows are walked from last to first and each is inserted at index 0, so
                        // the server's order is kept at the top; a row whose ctime already appears
                        // in the list is skipped.
                        if (containsCtime(ctime[i])) {
                            continue;
                        }
                        NewsItem item = new NewsItem();
                        item.setSeq(seq[i]);
                        item.setTitle(title[i].trim());
                        item.setDateText(ctime[i]);
                        item.setSource(source[i]);
                        item.setUrl(url[i]);
                        if (digest != null && digest.length > i) {
                            item.setDigest(digest[i]);
                        }
                        item.setPage(currentPage);
                        syncReadStateForPart(item, part);
                        newsList.add(0, item);
                    }
                }
            }
        } else {
            Logger2.d("NewsGroup", "handleResult currentRequestPageCounts==》" + currentRequestCount);
            // Rows with an empty url, title or seq are dropped, but pageIndex still advances once
            // for the whole page.
            for (int i = 0, size = parseResultOfNewsGroup.getRowCount(); i < size; i++) {
                NewsItem item = new NewsItem();

                // 剔除无关数据
                if ("".equals(url[i]) || "".equals(title[i]) || "".equals(seq[i])) {
                    continue;
                }

                item.setSeq(seq[i]);
                item.setTitle(title[i].trim());
                item.setDateText(ctime[i]);
                item.setSource(source[i]);
                item.setUrl(url[i]);
                if (digest != null && digest.length > i) {
                    item.setDigest(digest[i]);
                }
                item.setPage(currentPage);
                syncReadStateForPart(item, part);
                newsList.add(item);
            }
            pageIndex++;
        }
    }

    /**
     * After reloadData sets loadedCount to 0, a page-1 result returns pageIndex to 0 so paging
     * restarts; pageIndex is kept while items are still counted as loaded.
     */
    private void resetPageIndex() {
        if (currentPage == 1) {
            if (pageIndex > 0) {
                if (loadedCount == 0) {
                    pageIndex = 0;
                }
            }
        }
    }

    /**
     * True for page 1 when both the current list and the received rows are non-empty.
     */
    private boolean isFirstPageWithData() {
        return currentPage == 1 && (!(newsList.size() == 0)) && (!(currentRequestCount == 0));
    }

    /**
     * Same board-item check as in syncReadState, with the part passed in so it is computed once
     * per parse.
     */
    private void syncReadStateForPart(NewsItem item, String part) {
        if (item.getPublishDate() != null && part != null && item.getPage() <= 4) {

            try {
                int status = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), part);
                if (status == 0) {
                    item.setRead(false);
                } else if (status == 2) {
                    item.setRead(true);
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 是否包含ctime对应的新闻
     */
    protected boolean containsCtime(String ctime) {
        // Matches on date text only, so two different items with the same ctime count as one.
        if (newsList != null) {
            int len = newsList.size();
            for (int i = 0; i < len; i++) {
                NewsItem item = newsList.get(i);
                if (item != null && ctime != null && ctime.equals(item.getDateText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否包含数据
     */
    protected boolean containsNews(NewsItem itemData) {

        // Both date text and seq must match; list entries with an empty date text or seq never
        // match.
        if (itemData == null) {
            return false;
        }
        if (newsList != null) {
            int len = newsList.size();
            for (int i = 0; i < len; i++) {
                NewsItem item = newsList.get(i);
                // 匹配时间和seq
                if (item != null && !TextUtils.isEmpty(item.getDateText()) && !TextUtils.isEmpty(item.getSeq())) {
                    if (item.getDateText().equals(itemData.getDateText())) {
                        if (item.getSeq().equals(itemData.getSeq())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onStructLoaded(ParseResult result) {
        // Builds items from the same columns as onStructReceived but into nextPageList. Rows with
        // empty fields are kept and pageIndex is not touched. Each call appends, so the list grows
        // until message 1 clears it.
        if (result instanceof XmlParseResult) {
            if (nextPageList == null) {
                nextPageList = new ArrayList<NewsItem>();
            }

            XmlParseResult xpr = (XmlParseResult) result;
            columnName = xpr.getValue("columnName");
            totalCount = Integer.parseInt(xpr.getValue("total"));
            totalPages = Integer.parseInt(xpr.getValue("pages"));
            currentPage = Integer.parseInt(xpr.getValue("currentPage"));
            String[] seq = xpr.getValues("seq");
            String[] title = xpr.getValues("title");
            String[] ctime = xpr.getValues("ctime");
            String[] source = xpr.getValues("source");
            String[] url = xpr.getValues("url");
            String[] digest = xpr.getValues("digest");
            // 当前请求的条数
            currentRequestCount = xpr.getRowCount();

            String part = getPart();

            for (int i = 0, size = xpr.getRowCount(); i < size; i++) {
                NewsItem item = new NewsItem();
                item.setSeq(seq[i]);
                item.setTitle(title[i].trim());
                item.setDateText(ctime[i]);
                item.setSource(source[i]);
                item.setUrl(url[i]);
                if (digest != null && digest.length > i) {
                    item.setDigest(digest[i]);
                }
                item.setPage(currentPage);
                if (item.getPublishDate() != null && part != null && item.getPage() <= 4) {
                    try {
                        int status = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), part);
                        if (status == 0) {
                            item.setRead(false);
                        } else if (status == 2) {
                            item.setRead(true);
                        }
                    } catch (Exception e) {
                        Logger2.printStackTrace(e);
                    }
                }
                nextPageList.add(item);
            }
        }
    }

    /**
     * Creates a network processor only when none exists yet, then hands the URL to requestData.
     */
    protected void loadFromUrl(String url) {
        if (processor == null) {
            processor = new NetDataProcessor();
        }
        requestData(url, processor);
    }

    /**
     * 状态处理
     */
    @Override
    protected void onStatusChanged(int newStatus) {
        // Status values are turned into handler messages so list changes happen on the handler's
        // thread. Values 2 and 10 post message 1 when rows arrived. Values 4 to 7 show a toast,
        // set requestFailed and post message 4, and 8 posts message 8 for cached rows.
        switch (newStatus) {
            case 2:
            case 10:

                hasNetData = true;
                if (currentRequestCount > 0) {
                    newsHandler.obtainMessage(1).sendToTarget();//在ui线程中更新列表
                }
                break;
            case 4:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "请求失败！", 2000, 3).show();

                // Message 4 has no case in MyHandler, so it only ends the bottom refresh.
                newsHandler.obtainMessage(4).sendToTarget();
                break;
            case 5:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "请求超时！", 2000, 3).show();
                newsHandler.obtainMessage(4).sendToTarget();
                break;
            case 6:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
                newsHandler.obtainMessage(4).sendToTarget();
                break;
            case 7:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "数据异常！", 2000, 3).show();
                newsHandler.obtainMessage(4).sendToTarget();
                break;
            case 8:
                // 本地有缓存，没有网络数据时显示
                if (!hasNetData && currentRequestCount > 0) {
                    newsHandler.obtainMessage(8).sendToTarget();
                }
                break;
        }
    }

    /**
     * 重新读取数据
     */
    protected void reloadData() {
        // Without an adapter nothing is cleared or requested; otherwise both lists are emptied,
        // loadedCount is reset and the refresh time is stamped before the request.
        if (adapter != null) {
            newsList.clear();
            adapter.clear();

            loadedCount = 0;
            lastRefreshTime = new Date().getTime();

            // A column page with a null requestUrl requests nothing.
            if (2 == columnType) {
                if (requestUrl != null) {
                    int _a, _b;
                    StringBuffer newsUrl = new StringBuffer(requestUrl);
                    // 将url中最后一个_前的一位替换为0
                    _a = newsUrl.lastIndexOf("_");
                    // Column pages replace the single character before the last underscore with 0.
                    // Example: "p/col9_1.xml" becomes "p/col0_1.xml". When the underscore is
                    // missing or at index 0 or 1, the URL is sent unchanged.
                    _b = _a - 1;
                    if (_b < newsUrl.length() && _b > 0) {
                        if (_b < _a && _a < newsUrl.length()) {
                            newsUrl.replace(_b, _a, String.valueOf(0));
                        }
                    }
                    loadFromUrl(newsUrl.toString());
                }
            } else {
                loadFromUrl(requestUrl);
            }
        }
    }

    /**
     * A null part, for any columnType other than 0, 2, 7 or 8, turns off read-state lookups and
     * marking read on click; for column 2 the part is the column name from the last parse.
     */
    protected String getPart() {
        String part = null;
        if (columnType == 0) {
            part = "每日精选";
        } else if (2 == columnType) {
            part = columnName;
        } else if (7 == columnType) {
            part = NEW_PART_GUNDONG;
        } else if (8 == columnType) {
            part = "投资机会";
        }
        return part;
    }

    /**
     * 几种显示方式的页在移除时，必须做一些操作
     */
    @Override
    public void onRemove() {
        // After the base class removal, the pending request is cancelled and both the refresh view
        // and the outer scroll view are released.
        super.onRemove();

        // 取消请求
        cancelRequest();
        if (refreshView != null) {
            refreshView.onRemoveListener();
        }
        unregisterFling();
    }

    /**
     * 子类可能要处理运行参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 19 is handled: for column pages the value must be a ColumnItem giving
        // the column id and URL, and otherwise it is the URL string itself. In both cases a known
        // urlResId overrides that URL, and the list is reloaded at once.
        if (columnType == 2 && param.getValueType() == 19) {
            if (param != null && param.getValue() instanceof ColumnItem) {
                ColumnItem column = (ColumnItem) param.getValue();
                columnId = column.getColumnId();
                requestUrl = column.getUrl();
                if (ResourceManager.getInstance().hasUrl(urlResId)) {
                    requestUrl = ResourceManager.getInstance().getUrl(urlResId);
                }
                // 强制刷新
                reloadData();
            }
        } else {
            if (param.getValueType() == 19) // 可由配置参数改变数据地址
            {
                requestUrl = (String) param.getValue();
                if (ResourceManager.getInstance().hasUrl(urlResId)) {
                    requestUrl = ResourceManager.getInstance().getUrl(urlResId);
                }
                // 强制刷新
                reloadData();
            }
        }
    }

    /**
     * 当前所有新闻都已经被加载了吗？
     */
    protected boolean isAllLoaded() {
        // Either limit is enough: loadedCount reaching totalCount or pageIndex reaching
        // totalPages.
        return loadedCount >= totalCount || pageIndex >= totalPages;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the view; each message ends with finishBottomRefresh(true) except message 8 once
     * network data exists.
     */
    class  MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            final int what = Integer.valueOf(msg.what);
            Logger2.d("NewsGroup", "MyHandler handleMessage" + what);
            switch (what) {
                case 1:
                    if (adapter != null) {
                        hasNetData = true;
                        // loadedCount follows the list size here, replacing the subtraction made
                        // in onStructReceived.
                        loadedCount = newsList.size();
                        adapter.setData(newsList);
                        firstLoad = false;

                        // 释放nextPageList资源
                        if (nextPageList != null) {
                            // Once network data is shown the cached rows are discarded; a later
                            // message 8 returns early because hasNetData is set.
                            nextPageList.clear();
                            nextPageList = null;
                        }
                        // 已经加载完成数据更新状态
                        onRefreshData();
                    }
                    break;
                case 3:// 资讯详情页返回时候刷新已读未读
                {
                    // Rebinds the same list after refreshIfExpired has synced the read flags.
                    adapter.setData(newsList);
                    firstLoad = false;
                    onRefreshData();
                    break;
                }
                case 8:
                    // Cached rows are shown only until network data arrives; after that the
                    // message returns before finishBottomRefresh.
                    if (!hasNetData) {
                        if (adapter != null && nextPageList != null) {
                            loadedCount = nextPageList.size();
                            adapter.setData(nextPageList);
                            firstLoad = false;
                        }
                    } else {
                        // 已有网络数据，不显示缓存
                        return;
                    }
                    break;

            }

            finishBottomRefresh(true);
        }
    }

    /**
     * 第一个完全显示的列表项与最后一个完全显示的列表项
     *
     * @return 这两项的位置，布局不是LinearLayoutManager时为null
     */
    public int[] getCompleteVisibleItems() {
        // LinearLayoutManager reports NO_POSITION (-1) for both ends when no item is fully
        // visible.
        int[] rs = new int[2];
        RecyclerView.LayoutManager manager = this.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayout = (LinearLayoutManager) manager;
            rs[0] = linearLayout.findFirstCompletelyVisibleItemPosition();
            rs[1] = linearLayout.findLastCompletelyVisibleItemPosition();
        } else {
            rs = null;
        }
        return rs;
    }

    /**
     * 是否完全显示
     *
     * @param itemIndex 列表中的第几项
     * @return 该项是否完全显示
     */
    public boolean isItemCompleteVisible(int itemIndex) {
        // Returns false for any layout manager other than LinearLayoutManager; otherwise true only
        // when itemIndex lies within the first and last fully visible positions, inclusive.
        boolean result = false;
        int[] completeVisibleItems = getCompleteVisibleItems();
        if (completeVisibleItems != null) {
            if (itemIndex < completeVisibleItems[0] || itemIndex > completeVisibleItems[1]) { // 不完全可见
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Looks at the first attached child: when its top edge is at 0, the list counts as scrolled to
     * the top and the outer scroll view is told the fling ended. With no children, nothing
     * happens.
     */
    private void checkScrollToTop() {
        boolean isScrollTop;

        if (getChildAt(0) != null) {
            isScrollTop = getChildAt(0).getTop() == 0;
        } else {
            return;
        }

        if (isScrollTop && nestScrollView != null) {
            nestScrollView.onFlingFinished(0);
        }
    }

    /**
     * 把当前的实例加入，外层解决滑动的问题
     */
    private void registerFling() {
        // The outer scroll view is looked up once and cached; this list is added as a fling helper
        // here and removed again by unregisterFling in onBackground and onRemove.
        if (nestScrollView == null) {
            nestScrollView = ContainerViewProvider.getNestScrollView();
        }
        if (nestScrollView != null) {
            nestScrollView.addIFlingHelper(this);
        }
    }

    private void unregisterFling() {
        if (nestScrollView != null) {
            nestScrollView.removeIFlingHelper(this);
        }
    }

    @Override
    public void setDataRefresh(RefreshListener dataRefresh) {
        this.dataRefresh = dataRefresh;
    }

    @Override
    public void upRefresh(boolean isForce) {
        // Pull-down requests requestUrl as it is; a page-1 result from it is merged at the top by
        // onStructReceived.
        loadFromUrl(requestUrl);
    }

    @Override
    public void finishUpRefresh() {
        if (dataRefresh != null) {
            dataRefresh.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean isForce) {
        // Bottom refresh fetches the page after pageIndex, with the page number written into the
        // URL by getNextPageRequestUrl.
        String mUrl = getNextPageRequestUrl();
        loadFromUrl(mUrl);
    }

    @Override
    public void finishBottomRefresh(boolean isForce) {
        if (dataRefresh != null) {
            dataRefresh.finishBottomRefresh(isForce);
        }
    }

    public void upDrag(float distance) {

    }

    public void bottomDrag(float distance) {

    }

    @Override
    public boolean ableTopRefresh() {
        // Pull-down is allowed on an empty adapter or when the first item is fully visible.
        if (adapter.getCount() == 0) {
            return true;
        } else {
            return isItemCompleteVisible(0);
        }
    }

    @Override
    public boolean ableBottomRefresh() {
        // Pull-up needs at least one network item in newsList and not all pages or items loaded.
        if (newsList == null || newsList.size() == 0) {
            return false;// 如果自建的集合长度为0，不能触发上拉加载更多
        } else {
            return !isAllLoaded();
        }
    }

    @Override
    public void onFlingFinished(int dx) {
        // RecyclerView.fling takes (velocityX, velocityY), so the received value is applied as a
        // vertical fling velocity.
        fling(0, dx);

    }

}

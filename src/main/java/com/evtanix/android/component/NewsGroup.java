/*
 * A pull-to-refresh news list that fetches paged XML listings, turns each entry into a NewsItem
 * and shows them through an inner adapter. onForeground chooses between showing cached entries,
 * reloading, or only refreshing read flags. Network results pass through parseStruct and cached
 * ones through onStructCached, then onStatusChanged posts a message to MessageHandler, which swaps
 * the adapter data and shows or hides the loading footer. Scrolling onto the footer requests the
 * next page by rewriting the page number in the URL. loadedCount, pageIndex, totalCount and
 * pageCount are shared by these paths to decide when paging stops.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.PushService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActionRequest;
import unnamed.BasePage;
import unnamed.CacheDataProcessor;
import unnamed.DataProcessor;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.NetDataProcessor;
import unnamed.ParseResult;
import unnamed.ResourceIds;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlParseResult;

public class NewsGroup extends PullToRefreshListView implements AdapterView.OnItemClickListener {

    /**
     * Read-state key returned by getPart for list type 7.
     */
    public static final String NEW_PART_GUNDONG = "滚动";

    /**
     * Page number the server reported in the last parsed response; a value of 1 makes parseStruct
     * treat the result as a refresh of the first page.
     */
    protected int currentPage;

    /**
     * Server-reported totals; with loadedCount and pageIndex they decide whether another page may
     * be requested and whether the footer stays visible.
     */
    protected int totalCount;

    protected int pageCount;

    /**
     * Number of entries in the last parsed response. Success and cache messages are posted only
     * when it is positive, so an empty response leaves the displayed list untouched.
     */
    protected int requestPageCounts;

    /**
     * Number of items currently handed to the adapter. Because the footer sits right after the
     * last item, it is also the footer's list position, which the paging checks compare against
     * getLastVisiblePosition.
     */
    protected int loadedCount;

    /**
     * Items built from network responses; the adapter keeps its own copy, so changes here show
     * only after the next setData.
     */
    protected List<NewsItem> newsItems;

    /**
     * Items built from the cache file, shown only until a network result arrives, then cleared and
     * set to null.
     */
    protected List<NewsItem> pendingItems;

    protected NewsAdapterContract newsAdapter;

    /**
     * Created during construction, so handleMessage runs on the looper of the thread that built
     * the view and all adapter and footer changes happen there.
     */
    private Handler handler2 = new MessageHandler();

    /**
     * True until the adapter first receives data; while true, onForeground loads the cache file
     * and the first setData with items scrolls to the top.
     */
    protected boolean firstLoad;

    protected String columnName;

    protected int listType;

    /**
     * Set once a network result succeeds; after that, late cache results are no longer shown.
     */
    protected boolean hasLoaded = false;

    /**
     * Count of pages appended by parseStruct; the next-page URL uses pageIndex + 1.
     */
    protected int pageIndex = 0;

    /**
     * Set by any failed request or layout error, so the next onForeground requests the URL
     * directly instead of only refreshing read flags.
     */
    protected boolean requestFailed = false;

    /**
     * Time in milliseconds of the last full load, used for the five-minute reload rule in
     * onForeground.
     */
    protected long lastLoadTime = 0;

    /**
     * Set by a click so that returning from the detail page skips the timed reload once;
     * onForeground resets it.
     */
    protected boolean itemClicked = false;

    protected View footerView;

    public NewsGroup(Context context) {
        super(context);
    }

    public NewsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        // Every pull-to-refresh start reports a statistics event before the refresh proceeds.
        StatisticsUtil.reportEvent(2, "refresh", null, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateFooterTheme();
    }

    public void setUrl(String attributeValue) {
        this.url = attributeValue;
    }

    @Override
    protected void onInit(Context context, AttributeSet attrs) {
        super.onInit(context, attrs);
        if (null != context && null != attrs) {
            // Attribute index 0 of the styleable holds the list type; without attributes listType
            // stays 0, which getPart maps to its first label.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.NewsGroup);
            listType = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
        newsAdapter = new NewsAdapter();
        newsItems = new ArrayList<NewsItem>();
        footerView = inflate(getContext(), R.layout.view_pull_progressbar, null);
        firstLoad = true;
        // The footer is added before setAdapter because ListView before API 19 rejects footers
        // added after an adapter is set.
        addFooterView(footerView);
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        // The list is its own scroll listener, so onScrollStateChanged drives next-page loading.
        setOnScrollListener(this);
        setAdapter((NewsAdapter) newsAdapter);
        // 去除尾部的分割线
        setFooterDividersEnabled(false);
    }

    private void updateFooterTheme() {
        if (null != footerView) {
            int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            TextView pllText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
            pllText.setTextColor(color);
            TextView pllUpdateAt = (TextView) footerView.findViewById(R.id.pull_to_refresh_updated_at);
            pllUpdateAt.setTextColor(color);
            ProgressBar progressbar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
            // The bar's progress drawable is replaced by a solid theme-colored ClipDrawable
            // clipped horizontally from the left, so the progress level reveals that share of the
            // color.
            ClipDrawable pd = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressbar.setProgressDrawable(pd);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
        // Clicks are ignored while neither the network list nor the cached list holds anything.
        if ((newsItems == null || newsItems.size() == 0)
                && (pendingItems == null || pendingItems.size() == 0)) {
            return;
        }

        if (index < 0) {
            return;
        }

        // 记录点击事件，返回时不因超时而刷新数据
        itemClicked = true;

        // 记录统计
        int count = (newsAdapter != null) ? newsAdapter.getCount() : 0;
        // The position is checked against the adapter count, so a click on the footer, whose
        // position equals the count, neither reports nor opens anything.
        if (count > index) {
            NewsItem newsItem = (NewsItem) newsAdapter.getItem(index);
            // 构造用于统计的数据
            // 资讯列表点击视为请求资讯列表，MODEL_CODE为2704
            reportItemClick(newsItem, index);

            // Any type other than -1 marks a push item: it skips read tracking and the detail
            // page, and only types other than 3 are forwarded to the push service.
            if (newsItem.getType() != -1) {
                if (newsItem.getType() != 3) {
                    PushService.getInstance().doPushMessage(newsItem.getPushId());
                }
                return;
            }

            String part = getPart();
            // 处理未读
            if (!newsItem.isRead() && part != null) {
                // Any failure here (a non-numeric seq, a missing view or a null publish date) is
                // only logged. The item stays marked read because setRead runs first.
                try {
                    newsItem.setRead(true);
                    // 如果未读，则显示为已读
                    TextView tv = (TextView) view.findViewById(R.id.view_newsgroup_item_title);
                    tv.setTypeface(Typeface.DEFAULT);
                    tv = (TextView) view.findViewById(R.id.view_newsgroup_item_title);
                    tv.setTextColor(0xff808080);

                    View viewBg = view.findViewById(R.id.view_background);
                    viewBg.setBackgroundColor(0x00000000);
                    int id = Integer.parseInt(newsItem.getSeq());
                    MiddlewareProxy.insertNewsReaded(id, part, newsItem.getPublishDate().getTime());
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }

            // Opens the detail page by sending action 1 with code 2704 and a goto parameter of
            // type 24 that carries the item's URL, seq and title.
            InfoParam infoParam = new InfoParam();
            infoParam.setUrl(newsItem.getUrl());
            infoParam.setSeq(newsItem.getSeq());
            infoParam.setTitle(newsItem.getTitle());
            infoParam.setPageTitle(getContext().getResources().getString(R.string.zixun_title));
            ActionRequest actionRequest = new ActionRequest(1, 2704);
            EQGotoParam param = new EQGotoParam(24, null);
            param.setValue(infoParam);
            actionRequest.setParam(param);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    /**
     * Builds a click statistic keyed by the 1-based row. Column lists (type 2) use the current
     * page's stat id, "lanmu" and the column title; other lists use the yyMMdd code from the
     * item's date text. Row index 0 ends in ".1".
     */
    private void reportItemClick(NewsItem newsItem, int index) {
        if (newsItem != null && index >= 0) {
            String newsUrl = UrlUtils.buildStatUrl(String.valueOf(2704), newsItem
                    .getUrl());
            StatParam statParam = new StatParam(newsUrl, null, "seq_" + newsItem.getSeq());
            if (listType == 2) {
                BasePage page = MiddlewareProxy.getCurrentPage();
                String prefix = page != null ? page.getPageNode().getStatId() + "_" : "";
                StatisticsUtil.reportClick(prefix + String.format("lanmu%s", columnTitle) + "."
                        + String.valueOf(index + 1), statParam, false);
            }
            else {
                StatisticsUtil.reportClick(parseColumnCode(newsItem.getDateText()) + "." + (index + 1), statParam);
            }
        }
    }

    /**
     * 从 "yyyy-MM-dd ..." 形式的日期文本中取出 "yyMMdd"，无法取出时返回空串
     */
    private String parseColumnCode(String url) {
        String code = "";
        if (!TextUtils.isEmpty(url) && url.indexOf("-") >= 0) {
            // For text shaped like "yyyy-MM-dd HH:mm:ss", the last dash is at 7, so end is 10.
            // substring(2, 10) gives "yy-MM-dd", and removing dashes leaves "yyMMdd". Text shorter
            // than end yields "".
            int end = url.trim().lastIndexOf("-") + 3;
            if (end < url.length()) {
                url = url.trim();
                url = url.substring(2, end);
                url = url.replaceAll("-", "");
                code = url;
            }
        }
        return code;
    }

    /**
     * Binds one row from the given list. A recycled view is reused, otherwise the layout is
     * inflated. Read items get the light theme color and unread ones the dark color, so the bold
     * and grey set on click are overwritten on the next bind.
     */
    public View getView(int position, View convertView, ViewGroup parent, List<NewsItem> list) {
        RelativeLayout view = null;
        if (convertView == null) {
            view = (RelativeLayout) inflate(getContext(), itemLayoutRes, null);
            convertView = view;
        }
        else {
            view = (RelativeLayout) convertView;
        }

        NewsItem newsItem = list.get(position);
        TextView title = (TextView) view.findViewById(R.id.view_newsgroup_item_title);
        title.setText(newsItem.getTitle().trim());
        if (newsItem.isRead()) {
            title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        }
        else {
            title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }

        TextView source = (TextView) view.findViewById(R.id.view_newsgroup_item_source);
        source.setText(getRefreshShowTime(newsItem.getPublishDate()));
        source.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        return convertView;
    }

    @Override
    public void setListItemTheme() {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        for (int i = first; i < last; i++) {
            View childView = getChildAt(i - first);
            getView(i, childView, null, newsItems);
        }
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        updateFooterTheme();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // empty
    }

    /**
     * Replaces the text between the last "_" and the last "/" with pageIndex + 1, so "x_0/y" with
     * pageIndex 1 becomes "x_2/y". If the "_" does not come before the last "/", the URL is
     * returned unchanged.
     */
    protected String getNextPageRequestUrl() {
        StringBuffer sb = new StringBuffer(url);
        int end = sb.lastIndexOf("_");
        int start = sb.lastIndexOf("/");
        if (end < sb.length() && end > 0 && end < start && start < sb.length()) {
            sb.replace(end + 1, start, String.valueOf(pageIndex + 1));
        }
        return sb.toString();
    }

    /**
     * With totalCount 45, pageCount 3, 40 items and pageIndex 3, this returns true because the
     * page limit is reached even though the item total is not.
     */
    protected boolean isAllLoaded() {
        return loadedCount >= totalCount || pageIndex >= pageCount;
    }

    protected boolean canLoadNextPage() {
        // The footer must be on screen (last visible position at or past loadedCount), more items
        // must exist, no request may be running, and pages must remain.
        return !isRequesting() && totalCount > loadedCount && getLastVisiblePosition() >= loadedCount
                && pageIndex != pageCount;
    }

    protected boolean canLoadNextPageFlinging() {
        // Same as canLoadNextPage but also requires loaded items, so a fling over an empty list
        // does not fetch a page before the first result.
        return !isRequesting() && loadedCount > 0 && totalCount > loadedCount
                && getLastVisiblePosition() >= loadedCount && pageIndex != pageCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                if (canLoadNextPageFlinging()) {
                    loadUrl(getNextPageRequestUrl());
                }
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (canLoadNextPage()) {
                    loadUrl(getNextPageRequestUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cache file read on the first foreground; subclasses may return another name.
     */
    protected String getCacheFileName() {
        return "news_jiepan_cache.xml";
    }
    protected DataProcessor getNewsDataBaseProcessor() {
       // Shares the inherited parser field with loadUrl, so whichever processor is created first
       // is kept for both cache and network requests.
       if(parser == null){
           parser = new CacheDataProcessor();
       }
       return parser;
    }

    @Override
    public void onForeground() {
        updateFooterTheme();
        ThemeManager.addThemeChangeListener(this);
        // Cached entries are requested only before the adapter has ever received data.
        if (firstLoad) {
            loadInformationCache(getCacheFileName(), getNewsDataBaseProcessor());
        }
        if (url != null) {
            // A URL registered in ResourceManager for urlResId replaces the configured one before
            // any request.
            if (urlResId != -1 && ResourceManager.getInstance().hasUrl(urlResId)) {
                url = ResourceManager.getInstance().getUrl(urlResId);
            }
            // 下面的代码处理推送等因素造成的更新，包括已读。
            if (!firstLoad && !requestFailed) {
                long now = new Date().getTime();
                // A full reload happens when more than five minutes (300000 ms) have passed
                // without a click since the last load, or when the list is empty. Otherwise only
                // read flags are refreshed and the adapter is updated through the handler.
                if ((!itemClicked && now - lastLoadTime >= 5 * 60 * 1000) || newsItems == null
                        || newsItems.size() <= 0) {
                    reload();
                }
                else if (newsAdapter != null && newsItems != null && newsItems.size() > 0) {
                    for (int i = 0, size = newsItems.size(); i < size; ++i) {
                        NewsItem item = newsItems.get(i);
                        if (item.getType() != -1) {
                            int flag = PushService.getInstance().getMessage(item.getPushId()).getFlag();
                            // For push items, the low four bits of the message flag decide: 1
                            // marks read, 0 marks unread, any other value keeps the current state.
                            if ((flag & 0x0F) == 1) {
                                item.setRead(true);
                            }
                            else if ((flag & 0x0F) == 0) {
                                item.setRead(false);
                            }
                            continue;
                        }
                        String part = getPart();
                        if (item.getPublishDate() != null && part != null) {
                            if (item.getPage() <= 4) { // 超出四页不再进行更新
                                try {
                                    int state = MiddlewareProxy.getNewsState(Integer
                                            .parseInt(item.getSeq()), part);
                                    // The middleware state for this seq and part decides: 0 marks
                                    // unread, 2 marks read, anything else keeps the current flag.
                                    if (state == 0) {// 未读
                                        item.setRead(false);
                                    }
                                    else if (state == 2) {// 已读
                                        item.setRead(true);
                                    }
                                } catch (Exception e) {
                                    Logger2.printStackTrace(e);
                                }
                            }
                        }
                    }
                    handler2.obtainMessage(MessageHandler.STATE_UPDATEADATA).sendToTarget();
                }
            }
            else {
                // Reached on the first foreground or after a failure: loads the URL directly and
                // clears the failure flag without waiting for the result.
                lastLoadTime = new Date().getTime();
                loadUrl(url);
                requestFailed = false;
            }
        }
        itemClicked = false;
        super.onForeground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    public void setItemClicked(boolean itemClicked) {
        this.itemClicked = itemClicked;
    }

    @Override
    protected String getClassName() {
        return "NewsGroup";
    }

    @Override
    protected void parseStruct(ParseResult struct) {
        // Integer.parseInt throws NumberFormatException if total, pages or currentPage is missing
        // or not numeric, so such a response stops before any item is built.
        XmlParseResult result = (XmlParseResult) struct;
        columnName = result.getAttribute("columnName");
        totalCount = Integer.parseInt(result.getAttribute("total"));
        pageCount = Integer.parseInt(result.getAttribute("pages"));
        currentPage = Integer.parseInt(result.getAttribute("currentPage"));

        String[] ids = result.getValues("seq");
        String[] titles = result.getValues("title");
        String[] createDates = result.getValues("ctime");
        String[] sources = result.getValues("source");
        String[] urls = result.getValues("url");
        String[] digests = result.getValues("digest");

        requestPageCounts = result.getCount();
        String part = getPart();
        // A first-page response right after reload cleared the list restarts the page counter, so
        // the next-page URL again asks for page 2.
        if (currentPage == 1 && pageIndex > 0 && loadedCount == 0) {
            pageIndex = 0;
        }
        // A first-page response while items are already loaded is treated as a pull-to-refresh:
        // new entries are prepended, and pageIndex is not advanced.
        if (currentPage == 1 && newsItems.size() != 0 && requestPageCounts != 0) {
            // Subtracting the response size keeps loadedCount positive only when more than one
            // page is loaded. With 20 items and a 20-entry response it drops to 0, nothing is
            // prepended, and the handler later resets loadedCount to the list size.
            loadedCount -= requestPageCounts;
            if (loadedCount > 0) {

                Logger2.d("NewsGroup",
                        "handleResult PullToRefreshListView" + newsItems.get(0).getDateText() + ","
                                + createDates[0]);
                NewsItem item = newsItems.get(0);

                // New entries are looked for only when the newest stored item's formatted date
                // differs from the response's first entry.
                if (item != null && !TextUtils.equals(toDateText(createDates[0]), item.getDateText())) {
                    // Walks from the last response entry toward the first, stopping at the first
                    // entry whose formatted date already exists. Inserting each at index 0 keeps
                    // response order at the top of the list.
                    for (int i = result.getCount() - 1; i >= 0 && !containsSeq(toDateText(createDates[i])); i--) {
                        NewsItem newItem = new NewsItem();
                        newItem.setSeq(ids[i]);
                        newItem.setTitle(titles[i].trim());
                        newItem.setDateText(createDates[i]);
                        newItem.setSource(sources[i]);
                        newItem.setUrl(urls[i]);

                        if (null != digests && digests.length > i) {
                            newItem.setDigest(digests[i]);
                        }
                        newItem.setPage(currentPage);
                        if (newItem.getPublishDate() != null && part != null) {
                            if (newItem.getPage() <= 4) { // 超出四页不再进行更新
                                try {
                                    int state = MiddlewareProxy.getNewsState(
                                            Integer.parseInt(newItem.getSeq()), part);
                                    if (state == 0) {// 未读
                                        newItem.setRead(false);
                                    }
                                    else if (state == 2) {// 已读
                                        newItem.setRead(true);
                                    }
                                } catch (Exception e) {
                                    Logger2.printStackTrace(e);
                                }
                            }
                        }
                        newsItems.add(0, newItem);
                    }
                }
            }
        }
        else {
            Logger2.d("NewsGroup", "handleResult currentRequestPageCounts==》" + requestPageCounts);
            int count = result.getCount();
            for (int i = 0; i < count; ++i) {
                NewsItem item = new NewsItem();
                // Entries with an empty URL, title or seq are skipped. The arrays are indexed by
                // getCount, so each value array is expected to have at least that many elements.
                if ("".equals(urls[i])) {
                    continue;
                }
                if ("".equals(titles[i])) {
                    continue;
                }
                if ("".equals(ids[i])) {
                    continue;
                }

                item.setSeq(ids[i]);
                item.setTitle(titles[i].trim());
                item.setDateText(createDates[i]);
                item.setSource(sources[i]);
                item.setUrl(urls[i]);
                if (null != digests && digests.length > i) {
                    item.setDigest(digests[i]);
                }

                item.setPage(currentPage);
                if (item.getPublishDate() != null && part != null) {
                    if (item.getPage() <= 4) { // 超出四页不再进行更新
                        try {
                            int state = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()),
                                    part);
                            if (state == 0) {// 未读
                                item.setRead(false);
                            }
                            else if (state == 2) {// 已读
                                item.setRead(true);
                            }
                        } catch (Exception e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                }
                newsItems.add(item);
            }
            // Only an appended page advances pageIndex, which then feeds isAllLoaded and the
            // next-page URL.
            pageIndex++;
        }
    }

    /**
     * Matches on each item's formatted date text, not on its seq; a null argument never matches.
     */
    protected boolean containsSeq(String itemId) {
        if (newsItems != null) {
            for (int i = 0, size = newsItems.size(); i < size; ++i) {
                NewsItem item = newsItems.get(i);
                if (item != null && itemId != null && itemId.equals(item.getDateText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs raw seconds through NewsItem.setDateText to get the same formatted text stored on
     * items. Non-numeric input returns null.
     */
    private static String toDateText(String raw) {
        NewsItem temp = new NewsItem();
        temp.setDateText(raw);
        return temp.getDateText();
    }

    /**
     * Matches only when both date text and seq are non-empty and equal to the other item's.
     */
    protected boolean containsItem(NewsItem otherItem) {
        if (otherItem == null) {
            return false;
        }
        if (newsItems != null) {
            for (int i = 0, size = newsItems.size(); i < size; ++i) {
                NewsItem item = newsItems.get(i);
                if (item != null && !TextUtils.isEmpty(item.getDateText()) && !TextUtils.isEmpty(item.getSeq())
                        && item.getDateText().equals(otherItem.getDateText()) && item.getSeq().equals(otherItem.getSeq())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStructCached(ParseResult struct) {
        if (struct instanceof XmlParseResult) {
            // Cached entries are appended to any pending list already present; they are cleared
            // only when a network result is shown.
            if (pendingItems == null) {
                pendingItems = new ArrayList<NewsItem>();
            }
            XmlParseResult result = (XmlParseResult) struct;
            columnName = result.getAttribute("columnName");
            totalCount = Integer.parseInt(result.getAttribute("total"));
            pageCount = Integer.parseInt(result.getAttribute("pages"));
            currentPage = Integer.parseInt(result.getAttribute("currentPage"));
            String[] ids = result.getValues("seq");
            String[] titles = result.getValues("title");
            String[] createDates = result.getValues("ctime");
            String[] sources = result.getValues("source");
            String[] urls = result.getValues("url");
            String[] digests = result.getValues("digest");
            requestPageCounts = result.getCount();
            String part = getPart();
            int count = result.getCount();
            // Unlike parseStruct, cached entries are not filtered for empty fields, and pageIndex
            // is left unchanged.
            for (int i = 0; i < count; ++i) {
                NewsItem item = new NewsItem();
                item.setSeq(ids[i]);
                item.setTitle(titles[i].trim());
                item.setDateText(createDates[i]);
                item.setSource(sources[i]);
                item.setUrl(urls[i]);
                if (null != digests && digests.length > i) {
                    item.setDigest(digests[i]);
                }
                item.setPage(currentPage);
                if (item.getPublishDate() != null && part != null) {
                    if (item.getPage() <= 4) { // 超出四页不再进行更新
                        try {
                            int state = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()),
                                    part);
                            if (state == 0) {// 未读
                                item.setRead(false);
                            }
                            else if (state == 2) {// 已读
                                item.setRead(true);
                            }
                        } catch (Exception e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                }
                pendingItems.add(item);
            }
        }
    }

    protected void loadUrl(String url2) {
        // The processor is created on first use and reused for every later request.
        if (parser == null) {
            parser = new NetDataProcessor();
        }
        requestData(url2, parser);
    }

    @Override
    protected void onStatusChanged(int status) {
        switch (status) {
            // Statuses 2 and 10 both count as network success; the success message is posted only
            // when the response had entries.
            case 2:
            case 10: {
                hasLoaded = true;
                if (requestPageCounts > 0) {
                    handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTSUCCESSFUL).sendToTarget();
                }
            }
                break;
            // Statuses 4, 5, 6 and 7 each show their own toast, mark the request failed and post
            // the failure message, which removes the footer.
            case 4:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "请求失败！", 2000, 3).show();
                handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTFAIL).sendToTarget();
                break;
            case 6:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3)
                        .show();
                handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTFAIL).sendToTarget();
                break;
            case 7:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "数据异常！", 2000, 3).show();
                handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTFAIL).sendToTarget();
                break;
            case 5:
                requestFailed = true;
                ToastUtil2.makeText(getContext(), "请求超时！", 2000, 3).show();
                handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTFAIL).sendToTarget();
                break;
            // Status 8 (cache ready) shows the cached items only when no network result has
            // arrived yet.
            case 8: {
                if (!hasLoaded && requestPageCounts > 0) {
                    handler2.obtainMessage(MessageHandler.STATE_CACHE).sendToTarget();
                }
            }
            default:
                break;
        }
    }

    protected void reload() {
        if (newsAdapter != null) {
            // Both the network list and the adapter copy are emptied and loadedCount reset before
            // the request, so parseStruct sees an empty list and appends page 1.
            newsItems.clear();
            newsAdapter.clear();
            loadedCount = 0;
            lastLoadTime = new Date().getTime();
            if (2 == listType) {
                if (null == url) {
                    return;
                }
                StringBuffer sb = new StringBuffer(url);
                int end = sb.lastIndexOf("_");
                // For column lists, replaces the single character before the last "_" with 0, so
                // "x5_y" becomes "x0_y". This needs the "_" at index 2 or later; otherwise the URL
                // is sent unchanged.
                int start = end - 1;
                if (start < sb.length() && start > 0 && start < end && end < sb.length()) {
                    sb.replace(start, end, String.valueOf(0));
                }
                loadUrl(sb.toString());
            }
            else {
                loadUrl(url);
            }
        }
    }

    class MessageHandler extends Handler {

        public static final int STATE_HANDLERESULTSUCCESSFUL = 1;

        public static final int STATE_UPDATEADATA = 3;

        public static final int STATE_HANDLERESULTFAIL = 4;

        public static final int STATE_CACHE = 8;

        @Override
        public void handleMessage(Message message) {
            int what = Integer.valueOf(message.what);
            Logger2.d("NewsGroup", "MyHandler handleMessage" + what);
            switch (what) {
                // Sets loadedCount from the network list. The footer is removed once all pages are
                // in and re-added otherwise, then the adapter copies the list and any cached
                // entries are discarded.
                case STATE_HANDLERESULTSUCCESSFUL:
                    if (newsAdapter != null) {
                        hasLoaded = true;
                        loadedCount = newsItems.size();
                        if (requestPageCounts > 0) {
                            if (isAllLoaded()) {
                                if (getFooterViewsCount() > 0) {
                                    removeFooterView(footerView);
                                }
                            }
                            else {
                                if (getFooterViewsCount() == 0) {
                                    addFooterView(footerView);
                                }
                            }
                        }
                        newsAdapter.setData(newsItems);
                        if (pendingItems != null) {
                            pendingItems.clear();
                            pendingItems = null;
                        }
                        onRefreshComplete();
                    }
                    break;
                case STATE_HANDLERESULTFAIL:
                    // The footer is removed so paging stops showing a loading row after a failure;
                    // it returns on the next success that leaves pages remaining.
                    if (getFooterViewsCount() > 0) {
                        removeFooterView(footerView);
                        newsAdapter.notifyDataSetChanged();
                    }
                    break;
                case STATE_CACHE:
                    // Cached items are shown only before any network success. The footer is
                    // removed only when the cached count exactly equals the total or the page
                    // counter equals the page count.
                    if (!hasLoaded && newsAdapter != null) {
                        if (pendingItems != null) {
                            loadedCount = pendingItems.size();
                            if (loadedCount == totalCount || pageIndex == pageCount) {
                                if (getFooterViewsCount() > 0) {
                                    removeFooterView(footerView);
                                }
                            }
                            else {
                                if (getFooterViewsCount() == 0) {
                                    addFooterView(footerView);
                                }
                            }
                            newsAdapter.setData(pendingItems);

                        }
                    }
                    break;
                // Re-sends the network list after read flags changed, without touching loadedCount
                // before setData recomputes it.
                case STATE_UPDATEADATA:
                    newsAdapter.setData(newsItems);
                    onRefreshComplete();
                    break;
            }
        }
    }

    /**
     * One list entry. Its date is held both as formatted text and as a Date. type -1 marks an
     * ordinary news entry; any other value marks a push entry handled through pushId.
     */
    public static class NewsItem {
        private String seq;

        private String title;

        private String dateText;

        private String source;

        private String url;

        private String digest;

        private Date publishDate;

        private boolean read = false;

        private int type = -1;

        private int pushId = -1;

        private int page;

        public int getPushId() {
            return pushId;
        }

        public int getType() {
            return type;
        }

        public Date getPublishDate() {
            return publishDate;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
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

        public String getDateText() {
            return dateText;
        }

        public void setDateText(String dateText) {
            // Input is epoch seconds; it is multiplied by 1000 for Date and formatted as
            // "yyyy-MM-dd HH:mm:ss". Non-numeric input is logged and leaves both the text and the
            // date unchanged, so a null publishDate later disables read tracking for the item.
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                long time = Long.parseLong(dateText);
                publishDate = new Date(time * 1000);
                dateText = sFormat.format(publishDate);
                this.dateText = dateText;
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }

        public String getSource() {
            return source;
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

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Operations the list needs from its adapter, letting subclasses supply another adapter
     * through newsAdapter.
     */
    public interface NewsAdapterContract {
        void setData(List<NewsItem> data);

        void clear();

        int getCount();

        Object getItem(int position);

        void notifyDataSetChanged();
    }

    public class NewsAdapter extends BaseAdapter implements NewsAdapterContract {

        /**
         * Own copy of the displayed items; setData replaces its contents rather than sharing the
         * caller's list.
         */
        protected List<NewsItem> items;

        @Override
        public Object getItem(int position) {
            return getNewsItem(position);
        }

        @Override
        public void setData(List<NewsItem> data) {
            if (items == null)
                items = new ArrayList<NewsItem>();
            items.clear();
            items.addAll(data);
            // Keeps the outer loadedCount equal to what is on screen, which the paging checks
            // compare against the footer position.
            loadedCount = items.size();
            this.notifyDataSetChanged();
            // Only the first data set that holds items scrolls to the top. firstLoad turns false
            // after any setData, even an empty one.
            if (firstLoad && getCount() > 0) {
                setSelection(0);
            }
            firstLoad = false;
        }

        @Override
        public void clear() {
            if (items != null) {
                items.clear();
            }
            loadedCount = 0;
            if (getFooterViewsCount() == 0) {
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public NewsItem getNewsItem(int position) {
            // Out-of-range positions, including the footer's, return null instead of throwing.
            return (items != null && position >= 0 && position < items.size()) ? items
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row binding is delegated to the outer list so subclasses can override getView with
            // the adapter's own items.
            return NewsGroup.this.getView(position, convertView, parent, items);
        }
    }

    protected String getSelfStockCodeStr() {
        return null;
    }

    @Override
    protected void layoutChildren() {
        // An IllegalStateException during layout is treated like a failed request: the footer is
        // removed and the next foreground reloads. Other exceptions are only logged.
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            requestFailed = true;
            handler2.obtainMessage(MessageHandler.STATE_HANDLERESULTFAIL).sendToTarget();
            Logger2.printStackTrace(e);
        } catch (Exception e) {
            // 捕获异常
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Maps the list type to the key used for read state in the middleware: column lists use the
     * server's columnName, and types without a mapping return null, which turns read tracking off.
     */
    protected String getPart() {
        String part = null;
        if (listType == 0) {
            part = "每日精选";
        }
        else if (2 == listType) {
            part = columnName;
        }
        else if (7 == listType) {
            part = NEW_PART_GUNDONG;
        }
        else if (8 == listType) {
            part = "投资机会";
        }
        return part;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Cancels any running request and unregisters the theme listener added in onForeground
        // before the pull view drops its listeners.
        cancelRequest();
        ThemeManager.removeThemeChangeListener(this);
        if (pullToRefreshView != null) {
            pullToRefreshView.onRemoveListener();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Value type 19 carries a new source. Column lists expect a ColumnItem (title and URL);
        // other lists expect a URL string. Either way a URL registered for urlResId takes
        // precedence, and the list is reloaded.
        if (listType == 2 && param.getValueType() == 19) {
            if (param != null && param.getValue() instanceof NewsColumn.ColumnItem) {
                NewsColumn.ColumnItem item = (NewsColumn.ColumnItem) param.getValue();
                columnTitle = item.getName();
                url = item.getUrl();
                if (ResourceManager.getInstance().hasUrl(urlResId)) {
                    url = ResourceManager.getInstance().getUrl(urlResId);
                }
                reload();
            }
        }
        else if (param.getValueType() == 19) {
            url = (String) param.getValue();
            if (ResourceManager.getInstance().hasUrl(urlResId)) {
                url = ResourceManager.getInstance().getUrl(urlResId);
            }
            reload();
        }
    }

    /**
     * Column title inserted into the click statistic key; with the default empty string the key
     * contains only "lanmu".
     */
    private String columnTitle = "";
}

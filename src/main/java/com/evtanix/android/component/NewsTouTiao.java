/*
 * A scrolling list loads paged news items from a URL, turns each page's JSON into NewsItem
 * objects, places an optional ad at a chosen position, and shows them through the inner adapter in
 * four row layouts, the first of which hosts a separate ads view. Requests go out through loadUrl
 * and the base class. parseStruct fills the shared items list, and onStatusChanged posts messages
 * to MessageHandler, which pushes items into the adapter and adds or removes the load-more footer.
 * Scroll-state changes and adapter refreshes ask for the next page once the last visible position
 * reaches the item count. onForeground and onBackground choose between a fresh load, a read-state
 * update and freeing the ads view after a delay.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.StuffTouTiaoAdsStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCloseFilter;
import unnamed.AdManager;
import unnamed.AdStatReporter;
import unnamed.ActionRequest;
import unnamed.BackgroundExecutor;
import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.InfoParam;
import unnamed.StatParam;
import unnamed.NewsParser;
import unnamed.ParseResult;
import unnamed.ResourceIds;
import unnamed.ResourceManager;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;

/**
 * The view is its own scroll, item-click, bitmap-download and theme listener. onInit registers the
 * first two, loadImage passes it to the bitmap manager, onForeground adds it to ThemeManager and
 * onRemove takes it off again.
 */
public class NewsTouTiao extends NewsBase implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        FirstpageBitmapManager.BitmapDownloadListener, ThemeChangeListener {
    /**
     * Value columnType keeps when the styled attribute is absent, which turns off read recording
     * in onItemClick.
     */
    public static final int INVALID_VALUE = -1;
    /**
     * Message code that MessageHandler answers only by refreshing the adapter.
     */
    public static final int UPDATE_IMAGE = 1;
    /**
     * Absolute horizontal and vertical movement summed since the last ACTION_DOWN, compared in
     * onInterceptTouchEvent.
     */
    private float horizontalDistance;
    private float verticalDistance;
    /**
     * Root of every inflated row, plus the first-item layout, so releaseAds can hand them to
     * BitmapCache for recycling. clearLayouts sets this to null, so no rows may be inflated after
     * onRemove.
     */
    private List<RelativeLayout> layoutsToRecycle = new ArrayList<RelativeLayout>();
    /**
     * Master list of parsed items plus any inserted ad. The adapter holds its own copy, refreshed
     * through setItems. The copy-on-write list lets it be iterated while being changed without
     * ConcurrentModificationException, and MessageHandler may replace this reference with the list
     * carried by a message.
     */
    protected List<NewsItem> items = new CopyOnWriteArrayList<NewsItem>();
    protected NewsAdapter adapter;
    /**
     * Taken from each parsed page and used as the read-record table name when columnType is 2.
     */
    private String columnName;
    // 已经加载完的页数
    protected int loadedPageCount;
    // 该栏目全部页数
    protected int totalPages;
    // 当前页数
    protected int currentPage;
    // 每页的项数
    protected int pageItemCount;
    // 下一页的地址,没有赋null
    protected String nextPageUrl;
    // 加载更多条目
    protected View footerView;
    // 是否加载成功过
    protected boolean loadSucceeded = false;
    //是否加载失败过
    protected boolean loadFailed = false;
    // 是否为第一次加载
    protected boolean isFirstLoad;
    // 是否需要刷新
    protected boolean needRefresh = false;
    // 上次请求时间，用来判断是否需要刷新
    private long lastLoadTime = 0;
    /**
     * Set by any click, even one on the footer, and cleared at the end of onForeground. While set,
     * returning to the foreground only updates read states and skips the timed full refresh.
     */
    private boolean userClicked = false;
    /**
     * Coordinates of the previous touch event, the base for the next move's distances.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    // 栏目类型，如“每日精选”，“自选股头条”，“重要头条”
    protected int columnType;
    /**
     * Keeps the "bottom" statistic to at most one send per foreground visit, because onForeground
     * resets it.
     */
    private boolean bottomShown = false;
    // 列表中条目总数
    private int totalCount;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view. onRemove sets it to null, which is why most posting code checks it
     * first.
     */
    private Handler handler3 = new MessageHandler();
    /**
     * Model last handed to the ads view. It is replaced only when the ads view reports that the
     * new model differs.
     */
    private StuffTouTiaoAdsStruct.TouTiaoAdModel firstAdModel;

    public NewsTouTiao(Context context) {
        super(context);
    }

    public NewsTouTiao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsTouTiao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * After the base theme update, the footer's text colour is re-read, because the footer is not
     * an adapter row and would not be rebound.
     */
    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        updateFooterTheme();
    }

    /**
     * Re-themes rows by calling getView with each visible child as convertView, so colours are
     * read again from ThemeManager. i - first turns an adapter position into a child index: with
     * first 10, position 12 is child 2.
     */
    @Override
    public void setListItemTheme() {
        int first = this.getFirstVisiblePosition();
        int last = this.getLastVisiblePosition();
        for (int i = first; i < last; i++) {
            View view = this.getChildAt(i - first);
            this.adapter.getView(i, view, this);
        }
    }

    /**
     * 使最后一个可见Item完整显示
     */
    private void scrollLastItemIntoView() {
        // The index points at the child just before the last visible one, which is the last item
        // when the footer is showing. For example, with first 3 and last 9 it is child 5.
        int lastVisibleItemIndex = getLastVisiblePosition() - getFirstVisiblePosition() - 1;
        int needScrollDistance = 0;
        // 如果最后一个可见Item显示不全时，需要向上滑动来显示
        if (lastVisibleItemIndex >= 0 && lastVisibleItemIndex < getChildCount()) {
            // For example, a list height of 1800 and a child bottom of 1700 give 100.
            // smoothScrollBy(-100) over 300 ms then moves the content down until that child's
            // bottom meets the list's bottom edge, pushing the footer out of sight.
            needScrollDistance = getHeight() - getChildAt(lastVisibleItemIndex).getBottom();
        }
        if(needScrollDistance > 0) {
            smoothScrollBy(-needScrollDistance, 300);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The footer is inflated by hand and is not bound by the adapter, so its text colour is set
     * here on theme changes and on each return to the foreground.
     */
    private void updateFooterTheme() {
        if (footerView != null) {
            TextView progressText = (TextView) footerView.findViewById(R.id.progress_text);
            progressText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    @Override
    protected void onInit(Context context, AttributeSet attrs) {
        super.onInit(context, attrs);
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.NewsGroup);
            this.columnType = ta.getInt(0, INVALID_VALUE);
            ta.recycle();
        }
        adapter = new NewsAdapter();
        footerView = inflate(getContext(), R.layout.view_progressbar, null);
        isFirstLoad = true;
        addFooterView(footerView);
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setOnScrollListener(this);
        setAdapter(adapter);
        adList = new AdManager();
        readRecord = new AdCloseFilter();
    }

    /**
     * Ad exposures are reported from getView only for keys this filter has not recorded.
     * onForeground clears it on every visit.
     */
    private AdCloseFilter readRecord;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // 横向累计滑动距离大于纵向时不拦截，交给子控件处理
        if (action == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            float dx = Math.abs(x - lastTouchX);
            float dy = Math.abs(y - lastTouchY);
            horizontalDistance += dx;
            verticalDistance += dy;
            lastTouchX = x;
            lastTouchY = y;
            if (horizontalDistance > verticalDistance) {
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
            verticalDistance = 0;
            horizontalDistance = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * On BackgroundExecutor, deletes every file in cacheDir last modified more than 24 hours ago
     * (86,400,000 ms). For example, now = 100,000,000 gives a cutoff of 13,600,000, and older
     * files are removed.
     */
    public void deleteExpiredImage() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long now = new Date().getTime();
                long expired = now - 24 * 60 * 60 * 1000L;// 过期时间
                File cache = new File(cacheDir);
                if (cache.exists()) {
                    File[] files = cache.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        long modified = f.lastModified();
                        if (modified < expired) {
                            // 删除过期的文件
                            f.delete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a model from the item's two URLs, keeps the earlier model while the ads view
     * considers them equal, then passes the item's title and tag to the ads view and tells it
     * loading finished. Nothing happens before buildFirstItemView has created adsView.
     */
    private void setFirstItem(final NewsItem item) {
        if(null != item){
            StuffTouTiaoAdsStruct.TouTiaoAdModel model = new StuffTouTiaoAdsStruct.TouTiaoAdModel();
            model.setSubtitle(item.getImageUrl());
            model.setImageUrl(item.getUrl());
            if (adsView != null) {
                if (firstAdModel == null || !adsView.isModelEquals(firstAdModel, model)) {
                    firstAdModel = model;
                }
                adsView.setFirstItemInfo(item.getTitle(), item.getTagText(), item.getTagColorRes());
                adsView.notifyLoadFinished(firstAdModel);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (items == null || items.size() == 0 || position < 0) {
            return;
        }

        // Set before the adapter bounds check, so a click on the footer (position equal to the
        // count) still stops the timed refresh on the next return.
        userClicked = true;

        if (adapter == null || adapter.getCount() <= position) {
            return;
        }

        NewsItem item = adapter.getItemAt(position);
        reportItemStat(item, position);
        if (item.getPushType() != -1) {
            if (item.getPushType() != 3) {
                PushService.getInstance().doPushMessage(item.getPushId());
            }
        } else {
            String tableName;
            // Maps the column type to the read-record table. Type 2 uses the column name from the
            // last parsed page, and any other type leaves it null so nothing is recorded.
            if (1 == columnType) {
                tableName = "自选股";
            } else if (columnType == 0) {
                tableName = "每日精选";
            } else if (2 == columnType){
                tableName = columnName;
            } else {
                tableName = null;
            }
            // Only unread items in a known table are recorded. The title is restyled at once so
            // the row looks read without a rebind. Exceptions from the holder lookup or id parsing
            // are logged, and the article still opens.
            if (!item.isRead() && tableName != null) {
                try {
                    item.setRead(true);
                    NewsAdapter.ViewHolder holder = (NewsAdapter.ViewHolder) view.getTag();
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                    holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.important_news_title_read_color));
                    // Ads use their own timestamp. Other items use the date parsed from their time
                    // string.
                    Long time = item instanceof AdManager.AdItem ? ((AdManager.AdItem) item).getTimestamp() : item.getCreatedDate().getTime();
                    MiddlewareProxy.insertNewsReaded(Long.parseLong(item.getUniqueId()), tableName, time);
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }

            // Opens the article by wrapping its URL, id, page title and news title in a goto
            // parameter and giving the action to MiddlewareProxy.
            InfoParam param = new InfoParam();
            param.setUrl(item.getUrl());
            param.setNewsId(item.getUniqueId());
            param.setPageTitle(getContext().getResources().getString(R.string.zixun_title));
            param.setNewsTitle(item.getTitle());
            ActionRequest action = new ActionRequest(1, 2704);
            EQGotoParam eqParam = new EQGotoParam(24, null);
            eqParam.setValue(param);
            action.setParam(eqParam);
            MiddlewareProxy.executorAction(action);
        }

    }

    /**
     * 统计表头条点击数据。
     */
    private void reportItemStat(NewsItem item, int position) {
        if (item == null || position < 0)return;
        // The lead id is the same action id onItemClick uses to open articles, and it is put into
        // the statistics URL.
        String leadId = String.valueOf(2704);
        String url = UrlUtils.buildUrl(leadId, item.getUrl());
        if(item instanceof AdManager.AdItem){
            AdManager.AdItem adItem = (AdManager.AdItem) item;
            StatParam param = new StatParam(url, null, "adver_" + adItem.getAdKey());
            String keyTag = String.format(Locale.getDefault(), "zxlist.%s.%d.ad%s", formatDateShort(adItem.getTimestamp()), position + 1, adItem.getAdKey());
            StatisticsUtil.sendClickStat(keyTag, param);
            AdStatReporter.reportAction("zixunyaowen", adItem.getAdKey(), String.valueOf(adItem.getAdId()), 1);

        } else {
            StatParam param = new StatParam(url, null, getStatPrefix(item) + item.getWebrsid());
            String keyTag = String.format(Locale.getDefault(), "zxlist.%s.%d", parseTimeCode(item.getTime2()), position + 1);
            StatisticsUtil.sendClickStat(keyTag, param);
        }
    }

    /**
     * Formats as yyyyMMdd and deletes the first two characters, which leaves a six-digit yyMMdd
     * string.
     */
    private String formatDateShort(long time){
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd" ,Locale.getDefault());
        StringBuilder builder = new StringBuilder(format.format(date));
        builder.delete(0, 2);
        return builder.toString();

    }

    /**
     * 根据type获取前缀
     */
    private String getStatPrefix(NewsItem item) {
        if(item != null){
            if(TextUtils.equals(item.getType(), "news")){
                return "seq_";

            } else if(TextUtils.equals(item.getType(), "focus")){
                return "free_seq_zhuanti_";
            }
        }
        return "";
    }

    /**
     * For a time shaped "YYYY-MM-DD hh:mm:ss", start 2 skips the first two year digits and end
     * (last hyphen + 3) stops after the day digits. Removing the hyphens then gives "YYMMDD". An
     * empty or hyphen-free time, or one where end reaches the length, gives "".
     */
    private String parseTimeCode(String time) {
        String result = "";
        if (!TextUtils.isEmpty(time) && time.indexOf("-") >= 0) {
            result = time.trim();
            int start = 2;
            int end = result.lastIndexOf("-") + 3;
            if (end < time.length()) {
                result = result.trim().substring(start, end);
                result = result.replaceAll("-", "");
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * Supplies the current ad and records closed ads. onRemove releases it and sets it to null.
     */
    private AdManager adList;

    /**
     * Only ads react. The ad is closed in the manager, a popup is shown in the centre and
     * dismissed 2000 ms later through handler3, and then a close action and a "hate" stat keyed by
     * date and the ad's 1-based position are sent.
     */
    private void onAdDislike(NewsItem item) {
        if(item instanceof AdManager.AdItem){
            AdManager.AdItem adItem = (AdManager.AdItem) item;
            int adId = adItem.getAdId();
            adList.closeAd(adId);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.important_news_ad_close_toast, null);
            closeToast = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeToast.setOutsideTouchable(true);
            if(!closeToast.isShowing()) {
                closeToast.showAtLocation(this, Gravity.CENTER, 0, 0);
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(closeToast != null && closeToast.isShowing()){
                            closeToast.dismiss();
                        }
                        closeToast = null;
                    }
                }, 2000);
            }
            AdStatReporter.reportAction("zixunyaowen", adItem.getAdKey(), String.valueOf(adItem.getAdId()), 0);
            StatisticsUtil.sendStat(1, String.format(Locale.getDefault(), "zxlist.%s.%d.hate", formatDateShort(adItem.getTimestamp()), adItem.getPosition() + 1), null, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private PopupWindow closeToast;

    /**
     * Null and empty both come back as null, so callers only test for null.
     */
    private String getNextPageRequestUrl() {
        return nextPageUrl == null || "".equals(nextPageUrl) ? null : nextPageUrl;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                hideAdsView();
                if (!isRequesting() && (getLastVisiblePosition() >= totalCount)) {
                    loadNextPage();
                }
                reportBottomReached();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hideAdsView();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                hideAdsView();
                if (!isRequesting() && (totalCount > 0) && (getLastVisiblePosition() >= totalCount)) {
                    loadNextPage();
                }
                reportBottomReached();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the ads view only when the first visible position is past 0, meaning the first-item
     * row has left the top.
     */
    private void hideAdsView() {
        if (getFirstVisiblePosition() > 0) {
            if (adsView != null) {
                adsView.setVisible(false);
            }
        }
    }

    /**
     * Requests the stored next page and sends "load.<currentPage>", where currentPage is the
     * number of the page parsed last.
     */
    private void loadNextPage() {
        if (getNextPageRequestUrl() != null) {
            loadUrl(getNextPageRequestUrl());
            StatisticsUtil.sendStat(2, String.format("load.%d", currentPage), null, true);
        }
    }

    /**
     * Sent when every page has loaded (no next URL) and the last item, at index totalCount - 1, is
     * visible. For example, with 30 items, position 29 or more counts as reached.
     */
    private void reportBottomReached() {
        if (totalCount > 0 && getLastVisiblePosition() >= (totalCount - 1) && getNextPageRequestUrl() == null && !bottomShown) {
            bottomShown = true;
            StatisticsUtil.sendStat(2, "bottom", null, true);
        }
    }

    @Override
    public void onBackground() {
        if (adsView != null) {
            adsView.setVisible(false);
            adsView.onBackground();
            adsView.removeTask();
        }
        // 延迟60秒，释放ads相关资源
        if (handler3 != null) {
            handler3.sendEmptyMessageDelayed(6, 60 * 1000);
        }
    }

    @Override
    public void onForeground() {
        updateFooterTheme();
        readRecord.clear();
        if (handler3 != null) {
            handler3.removeMessages(6);
        }

        if (adsView != null) {
            adsView.onForeground();
        }

        if (isFirstLoad) {
            // 首次加载时，删除过期图片
            deleteExpiredImage();
        } else {
            // 非首次进入时，尝试插入广告
            insertAdItem();
        }
        // url and urlResId belong to the base class. When a resource id is set, the URL is read
        // again from it on every visit.
        if (url != null) {
            if (urlResId != -1) {
                url = ResourceManager.getInstance().getString(urlResId);
            }
            if (isFirstLoad || loadFailed) {
                // needRefresh is set by releaseAds, so rows whose bitmaps were recycled are
                // rebuilt before loading.
                if (needRefresh && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                lastLoadTime = new Date().getTime();
                // The first load uses url. After a failure, the stored next-page URL is retried,
                // falling back to url when none remains.
                String url2 = !isFirstLoad ? getNextPageRequestUrl() : url;
                url2 = TextUtils.isEmpty(url2) ? url : url2;
                loadUrl(url2);
                loadFailed = false;
            } else {
                long now = new Date().getTime();
                if (userClicked || now - lastLoadTime < 5 * 60 * 1000) {
                    if (adapter != null && items != null && (items.size() > 0)) {
                        // Read states are refreshed on a copy, and message 3 later makes that copy
                        // the items list.
                        List<NewsItem> items2 = new ArrayList<NewsItem>();
                        items2.addAll(items);
                        updateReadStates(items2);
                    }
                } else {
                    requestRefresh();
                }
            }
        }
        needRefresh = false;
        userClicked = false;
        bottomShown = false;
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Re-places the current ad only when items are showing. Only a changed list is posted as
     * message 3, so the adapter is not rebuilt needlessly.
     */
    private void insertAdItem() {
        if (totalCount > 0) {
            AdManager.AdItem currentAdItem = adList.getCurrentAd();
            if (insertAdIntoList(items, currentAdItem)) {
                Message message = handler3.obtainMessage(3);
                message.obj = items;
                handler3.sendMessage(message);
            }
        }
    }

    /**
     * On BackgroundExecutor, sets each item's read flag. For push items, a flag whose low four
     * bits are 1 means read and 0 means unread, so 0x21 marks read. Other items use the middleware
     * state, where 0 is unread and 2 is read. Any other value leaves the flag unchanged, and the
     * list is then posted as message 3.
     */
    private void updateReadStates(final List<NewsItem> items) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int newsState;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    NewsItem item = items.get(i);
                    if (item.getPushType() != -1) {
                        int pushState = PushService.getInstance().getMessage(item.getPushId()).getFlag();
                        if ((pushState & 0xf) == 1) {
                            item.setRead(true);
                        } else if ((pushState & 0xf) == 0) {
                            item.setRead(false);
                        }
                    } else {
                        try {
                            newsState = MiddlewareProxy.getNewsState(Long.parseLong(item.getUniqueId()), null);
                            if (newsState == 0) {
                                item.setRead(false);
                            } else if (newsState == 2) {
                                item.setRead(true);
                            }
                        } catch (Exception e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                }
                // handler3 is read once into a local, so onRemove setting it to null between the
                // check and the send cannot matter.
                Handler handler = handler3;
                if (handler != null) {
                    handler.obtainMessage(3, items).sendToTarget();
                }
            }
        });
    }

    @Override
    protected String getClassName() {
        return "NewsTouTiao";
    }

    @Override
    protected void parseStruct(ParseResult result) {
        if (result != null) {
            columnName = result.getValue("columnName");
            totalPages = Integer.parseInt(result.getValue("pages"));
            currentPage = Integer.parseInt(result.getValue("currentPage"));
            nextPageUrl = result.getValue("nextPage");
            if (currentPage == 1 && this.items.size() != 0) {
                this.items.clear();
                loadedPageCount = 0;
            }
            parseItems(result.getValue("pageItems"));
            loadedPageCount++;
        }
    }

    @Override
    protected void onStructCached(ParseResult result) {
    }

    /**
     * pageItemCount counts every raw JSON entry, including ones skipped as invalid, and later
     * decides whether success refreshes the adapter. After parsing, the current ad is placed
     * whenever the page was not empty.
     */
    private void parseItems(String pageItemsStr) {
        try {
            JSONArray items2 = new JSONArray(pageItemsStr);
            pageItemCount = items2.length();
            for (int i = 0, count = pageItemCount; i < count; i++) {
                JSONObject item = items2.getJSONObject(i);
                NewsItem newsItem = new NewsItem(item);
                // 第一页的第一条以首项样式展示
                if (currentPage == 1 && i == 0) {
                    // The first entry of page 1 becomes the ads-view row whatever its own view
                    // type, and it skips the early validity check. It still has to pass isValid in
                    // addIfValid.
                    newsItem.setViewType(0);
                } else if (!newsItem.isValid()) {
                    continue;
                }
                // Read state comes from the middleware store: 0 marks unread, 2 marks read, and
                // other values keep the default of unread.
                int readState = MiddlewareProxy.getNewsState(Long.parseLong(newsItem.getUniqueId()), null);
                if (readState == 0) {
                    newsItem.setRead(false);
                } else if (readState == 2) {
                    newsItem.setRead(true);
                }
                addIfValid(items, newsItem);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }

        // 向当前列表中插入广告
        if (pageItemCount > 0) {
            AdManager.AdItem currentAdItem = adList.getCurrentAd();
            insertAdIntoList(items, currentAdItem);
        }
    }

    /**
     * contains relies on equals, which for NewsItem compares uniqueId, so an id repeated across
     * pages is added once.
     */
    private boolean canAddItem(List<NewsItem> list, NewsItem item) {
        return list != null && item != null && item.isValid() && !list.contains(item);
    }

    private void addIfValid(List<NewsItem> list, NewsItem item) {
        if (canAddItem(list, item)) {
            list.add(item);
        }
    }

    private AdManager.AdItem lastAdItem;

    /**
     * An ad that differs from the one placed last replaces it. The new ad goes at its own
     * position, clamped to the last index, and only at index 5 or later. For example, a 12-item
     * list with ad position 20 places it at 11, while a 4-item list places nothing. Returns true
     * when anything was removed or inserted.
     */
    private boolean insertAdIntoList(List<NewsItem> list, AdManager.AdItem adItem) {
        boolean result = false;
        final int minPos = 5;
        // 广告变化时，移除上次插入的广告
        if (lastAdItem != null && !lastAdItem.equals(adItem) && list != null) {
            result = list.remove(lastAdItem);
            lastAdItem = null;
        }
        if (canAddItem(list, adItem)) {
            int targetPos = adItem.getPosition();
            int count = list.size();
            if (targetPos >= count) {
                targetPos = count - 1;
            }

            if (targetPos >= minPos) {
                lastAdItem = adItem;
                list.add(targetPos, adItem);
                result = true;
            }
        }
        return result;
    }

    /**
     * The parser (a base-class field) is created on first use and reused for every page.
     */
    protected void loadUrl(String requestUrl) {
        if (parser == null) {
            parser = new NewsParser();
        }
        requestData(requestUrl, parser);
    }

    @Override
    protected void onStatusChanged(int status) {
        Logger2.d("KOP", "status" + status);
        super.onStatusChanged(status);
        if (handler3 != null) {
            switch (status) {
                // 加载成功。
                case 2:
                case 10:
                    loadSucceeded = true;
                    if (pageItemCount > 0) {
                        handler3.obtainMessage(5).sendToTarget();
                    }
                    break;
                case 4:
                    loadFailed = true;
                    ToastUtil2.makeText(getContext(), "请求失败！", 2000, 3).show();
                    handler3.obtainMessage(4).sendToTarget();
                    break;

                case 5:
                    loadFailed = true;
                    ToastUtil2.makeText(getContext(), "请求超时！", 2000, 3).show();
                    handler3.obtainMessage(4).sendToTarget();
                    break;

                case 6:
                    loadFailed = true;
                    ToastUtil2.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
                    handler3.obtainMessage(4).sendToTarget();
                    break;

                case 7:
                    loadFailed = true;
                    ToastUtil2.makeText(getContext(), "数据异常！", 2000, 3).show();
                    handler3.obtainMessage(4).sendToTarget();
                    break;
                case 8:
                    if (!loadSucceeded && pageItemCount > 0) {
                        handler3.obtainMessage(8).sendToTarget();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        StatisticsUtil.sendStat(2, "refresh", null, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = true;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = ev.getActionIndex();
                if (index < 0) {
                    Logger2.d("sendlog", "NewsTouTiao onTouchEvent index=" + index);
                    break;
                }
            default:
                onTouchEvent = super.onTouchEvent(ev);
        }
        return onTouchEvent;
    }

    /**
     * 布局时出现IllegalStateException则标记为加载失败，下次进入时重新请求数据
     */
    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            Logger2.printStackTrace(e);
            loadFailed = true;
            handler3.obtainMessage(4).sendToTarget();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Posting the reset keeps it on handler3's looper, after whatever work is under way.
     */
    protected void requestRefresh() {
        handler3.obtainMessage(2).sendToTarget();
    }

    /**
     * Created once by buildFirstItemView and shared by every first-item bind. releaseAds frees it
     * and sets it to null, so the next bind inflates a new one.
     */
    private NewsTouTiaoAdsView adsView;

    /**
     * Frees the ads view and gives every tracked row layout to BitmapCache for recycling.
     * needRefresh makes the next first or failed load notify the adapter so rows are rebuilt. The
     * layouts stay in the list.
     */
    private void releaseAds() {
        if (adsView != null) {
            adsView.release();
            adsView = null;
        }
        int layoutCount = layoutsToRecycle.size();
        for (int i = 0; i < layoutCount; i++) {
            BitmapCache.getInstance().recycle(layoutsToRecycle.get(i));
        }
        needRefresh = true;
    }

    /**
     * Empties each tracked layout and then drops the list itself. It is called only from onRemove.
     */
    private void clearLayouts() {
        for (RelativeLayout layout : layoutsToRecycle) {
            layout.removeAllViews();
        }
        layoutsToRecycle.clear();
        layoutsToRecycle = null;
    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        cancelRequest();
        deleteExpiredImage();
        releaseAds();
        if (items != null) {
            items.clear();
            items = null;
        }
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
            handler3 = null;
        }
        if (layoutsToRecycle != null) {
            clearLayouts();
        }
        if (adList != null) {
            adList.release();
            adList = null;
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 19) {
            url = (String) param.getValue();
            requestRefresh();
        }
    }

    @Override
    public void unlock() {

    }

    /**
     * Shrinks by the decoder's sample size for the wanted size. For example, if it yields 4 for an
     * 800×600 source, the matrix scales by 0.25 to 200×150. Returns null when creation throws.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap resizedBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = bitmap.getHeight();
            options.outWidth = bitmap.getWidth();
            options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, newWidth, newHeight);
            // 缩放比
            float scaleRatio = 1f / options.inSampleSize;
            // 创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            // 缩放图片动作
            matrix.postScale(scaleRatio, scaleRatio);
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return resizedBitmap;
    }

    @Override
    public void onBitmapDownloadComplete() {
        if (handler3 != null) {
            handler3.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Codes are 1 to refresh, 2 to reset and reload, 3 to take a new item list, 4 for load
     * failure, 5 for load success and 6 to release ads.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (Integer.valueOf(msg.what)) {
                case UPDATE_IMAGE:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Clears every paging field and forgets the placed ad, so the reload starts
                    // from page 1 and the ad is placed again.
                    if (adapter != null) {
                        items.clear();
                        adapter.clearItems();
                        loadedPageCount = 0;
                        currentPage = 0;
                        pageItemCount = 0;
                        nextPageUrl = null;
                        totalCount = 0;
                        totalPages = 0;
                        lastAdItem = null;
                        lastLoadTime = new Date().getTime();
                        loadUrl(url);
                    }
                    break;
                case 3:
                    // insertAdItem sends the items list itself and updateReadStates sends its
                    // copy, which from then on is the master list.
                    items = (List<com.evtanix.android.component.NewsTouTiao.NewsItem>) msg.obj;
                    adapter.setItems(items);
                    break;
                case 4:
                    // When items exist and the list shows the end, the last item is scrolled fully
                    // into view. When there are no items, the footer is removed.
                    int footerCount = getFooterViewsCount();
                    if (footerCount > 0) {
                        if (totalCount > 0) {
                            if (getLastVisiblePosition() >= totalCount) {
                                // 加载更多失败时，把最后一项显示到页面上
                                scrollLastItemIntoView();
                            }
                        } else {
                            removeFooterView(footerView);
                        }
                    }
                    break;
                case 5:
                    if (adapter != null) {
                        if (pageItemCount > 0) {
                            // The footer stays only while pages remain and a next URL exists. For
                            // example, with 5 pages, 2 loaded and a next URL it stays, and with
                            // all 5 loaded it is removed.
                            if (loadedPageCount < totalPages && getNextPageRequestUrl() != null) {
                                // 还有更多页,加入加载更多条目
                                if (getFooterViewsCount() == 0) {
                                    addFooterView(footerView);
                                }
                            } else {
                                if (getFooterViewsCount() > 0) {
                                    removeFooterView(footerView);
                                }
                            }

                        }
                        adapter.setItems(items);
                    }
                    break;

                case 6:
                    releaseAds();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Keeps its own copy of the items and builds four row types. The first row reuses the shared
     * ads view, and the others inflate layouts whose holders come from per-layout factories.
     */
    public class NewsAdapter extends BaseAdapter {
        private List<NewsItem> items;
        /**
         * The full-picture and no-picture factories are built on first use. The image factory is
         * built with the adapter.
         */
        private ViewHolderFactory fullPicFactory;
        private ViewHolderFactory noPicFactory;
        private ViewHolderFactory imageItemFactory = new ViewHolderFactory() {
            @Override
            public ViewHolder createHolder(View view) {
                ViewHolder holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.view_newsgroup_item_title);
                holder.imageView = (ImageView) view.findViewById(R.id.image_item);
                holder.commentView = (TextView) view.findViewById(R.id.view_newsgroup_item_comment_num);
                holder.tagsView = (TextView) view.findViewById(R.id.view_newsgroup_item_ctime);
                holder.dividerView = view.findViewById(R.id.view_newsgroup_item_divider);
                holder.closeButton = (ImageView) view.findViewById(R.id.view_newsgroup_item_close_button);
                return holder;
            }
        };

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        private void createFullPicFactory() {
            fullPicFactory = new ViewHolderFactory() {
                @Override
                public ViewHolder createHolder(View view) {
                    ViewHolder holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.important_news_full_pic_item_title);
                    holder.imageView = (ImageView) view.findViewById(R.id.important_news_full_pic_item_image);
                    holder.commentView = (TextView) view.findViewById(R.id.important_news_full_pic_item_comment);
                    holder.tagsView = (TextView) view.findViewById(R.id.important_news_full_pic_item_tags);
                    holder.dividerView = view.findViewById(R.id.important_news_full_pic_item_divider);
                    holder.closeButton = (ImageView) view.findViewById(R.id.important_news_full_pic_item_close_button);
                    return holder;
                }
            };
        }

        private void createNoPicFactory() {
            noPicFactory = new ViewHolderFactory() {
                @Override
                public ViewHolder createHolder(View view) {
                    ViewHolder holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.important_news_no_pic_item_title);
                    holder.commentView = (TextView) view.findViewById(R.id.important_news_no_pic_item_comment);
                    holder.tagsView = (TextView) view.findViewById(R.id.important_news_no_pic_item_tags);
                    holder.dividerView = view.findViewById(R.id.important_news_no_pic_item_divider);
                    holder.closeButton = (ImageView) view.findViewById(R.id.important_news_no_pic_item_close_button);
                    return holder;
                }
            };
        }

        /**
         * @param items 新闻条目列表
         */
        public void setItems(List<NewsItem> items) {
            if (this.items == null) {
                this.items = new ArrayList<NewsItem>();
            }
            this.items.clear();
            this.items.addAll(items);
            // totalCount must be set before notifyDataSetChanged, because its paging check
            // compares against it.
            NewsTouTiao.this.totalCount = this.items.size();
            this.notifyDataSetChanged();
            if (isFirstLoad && getCount() > 0) {
                NewsTouTiao.this.setSelection(0);
            }
            if (isFirstLoad) {
                isFirstLoad = false;
            }
        }

        /**
         * totalCount is left unchanged here. Reset paths set it themselves.
         */
        public void clearItems() {
            if (items != null) {
                items.clear();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * items.get throws for a position out of range, so callers check bounds first.
         */
        public NewsItem getItemAt(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the four ViewHolder view-type constants, 0 to 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            NewsItem item = getItemAt(position);
            int viewType = -1;
            if (item != null) {
                viewType = item.getViewType();
            }
            if (viewType >= 4 || viewType < 0) {
                viewType = 3;
            }
            return viewType;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (!isRequesting() && totalCount > 0 && getLastVisiblePosition() >= totalCount) {
                NewsTouTiao.this.loadNextPage();
            }
        }

        /**
         * @see android.widget.Adapter#getView(int, android.view.View,
         *         android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertView2 = null;
            if (items != null && position >= 0 && position < items.size()) {
                NewsItem item = items.get(position);
                if(item instanceof AdManager.AdItem){

                    AdManager.AdItem adItem = (AdManager.AdItem) item;
                    String bizKey = adItem.getAdKey();
                    if(!readRecord.isRecorded(bizKey)){
                        AdStatReporter.reportExposure(1, "zixunyaowen", bizKey, String.valueOf(adItem.getAdId()));
                    }
                }

                switch (getItemViewType(position)) {
                    case ViewHolder.VIEW_TYPE_FIRST_ITEM:
                        convertView2 = buildFirstItemView(item, parent);
                        break;
                    case ViewHolder.VIEW_TYPE_FULL_PIC:
                        convertView2 = buildFullPicItemView(convertView, item, parent);
                        break;
                    case ViewHolder.VIEW_TYPE_IMAGE:
                        convertView2 = buildImageItemView(convertView, item, parent);
                        break;
                    case ViewHolder.VIEW_TYPE_NO_PIC:
                        convertView2 = buildNoPicItemView(convertView, item, parent);
                        break;
                    default:
                        convertView2 = null;
                }
            }
            return convertView2;
        }

        /**
         * convertView is ignored. The first row is always the parent of the single ads view,
         * inflated once and tracked for recycling.
         */
        private View buildFirstItemView(NewsItem item, ViewGroup parent) {
            if (adsView == null) {
                View firstLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_newsgroup_first_item, parent, false);
                layoutsToRecycle.add((RelativeLayout) firstLayout);
                adsView = (NewsTouTiaoAdsView) firstLayout.findViewById(R.id.toutiaoads);
            }
            adsView.setVisible(true);
            setFirstItem(item);
            return (View) adsView.getParent();
        }

        /**
         * Image size comes from dimension resources. The helper loads and scales the bitmap before
         * the text fields are bound.
         */
        private View buildImageItemView(View convertView, NewsItem item, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.inflateItem(parent, R.layout.view_newsgroup_image_item, imageItemFactory);
            }
            if (item != null) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                Resources resources = getResources();
                int width = resources.getDimensionPixelOffset(R.dimen.news_toutiao_list_item_img_width);
                int height = resources.getDimensionPixelOffset(R.dimen.news_toutiao_list_item_img_height);
                loadImage(holder.imageView, item.getImageUrl(), width, height, false);
                bindItem(holder, item);
            }
            return convertView;
        }

        private View buildFullPicItemView(View convertView, NewsItem item, ViewGroup parent) {
            if (convertView == null) {
                if (fullPicFactory == null) {
                    createFullPicFactory();
                }
                convertView = this.inflateItem(parent, R.layout.view_important_news_full_pic_item, fullPicFactory);
            }
            if (item != null) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                Resources resources = getResources();
                int width = resources.getDimensionPixelSize(R.dimen.important_news_full_pic_image_width);
                int height = resources.getDimensionPixelSize(R.dimen.important_news_full_pic_image_height);
                loadImage(holder.imageView, item.getImageUrl(), width, height, true);
                bindItem(holder, item);
            }
            return convertView;
        }

        /**
         * Asks FirstpageBitmapManager for the image, with this view as its download listener. When
         * it is missing, a themed placeholder is drawn centred on a background colour, large for
         * full-picture rows and small otherwise. A loaded image is stretched to fit. The bitmap is
         * then scaled and passed through the theme transform.
         */
        private void loadImage(ImageView imageView, String imageUrl, int width, int height, boolean isFullPic) {
            if (imageView == null || TextUtils.isEmpty(imageUrl)) {
                return;
            }
            FirstpageBitmapManager bitmapManager = FirstpageBitmapManager.getInstance();
            Bitmap bitmap = bitmapManager.get(HexinApplication.getInstance(), imageUrl, NewsTouTiao.this, false);
            if (bitmap == null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.important_news_item_default_image_back_color));
                if (isFullPic) {
                    bitmap = BitmapCache.getInstance().getBitmap(getContext(), ThemeManager.getDrawableRes(getContext(), R.drawable.ad_big_default));
                } else {
                    bitmap = BitmapCache.getInstance().getBitmap(getContext(), ThemeManager.getDrawableRes(getContext(), R.drawable.ad_small_default));
                }
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (!bitmap.isRecycled()) {
                imageView.setImageBitmap(ThemeManager.getTransformedBitmap(scaleBitmap(bitmap, width, height)));
            }
        }

        /**
         * No image is loaded, so only the text fields, close button and divider are bound.
         */
        private View buildNoPicItemView(View convertView, NewsItem item, ViewGroup parent) {
            if (convertView == null) {
                if (noPicFactory == null) {
                    createNoPicFactory();
                }
                convertView = this.inflateItem(parent, R.layout.view_important_news_no_pic_item, noPicFactory);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            bindItem(holder, item);
            return convertView;
        }

        /**
         * Title colour follows the read flag. Tags show the item's tag only when it has a resolved
         * colour, otherwise a relative time from the created date. A comment count of -1 clears
         * the comment text. Pinned items get a close button wired to the dislike handling.
         */
        private void bindItem(final ViewHolder holder, final NewsItem item) {
            if (holder != null && item != null) {
                Context context = getContext();
                // 统一标题处理
                int titleColor = item.isRead() ? ThemeManager.getColor(context, R.color.important_news_title_read_color) : ThemeManager.getColor(context, R.color.important_news_title_unread_color);
                String title = item.getTitle();
                // Only full-picture rows switch title visibility and image margin, because their
                // image sits under the title.
                if (item.getViewType() == ViewHolder.VIEW_TYPE_FULL_PIC) {
                    bindTitle(holder, title);
                }
                if (!TextUtils.isEmpty(title)) {
                    holder.titleView.setText(title);
                    holder.titleView.setTextColor(titleColor);
                }

                // 底部标签处理
                String tagsText;
                int tagsTextColor;
                String tagText = item.getTagText();
                int tagColorRes = item.getTagColorRes();
                if (!TextUtils.isEmpty(tagText) && tagColorRes != -1) {
                    tagsText = tagText;
                    tagsTextColor = ThemeManager.getColor(context, tagColorRes);
                } else {
                    tagsText = getRefreshShowTime(item.getCreatedDate());
                    tagsTextColor = ThemeManager.getColor(context, R.color.important_news_comment_color);
                }
                holder.tagsView.setText(tagsText);
                holder.tagsView.setTextColor(tagsTextColor);

                // 评论数量处理
                int comment = item.getCommentCount();
                String commentText;
                if (comment != -1) {
                    commentText = getResources().getString(R.string.important_news_comment, Integer.valueOf(comment));
                } else {
                    commentText = null;
                }
                holder.commentView.setTextColor(ThemeManager.getColor(context, R.color.important_news_comment_color));
                holder.commentView.setText(commentText);

                // 底部关闭按钮
                if (item.isPinned()) {
                    holder.closeButton.setVisibility(View.VISIBLE);
                    holder.closeButton.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.important_news_ad_close));
                    holder.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the item from the adapter's copy and from the master list
                            // and decrements totalCount. lastAdItem is cleared so the next ad
                            // placement does not try to remove it again.
                            onAdDislike(item);
                            if (items != null) {
                                items.remove(item);
                            }
                            NewsTouTiao.this.items.remove(item);
                            NewsTouTiao.this.totalCount--;
                            lastAdItem = null;
                            NewsAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.closeButton.setVisibility(View.INVISIBLE);
                    holder.closeButton.setImageDrawable(null);
                    holder.closeButton.setOnClickListener(null);
                }

                holder.dividerView.setBackgroundColor(ThemeManager.getColor(context, R.color.important_news_divider_color));
            }
        }

        /**
         * With no title, the title is hidden and the image gets the full-picture top margin. With
         * a title, it gets the item top margin.
         */
        private void bindTitle(ViewHolder holder, String title) {
            if (TextUtils.isEmpty(title)) {
                holder.titleView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = getResources()
                            .getDimensionPixelOffset(R.dimen.important_news_full_pic_image_top_margin);
                    holder.imageView.setLayoutParams(params);
                }
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = getResources().getDimensionPixelOffset(R.dimen.important_news_item_top_margin);
                    holder.imageView.setLayoutParams(params);
                }
            }
        }

        /**
         * The layout root is cast to RelativeLayout for the recycle list, so each row layout must
         * have one. The holder is stored as the view's tag for reuse.
         */
        private View inflateItem(ViewGroup parent, int layout, ViewHolderFactory factory) {
            View convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            layoutsToRecycle.add((RelativeLayout) convertView);
            convertView.setTag(factory.createHolder(convertView));
            return convertView;
        }

        /**
         * The constants are the values getItemViewType returns. Type 0 is set only by parseItems
         * on page 1's first entry.
         */
        class ViewHolder {
            private static final int VIEW_TYPE_FIRST_ITEM = 0;
            private static final int VIEW_TYPE_FULL_PIC = 1;
            private static final int VIEW_TYPE_IMAGE = 2;
            private static final int VIEW_TYPE_NO_PIC = 3;
            private TextView titleView;
            private ImageView imageView;
            private TextView tagsView;
            private TextView commentView;
            private View dividerView;
            private ImageView closeButton;

            private ViewHolder() {
            }
        }
    }

    /**
     * One parsed entry. Validity needs its key fields and a known view type, and equality compares
     * uniqueId only, which drives duplicate checks and removal.
     */
    public static class NewsItem {
        private String time;
        private Date createdDate;
        protected String uniqueId;
        protected String title;
        protected String url;
        protected String tagText;
        /**
         * -1 means no tag colour, and then the row shows a time instead of the tag.
         */
        protected int tagColorRes = -1;
        protected String imageUrl;
        /**
         * -1 means the JSON named no known layout, which makes the item invalid.
         */
        protected int viewType = -1;
        private String source;
        /**
         * -1 means no comment count was given, and the comment text is cleared.
         */
        private int commentCount = -1;
        private boolean isRead = false;
        protected boolean isPinned = false;
        /**
         * -1 marks an ordinary news item. Any other value routes clicks and read states through
         * PushService.
         */
        private int pushType = -1;
        private int pushId = -1;
        private String webrsid;
        private String type;

        /**
         * Maps the four colour names to resources. Anything else, including null, gives -1.
         */
        protected int colorResOf(String colorTag) {
            if (TextUtils.equals(colorTag, "blue")) {
                return R.color.important_news_tags_blue_color;
            } else if (TextUtils.equals(colorTag, "gray")) {
                return R.color.important_news_tags_gray_color;
            } else if (TextUtils.equals(colorTag, "orange")) {
                return R.color.important_news_tags_orange_color;
            } else if (TextUtils.equals(colorTag, "red")) {
                return R.color.important_news_tags_red_color;
            } else {
                return -1;
            }
        }

        protected int colorResOrDefault(String colorTag, int defaultColorRes) {
            int colorRes = colorResOf(colorTag);
            return colorRes != -1 ? colorRes : defaultColorRes;
        }

        /**
         * && binds tighter than ||, so the last clause reads "a time, or else a tag text with a
         * resolved colour". For example, an empty ctime with tag text and colour "red" still
         * passes.
         */
        public boolean isValid() {
            return !(TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(imageUrl)) && viewType != -1
                    && (!TextUtils.isEmpty(time) || !TextUtils.isEmpty(tagText) && tagColorRes != -1);
        }

        public NewsItem() {

        }

        /**
         * TextUtils.equals treats two null ids as equal, and contains and remove in the lists
         * depend on this.
         */
        public boolean equals(Object newsItem) {
            boolean b = false;
            if (newsItem instanceof NewsItem) {
                NewsItem item = (NewsItem) newsItem;
                b = TextUtils.equals(this.uniqueId, item.uniqueId);
            }
            return b;
        }

        /**
         * optString gives an empty string for missing keys, so absent fields fail isValid rather
         * than being null. "fullPic" and "rightPic" choose the layouts, and any other view type
         * stays -1.
         */
        public NewsItem(JSONObject item) {
            uniqueId = item.optString("uniqueid");
            title = item.optString("title");
            url = item.optString("url");
            setTime(item.optString("ctime"));
            source = item.optString("source");
            imageUrl = item.optString("imgUrl");
            type = item.optString("type");
            webrsid = item.optString("webrsid");
            String viewType = item.optString("viewType");
            if (TextUtils.equals(viewType, "fullPic")) {
                this.viewType = NewsAdapter.ViewHolder.VIEW_TYPE_FULL_PIC;
            } else if (TextUtils.equals(viewType, "rightPic")) {
                this.viewType = NewsAdapter.ViewHolder.VIEW_TYPE_IMAGE;
            }
            commentCount = item.optInt("commentNum", -1);
            JSONArray tags;
            try {
                tags = item.optJSONArray("tags");
                // Only the first tag is read. Text longer than four characters is dropped, so such
                // an item needs a time to stay valid. A colour is resolved only when both text and
                // colour are present.
                if (tags != null && tags.length() > 0) {
                    JSONObject tag;
                    tag = tags.getJSONObject(0);
                    tagText = tag.optString("text");
                    // 字数超过4个
                    if (tagText.length() > 4) {
                        tagText = null;
                    } else {
                        String tagColor = tag.optString("color");
                        if (!TextUtils.isEmpty(tagText) && !TextUtils.isEmpty(tagColor)) {
                            tagColorRes = colorResOf(tagColor);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }

        public int getPushId() {
            return pushId;
        }

        public int getPushType() {
            return pushType;
        }

        public Date getCreatedDate() {
            return createdDate;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean isRead) {
            this.isRead = isRead;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getTitle() {
            return title;
        }

        public String getTime2() {
            return time;
        }

        /**
         * Parses "yyyy-MM-dd HH:mm:ss". When parsing fails, createdDate keeps its earlier value,
         * initially null.
         */
        public void setTime(String time) {
            this.time = time;
            if (!TextUtils.isEmpty(time)) {
                try {
                    createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                } catch (ParseException e) {
                    Logger2.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTagText() {
            return tagText;
        }

        public int getTagColorRes() {
            return tagColorRes;
        }

        public int getViewType() {
            return viewType;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getType() {
            return type;
        }

        /**
         * An empty webrsid comes back as "seq_null", so the statistics suffix always has a value.
         */
        public String getWebrsid() {
            String result = "seq_null";
            if (!TextUtils.isEmpty(webrsid)) {
                result = webrsid;
            }
            return result;
        }

        public boolean isPinned() {
            return isPinned;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Each row layout has its own view ids, so each layout gets its own factory to fill a
     * ViewHolder.
     */
    interface ViewHolderFactory {
        NewsTouTiao.NewsAdapter.ViewHolder createHolder(View view);
    }

}

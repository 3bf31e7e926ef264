/*
 * Shows a live news feed as a list sectioned by day, with the current section's header drawn
 * pinned over the top, and feeds the well-formed entries into a LivePlayer playlist for spoken
 * playback. Picking a tag in the filter header builds a page-one request URL and reloads. Each
 * parsed page is handled on the UI thread: it is dropped unless its tag matches the filter, then
 * appended or prepended to newsItems, and the next page URL is derived. When the adapter gets
 * items, it regroups them by day and rebuilds the playlist. A playback listener, registered in the
 * foreground and removed in the background, redraws rows so the playing one stays marked.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.news.zhibo.NewsLiveFilter;
import com.evtanix.android.component.zx.NewsZhiBoItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ClockManager;
import unnamed.ComponentContainer;
import unnamed.DataProcessor;
import unnamed.LivePlayer;
import unnamed.LiveNewsProcessor;
import unnamed.NewsParseResult;
import unnamed.NewsEntry;
import unnamed.ParseResult;
import unnamed.PlayerListener;
import unnamed.ResourceIds;
import unnamed.SectionedAdapter;
import unnamed.StatisticsUtil;
import unnamed.SeqEncoder;
import unnamed.UiThreadHelper;
import unnamed.TtsListeners;
import unnamed.TtsStatistics;

/**
 * List component for the live feed; the fields below share paging, pinned-header and playback
 * state across scroll, draw and parse callbacks.
 */
@SuppressWarnings("all")
public class NewsZhiBo extends NewsGroup {
    /**
     * parseColumnCode takes everything after this marker in a request URL and compares it with the
     * filter's current params.
     */
    public static final String TAG_PARAM = "&tag=";
    public static final String INIT_INDEX_YIDONG = "yidong";
    public static final String INIT_INDEX_A_GU = "agu";
    public static final String INIT_INDEX_US = "meigu";
    public static final String INIT_INDEX_HK = "ganggu";
    public static final String INIT_INDEX_JIHUI = "jihui";
    /**
     * Runtime extra key whose String value chooses which filter tag to select at start.
     */
    public static final String INIT_INDEX_DATA_KEY = "newsZhiBoIndex";
    /**
     * Pending tag from parseRuntimeParam, applied once and then set to null: by setData on the
     * first load, or by onForeground after it.
     */
    private String initIndexTag;
    NewsLiveFilter filterView;
    /**
     * Null or empty means no further page; isAllLoaded depends on this alone.
     */
    private String nextPageUrl;
    private LivePlayer player;
    private LiveNewsAdapter adapter;
    private View pinnedView;
    /**
     * Vertical shift for drawing the pinned header; it goes negative while the next section header
     * pushes it up.
     */
    private float pinnedOffset;
    private int pinnedSection;
    /**
     * Section index last laid out by obtainPinnedView; canLoadNextPage also adds it to the last
     * visible position.
     */
    private int pinnedPosition;
    /**
     * Width measure mode saved in onMeasure so the pinned header is measured the same way as the
     * list.
     */
    private int measureMode;
    private boolean listViewPinnable = true;

    /**
     * Day string, formatted once at init; the section header whose title equals it is hidden.
     */
    private String today;
    private PlaybackStateListener playbackListener;
    /**
     * Chooses the branch in parseStruct: while true (or on page 0) the page is appended, otherwise
     * it is prepended.
     */
    private boolean refreshing = false;
    /**
     * Keeps the bottom statistic to one report per reload.
     */
    private boolean bottomReported = false;
    /**
     * Number of next-page requests, used in the "load.N" event name; reset by reload and
     * onBackground.
     */
    private int requestCount = 0;
    /**
     * Reused by each loadStockInfos call, which clears it first, so every caller gets the same
     * list instance back.
     */
    private final List<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();

    public NewsZhiBo(Context context) {
        super(context);
    }

    public NewsZhiBo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsZhiBo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
        // A new listener is made on each foreground and dropped in onBackground, so callbacks come
        // only while visible.
        super.onForeground();
        ComponentContainer.getInstance().activate();
        filterView.onForeground();
        playbackListener = new PlaybackStateListener();
        TtsListeners.registerListener(playbackListener);
        // On the first load the pending tag is applied in setData, once data exists; this branch
        // covers later foregrounds.
        if (!firstLoad && !TextUtils.isEmpty(initIndexTag)) {
            filterView.resetTagByInitIndex(initIndexTag);
            initIndexTag = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only String values are taken; anything else leaves the pending tag as it was. It is read
        // before the superclass sees the param.
        Object value = param.getExtraValue(INIT_INDEX_DATA_KEY);
        if (value instanceof String) {
            initIndexTag = (String) value;
        }
        super.parseRuntimeParam(param);
    }

    @Override
    public void onBackground() {
        super.onBackground();

        requestCount = 0;
        ComponentContainer.getInstance().setState(1);
        filterView.onBackground();

        // Removes the same instance registered in onForeground before the reference is cleared.
        TtsListeners.unregisterListener(playbackListener);
        playbackListener = null;
    }

    /**
     * Its first argument is the item's date text. It keeps "HH:mm" from around the first colon and
     * joins the parts with "。". For example, "... 14:05:30" with title T and digest D gives
     * "14:05。T。D".
     */
    private String buildDisplayText(String seq, String title, String digest) {
        int index = seq.indexOf(":");
        String dateText = "";
        // A colon at index 0 or 1 leaves no room for two hour digits, so the whole string is used.
        if (index > 1) {
            dateText = seq.substring(index - 2, index + 3);
        } else {
            dateText = seq;
        }

        //标题和摘要都为空时返回空串
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(digest)) {
            // An empty result marks the entry as having nothing to read.
            return "";
        }
        return dateText + "。" + title + "。" + digest;
    }

    /**
     * Builds one playlist entry with a one-element text list; status is 1 when there is text to
     * read and -1 when buildDisplayText gave an empty string.
     */
    private NewsEntry buildNewsEntry(String seq, String time, String title, String digest) {
        NewsEntry entry = new NewsEntry();
        entry.status = 1;
        entry.subtitle = "";
        entry.seq = seq;
        entry.title = title;
        String text = buildDisplayText(time, title, digest);
        if ("".equals(text)) {
            entry.status = -1;
        }
        List<String> textList = new ArrayList<String>();
        textList.add(text);
        entry.texts = textList;
        return entry;
    }

    /**
     * True when the player status for key 1 is 1 or 2 and the player's position equals id - 1,
     * since row ids start at 1. For example, id 3 matches play position 2.
     */
    private boolean isPlaying(long id) {
        int state = ComponentContainer.getInstance().getStatus(1);
        if ((state == 1 || state == 2)
                && player != null
                && player.getPlayPosition() == id - 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onInit(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // Reads listType from styled attribute index 0, with -1 when it is absent.
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.NewsGroup);
            listType = ta.getInt(0, -1);
            ta.recycle();
        }

        // The same adapter is stored as newsAdapter for the superclass and kept typed here for the
        // section calls.
        adapter = new LiveNewsAdapter();
        this.newsAdapter = adapter;
        newsItems = new ArrayList<NewsItem>();
        footerView = inflate(getContext(), R.layout.view_pull_progressbar, null);
        firstLoad = true;
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addFooterView(footerView);
        setOnScrollListener(this);

        setAdapter(adapter);
        setSelector(R.color.transparent);

        // Taken once at init, so a list left open past midnight keeps comparing against the old
        // day.
        today = ClockManager.getInstance().format("yyyy-MM-dd");

        filterView = (NewsLiveFilter) LayoutInflater.from(
                getContext()).inflate(R.layout.news_filter, null);

        filterView.setOnTagClickListener(new NewsLiveFilter.OnTagClickListener() {

            @Override
            public void onTagSelected(String tag) {
                // Stops the current playback before the list is replaced for the new tag.
                updateFooterTheme();
                NewsZhiBoItemView.sCBAS_NEWS_FILTER = filterView.getCurrentCBASStatus();
                // This local is the page number 1 put into the URL template; it shadows the
                // requestCount field.
                int requestCount = 1;
                String url = String.format(getResources().getString(R.string.news_zhibo_request_url),
                        requestCount, tag);
                NewsZhiBo.this.url = url;
                reload();
            }
        });

        // Created last so the filter's play bar can be bound to it; buildTitleIndex and setData
        // use it from then on.
        player = new LivePlayer();
        filterView.relatePlayerForPlayBar(player);
    }

    public void setListViewPinnable(boolean pinnable) {
        listViewPinnable = pinnable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A pinned view belongs to the old adapter's section views, so it is dropped before
        // switching.
        pinnedView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // No pinning when there is no data, pinning is off, or header views such as the filter are
        // still at the top.
        if (adapter == null || adapter.getCount() == 0 || !listViewPinnable || firstVisibleItem < getHeaderViewsCount()) {
            pinnedView = null;
            pinnedOffset = 0.0F;
            int visibleCount = firstVisibleItem + visibleItemCount;
            // Makes the visible children shown again, since the pinning branch may have hidden
            // some section headers.
            for (int i = firstVisibleItem; i < visibleCount; i++) {
                View sectionView = getChildAt(i);
                if (sectionView != null) {
                    sectionView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This is the flat adapter position of the first visible row, not counting header
            // views. The two lookups below map it to its section and to that section's first
            // position.
            int section = firstVisibleItem - getHeaderViewsCount();
            int sectionForPosition = adapter.getSectionForPosition(section);
            int position = adapter.getPositionForSection(sectionForPosition);
            // The current pinned view is passed for reuse only when pinnedSection equals that
            // first position; otherwise a fresh view is asked for.
            pinnedView = obtainPinnedView(sectionForPosition,
                    pinnedSection == position ? pinnedView : null);

            layoutPinnedView(pinnedView);
            pinnedOffset = 0.0F;
            int start = firstVisibleItem - getHeaderViewsCount();
            // Scans the visible rows for section headers to decide how the pinned copy meets the
            // next real header.
            for (int i = start; i < start + visibleItemCount; i++) {
                if (adapter.isSectionHeader(i)) {
                    View child = getChildAt(i - start);
                    int childTop = child.getTop();
                    int relHeight = pinnedView.getMeasuredHeight();
                    child.setVisibility(View.VISIBLE);
                    // A header below the top but closer than the pinned height pushes the pinned
                    // copy up. For example, top 20 and height 50 give offset -30, so the copy ends
                    // at 20.
                    if (childTop >= 0 && relHeight > childTop) {
                        pinnedOffset = (childTop - child.getHeight());
                    } else if (childTop <= 0) {
                        // A header at or above the top is hidden, because the pinned copy is drawn
                        // in its place.
                        child.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pinned header sits on top of the rows.
        super.dispatchDraw(canvas);

        if (adapter != null && listViewPinnable && pinnedView != null) {
            // save and restoreToCount keep the translate and clip from affecting later drawing.
            int saveCount = canvas.save();
            canvas.translate(0, pinnedOffset);
            canvas.clipRect(0, 0, getWidth(), pinnedView.getMeasuredHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }

    /**
     * Asks the adapter for the section view, reusing `updated` if given. It lays the view out and
     * records the section only when the section changed or there was nothing to reuse.
     */
    private View obtainPinnedView(int section, View updated) {
        if (adapter == null) return null;

        boolean shouldLayout = section != pinnedPosition || updated == null;

        View pinned = adapter.getSectionView(section, updated, this);
        if (shouldLayout) {
            layoutPinnedView(pinned);
            pinnedPosition = section;
        }

        return pinned;
    }

    private void layoutPinnedView(View pinned) {
        // Measures only views that request layout, so an already laid-out pinned view is not
        // measured again on every scroll.
        if (pinned == null || !pinned.isLayoutRequested()) return;

        int pwms = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureMode);
        ViewGroup.LayoutParams lp = pinned.getLayoutParams();
        int phms;
        // A fixed positive layout height is used exactly; wrap or match heights are measured
        // unconstrained.
        if (lp != null && lp.height > 0) {
            phms = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            phms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        pinned.measure(pwms, phms);
        // Laid out at the origin; dispatchDraw does the vertical placement with pinnedOffset.
        pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
    }

    @Override
    public void setListItemTheme() {
        // Rebinds the visible rows through getView with their current child views so theme colours
        // are applied again, and asks for the matching pinned section view on the way.
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();

        View child;

        int positionForSection;
        int section;
        for (int i = first; i < last; i++) {
            child = getChildAt(i - first);
            adapter.getView(i, child, this);
            section = adapter.getSectionForPosition(i);
            positionForSection = adapter.getPositionForSection(section);
            View pinnedView = obtainPinnedView(section, pinnedSection == positionForSection ? this.pinnedView : null);

        }
    }

    @Override
    public void notifyThemeChanged() {
        setListItemTheme();
        // Besides the rows, the filter header has its own colours to refresh.
        filterView.rereshUI();
    }

    /**
     * One live feed entry. The stocks list feeds loadStockInfos and updateStockCount; the extra
     * getters only pass on NewsItem values.
     */
    public static class LiveNewsItem extends NewsItem {
        private String liveId;
        private int sequence;
        private String liveTitle;
        private String liveSummary;
        private List<EQBasicStockInfo> stocks;
        private String extraText;

        private boolean read2 = false;

        public String getExtraText() {
            return extraText;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public String getLiveSummary() {
            return liveSummary;
        }

        public void setLiveSummary(String liveSummary) {
            this.liveSummary = liveSummary;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public List<EQBasicStockInfo> getStocks() {
            return stocks;
        }

        public void setStocks(List<EQBasicStockInfo> stocks) {
            this.stocks = stocks;
        }

        public boolean isRead2() {
            return read2;
        }

        public void setRead2(boolean read2) {
            this.read2 = read2;
        }


        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        private boolean expanded;

        public void setExpanded(boolean expanded) { this.expanded = expanded; }

        public String getDetailUrl() { return getUrl(); }

        public String getPublishTime() { return getDateText(); }

        public java.util.Date getDate() { return getPublishDate(); }
    }


    /**
     * Redraws the list on init failure, start, ready, last stop, error and stop for no or updated
     * data; pause, resume, stop and first start do nothing.
     */
    class PlaybackStateListener implements PlayerListener {

        @Override
        public void onInitFail(String id, int status) {
            refreshListItems();
        }

        @Override
        public void onFirstPlayStart(String id, int status) {
        }

        @Override
        public void onPlayStart(String id, int status) {
            refreshListItems();
        }

        @Override
        public void onPlayPause(String id, int status) {
        }

        @Override
        public void onPlayResume(String id, int status) {
        }

        @Override
        public void onPlayStop(String id, int status) {
        }

        @Override
        public void onLastPlayStop(String id, int status) {
            refreshListItems();
        }

        @Override
        public void onReadyToStart(String id, int status) {
            refreshListItems();
        }

        @Override
        public void onPlayError(String id, int status) {
            refreshListItems();
        }

        @Override
        public void onPlayStopByNoOrUpdateData(boolean isStop, String id, int status) {
            refreshListItems();
        }
    }

    private void refreshListItems() {
        // Only posts work; the posted Runnable notifies the adapter and redraws, so getChildView
        // calls isPlaying again for each visible row.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                newsAdapter.notifyDataSetChanged();
                invalidate();
            }
        });
    }

    /**
     * Sections are days. titles holds one day string per section, times holds one "HH:mm" (or raw
     * text) per item in input order, and itemsByTitle maps a section index to its items.
     */
    class LiveNewsAdapter extends SectionedAdapter implements NewsAdapterContract {
        private List<String> titles = new ArrayList<String>();
        private List<String> times = new ArrayList<String>();

        private Map<Integer, List<NewsItem>> itemsByTitle;

        @Override
        public void setData(List<NewsItem> items) {
            // Created lazily so clear and the getters can tell "never set" (null) from empty.
            if (itemsByTitle == null) {
                itemsByTitle = new HashMap<Integer, List<NewsItem>>();
            }

            // Null empties every structure and stops playback so the player does not keep reading
            // old entries.
            if (items == null) {
                itemsByTitle.clear();
                if (player != null) {
                    player.stop();
                }
                titles.clear();
                times.clear();
                loadedCount = 0;
            } else {
                // Grouping works on a copy, so the caller's list is not changed.
                List<NewsItem> newsItems = new ArrayList<NewsItem>();
                newsItems.addAll(items);
                itemsByTitle = groupItemsByTitle(newsItems);
                loadedCount = getCount();
            }
            notifyDataSetChanged();

            // Scrolls to the top only on the first non-empty load; later loads keep the user's
            // position.
            if (firstLoad && getCount() > 0) {
                setSelection(0);
            }
            if (firstLoad && !TextUtils.isEmpty(initIndexTag)) {
                filterView.resetTagByInitIndex(initIndexTag);
                initIndexTag = null;
            }
            firstLoad = false;
        }

        /**
         * buildTitleIndex must run first because it fills titles. Then, for each title, every item
         * whose date text contains it is added. Items with no date text, or with date text that is
         * not well-formed, are counted in times but only land in a group if their text contains a
         * title.
         */
        private Map<Integer, List<NewsItem>> groupItemsByTitle(List<NewsItem> items) {
            Map<Integer, List<NewsItem>> result = new HashMap<Integer, List<NewsItem>>();
            if (items != null && items.size() > 0) {
                //first must be build
                buildTitleIndex(items);
                int titleSize = titles.size();

                for (int i = 0; i < titleSize; i++) {
                    List<NewsItem> childList = new ArrayList<NewsItem>();
                    for (NewsItem item : items) {
                        String date = item.getDateText();
                        if (date != null && date.contains(titles.get(i))) {
                            childList.add(item);
                        }
                    }
                    result.put(i, childList);
                }
            }
            return result;
        }

        /**
         * Needs date text with at least 10 characters before the last space and at least 8 after
         * it. For a time part "14:05:30", it takes "14:05" into times and the text before the
         * space as the section title.
         */
        private void buildTitleIndex(List<NewsItem> items) {
            titles.clear();
            times.clear();
            List<NewsEntry> entries = new ArrayList<NewsEntry>();
            for (NewsItem item : items) {
                String time = item.getDateText();
                // An empty time still adds "" so that times stays index-aligned with items.
                if (TextUtils.isEmpty(time)) {//长度固定，不为空，避免异常
                    times.add("");
                    continue;
                }

                int index = time.lastIndexOf(" ");
                if ((index - 10 < 0) || (index + 8 >= time.length())) {
                    times.add(time);
                    continue;
                }
                String title = time.substring(0, index);
                // Keeps titles unique and in order of first appearance, which sets the section
                // order.
                if (!titles.contains(title)) {
                    titles.add(title);
                }

                time = time.substring(index + 1, index + 6);
                times.add(time);
                // Only well-formed items become playlist entries; the original date text is passed
                // for the spoken time.
                entries.add(buildNewsEntry(item.getSeq(), item.getDateText(),
                        item.getTitle(), item.getDigest()));
            }
            if (player != null) {
                // The whole playlist is replaced on every regroup.
                player.setPlayList(entries);
            }

        }

        /**
         * Same reset as setData(null), but first-load selection and the pending tag are left
         * alone.
         */
        @Override
        public void clear() {
            if (itemsByTitle != null) {
                itemsByTitle.clear();
            }
            if (player != null) {
                player.stop();
            }
            titles.clear();
            times.clear();
            loadedCount = 0;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Object item = null;
            // Out-of-range positions or a missing group give null instead of throwing.
            if (itemsByTitle != null && groupPosition >= 0 && groupPosition < titles.size()) {
                List<NewsItem> itemList = itemsByTitle.get(groupPosition);
                if (itemList != null && childPosition >= 0 && childPosition < itemList.size()) {
                    item = itemList.get(childPosition);
                }
            }
            return item;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return computeChildId(groupPosition, childPosition);
        }

        @Override
        public int getSectionCount() {
            return titles != null ? titles.size() : 0;
        }

        @Override
        public int getChildCount(int groupPosition) {
            // A group with no list counts as zero children.
            if (itemsByTitle != null) {
                List<NewsItem> childList = itemsByTitle.get(groupPosition);
                if (childList != null) {
                    return childList.size();
                }
            }
            return 0;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) NewsZhiBo.this.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.view_zixun_zhibo_item_layout, parent, false);
                // The tag is set only when the view is first inflated, so a recycled view keeps
                // its first position.
                convertView.setTag(childPosition);
            }
            if (itemsByTitle != null) {
                List<NewsItem> itemList = itemsByTitle.get(groupPosition);
                if (itemList == null || childPosition < 0 || childPosition >= itemList.size()) {
                    return convertView;
                }

                // Every grouped item must be a LiveNewsItem, or this cast fails.
                LiveNewsItem item = (LiveNewsItem) itemList.get(childPosition);

                if (convertView instanceof NewsZhiBoItemView) {
                    // 每个分组标题占一个 id，减去分组序号得到条目在播放列表中的序号（从1开始）
                    long id = NewsZhiBo.this.adapter.getChildId(groupPosition, childPosition) - groupPosition;
                    boolean playing = isPlaying(id);
                    ((NewsZhiBoItemView) convertView).setPlayState(playing);
                    ((NewsZhiBoItemView) convertView).setModelData(item, NewsZhiBo.this, childPosition, childPosition == itemList.size() - 1, id);
                    int pos = (int) (id - 1);
                    // id 0 gives pos -1 and is skipped; otherwise pos indexes times, which holds
                    // one entry per item in input order.
                    if (pos != -1 && times != null && pos < times.size()) {
                        String date = times.get(pos);
                        ((NewsZhiBoItemView) convertView).refreshUI(date);
                    }
                }
            }

            return convertView;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getSectionView(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) NewsZhiBo.this.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.view_zx_zhibo_title_layout, parent, false);
            }
            // A NewsLiveFilter used as the section view only refreshes its own UI, with no title
            // text.
            if (convertView instanceof NewsLiveFilter) {
                ((NewsLiveFilter) convertView).rereshUI();
            } else {

                if (titles == null || section < 0 || section >= titles.size()) {
                    return convertView;
                }

                TextView text = (TextView) convertView.findViewById(R.id.zx_zhibo_title_tv);
                if (text != null) {
                    text.setTextColor(ThemeManager.getColor(NewsZhiBo.this.getContext(), R.color.wt_account_text_color));
                    text.setBackgroundColor(ThemeManager.getColor(NewsZhiBo.this.getContext(), R.color.modify_pwd_bg_color));
                    String title = titles.get(section);
                    // Today's header is collapsed so the current day's items show without a date
                    // bar, though its text is still set.
                    if (NewsZhiBo.this.today.equalsIgnoreCase(title)) {
                        text.setVisibility(View.GONE);
                    } else {
                        text.setVisibility(View.VISIBLE);
                    }
                    text.setText(titles.get(section));
                }
            }
            return convertView;
        }
    }

    @Override
    public List<EQBasicStockInfo> loadStockInfos(int first, int visibleSize) {
        // Cleared up front, so an early return gives an empty list.
        stockList.clear();
        if (newsItems == null || newsItems.size() <= 0 || adapter == null) {
            return stockList;
        }
        int size;
        switch (pageMode) {
            // Mode 0 scans every adapter position.
            case 0:
                first = 0;
                size = adapter.getCount();
                break;
            case 1:
                // Mode 1 widens the visible range by its own span on both sides and clamps it. For
                // example, first 10 and last 14 give an offset of 4, so positions 6 to 17 are
                // scanned.
                first = getFirstVisiblePosition();
                int last = getLastVisiblePosition();
                int offset = last - first;
                first = first - offset;
                size = last + offset;
                first = first < 0 ? 0 : first;
                size = size >= adapter.getCount() ? adapter.getCount() : size;
                break;
            default:
                // Other modes start at the caller's first and treat visibleSize as the end index,
                // not as a count.
                size = visibleSize;
                break;
        }
        for (int i = first; i < size; i++) {
            Object item = adapter.getItem(i);
            if (item instanceof LiveNewsItem) {
                List<EQBasicStockInfo> stocks = ((LiveNewsItem) item).getStocks();
                // Only LiveNewsItem rows give stocks; section headers and other objects are
                // skipped.
                mergeStockInfos(stockList, stocks);
            }
        }
        return stockList;
    }

    @Override
    protected String getCacheFileName() {
        return "selfstock_gg_cache.json";
    }

    @Override
    protected DataProcessor getNewsDataBaseProcessor() {
        // Created on first use and reused after that.
        if (parser == null) {
            parser = new LiveNewsProcessor();
        }
        return parser;
    }

    @Override
    public void onDataReceived() {
        // Rebinding while scrolling is skipped; the next call made when not scrolling shows the
        // data.
        if (!scrolling && adapter != null) {
            adapter.notifyDataSetChanged();
            invalidateViews();
        }
    }

    @Override
    protected void reload() {
        super.reload();
        // Resets paging after the superclass reload. refreshing = true sends the next parsed page
        // down the append path in parseStruct.
        requestCount = 0;
        currentPage = 0;
        refreshing = true;
        bottomReported = false;
    }

    private String parseColumnCode(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            int index = requestUrl.indexOf(TAG_PARAM);
            // index > 0 means the marker must not be at the very start. A URL ending in "&tag=abc"
            // gives "abc"; no marker gives "".
            if (index > 0) {
                int start = index + TAG_PARAM.length();
                return requestUrl.substring(start, requestUrl.length());
            }
        }
        return "";
    }

    @Override
    protected void parseStruct(final ParseResult result) {

        // All list and header changes run in the posted Runnable.
        UiThreadHelper.post(new Runnable() {

            @Override
            public void run() {
                if (result instanceof NewsParseResult) {
                    String requestUrl = ((NewsParseResult) result).getRequestUrl();
                    String paramString = parseColumnCode(requestUrl);
                    String filterString = filterView.getParams();
                    // A page fetched for an older tag is dropped, so switching tags fast cannot
                    // mix feeds.
                    if (!TextUtils.equals(paramString, filterString)) {
                        return;
                    }
                    // The filter becomes the list header once, when the first matching result
                    // arrives.
                    if (getHeaderViewsCount() == 0) {
                        addHeaderView(filterView);
                    }

                    int requestPageCounts = ((NewsParseResult) result).getItems().size();

                    NewsZhiBo.this.pageCount = ((NewsParseResult) result).getPageCount();
                    int filterCount = -1;
                    // After a page has loaded and no request is in flight, new results are newer
                    // items placed at the top; otherwise they are added at the end.
                    if (!refreshing && currentPage != 0) {
                        filterCount = prependNewsPage(result);
                        if (filterCount > 0) {
                            updateFooterTheme();
                        }
                        showFilterTips(filterCount);
                    } else {
                        filterCount = appendNewsPage(result);
                        // Tips show only for the first page, and playback stops only on the first
                        // page or when nothing was added.
                        if (currentPage == 1) {
                            showFilterTips(filterCount);
                        }
                        if (currentPage <= 1) {
                            updateFooterTheme();
                        }
                    }

                    // For example, on page 2 of 5 the next URL asks for page 3 with the current
                    // filter params; at page 5 paging ends.
                    if (currentPage >= ((NewsParseResult) result).getPageCount()) {
                        nextPageUrl = null;
                    } else {
                        String urlTemplate = getResources().getString(R.string.news_zhibo_request_url);
                        String url = String.format(urlTemplate, currentPage + 1, filterView.getParams());
                        nextPageUrl = url;
                    }
                    // An empty page also ends paging and removes the loading footer.
                    if (requestPageCounts == 0) {
                        nextPageUrl = null;
                        if (getFooterViewsCount() > 0) {
                            removeFooterView(footerView);
                        }
                    }
                    updateStockCount();
                }
            }
        });
    }

    private void updateFooterTheme() {
        // The status is read before stop so that the pause statistic is logged only when the
        // current item was in status 1.
        boolean isStop = ComponentContainer.getInstance().getStatus(player.getCurrentId()) == 1;
        ComponentContainer.getInstance().stop(player.getCurrentId());
        if (isStop) {
            TtsStatistics.report(
                    "voice_list",
                    "othpause",
                    false,
                    1
            );
        }
    }

    private void showFilterTips(int filterCount) {
        // The particular-changes view takes priority when it is selected and its entrance is not
        // hidden; otherwise the tip shows how many items were added.
        if (filterView.isParticularChangesSelected() && !NewsLiveFilter.hideParticularChangesEntrance) {
            filterView.showParticularChanges();
        } else {
            filterView.showTips(this, filterCount);

        }
    }

    /** The count of stocks the items name decides the quote mode (AbsNewsBaseWithHangQing.updatePageMode). */
    public void updateStockCount() {
        // Counts the stocks gathered over all loaded items after merging; every item must be a
        // LiveNewsItem.
        int size = 0;
        if (newsItems == null || newsItems.size() <= 0) {
            visibleCount = 0;
        } else {
            size = newsItems.size();
            List<EQBasicStockInfo> infos = new ArrayList<EQBasicStockInfo>();
            for (int i = 0; i < size; i++) {
                List<EQBasicStockInfo> stocks = ((LiveNewsItem) newsItems.get(i)).getStocks();
                mergeStockInfos(infos, stocks);
            }
            visibleCount = infos.size();
        }
    }

    private int appendNewsPage(ParseResult result) {

        List<LiveNewsItem> list = ((NewsParseResult) result).getItems();
        int count = 0;
        // An empty page changes nothing: currentPage does not advance and refreshing stays as it
        // was.
        if (list.size() > 0) {
            count = list.size();
            for (Iterator<LiveNewsItem> i = list.iterator(); i.hasNext(); ) {
                NewsItem item = i.next();
                // The seq is encoded before containsItem, so duplicates are compared in encoded
                // form.
                applyTimeFormat(item);
                if (containsItem(item)) {
                    i.remove();
                    // The returned count leaves out items already shown.
                    count--;
                }
            }
            requestPageCounts = list.size();
            this.newsItems.addAll(list);
            loadedCount = newsItems.size();

            currentPage++;
            refreshing = false;
        }
        return count;
    }

    private void applyTimeFormat(NewsItem newsItem) {
        // Replaces the item's seq with its encoded form in place.
        newsItem.setSeq(SeqEncoder.encode(newsItem.getSeq()));
    }

    private int prependNewsPage(ParseResult result) {
        LiveNewsItem firstItem = null;
        List<LiveNewsItem> list = ((NewsParseResult) result).getItems();
        if (newsItems.size() > 0) {
            firstItem = (LiveNewsItem) newsItems.get(0);
        } else {
            newsItems.addAll(list);
        }
        int clientCount = list.size();
        int count = 0;
        // If the newest loaded item and the first fetched item have the same date text, nothing is
        // newer and 0 is returned with paging state unchanged.
        if (firstItem != null && clientCount > 0 &&
                list.get(0) != null && firstItem.getDateText() != null
                && firstItem.getDateText().equals(list.get(0).getDateText())) {
            return 0;
        }
        // Going from the end of the list and adding each item at index 0 keeps the order of the
        // fetched items. Fetched items A, B, C end up in front as A, B, C.
        for (int i = clientCount - 1; i >= 0; i--) {
            NewsItem item = list.get(i);
            if (!containsItem(item)) {
                newsItems.add(0, item);
                // Here containsItem runs before encoding, unlike in appendNewsPage.
                applyTimeFormat(item);
                count++;
            }
        }
        requestPageCounts = list.size();
        this.loadedCount = newsItems.size();
        // After a prepend, paging restarts so parseStruct derives page 2 as the next URL.
        currentPage = 1;
        return count;
    }

    @Override
    protected String getNextPageRequestUrl() {
        // When more pages exist, refreshing is set so the coming result takes the append branch,
        // and the "load.N" statistic is logged.
        if (isAllLoaded()) {
            refreshing = false;
        } else {
            refreshing = true;
            requestCount++;
            StatisticsUtil.setCbasPrefix(filterView.getCurrentCBASStatus());
            StatisticsUtil.logEvent(2, "load." + requestCount, null, true);
        }
        return nextPageUrl;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Over-scrolling with nothing left to load logs "bottom" once until the next reload.
        if (isAllLoaded() && !bottomReported) {
            reportBottomReached();
            bottomReported = true;
        }
    }

    private void reportBottomReached() {
        StatisticsUtil.logEvent(2, "bottom", null);
    }

    @Override
    protected boolean canLoadNextPage() {

        // Loads only when more pages exist, no request is running, and the last visible position
        // plus pinnedPosition + 1 reaches loadedCount. For example, 18 + 1 + 1 = 20 triggers at 20
        // loaded.
        return !isAllLoaded()
                && !isRequesting()
                && (getLastVisiblePosition() + pinnedPosition + 1 >= loadedCount);
    }


    /**
     * Paging is never started while flinging.
     */
    @Override
    protected boolean canLoadNextPageFlinging() {
        //智波页暂时不观察flinging
        return false;
    }

    @Override
    protected boolean isAllLoaded() {
        // Both null and "" count as fully loaded.
        return TextUtils.isEmpty(nextPageUrl);
    }

}

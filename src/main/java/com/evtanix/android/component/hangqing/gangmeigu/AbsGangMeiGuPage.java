/*
 * Hosts a paged, sortable list under a block of top content inside an outer nested scroll view,
 * and leaves the per-tab data (page ids, column ids, header names, request text, sort defaults) to
 * subclasses. onFinishInflate binds the views and builds one ListPresenter, which the tab bar, the
 * header bar and the adapter all share. It then installs the layout, scroll and click listeners
 * and applies the theme. Every request goes through the presenter, configured for the selected
 * tab. Results return in updateListData and are kept only when their start row equals the current
 * requestOffset. When needRequestWhenScroll() is true, scrolling moves a row window
 * (requestOffset, requestCount) around the visible rows. Tab changes, header clicks and go-to-top
 * clear the adapter and restart at offset 0.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.listview.ListComponent;
import com.evtanix.android.component.listview.ListNestedScrollView;
import com.evtanix.android.component.listview.SlidingRecyclerView;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ListContract;
import unnamed.ListPresenter;
import unnamed.SlidingClickListener;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public abstract class AbsGangMeiGuPage extends LinearLayout
        implements ListContract.ListDataListener, PageLifecycle, DataReceiver, ThemeChangeListener {

    public static final String TAG = AbsGangMeiGuPage.class.getSimpleName();
    public static final int DEFAULT_TAB = 0;
    /**
     * MAX_ROW_COUNT is both the default size and the minimum size of a requested row window.
     * OFFSET is the margin of rows kept before the first visible row, and it is also the distance
     * from the end that counts as "near the end". SHOW_TOP_COUNT is the first visible position
     * past which the go-top button appears.
     */
    public static final int MAX_ROW_COUNT = 24;
    public static final int OFFSET = 8;
    public static final int SHOW_TOP_COUNT = 10;
    public static final String HANGYE = "行业板块";
    public static final String GAINIAN = "概念板块";
    /**
     * A header bar with more than MAX_COLUMNS columns turns on horizontal scrolling. A tab with
     * more than MAX_COLUMNS - 1 header names, so 4 or more, shows the right arrow.
     */
    public static final int MAX_COLUMNS = 4;
    /**
     * Read from the theme in every constructor and again in applyTheme, so it follows theme
     * changes.
     */
    protected int textColor;


    protected ListPresenter presenter;

    protected GangMeiGuAdsorbentLayout adsorbentLayout;
    private GangMeiGuTabBar tabBar;
    protected GangMeiGuListHeaderBar headerBar;

    protected GangMeiGuBanKuaiLayout hangyeLayout;
    protected GangMeiGuBanKuaiLayout gainianLayout;

    protected LinearLayout topContent;
    private ListComponent listComponent;
    protected GangMeiGuAdapter adapter;

    private ImageView goTopView;
    private ListNestedScrollView outerScrollView;

    private Context context;

    /**
     * The first visible position recorded at the last windowed request; onScrollOver sends nothing
     * while this position has not changed.
     */
    private int lastFirstVisible = 0;

    /**
     * Used when needRequestWhenScroll() is false; the three-argument overload is used otherwise.
     */
    public abstract String getRequestText(int selectTabIndex);

    /**
     * The outer scroll view's height, captured in setTopContentHeight and handed to the list as
     * its expected height.
     */
    private int scrollViewHeight;

    public AbsGangMeiGuPage(Context context) {
        super(context);
        textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);

    }

    public AbsGangMeiGuPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
    }

    public AbsGangMeiGuPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);

    }

    @Override public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        // Order matters: initList needs the views from bindViews, setListeners needs the adapter
        // made in initList, and initTheme dereferences the adapter and both block layouts. Those
        // layouts are assigned only in addBanKuaiLayouts, so they must exist before this point,
        // for example by being created from initTopContentView inside initList.
        super.onFinishInflate();
        context = getContext();
        bindViews();
        initList();
        setListeners();
        initTheme();
        // Registers this page so notifyThemeChanged re-runs initTheme.
        ThemeUtils.addThemeChangeListener(this);
    }

    private void bindViews() {
        outerScrollView = (ListNestedScrollView) findViewById(R.id.out_scrollView);
        listComponent = (ListComponent) findViewById(R.id.list_component);
        // Links the outer scroll view to the list's recycler view.
        outerScrollView.setSlidingRecyclerView(listComponent.getRecyclerView());
        // The title layout is inflated with no parent, and initList later attaches it through
        // listComponent.setTitleView. The tab bar and the header bar therefore live inside this
        // layout, not in the page itself.
        adsorbentLayout = (GangMeiGuAdsorbentLayout) LayoutInflater.from(context)
                .inflate(R.layout.gangmeigu_list_title_layout, null, false);
        tabBar = adsorbentLayout.findViewById(R.id.tab_bar);
        headerBar = adsorbentLayout.findViewById(R.id.title_bar);
        adsorbentLayout.setHeaderBar(headerBar);
        topContent = (LinearLayout) findViewById(R.id.top_content);
        int state = listComponent.getRecyclerView().getScrollState();

        goTopView = (ImageView) findViewById(R.id.go_top);
    }

    protected void initList() {
        //create presenter
        presenter = new ListPresenter(this);
        // One presenter is shared by the tab bar, the header bar and the adapter. The presenter is
        // built with this page as its listener.
        tabBar.setPresenter(presenter);
        headerBar.setPresenter(presenter);
        adapter = new GangMeiGuAdapter(getContext(), presenter);

        listComponent.getRecyclerView().setAdapter(adapter);
        //headers
        tabBar.setTabBar(provideTabNames());
        // The first tab's headers are set with true as the sort flag, while changeTabBar asks
        // getTabDefaultSortOrder instead. Every provider array must have an entry at DEFAULT_TAB.
        headerBar.setHeaders(provideHeaderNames()[DEFAULT_TAB], provideIDS()[DEFAULT_TAB],
                unSortAbleIDS()[DEFAULT_TAB], defaultSortIDS()[DEFAULT_TAB], true);

        // This must come after setHeaders, because it reads the column count from the header bar.
        updateHorizontalScroll();

        presenter
                .setCbasInfo(getPageCbas(), providePageCBASPre(), provideTabCBASPres()[DEFAULT_TAB]);
        //sort id
        presenter.setSortInfo(getHeadSortId(), getHeadSortOrder());

        listComponent.setTitleView(adsorbentLayout);

        initTopContentView();
        // Every layout pass of the top content re-measures the heights, so a change in its size
        // reaches the outer scroll view.
        topContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setTopContentHeight();
            }
        });
        // This page-level listener reacts only when the page height really changes. lastHeight
        // starts at 0, so the first layout with a non-zero height triggers it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int cur = getHeight();
                if(cur != lastHeight) {
                    lastHeight = cur;
                    setTopContentHeight();
                }
            }
        });
        setHeaderRightArrowVisibility(DEFAULT_TAB);
        // Any scroll of the outer view hides the go-top button; only onScrollOver, driven by the
        // list, shows it again.
        outerScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (goTopView.getVisibility() == View.VISIBLE) {
                    goTopView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void updateHorizontalScroll() {
        // For example, 5 columns is more than 4, so the parent scrolls horizontally; with 4
        // columns it does not.
        if (headerBar.getColumnCounts() > MAX_COLUMNS) {
            listComponent.getRecyclerView().setParentNeedScrollHorizontal(true);
        } else {
            listComponent.getRecyclerView().setParentNeedScrollHorizontal(false);
        }
    }


    public abstract String providePageCBASPre();

    public abstract boolean getTabDefaultSortOrder(int tabIndex);

    public abstract void addZhiShuBar();

    public abstract boolean needRequestWhenScroll();

    public abstract void initTopContentView();

    public abstract int provideFrameId();

    public abstract int[] providePageIds();

    public abstract String[] provideTabNames();

    public abstract String[] provideTabCBASPres();

    public abstract int[][] provideIDS();

    public abstract String[][] provideHeaderNames();

    public abstract int[] defaultSortIDS();

    public abstract int[][] unSortAbleIDS();

    public abstract String getRequestText(int tabIndex, int offset, int count);

    // start row and row count of the current paged request
    private int requestOffset = 0;
    private int requestCount = MAX_ROW_COUNT;

    private int lastHeight;

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    private void setListeners() {
        goTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        // In scroll mode the adapter shows all rows, and each change of the list's scroll state
        // may move the request window. Otherwise the adapter shows a limited set and a single
        // request text is used.
        if (needRequestWhenScroll()) {
            adapter.setShowAll(true);
            listComponent.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The window is checked both when a scroll settles and when a drag starts.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                            newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // if target not in request range ,reset data
                        onScrollOver();
                    }
                }
            });
        } else {
            adapter.setShowAll(false);
        }
        // Sliding clicks are passed to the adapter with their x and y coordinates.
        listComponent.getRecyclerView().setSlidingRecyclerViewClickListener(new SlidingClickListener() {
            @Override public void onSlidingClick(float x, float y) {
                if (adapter != null) {
                    adapter.dispatchScrollTouch(x, y);
                }
            }

        });
    }


    // recv data
    @Override
    public void receive(DataStruct data) {

    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String contentStr) {
        return 0;
    }

    @Override
    public void onForeground() {
        // The heights are measured again each time the page comes to the foreground.
        setTopContentHeight();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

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

    }

    // request data
    @Override
    public void request() {
        // The tab bar's selected index picks entries from the per-tab provider arrays. Unlike
        // requestPageData, this does not remove a pending request, and it calls request() rather
        // than refreshRequest().
        int currentSelectIndex = tabBar.getCurrentSelectIndex();
        presenter.setFrameId(provideFrameId());
        presenter.setPageId(providePageIds()[currentSelectIndex]);
        presenter.setIds(provideIDS()[currentSelectIndex]);
        if (needRequestWhenScroll()) {
            presenter
                    .setRequestText(getRequestText(currentSelectIndex, requestOffset, requestCount));
        } else {
            presenter.setRequestText(getRequestText(currentSelectIndex));
        }
        presenter.request();
    }

    protected void addBanKuaiLayouts() {
         // Both layouts are inflated from the same resource with no parent and appended in order.
         // They differ only in title and in cbas prefix.
         hangyeLayout = (GangMeiGuBanKuaiLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.gangmeigu_expandable_layout, null);
         gainianLayout = (GangMeiGuBanKuaiLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.gangmeigu_expandable_layout, null);
        topContent.addView(hangyeLayout);
        topContent.addView(gainianLayout);
        hangyeLayout.setTitle(HANGYE);
        hangyeLayout.setCbasPreStr("hangye");
        gainianLayout.setTitle(GAINIAN);
        gainianLayout.setCbasPreStr("gainian");
    }

    protected void initTheme() {
        applyTheme();
        applyBanKuaiTheme();
    }

    protected void applyTheme() {
        this.setBackgroundColor(ThemeUtils.getColor(context, R.color.hq_global_bg));
        goTopView.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.go_top));
        tabBar.initTheme();
        headerBar.initTheme();
        adsorbentLayout.initTheme();
        textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        // Rebinds the visible rows after the theme colours change.
        adapter.notifyDataSetChanged();
    }

    private void applyBanKuaiTheme() {
        hangyeLayout.initTheme();
        gainianLayout.initTheme();
    }

    public void setTopContentHeight() {
        // Posted to the UI thread. The outer view learns the top content's height, and the list's
        // expected height is set to the whole outer scroll height.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outerScrollView.setTopViewHeight(topContent.getHeight());
                scrollViewHeight = outerScrollView.getHeight();
                updateListHeight();
            }
        });
    }

    private void updateListHeight() {
        listComponent.setExpectedHeight(scrollViewHeight);
    }

    private void onScrollOver() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) listComponent.getRecyclerView()
                .getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        // For example, a first visible position of 11 shows the button, while 10 hides it.
        if (position > SHOW_TOP_COUNT) {
            goTopView.setVisibility(View.VISIBLE);
        } else {
            goTopView.setVisibility(View.GONE);
        }
        int last = layoutManager.findLastVisibleItemPosition();
        int requestStart = requestOffset;
        int requestEnd = requestStart + requestCount;
        // A new window is requested only if the first visible row has moved since the last request
        // and the visible range reaches an edge of the current window. For example, with window
        // 0..24 and rows 20..30 visible, last = 30 >= 24, so a request is sent.
        if ((position != lastFirstVisible) && (position <= requestStart || last >= requestEnd)) {
            int totalSize;
            // Until any data has arrived, the total row count is taken to be MAX_ROW_COUNT.
            if (dataModel == null) {
                totalSize = MAX_ROW_COUNT;
            } else {
                totalSize = dataModel.totalSize;
            }
            // Near the top (first visible below 8), the window snaps to rows 0..24.
            if (position < OFFSET) {

                requestOffset = 0;
                requestCount = MAX_ROW_COUNT;
            } else if (last > (totalSize - OFFSET)) {

                // Near the end, the window is the last 24 rows. For example, totalSize 100 and
                // last 95 > 92 give offset 76 and count 24.
                requestOffset = totalSize - MAX_ROW_COUNT;
                requestCount = MAX_ROW_COUNT;
            } else {

                // In the middle, the window keeps OFFSET rows on each side. For example, position
                // 40 and last 52 give addOffset 12, offset 32 and count max(24, 28) = 28.
                int addOffset = last - position;
                requestOffset = position - OFFSET;
                requestCount = Math.max(MAX_ROW_COUNT, (addOffset + 2 * OFFSET));
            }
            requestPageData(tabBar.getCurrentSelectIndex());
            // Recorded only when a request was actually sent.
            lastFirstVisible = position;
        } else {
            Logger2.debug("GANGMEIGU", TAG + " -- afterScrollOver: list position in last request count");
        }


    }

    @Override
    public void changeTabBar(int currentIndex, int targetIndex) {
        Logger2.debug("GANGMEIGU", TAG + " -- changeTabBar:  currentIndex :" + currentIndex
                + "  targetIndex :" + targetIndex);
        // A target index with no header names is ignored.
        if (targetIndex < provideHeaderNames().length) {
            listComponent.getRecyclerView().stopHorizontalFling();
            headerBar.setHeaders(provideHeaderNames()[targetIndex], provideIDS()[targetIndex],
                    unSortAbleIDS()[targetIndex], defaultSortIDS()[targetIndex],
                    getTabDefaultSortOrder(targetIndex));
            updateHorizontalScroll();
            setHeaderRightArrowVisibility(targetIndex);

            // Before the new tab's data is requested, the window, the horizontal scroll, the
            // adapter data, the header scroll and the go-top button are all reset. The sort info
            // and cbas info are passed to the presenter only after the request and the report.
            requestCount = MAX_ROW_COUNT;
            requestOffset = 0;
            listComponent.getRecyclerView().setScrolledX(0);
            adapter.setData(null);
            headerBar.scrollToStart();
            goTopView.setVisibility(View.GONE);

            requestPageData(targetIndex);
            reportTabCbas(targetIndex);

            presenter.setSortInfo(getHeadSortId(),
                    getHeadSortOrder());
            presenter
                    .setCbasInfo(getPageCbas(), providePageCBASPre(), provideTabCBASPres()[targetIndex]);
        }
    }

    private void scrollToTop() {

        // Posted to the UI thread. It scrolls the outer view up, empties the list and re-requests
        // from offset 0 with the last requestCount.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                outerScrollView.fullScroll(View.FOCUS_UP);

                goTopView.setVisibility(View.GONE);
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                requestOffset = 0;
                requestPageData(tabBar.getCurrentSelectIndex());

            }
        });
    }

    private void setHeaderRightArrowVisibility(int tabIndex) {
        // For example, 4 header names is more than 3, so the arrow shows.
        if (provideHeaderNames()[tabIndex].length > MAX_COLUMNS - 1) {
            adsorbentLayout.setArrowVisibility(VISIBLE);
        } else {
            adsorbentLayout.setArrowVisibility(GONE);
        }
    }

    private void requestPageData(int selectTabIndex) {
        // Any pending request is removed first; the presenter is then reconfigured for the tab and
        // refreshRequest is called.
        presenter.removeRequest();

        presenter.setFrameId(provideFrameId());

        presenter.setPageId(providePageIds()[selectTabIndex]);

        presenter.setIds(provideIDS()[selectTabIndex]);

        if (needRequestWhenScroll()) {
            presenter
                    .setRequestText(getRequestText(selectTabIndex, requestOffset, requestCount));
        } else {
            presenter.setRequestText(getRequestText(selectTabIndex));
        }

        presenter.refreshRequest();
    }

    @Override
    public void clickHeader() {
        listComponent.getRecyclerView().stopHorizontalFling();

        // A header click empties the list, hides the button and restarts at offset 0.
        // reportSortChange then passes the header's new sort to the presenter.
        adapter.setData(null);
        adapter.notifyDataSetChanged();

        goTopView.setVisibility(View.GONE);

        requestOffset = 0;
        requestPageData(tabBar.getCurrentSelectIndex());

        reportSortChange();
    }

    private HQDataModel dataModel;
    @Override
    public void updateListData(HQDataModel hqDataModel) {

        // The list height is refreshed on every callback, including responses that are dropped.
        updateListHeight();
        // A response whose startRow differs from the current requestOffset, or a null response, is
        // dropped, so an answer for an older window after scrolling is ignored. The stored model
        // supplies totalSize to onScrollOver.
        if (hqDataModel != null && hqDataModel.startRow == requestOffset) {
            Logger2.debug("GANGMEIGU", TAG + " -- updateListData: startRow = " + hqDataModel.startRow);
            dataModel = hqDataModel;
            adapter.setData(hqDataModel);
        }
    }

    public int getCurrentSortId() {
        return headerBar.getCurrentSortId();
    }

    public int getCurrentSortOrder() {
        // The header flag true becomes 0 and false becomes 1. getHeadSortOrder maps the same true
        // to "desc", so 0 pairs with "desc".
        return headerBar.getCurrentSortOrder() ? 0 : 1;
    }

    public SlidingRecyclerView getSlidingRecyclerView() {
        return listComponent.getRecyclerView();
    }

    private void reportTabCbas(int targetIndex) {
        StringBuilder sb = new StringBuilder();
        // The key is built from getPageCbas, the page prefix, a dot and the tab prefix, for
        // example "hangqing_" + pre + "." + tabPre.
        sb.append(getPageCbas()).append(providePageCBASPre()).append(".")
                .append(provideTabCBASPres()[targetIndex]);
        StatisticsUtil.report(5700, sb.toString(), null,
                false);
    }

    private void reportSortChange() {
        String sortColumn = getHeadSortId();
        String sortOrder = getHeadSortOrder();
        presenter
                .setSortInfo(sortColumn, sortOrder);
        StringBuilder sb = new StringBuilder();
        // The same key as reportTabCbas, followed by ".<sort field>.<asc|desc>".
        sb.append(getPageCbas()).append(providePageCBASPre()).append(".")
                .append(provideTabCBASPres()[tabBar.getCurrentSelectIndex()])
                .append(".").append(sortColumn).append(".")
                .append(sortOrder);
        StatisticsUtil.report(5700, sb.toString(), null,
                false);
    }

    @NonNull
    private String getHeadSortOrder() {
        return headerBar.getCurrentSortOrder() ? "desc" : "asc";
    }

    private String getHeadSortId() {

        // The header's numeric sort id is turned into a field name through
        // CBASConstants.fieldNameById.
        return CBASConstants.fieldNameById.get(headerBar.getCurrentSortId());
    }

    protected String getPageCbas(){
        return "hangqing_";
    }
}

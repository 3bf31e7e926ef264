/*
 * Shows a list of trade-detail rows with the newest at the top, and keeps it filled from one of
 * two sources. On onForeground it finds the right-hand detail view through the outer scroll view
 * and subscribes a CjmxDataCallback to it. If that view is missing or detached, it sends its own
 * request through MiddlewareProxy and parses the returned table in receive. Pushed updates replace
 * the rows or add them at the front, and reaching the bottom loads older rows by sending the
 * oldest shown time as the next endtime. endTime, lastEndTime, pageSize and the adapter lists are
 * shared by the scroll listener, the request path and the parser; onBackground clears the
 * subscription, the timers and the rows.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.FenshiPriceGGRight;
import com.evtanix.android.component.QhFenshiYDMMCJMXView;
import com.evtanix.android.component.StockCJMX;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.InstanceIdHelper;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

public class FenshiQhCJMXTabLayout extends RelativeLayout implements PageLifecycle {

    /**
     * Column ids read from each response table. The last one holds a time in seconds and serves as
     * the key for paging, de-duplication and the time column. Row arrays built in bindRow skip the
     * first id, so row[i] holds column columnIds[i + 1].
     */
    private static final int[] columnIds = new int[]{1, 10, 49, 2515, 71, 56};

    private FenshiOutScrollView outerScrollView = null; // 外层的scrollview

    private int titleWidth; // 时间列宽度
    private int columnWidth; // 最新价列
    private int maxTextSize;
    private int minTextSize;

    /**
     * Starts as "". A reset request sets it to "0" and a load-more request sets it to the oldest
     * shown time. parseCjmxData accepts a response only when this is "0" or equals the response's
     * last time.
     */
    private String endTime = ""; // 当前显示的最后一条的时间，加载更多时作为请求的endtime。
    /**
     * Row count of the last parsed response, reset to 40 in onForeground. Load-more fires only
     * while it is at least 40, so a short page of 25 rows stops paging until the next
     * onForeground.
     */
    private int pageSize = 40; // 一次数据包的成交明细数量。
    /**
     * Set by the scroll listener when it goes idle, and read by scrollToOffset to decide whether
     * newly prepended rows should scroll the list back to the top.
     */
    private boolean atTop = true; // 用来判断当前列表是否是滑动到顶部的状态
    private boolean userScrolling = false; // 用户是否在手动滑动列表
    /**
     * onForeground sets it to null when there is no network, so onRequestStarted never arms the
     * timer and the no-network view is not replaced by the no-data view.
     */
    private Runnable timeoutRunnable; // 3s请求不到显示无数据
    private StockCJMX cjmxView = null; // 从分时页右侧的五档明细视图获取cjmxView，然后订阅cjmxView获取明细数据。
    private EQBasicStockInfo stockInfo = null; // 请求明细数据使用的股票信息，由parseRuntimeParam设置。

    private RecyclerView recyclerView;
    private SpeedyLinearLayoutManager layoutManager;
    private CjmxAdapter adapter;
    private DividerItemDecoration itemDivider;
    private CjmxDataCallback cjmxCallback;

    private ImageView exceptionImage;
    private TextView exceptionMessage;

    private LinearLayout titleLayout;
    private View titleDivider;

    /**
     * Keeps the same endtime from being sent twice, for example when several idle events fire at
     * the bottom before the older page arrives.
     */
    private String lastEndTime = ""; // 上一次请求的endtime
    private ScrollToTopRunnable scrollToTopRunnable; // runnable滑动到顶部
    /**
     * Static, so every instance shares it and it outlives this view; updateLayoutHeight only ever
     * raises it.
     */
    private static int listHeight = 0; // 静态保存列表高度，只增不减

    private BubbleLayout tipsLayout;
    private TextView tipsContent;

    public FenshiQhCJMXTabLayout(Context context) {
        super(context);
    }

    public FenshiQhCJMXTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiQhCJMXTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Recycler View
        recyclerView = (RecyclerView) findViewById(R.id.tab_inner_list_cjmx);
        adapter = new CjmxAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new SpeedyLinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);  //禁用自动测量
        recyclerView.setLayoutManager(layoutManager);

        // 滑动监听
        setupScrollListener();

        // 分割线
        itemDivider = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        // ThemeManager maps the drawable id to the current theme. applyTheme repeats this on each
        // foreground so that a theme change reaches the dividers.
        itemDivider.setDrawable(
                getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)
                )
        );
        recyclerView.addItemDecoration(itemDivider);

        titleDivider = findViewById(R.id.tab_inner_cjmx_title_divide);
        titleLayout = (LinearLayout) findViewById(R.id.tab_inner_cjmx_title_layout);
        exceptionImage = (ImageView) findViewById(R.id.exception_img);
        exceptionMessage = (TextView) findViewById(R.id.exception_msg);

        // 弹窗
        tipsLayout = (BubbleLayout) findViewById(R.id.qh_cjmx_tips_layout);
        tipsLayout.setAlpha(0.96f);
        // The tag starts as 0 because showTips unboxes it as an Integer, and a null tag would
        // throw there. 0 is not a valid resource id, so it matches no tip string.
        tipsLayout.setTag(0);
        tipsContent = (TextView) findViewById(R.id.qh_cjmx_tips_content);
        // Tapping the bubble itself hides it.
        tipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(INVISIBLE);
            }
        });

        // 字体大小和列宽
        maxTextSize = getResources().getDimensionPixelSize(R.dimen.font_36);
        minTextSize = getResources().getDimensionPixelSize(R.dimen.font_32);
        titleWidth = getResources().getDimensionPixelSize(R.dimen.dp_68);
        columnWidth = getResources().getDimensionPixelSize(R.dimen.dp_65);
    }

    @Override
    public void onForeground() {
        // 恢复初始状态
        pageSize = 40;
        lastEndTime = "";

        // 应用主题
        applyTheme();

        // 布局高度
        updateLayoutHeight();

        // 外层scrollview
        final View view = getRootView().findViewById(R.id.fenshiScroll);
        if (view instanceof FenshiOutScrollView) {
            outerScrollView = (FenshiOutScrollView) view;
        }

        // 获取当前的cjmx对象
        getCurrentStockCJMXView();

        // 无数据判断
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                showNoData();
            }
        };

        // 构造cjmx view的订阅者对象
        cjmxCallback = new CjmxDataCallback();

        // cjmxView可用时订阅，否则自行请求
        if (cjmxView != null && cjmxView.isAttachedToWindow()) {
            cjmxView.subscribeForwarder(cjmxCallback);
        }else {
            cjmxCallback.requestData(true); // true表示重置endtime
        }

        // 无网络时显示无网络提示
        if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
            timeoutRunnable = null;
            showNoNetwork();
        }
    }

    @Override
    public void onBackground() {
        // 取消滑动
        UiThreadHelper.removeCallbacks(scrollToTopRunnable);
        scrollToTopRunnable = null;

        // 隐藏提示框
        hideTips();

        // 重置界面
        if (adapter != null) {
            adapter.setRows(null, null);
        }

        // 取消订阅
        if (cjmxView != null) {
            cjmxView.unsubscribeForwarder();
        }

        // 取消无数据判断
        cjmxCallback = null;
        UiThreadHelper.removeCallbacks(timeoutRunnable);
    }

    /**
     * Sizes the list from this view's minimum height, or from the screen when no minimum is set.
     * The list height then only grows through the static listHeight.
     */
    private void updateLayoutHeight() {
        int listHeightNew = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            listHeightNew = getMinimumHeight();
        } else {
            listHeightNew = getSuggestedMinimumHeight();
        }

        // With no minimum height, it falls back to the screen-derived height and writes it into
        // this view's own layout params.
        if (listHeightNew <= 0) {
            listHeightNew = getCalculateHeight();
            ViewGroup.LayoutParams lpNew =  getLayoutParams();
            lpNew.height = listHeightNew;
        }

        // 使用静态变量保存高度，只增不减。
        listHeight = Math.max(listHeightNew - getResources().getDimensionPixelSize(R.dimen.dp_36), listHeight);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = listHeight;
        // Passing the modified params back to setLayoutParams makes the view request a new layout
        // with the changed height.
        recyclerView.setLayoutParams(recyclerView.getLayoutParams());

        ViewGroup.LayoutParams lpMy = getLayoutParams();
        lpMy.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(getLayoutParams());
    }

    /**
     * Re-reads title colours, help icons and the divider drawable for the current theme on every
     * foreground, and binds the two title click listeners again.
     */
    private void applyTheme() {
        // 标题的颜色
        TextView timeText = (TextView) titleLayout.findViewById(R.id.tab_inner_title_time);
        TextView priceText = (TextView) titleLayout.findViewById(R.id.tab_inner_title_price);
        TextView volumeText = (TextView) titleLayout.findViewById(R.id.tab_inner_title_xs);
        TextView zcText = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zc);
        TextView kpText = (TextView) titleLayout.findViewById(R.id.tab_inner_title_kp);

        ImageView zcImg = (ImageView) titleLayout.findViewById(R.id.zc_tips_img);
        ImageView kpImg = (ImageView) titleLayout.findViewById(R.id.kp_tips_img);

        int titleTextColor = getThemeColor(R.color.gray_999999);

        timeText.setTextColor(titleTextColor);
        priceText.setTextColor(titleTextColor);
        volumeText.setTextColor(titleTextColor);
        zcText.setTextColor(titleTextColor);
        kpText.setTextColor(titleTextColor);

        zcImg.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_cjmx_help)
        );
        kpImg.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_cjmx_help)
        );

        // 标题分割线的颜色
        int dividerColor = getThemeColor(R.color.weituo_noticeyunying_floatdiv);
        titleDivider.setBackgroundColor(dividerColor);

        // 分割线
        itemDivider.setDrawable(
                getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)
                )
        );

        // 标题列点击弹出提示
        LinearLayout zcLayout = (LinearLayout) titleLayout.findViewById(R.id.tab_inner_title_zc_layout);
        LinearLayout kpLayout = (LinearLayout) titleLayout.findViewById(R.id.tab_inner_title_kp_layout);
        // The string resource id doubles as the bubble's tag, so tapping the same title twice
        // toggles its tip.
        bindTipsClick(zcLayout, zcImg, R.string.fenshi_cjmx_tab_list_zc_tips);
        bindTipsClick(kpLayout, kpImg, R.string.fenshi_cjmx_tab_list_kp_tips);
    }

    /**
     * Tracks finger state and top position for auto-scrolling, and triggers load-more when the
     * list settles at its end.
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 稳定状态
                        if (layoutManager == null) {
                            return;
                        }

                        // findFirstVisibleItemPosition counts a partly visible row, so the list
                        // counts as at the top while any part of row 0 shows.
                        int first = layoutManager.findFirstVisibleItemPosition();

                        // 更新用户手指状态
                        userScrolling = false;
                        atTop = first == 0;

                        // 加载更多
                        int last = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Pages only when the last row is fully visible, the last page was full
                        // (40 or more rows), fewer than 500 rows are held, and the page is still
                        // in the foreground.
                        if (last == layoutManager.getItemCount() - 1) {
                            if (pageSize >= 40 && adapter != null && adapter.getItemCount() < 500 && cjmxCallback != null) {
                                cjmxCallback.request();
                            }
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 有用户手指触摸
                        // 更新用户手指状态
                        userScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Walks from the outer scroll view to the detail view of the right-hand panel. It leaves
     * cjmxView unchanged when either view is missing or of another type.
     */
    private void getCurrentStockCJMXView() {
        // 从外层scrollview中找到右侧的五档明细视图
        View gg_container_view = outerScrollView.findViewById(R.id.page_gg_center_right);
        if (gg_container_view instanceof FenshiPriceGGRight) {
            View listview = gg_container_view.findViewById(R.id.page_qh_gg_price_yidang_cjmx);
            if (listview instanceof QhFenshiYDMMCJMXView) {
                cjmxView = ((QhFenshiYDMMCJMXView) listview).getCurrentCJMXView();
            }
        }
    }

    /**
     * Measures the icon, not the clicked row, in window coordinates, so the bubble's arrow points
     * at the icon wherever the title is tapped.
     */
    private void bindTipsClick(View clickView, final View tipsIcon, @StringRes final int tipsRes) {
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 整个title的view都可以点
                int[] position = new int[2];
                tipsIcon.getLocationInWindow(position);
                Rect tipsPosition = new Rect(
                        position[0],
                        position[1],
                        position[0] + tipsIcon.getWidth(),
                        position[1] + tipsIcon.getHeight()
                );

                // 显示提示框
                showTips(tipsPosition, tipsRes);
            }
        });
    }

    /**
     * The arrow x is the icon's centre relative to getArrowOffset, minus half the arrow width;
     * only the arrow width is halved. With screen width 1080 and bubble width 600 the offset is
     * 480, so an icon at left 900 with width 40 and an arrow 20 wide gives 900 − 480 − 10 + 20 =
     * 430.
     */
    private void showTips(Rect tipsPosition, @StringRes int position) {
        // 计算箭头位置
        float arrowPosition = 0 ;
        arrowPosition = tipsPosition.left - getArrowOffset()
                - getResources().getDimensionPixelSize(R.dimen.bubble_guide_pop_arrow_width)
                / 2 + (tipsPosition.right - tipsPosition.left) / 2;

        // 如果已经显示，并且tag是一样的，就隐藏
        int tag = (Integer) tipsLayout.getTag();
        if (position == tag && tipsLayout.getVisibility() == View.VISIBLE) {
            hideTips();
            return;
        }

        // 弹出提示框
        tipsLayout.setTag(position);
        showTipsBubble(arrowPosition, position);
    }

    /**
     * Colours are read at each show, so the bubble follows the current theme.
     */
    private void showTipsBubble(float arrowPosition, @StringRes int position) {
        tipsLayout.setArrowPosition(arrowPosition);
        tipsLayout.setBubbleColor(getThemeColor(R.color.fenshi_qh_tb_cjmx_title_tips_bg));
        tipsContent.setTextColor(getThemeColor(R.color.fenshi_qh_tb_cjmx_title_tips_text));
        tipsContent.setText(position);
        tipsLayout.setVisibility(VISIBLE);
    }

    private void hideTips() {
        tipsLayout.setVisibility(INVISIBLE);
    }

    /**
     * Titles become INVISIBLE and keep their space, while the list becomes GONE so the exception
     * image and text take its place.
     */
    private void showNoData() {
        titleLayout.setVisibility(INVISIBLE);
        titleDivider.setVisibility(INVISIBLE);

        recyclerView.setVisibility(GONE);
        exceptionImage.setVisibility(VISIBLE);
        exceptionMessage.setVisibility(VISIBLE);

        exceptionImage.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge)
        );
        exceptionMessage.setTextColor(getThemeColor(R.color.gray_666666));
        exceptionMessage.setText(R.string.fenshi_qh_list_no_data);
    }

    private void showNoNetwork() {
        titleLayout.setVisibility(INVISIBLE);
        titleDivider.setVisibility(INVISIBLE);

        recyclerView.setVisibility(GONE);
        exceptionImage.setVisibility(VISIBLE);
        exceptionMessage.setVisibility(VISIBLE);

        exceptionImage.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.error_net)
        );
        exceptionMessage.setTextColor(getThemeColor(R.color.gray_666666));
        exceptionMessage.setText(R.string.fenshi_qh_list_no_network);
    }

    /**
     * Undoes showNoData and showNoNetwork; the checks skip setVisibility calls when a view is
     * already visible.
     */
    private void showContent() {
        if (titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (titleDivider.getVisibility() != View.VISIBLE) {
            titleDivider.setVisibility(View.VISIBLE);
        }

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }


        exceptionImage.setVisibility(View.GONE);
        exceptionMessage.setVisibility(View.GONE);
    }

    /**
     * Called after rows are prepended. It takes the child view at index firstPlacePassBy (the
     * added row count) and scrolls so its adapter position sits at the earlier top offset, which
     * stops the visible rows from jumping. With fewer children than that, nothing moves and no
     * auto-scroll is posted.
     */
    private void scrollToOffset(int firstPlacePassBy, int offset) {
        if (layoutManager == null) {
            return;
        }

        if (layoutManager.getChildCount() <= firstPlacePassBy) {
            return;
        }

        View anchor = layoutManager.getChildAt(firstPlacePassBy);
        if (anchor == null) {
            return;
        }

        int position = layoutManager.getPosition(anchor);
        layoutManager.scrollToPositionWithOffset(position, offset);


        // 重置滚动
        UiThreadHelper.removeCallbacks(scrollToTopRunnable);
        scrollToTopRunnable = null;

        // 有新数据加入，并且还在顶部滚动一段距离
        if (!userScrolling && atTop) {
            scrollToTopRunnable = new ScrollToTopRunnable();
            UiThreadHelper.postDelayed(scrollToTopRunnable, 10);
        }
    }

    /**
     * Returns the screen width minus the bubble's current width; showTips subtracts it from the
     * icon's x to place the arrow inside the bubble.
     */
    private int getArrowOffset() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x - tipsLayout.getWidth();
    }

    /**
     * Top of the first attached child, negative when that row is partly scrolled off; 0 when
     * nothing is laid out.
     */
    private int getListTopViewoffset() {
        if (layoutManager == null) {
            return 0;
        }

        View anchor = layoutManager.getChildAt(0);
        if (anchor == null) {
            return 0;
        }

        return anchor.getTop();
    }

    @ColorInt
    private int getQhColor(@ColorInt int colorInt) {
        return HexinUtils.getTransformedQHColor(getContext(), colorInt);
    }

    @ColorInt
    private int getThemeColor(@ColorRes int id) {
        return ThemeManager.getColor(getContext(), id);
    }

    /**
     * Serves as the forwarder subscriber of the right-hand detail view and as the receiver of this
     * view's own requests. onBackground drops it by nulling cjmxCallback.
     */
    class CjmxDataCallback implements StockCJMX.ForwardCallback, DataReceiver {

        private CjmxDataCallback() {
        }

        @Override
        public void receive(final DataStruct data) {
            // Anything other than a table response is ignored.
            if (data instanceof StuffTableStruct == false) {
                return;
            }

            final StuffTableStruct struct = (StuffTableStruct) data;
            final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            final List<Map<String, Integer>> colors = new ArrayList<Map<String, Integer>>();

            // Parsing and every adapter change run on the UI thread, so they never race with
            // binding or with the scroll listener.
            UiThreadHelper.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // 解析数据结构。
                            parseCjmxData(struct, rows, colors);

                            // 如果有数据
                            if (!rows.isEmpty() && !colors.isEmpty()) {

                                // 删除与endtime时间相同的旧数据，避免重复
                                removeDuplicateRows();

                                if (adapter != null) {
                                    // Type 1 appends at the end, where the older rows go.
                                    adapter.addRows(rows, colors, 1);
                                }
                            }
                        }
                    }
            );
        }

        @Override
        public void request() {
            requestData(false);
        }

        /**
         * With reset, endtime is "0" and the request always goes out. Otherwise endtime is the
         * oldest shown time; an empty or non-numeric time blocks the request, and so does a time
         * equal to the last one sent. The field endTime is overwritten before these checks, even
         * when the result is empty.
         */
        public void requestData(boolean reset) {
            String request = "";

            boolean canRequest = false;
            if (reset) {
                canRequest = true;
                endTime = "0";
            } else {
                endTime = getEndTime();
                if (TextUtils.isEmpty(endTime)) {
                    canRequest = false;
                } else {
                    // 去重
                    if (endTime.equals(lastEndTime)) {
                        return;
                    }

                    // 记录本次的时间
                    lastEndTime = endTime;

                    // 可以请求
                    canRequest = true;
                }
            }

            if (reset || canRequest) {
                // getRequestText always asks for 40 rows, which is why a full page is the signal
                // that more may exist.
                request = getRequestText();
                MiddlewareProxy.request(
                        MiddlewareProxy.getCurrentPageId(),
                        1214,
                        InstanceIdHelper.getInstanceId(this),
                        request,
                        true,
                        false
                );
            }
        }

        @Override
        public void onDataUpdated(StockCJMX.PageData pageData) {
            // Data arrived, so the pending 3 s no-data timer is cancelled.
            UiThreadHelper.removeCallbacks(timeoutRunnable);

            if (adapter == null) {
                return;
            }

            if (recyclerView == null) {
                return;
            }

            showContent();

            List<Map<String, String>> rows = pageData.rows;
            List<Map<String, Integer>> colors = pageData.colors;
            // Reverses pageData's own lists in place, so their last element becomes row 0 at the
            // top of the list.
            if (rows.size() > 1) {
                // 颠倒顺序
                Collections.reverse(rows);
                Collections.reverse(colors);
            }

            adapter.setRows(rows, colors);

            recyclerView.scrollToPosition(0);
        }

        @Override
        public void onDataAppended(StockCJMX.PageData pageData, int addedSize, int scrollType) {
            List<Map<String, String>> rows = pageData.rows;
            List<Map<String, Integer>> colors = pageData.colors;
            if (addedSize > 1) {
                // 颠倒顺序
                Collections.reverse(rows);
                Collections.reverse(colors);
            }

            // 防止插入数据导致的跳动
            int offsetTop = getListTopViewoffset();

            // 添加数据
            adapter.addRows(rows, colors, 0);

            scrollToOffset(addedSize, offsetTop);
        }

        @Override
        public void onLoadFailed() {
            showNoData();
        }

        @Override
        public void onRequestStarted() {
            if (timeoutRunnable != null) {
                UiThreadHelper.removeCallbacks(timeoutRunnable);
                UiThreadHelper.postDelayed(timeoutRunnable , 3000);
            }
        }

        @Override
        public void onDataSnapshot(List<Map<String, String>> rows, List<Map<String, Integer>> colors) {
            // A null or empty snapshot shows the no-data view. Otherwise the rows replace the
            // list, reversed as in onDataUpdated.
            if (rows == null || colors == null || rows.size() < 1 || colors.size() < 1) {
                showNoData();
            } else {
                if (rows.size() > 1) {
                    // 颠倒顺序
                    Collections.reverse(rows);
                    Collections.reverse(colors);
                }

                adapter.setRows(rows, colors);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Holds rows and their colour maps in two parallel lists that must stay the same length and
     * index-aligned; every change touches both.
     */
    class CjmxAdapter extends RecyclerView.Adapter {

        private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        private List<Map<String, Integer>> rowColors = new ArrayList<Map<String, Integer>>();

        private CjmxAdapter() {
        }

        /**
         * Copies the elements into the adapter's own lists, so the caller's lists are not shared.
         * Null for either argument just empties the list.
         */
        public void setRows(List<Map<String, String>> rowsNew, List<Map<String, Integer>> colorsNew) {
            rows.clear();
            rowColors.clear();

            if (rowsNew != null && colorsNew != null) {
                rowColors.addAll(colorsNew);
                rows.addAll(rowsNew);
            }

            notifyDataSetChanged();
        }

        /**
         * Type 0 inserts at the front and type 1 appends at the end. Other values change nothing
         * but still call notifyDataSetChanged.
         */
        public void addRows(List<Map<String, String>> rowsNew, List<Map<String, Integer>> colorsNew, int type) {
            if (rowsNew != null && colorsNew != null) {
                switch (type) {
                    case 0:
                        rows.addAll(0, rowsNew);
                        rowColors.addAll(0, colorsNew);
                        break;
                    case 1:
                        rows.addAll(rowsNew);
                        rowColors.addAll(colorsNew);
                        break;
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Returns the live list. removeDuplicateRows removes from it directly, and the notify
         * comes from the addRows call that follows.
         */
        public List<Map<String, String>> getRows() {
            return rows;
        }

        public List<Map<String, Integer>> getRowColors() {
            return rowColors;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCjmxViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow((CjmxViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return rows == null ? 0 : rows.size();
        }

        public CjmxViewHolder createCjmxViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.fenshi_tab_cjmx_qihuo_listitem, parent, false
            );
            return new CjmxViewHolder(view);
        }

        public void bindRow(CjmxViewHolder cjmxViewHolder, int position) {
            // Guards against a position beyond either parallel list.
            if (rows == null || rowColors == null || position >= rows.size() || position >= rowColors.size()) {
                return;
            }

            cjmxViewHolder.bindRow(position);
        }

        class CjmxViewHolder extends RecyclerView.ViewHolder {

            TextView timeText;
            DigitalTextView priceText;
            DigitalTextView volumeText;
            DigitalTextView zcText;
            TextView kpText;

            public CjmxViewHolder(View itemView) {
                super(itemView);

                timeText = (TextView) itemView.findViewById(R.id.cjmx_time);
                priceText = (DigitalTextView) itemView.findViewById(R.id.cjmx_price);
                volumeText = (DigitalTextView) itemView.findViewById(R.id.cjmx_shou);
                zcText = (DigitalTextView) itemView.findViewById(R.id.cjmx_zc);
                kpText = (TextView) itemView.findViewById(R.id.cjmx_kp);
            }

            /**
             * Builds a five-column row through parseRow. A row that fails leaves the holder's
             * views as they were.
             */
            public void bindRow(int position) {
                final String[] row = new String[columnIds.length - 1];
                final int[] color = new int[columnIds.length - 1];

                boolean result = parseRow(
                        rows.get(position),
                        rowColors.get(position),
                        row,
                        color
                );

                if (result) {
                    // 根据item宽度，对字体大小进行调整
                    int width, textSize;

                    width = maxTextSize;
                    if (row[0].length() > 0) {
                        // The price font shrinks with text length through integer division. If
                        // columnWidth were 130 px, "3456.5" gives 130 / 6 = 21, then × 2 = 42,
                        // capped at maxTextSize.
                        width = columnWidth / row[0].length() * 2;
                    }
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(width, maxTextSize));

                    textSize = minTextSize;
                    if (row[4].length() > 0) {
                        // Same fit for the time column with one extra character of slack. If
                        // titleWidth were 136 px, "14:30:05" gives 136 / 9 = 15, then × 2 = 30,
                        // capped at minTextSize.
                        textSize = titleWidth / (row[4].length() + 1) * 2;
                    }
                    timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(textSize, minTextSize));

                    // 赋值
                    timeText.setText(row[4]);
                    priceText.setText(row[0]);
                    volumeText.setText(row[1]);
                    zcText.setText(row[3]);
                    kpText.setText(row[2]);

                    // 根据主题正确设置颜色
                    timeText.setTextColor(getThemeColor(R.color.gray_323232));
                    priceText.setTextColor(getQhColor(color[0]));
                    volumeText.setTextColor(getQhColor(color[1]));
                    zcText.setTextColor(getQhColor(color[3]));
                    kpText.setTextColor(getQhColor(color[2]));
                }
            }

        }
    }

    public class SpeedyLinearLayoutManager extends LinearLayoutManager {

        /**
         * Passed to calculateSpeedPerPixel; a larger value means slower scrolling.
         */
        private float scrollSpeed = 25;

        public SpeedyLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollSpeed(float scrollSpeed) {
            this.scrollSpeed = scrollSpeed;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView,
                                           RecyclerView.State state, int position) {
            super.smoothScrollToPosition(recyclerView, state, position);
            // startSmoothScroll replaces the scroller that the super call started, so this
            // scroller's speed is the one that applies.
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {


                        @Nullable
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        public float calculateSpeedPerPixel
                                (DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel: the default 25 at 480 dpi gives about 0.052
                            // ms/px.
                            return scrollSpeed / displayMetrics.densityDpi;
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Smoothly returns the list to row 0, faster the further it has drifted.
     */
    class ScrollToTopRunnable implements Runnable {

        private ScrollToTopRunnable() {
        }

        @Override
        public void run() {
            if (recyclerView == null || layoutManager == null) {
                return;
            }

            int firstPlacePassBy = layoutManager.findFirstVisibleItemPosition();
            if (firstPlacePassBy > 0) {
                // The speed is scaled by how far the list is from the top: with the first visible
                // row at 8, the value is 400 / 8 = 50. With 40 rows it is 10, so farther positions
                // scroll faster per pixel.
                layoutManager.setScrollSpeed(400f / firstPlacePassBy);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Turns a table response into row and colour maps keyed by column id, and records its row
     * count in pageSize.
     */
    private void parseCjmxData(StuffTableStruct struct, List<Map<String, String>> rows, List<Map<String, Integer>> colors) {
        // 解析服务器data数据
        pageSize = struct.getRowCount();
        // One row or fewer adds nothing, and it also leaves pageSize below 40, which stops further
        // load-more.
        if (pageSize <= 1) {
            return;
        }

        // 只处理endtime为0或与数据包最后一条时间相同的数据
        String[] rowTmp = struct.getStringRow(columnIds[columnIds.length - 1]);
        if (!("0".equals(endTime) || endTime.equals(rowTmp[rowTmp.length - 1]))) {
            return;
        }

        // 解析数据
        for (int i = pageSize - 1; i >= 0; i--) {
            Map<String, String> row = new HashMap<String, String>();
            Map<String, Integer> color = new HashMap<String, Integer>();

            for (int j = 0; j < columnIds.length; j++) {
                String[] colData = struct.getStringRow(columnIds[j]);
                int[] colColor = struct.getIntRow(columnIds[j]);

                // A missing column or empty cell stops filling that row, but the partial map is
                // still added. parseRow later rejects it, since it needs all five display columns.
                if (colData == null || colColor == null || i >= colData.length || i >= colColor.length) {
                    break;
                }

                if (TextUtils.isEmpty(colData[i])) {
                    break;
                }

                row.put(String.valueOf(columnIds[j]), colData[i]);
                color.put(String.valueOf(columnIds[j]), colColor[i]);
            }

            rows.add(row);
            colors.add(color);
        }
    }

    /**
     * Scans from the tail, where rows carrying endTime sit, and removes every match from both
     * lists at the same index. It stops at the first null row or colour map.
     */
    private void removeDuplicateRows() {
        if (adapter == null) {
            return;
        }

        List<Map<String, String>> rows = adapter.getRows();
        List<Map<String, Integer>> colors = adapter.getRowColors();

        if (rows == null || colors == null || rows.size() < 1 || colors.size() < 1) {
            return;
        }

        String column =  String.valueOf(columnIds[columnIds.length - 1]);
        for (int i = rows.size() - 1; i >= 0; i--) {

            if (rows.get(i) == null || colors.get(i) == null) {
                return;
            }

            String data = rows.get(i).get(column);
            if (endTime.equals(data)) {
                rows.remove(i);
                colors.remove(i);
            }
        }
    }

    /**
     * Fills rowTmp and colorTmp from columnIds[1..5] and returns false on the first missing value
     * or a non-numeric time.
     */
    private boolean parseRow(Map<String, String> row, Map<String, Integer> color, String[] rowTmp, int[] colorTmp) {
        boolean result = true;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        for (int i = 0; i < columnIds.length - 1; i ++) {
            String columnIdStr = String.valueOf(columnIds[i + 1]);
            String data = row.get(columnIdStr);

            // 如果列id为56
            if (i + 1 == columnIds.length - 1) {
                if (!StringUtils2.isNumber(data)) {
                    result = false;
                    break;
                }

                // The time is in seconds, so it is multiplied by 1000 and formatted as HH:mm:ss in
                // the device's default time zone.
                Date date = new Date(Long.valueOf(data) * 1000);
                data = sdf.format(date);
            }

            if (TextUtils.isEmpty(data)) {
                result = false;
                break;
            }

            rowTmp[i] = data;
            // Without a colour entry the cell falls back to Color.BLACK, which getQhColor still
            // transforms when bound.
            colorTmp[i] = Color.BLACK;
            if (color.get(columnIdStr) != null) {
                colorTmp[i] = color.get(columnIdStr);
            }
        }

        return result;
    }

    /**
     * Returns the time of the last adapter row, the oldest one, only if it is numeric; any other
     * case returns "", which blocks a load-more request.
     */
    private String getEndTime() {
        if (adapter == null) {
            return "";
        }

        List<Map<String, String>> rows = adapter.getRows();
        if (rows == null || rows.size() == 0) {
            return "";
        }

        Map<String, String> rowTmp = rows.get(rows.size() - 1);
        if (rowTmp == null) {
            return "";
        }

        String data = rowTmp.get(String.valueOf(columnIds[columnIds.length - 1]));
        if (StringUtils2.isNumber(data)) {
            return data;
        }

        return "";
    }

    /**
     * Builds the line-separated request with the stock code, market, nopush=1, a fixed rowcount of
     * 40 and the current endTime.
     */
    private String getRequestText() {
        // 股票信息不合法时返回空的请求串
        if (stockInfo == null || !stockInfo.isMarketIdValiable()
                || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        }

        // 组拼请求
        String request = "\r\nstockcode="
                + stockInfo.mStockCode
                + "\r\nmarketcode="
                + stockInfo.mMarket
                + "\r\nnopush="
                + "1"
                + "\r\nrowcount="
                + "40"
                + "\r\nendtime="
                + endTime;
        return request;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        Object value = eqParam.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
        }
    }

    /**
     * Screen height minus the title bar, the bottom menu and the tab bar plus 2 px. For a 2000 px
     * screen with bars of 120, 140 and 100 px, the result is 2000 − 120 − 102 − 140 = 1638.
     */
    private int getCalculateHeight() {
        //屏幕高度计算
        int titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        int menuHeight = DimenUtil.INSTANCE.getDimenPixelSize(R.dimen.stock_bottom_height);
        int tabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height) + 2;
        int height = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false);
        height = height - titleBarHeight - tabHeight - menuHeight;

        return height;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Always returns 0 and ignores data.
     */
    public int OnNotifyProcess(String data) {
        return 0;
    }
}

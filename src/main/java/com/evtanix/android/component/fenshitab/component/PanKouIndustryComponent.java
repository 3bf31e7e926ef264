/*
 * Shows a block of sector rows as a grid of PanKouIndustryItem children, filled from a four-row
 * middleware table. request() builds a CRLF-separated key=value text from the current stock info
 * and buffers it under this view's frame id and pooled instance id. receive() copies the four rows
 * on the calling thread and then calls setDataToComponent on the UI thread. setDataToComponent
 * reuses existing children by position, inflates missing ones with layout rules chosen by popMode
 * and DisplayConfig.usePsLayout, and removes surplus ones. In popup mode it also shows or hides a
 * placeholder TextView supplied through setTvDefault.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.view.PanKouIndustryItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DataStruct;
import unnamed.DisplayConfig;
import unnamed.ComponentCallback;
import unnamed.InstanceIdPool;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ParamComponent;
import unnamed.ScreenUtils;
import unnamed.UiThreadHelper;

public class PanKouIndustryComponent extends RelativeLayout implements ComponentCallback, ParamComponent, PageLifecycle {

    /**
     * Row ids read from each table, in order. setDataToComponent uses position 0 as the left text,
     * 1 as the right text and the source of each item's colour, 2 as the percentage text, and 3 as
     * the optional code.
     */
    public static final int[] IDS = new int[]{
            55,
            34818,
            4,
            34338};


    /**
     * When true, new items use the three-column popup grid and receive() toggles the placeholder
     * text; only the attribute constructor can set it.
     */
    protected boolean popMode = false;

    public PanKouIndustryComponent(Context context) {
        super(context);
    }

    public PanKouIndustryComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PanKouIndustryComponent);
        // Index 0 is the first attribute of the PanKouIndustryComponent styleable; the read must
        // happen before recycle() returns the array.
        this.popMode = array.getBoolean(0, false);
        array.recycle();
    }

    /**
     * 刷新数据页面
     *
     * @param dataStruct
     */
    @Override
    public void receive(final DataStruct dataStruct) {
        // Data of any other DataStruct type is ignored with no UI change and no log.
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) dataStruct;

            int count = IDS.length;
            final String[][] names = new String[count][];
            final int[][] colors = new int[count][];

            // A missing row only leaves a null entry; a null at position 0, 1 or 2 (or a null
            // colour row at 1) makes setDataToComponent return without touching the children.
            for (int i = 0; i < count; i++) {
                names[i] = data.getStringRow(IDS[i]);
                colors[i] = data.getIntRow(IDS[i]);
            }

            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The placeholder is decided before refreshing, so an all-empty popup response
                    // shows the text; outside popup mode it is left as it is.
                    if (popMode) {
                        if (isAllEmpty(names)) {
                            showDefaultText();
                        } else {
                            hideDefaultText();
                        }
                    }
                    refreshData(names, colors);
                }
            });

            Logger2.logComponentReceive(2205, 1213, dataStruct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void request() {
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode != null && !"".equals(stockCode)) {
                // For stock code "X" with a valid market "M", the text becomes
                // "\r\nmb=1\r\nstockcode=X\r\nmarketcode=M"; the market line is dropped when
                // isMarketIdValiable() is false.
                String requestText = "\r\nmb=1" + "\r\nstockcode=" + stockCode;

                if (stockInfo.isMarketIdValiable()) {
                    requestText += "\r\nmarketcode=" + stockInfo.mMarket;
                }

                // getinstanceid() yields 0 when the id pool is full, and the request is still
                // buffered under that id.
                MiddlewareProxy.addRequestToBuffer(getFrameid(), 1213, getinstanceid(), requestText);
            }
        }
    }


    @Override
    public void onRequestRemove() {
        // Removal is keyed by the current page id, not by getFrameid(), so it targets whichever
        // page is current at call time.
        MiddlewareProxy.removeRequestStruct(MiddlewareProxy.getCurrentPageId(), 1213, getinstanceid());
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String idName) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Returns the id taken from the pool in getinstanceid().
        InstanceIdPool.release(this);
    }

    @Override
    public void onActivity() {
        // Clearing the children means the next setDataToComponent inflates every item again
        // instead of reusing any.
        removeAllViews();

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * True only in popup mode with at most 9 items: 9 gives 3.0 and passes, 10 gives 3.33 and
     * fails. The result becomes isLeftLayout in the popup creators, where it decides whether
     * first-row items get the centring margin.
     */
    private boolean isCompactRows(int count) {
        return popMode && (count / 3.0f) <= 3.0f;
    }

    // 三行版块在弹窗中垂直居中时首行的顶部边距
    private int calcTopMargin(int itemHeight, int marginTop) {
        int total = getComponentHeight();
        // Example: total height 300, item height 80, gap 10 gives (300 - 240 - 20) / 2 = 20 px
        // above the first row.
        return (total - 3 * itemHeight - 2 * marginTop) / 2;
    }

    /**
     * Height available inside the popup: the popup height minus twice the padding dimension of the
     * active layout set.
     */
    private int getComponentHeight() {
        if (DisplayConfig.usePsLayout) {
            int h = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_pop_height);
            int padding_top = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
            return h - 2 * padding_top;
        }
        int w = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_window_height);
        int padding_top = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_land_window_benkuai_pad_top);
        return w - 2 * padding_top;
    }

    /**
     * True for null, zero length, all-null rows, or rows whose strings are all null or empty; it
     * stops at the first non-empty string.
     */
    protected boolean isAllEmpty(String[][] datas) {
        if (datas == null || datas.length == 0) {
            return true;
        }
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] != null) {
                for (int j = 0; j < datas[i].length; j++) {
                    if (!TextUtils.isEmpty(datas[i][j])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * is_fenshi only shifts each item's index: i + 1 when true, i when false. receive() passes
     * false and RelateFuturesLayout passes true.
     */
    public void setDataToComponent(String[][] names, int[][] colors, boolean is_fenshi) {
        int count = IDS.length;
        // A wrongly shaped input leaves the current children untouched.
        if (names == null || colors == null || names.length != count || colors.length != count) {
            return;
        }
        String[] leftNames = names[0];
        String[] rightNames = names[1];
        String[] percents = names[2];
        String[] stock_names = names[3];


        int[] percentColors = colors[1];
        // Half the usable width, for the two-column layout; the popup branches overwrite both
        // width and height below.
        int itemWidth = (getVerticalRealWidth() - getPaddingLeft() - getPaddingRight() - getPaddingLeft()) / 2;
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_item_height);

        if (leftNames == null || rightNames == null || percents == null || percentColors == null) {
            return;
        }

        int itemCount = leftNames.length;
        int childSize = getChildCount();
        final boolean isDataDouble = isCompactRows(itemCount);

        // The colour row and the code row are indexed with the same i without a length check, so
        // they must hold at least itemCount entries.
        if (itemCount != rightNames.length || itemCount != percents.length) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            String stockName = leftNames[i];
            String data1 = rightNames[i];
            // Only a null right text gets the "--" placeholder; null left or percentage text is
            // passed through.
            if (data1 == null) {
                data1 = "--";
            }
            String data2 = percents[i];
            String code = stock_names != null ? stock_names[i] : null;
            int color = percentColors[i];

            PanKouIndustryItem.IndustryItemData industryData = new PanKouIndustryItem.IndustryItemData(stockName, data1, color, data2, code);

            // Children are reused by position. Any other view type in the first itemCount slots
            // throws, so this layout must hold only items.
            if (i < childSize) {
                View child = getChildAt(i);
                if (child instanceof PanKouIndustryItem) {
                    PanKouIndustryItem industryItem = (PanKouIndustryItem) child;
                    industryItem.setData(industryData);
                    if (is_fenshi) {
                        industryItem.setmIndex(i + 1);
                    } else {
                        industryItem.setmIndex(i);
                    }
                } else {
                    throw new IllegalArgumentException("child is not PanKouIndustryItem ");
                }
            } else {
                // Non-popup items alternate left and right columns (even i on the left). Popup
                // items use a three-column grid sized by the ps or regular dimensions.
                PanKouIndustryItem industryItem = null;
                if (!popMode) {
                    industryItem = createItem(i % 2 == 0, itemWidth, itemHeight, i);
                } else {
                    if (DisplayConfig.usePsLayout) {
                        itemWidth = getResources().getDimensionPixelOffset(R.dimen.view_ps_fenshi_pop_window_bankuai_width);
                        itemHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_fenshi_pop_window_bankuai_height);
                        industryItem = createLandPopItemAlt(isDataDouble, itemWidth, itemHeight, i);
                    } else {
                        itemWidth = getResources().getDimensionPixelOffset(R.dimen.fenshi_pop_land_window_bankuai_width);
                        itemHeight = getResources().getDimensionPixelOffset(R.dimen.fenshi_pop_land_window_bankuai_height);
                        industryItem = createLandPopItem(isDataDouble, itemWidth, itemHeight, i);
                    }
                }
                if (industryItem != null) {
                    industryItem.setData(industryData);
                    if (is_fenshi) {
                        industryItem.setmIndex(i + 1);
                    } else {
                        industryItem.setmIndex(i);
                    }
                    // Inserting at index i keeps child position equal to data index, which the
                    // reuse branch above depends on.
                    addView(industryItem, i);
                }
            }
        }

        // Trailing surplus children are dropped. When the new data is empty every old item is
        // removed.
        if (itemCount < childSize) {
            removeViews(itemCount, childSize - itemCount);
        }
    }

    /**
     * The colour is read from the theme on every show, so a theme change since the last call is
     * picked up.
     */
    private void showDefaultText() {
        if (tvDefault != null) {
            tvDefault.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_pop_text));
            tvDefault.setVisibility(View.VISIBLE);
        }
    }

    private void hideDefaultText() {
        if (popMode && tvDefault != null && tvDefault.getVisibility() == View.VISIBLE) {
            tvDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder supplied from outside; while it is null, showDefaultText and hideDefaultText do
     * nothing.
     */
    private TextView tvDefault;

    public void setTvDefault(TextView tvDefault) {
        this.tvDefault = tvDefault;
    }

    private void refreshData(String[][] names, int[][] colors) {
        setDataToComponent(names, colors, false);
    }

    /**
     * Builds a two-column grid. Items 0 and 1 sit at the top; item i sits below item i - 2 in the
     * same column. For example, item 4 goes below id 1000003, which is item 2. Odd items get an
     * extra left margin.
     */
    private PanKouIndustryItem createItem(boolean isLeftLayout, int itemWidth, int itemHeight, int i) {

        PanKouIndustryItem industryItem = (PanKouIndustryItem) LayoutInflater.from(getContext()).inflate(R.layout.view_fenshi_pankou_industry_item, null);

        LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        if (isLeftLayout) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (i == 0 || i == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.BELOW, 1000001 + i - 2);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_paddingtop);
        }

        if ((i + 1) % 2 == 0) {
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_padding_left);
        }

        industryItem.setLayoutParams(params);
        // Later items refer to this id in their BELOW rule, so ids must stay 1000001 + i.
        industryItem.setId(1000001 + i);
        return industryItem;
    }

    /**
     * Builds the regular three-column popup grid. Items 0 to 2 form the top row and item i sits
     * below item i - 3; the column comes from i % 3. For example, item 5 goes below item 2
     * (1000003) and to the right of item 4 (1000005).
     */
    private PanKouIndustryItem createLandPopItem(boolean isLeftLayout, int itemWidth, int itemHeight, int i) {

        PanKouIndustryItem industryItem = (PanKouIndustryItem) LayoutInflater.from(getContext()).inflate(R.layout.view_fenshi_pankou_industry_pop_item, null);
        industryItem.setLand(true);

        LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        industryItem.setId(1000001 + i);
        if (i == 0 || i == 1 || i == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (isLeftLayout) {
                // Only applied when isLeftLayout (from isCompactRows) is true, so that at most
                // three rows are vertically centred in the popup height.
                params.topMargin = calcTopMargin(itemHeight, getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_paddingtop));
            }
        } else {
            params.addRule(RelativeLayout.BELOW, 1000001 + i - 3);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_paddingtop);
        }
        if (i % 3 == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (i % 3 == 1) {
            params.addRule(RelativeLayout.RIGHT_OF, 1000001 + i - 1);
        } else if (i % 3 == 2) {
            params.addRule(RelativeLayout.RIGHT_OF, 1000001 + i - 1);
        }

        // Every column, including the first, gets the same left margin here.
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_land_window_bankuai_mar_left);

        industryItem.setLayoutParams(params);
        industryItem.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_land_pop_bankuai));
        return industryItem;
    }

    /**
     * 横屏弹窗版块项(view_ps 尺寸)
     */
    private PanKouIndustryItem createLandPopItemAlt(boolean isLeftLayout, int itemWidth, int itemHeight, int i) {

        // The grid rules are the same as in createLandPopItem, but with the ps dimension set.
        PanKouIndustryItem industryItem = (PanKouIndustryItem) LayoutInflater.from(getContext()).inflate(R.layout.view_fenshi_pankou_industry_pop_item, null);
        industryItem.setLand(true);

        LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        industryItem.setId(1000001 + i);
        if (i == 0 || i == 1 || i == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (isLeftLayout) {
                params.topMargin = calcTopMargin(itemHeight, getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_hangqing_suoshubankuai_paddingtop));
            }
        } else {
            params.addRule(RelativeLayout.BELOW, 1000001 + i - 3);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_hangqing_suoshubankuai_paddingtop);
        }
        if (i % 3 == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (i % 3 == 1) {
            params.addRule(RelativeLayout.RIGHT_OF, 1000001 + i - 1);
        } else if (i % 3 == 2) {
            params.addRule(RelativeLayout.RIGHT_OF, 1000001 + i - 1);
        }

        // The first column gets no left margin so the grid starts flush; the other columns use the
        // ps horizontal gap.
        if (i % 3 == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_hangqing_suoshubankuai_paddingleft);
        }

        industryItem.setLayoutParams(params);
        industryItem.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_land_pop_bankuai));
        return industryItem;
    }

    /**
     * Uses the measured width, or the screen width before layout has produced one, capped at the
     * screen width. If the screen width comes back 0, the measured value is returned uncapped.
     */
    private int getVerticalRealWidth() {
        int realWdith = getWidth();
        if (realWdith <= 0) {
            realWdith = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        }
        int scrUtilWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        if (scrUtilWidth != 0) {
            return Math.min(realWdith, scrUtilWidth);
        }
        return realWdith;
    }

    /**
     * Re-themes each item child; children of any other type are skipped.
     */
    public void initTheme() {
        int childSize = getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof PanKouIndustryItem) {
                PanKouIndustryItem industryItem = (PanKouIndustryItem) child;
                industryItem.initTheme();
            }
        }
    }


    /**
     * Set through parseRuntimeParam or setStockInfo and read by request(); subclasses pass it to
     * their own data source.
     */
    protected EQBasicStockInfo stockInfo;

    public void setStockInfo(EQBasicStockInfo info) {
        stockInfo = info;
    }

    /**
     * -1 means no frame was set, so getFrameid falls back to the current page id.
     */
    private int frameId = -1;

    /**
     * Every call goes to InstanceIdPool.obtain. A full pool is logged and 0 is returned instead of
     * propagating the exception.
     */
    public int getinstanceid() {
        int id = 0;
        try {
            id = InstanceIdPool.obtain(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return id;
    }

    @Override
    public void updateCurFrameid(int fid) {
        this.frameId = fid;
    }

    /**
     * Order of choice: the fixed id when the ps layout is active, then the frame given to
     * updateCurFrameid, then the current page id.
     */
    protected int getFrameid() {
        int id = 0;
        if (DisplayConfig.usePsLayout) {
            id = 2201;
        } else if (frameId != -1) {
            id = frameId;
        } else {
            id = MiddlewareProxy.getCurrentPageId();
        }
        return id;
    }
}

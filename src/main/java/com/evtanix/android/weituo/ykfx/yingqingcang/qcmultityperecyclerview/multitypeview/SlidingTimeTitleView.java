/*
 * Draws the header row of a list of cleared positions grouped by time. The row has a fixed
 * stock-name cell, plus a horizontally slidable strip of six title cells that init() builds in
 * code. Tapping a sortable title writes a new time sort code into the ExpandStateManager singleton
 * and reports the click to StatisticsUtil. The sort icons and the stock-name label change only
 * when updateStatus() receives a TimeTitleData. The SlidingItem callbacks report the fixed width,
 * expose the strip, toggle the right arrow while it slides, and snap the scroll offset to a column
 * edge when sliding stops.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.ActivityStateUtil;
import unnamed.ExpandStateManager;
import unnamed.SlidingItem;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TimeTitleData;

public class SlidingTimeTitleView extends RelativeLayout
        implements View.OnClickListener, SlidingItem {

    /**
     * Looked up in init(), so it is null until init() runs; initTheme() uses it.
     */
    private View divider;
    private ViewGroup slidingLayout;
    private ImageView rightArrow;
    public TextView mStockNameTv;
    public TextView mYkTv;
    public TextView mYkblTv;
    public TextView mSzTv;
    public TextView mQcjTv;

    /**
     * The array index is the column index used everywhere else: viewIds, the switch in init(),
     * onClick() and onPreIdle() all assume this order of six entries.
     */
    private String[] titles = {"盈亏金额", "盈亏比例", "同期大盘", "清仓价", "现价", "清仓后距今"};
    /**
     * 0:盈亏金额
     * 1:盈亏比例
     * 2:同期大盘
     * 3:清仓价
     * 4:现价
     * 5：清仓后距今
     */
    private int[] viewIds;

    /**
     * Stock-name column width is 30% of the screen minus dp_56, plus dp_10. For example, with a
     * 1080 px screen, dp_56 = 168 and dp_10 = 30: (1080 - 168) * 0.3 = 273.6, which truncates to
     * 273, plus 30 gives 303.
     */
    private int stockNameWidth =
            (int) ((float) (ActivityStateUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_56)) * 0.3f)
                    + getResources().getDimensionPixelOffset(R.dimen.dp_10);
    /**
     * Splits what is left after the dp_16 left padding and the name column into three columns.
     * Continuing the example with dp_16 = 48: (1080 - 48 - 303) / 3 = 243. So the first three
     * cells (narrow, narrow, wide) roughly fill the visible width.
     */
    private int columnWidth = (ActivityStateUtil.getScreenWidth(getContext())
            - getResources().getDimensionPixelOffset(R.dimen.dp_16)
            - stockNameWidth) / 3;
    /**
     * 盈亏金额、盈亏比例、清仓价、现价列的宽度
     */
    private int narrowWidth = columnWidth - getResources().getDimensionPixelOffset(R.dimen.dp_2);
    /**
     * 同期大盘、清仓后距今列的宽度
     */
    private int wideWidth = columnWidth + getResources().getDimensionPixelOffset(R.dimen.dp_4);

    /**
     * Each sort drawable instance is shared by several title cells at once. Their bounds must be
     * set in initIdsAndDrawables() before setCompoundDrawables() can show them.
     */
    private Drawable sortDescDrawable =
            getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_desc));
    private Drawable sortAscDrawable =
            getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_asc));
    private Drawable sortNoSortDrawable =
            getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_sort_no_sort));

    private Drawable moreDrawable =
            getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.self_more));

    private int drawablePadding = getResources().getDimensionPixelOffset(R.dimen.dp_4);

    /**
     * Last data passed to updateStatus(), possibly null. onClick() compares its sort code to
     * decide between descending and ascending.
     */
    TimeTitleData status;

    public SlidingTimeTitleView(Context context) {
        super(context);
    }

    public SlidingTimeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTimeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run once after the layout's children exist, because it relies on findViewById. It must
     * also run before initTheme() or updateStatus(), which use the views it assigns.
     */
    public void init() {

        // Has to come first, because the loop below reads viewIds for every cell.
        initIdsAndDrawables();

        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_16), 0, 0, 0);
        //高度为36dp减1px
        int height = getResources().getDimensionPixelSize(R.dimen.dp_36) - 1;

        divider = findViewById(R.id.divider);
        //可滑动区域
        slidingLayout = (ViewGroup) findViewById(R.id.qc_time_sliding_layout);
        rightArrow = (ImageView) findViewById(R.id.qc_time_right_arrow);

        mStockNameTv = (TextView) findViewById(R.id.stock_name);
        // Only the width is overwritten here, so the layout XML must already give this view layout
        // params.
        mStockNameTv.getLayoutParams().width = stockNameWidth;
        mStockNameTv.setOnClickListener(this);

        rightArrow.setImageDrawable(moreDrawable);

        //剩余宽度不足时收窄宽列
        adjustWideWidth();
        // Builds one cell per title and appends it to the sliding layout in array order. Cells 0
        // to 3 are also kept in the m*Tv fields, which updateStatus() repaints. Cells 4 and 5 are
        // reachable only through the layout.
        for (int i = 0; i < viewIds.length; i++) {
            AutoAdaptContentTextView textView = new AutoAdaptContentTextView(getContext());
            textView.setSysDefaultFont();
            //右侧内边距
            textView.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_18), 0);
            LinearLayout.LayoutParams layoutParams;
            switch (i) {
                case 0:
                    layoutParams = new LinearLayout.LayoutParams(narrowWidth, height);
                    // Replaces the dp_18 right padding set just above. Cells 0, 1 and 5 end up
                    // with dp_10, while cells 2, 3 and 4 keep dp_18.
                    textView.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
                    mYkTv = textView;
                    //设置最大宽度
                    textView.setMaxWidth(narrowWidth);
                    break;
                case 1:
                    layoutParams = new LinearLayout.LayoutParams(narrowWidth, height);
                    textView.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
                    mYkblTv = textView;
                    textView.setMaxWidth(narrowWidth);
                    break;
                case 2:
                    mSzTv = textView;
                    layoutParams = new LinearLayout.LayoutParams(wideWidth, height);
                    textView.setMaxWidth(wideWidth);
                    break;
                case 3:
                    mQcjTv = textView;
                    layoutParams = new LinearLayout.LayoutParams(narrowWidth, height);
                    textView.setMaxWidth(narrowWidth);
                    break;
                case 4:
                    layoutParams = new LinearLayout.LayoutParams(narrowWidth, height);
                    textView.setMaxWidth(narrowWidth);
                    break;
                // Reached only for index 5, the last wide column.
                default:
                    layoutParams = new LinearLayout.LayoutParams(wideWidth, height);
                    textView.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
                    textView.setMaxWidth(wideWidth);
                    break;
            }

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);

            // These generated ids are what onClick() matches against to tell which column was
            // tapped.
            textView.setId(viewIds[i]);
            textView.setMaxLines(1);
            textView.setText(titles[i]);
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_28));
            textView.setOnClickListener(this);

            // Columns 4 and 5 get no sort icon, and onClick() has no branch for them, so they are
            // not sortable.
            if (textView.getId() != viewIds[4] && textView.getId() != viewIds[5]) {
                textView.setCompoundDrawablePadding(drawablePadding);
                //左上右下
                textView.setCompoundDrawables(null, null, sortNoSortDrawable, null);
            }

            slidingLayout.addView(textView);
        }

        // The whole row listens too, but a tap outside the cells matches no branch in onClick()
        // and only reports a null control name.
        setOnClickListener(this);
    }

    public void initTheme() {
        mStockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    @Override
    public void onClick(View v) {
        // The sort codes follow one rule per column: the first tap sets the descending code (5, 8,
        // 11 or 14), and a tap while already descending sets the next code, ascending. A tap while
        // ascending is not equal to the descending code, so it goes back to descending.
        String ctrlWidName = null;
        int id = v.getId();
        if (id == viewIds[0]) {//盈亏金额
            if (status.getSortState() != 5) {
                ExpandStateManager.getInstance().setTimeSortState(5);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.ykje.desc";
            } else {
                ExpandStateManager.getInstance().setTimeSortState(6);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.ykje.asc";
            }
        } else if (id == viewIds[1]) {//盈亏比
            if (status.getSortState() != 8) {
                ExpandStateManager.getInstance().setTimeSortState(8);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.ykbl.desc";
            } else {
                ExpandStateManager.getInstance().setTimeSortState(9);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.ykbl.asc";
            }
        } else if (id == viewIds[2]) {//同期大盘
            if (status.getSortState() != 11) {
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.tqdp.desc";
                ExpandStateManager.getInstance().setTimeSortState(11);
            } else {
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.tqdp.asc";
                ExpandStateManager.getInstance().setTimeSortState(12);
            }
        } else if (id == viewIds[3]) {//清仓价
            if (status.getSortState() != 14) {
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.qcj.desc";
                ExpandStateManager.getInstance().setTimeSortState(14);
            } else {
                ExpandStateManager.getInstance().setTimeSortState(15);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.qcj.asc";
            }
        } else if (v.getId() == R.id.stock_name) {
            //取消排序
            if (status.getSortState() != 1) {
                // Tapping the stock name clears sorting with code 1. If sorting is already
                // cleared, nothing changes, and ctrlWidName stays null for the report below.
                ExpandStateManager.getInstance().setTimeSortState(1);
                ctrlWidName = "jiaoyi_chaxun_yiqingcang_agu.quxiaopx";
            }
        }
        // Runs for every tap, including taps that matched no branch, in which case the name passed
        // is null.
        StatisticsUtil.reportClick(1, ctrlWidName, null, false);
    }

    @Override
    public int getFixedViewWidth() {
        // The fixed part is the name column plus the dp_16 left padding that init() applies to the
        // whole row.
        return stockNameWidth + getResources().getDimensionPixelOffset(R.dimen.dp_16);
    }

    @Override
    public View getSlidingView() {
        return slidingLayout;
    }

    @Override
    public void onSliding(final int newState) {
        // The arrow is shown only while the strip is at rest and hidden during any other state.
        if (newState == 0) {//滑动暂停
            showRightArrow();
        } else {//滑动中
            hideRightArrow();
        }
    }

    @Override
    public int onPreIdle(int offset) {
        // Snaps a scroll offset to the nearest column edge among 0, n, 2n and 2n + w, where n =
        // narrowWidth and w = wideWidth; each step compares against half the width of the column
        // being crossed. Example with n = 237 and w = 254: offset 100 gives 0, 300 gives 237, 500
        // gives 474 (500 - 474 = 26 < 127), and 700 gives 728.
        int move = 0;
        if (offset < narrowWidth / 2) {
            move = 0;
        } else if (offset - narrowWidth < narrowWidth / 2) {
            move = narrowWidth;
        } else if (offset - 2 * narrowWidth < wideWidth / 2) {
            move = 2 * narrowWidth;
        } else {
            move = 2 * narrowWidth + wideWidth;
        }
        return move;
    }

    @Override
    public boolean allowToSlid() {
        // Sliding is never refused for this header.
        return true;
    }

    public void showRightArrow() {
        if (null != rightArrow) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightArrow() {
        if (null != rightArrow) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void initIdsAndDrawables() {
        // View.generateViewId() yields ids that cannot clash with resource ids, so the
        // runtime-built cells can be told apart from R.id.stock_name in onClick().
        viewIds = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            //为每个view生成唯一Id
            viewIds[i] = generateViewId();
        }

        // setCompoundDrawables() draws a drawable with its current bounds, so without these calls
        // the icons would have zero size.
        sortDescDrawable.setBounds(0, 0, sortDescDrawable.getMinimumWidth(), sortDescDrawable.getMinimumHeight());
        sortAscDrawable.setBounds(0, 0, sortAscDrawable.getMinimumWidth(), sortAscDrawable.getMinimumHeight());
        sortNoSortDrawable.setBounds(0, 0, sortNoSortDrawable.getMinimumWidth(), sortNoSortDrawable.getMinimumHeight());
        moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
    }

    public void updateStatus(TimeTitleData newStatus) {
        // The field is updated even when the new value is null, so a later onClick() sees null.
        status = newStatus;
        if (newStatus == null) {
            return;
        }

        // Any code other than 1 means some column is sorted, so the name cell turns blue and shows
        // the resume text that cancels sorting.
        if (newStatus.getSortState() != 1) {
            mStockNameTv.setTextColor(ThemeUtils.getColor(mStockNameTv.getContext(),
                    R.color.new_blue));
            mStockNameTv.setText(mStockNameTv.getResources().getString(R.string.btn_resume));
        }

        // The arrow stays visible only when the strip is scrolled fully to the left, or is hidden
        // if the layout is not yet found.
        if (slidingLayout != null && slidingLayout.getScrollX() == 0) {
            showRightArrow();
        } else {
            hideRightArrow();
        }

        // Exactly one of the four sortable cells gets the ascending or descending icon, and the
        // other three are reset to the no-sort icon.
        switch (newStatus.getSortState()) {
            case 5://盈亏金额降序
                mYkTv.setCompoundDrawables(null, null, sortDescDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 6://盈亏金额升序
                mYkTv.setCompoundDrawables(null, null, sortAscDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 8://盈亏比例降序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortDescDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 9://盈亏比例升序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortAscDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 11://同期大盘降序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortDescDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 12://同期大盘升序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortAscDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                break;
            case 14://清仓价降序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortDescDrawable, null);
                break;
            case 15://清仓价升序
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortAscDrawable, null);
                break;
            // Code 1 and any unrecognized code clear every icon and restore the grey stock-name
            // label. This undoes the change made above for codes other than 1.
            default:
                mYkTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mYkblTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mSzTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);
                mQcjTv.setCompoundDrawables(null, null, sortNoSortDrawable, null);

                mStockNameTv.setTextColor(ThemeUtils.getColor(mStockNameTv.getContext(),
                        R.color.gray_999999));
                mStockNameTv.setText(mStockNameTv.getResources().getString(R.string.stock_name));
                break;
        }
    }

    private void adjustWideWidth() {
        // Width left for the third column after the fixed part and two narrow columns. In the
        // example: 1080 - 303 - 48 - 2 * 237 = 255.
        int width = ActivityStateUtil.getScreenWidth(getContext()) -
                stockNameWidth -
                getResources().getDimensionPixelOffset(R.dimen.dp_16) -
                2 * narrowWidth;
        // If the wide column would fill or exceed that space, it is cut to one pixel less. In the
        // example wideWidth = 243 + dp_4 (12) = 255, so it becomes 254.
        if (width <= wideWidth) {
            wideWidth = width - 1;
        }
    }
}

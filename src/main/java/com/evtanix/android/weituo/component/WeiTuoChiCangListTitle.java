/*
 * Builds a header row for a holdings list: a fixed first title (title1) plus six generated
 * TextView titles added to a horizontally sliding container. Clicking any title maps the view id
 * back to its column and passes that column's sort id from SORTIE_INDEXES to the registered
 * listener. setInitialSortStatus and updateSortView clear every title's arrow, then put an up or
 * down drawable on the sorted one. As a Slidable it exposes the sliding container and fixed width,
 * showing the right arrow only at slide state 0 while arrowAutoShow is set. The constructor fills
 * columnIds and onFinishInflate creates views with those ids.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DimenUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SlidingListHelper;
import unnamed.Slidable;
import unnamed.StockSortSetting;
import unnamed.ThemeUtils;

public final class WeiTuoChiCangListTitle extends RelativeLayout implements View.OnClickListener, Slidable {
    static {
        // TITLE_NAMES and SORTIE_INDEXES are parallel by position; index 0 belongs to the inflated
        // title1 view and indexes 1 to 6 to the generated sliding columns.
        TITLE_NAMES = new String[]{"市值", "盈亏", "持仓/可用", "成本/现价", "当日盈亏", "个股仓位", "持股天数"};

        SORTIE_INDEXES = new Integer[]{2125, 2147, 2117, 2122, 10001, 10003, 10005};
    }

    private final int fixedViewWidth;
    private int cellWidth;
    private final Drawable mOrderDesc;
    private final Drawable mOrderRsc;
    public static final Companion Companion = new Companion(null);
    /**
     * Index of the last generated column; its view is kept in holdDaysView so setHoldDaysVisible
     * can detach and reattach it.
     */
    public final static int POSITION_HOLD_DAYS = 6;

    /**
     * Whether onSliding(0) may show the right arrow; updateArrowVisibility clears it when the
     * sorted column is the current sliding column.
     */
    private boolean arrowAutoShow;
    /**
     * One id per title: slot 0 is R.id.title1, the rest are filled with generated ids in the
     * constructor.
     */
    private int[] columnIds = new int[TITLE_NAMES.length];
    private TextView titleView;
    private TextView holdDaysView;
    private ImageView rightArrow;
    private ViewGroup slidingContent;
    private OnTitleClickListener titleClickListener;
    private View updateTipView;

    /**
     * Starts true because onFinishInflate always creates the hold-days view and adds it if the
     * container exists; the flag stops the same view from being added twice.
     */
    private boolean holdDaysVisible = true;
    private static final String[] TITLE_NAMES;
    private static final Integer[] SORTIE_INDEXES;

    public static final String[] access$getTITLE_NAMES$cp() {
        return TITLE_NAMES;
    }

    public static final Integer[] access$getSORTIE_INDEXES$cp() {
        return SORTIE_INDEXES;
    }

    public final OnTitleClickListener getTitleClickListener() {
        return this.titleClickListener;
    }

    public final void setTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.titleClickListener = onTitleClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateTipView = findViewById(R.id.update_tip);
        slidingContent = (ViewGroup) findViewById(R.id.sliding_content);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);

        titleView = (TextView) findViewById(R.id.title1);
        if (titleView != null) {
            titleView.setTextSize(0, DimenUtil.Companion.getDimension(R.dimen.font_28));
        }

        TextView textView = titleView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }


        // Computed before the loop so every generated column gets the same width.
        cellWidth = SlidingListHelper.Companion.computeCellWidth(fixedViewWidth, this.cellWidth);

        final int N = columnIds.length;
        // Starts at 1 because column 0 is the inflated title1, not a generated view.
        for (int i = 1; i < N; i++) {
            TextView tv = new TextView(getContext());
            tv.setId(columnIds[i]);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(cellWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(localLayoutParams);
            int pad = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12);
            tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tv.setPadding(0, 0, pad, 0);
            tv.setTextSize(0, DimenUtil.Companion.getDimension(R.dimen.font_28));
            tv.setText(TITLE_NAMES[i]);
            tv.setOnClickListener(this);

            if (i == POSITION_HOLD_DAYS) {
                holdDaysView = tv;
            }

            // Without a sliding container the views are still created and ids assigned, but
            // nothing is shown.
            if (slidingContent != null) {
                slidingContent.addView(tv);
            }
        }
        View fixView = findViewById(R.id.fix_layout);
        ViewGroup.LayoutParams params = fixView.getLayoutParams();
        // Uses the same dimension as fixedViewWidth, so the width reported through
        // getFixedViewWidth matches the laid-out fixed area.
        params.width = DimenUtil.Companion.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width);
        fixView.setLayoutParams(params);
    }

    /**
     * @param isVisible 持股天数是否可见
     */
    public final void setHoldDaysVisible(boolean isVisible) {
        // Calls that do not change visibility do nothing, so the view is never added twice or
        // removed when absent.
        if (holdDaysVisible != isVisible) {
            holdDaysVisible = isVisible;
            if (isVisible) {
                if (slidingContent != null) {
                    // Appended at the end, which is where the hold-days column was created, so
                    // column order is kept.
                    slidingContent.addView(holdDaysView);
                }
            } else {
                if (slidingContent != null) {
                    slidingContent.removeView(holdDaysView);
                }
            }
            // Scrolls back to the start after the set of columns changes.
            reset();
        }
    }

    public final void setInitialSortStatus(StockSortSetting stockSort) {
        // A null or unsorted setting clears all arrows and lets the right arrow show again.
        if (stockSort != null && !stockSort.isUnsorted()) {
            for (int i = 0; i < SORTIE_INDEXES.length; i++) {

                TextView titleTv = null;
                // For example, a sort id equal to SORTIE_INDEXES[1] selects the generated view
                // with id columnIds[1].
                if (stockSort.getSortId() == SORTIE_INDEXES[i]) {

                    if (i == 0) {
                        updateSortView(titleView, stockSort);
                    } else if (i > 0 && i < columnIds.length) {
                        int count = 0;
                        if (slidingContent != null) {
                            count = slidingContent.getChildCount();
                        }
                        for (int j = 0; j < count; j++) {
                            View subV = null;
                            if (slidingContent != null) {
                                subV = slidingContent.getChildAt(j);
                            }
                            if (subV instanceof TextView) {
                                if (subV.getId() == columnIds[i]) {
                                    titleTv = (TextView) subV;
                                    updateSortView(titleTv, stockSort);
                                }
                            }
                        }
                    }
                    // Only the first matching sort id is applied; later entries are not checked.
                    break;
                }
            }
        } else {
            resetTitleViews();
            arrowAutoShow = true;
        }
    }

    @Override
    public void onClick(View v) {
        // After the loop, i is the matched column or columnIds.length when nothing matched.
        int i = 0;
        for (int j = columnIds.length; i < j; i++) {
            if (v != null && v.getId() == columnIds[i]) {
                break;
            }
        }
        // an unknown view falls back to the first column
        int col = i < columnIds.length ? i : 0;
        if (titleClickListener != null) {
            // The second argument is the sort id, not the column position.
            titleClickListener.onTitleClick(v, SORTIE_INDEXES[col]);
        }
    }

    public final void updateSortView(TextView clickedView, StockSortSetting stockSort) {
        // Clearing first ensures only the clicked title keeps an arrow.
        resetTitleViews();
        updateCompoundDrawables(clickedView, stockSort);
        updateArrowVisibility(clickedView, stockSort);
    }

    private final void updateArrowVisibility(TextView clickedView, StockSortSetting stockSort) {
        // The fixed title1 leaves the arrow state untouched; only sliding columns affect it.
        if (!Intrinsics.areEqual(clickedView, titleView)) {
            boolean visible = true;
            int curColumnIndext = SlidingListHelper.Companion.getCurrentColumnIndex();
            // Example: with current column 2 and a sort id equal to SORTIE_INDEXES[2], a sorted
            // state hides the arrow and clears arrowAutoShow; any other case leaves arrowAutoShow
            // true.
            if (curColumnIndext > 0 && curColumnIndext < SORTIE_INDEXES.length &&
                    stockSort.getSortId() == SORTIE_INDEXES[curColumnIndext]) {

                if (!stockSort.isUnsorted()) {
                    hideRightArrow();
                    visible = false;
                } else {
                    showRightArrow();
                }
            }
            arrowAutoShow = visible;
        }
    }

    private final void updateCompoundDrawables(TextView clickedView, StockSortSetting stockSort) {
        Drawable arrowIcon = null;
        int padding = DimenUtil.Companion.getDimensionPixelSize(R.dimen.dp_3);
        // Descending is checked before ascending; if neither holds, no drawable is set.
        if (stockSort.isDesc()) {
            arrowIcon = mOrderDesc;
        } else if (stockSort.isAsc()) {
            arrowIcon = mOrderRsc;
        } else {
            padding = 0;//无排序箭头，间距清零
        }

        if (clickedView != null) {
            clickedView.setCompoundDrawablePadding(padding);
        }
        if (clickedView != null) {
            clickedView.setCompoundDrawables(null, null, arrowIcon, null);
        }
    }

    private final void resetTitleViews() {
        int count = 0;
        if (slidingContent != null) {
            count = slidingContent.getChildCount();
        }
        for (int i = 0; i < count; i++) {
            View subV = null;
            if (slidingContent != null) {
                subV = slidingContent.getChildAt(i);
            }
            if (subV instanceof TextView) {
                // Restores the dp_12 right padding each column had when created.
                subV.setPadding(0, 0, DimenUtil.Companion.getDimensionPixelSize(R.dimen.dp_12), 0);
                ((TextView) subV).setCompoundDrawablePadding(0);
                ((TextView) subV).setCompoundDrawables(null, null, null, null);
            }
        }
        if (titleView != null) {
            // title1 uses only left padding, unlike the sliding columns.
            titleView.setPadding(DimenUtil.Companion.getDimensionPixelSize(R.dimen.default_360dp_of_16), 0, 0, 0);
        }
        if (titleView != null) {
            titleView.setCompoundDrawablePadding(0);
        }
        if (titleView != null) {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }


    @Override
    public int getFixedViewWidth() {
        return fixedViewWidth;
    }

    @Override
    public int onPreIdle(int state) {
        return 0;
    }

    @Override
    public boolean allowToSlid() {
        return true;
    }

    @Override
    public void onSliding(int state) {
        // Any non-zero state, or a cleared arrowAutoShow, hides the arrow.
        if (state == 0 && arrowAutoShow) {
            showRightArrow();
        } else {
            hideRightArrow();
        }

    }

    @Override
    public View getSlidingView() {
        return slidingContent;
    }

    public final void initTheme() {
        // One text color goes to every title, including title1 through columnIds[0].
        int col = ThemeUtils.getColor(getContext(), R.color.text_dark_color);

        for (int columnId : columnIds) {
            // findViewById only finds titles currently in the hierarchy, so a detached hold-days
            // title is skipped.
            TextView tv = (TextView) findViewById(columnId);
            if (tv != null) {
                tv.setTextColor(col);
            }
        }
        if (rightArrow != null) {
            rightArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.self_more));
        }
        // bottom_divider is looked up on each call and not null-checked, so the layout must
        // contain it.
        findViewById(R.id.bottom_divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    public final void hideRightArrow() {
        if (rightArrow != null) {
            rightArrow.setVisibility(View.GONE);
        }
    }

    public final void showRightArrow() {
        if (rightArrow != null) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 横向滚动的复位
     */
    public final void reset() {
        // Only the sliding container scrolls; the fixed title stays in place.
        if (slidingContent != null) {
            slidingContent.scrollTo(0, 0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument only to reach the private constructor; Companion has no members.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public interface OnTitleClickListener {
        /**
         * titleIndex receives an entry of SORTIE_INDEXES, as passed by onClick.
         */
        void onTitleClick(View view, int titleIndex);
    }

    public WeiTuoChiCangListTitle(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Both widths come from dimension resources; onFinishInflate later recomputes cellWidth
        // from them.
        fixedViewWidth = DimenUtil.Companion.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width);
        cellWidth = DimenUtil.Companion.getDimensionPixelSize(R.dimen.dragablelist_cell_width);
        this.arrowAutoShow = true;

        // The arrow drawables are resolved once here; initTheme does not reload them.
        mOrderDesc = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.sort_down_qihuo));
        mOrderRsc = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.sort_up_qihuo));

        columnIds[0] = R.id.title1;
        // View.generateViewId gives ids that do not clash with resource ids, so onClick can match
        // each generated column by id.
        for (int i = 1, N = columnIds.length; i < N; i++) {
            columnIds[i] = View.generateViewId();
        }
        Drawable drawable;
        drawable = mOrderDesc;
        int bitmapWidth = drawable.getMinimumWidth();
        int bitmapHeight = mOrderDesc.getMinimumHeight();
        // setCompoundDrawables draws with the drawable's existing bounds, so each arrow is sized
        // to its minimum width and height here.
        mOrderDesc.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable = mOrderRsc;
        bitmapWidth = drawable.getMinimumWidth();
        bitmapHeight = mOrderRsc.getMinimumHeight();
        mOrderRsc.setBounds(0, 0, bitmapWidth, bitmapHeight);
    }

    public final void startUpdateTipAnim() {
        // The tip is made visible first; the animation listener hides it again when the animation
        // ends.
        if (updateTipView != null) {
            updateTipView.setVisibility(View.VISIBLE);
        }

        if (updateTipView != null) {
            updateTipView.startAnimation(createTipAnimation());
        }
    }

    private final Animation createTipAnimation() {

        // A new animation and listener are created on each call.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_chicang_tip);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (updateTipView != null) {
                    updateTipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return animation;
    }

}

/*
 * Builds the header row above the statement rows: a fixed left block plus a slidable strip of four
 * title cells. Widths use the same screen-third formula and ColumnUtils column width as the
 * content rows. onFinishInflate creates the cells and records their ids in the static titleIds
 * array so initTheme can recolor them later. While the strip slides, onSliding shows the right
 * arrow only at offset 0, and onPreIdle snaps offsets to whole columns. Taps on the two cells
 * carrying an info icon go to the registered TitleClickListener with their position.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ColumnUtils;
import unnamed.ScreenUtils;
import unnamed.SlidingItem;
import unnamed.ThemeUtils;

public class SlideItemTitleView extends RelativeLayout implements SlidingItem {
    /**
     * May be null. The click handlers read it at tap time, so it can be set before or after
     * inflation.
     */
    private TitleClickListener titleClickListener;

    // 金额/费用列、实现盈亏列的位置
    public static final int TITLE_POS_JEFY = 2;
    public static final int TITLE_POS_SXYK = 4;

    /**
     * Gate the caller controls; onSliding shows the arrow only while this is true.
     */
    private boolean needShowRightArrow = true;
    private ImageView rightArrow;
    private int fixedViewWidth;
    private int cellWidth;
    private ViewGroup slidingContent;

    /**
     * Index 0 is the layout's own head1 view, so only indices 1 to 4 are built as sliding cells.
     * An index here is the position passed to TitleClickListener.
     */
    private static final String[] titles = new String[]{"操作", "价格/数量", "金额/费用", "持仓余额", "实现盈亏"};

    // 保存所有标题view的id, 在主题变换的时候会重新设置颜色
    private static int[] titleIds = new int[titles.length];

    public SlideItemTitleView(Context context) {
        super(context);
    }

    public SlideItemTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideItemTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cellWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_width);
        rightArrow = findViewById(R.id.right_arrow);

        // 固定布局的宽度设为屏幕1/3宽度加上dp_16
        fixedViewWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
        // 设定固定布局的宽度
        LinearLayout fixLayout = findViewById(R.id.fix_layout);
        ViewGroup.LayoutParams fixedLayoutParams = fixLayout.getLayoutParams();
        fixedLayoutParams.width = fixedViewWidth;
        fixLayout.setLayoutParams(fixedLayoutParams);

        // 获取可滑动部分的布局
        slidingContent = findViewById(R.id.sliding_content);

        // titleIds is static, so every inflated header rewrites it and it holds the ids of the
        // most recent one. initTheme's null check skips ids that this instance does not contain.
        titleIds[0] = R.id.head1;//固定id复用
        // 计算列宽
        cellWidth = ColumnUtils.INSTANCE.computeCellWidth(fixedViewWidth, cellWidth);
        for (int i=1; i<titleIds.length; i++) {
            titleIds[i] = View.generateViewId();//动态生成id
        }

        // In column mode 4 the arrow starts hidden, and showRightArrow refuses to show it in that
        // mode.
        if (ColumnUtils.INSTANCE.getColumnMode() == 4) {
            hideRightArrow();
        }

        // 添加可滑动部分的控件
        for (int i=1; i<titles.length; i++) {
            LinearLayout cellLayout = new LinearLayout(getContext());
            cellLayout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth,  ViewGroup.LayoutParams.MATCH_PARENT));
            cellLayout.setOrientation(LinearLayout.HORIZONTAL);
            cellLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView tv = new TextView(getContext());
            tv.setId(titleIds[i]);
            // Positions 2 and 4 get a narrower text plus an info icon. The icon's dp_12 width and
            // its dp_5 + dp_16 margins add up to dp_33, so text and icon together fill exactly
            // cellWidth.
            if (i == TITLE_POS_JEFY || i == TITLE_POS_SXYK) {
                // 为右侧的提示图标留出宽度
                int width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_33);
                tv.setLayoutParams(new LinearLayout.LayoutParams(cellWidth - width, ViewGroup.LayoutParams.MATCH_PARENT));
                // Copied to a final local so each listener reports its own position, 2 or 4.
                final int position = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (titleClickListener != null) {
                            titleClickListener.onTitleClick(position);
                        }
                    }
                });
            } else {
                tv.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                // Other cells have no icon, so they take the full width and use a dp_20 right
                // padding instead.
                tv.setPadding(0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10), getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
            }
            tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_28));
            tv.setText(titles[i]);
            tv.setSingleLine();
            cellLayout.addView(tv);
            if (i == TITLE_POS_JEFY || i == TITLE_POS_SXYK) {
                ImageView imageView = new ImageView(getContext());
                imageView.setId(i);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12), getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12));
                imgParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
                imgParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
                imageView.setLayoutParams(imgParams);
                imageView.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.tips_info_img));
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (titleClickListener != null) {
                            titleClickListener.onTitleClick(position);
                        }
                    }
                });

                cellLayout.addView(imageView);
            }

            slidingContent.addView(cellLayout);
        }
    }

    @Override
    public int getFixedViewWidth() {
        return fixedViewWidth;
    }

    @Override
    public View getSlidingView() {
        return slidingContent;
    }

    /**
     * Shows the arrow only when the strip is back at offset 0 and needShowRightArrow is set; any
     * other offset hides it.
     */
    @Override
    public void onSliding(int newScrollX) {
        if (newScrollX == 0 && needShowRightArrow) {
            showRightArrow();
        } else {
            hideRightArrow();
        }
    }

    public void setNeedShowRightArrow(boolean needShowRightArrow) {
        this.needShowRightArrow = needShowRightArrow;
    }

    /**
     * Scrolls the strip back to the start without calling onSliding, so the arrow's visibility
     * stays as it was.
     */
    public void reset() {
        slidingContent.scrollTo(0, 0);
    }

    public void hideRightArrow() {
        rightArrow.setVisibility(View.GONE);
    }

    public void showRightArrow() {
        if (ColumnUtils.INSTANCE.getColumnMode() != 4) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recolors the header from the current theme. onFinishInflate must have run first, since
     * rightArrow and the title ids are set there.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        int grayColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        for (int id : titleIds) {
            TextView tv = findViewById(id);
            if (tv != null) {
                tv.setTextColor(grayColor);
            }
        }
        View line = findViewById(R.id.line);
        line.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EAEAEA));
        rightArrow.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.self_more));

        View bottomDivider = findViewById(R.id.bottom_divider);
        bottomDivider.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
    }

    /**
     * Uses the same half-column rounding as SlideItemContentView.onPreIdle. Both use the same
     * computed cellWidth, so header and rows settle on the same boundaries; 350 with a 200 px
     * column becomes 400.
     */
    @Override
    public int onPreIdle(int currentScrollX) {
        int pos = currentScrollX / cellWidth;
        int newScrollX;
        if (currentScrollX % cellWidth > cellWidth / 2) {
            newScrollX = (pos + 1) * cellWidth;
        } else {
            newScrollX = pos * cellWidth;
        }
        return newScrollX;
    }

    @Override
    public boolean allowToSlid() {
        return true;
    }

    /**
     * onTitleClick receives TITLE_POS_JEFY or TITLE_POS_SXYK, depending on which of the two cells
     * or their icons was tapped.
     */
    public interface TitleClickListener {
        void onTitleClick(int pos);
    }
}

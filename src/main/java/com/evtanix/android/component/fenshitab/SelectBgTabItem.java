/*
 * A tab item that restyles its title for selected and unselected states and draws a short
 * underline centred over its first child. setSelectedBg switches to bold, the highlight colour and
 * a larger size. A posted task then shrinks that size to fit the parent's width. setDefaultBg
 * restores regular grey text. Both store the selected flag and invalidate, and onDraw picks the
 * underline colour from it. Red-dot visibility is forwarded to the title only when it is a
 * RedTipTextView.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.view.RedTipTextView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils2;
import unnamed.ThemeUtils;

public class SelectBgTabItem extends BaseTabItem {
    /**
     * Resolved once, when the class loads, through the application's resources, so it does not
     * follow later configuration changes.
     */
    public static final int RED_LINE_HEIGHT = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_2);
    protected TextView titleView;
    private boolean selected = false;
    /*
     * 选中标记的画笔
     */
    private Paint indicatorPaint = new Paint();
    /*
     * 选中标记需要绘制的矩形
     */
    private Rect indicatorRect = new Rect();
    /**
     * 是否需要绘制选中标志
     */
    private boolean drawIndicator = true;
    /**
     * 如果外层指定，那么设置该标记，否则是自动计算的高度
     */
    private int indicatorLength = 0;

    public SelectBgTabItem(Context context) {
        super(context);
    }

    public SelectBgTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor sets the white background and vertical orientation;
        // the one-argument path leaves them unchanged.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.redtiptext);
    }

    @Override
    public void setDefaultBg() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
        selected = false;
        this.invalidate();
    }

    @Override
    public void setSelectedBg() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.fenshi_tab_redline));
        ViewGroup parent = (ViewGroup) titleView.getParent();
        final float textSize = getResources().getDimensionPixelSize(R.dimen.font_32);
        //需要等待布局结束之后才可以测量，否则数据不正确；
        post(new Runnable() {
            @Override
            public void run() {
                float updatedSize = measureTabTextSize(parent, textSize);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, updatedSize);
            }
        });
        selected = true;
        this.invalidate();
    }

    /**
     * Passes the parent width, tab name and starting size to NetworkUtils2.fitTextSize and uses
     * its result; with no parent or a zero width, the starting size is returned unchanged.
     */
    private float measureTabTextSize(ViewGroup parent, float selectSize) {
        if (parent != null) {
            int parentWidth = parent.getWidth();
            if (parentWidth > 0) {
                Paint textPaint = new Paint();
                textPaint.setTextSize(selectSize);
                selectSize = NetworkUtils2.fitTextSize(parentWidth, getTabName(), selectSize, textPaint);
            }
        }
        return selectSize;
    }

    public void setIndicatorLength(int indicatorLengh) {
        this.indicatorLength = indicatorLengh;
    }

    @Override
    public void showRedTip(boolean show) {
        setRedTipVisible(show);
    }

    /**
     * 设置是否显示红色提醒
     *
     * @param isVisible true : 显示红色提醒  false:隐藏红色提醒
     */
    private void setRedTipVisible(boolean isVisible) {
        // Title views of any other type ignore the request.
        if (titleView instanceof RedTipTextView) {
            if (isVisible) {
                ((RedTipTextView) titleView).setRedTipVisibility(0);
            } else {
                ((RedTipTextView) titleView).setRedTipVisibility(1);
            }
        }
    }

    @Override
    public void setTabName(String text) {
        // A null name is ignored and the previous text stays.
        if (titleView != null && text != null) {
            titleView.setText(text);
        }
    }

    @Override
    public String getTabName() {
        if (titleView == null) {
            return null;
        }
        return titleView.getText().toString();
    }

    @Override
    public void showNewTip(boolean showRedDot) {
        // Stores the inherited showRedDot flag before updating the visible tip.
        this.showRedDot = showRedDot;
        setRedTipVisible(showRedDot);
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawIndicator) {
            // Horizontal bounds are half the first child's width plus or minus dp_10: a 200 px
            // child with dp_10 at 30 px gives 70 to 130. The bar is RED_LINE_HEIGHT tall, ending
            // at getBottom().
            int childWidth = getChildAt(0).getRight() - getChildAt(0).getLeft();
            int childAvgWidth = childWidth / 2;
            int indicatorLength = getResources().getDimensionPixelOffset(R.dimen.dp_10);

            indicatorRect.left = childAvgWidth - indicatorLength;
            indicatorRect.right = childAvgWidth + indicatorLength;
            indicatorRect.bottom = getBottom();
            indicatorRect.top = indicatorRect.bottom - RED_LINE_HEIGHT;
            if (selected) {
                indicatorPaint.setColor(ThemeUtils.getColor(getContext(), R.color.fenshi_tab_redline));
            } else {
                indicatorPaint.setColor(ThemeUtils.getColor(getContext(), R.color.fenshi_tab_color));
            }
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    public void setDrawSelectIndicator(boolean isDrawIndicator) {
        this.drawIndicator = isDrawIndicator;
    }
}

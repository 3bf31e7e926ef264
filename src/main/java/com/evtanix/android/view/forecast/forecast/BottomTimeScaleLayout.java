/*
 * Draws a bottom time axis: a DatePeriod on the left with start and end dates, and a region on the
 * right with a centered caption between two horizontal lines. After inflation it finds its child
 * views, caches them and applies theme colors. Each measure pass compares the right region's width
 * with the space the caption needs; if it is too narrow, both lines are set to zero width.
 * setDivideWidth sizes the left part as a share of a total width, and the other setters pass
 * values on to the DatePeriod or the caption.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * @Desc 底部时间轴布局：左边为日期区间，右边为带说明文字的区间
 */
public class BottomTimeScaleLayout extends LinearLayout {

    /**
     * The left date span, found in onFinishInflate; every date setter below forwards to it, so
     * they work only after inflation has finished.
     */
    private DatePeriod datePeriod;
    private TextView periodText;
    private View periodLineLeft;
    private View periodLineRight;
    private RelativeLayout rightPeriodLayout;

    public BottomTimeScaleLayout(Context context) {
        super(context);
    }

    public BottomTimeScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTimeScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The cached fields below are used later without null checks, so the inflated layout must
        // contain each of these ids.
        datePeriod = (DatePeriod) findViewById(R.id.bottom_date_period);
        rightPeriodLayout = (RelativeLayout) findViewById(R.id.bottom_right_period);
        periodText = (TextView) findViewById(R.id.period_text);
        periodText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        periodLineLeft = findViewById(R.id.period_line_left);
        periodLineRight = findViewById(R.id.period_line_right);

        // The same themed line color is applied to four line views, two of which are the flanking
        // lines cached above.
        View lineLeft = findViewById(R.id.period_line_left);
        View lineRight = findViewById(R.id.period_line_right);
        View lineLeftVl = findViewById(R.id.period_line_left_vl);
        View lineLeftVr = findViewById(R.id.period_line_left_vr);
        int lineColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        lineLeft.setBackgroundColor(lineColor);
        lineRight.setBackgroundColor(lineColor);
        lineLeftVl.setBackgroundColor(lineColor);
        lineLeftVr.setBackgroundColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth() returns sizes from the most recent completed layout, not from this measure
        // pass, so the check reacts to the previous pass's sizes.
        int lineWidth = periodLineLeft.getWidth();
        int centerWidth = periodText.getWidth();
        int rightWidth = rightPeriodLayout.getWidth();

        int minWidth = lineWidth + centerWidth
                + getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2;

        // Nothing here restores the widths, so once collapsed the lines stay at zero width even if
        // the right region later grows.
        if (minWidth > rightWidth) {
            RelativeLayout.LayoutParams lineLeftParam = (RelativeLayout.LayoutParams) periodLineLeft
                    .getLayoutParams();
            lineLeftParam.width = 0;
            periodLineLeft.setLayoutParams(lineLeftParam);

            RelativeLayout.LayoutParams lineRightParam = (RelativeLayout.LayoutParams) periodLineRight
                    .getLayoutParams();
            lineRightParam.width = 0;
            periodLineRight.setLayoutParams(lineRightParam);
        }
    }

    /**
     * 设置选区分割后左右宽度
     * 
     * @param divideWidth
     *            分割区域的整体宽度
     * @param percent1
     *            左区域宽度占比
     * @param percent2
     *            右区域宽度占比
     */
    public void setDivideWidth(int divideWidth, double percent1, double percent2) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) datePeriod.getLayoutParams();
        // The left width is the total scaled by percent1's share of the two percents; e.g. 300px
        // with 2 and 1 gives 300*2/3 = 200px. If both percents are 0 the quotient is NaN and the
        // int cast yields 0.
        param.width = (int) (divideWidth * percent1 / (percent1 + percent2));
        datePeriod.setLayoutParams(param);
    }

    /**
     * 设置时间轴上的时间（数值形式）
     */
    public void setTimes(double timeStart, double timeEnd) {
        // Numeric timestamps are passed through unchanged; DatePeriod truncates them to whole
        // numbers before formatting.
        datePeriod.setTexts(timeStart, timeEnd);
    }

    /**
     * 设置时间轴上的时间文字
     */
    public void setTimes(String start, String end) {
        datePeriod.setTexts(start, end);
    }

    /**
     * 设置日期文字颜色
     */
    public void setDateColor(int textColor) {
        datePeriod.setDateColor(textColor);
    }

    /**
     * 设置时间轴上的日期边距
     */
    public void setDatePadding(int paddingStart, int paddingEnd) {
        // Only horizontal padding is configurable; top and bottom are always forced to 0.
        datePeriod.setPadding(paddingStart, 0, paddingEnd, 0);
    }

    /**
     * 设置中间的文字内容
     */
    public void setPeriodContent(String content) {
        periodText.setText(content);
    }

}

/*
 * Draws the red bracket that marks a selected period: two vertical and two horizontal line views
 * around a text label showing the period count. Owners can theme it, toggle all the lines or only
 * the horizontal ones, set the period text, and ask how wide the label needs to be.
 */
package com.evtanix.android.view.formstock.section;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class PeriodShowLayout extends RelativeLayout {
    // 左侧的竖直线
    private View sectionLeftVertical;
    // 左侧的水平线
    private View sectionLeftHorizontal;
    // 右侧的竖直线
    private View sectionRightVertical;
    // 右侧的水平线
    private View sectionRightHorizontal;
    // 周期文字
    private TextView periodText;

    // 文案绘制画笔
    private Paint textPaint = new Paint();

    public PeriodShowLayout(Context context) {
        super(context);
    }

    public PeriodShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The paint's text size is set only here, so getContentWidth measures with the default
        // paint size if it is called before inflation finishes.
        super.onFinishInflate();
        // 绑定视图
        sectionLeftVertical = findViewById(R.id.section_left_vertical);
        sectionLeftHorizontal = findViewById(R.id.section_left_horizontal);
        sectionRightVertical = findViewById(R.id.section_right_vertical);
        sectionRightHorizontal = findViewById(R.id.section_right_horizontal);
        periodText = (TextView) findViewById(R.id.section_period);
        // 换肤
        initTheme();
        // 设置文字尺寸
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_28));
    }

    /**
     * 范围线颜色
     */
    public void initTheme() {
        // A single theme color is read once and applied to all four lines and to the label text.
        int color = ThemeManager.getColor(getContext(), R.color.red_E93030);
        sectionLeftVertical.setBackgroundColor(color);
        sectionLeftHorizontal.setBackgroundColor(color);
        sectionRightVertical.setBackgroundColor(color);
        sectionRightHorizontal.setBackgroundColor(color);
        // 文字颜色
        periodText.setTextColor(color);
    }

    /**
     * 获取自身文案所需的长度
     */
    public int getContentWidth() {
        // Measures the label's current text with this layout's own paint rather than the
        // TextView's paint, then adds a fixed 4 pixels and truncates to int.
        return (int) textPaint.measureText(periodText.getText().toString()) + 4;
    }

    /**
     * 显示/隐藏全部范围线
     */
    public void setDividerVisibility(boolean visible) {
        sectionLeftVertical.setVisibility(visible ? VISIBLE : GONE);
        sectionLeftHorizontal.setVisibility(visible ? VISIBLE : GONE);
        sectionRightVertical.setVisibility(visible ? VISIBLE : GONE);
        sectionRightHorizontal.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 隐藏两侧水平线，显示两侧竖直线
     */
    public void goneHorizontal() {
        // Leaves only the vertical lines visible; setDividerVisibility(true) brings the horizontal
        // ones back.
        sectionRightHorizontal.setVisibility(GONE);
        sectionLeftHorizontal.setVisibility(GONE);
        sectionLeftVertical.setVisibility(VISIBLE);
        sectionRightVertical.setVisibility(VISIBLE);
    }

    /**
     * 设置周期文案
     */
    public void setDateZone(int period) {
        // The period integer is substituted into the formstock_section_datezone string resource
        // via String.format, so the value appears only if that resource holds a matching
        // placeholder.
        periodText.setText(String.format(getResources().getString(R.string.formstock_section_datezone),
                period));
    }
}

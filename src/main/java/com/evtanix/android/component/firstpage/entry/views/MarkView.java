/*
 * Draws a small text tag as a filled bubble with a rounded right end and a rounded top-left
 * corner, over a full-canvas background color. Sizes and color resources come from field defaults,
 * overridden by styled attributes when given. The width is the text width plus corner radius and
 * inset on each side, and the height comes from the measure spec. remeasure recomputes the width,
 * rebuilds the path and invalidates; onMeasure calls it whenever the height changes. onDraw paints
 * only when content is non-empty.
 */
package com.evtanix.android.component.firstpage.entry.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class MarkView extends View {
    /**
     * A null or empty content draws nothing at all, not even the canvas color.
     */
    String content;

    // 画布的高
    int height = 0;

    int textSize = getResources().getDimensionPixelSize(R.dimen.dp_8);  // 标签文字大小
    int backgroundColorRes = R.color.entry_mark_bg; // 背景色
    int textColorRes = R.color.entry_mark_mark; // 标签颜色
    int canvasColorRes = R.color.first_page_foreground_color; // 画布背景色（标签的最大包含区域）
    int cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_4); // 圆角风格的半径

    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path bubblePath = new Path();
    int width;   // 整个画布的宽（标签的宽+inset）
    int inset = getResources().getDimensionPixelOffset(R.dimen.dp_1); // 边缘的遮挡

    /**
     * Skips readAttributes, so textPaint keeps its default text size rather than textSize, and
     * content stays null until setContent.
     */
    public MarkView(Context context) {
        super(context);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 配置属性
        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                ResourceIds.ColumnDragableTableStyleable.MarkView);

        // Attribute indices: 0 content, 1 bubble color, 2 text color, 3 inset, 4 canvas color, 5
        // text size, 6 corner radius. An absent attribute keeps the field's default.
        textSize = ta.getDimensionPixelSize(5, textSize);

        backgroundColorRes = ta.getResourceId(1, backgroundColorRes);

        textColorRes = ta.getResourceId(2, textColorRes);

        canvasColorRes = ta.getResourceId(4, canvasColorRes);

        cornerRadius = ta.getDimensionPixelOffset(6, cornerRadius);

        inset = ta.getDimensionPixelOffset(3, inset);

        content = ta.getString(0);

        // Recycled only after every value has been read.
        ta.recycle();

        // 更新绘制画刷
        textPaint.setTextSize(textSize);

        // 更新测量尺寸
        remeasure();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String text) {
        content = text;
        // Null stores null but keeps the old width. An empty string still remeasures, to a width
        // of 2*cornerRadius + 2*inset.
        if (text != null) {
            //  必须text不为空，才需要更新宽度大小
            remeasure();
        }
    }

    private void remeasure() {
        // 尺寸计算
        width = measureContentWidth();
        // Updates the measured width at once while keeping the current measured height.
        setMeasuredDimension(width, getMeasuredHeight());

        buildPath();

        invalidate();
    }

    private void buildPath() {
        // Height is 0 until the first onMeasure, so a remeasure from a constructor leaves the path
        // empty.
        if (width <= 0 ||
                height <= 0)
            return;

        // Example with width 40, height 12, cornerRadius 4 and inset 1: start at (5,1), line to
        // (35,1), arc in (31,1,39,11) around the right end, line to (1,11), up to (1,7), arc in
        // (1,1,9,9) back to (5,1). The bottom-left corner stays square.
        bubblePath.reset();

        // 画笔从顶部左侧开始向右到圆角处
        bubblePath.moveTo(cornerRadius + inset, inset);

        // 画笔右移到圆角处
        bubblePath.lineTo(width - cornerRadius - inset, inset);

        // 绘制右侧弧线
        bubblePath.arcTo(
                new RectF(width - cornerRadius * 2 - inset,
                        inset,
                        width - inset,
                        height - inset),
                -90f, 180f);

        // 画笔向左移动到边界处
        bubblePath.lineTo(inset, height - inset);

        // 画笔沿左侧上移，再绘制左上角圆角弧线
        bubblePath.lineTo(inset, height - cornerRadius - inset);

        bubblePath.arcTo(
                new RectF(inset,
                        inset,
                        inset + cornerRadius * 2,
                        inset + cornerRadius * 2),
                180f,
                90f);

        bubblePath.close();
    }

    private float getBaseLine() {
        // 垂直居中，其实需要知道文字的基准线在哪里
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Example with height 20, top -11, bottom 3 and descent 2: fontHeight is 14, topMargin is
        // 3, and the baseline is 20 - 3 - 2 = 15.
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        float topMargin = (height - fontHeight) / 2.0f;

        return height - topMargin - fontMetrics.descent;
    }

    private int measureContentWidth() {
        // Example: text 24px wide, cornerRadius 4 and inset 1 give 24 + 8 + 2 = 34.
        return (!TextUtils.isEmpty(content) ? (int) textPaint.measureText(content) : 0)
                + 2 * cornerRadius
                + 2 * inset;
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        // The width ignores the width spec and always comes from the content. The height follows
        // the spec.
        setMeasuredDimension(
                measureContentWidth(),
                getDefaultSize(getSuggestedMinimumHeight(), hms));

        int newHeight = getMeasuredHeight();
        // 高度可能发生变化。
        if (newHeight != height) {
            // height is updated before remeasure so that buildPath sees the new positive value and
            // does not skip the path.
            height = newHeight;

            // 重新构建一次
            remeasure();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 文字为空的话，等同于图标不显示
        if (!TextUtils.isEmpty(content)) {
            textPaint.setStyle(Paint.Style.FILL);

            // Fills the whole canvas so the area outside the bubble shows the canvas color.
            canvas.drawColor(ThemeManager.getColor(getContext(), canvasColorRes));

            textPaint.setColor(ThemeManager.getColor(getContext(), backgroundColorRes));

            canvas.drawPath(bubblePath, textPaint);

            // 绘制文字, 已经根据inset和cornerRadius计算了
            textPaint.setColor(ThemeManager.getColor(getContext(), textColorRes));

            float baseline = getBaseLine();

            // The x position inset + cornerRadius matches the left padding counted in
            // measureContentWidth.
            canvas.drawText(content, inset + cornerRadius, baseline, textPaint);
        }
    }
}

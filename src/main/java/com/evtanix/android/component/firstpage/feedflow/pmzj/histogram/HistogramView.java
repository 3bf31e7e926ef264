/*
 * Draws an animated bar chart with legend dots at the top right, an optional y axis of ruled
 * lines, slanted labels under the bars, and a popup bubble over each selected bar. setModel stores
 * the model and legends and measures the label bands through HistogramUtils. onDraw then runs
 * drawLegends, drawAxis and drawPillars in that order on one shared Paint, and each step resets
 * the paint's size, colour, style and alignment before use. Bars grow by one step per frame
 * through animatedHeight, which drawPillars advances and onDraw checks to decide whether to
 * request another frame. A touch selects the bar under the finger and redraws.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.HistogramItem;
import unnamed.HistogramModel;
import unnamed.HistogramUtils;
import unnamed.Pillar;
import unnamed.PopupInfo;
import unnamed.ResourceIds;
import unnamed.StatisticsUtil;

/**
 * HistogramView: 柱状图自定义view
 */
public class HistogramView extends View {

    /**
     * 动画频次
     */
    private int animationTimeMillis = 30;
    /**
     * 初始化高度占总体的百分比
     */
    private float initHeightPercent = 0.1f;
    /**
     * 自定义属性
     */
    // 右边margin
    private int labelMarginRight;
    // 标记点大小
    private int labelColorHeight;
    // 标记点和标签之间的margin
    private int labelSpace;
    // 标签之间的margin
    private int labelMargin;
    // 标签字体大小
    private int labelFontSize;
    // 当前动画绘制高度
    private int animatedHeight;
    // 顶部label高度
    private float labelHeight;
    // 底部label最大高度
    private float bottomLabelHeight;
    // 右边legend宽度
    private float legendWidth;
    // 上边距
    private int labelMarginTop;
    // 下边距
    private int labelMarginBottom;
    // 画笔
    private Paint paint;

    /**
     * Prefix of the statistics key recorded when a bar is touched. Only setModel sets it, and
     * while it is null, Java string concatenation puts the text null in front of the key.
     */
    private String statPrefix;
    /**
     * 是否局部刷新，提高性能
     */
    private boolean optimization = true;

    /**
     * 是否点击柱状体有响应
     */
    private boolean pillarTouchable = true;
    /**
     * 气泡相关
     */
    // 气泡padding
    private int popPadding;
    // 气泡标题字体大小
    private int popTitleFontSize;
    // 气泡内容字体大小
    private int popContentFontSize;
    // 气泡字体颜色
    private int popTextColor;
    // 内部圆点的半径
    private int popCircleRadius;
    // 圆点和文字间距
    private int popTextMargin;
    // 气泡背景色
    private int popBackgroundColor;
    // 气泡圆角
    private int popBackgroundCorner;
    // 气泡三角形高度
    private int popArrowHeight;
    // 气泡三角形底边长度
    private int popArrowWidth;


    /**
     * 数据
     */
    private HistogramModel histogramModel;
    /**
     * Legend entries drawn at the top right. A null or empty list skips drawLegends, and
     * legendWidth, which positions the row, is measured from this list only in updateLayout.
     */
    private List<HistogramItem> legends;

    /**
     * This constructor reads no attributes, so every margin, font size and popup size stays 0. The
     * paint is built here, since onFinishInflate is not called for a view made this way.
     */
    public HistogramView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Unlike the one-argument constructor, this path leaves paint unset until onFinishInflate
     * builds it, so inflation must finish before setModel or a draw uses paint.
     */
    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each numeric argument is an index into the HistogramView styleable array. Absent
        // attributes fall back to 0, except the legend dot size and the bubble arrow height and
        // width, which default to 2dp through dpToPx. The array is recycled once every value is
        // copied into a field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HistogramView, defStyleAttr, 0);
        labelMarginTop = typedArray.getDimensionPixelSize(5, 0);
        labelMarginBottom = typedArray.getDimensionPixelSize(3, 0);
        labelMarginRight = typedArray.getDimensionPixelSize(4, 0);
        labelColorHeight = typedArray.getDimensionPixelSize(0, dpToPx(2, context));
        labelSpace = typedArray.getDimensionPixelSize(6, 0);
        labelMargin = typedArray.getDimensionPixelSize(2, 0);
        labelFontSize = typedArray.getDimensionPixelSize(1, 0);
        popPadding = typedArray.getDimensionPixelOffset(13, 0);
        popTitleFontSize = typedArray.getDimensionPixelOffset(16, 0);
        popContentFontSize = typedArray.getDimensionPixelOffset(12, 0);
        popTextColor = typedArray.getColor(14, 0);
        popCircleRadius = typedArray.getDimensionPixelOffset(11, 0);
        popTextMargin = typedArray.getDimensionPixelOffset(15, 0);
        popBackgroundColor = typedArray.getColor(9, 0);
        popBackgroundCorner = typedArray.getDimensionPixelOffset(10, 0);
        popArrowHeight = typedArray.getDimensionPixelOffset(7, dpToPx(2, context));
        popArrowWidth = typedArray.getDimensionPixelOffset(8, dpToPx(2, context));
        typedArray.recycle();
    }

    public HistogramModel getmHistogramModel() {
        return histogramModel;
    }

    /**
     * Swaps the model without calling updateLayout, so labelHeight, bottomLabelHeight and
     * legendWidth keep the values measured for the previous model. It restarts the animation at
     * initHeightPercent of the current height and uses postInvalidate, which may be called off the
     * UI thread.
     */
    public void setmHistogramModel(HistogramModel histogramModel) {
        this.histogramModel = histogramModel;
        animatedHeight = (int) (getHeight() * initHeightPercent);
        postInvalidate();
    }

    /**
     * Stores the data, remeasures the label bands and legend width for it, and calls invalidate,
     * so it must run on the UI thread.
     */
    public void setModel(HistogramModel model, List<HistogramItem> legends, String statPrefix) {
        this.histogramModel = model;
        this.legends = legends;
        this.statPrefix = statPrefix;
        updateLayout();
        invalidate();
    }

    /**
     * When true, every animation frame after the first invalidates only the band above the bars;
     * when false, the whole view is redrawn each frame.
     */
    public void setOptimization(boolean optimization) {
        this.optimization = optimization;
    }

    private void updateLayout() {
        // An empty model leaves every measured size as it was. The steps below read paint, which
        // must already exist, and getHeight(), which is 0 before the first layout, so the
        // animation would then start from 0.
        if (!hasModelData(histogramModel)) {
            return;
        }
        List<Pillar> pillars = histogramModel.getPillars();
        List<String> axis = histogramModel.getPillarLabels();
        animatedHeight = (int) (getHeight() * initHeightPercent);
        bottomLabelHeight = HistogramUtils.bottomLabelHeight(histogramModel, pillars, axis, paint);
        paint.setTextSize(labelFontSize);
        // Top band height is one line of legend text plus both margins; e.g. text height 30 with
        // margins 6 and 4 gives 40. drawAxis and drawPillars start the plot below this band.
        labelHeight = HistogramUtils.textHeight(paint) + labelMarginTop + labelMarginBottom;
        // drawLegends starts at getWidth() minus this width and advances through the same parts,
        // so the two must be computed with the same values.
        legendWidth = HistogramUtils.legendWidth(legends, labelColorHeight, labelSpace, labelFontSize, labelMargin, paint);
    }

    public int getmAnimationTimeMillis() {
        return animationTimeMillis;
    }

    /**
     * drawPillars divides the plot height by this value to get the growth per frame, so it works
     * as a frame count. A value of 0 or below draws every bar at full height at once.
     */
    public void setmAnimationTimeMillis(int animationTimeMillis) {
        this.animationTimeMillis = animationTimeMillis;
    }

    /**
     * Builds the paint for inflated views and, on API level 18 exactly, switches the view to a
     * software layer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaint();
        // api 18 上使用软件绘制
        if (Build.VERSION.SDK_INT == 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 重写绘制函数
     * 1、坐标轴绘制
     * 2、柱状图绘制
     * 3、文本绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no pillars, only View's own drawing runs.
        if (hasModelData(histogramModel)) {
            // With animation off, animatedHeight jumps to the full plot height (view height minus
            // both label bands), so the first frame already shows final heights.
            if (animationTimeMillis <= 0) {
                animatedHeight = (int) (getHeight() - labelHeight - bottomLabelHeight);
            }
            drawContent(canvas);
            // drawContent has already added one step to animatedHeight, so this full invalidate is
            // taken only when the new value still equals the float product, e.g. a zero step from
            // a whole-number start.
            if (animatedHeight == getHeight() * initHeightPercent) {
                // 刷新整个view，使动画能够有效进行
                invalidate();
            } else if (animatedHeight < getHeight() - labelHeight - bottomLabelHeight) {
                if (optimization) {
                    // The dirty rect spans the area between the paddings, from the top band down
                    // to getHeight() minus bottomLabelHeight minus animatedHeight. Because
                    // animatedHeight already holds the next frame's height, this is the band that
                    // the bar tops and their labels will move into.
                    invalidate(histogramModel.getLeftPadding(), (int) labelHeight, getWidth() - histogramModel.getRightPadding(), (int) (getHeight() - bottomLabelHeight - animatedHeight));
                } else {
                    invalidate();
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Legends and axis come first so the bars paint over the grid lines. drawPillars runs last
     * because it also advances the animation step.
     */
    private void drawContent(Canvas canvas) {
        List<Pillar> pillars = histogramModel.getPillars();
        List<Float> customAxisValueList = histogramModel.getCustomAxisValues();
        // 绘制间距
        float pillarSpacing = pillarSpacing(pillars);
        // 绘制标记点及文字
        drawLegends(canvas, paint, legends);
        // 绘制坐标轴
        drawAxis(canvas, paint, bottomLabelHeight, labelHeight, customAxisValueList, pillarSpacing);
        // 绘制柱状图
        drawPillars(canvas, paint, bottomLabelHeight, labelHeight, customAxisValueList, pillars, pillarSpacing);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates; e.g. 2dp at 480 dpi gives 6
     * px, and 1.5dp at 240 dpi gives 2 px.
     */
    static int dpToPx(float dp, Context context) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * dp);
    }

    /**
     * 绘制标记点及文字
     *
     * @param canvas  画布对象
     * @param paint   画笔对象
     * @param legends 数据源
     */
    private void drawLegends(Canvas canvas, Paint paint, List<HistogramItem> legends) {
        // Entries run left to right. Each one is a dot of radius labelColorHeight, then
        // labelSpace, then its text, then labelMargin before the next entry.
        if (legends == null || legends.isEmpty()) {
            return;
        }
        paint.setTextSize(labelFontSize);
        // 开始绘制位置（label开始的位置）
        int labelStart = (int) (getWidth() - legendWidth);
        // 文字高度的一半
        float offset = HistogramUtils.textHeight(paint) / 2.0f;
        // 圆点中心纵坐标
        float gap = labelMarginTop + offset;
        // All dots share one centre line, labelMarginTop plus half the text height, so they sit
        // level with the text line drawn from labelMarginTop.
        for (int i = 0; i < legends.size(); i++) {
            HistogramItem item = legends.get(i);
            // 绘制圈
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.getColor());
            // labelColorHeight serves as the radius, so the cursor moves one radius to the dot
            // centre here and another past its right edge below. E.g. radius 6 from x 800 centres
            // the dot at 806, and with labelSpace 8 the text starts at 820.
            labelStart += labelColorHeight;
            canvas.drawCircle(labelStart, gap, labelColorHeight, paint);
            // 绘制圈右侧的文字
            paint.setColor(item.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            labelStart += labelColorHeight;
            labelStart += labelSpace;
            canvas.drawText(item.getText(), labelStart, labelMarginTop + HistogramUtils.textBaseline(paint), paint);
            // The compound assignment keeps labelStart an int, dropping any fraction of the text
            // width.
            labelStart += HistogramUtils.textWidth(item.getText(), paint) + labelMargin;
        }
    }

    /**
     * 绘制柱状图
     *
     * @param canvas              画布对象
     * @param paint               画笔对象
     * @param bottomInitPoint     底部label高度
     * @param top                 顶部label高度
     * @param customAxisValueList 自定义y轴坐标
     * @param pillars             柱子列表
     * @param pillarSpacing       柱子间距
     */
    private void drawPillars(Canvas canvas, Paint paint, float bottomInitPoint, float top,
                             List<Float> customAxisValueList, List<Pillar> pillars, float pillarSpacing) {
        /*
         *获取绘制屏幕高度，每次绘制高度。
         */
        int intervalHeight = (animationTimeMillis > 0) ? (int) ((getHeight() - labelHeight - bottomLabelHeight) / animationTimeMillis) : 0;
        /*
         *左侧起点位置
         */
        int start = histogramModel.getLeftPadding();
        /*
         *柱状图（柱体）宽度
         */
        int pillarWidth = histogramModel.getPillarWidth();

        // bottomBase is the plot height. Bar heights are measured within it and shifted down by
        // top into view coordinates. The growth per frame above splits the plot into
        // animationTimeMillis integer steps: 900 px over 30 gives 30, and a plot shorter than the
        // step count gives 0.
        float bottomBase = getHeight() - bottomInitPoint - top;
        // 是否自定义y轴坐标
        float axisHigh = customAxisValueList == null ? maxValue(pillars) : 0;
        // 绘制柱子
        int itemLeft = start;
        // With no custom axis list, axisHigh is the largest pillar value for pillarHeight to scale
        // against; otherwise it is 0. Bars start at the left padding and advance by pillar width
        // plus spacing.
        for (Pillar pillar : pillars) {
            float height = HistogramUtils.pillarHeight(bottomBase, pillar, customAxisValueList, axisHigh);
            // Each bar is drawn at the smaller of its full height and animatedHeight, so all bars
            // grow together and short ones stop early; e.g. full height 500 with animatedHeight
            // 130 draws 130 px.
            float top1 = animatedHeight > height ? bottomBase - height : bottomBase - animatedHeight;
            float adjustTop = top1 + top;
            // 绘制柱子
            paint.setColor(pillar.isSelected() ? pillar.getSelectedColor() : pillar.getColor());
            paint.setStyle(Paint.Style.FILL);
            // Bars are filled from the animated top down to the plot baseline, getHeight() minus
            // bottomLabelHeight.
            canvas.drawRect(itemLeft, adjustTop, itemLeft + pillarWidth, bottomBase + top, paint);
            // 绘制顶部label
            if (!TextUtils.isEmpty(pillar.getText())) {
                paint.setTextSize(pillar.getTextSize());
                paint.setColor(pillar.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                // The label is centred on the bar (pillarWidth / 2 is integer division). Its
                // baseline is lifted by the descent so the text clears the current bar top and
                // rises with it.
                canvas.drawText(pillar.getText(), itemLeft + pillarWidth / 2, adjustTop - paint.descent(), paint);
            }
            // The compound assignment truncates the float spacing into the int itemLeft at each
            // step.
            itemLeft += pillarWidth + pillarSpacing;
        }
        // 绘制选中柱子的气泡
        itemLeft = start;
        // Bubbles are drawn in a second pass so each one lies over every bar. They use the full
        // bar height, not the animated one, so a bubble sits at its final place while its bar is
        // still growing.
        for (Pillar pillar : pillars) {
            if (pillar.isSelected()) {
                drawPopup(canvas, paint, pillar, itemLeft, pillarWidth, HistogramUtils.pillarHeight(bottomBase, pillar, customAxisValueList, axisHigh));
            }
            itemLeft += pillarWidth + pillarSpacing;
        }
        // Advancing here drives the animation: onDraw compares the new value with the plot height
        // to decide on another frame.
        animatedHeight = animatedHeight + intervalHeight;
    }

    /**
     * 单个气泡
     *
     * @param canvas         画布
     * @param paint          画笔
     * @param pillar         柱子属性
     * @param itemLeft       当前柱子left
     * @param itemWidth      当前柱子宽度
     * @param currentPillars 当前柱子高度
     */
    private void drawPopup(Canvas canvas, Paint paint, Pillar pillar, int itemLeft, int itemWidth, float currentPillars) {
        // A selected bar without popup info draws no bubble.
        PopupInfo popupInfo = pillar.getPopupInfo();
        if (popupInfo == null) {
            return;
        }
        // 气泡主标题
        String title = popupInfo.getTitle();
        // 气泡副文本
        String info = popupInfo.getInfo();
        // 副文本对应圆点颜色
        int circleColor = popupInfo.getCircleColor();
        // 气泡矩形框高度
        int popHeight = HistogramUtils.popupHeight(popTitleFontSize, popContentFontSize, popPadding, paint);
        // 气泡矩形框中心点坐标
        int centerX = itemLeft + itemWidth / 2;
        // 气泡矩形框宽度
        int popWidth = HistogramUtils.popupWidth(title, popTitleFontSize, info, popContentFontSize, paint, popPadding, popCircleRadius);
        // popLeft=左侧柱体坐标+宽度/2-气泡宽度/2
        int popLeft = centerX - (popWidth / 2);
        // The box bottom sits popArrowHeight above the bar top; e.g. height 1000, bottom band 60,
        // bar 300, arrow 8 and box 80 give 552. The next lines clamp the box. If it is wider than
        // twice the room left of centerX, it starts at 0. If it overflows the right edge, it
        // starts at getWidth() minus popWidth; e.g. width 1000, centre 950 and box 200 give 800.
        // If it is too tall for the space above the bar, it is pinned at 0.
        int popTop = (int) (getHeight() - bottomLabelHeight - currentPillars - popArrowHeight - popHeight);
        // 避免popLeft为负数或者超过边界
        popLeft = popWidth / 2 > centerX ? 0 : (popWidth / 2 > getWidth() - centerX ?
                centerX - (popWidth - (getWidth() - centerX)) : popLeft);
        // 避免popTop为负数或者超过边界
        popTop = popArrowHeight + popHeight + currentPillars > getHeight() - bottomLabelHeight ?
                0 : popTop;
        // One radius is used for both axes of all four corners; addRoundRect reads the eight
        // values as x,y pairs per corner.
        float circleRadius = popBackgroundCorner;
        // 气泡矩形框背景色
        paint.setColor(popBackgroundColor);
        // 画笔填充
        paint.setStyle(Paint.Style.FILL);
        // 圆角路径对象
        Path rectRoundPath = new Path();
        // 圆角
        float[] round = new float[]{circleRadius, circleRadius, circleRadius,
                circleRadius, circleRadius, circleRadius,
                circleRadius, circleRadius};
        rectRoundPath.addRoundRect(new RectF(popLeft, popTop, popLeft + popWidth, popTop + popHeight), round,
                Path.Direction.CW);
        canvas.drawPath(rectRoundPath, paint);
        // 气泡矩形框主标题字体设置
        paint.setTextSize(popTitleFontSize);
        paint.setColor(popTextColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // The title is inset by popPadding from the box's left and top edges, and its measured
        // height then places the second line.
        canvas.drawText(title, popLeft + popPadding,
                popTop + popPadding + HistogramUtils.textBaseline(paint), paint);
        float titleHeight = HistogramUtils.textHeight(paint);
        // 绘制副文本
        paint.setTextSize(popContentFontSize);
        paint.setColor(circleColor);
        // The second line starts a further popPadding below the title. The dot is centred on that
        // line's half height and inset one radius, and the info text follows after the dot's
        // diameter plus popTextMargin.
        canvas.drawCircle(popLeft + popPadding + popCircleRadius, popTop + popPadding * 2 + HistogramUtils.textHeight(paint) / 2 + titleHeight,
                popCircleRadius, paint);
        paint.setColor(popTextColor);
        canvas.drawText(info, popLeft + popPadding + popCircleRadius * 2 + popTextMargin,
                popTop + popPadding * 2 + titleHeight + HistogramUtils.textBaseline(paint), paint);
        // 绘制气泡下三角形
        paint.setColor(popBackgroundColor);
        Path popArrowPath = new Path();
        // The arrow hangs from the box's bottom edge at centerX, which is never clamped, so it
        // stays over the bar even when the box is shifted to fit. Its width is popArrowWidth
        // (halved by integer division) and its height is popArrowHeight.
        popArrowPath.moveTo(centerX - popArrowWidth / 2, popTop + popHeight);
        popArrowPath.lineTo(centerX, popTop + popHeight + popArrowHeight);
        popArrowPath.lineTo(centerX + popArrowWidth / 2, popTop + popHeight);
        popArrowPath.close();
        canvas.drawPath(popArrowPath, paint);
        // 绘制气泡下面的竖线
        paint.setColor(popBackgroundColor);
        // Line from the arrow tip down by the bar height, with its lower end shifted right by
        // R.dimen.dp_1. When the box is not pinned to the top, the line ends on the plot baseline.
        canvas.drawLine(centerX, popTop + popHeight + popArrowHeight, centerX + getResources().getDimensionPixelOffset(R.dimen.dp_1),
                popTop + popHeight + popArrowHeight + currentPillars, paint);
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas              画布对象
     * @param paint               画笔对象
     * @param bottomInitPoint     底部label高度
     * @param labelHeight         顶部label高度
     * @param customAxisValueList 自定义y轴坐标
     * @param pillarSpacing       柱子间距
     */
    private void drawAxis(Canvas canvas, Paint paint, float bottomInitPoint, float labelHeight,
                          List<Float> customAxisValueList, float pillarSpacing) {
        /*
         *柱子宽度
         */
        int pillarWidth = histogramModel.getPillarWidth();
        /*
         *左侧起点位置
         */
        int start = histogramModel.getLeftPadding();

        // The y-axis label list supplies both the text of the ruled lines and the number of gaps
        // between them.
        List<String> axisValues = histogramModel.getPillarLabels();
        List<String> xValues = histogramModel.getYAxisLabels();

        // bottomInit is the plot height; adding labelHeight gives the baseline in view
        // coordinates.
        float bottomInit = getHeight() - bottomInitPoint - labelHeight;

        paint.setTextSize(histogramModel.getAxisTextSize());
        /*
         *自定义Y轴显示
         */
        if (customAxisValueList != null && !customAxisValueList.isEmpty()) {
            // A line colour of -1 turns off the ruled lines while the axis texts are still drawn.
            boolean drawLine = histogramModel.getLineColor() != -1;
            // The height left after the line widths is split by the number of gaps between y-axis
            // labels. E.g. plot 900, 4 labels and line width 2 give (900 - 6) / 3 = 298, which
            // puts lines at 40, 340, 640 and 940 below a 40 band, the last on the baseline.
            float axisSpace = (bottomInit - (xValues.size() - 1) * histogramModel.getLineWidth()) / (xValues.size() - 1);
            float xSize = getWidth();
            // 当前横线纵坐标
            float baseYLine = labelHeight;
            // Custom values are walked from last to first while y grows, so the last value gets
            // the top line.
            for (int i = customAxisValueList.size() - 1; i >= 0; i--) {
                // 画线
                if (drawLine) {
                    paint.setColor(histogramModel.getLineColor());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(histogramModel.getLineWidth() / 2);
                    canvas.drawLine(0, baseYLine, xSize, baseYLine, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                // 画y轴坐标
                float baseYText = baseYLine + histogramModel.getLineWidth();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(histogramModel.getYAxisTextColor());
                // The label at the same index is used when it exists; past the end of the label
                // list, the raw float is printed. The text sits below its line at line plus line
                // width plus text height.
                canvas.drawText(i < xValues.size() ? xValues.get(i) : customAxisValueList.get(i) + "",
                        0, baseYText + HistogramUtils.textHeight(paint), paint);
                baseYLine = baseYText + axisSpace;
            }
        }
        /*
         *柱子下方标签显示
         */
        if (axisValues != null && !axisValues.isEmpty()) {
            paint.setColor(histogramModel.getPillarLabelColor());
            paint.setTextSize(histogramModel.getAxisTextSize());
            paint.setTextAlign(Paint.Align.RIGHT);
            // Each bottom label is anchored at its bar's right edge.
            int xInit = start + pillarWidth;
            for (int i = 0; i < axisValues.size(); i++) {
                Path path = new Path();
                // With w the text width, the path rises at 45 degrees from (xInit - w, baseline +
                // w) to the bar's bottom-right corner on the baseline. Right alignment and the
                // half-text-height offsets make the label hang diagonally below and to the left of
                // that corner.
                int y = (int) (bottomInit + labelHeight + HistogramUtils.textWidth(axisValues.get(i), paint));
                path.moveTo(xInit - HistogramUtils.textWidth(axisValues.get(i), paint), y);
                path.lineTo(xInit, bottomInit + labelHeight);
                canvas.drawTextOnPath(axisValues.get(i), path, -HistogramUtils.textHeight(paint) / (float) 2, HistogramUtils.textHeight(paint) / (float) 2, paint);
                // The int cast drops any fraction of the spacing at each step.
                xInit = (int) (xInit + (pillarWidth + pillarSpacing));
            }
        }
    }

    /**
     * 获取柱状图最大值
     *
     * @param pillars 柱状图列表
     * @return y轴最大值
     */
    private float maxValue(List<Pillar> pillars) {
        // Because the search starts at 0, an empty list or all-negative values give 0.
        float maxYValue = 0;
        for (Pillar pillar : pillars) {
            maxYValue = pillar.getValue() > maxYValue ? pillar.getValue() : maxYValue;
        }
        return maxYValue;
    }

    /**
     * 根据数据和边距计算柱子之间的间距
     *
     * @param pillars 柱子
     * @return 柱子间距
     */
    private float pillarSpacing(@NonNull List<Pillar> pillars) {
        // With one bar or none, there is no gap to share.
        if (pillars.size() <= 1) {
            return 0;
        }
        // The free width left after the paddings and all bars is split into size minus one gaps.
        // Every operand is an integer type, so the division truncates before the float return:
        // width 1080, paddings of 40 and five bars of 60 give 700 / 4 = 175, and 701 free pixels
        // also give 175. If the bars don't fit, the result is negative.
        return (getWidth() - histogramModel.getLeftPadding() - histogramModel.getRightPadding() - histogramModel.getPillarWidth() * pillars.size()) / (pillars.size() - 1);
    }

    /**
     * Used by onDraw and updateLayout. A null model, a null list and an empty list all count as no
     * data.
     */
    private boolean hasModelData(HistogramModel model) {
        return model != null && model.getPillars() != null && model.getPillars().size() != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled or no pillars, the event goes straight to View's handling.
        if (!pillarTouchable) {
            return super.onTouchEvent(event);
        }
        List<Pillar> pillarList = histogramModel == null ? null : histogramModel.getPillars();
        if (pillarList == null || pillarList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Same ceiling as drawPillars: the largest value when no custom axis is set, otherwise 0.
        float maxY = histogramModel.getCustomAxisValues() == null ? maxValue(pillarList) : 0;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int bottomInit = (int) (getHeight() - bottomLabelHeight);
        int start = histogramModel.getLeftPadding();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN changes selection. performClick runs first, so click listeners
                // and accessibility receive the touch.
                performClick();
                float spacing = pillarSpacing(pillarList);
                Pillar touchedPillar;
                float itemHeight;
                for (int i = 0; i < pillarList.size(); i++) {
                    //柱子点击区域判断
                    Rect globalRect = new Rect(start, 0, start + histogramModel.getPillarWidth(), bottomInit);
                    // Columns use the same start and spacing as drawing and span from the view top
                    // to bottomInit. Inside a column, the bar is selected only when y is at or
                    // below its top, and a touch above it leaves that bar as it was. Every other
                    // bar is deselected.
                    if (globalRect.contains(x, y)) {
                        itemHeight = HistogramUtils.pillarHeight(bottomInit, pillarList.get(i), histogramModel.getCustomAxisValues(), maxY);
                        if (y >= getHeight() - bottomLabelHeight - itemHeight) {
                            touchedPillar = pillarList.get(i);
                            touchedPillar.setSelected(true);
                            // Recorded on each selecting touch, even when the bar was already
                            // selected.
                            StatisticsUtil.record(statPrefix + ".zdtj.chart", false);
                        }
                    } else {
                        pillarList.get(i).setSelected(false);
                    }
                    // The compound assignment truncates start to an int after adding the float
                    // spacing.
                    start += (histogramModel.getPillarWidth() + spacing);
                }
                // A full redraw updates the bar colours and bubbles.
                invalidate();
                break;
            default:
                break;
        }
        // Returns View's own result, which depends on whether the view is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * 设置柱状图是否支持点击
     *
     * @param pillarTouchable 是否支持点击
     */
    public void setPillarTouchable(boolean pillarTouchable) {
        // Takes effect on the next touch; bars already selected keep their state and bubble.
        this.pillarTouchable = pillarTouchable;
    }

    /**
     * 获取柱状图点击属性
     *
     * @return 柱状图点击属性
     */
    public boolean getPillarTouchable() {
        return this.pillarTouchable;
    }

    public float getmLabelHeight() {
        return labelHeight;
    }

    /**
     * updateLayout overwrites this on the next setModel.
     */
    public void setmLabelHeight(float labelHeight) {
        this.labelHeight = labelHeight;
    }


    public int getmLabelMarginTop() {
        return labelMarginTop;
    }

    /**
     * drawLegends reads this directly on the next draw, but labelHeight picks it up only in
     * updateLayout.
     */
    public void setmLabelMarginTop(int labelMarginTop) {
        this.labelMarginTop = labelMarginTop;
    }

    public int getmLabelMarginBottom() {
        return labelMarginBottom;
    }

    /**
     * Used only through labelHeight, so the change applies after the next setModel.
     */
    public void setmLabelMarginBottom(int labelMarginBottom) {
        this.labelMarginBottom = labelMarginBottom;
    }

    public int getmLabelMarginRight() {
        return labelMarginRight;
    }

    public void setmLabelMarginRight(int labelMarginRight) {
        this.labelMarginRight = labelMarginRight;
    }

    public int getmLabelColorHeight() {
        return labelColorHeight;
    }

    /**
     * drawLegends uses the new radius at once, but legendWidth, which positions the row, is
     * recomputed only by updateLayout; the same holds for labelSpace, labelMargin and
     * labelFontSize.
     */
    public void setmLabelColorHeight(int labelColorHeight) {
        this.labelColorHeight = labelColorHeight;
    }

    public int getmLabelSpace() {
        return labelSpace;
    }

    public void setmLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public int getmLabelMargin() {
        return labelMargin;
    }

    public void setmLabelMargin(int labelMargin) {
        this.labelMargin = labelMargin;
    }

    public int getmLabelFontSize() {
        return labelFontSize;
    }

    public void setmLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

    public int getmPopPadding() {
        return popPadding;
    }

    /**
     * None of the bubble setters redraws; a change shows on the next draw of a selected bar.
     */
    public void setmPopPadding(int popPadding) {
        this.popPadding = popPadding;
    }

    public int getmPopTitleFontSize() {
        return popTitleFontSize;
    }

    public void setmPopTitleFontSize(int popTitleFontSize) {
        this.popTitleFontSize = popTitleFontSize;
    }

    public int getmPopContentFontSize() {
        return popContentFontSize;
    }

    public void setmPopContentFontSize(int popContentFontSize) {
        this.popContentFontSize = popContentFontSize;
    }

    public int getmPopTextColor() {
        return popTextColor;
    }

    public void setmPopTextColor(int popTextColor) {
        this.popTextColor = popTextColor;
    }

    public int getmPopCircleRadius() {
        return popCircleRadius;
    }

    public void setmPopCircleRadius(int popCircleRadius) {
        this.popCircleRadius = popCircleRadius;
    }

    public int getmPopTextMargin() {
        return popTextMargin;
    }

    public void setmPopTextMargin(int popTextMargin) {
        this.popTextMargin = popTextMargin;
    }

    public int getmPopBackgroundColor() {
        return popBackgroundColor;
    }

    public void setmPopBackgroundColor(int popBackgroundColor) {
        this.popBackgroundColor = popBackgroundColor;
    }

    public int getmPopBackgroundCorner() {
        return popBackgroundCorner;
    }

    public void setmPopBackgroundCorner(int popBackgroundCorner) {
        this.popBackgroundCorner = popBackgroundCorner;
    }

    public int getmPopArrowHeight() {
        return popArrowHeight;
    }

    public void setmPopArrowHeight(int popArrowHeight) {
        this.popArrowHeight = popArrowHeight;
    }

    public int getmPopArrowWidth() {
        return popArrowWidth;
    }

    public void setmPopArrowWidth(int popArrowWidth) {
        this.popArrowWidth = popArrowWidth;
    }

    public float getInitHeightPercent() {
        return initHeightPercent;
    }

    /**
     * Read when a model is next set, to pick the starting bar height, and by onDraw for its
     * full-invalidate check.
     */
    public void setInitHeightPercent(float initHeightPercent) {
        this.initHeightPercent = initHeightPercent;
    }

}

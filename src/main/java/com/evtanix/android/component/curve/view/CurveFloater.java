/*
 * Draws the small labels that follow a chart cursor: axis value boxes beside or below the graph
 * (floater types 0, 1 and 2) and a buy/sell point detail box (type 3). Each draw method first
 * calls getPosition, whose computePosition picks the box's top-left corner inside the main chart's
 * bounds and stores the box width, height and text width in fields. The draw methods then read
 * those fields and pad them. Text items come from the chart's graph data or its jeton data, chosen
 * by curve type, and buy/sell points come from the main chart's point list. The canvas must arrive
 * with one spare save, as draw provides, because the draw methods restore it before moving to the
 * box's corner.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BsPointItem;
import unnamed.CurveBoundaryListener;
import unnamed.CurveCursorData;
import unnamed.CurveElement;
import unnamed.CurveTopItem;
import unnamed.ChartNode;
import unnamed.DimenUtils;
import unnamed.DisplayConfig;
import unnamed.DisplayDensity;
import unnamed.GuideUtils;
import unnamed.JetonDataPacket;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.TechItemFilter;
import unnamed.ThemeUtils;

/**
 * The floater type selects both the data source and the layout. Any type outside 0 to 3 gets no
 * items, so getPosition returns null and nothing is drawn.
 */
public class CurveFloater extends CurveElement {

    public CurveFloater(int floaterType) {
        this.floaterType = floaterType;
        // The text size is 15 pixels. The paint is inherited and shared by measuring and drawing,
        // so every measurement uses this size.
        paint.setTextSize(15);
        paint.setAntiAlias(true);
    }

    /**
     * This is resolved once, when the class loads, so the application instance must already exist
     * at that point. Baseline drawing subtracts it from the ascent.
     */
    private static final float floaterBlank = HexinApplication.getInstance().getResources()
            .getDimension(R.dimen.curve_floater_blank);

    private boolean strokeEnabled = false; // 是否绘制边框

    /**
     * One builder is reused by both draw methods and cleared with setLength(0) before each string,
     * so no new builder is made per frame.
     */
    private StringBuilder textBuilder = new StringBuilder();

    private FloaterAlign align = FloaterAlign.LEFT;
    private RectF bounds;

    private int floaterType = 0;
    /**
     * computePosition sets this to the measured text width. The draw methods read it to centre the
     * text: the start x is (width - textWidth) / 2.
     */
    private float textWidth = 0f;

    /**
     * When false, the text start moves one space width left of centre. drawBsPointFloater always
     * sets it to true, and type 1 sets it to true. No shown code clears it.
     */
    public boolean centered = false;
    /**
     * When true, text is centred vertically from the font metrics. When false, it sits on a
     * baseline at getAscent() - floaterBlank.
     */
    public boolean useFontCenter = false;

    //圆角
    private int cornerRadius;
    private int cornerRadiusY;

    public enum FloaterAlign {
        LEFT, RIGHT,
    }

    @Override
    public void onSizeChanged(int width, int height, Canvas canvas) {
        super.onSizeChanged(width, height, canvas);
    }

    // 在光标位置绘制浮窗文字
    public void drawTextFloater(Canvas canvas, float cursorX, float cursorY,
                                int panelColor, int strokeColor, int contentRight, boolean isNeededCursorLine) {
        // A cursor at or left of x = 0 counts as having no position.
        if (cursorX <= 0) {
            return;
        }
        // This call must come first. It recomputes width, height and textWidth for the current
        // cursor, and the padding added below depends on those fresh values.
        float[] xy = getPosition(cursorX, cursorY);
        if (xy == null) {
            return;
        }

        List<CurveTopItem> items = getItems();
        if (items == null) {
            return;
        }

        // This consumes the spare save that draw makes, then saves again, so the translation
        // applies only to this box. The caller's restoreToCount later unwinds both saves.
        canvas.restore();
        canvas.save();
        canvas.translate(xy[0], xy[1]);

        setNoop();
        if (getFloaterType() == 1) {
            centered = true;
        }

        // One space width of padding is added on each side. Example: textWidth 40 and a space of 4
        // give width 42 + 8 = 50, so the start x is (50 - 40) / 2 = 5, or 1 when not centred.
        int wb = (int) paint.measureText(" ");
        this.width += 2 * wb;
        paint.setStyle(Style.FILL);
        paint.setColor(panelColor);
        setBounds(0, 0, this.width, this.height);
        // Both radii are reset to the dp_1 dimension on every call, so a value from
        // setCornerRadius does not last past this line.
        cornerRadius = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_1);
        cornerRadiusY = cornerRadius;
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadiusY, paint);
        float x = (this.width - textWidth) / 2;
        if (!centered) {
            x -= wb;
        }
        // x is clamped to at least 1 so the first glyph never starts on or left of the panel's
        // edge.
        if (x <= 0) {
            x = 1;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            CurveTopItem item = items.get(i);
            String titleStr = item.getTitle();
            // The builder is cleared for each item, so each title is measured and drawn on its
            // own, and x advances by that width.
            textBuilder.setLength(0);
            if (titleStr != null) {
                int color = 0;
                if (DisplayConfig.useConvertedColor) {
                    color = GuideUtils.convertColor(item.getColor());
                } else {
                    color = item.getColor();
                }
                color = Color.WHITE;
                paint.setColor(color);

                textBuilder.append(" ");
                textBuilder.append(titleStr);
                textBuilder.append(" ");
                float textWidth = paint.measureText(textBuilder.toString());
                if (useFontCenter) {
                    FontMetrics fm = paint.getFontMetrics();
                    // The baseline is placed so that the midpoint of the font's top and bottom
                    // sits at half the height. Example: height 20, top -14 and bottom 4 give 10 +
                    // 7 - 2 = 15.
                    float h = ((float) (this.height / 2)) - (fm.top / 2) - (fm.bottom / 2);
                    canvas.drawText(textBuilder.toString(), x, h, paint);
                } else {
                    // 退化为基线
                    canvas.drawText(textBuilder.toString(), x, getAscent() - floaterBlank, paint);
                }
                // This local shadows the field. It is the padded width of this one title and moves
                // the next title to the right.
                x += textWidth;
            }
        }
        if (strokeEnabled) {
            paint.setStyle(Style.STROKE);
            paint.setColor(strokeColor);
            // The stroke is centred on the rect's edge, so pulling the rect in by half a pixel
            // keeps the border line inside the filled panel. setBounds resets the rect on the next
            // draw.
            bounds.inset(0.5f, 0.5f); // 边框回缩 0.5pix
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadiusY, paint);
        }
        if (isNeededCursorLine) {
            if (getFloaterType() == 0) {
                // cursorY - xy[1] is the cursor's height inside the translated box. Type 0 draws
                // the guide from the box's right edge out to contentRight.
                drawCursorLine(canvas, cursorY - xy[1], this.width, contentRight, top);
            } else if (getFloaterType() == 2) {
                // For type 2 this works out to l = width - contentRight, so the guide runs from
                // there to the box's left edge at 0.
                float left = contentRight - this.width - xy[0];
                drawCursorLine(canvas, cursorY - xy[1], -xy[0]- left, 0, top);
            }

        }
    }

    /**
     * y is shifted up by offsetY, the element's top. The line uses the theme's cursor colour and
     * the density line width, or 2 when that width is unset.
     */
    private void drawCursorLine(Canvas canvas, float y, float l, float r, int offsetY) {
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is set on the shared paint and stays set for later text drawing.
        paint.setStrokeWidth((DisplayDensity.lineWidth > 0) ? DisplayDensity.lineWidth : 2);
        y -= offsetY;
        paint.setColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.curve_cursor));
        canvas.drawLine(l, y, r, y, paint);
    }

    /**
     * This holds the screen x of the buy/sell point tested most recently, which computePosition
     * sets. isCursorNearBsPoint measures against it.
     */
    private float bsPointX;
    /**
     * This is the cursor x stored when a move event lands near a point. reportBsSelected checks it
     * so that it does not report again while the cursor stays near that point.
     */
    private float lastMoveCursorX;

    public void drawBsPointFloater(Canvas canvas, float cursorX, float cursorY,
                                   int panelColor, int strokeColor, int eventType) {
        if (cursorX <= 0) {
            return;
        }
        //获取最左上角位置
        float[] xy = getPosition(cursorX, cursorY);
        if (xy == null) {
            return;
        }

        //BS点数据
        CurveBoundaryListener chart = getChart();
        if (chart == null) {
            return;
        }
        ChartNode chartNode = chart.getMainChart();
        if (chartNode == null) {
            return;
        }
        // This list must be the same one computePosition searched, because selectedIndex is an
        // index into it.
        List<BsPointItem> list = chartNode.getBsPointData().points;
        if (list == null || list.size() == 0) {
            return;
        }

        canvas.restore();
        canvas.save();
        canvas.translate(xy[0], xy[1]);

        centered = true;

        int wb = (int) paint.measureText(" ");
        // The same padding rule as the text floater applies: one space width on each side of the
        // width from computePosition.
        width += 2 * wb;
        //绘制BS点浮窗背景
        paint.setStyle(Style.FILL);
        paint.setColor(panelColor);
        setBounds(0, 0, width, height);
        float x = (width - textWidth) / 2;
        if (!centered) {
            x -= wb;
        }
        if (x <= 0) {
            x = 1;
        }
        // selectedIndex is -1 unless computePosition found a point near the cursor. In that case
        // no panel is drawn, and nothing is reported.
        if (selectedIndex != -1) {
            BsPointItem dq = list.get(selectedIndex);
            if (dq != null) {
                // Unlike drawTextFloater, this does not reset the corner radii, so it uses
                // whatever setCornerRadius or the last text draw left.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadiusY, paint);
                // 填入买卖价格、股数
                textBuilder.setLength(0);
                // The text colour follows the type suffix: "B" gets the theme's buy colour and "S"
                // gets white.
                if (dq.getType().endsWith("B")) {
                    paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.history_fenshi_buy_color));
                } else if (dq.getType().endsWith("S")) {
                    paint.setColor(Color.WHITE);
                }
                textBuilder.append(" ");
                //增加价格和交易量，增加单位
                textBuilder.append(dq.getPrice());
                textBuilder.append("元");
                textBuilder.append(" * ");
                textBuilder.append(dq.getVolume());
                textBuilder.append("股");
                textBuilder.append(" ");
                if (useFontCenter) {
                    FontMetrics fm = paint.getFontMetrics();
                    float h = ((float) (height / 2)) - (fm.top / 2) - (fm.bottom / 2);
                    canvas.drawText(textBuilder.toString(), x, h, paint);
                } else {
                    // 退化为基线
                    canvas.drawText(textBuilder.toString(), x, getAscent() - floaterBlank, paint);
                }
                if (strokeEnabled) {
                    paint.setStyle(Style.STROKE);
                    paint.setColor(strokeColor);
                    bounds.inset(0.5f, 0.5f);
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadiusY, paint);
                }
                // A report is sent only after a point's box has been drawn.
                reportBsSelected(eventType, cursorX);
            }
        }
    }


    /**
     * BS点选中弹框的PV
     */
    private float lastCursorX = 0;
    /**
     * This reports a view of a point's box once per cursor x. eventType -1, which draw passes,
     * never reports. Type 1 reports as 1, type 2 reports as 2, and every other value reports as 0.
     * Example: two draws at x = 120 with type 0 report only once, because the second draw matches
     * lastCursorX.
     */
    private void reportBsSelected( int eventType, float cursorX) {
        Logger2.debug("AM_CURVE",
                "CurveFloater sendBSSelectedCBAS eventType == " + eventType
                        + "cursorX == " + cursorX + "mLastMoveCursorX == " + lastMoveCursorX
                        + "mLastCursorX == " + lastCursorX);
        switch (eventType) {
            case -1:
                return;
            case 1:
                eventType = 1;
                if (lastCursorX == cursorX) {
                    return;
                }
                lastCursorX = 0;
                break;
            case 2:
                // If the last stored move position is near the current point, the cursor is
                // treated as still resting there. The new x is stored and no report is sent.
                if (this.isCursorNearBsPoint(this.lastMoveCursorX)) {
                    this.lastMoveCursorX = cursorX;
                    return;
                } else {
                    if (lastCursorX == cursorX) {
                        return;
                    }
                    lastCursorX = cursorX;
                    eventType = 2;
                }
                break;

            default:
                if (lastCursorX == cursorX) {
                    return;
                }
                lastCursorX = cursorX;
                eventType = 0;
                break;
        }

        StatisticsUtil.report(eventType, "kxian_oldfenshi.bsmingxi", null, false);
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }

    public List<CurveTopItem> getItems() {
        // Types 0 and 2 get y-axis data and type 1 gets x-axis data. Any other type gets null.
        CurveCursorData cursor = getFloaterData(floaterType);
        return cursor != null ? cursor.getItems() : null;
    }

    /**
     * This returns null when there is no chart or no main chart, or when computePosition rejects
     * the case. As a side effect it sets width, height, textWidth and, for type 3, selectedIndex.
     */
    public float[] getPosition(float cursorX, float cursorY) {
        float[] position = null;
        CurveBoundaryListener chart = getChart();
        if (chart != null) {
            ChartNode mainChart = chart.getMainChart();
            position = computePosition(floaterType, mainChart, cursorX, cursorY);
        }
        return position;
    }

    private float[] computePosition(int floaterType, ChartNode mainChart, float cursorX,
                                    float cursorY) {
        if (mainChart == null) {
            return null;
        }

        List<CurveTopItem> items = getItems();
        // Type 3 builds its text from buy/sell points, not axis items, so only that type may go on
        // without items.
        if (floaterType != 3 && items == null) {
            return null;
        }

        int graphX = mainChart.left;
        int graphY = mainChart.top;
        int graphWidth = mainChart.width;
        int graphHeight = mainChart.height;

        float[] xy = new float[2];

        float desX = 0;
        float desY = 0;
        if (floaterType == 0
                || floaterType == 2) {
            float textWidth = 0f;
            float textHeight = 2f;
            for (CurveTopItem item : items) {
                String titleStr = item.getTitle();
                if (titleStr != null) {
                    textWidth = Math.max(textWidth, paint.measureText(titleStr));
                    // Each titled item adds one getAscent() to a base of 2, so the box grows by
                    // one line per item.
                    textHeight += getAscent();
                }
            }

            if (floaterType == 0) {
                if (align == FloaterAlign.LEFT) {
                    // With LEFT alignment the box sits to the left of the graph, ending at graphX,
                    // and is clamped so it does not start before 0.
                    desX = Math.max(graphX - textWidth, 0);
                } else if (align == FloaterAlign.RIGHT) {
                    desX = graphX;
                }
            } else if (floaterType == 2) {
                // Type 2 is pinned to the graph's right edge, leaving two space widths plus 2
                // pixels.
                desX = graphX + graphWidth - textWidth - (((int) paint.measureText(" ")) * 2 + 2); // 两边左右留白
            }

            // The box is centred on the cursor, then clamped inside the graph. Example: graphY
            // 100, height 200, textHeight 30 and cursorY 290 give 275. Since 275 + 30 + 2 > 300,
            // it becomes 268.
            desY = cursorY - textHeight / 2;
            if (desY <= graphY) {
                desY = graphY;
            } else if (desY + textHeight + 2 > graphY + graphHeight) {
                desY = graphY + graphHeight - textHeight - 2;
            }

            xy[0] = desX;
            xy[1] = desY;

            // One pixel is added on each side. The draw methods add their space padding on top of
            // this.
            this.width = (int) textWidth + 2; // 四周渗入1
            this.height = (int) textHeight + 2;
            this.textWidth = textWidth;
        } else if (floaterType == 1) {
            float textHeight = getAscent();
            StringBuilder textBuilder = new StringBuilder();
            for (CurveTopItem item : items) {
                String titleStr = item.getTitle();
                if (titleStr != null) {
                    textBuilder.append(" ");
                    textBuilder.append(titleStr);
                    textBuilder.append(" ");
                }
            }
            float textWidth = paint.measureText(textBuilder.toString());
            // Type 1 sits below the graph, lowered further by the margin's bottom gap when a
            // margin is set.
            desY = (margin != null ? margin.bottom : 0) + (graphY + graphHeight);
            // The box is centred on the cursor and clamped to the graph's width. Example: graphX
            // 0, width 300, textWidth 60 and cursorX 280 give 250. Since 250 + 60 >= 300, it
            // becomes 240.
            desX = cursorX - textWidth / 2;
            if (desX <= graphX) {
                desX = graphX;
            } else if (desX + textWidth >= graphX + graphWidth) {
                desX = (graphX + graphWidth - textWidth);
            }
            xy[0] = desX;
            xy[1] = desY;

            Logger2.debug("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + textWidth + ", graphWidth=" + graphWidth);
            this.width = (int) textWidth + 2;
            this.height = (int) textHeight + 2;
            this.textWidth = textWidth;
        } else if (floaterType == 3) {
            // The selection is cleared first, so any early return leaves no point selected for
            // drawBsPointFloater.
            int selectedIndex = -1;
            this.selectedIndex = selectedIndex;
            if (mainChart.getBsPointData() == null) {
                return null;
            }
            List<BsPointItem> list = mainChart.getBsPointData().points;
            if (list == null || list.size() == 0) {
                return null;
            }
            // xList holds one x array per cursor index. The chosen array is indexed below by each
            // point's data index.
            List<float[]> xList = getChart().getXPositions(); // 各数据项的x值
            int formulaPosition = getChart().getCursorIndex();
            if (formulaPosition >= xList.size()) {
                return null;
            }
            float[] xPosition = xList.get(formulaPosition);
            boolean isCursorAtBsPos = false;
            if (mainChart.visibleRange == null) {
                return null;
            }

            float textHeight = getAscent();
            float textWidth = 0f;
            int dataLeft = mainChart.visibleRange.getStart();
            int dataRight = mainChart.visibleRange.getEnd();
            StringBuilder textBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                BsPointItem dq = list.get(i);
                if (dq == null) {
                    continue;
                }
                int x = dq.getIndex(); // 数据位置
                // Only points inside the visible data range [start, end) are tested. The first one
                // near the cursor wins, and the loop stops there.
                if (x >= dataLeft && x < dataRight) {
                    String bs = dq.getVolume(); // 买卖股数
                    String price = dq.getPrice();
                    bsPointX = xPosition[x];
                    Logger2.debug("KLineBSPoint ", "cursorX == " + cursorX
                            + ";bsPointX == " + bsPointX);
                    isCursorAtBsPos = isCursorNearBsPoint(cursorX);
                    if (isCursorAtBsPos) {
                        // A point with an empty price or volume is still selected, but its text
                        // stays empty, so its measured width is 0.
                        if (!TextUtils.isEmpty(bs) && !TextUtils.isEmpty(price)) {
                            textBuilder.append(" ");
                            textBuilder.append(price); // 价格
                            textBuilder.append("元");
                            textBuilder.append(" * ");
                            textBuilder.append(bs); // 数量
                            textBuilder.append("股");
                            textBuilder.append(" ");
                        }
                        textWidth = paint.measureText(textBuilder.toString());
                        selectedIndex = i; // 选中光标附近的BS点
                        break;
                    }
                }
            }

            // With no point near the cursor, type 3 returns null and nothing is drawn.
            if (!isCursorAtBsPos) {
                return null;
            }

            // The buy/sell box sits at the top of the graph. Its x follows the same
            // centre-and-clamp rule as type 1.
            desY = graphY;
            desX = cursorX - textWidth / 2;
            if (desX <= graphX) {
                desX = graphX;
            } else if (desX + textWidth >= graphX + graphWidth) {
                desX = (graphX + graphWidth - textWidth);
            }
            xy[0] = desX;
            xy[1] = desY;
            Logger2.debug("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + textWidth + ", graphWidth=" + graphWidth);
            this.width = (int) textWidth + 2;
            this.height = (int) textHeight + 2;
            this.textWidth = textWidth;
            this.selectedIndex = selectedIndex;
        }

        return xy;
    }

    /**
     * This returns half the line height of text sized DimenUtils.toPx(31), measured on a fresh
     * Paint each time it is called.
     */
    private float getFontHalfHeight() {

        float textSize = DimenUtils.toPx(31);
        Paint pt = new Paint();
        pt.setTextSize(textSize);
        float rectTextHeight = (pt.descent() - pt.ascent()) / 2f;
        return rectTextHeight;
    }

    /**
     * The test passes when cursorX - 10 lies strictly within a quarter of that line height either
     * side of bsPointX. Example: a line height of 36 gives a window of 9, so it matches when
     * cursorX is between bsPointX + 1 and bsPointX + 19.
     */
    private boolean isCursorNearBsPoint(float cursorX) {
        return (bsPointX - getFontHalfHeight() / 2f) < (cursorX - 10)
                && (cursorX - 10) < (bsPointX + getFontHalfHeight() / 2f);
    }

    private CurveBoundaryListener getChart() {
        return (CurveBoundaryListener) getChartNode();
    }

    private CurveCursorData getFloaterData(int floaterType) {
        CurveBoundaryListener chart = (CurveBoundaryListener) getChartNode();
        // Curve types listed in TechItemFilter read the graph data, and all others read the jeton
        // data.
        return TechItemFilter.INSTANCE.contains(chart.curveType) ? getGraphData(floaterType, chart) : getTimelineData(floaterType, chart);
    }

    private CurveCursorData getGraphData(int floaterType, CurveBoundaryListener chart) {
        CurveCursorData cursorData = null;
        if (chart.graphData != null) {
            switch (floaterType) {
                case 0:
                case 2:
                    cursorData = chart.graphData.getYAxisData();
                    break;
                case 1:
                    cursorData = chart.graphData.getXAxisData();
                    break;
            }
        }
        return cursorData;
    }

    private CurveCursorData getTimelineData(int floaterType, CurveBoundaryListener chart) {
        CurveCursorData cursorData = null;
        JetonDataPacket jetonDataPacket = chart.getJetonData(); // 筹码分布数据
        if (jetonDataPacket != null) {
            switch (floaterType) {
                case 0:
                case 2:
                    cursorData = jetonDataPacket.getYAxisData();
                    break;
                case 1:
                    cursorData = jetonDataPacket.getXAxisData();
                    break;
            }
        }
        return cursorData;
    }

    /**
     * The one RectF is reused across frames instead of being allocated for each draw.
     */
    private void setBounds(float left, float top, float right, float bottom) {
        if (bounds == null) {
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    public int getFloaterType() {
        return floaterType;
    }

    public void setFloaterType(int floaterType) {
        this.floaterType = floaterType;
    }

    /**
     * This is an index into the main chart's point list, or -1 for none. Only computePosition
     * writes it.
     */
    private int selectedIndex = -1;

    public void setAlign(FloaterAlign align) {
        this.align = align;
    }

    /**
     * This is stored and returned only. No drawing in this class reads it.
     */
    private boolean cursorLocked = false;

    public boolean isCursorLocked() {
        return cursorLocked;
    }

    public void setCursorLocked(boolean cursorLocked) {
        this.cursorLocked = cursorLocked;
    }

    /**
     * Draws the floater while its unit's cursor shows: at the cursor, in the unit's coordinates
     * (the canvas is moved to the unit's corner first, as drawTextFloater expects), on a panel of
     * the cursor colour. Type 3 (B/S points) draws through drawBsPointFloater.
     */
    @Override
    public void draw(int x, int y, Canvas canvas) {
        CurveBoundaryListener chart = getChart();
        ChartNode node = chart != null ? chart.getMainChart() : null;
        if (!visible || node == null || !node.isCursorVisible()) {
            return;
        }
        // The chart is also a CurveElement. Its offset, less the x and y given, moves the canvas
        // into the chart's own coordinates.
        CurveElement unit = (CurveElement) chart;
        int save = canvas.save();
        canvas.translate(unit.offsetX - x, unit.offsetY - y);
        // This extra save is the one drawTextFloater and drawBsPointFloater restore before they
        // translate.
        canvas.save();
        int color = ThemeUtils.getColor(HexinApplication.getInstance(), R.color.curve_cursor);
        // The node's cursor position is relative to the node, so the node's left and top are added
        // to get chart coordinates.
        float cx = node.left + node.getCursorX(), cy = node.top + node.getCursorY();
        if (floaterType == 3) {
            drawBsPointFloater(canvas, cx, cy, color, color, -1);
        } else {
            drawTextFloater(canvas, cx, cy, color, color, node.left + node.width, false);
        }
        // Restoring to the first save count also undoes the save that the draw methods made.
        canvas.restoreToCount(save);
    }

    public void setTextWidth(float textWidth) {
        this.textWidth = textWidth;
    }

    public void setCornerRadius(float radius) {
        // drawTextFloater overwrites both radii on each call, so this value lasts for
        // drawBsPointFloater and until the next text draw.
        cornerRadius = (int) radius;
        cornerRadiusY = cornerRadius;
    }

    /** The gap below the graph that an x-axis floater (type 1) keeps. */
    public void setMargin(float gap) {
        layoutParams.bottomMargin = (int) gap;
        // computePosition reads margin.bottom when placing type 1. The layout parameter is kept
        // equal to it.
        margin.bottom = (int) gap;
    }

    /** Settings the pages give (panel drawn, fixed place, value decimals): kept, not read by the drawing above. */
    private boolean drawBackground = true, fixed;
    private int precision = -1;

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

}

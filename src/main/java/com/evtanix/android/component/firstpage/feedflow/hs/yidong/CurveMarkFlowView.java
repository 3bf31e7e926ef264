/*
 * Draws a marker on a curve chart: a dot at a data point, a vertical stem, and a rounded board
 * holding a name line and a signed capital-flow amount. The board is colored from one resource for
 * values at or above zero and from another for values below zero. A parent first calls
 * notifyDataOk to load one entry of a list of maps holding the bounds, point, name, flow and id.
 * It then calls layout(int, int), which picks a quadrant and side; the place methods lengthen the
 * stem to clear the boards of earlier main-flag siblings, and onMeasure and onDraw use the
 * resulting layoutLeft, layoutTop, stemLength and boardRect. markPoint, the bounds and
 * layoutLeft/Top are in the parent's coordinates, while boardRect is local to the view. The static
 * mSelectedId is shared by every instance and picks the selected flag, which runs a looping pulse
 * of rings driven by postDelayed ticks.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.Logger2;

public class CurveMarkFlowView extends View {

    /**
     * Default gap in pixels between the dot and the board; every placement starts from it before
     * avoidance lengthens or clamps it.
     */
    private static final int DEFAULT_STEM_HEIGHT = HexinApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);

    /**
     * Map keys read by notifyDataOk: the bottom bound as an Integer, used as given, and the marker
     * position as a Point, which is shifted by translate on load.
     */
    public static final String KEY_CURVE_BOTTOM_BOUNDS = "key_curve_bottom";
    public static final String KEY_PONIT_DATA = "key_point_data";

    /**
     * Id of the selected flag, shared by all instances; notifyDataOk compares it with each flag's
     * time value to decide which flag starts pulsing.
     */
    public static String mSelectedId = String.valueOf(-1);

    private String primaryText;
    private String flowText;
    private String flagId;
    private boolean selected;
    /**
     * True while the pulse rings are hidden; drawDots skips them when set, and the restart cycle
     * sets it for a short gap between pulses.
     */
    private boolean pulseHidden = true;

    /**
     * Set once the first ring reaches maxInnerRadius; from then on each outer tick calls
     * fadeRings.
     */
    private boolean innerReachedMax = false;
    /**
     * Per-tick growth, a tenth of the span from the dot radius to each maximum, set in
     * resetAnimation.
     */
    private float innerRadiusStep;
    private float outerRadiusStep;

    /**
     * Pulse rings drawn around the dot; resetAnimation refills it with four rings at the dot
     * radius and zero alpha.
     */
    private List<Ring> rings = new ArrayList<>();

    /**
     * Placement limits in parent coordinates, set by notifyDataOk; layout splits quadrants at
     * their center, and avoidFlagsAbove/Below clamp the stem to the vertical pair.
     */
    private int boundTop;
    private int boundLeft;
    private int boundRight;
    private int boundBottom;

    /**
     * Size and parent position from the last placement; getRealBoardRect adds layoutLeft/Top to
     * boardRect, and siblings read that when avoiding this flag.
     */
    private int layoutWidth;
    private int layoutHeight;
    private int layoutLeft;
    private int layoutTop;

    private int stemLength = DEFAULT_STEM_HEIGHT;

    /**
     * Marker position in parent coordinates; the dot, stem and rings are drawn at it minus
     * layoutLeft/Top.
     */
    private Point markPoint;

    /**
     * animationStopped makes pending ticks return; animationRunning keeps start() from launching a
     * second chain of ticks while one runs.
     */
    private boolean animationStopped = true;

    private boolean animationRunning = false;

    private int boxHeight = this.getResources().getDimensionPixelSize(R.dimen.dp_28);

    /**
     * Sign of the last flow value, with zero counting as positive; selects the color in getColor.
     */
    private boolean isPositive = false;

    /**
     * Board bounds local to the view, rewritten by each placement; also the touch target in
     * onTouchEvent.
     */
    private Rect boardRect = new Rect();

    private Paint textPaint;
    private Paint ringPaint;


    /**
     * Text color on a selected board, refreshed in updateThemeColors.
     */
    private int fullColor = HexinApplication.getInstance().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);

    /**
     * drawDots overwrites this with getColor before drawing, so the dot shares the board color.
     */
    private int innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);

    private int fontSize = this.getResources().getDimensionPixelSize(R.dimen.font_18);

    /**
     * Margin added to the bounds and to the marker point in notifyDataOk.
     */
    private int translate = this.getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);

    public int getTranslate() {
        return translate;
    }

    public void setTranslate(int translate) {
        this.translate = translate;
    }

    /**
     * Set when a press starts on the board; a click fires only if it is still set when the finger
     * lifts inside the board.
     */
    private boolean touchDown = false;

    /**
     * Only main flags draw and are avoided by siblings; flagAbove is true when the dot sits above
     * the board with the stem running down to it.
     */
    private boolean mainFlag = false;
    private boolean flagAbove = false;

    private int dotInnerRadius = HexinApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.yd_curve_markflag_dot_inner_radius);
    /**
     * Ring limits as multiples of the dot radius: a 4 px dot gives 8 px inner rings and a 12 px
     * outer halo. maxOuterRadius is also the margin kept around the dot in width and height so
     * rings are not clipped.
     */
    private int maxInnerRadius = dotInnerRadius * 2;
    private int maxOuterRadius = dotInnerRadius * 3;

    /**
     * Current radii of the first ring and of the outer halo; both start at the dot radius.
     */
    private float innerRadius = dotInnerRadius;
    private float outerRadius = dotInnerRadius;

    /**
     * constructor method, initialize the instance after object create.
     *
     * @param context -the context of this view.
     */
    public CurveMarkFlowView(Context context) {
        super(context);
        boardRect = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize);
        // Ring color comes later from updateThemeColors.
        ringPaint = new Paint();
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAntiAlias(true);
    }

    /**
     * @param which    index of which to update.
     * @param dataList items
     */
    public void notifyDataOk(int which, List<HashMap<String, Object>> dataList) {
        // A null list or an out-of-range index hides the view instead of keeping its old data.
        if (dataList != null && which >= 0 && which < dataList.size()) {
            // The parent must be a ViewGroup; its left and right, each narrowed by translate,
            // bound the flag horizontally.
            ViewGroup viewGroup = (ViewGroup) this.getParent();
            boundLeft = viewGroup.getLeft() + translate;
            boundRight = viewGroup.getRight() - translate;
            boundTop = translate;

            HashMap<String, Object> data = dataList.get(which);
            // Unboxing casts: a missing or mistyped bottom bound or flow value throws here.
            boundBottom = (Integer) data.get(KEY_CURVE_BOTTOM_BOUNDS);
            String name = (String) data.get("stockName");
            double value = (Double) data.get("capitalFlow");
            this.setText(name, value);
            Point point = (Point) data.get(KEY_PONIT_DATA);

            // The time value serves as the flag id, both for selection and for finding this view
            // while scanning siblings.
            this.flagId = (String) data.get("time");
            this.selected = TextUtils.equals(mSelectedId, this.flagId);
            this.updateThemeColors();
            this.markPoint = point;
            // offset changes the Point object taken from the map in place, moving it by translate
            // on both axes into parent coordinates.
            if (markPoint != null) {
                markPoint.offset(translate, translate);
            }
            // A flag loaded as selected starts pulsing at once; start() ignores the call while a
            // pulse is already running.
            if (selected) {
                start();
            }
        } else {
            this.setVisibility(GONE);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Nothing to do. We use layout(int, int) only.
    }

    /**
     * Chooses the board position from the marker's quadrant within the bounds: a point right of
     * center gets its board to the left of the dot, and a point in the upper half gets it below.
     * For example, with bounds 0..400 by 0..200, a point at (300, 50) goes to placeTopRight. l and
     * t are passed on, but the position comes only from markPoint; a null point keeps the previous
     * placement.
     */
    public void layout(int l, int t) {
        Point point = markPoint;
        int cx = (boundLeft + boundRight) / 2;
        int cy = (boundTop + boundBottom) / 2;
        if (point != null) {
            if (point.x > cx) {
                if (point.y < cy) {
                    placeTopRight(l, t, true);
                } else {
                    placeBottomRight(l, t, true);
                }
            } else {
                if (point.y < cy) {
                    placeTopLeft(l, t, true);
                } else {
                    placeBottomLeft(l, t, true);
                }
            }
        }
    }

    /**
     * 右上；placeTopRight
     */
    private void placeTopRight(int l, int t, boolean priority) {
        // Board below the dot, its right edge at the dot's x. If clearing earlier boards would
        // cross boundBottom on the first try, the board goes above the dot instead; on the second
        // try the clamped stem from avoidFlagsBelow is used as is.
        flagAbove = true;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;

        int[] avoid = avoidFlagsBelow(this.getFlagId(), markPoint.x, markPoint.y,
                layoutWidth, boxHeight, false);
        if (avoid[0] <= 0 && priority) {
            placeBottomRight(l, t, false);
        } else {
            // Local layout: dot at (layoutWidth - maxOuterRadius, maxOuterRadius), board from
            // maxOuterRadius + stemLength down to layoutHeight.
            layoutLeft = markPoint.x + maxOuterRadius - layoutWidth;
            layoutTop = markPoint.y - maxOuterRadius;
            stemLength = avoid[1];
            layoutHeight = getLayoutHeight();
            fillRect(0, maxOuterRadius + stemLength, layoutWidth - maxOuterRadius, layoutHeight, boardRect);
        }
    }

    /**
     * 右下；placeBottomRight
     */
    private void placeBottomRight(int l, int t, boolean priority) {
        // Board above the dot, its right edge at the dot's x; falls back once to placeTopRight,
        // like its mirror.
        flagAbove = false;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] avoid = avoidFlagsAbove(this.getFlagId(), markPoint.x, markPoint.y, layoutWidth,
                boxHeight, false);
        if (avoid[0] <= 0 && priority) {
            placeTopRight(l, t, false);
        } else {
            stemLength = avoid[1];
            layoutLeft = markPoint.x + maxOuterRadius - layoutWidth;
            // layoutTop is the board top, so the dot lands at local y stemLength + boxHeight, with
            // maxOuterRadius left below it for the rings.
            layoutTop = markPoint.y - stemLength - boxHeight;
            layoutHeight = getLayoutHeight();
            fillRect(0, 0, layoutWidth - maxOuterRadius, boxHeight, boardRect);
        }
    }

    /**
     * 左上；placeTopLeft
     */
    private void placeTopLeft(int l, int t, boolean priority) {
        // Mirror of placeTopRight, with the board starting at the dot's x and extending right;
        // isLeft true tells the overlap test the board spans x to x + width.
        flagAbove = true;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] avoid = avoidFlagsBelow(this.getFlagId(), markPoint.x, markPoint.y,
                layoutWidth, boxHeight, true);
        if (avoid[0] <= 0 && priority) {
            placeBottomLeft(l, t, false);
        } else {
            layoutLeft = markPoint.x - maxOuterRadius;
            layoutTop = markPoint.y - maxOuterRadius;
            stemLength = avoid[1];
            layoutHeight = getLayoutHeight();
            fillRect(maxOuterRadius, maxOuterRadius + stemLength, layoutWidth, layoutHeight, boardRect);
        }
    }

    /**
     * 左下；placeBottomLeft
     */
    private void placeBottomLeft(int l, int t, boolean priority) {
        // Mirror of placeBottomRight, with the board extending right from the dot's x; falls back
        // once to placeTopLeft.
        flagAbove = false;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] avoid = avoidFlagsAbove(this.getFlagId(), markPoint.x, markPoint.y, layoutWidth, boxHeight, true);
        if (avoid[0] <= 0 && priority) {
            placeTopLeft(l, t, false);
        } else {
            stemLength = avoid[1];
            layoutLeft = markPoint.x - maxOuterRadius;
            layoutTop = markPoint.y - stemLength - boxHeight;
            layoutHeight = getLayoutHeight();
            fillRect(maxOuterRadius, 0, layoutWidth, boxHeight, boardRect);
        }
    }

    /**
     * Returns {flag, stem} for a board above the point. Main-flag siblings are scanned in child
     * order up to this view. Each whose board overlaps lengthens the stem so the new board's
     * bottom sits 2 px above that board's top: y 200, stem 20 and height 28 give 152..180, and a
     * board at 170..198 adds 180 - 170 + 2 = 12, making the stem 32 and the bottom 168. If the
     * board would then rise past boundTop, flag -1 is returned with the stem that puts its top on
     * boundTop.
     */
    private int[] avoidFlagsAbove(String currentID, int x, int y, int width, int height, boolean isLeft) {
        int stemLength = DEFAULT_STEM_HEIGHT;
        int[] values = new int[]{stemLength, stemLength};
        // Without an id the default stem is returned without scanning.
        if (TextUtils.isEmpty(currentID)) {
            return values;
        }
        ViewGroup viewGroup;
        ViewParent viewParent = this.getParent();
        if (viewParent instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewParent;
        } else {
            return values;
        }

        int cahildCount = viewGroup.getChildCount();
        if (cahildCount > 0) {
            for (int i = 0; i < cahildCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof CurveMarkFlowView) {
                    boolean needBreak = false;
                    int overlapTop = 0;
                    int overlapBottom = 0;
                    CurveMarkFlowView curveMarkFlagView = (CurveMarkFlowView) view;
                    // Reaching this view ends the scan, so boards after it in child order are not
                    // considered.
                    if (TextUtils.equals(curveMarkFlagView.getFlagId(), currentID)) {
                        needBreak = true;
                    } else if (curveMarkFlagView.isMainFlag()) {
                        boolean overlapped;
                        Rect rect = curveMarkFlagView.getRealBoardRect();
                        if (isLeft) {
                            // Horizontal overlap with the candidate board, which spans x..x+width
                            // when it extends right and x-width..x when it extends left; touching
                            // edges count as overlap.
                            overlapped = rect.right >= x && rect.left <= x + width;
                        } else {
                            overlapped = rect.right >= x - width && rect.left <= x;
                        }
                        if (overlapped) {
                            overlapTop = rect.top;
                            overlapBottom = rect.bottom;
                        }
                        int currentTop = y - stemLength - height;
                        int currentBottom = y - stemLength;
                        // Skips siblings with no vertical overlap, or with no horizontal overlap,
                        // where both bounds stay zero.
                        if (currentTop > overlapBottom || currentBottom < overlapTop
                                || (overlapTop == 0 && overlapBottom == 0)) {
                            continue;
                        }
                        // Later siblings are tested against the stem as grown so far.
                        stemLength += currentBottom - overlapTop + 2;
                        if (y - stemLength - height < boundTop) {
                            needBreak = true;
                            values[0] = -1;
                            values[1] = y - height - boundTop;
                            return values;
                        }
                    }
                    if (needBreak) {
                        break;
                    }
                }
            }
        }
        return new int[]{stemLength, stemLength};
    }

    /**
     * Mirror of avoidFlagsAbove for a board below the point. The candidate spans y + stem to y +
     * stem + height, and each overlap pushes its top to 2 px under the other board's bottom.
     * Crossing boundBottom returns -1 with the stem that puts the board's bottom on boundBottom.
     */
    private int[] avoidFlagsBelow(String currentID, int x, int y, int width, int height, boolean isLeft) {
        int stemLength = DEFAULT_STEM_HEIGHT;
        int[] values = new int[]{stemLength, stemLength};
        if (TextUtils.isEmpty(currentID)) {
            return values;
        }
        if (TextUtils.isEmpty(currentID)) return values;
        ViewGroup viewGroup;
        ViewParent viewParent = this.getParent();
        if (viewParent instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewParent;
        } else {
            return values;
        }
        int cahildCount = viewGroup.getChildCount();
        if (cahildCount > 0) {
            for (int i = 0; i < cahildCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof CurveMarkFlowView) {
                    boolean needBreak = false;
                    int overlapTop = 0;
                    int overlapBottom = 0;
                    CurveMarkFlowView curveMarkFlagView = (CurveMarkFlowView) view;
                    if (TextUtils.equals(curveMarkFlagView.getFlagId(), currentID)) {
                        needBreak = true;
                    } else if (curveMarkFlagView.isMainFlag()) {
                        boolean overlapped;
                        Rect rect = curveMarkFlagView.getRealBoardRect();
                        if (isLeft) {
                            overlapped = rect.right >= x && rect.left <= x + width;
                        } else {
                            overlapped = rect.right >= x - width && rect.left <= x;
                        }
                        if (overlapped) {
                            overlapTop = rect.top;
                            overlapBottom = rect.bottom;
                        }
                        int currentTop = y + stemLength;
                        int currentBottom = y + stemLength + height;
                        if (currentTop > overlapBottom || currentBottom < overlapTop
                                || (overlapTop == 0 && overlapBottom == 0)) {
                            continue;
                        }
                        // E.g. y 100 and stem 20 give a candidate 120..148; a board at 110..130
                        // adds 130 - 120 + 2 = 12, moving the top to 132.
                        stemLength += overlapBottom - currentTop + 2;
                        if (y + stemLength + height > boundBottom) {
                            needBreak = true;
                            values[0] = -1;
                            values[1] = boundBottom - y - height;
                            return values;
                        }
                    }
                    if (needBreak) {
                        break;
                    }
                }
            }
        }
        return new int[]{stemLength, stemLength};
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    /**
     * Measures lazily when no placement has set a width yet.
     */
    public int getLayoutWidth() {
        if (layoutWidth <= 0) {
            layoutWidth = measureWidth();
        }
        return layoutWidth;
    }

    /**
     * Also stores the result; it depends on stemLength, so call it only after the placement has
     * fixed the stem.
     */
    public int getLayoutHeight() {
        layoutHeight = boxHeight + stemLength + maxOuterRadius;
        return layoutHeight;
    }

    /**
     * Width of the wider text line plus horizontal padding, plus maxOuterRadius for the ring
     * margin on the dot side. E.g. lines of 80 and 64 px, padding of 6 on each side and a 4 px dot
     * give 80 + 12 + 12 = 104.
     */
    private int measureWidth() {
        // size width
        if (primaryText != null) {
            layoutWidth = (int) textPaint.measureText(primaryText) + this.getPaddingLeft() + this.getPaddingRight();
        }
        if (flowText != null) {
            int fstext = (int) textPaint.measureText(flowText) + this.getPaddingLeft() + this.getPaddingRight();
            if (fstext > layoutWidth) {
                layoutWidth = fstext;
            }
        }
        layoutWidth = layoutWidth + maxOuterRadius;
        return layoutWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure
        layoutWidth = measureWidth();

        // size height
        layoutHeight = getLayoutHeight();

        // Reports the size from the last placement; the view's position comes from
        // getLayoutLeft/Top, not from measuring.
        setMeasuredDimension(layoutWidth, layoutHeight);
        Logger2.log("CurveMarkFlowView", "CurveMarkFlowView_onMeasure() : ["
                + layoutWidth + ", " + layoutHeight + "]");
    }

    @Override
    public void onDraw(Canvas canvas) {
        Logger2.log("CurveMarkFlowView", "CurveMarkFlowView_onDraw() :");
        super.onDraw(canvas);
        final int restoreCount = canvas.save();
        // Flags that are not main draw nothing, though they still receive touches on their board.
        if (mainFlag) {
            drawBoard(canvas);
            drawStem(canvas);
            // Dots come last so the rings sit over the stem and the board.
            drawDots(canvas);
        }

        canvas.restoreToCount(restoreCount);
    }

    private void drawDots(Canvas canvas) {
        if (canvas == null || getVisibility() != VISIBLE || markPoint == null) {
            return;
        }
        // inner circle
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        innerDotColor = this.getColor();
        textPaint.setColor(innerDotColor);
        // Parent coordinates minus layoutLeft/Top give the dot's local center.
        canvas.drawCircle(markPoint.x - layoutLeft, markPoint.y - layoutTop, dotInnerRadius, textPaint);

        if (!selected || pulseHidden || animationStopped) {
            return;
        }

        // outside of circle effect
        for (Ring ring : rings) {
            float radius = ring.radius;
            int alpha = ring.alpha;
            // Each ring sets its own alpha on the shared paint before drawing, using the value
            // from advanceRings or fadeRings.
            ringPaint.setAlpha(alpha);
            canvas.drawCircle(markPoint.x - layoutLeft, markPoint.y - layoutTop, radius, ringPaint);
        }
        // Halo alpha falls linearly from 0.3 at the dot radius to 0.1 at maxOuterRadius, i.e. from
        // 76 to 25 out of 255; halfway it is 0.2, or 51.
        float alf = -0.20000002f * (outerRadius - dotInnerRadius) / (maxOuterRadius - dotInnerRadius) + 0.3f;
        int ari = (int) (alf * 255);
        ringPaint.setAlpha(ari);
        canvas.drawCircle(markPoint.x - layoutLeft, markPoint.y - layoutTop, outerRadius, ringPaint);
    }

    private void drawStem(Canvas canvas) {
        if (canvas == null || getVisibility() != VISIBLE || markPoint == null) {
            return;
        }
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(this.getColor());
        textPaint.setAlpha(255);
        textPaint.setStrokeWidth(1);

        // The stem runs from the dot's edge to 2 px inside the board edge, so it meets the board
        // outline without a gap.
        if (flagAbove) {
            canvas.drawLine(markPoint.x - layoutLeft, markPoint.y - layoutTop + dotInnerRadius,
                    markPoint.x - layoutLeft, boardRect.top + 2, textPaint);
        } else {
            canvas.drawLine(markPoint.x - layoutLeft, markPoint.y - layoutTop - dotInnerRadius,
                    markPoint.x - layoutLeft, boardRect.bottom - 2, textPaint);
        }
    }

    private int getColor() {
        // One color resource for values at or above zero, another for negative values, passed
        // through ColorUtil.transformColor.
        return ColorUtil.transformColor(this.getResources().getColor(isPositive ? R.color.red_E93030 : R.color.green_009900));
    }

    private void drawBoard(Canvas canvas) {
        if (canvas == null || getVisibility() != VISIBLE) {
            return;
        }

        textPaint.setAlpha(255);
        textPaint.setStyle(Paint.Style.FILL);
        // A selected board gets an opaque fill; others get a translucent fill drawn through a
        // layer.
        if (selected) {
            textPaint.setColor(this.getColor());
            canvas.drawRoundRect(
                    new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom),
                    2, 2, textPaint);
        } else {
            // Layer alpha out of 255: 90 when the current theme id is 1, else 50.
            int alpha = (ThemeManager.getCurrentTheme() == 1) ? 90 : 50;
            int restore = canvas.saveLayerAlpha(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom,
                    alpha, Canvas.ALL_SAVE_FLAG);
            textPaint.setColor(this.getColor());
            canvas.drawRoundRect(
                    new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom),
                    2, 2, textPaint);
            canvas.restoreToCount(restore);
        }

        // The outline is drawn at full strength in both states, so translucent boards still show
        // their edge.
        textPaint.setStrokeWidth(1);
        textPaint.setColor(this.getColor());
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(
                new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom),
                2, 2, textPaint);
        textPaint.setStrokeWidth(0);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(selected ? fullColor : this.getColor());
        textPaint.setTextSize(fontSize);

        // Both lines start at the x that centers the wider line, so the shorter line is
        // left-aligned with it. primaryText and flowText must be set, as setText does, or
        // measuring throws.
        float biggerTextLength = Math.max(textPaint.measureText(primaryText), textPaint.measureText(flowText));
        float x = boardRect.left + (boardRect.right - boardRect.left - biggerTextLength) / 2;

        // The two lines are centered at one quarter and three quarters of the board height; a 28
        // px board at top 0 gives y 7 and 21.
        float y = boardRect.top + (boardRect.bottom - boardRect.top) / 4;
        // offset the first line by 1dp
        y = textBaseline((int) y) + this.getResources().getDimension(R.dimen.dp_1);
        canvas.drawText(primaryText, x, y, textPaint);

        y = boardRect.top + (boardRect.bottom - boardRect.top) * 3 / 4;
        // offset the second line by 1dp
        y = textBaseline((int) y) - this.getResources().getDimension(R.dimen.dp_1);
        canvas.drawText(flowText, x, y, textPaint);
    }

    /**
     * Turns a vertical center into a baseline so the text's ascent-to-descent box is centered on
     * y; ascent -16 and descent 4 give y + 10 - 4 = y + 6.
     */
    private float textBaseline(int y) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = y + (metrics.descent - metrics.ascent) / 2 - metrics.descent;
        return baseline;
    }

    /**
     * Callers pass boardRect, which is set in place.
     */
    private void fillRect(int l, int t, int r, int b, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        rect.set(l, t, r, b);
    }

    /**
     * Board in parent coordinates from the last placement; siblings read it to avoid this flag, so
     * it is current only once this flag has been laid out.
     */
    private Rect getRealBoardRect() {
        return new Rect(layoutLeft + boardRect.left, layoutTop + boardRect.top,
                layoutLeft + boardRect.right, layoutTop + boardRect.bottom);
    }

    /**
     * Formats the flow as a signed amount with two decimals: above 100,000,000 in the unit for
     * 10^8, from 10,000 in the unit for 10^4, otherwise as is. E.g. -812,345,678 gives -8.12亿,
     * 123,456 gives 12.35万, and exactly 100,000,000 falls in the second branch as 10000.00万.
     */
    public void setText(String primaryText, double value) {
        // 8.10亿
        this.primaryText = (primaryText != null) ? primaryText : "";
        this.isPositive = (value >= 0);

        // The sign is written by hand because the value formatted is the absolute value.
        this.flowText = (isPositive ? "" : "-");
        DecimalFormat decimalFormat;
        double vfv = Math.abs(value);
        if (vfv > 100000000) {
            // 100 million
            decimalFormat = new DecimalFormat("0.00");
            flowText += decimalFormat.format(vfv / 10000 / 10000) + "亿";
        } else if (vfv >= 10000) {
            // 10 thousand
            decimalFormat = new DecimalFormat("0.00");
            flowText += decimalFormat.format(vfv / 10000) + "万";
        } else {
            decimalFormat = new DecimalFormat("0.00");
            flowText += decimalFormat.format(vfv);
        }
    }

    public String getText() {
        return primaryText;
    }

    public String getFlagId() {
        return flagId;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    public void setIsMainFlag(boolean isMainFlag) {
        this.mainFlag = isMainFlag;
    }

    /**
     * Returns this view's own selection flag, which setSelecte maintains, rather than View's
     * selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes the selection and starts or stops the pulse. Clearing animationRunning before
     * start() lets a newly selected flag begin a fresh pulse, and deselecting sets
     * animationStopped so pending ticks return on their next run.
     */
    public void setSelecte(boolean select) {
        if (selected != select) {
            this.selected = select;
            if (selected && animationRunning) {
                animationRunning = false;
            }
            animationStopped = !selected;
            pulseHidden = !selected;
            invalidate();
            if (selected) {
                start();
            }
        }
    }

    /**
     * Reloads the theme-dependent colors; notifyDataOk calls it, so each data load picks up the
     * current theme.
     */
    private void updateThemeColors() {
        // ring colors
        fullColor = HexinApplication.getInstance().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);
        int ringColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_outer_dot_color);
        ringPaint.setColor(ringColor);
    }

    private boolean isRingsGrown() {
        return (innerRadius >= maxInnerRadius && outerRadius >= maxOuterRadius);
    }

    /**
     * Begins one pulse cycle. Only a selected view marks itself running; for an unselected view
     * the schedule methods post nothing, because they require selected and not stopped.
     */
    public void start() {
        if (!animationRunning) {
            if (selected) {
                animationStopped = false;
                pulseHidden = false;
                animationRunning = true;
            }
            resetAnimation();
            scheduleInnerGrow();
            scheduleOuterGrow();
        }
    }

    /**
     * Steps are a tenth of each span: a 4 px dot grows the inner rings by 0.4 px and the halo by
     * 0.8 px per tick.
     */
    private void resetAnimation() {
        pulseHidden = false;
        innerReachedMax = false;
        innerRadius = dotInnerRadius;
        outerRadius = dotInnerRadius;
        innerRadiusStep = (maxInnerRadius - dotInnerRadius) / 10.0f;
        outerRadiusStep = (maxOuterRadius - dotInnerRadius) / 10.0f;
        rings.clear();
        for (int i = 0; i < 4; i++) {
            rings.add(new Ring(dotInnerRadius, 0));
        }
    }

    /**
     * Inner tick every 70 ms: it reposts itself first, then grows the rings. Ring 0 reaches
     * maxInnerRadius after about ten ticks, roughly 700 ms, which sets innerReachedMax and ends
     * the chain.
     */
    private void scheduleInnerGrow() {
        if (!animationStopped && selected) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (innerRadius >= maxInnerRadius) {
                        innerReachedMax = true;
                        return;
                    }
                    if (animationStopped) return;

                    scheduleInnerGrow();
                    innerRadius = advanceRings();
                    if (innerRadius > maxInnerRadius) innerRadius = maxInnerRadius;
                    invalidate();
                }
            }, 70);
        }
    }

    /**
     * Outer tick every 120 ms: it grows the halo to maxOuterRadius in about ten ticks, roughly 1.2
     * s, and fades the rings once the inner chain is done. When both radii are at their limits it
     * hands over to scheduleRestart instead of reposting.
     */
    private void scheduleOuterGrow() {
        if (!animationStopped && selected) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRingsGrown()) {
                        scheduleRestart();
                        return;
                    }
                    if (animationStopped) return;
                    scheduleOuterGrow();
                    if (innerReachedMax) fadeRings();
                    outerRadius = outerRadius + outerRadiusStep;
                    if (outerRadius > maxOuterRadius) outerRadius = maxOuterRadius;
                    invalidate();
                }
            }, 120);
        }
    }

    /**
     * Grows every ring and returns ring 0's new radius, or maxInnerRadius when there are no rings,
     * which ends the inner chain. Ring i grows by step × (1 - 0.2·i), i.e. 1, 0.8, 0.6 and 0.4
     * steps, so the rings spread apart.
     */
    private float advanceRings() {
        float f = maxInnerRadius;
        if (rings != null && rings.size() != 0) {

            float alf;
            int ari;

            for (int i = 0, j = rings.size(); i < j; i++) {
                Ring ring = rings.get(i);
                float delta = (ring.radius - dotInnerRadius) / (maxInnerRadius - dotInnerRadius);
                // Simplifies to 0.15 × delta, so alpha rises from 0 to 38 of 255 as a ring grows;
                // it uses the radius from before this tick's growth.
                alf = -0.15f * (1 - delta) + 0.15f;
                ari = (int) (alf * 255);
                ring.alpha = ari;
                if (i == 0) {
                    ring.radius += innerRadiusStep;
                } else {
                    ring.radius += innerRadiusStep * (1 - 0.2f * (i));
                }
            }
            f = rings.get(0).radius;
        }
        return f;
    }

    /**
     * After the inner chain stops, the rings keep growing by the inner step while sharing one
     * alpha that drops to 0 as the halo reaches maxOuterRadius.
     */
    private void fadeRings() {
        if (rings == null || rings.size() == 0) return;
        float alf;
        for (int i = 0, j = rings.size(); i < j; i++) {
            Ring ring = rings.get(i);
            // innerRadius is at maxInnerRadius here, so with a 4 px dot and outer 10 this gives
            // 0.15 - 0.15 × 2 / 4 = 0.075, alpha 19.
            alf = 0.15f - (0.15f * (outerRadius - innerRadius) / (maxOuterRadius - maxInnerRadius));
            ring.radius += innerRadiusStep;
            ring.alpha = (int) (alf * 255);
        }
    }

    /**
     * Ends a pulse: it hides the rings after 20 ms, then after 300 ms clears the running flag and
     * calls start(), so the pulse loops while selected. If the view is not visible at that moment,
     * nothing is posted and the cycle ends.
     */
    private void scheduleRestart() {
        if (getVisibility() == VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulseHidden = true;
                    invalidate();
                }
            }, 20);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationRunning = false;
                    start();
                }
            }, 300);
        }
    }

    /**
     * Resets selection and animation state so pending ticks return on their next run; also zeroes
     * the Point object held in the data map and drops the id.
     */
    public void onDestory() {
        if (rings != null) rings.clear();
        selected = false;
        animationStopped = true;
        pulseHidden = true;
        animationRunning = false;
        if (markPoint != null) {
            markPoint.set(0, 0);
        }
        flagId = null;
    }

    /**
     * Consumes only gestures that start on the board, in local coordinates; returning false for
     * other downs lets touches reach views beneath, and moving off the board cancels the click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (boardRect.contains((int) event.getX(), (int) event.getY())) {
                    touchDown = true;
                } else {
                    ret = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                break;
            case MotionEvent.ACTION_UP:
                if (touchDown && boardRect.contains((int) event.getX(), (int) event.getY())) {
                    performClick();
                } else {
                    ret = false;
                }
                touchDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!boardRect.contains((int) event.getX(), (int) event.getY())) {
                    touchDown = false;
                    ret = false;
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * One pulse ring: its radius in pixels and its alpha from 0 to 255, applied to ringPaint when
     * drawn.
     */
    class Ring {
        float radius;
        int alpha;

        Ring(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}

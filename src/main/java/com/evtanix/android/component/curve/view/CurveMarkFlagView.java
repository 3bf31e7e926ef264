/*
 * Draws one marker on a price curve. The marker is a dot at a curve point and, when it is the main
 * flag, a text board joined to the dot by a vertical stem; while its id is the selected one, a
 * pulsing ripple surrounds the dot. A host fills it through notifyDataOk with one entry of a list
 * of point maps, then calls layout with the curve's offset. layout centres the board over the
 * point, flips it below when there is no room above, and slides it right or changes the stem
 * length to avoid the boards of the two preceding markers, which it finds among its siblings. The
 * host then places the view from getLayoutLeft and getLayoutTop, and onMeasure sizes it from the
 * text width and the current stem. Selection starts two timer chains posted on the view that grow
 * the ripples and the ring, and they restart while the view stays selected and visible.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.Resources;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;

public class CurveMarkFlagView extends View {
    private static final String TAG = "CurveMarkFlagView";
    // 选中标记
    public static String mSelectedId = String.valueOf(-1);
    /**
     * Keys of each entry map read by notifyDataOk: the anchor Point and the Integer bottom bound;
     * entries also need "stockName" and "time" strings.
     */
    public static final String KEY_PONIT_DATA = "key_point_data";
    public static final String KEY_CURVE_TOP_BOUNDS = "key_curve_top";
    public static final String KEY_CURVE_BOTTOM_BOUNDS = "key_curve_bottom";
    // 顶部边界
    private int topBound;
    // 底部边界
    private int bottomBound;
    // 最左达到位置
    private int minLeft;
    // 最大达到位置
    private int maxRight;

    // 上一个的时间
    private String prevFlagId;
    // 上上个的时间
    private String olderFlagId;
    // 当前id
    private String flagId;
    // 文字
    private String text;
    // 选择
    private boolean flagSelected;
    // 是否定位与折线下方
    private boolean placedBelow;
    /**
     * Stem length from the dot's edge to the board. layout changes it, and the new value carries
     * into later layout and onMeasure calls.
     */
    private int stemHeight;
    /**
     * layoutLeft and layoutTop position the view in the parent and include curveLeft and curveTop.
     * boardRect shares layoutLeft horizontally but keeps its vertical coordinates without
     * curveTop.
     */
    private int layoutTop;
    private int layoutLeft;
    /**
     * bodyHeight is the board height, and contentWidth and contentHeight are the view size;
     * onMeasure sets all three.
     */
    private int bodyHeight;
    private int contentWidth;
    private int contentHeight;

    private int boardColor;
    private int selectedTextColor;
    private int bgColor;
    private int selectedBgColor;
    private int stemColor;
    private int textColor;
    private int textSize;
    private int marginTop;
    private int innerDotColor;
    /**
     * Set when layout changed stemHeight, so contentHeight is recomputed before flagRect is
     * derived from it.
     */
    private boolean needRemeasure;
    /**
     * Largest radii of the outer ripples and of the ring, two and three times innerRadius.
     */
    private int maxOuterRadius;
    private int maxRingRadius;
    /**
     * Per-tick growth: one tenth of the distance from innerRadius to each limit.
     */
    private float midRadius;
    private float ringStep;
    private float outerRadius;
    private float innerRingRadius;
    /**
     * animationStarted keeps start from running twice; innerRingDone is set once the outer ripples
     * reach maxOuterRadius and switches the ring timer to fading them.
     */
    private boolean animationStarted;
    private boolean innerRingDone;

    /**
     * Both must be false, with flagSelected true, for drawDot to paint the ripples and the ring.
     */
    private boolean animationStopped;
    private boolean rippleIdle;
    private List<Ripple> ripples;

    /**
     * Board rectangle in view-local coordinates, used both for drawing and for touch hit tests.
     */
    private Rect flagRect;
    // 折线点
    private Point anchorPoint;

    private Paint fillPaint;
    private Paint ripplePaint;
    private boolean pressed;
    /**
     * Only a main flag draws its board and stem; every flag draws its dot.
     */
    private boolean mainFlag;

    private int innerRadius;

    public CurveMarkFlagView(Context context) {
        super(context);
        ripples = new ArrayList<>();
        rippleIdle = true;
        innerRingDone = false;
        // boardRect is created here because its field is declared further down without an
        // initializer.
        boardRect = new Rect();

        Resources mResources = HexinApplication.getInstance().getResources();
        // 折线默认高度
        stemHeight = mResources.getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);
        boardColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_board_color);
        bgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_bg_full_color);
        selectedBgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_selected_bg_color);
        stemColor = boardColor;
        selectedTextColor = mResources.getColor(R.color.dpyd_curve_mark_bg_full_color);
        textColor = boardColor;
        innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);
        textSize = mResources.getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest);
        marginTop = mResources.getDimensionPixelSize(R.dimen.yd_curve_margin_top);
        pressed = false;
        flagRect = new Rect();
        fillPaint = new Paint();
        // 启动抗锯齿
        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(textSize);
        needRemeasure = false;

        // 标记点内部圆半径
        innerRadius = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yd_curve_markflag_dot_inner_radius);
        // For example, innerRadius 4 gives limits 8 and 12.
        maxOuterRadius = innerRadius * 2;
        maxRingRadius = innerRadius * 3;
        outerRadius = innerRadius;
        innerRingRadius = innerRadius;

        // The ripple colour is set only in refreshColors, which notifyDataOk calls.
        ripplePaint = new Paint();
        ripplePaint.setStrokeWidth(1);
        ripplePaint.setStyle(Paint.Style.FILL);
        // 启动抗锯齿
        ripplePaint.setAntiAlias(true);
        animationStopped = true;
        animationStarted = false;
    }

    /**
     * Reads entry pos and falls back to GONE for null data or an out-of-range pos. The parent must
     * be a ViewGroup because of the cast.
     */
    public void notifyDataOk(int pos, List<HashMap<String, Object>> data) {
        if (data != null && pos >= 0 && pos < data.size()) {
            ViewGroup parent = (ViewGroup) this.getParent();
            // marginTop serves as the inset on the left, right and top edges of the parent.
            minLeft = parent.getLeft() + this.marginTop;
            maxRight = parent.getRight() - this.marginTop;
            topBound = parent.getTop() + this.marginTop;
            HashMap<String, Object> map = data.get(pos);
            // The map must hold an Integer here, since it is unboxed.
            bottomBound = (int) map.get(KEY_CURVE_BOTTOM_BOUNDS);
            setText((String) map.get("stockName"));
            Point p = (Point) map.get(KEY_PONIT_DATA);
            flagId = (String) map.get("time");
            // Neighbour ids are set only when those entries exist; at pos 0 or 1 they keep their
            // earlier values, which are null in a new view or after onDestory.
            if (pos > 0) {
                prevFlagId = (String) data.get(pos - 1).get("time");
            }

            if (pos > 1) {
                olderFlagId = (String) data.get(pos - 2).get("time");
            }

            flagSelected = TextUtils.equals(mSelectedId, flagId);
            refreshColors();
            anchorPoint = p;
            if (anchorPoint != null) {
                // offset changes the Point object held in the map itself, shifting it into the
                // same margin-inset frame as the bounds.
                anchorPoint.offset(marginTop, marginTop);
            }

            // A selected flag starts its ripple animation at once.
            if (flagSelected) {
                start();
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 不需要布局子控件
    }

    /**
     * Places the board in three steps. First placeFlag gives the default spot. Next the board is
     * moved off the previous flag's board, then off the one before it. Last, the view is
     * re-measured if the stem changed, and flagRect is set. Neighbour boards are whatever those
     * siblings last computed, so their layout must already have run.
     */
    public void layout(int curveLeft, int curveTop) {
        Logger.d(TAG, "CurveMarkFlagView_layout() top = " + curveTop + ", left = " + curveLeft);
        if (anchorPoint != null) {
            // 1)确定内容框在画布中的位置
            placeFlag(curveTop, curveLeft, anchorPoint);
            // 2) 确定当前内容框是否相交
            // a. 先检测上一个
            Rect prevBoardRect = findBoardRect(prevFlagId);
            if (prevBoardRect != null) {
                // The top is saved first because intersect shrinks the copy to the overlap.
                int top1 = prevBoardRect.top;
                // When the boards overlap, prevRectOverflow is true if this board lies beyond the
                // neighbour on its stem side: below it when placed below, above it when placed
                // above. Moving further that way is then tried first.
                if (prevBoardRect.intersect(boardRect)) {
                    // placedBelow 确定当前的内容框是位于折线的上方还是下方。
                    // false: 当前内容框位于折线上方，prevBoardRect的top大于当前boardRect的top时返回false。
                    // true：当前内容框位于折线下方，prevBoardRect的top小于当前boardRect的top时返回true。
                    boolean prevRectOverflow = (placedBelow && boardRect.top > top1) || (!placedBelow && boardRect.top < top1);
                    // a.1 如果当前位于折线之上
                    if (!placedBelow) {
                        // a.1.1 判断下移动后是否会溢出底部
                        if (((anchorPoint.y + innerRadius + stemHeight + bodyHeight) + 10) < bottomBound) {
                            // 不溢出底部，直接移到折线点下方。
                            placedBelow = true;
                            // Flipped below, as in placeFlag, when the board plus a 10 px gap
                            // still ends above bottomBound. The view starts maxRingRadius above
                            // the dot to leave room for the ring; for example, anchor y 100 and
                            // radius 12 give 88 plus curveTop.
                            layoutTop = (anchorPoint.y < innerRadius ? 0 : anchorPoint.y - maxRingRadius) + curveTop;
                            setRect(layoutLeft, anchorPoint.y + innerRadius + stemHeight, layoutLeft + contentWidth, anchorPoint.y + innerRadius + stemHeight + bodyHeight, boardRect);
                        } else {
                            // a.1.2 溢出底部，尝试向右移动
                            // 是否溢出右侧或者是否超过折线点
                            if ((layoutLeft + contentWidth + prevBoardRect.width() + 10) > maxRight || (layoutLeft + prevBoardRect.width() + 10) > anchorPoint.x) {
                                // Reached when sliding right by the neighbour's width plus 10
                                // would pass maxRight or the anchor x, so only vertical moves
                                // remain.
                                if (prevRectOverflow) {
                                    // prevBoardRect 位于boardRect 的上侧
                                    if (layoutTop - prevBoardRect.height() - 10 > topBound) {
                                        // 不超过上边界，则向上移动
                                        stemHeight += prevBoardRect.height() + 10;
                                        // Each vertical move edits stemHeight and re-runs
                                        // placeFlag, which may still shorten the stem or flip the
                                        // board. needRemeasure makes the view height follow.
                                        placeFlag(curveTop, curveLeft, anchorPoint);
                                        needRemeasure = true;
                                    } else if (boardRect.bottom + bodyHeight * 2 - prevBoardRect.height() < ((anchorPoint.y - innerRadius) - 10)) {
                                        // 仍位于折线点的上方，则向下移动
                                        stemHeight -= bodyHeight * 2 - prevBoardRect.height() + 10;
                                        // Shortens the stem by twice bodyHeight minus the
                                        // neighbour's height plus 10; for example, both heights 20
                                        // remove 30 px.
                                        placeFlag(curveTop, curveLeft, anchorPoint);
                                        needRemeasure = true;
                                    }
                                } else {
                                    // prevBoardRect 位于boardRect 的下侧
                                    if (layoutTop + bodyHeight + prevBoardRect.height() + 10 < anchorPoint.y - innerRadius) {
                                        // 仍位于折线点的上方，则向下移动
                                        stemHeight -= prevBoardRect.height() + 10;
                                        // Shortening is allowed only if the board would still end
                                        // above the dot's top edge.
                                        placeFlag(curveTop, curveLeft, anchorPoint);
                                        needRemeasure = true;
                                    } else if (boardRect.top - (bodyHeight * 2 - prevBoardRect.height()) > topBound + 10) {
                                        // 不超过上边界，则向上移动
                                        stemHeight += bodyHeight * 2 - prevBoardRect.height() + 10;
                                        placeFlag(curveTop, curveLeft, anchorPoint);
                                        needRemeasure = true;
                                    }
                                }
                            } else {
                                // 否则直接向右移动
                                layoutLeft += prevBoardRect.width() + 10;
                                // The left edge is capped at anchor x minus maxRingRadius; for
                                // example, anchor x 200 and radius 12 cap it at 188.
                                if (layoutLeft > anchorPoint.x - maxRingRadius) {
                                    layoutLeft = anchorPoint.x - maxRingRadius;
                                }
                                // Subtracting curveTop turns layoutTop back into the board's
                                // vertical coordinate, so only the horizontal position changes.
                                setRect(layoutLeft, layoutTop - curveTop, layoutLeft + contentWidth, layoutTop - curveTop + bodyHeight, boardRect);
                            }
                        }
                    } else {
                        // a.2 如果当前位于折线之下

                        // a.2.1 判断向右移动后是否不会溢出右侧且不超过折线点
                        if ((layoutLeft + contentWidth + prevBoardRect.width() + 10) <= maxRight && (layoutLeft + prevBoardRect.width() + 10) <= anchorPoint.x) {
                            // 向右移动
                            layoutLeft += prevBoardRect.width() + 10;
                            if (layoutLeft > anchorPoint.x - maxRingRadius) {
                                layoutLeft = anchorPoint.x - maxRingRadius;
                            }
                            // The board keeps its vertical span under the dot and moves only
                            // sideways.
                            setRect(layoutLeft, anchorPoint.y + stemHeight + innerRadius, layoutLeft + contentWidth, anchorPoint.y + stemHeight + innerRadius + bodyHeight, boardRect);
                        } else {
                            // a.2.2 溢出水平范围，尝试垂直移动
                            if (prevRectOverflow) {
                                // prevBoardRect 位于boardRect的上侧
                                if (boardRect.bottom + prevBoardRect.height() + 10 <= bottomBound) {
                                    // 不溢出底部，向下移动
                                    stemHeight += prevBoardRect.height() + 10;
                                    // Below the curve, lengthening the stem pushes the board down
                                    // as long as it still ends by bottomBound.
                                    placeFlag(curveTop, curveLeft, anchorPoint);
                                    needRemeasure = true;
                                } else if (boardRect.top - (bodyHeight * 2 - prevBoardRect.height()) > anchorPoint.y + innerRadius + 10) {
                                    // 溢出底部，仍位于折线点的下方时向上移动
                                    stemHeight -= bodyHeight * 2 - prevBoardRect.height() + 10;
                                    // Otherwise it moves up by twice bodyHeight minus the
                                    // neighbour's height plus 10, only while it stays clear of the
                                    // dot by more than 10 px.
                                    placeFlag(curveTop, curveLeft, anchorPoint);
                                    needRemeasure = true;
                                }
                            } else {
                                // prevBoardRect 位于boardRect的下侧
                                if ((boardRect.top - prevBoardRect.height() - 10) > anchorPoint.y + innerRadius) {
                                    // 仍位于折线点的下方，向上移动
                                    stemHeight -= prevBoardRect.height() + 10;
                                    // Moves up past the neighbour only if the board's new top
                                    // stays below the dot's lower edge.
                                    placeFlag(curveTop, curveLeft, anchorPoint);
                                    needRemeasure = true;
                                } else if (boardRect.bottom + bodyHeight * 2 - prevBoardRect.height() < bottomBound - 10) {
                                    // 不溢出底部，向下移动
                                    stemHeight += bodyHeight * 2 - prevBoardRect.height() + 10;
                                    // If that fails, the board jumps down past the neighbour,
                                    // keeping 10 px from bottomBound.
                                    placeFlag(curveTop, curveLeft, anchorPoint);
                                    needRemeasure = true;
                                }
                            }
                        }
                    }
                }
            }

            // b) 判断上上个
            Rect olderBoardRect = findBoardRect(olderFlagId);
            // Same check against the flag two places back, using this board as already moved for
            // the previous one.
            if (olderBoardRect != null) {
                int top2 = olderBoardRect.top;
                if (olderBoardRect.intersect(boardRect)) {
                    boolean updatePostionDone = false;
                    // prevRectOverflow is rebuilt here from the older neighbour's saved top.
                    boolean prevRectOverflow = (placedBelow && boardRect.top > top2) || (!placedBelow && boardRect.top < top2);
                    // 尝试向右移动
                    if ((layoutLeft + contentWidth + olderBoardRect.width() + 10) > maxRight || (layoutLeft + olderBoardRect.width() + 10) > anchorPoint.x) {
                        // Sliding right is ruled out, so at most one vertical move is tried, in
                        // the direction prevRectOverflow picks for each side.
                        if (placedBelow) {
                            if (prevRectOverflow && ((boardRect.bottom + olderBoardRect.height() + 10) <= bottomBound)) {
                                // 不溢出底部，向下移动
                                stemHeight += olderBoardRect.height() + 10;
                                placeFlag(curveTop, curveLeft, anchorPoint);
                                needRemeasure = true;
                                // Records that a move was made; if none was, the fallback below
                                // runs.
                                updatePostionDone = true;
                            } else if (!prevRectOverflow && (boardRect.top - olderBoardRect.height() - 10) > anchorPoint.y + innerRadius) {
                                // 仍位于折线点的下方，向上移动
                                stemHeight -= olderBoardRect.height() + 10;
                                placeFlag(curveTop, curveLeft, anchorPoint);
                                needRemeasure = true;
                                updatePostionDone = true;
                            }
                        } else {
                            // Above the curve, the board is pushed up past the older board only if
                            // its new top stays under topBound.
                            if (prevRectOverflow && ((boardRect.top - olderBoardRect.height() - 10) > topBound)) {
                                // 不溢出顶部，向上移动
                                stemHeight += olderBoardRect.height() + 10;
                                placeFlag(curveTop, curveLeft, anchorPoint);
                                needRemeasure = true;
                                updatePostionDone = true;
                            } else if (!prevRectOverflow && (boardRect.bottom + olderBoardRect.height() + 10 < anchorPoint.y - innerRadius)) {
                                // 仍位于折线点的上方，向下移动
                                stemHeight -= olderBoardRect.height() + 10;
                                placeFlag(curveTop, curveLeft, anchorPoint);
                                needRemeasure = true;
                                updatePostionDone = true;
                            }
                        }
                    } else {
                        // 否则直接向右移动
                        layoutLeft += olderBoardRect.width() + 10;
                        if (layoutLeft > anchorPoint.x - maxRingRadius) {
                            layoutLeft = anchorPoint.x - maxRingRadius;
                        }
                        // The board keeps its side: its span below comes from the stem, and above
                        // from layoutTop.
                        int top = placedBelow ? (anchorPoint.y + stemHeight + innerRadius) : layoutTop - curveTop;
                        int bottom = placedBelow ? (anchorPoint.y + stemHeight + bodyHeight + innerRadius) : layoutTop - curveTop + bodyHeight;
                        setRect(layoutLeft, top, layoutLeft + contentWidth, bottom, boardRect);
                        updatePostionDone = true;
                    }

                    // 移动无法避免相交时，调整折线长度并水平偏移
                    if (!updatePostionDone) {
                        // No move fitted. A board that is not beyond the neighbour gets the
                        // shortest stem, 10. Otherwise the stem grows until the board sits 10 px
                        // from bottomBound or topBound; for example, board bottom 180 and bound
                        // 200 add 10.
                        if (!prevRectOverflow) {
                            stemHeight = 10;
                            needRemeasure = true;
                        } else if (placedBelow) {
                            // 移到底部
                            stemHeight += bottomBound - boardRect.bottom - 10;
                            needRemeasure = true;
                        } else {
                            // 移到顶部
                            stemHeight += boardRect.top - topBound - 10;
                            needRemeasure = true;
                        }
                        // 求溢出最大距离，取两者之间较小的距离
                        int layoutLeftFix = Math.min(maxRight - boardRect.right - 10, anchorPoint.x - boardRect.left - 10);
                        layoutLeft += layoutLeftFix < 0 ? 0 : layoutLeftFix;
                        if (placedBelow) {
                            // 位于折线点的下方
                            layoutTop = (anchorPoint.y < innerRadius ? 0 : anchorPoint.y - maxRingRadius) + curveTop;
                            setRect(layoutLeft, anchorPoint.y + stemHeight + innerRadius, layoutLeft + contentWidth, anchorPoint.y + stemHeight + bodyHeight + innerRadius, boardRect);
                        } else {
                            // 位于折线点的上方
                            // 框内容顶部的位置 = 折线点的位置 - 折线的高度 - 框的高度。
                            layoutTop = anchorPoint.y - innerRadius - stemHeight - bodyHeight + curveTop;
                            setRect(layoutLeft, layoutTop - curveTop, layoutLeft + contentWidth, layoutTop - curveTop + bodyHeight, boardRect);
                        }
                    }
                }
            }

            // c)如果当前布局位置发生了布局就强制重新Measure
            if (needRemeasure) {
                Logger.d(TAG, "CurveMarkFlagView_layout() : " + text + " need force measure");
                // onMeasure ignores its specs and recomputes contentHeight from the changed stem.
                // flagRect below depends on that height, so this must run first.
                onMeasure(0, 0);
                needRemeasure = false;
            }
            // Above the curve the board fills the view's top; below it the bottom. For example,
            // contentHeight 66 and bodyHeight 20 give 46 to 66.
            if (!placedBelow) {
                setRect(0, 0, contentWidth, bodyHeight, flagRect);
            } else {
                setRect(0, contentHeight - bodyHeight, contentWidth, contentHeight, flagRect);
            }

        }
    }

    /**
     * Valid after layout; the host uses these to position the view.
     */
    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    /**
     * Centres the board on the anchor's x plus xOffset and clamps it to the horizontal bounds. It
     * keeps the board above the dot with the current stem when that clears topBound. Otherwise it
     * shortens the stem to fit, or, when less than 10 px would remain, puts the board below.
     * Callers pass curveTop first and curveLeft second.
     */
    private void placeFlag(int yOffset, int xOffset, Point toPos) {
        // 框（bodyHeight）的高度 + 折线宽度 + 记忆点的内部圆的半径 + 外部圆的半径 == 内容的高度
        layoutLeft = toPos.x - this.contentWidth / 2 + xOffset;
        // If the board is wider than the bounds, the right clamp runs last and wins.
        if (layoutLeft < minLeft) {
            layoutLeft = minLeft;
        }

        if ((layoutLeft + contentWidth) > maxRight) {
            layoutLeft = maxRight - contentWidth;
        }
        // 如果框在折线点上方无法容纳，就缩短折线；仍无法容纳时将框放在折线点的下方。
        if (toPos.y - innerRadius - stemHeight - bodyHeight <= topBound) {
            // For example, anchor y 100, innerRadius 4, stem 30, body 20 and topBound 60 give a
            // top of 46, too high. The shortened stem becomes 16, so the board top meets topBound
            // exactly.
            if ((toPos.y - innerRadius - bodyHeight - topBound) >= 10) {
                // 当前折线点位于框的下面
                stemHeight = toPos.y - innerRadius - bodyHeight - topBound;
                placedBelow = false;
                layoutTop = (toPos.y - innerRadius - stemHeight - bodyHeight) + yOffset;
                setRect(layoutLeft, layoutTop - yOffset, layoutLeft + contentWidth, layoutTop - yOffset + bodyHeight, boardRect);
            } else {
                // 当前折线点位于框的上面
                placedBelow = true;
                // For example, anchor y 85 leaves only 1 px above, so the board goes below: the
                // view starts at 73 plus yOffset and the board spans 119 to 139 with a 30 px stem.
                layoutTop = (toPos.y >= innerRadius ? toPos.y - maxRingRadius : 0) + yOffset;
                setRect(layoutLeft, toPos.y + innerRadius + stemHeight, layoutLeft + contentWidth, toPos.y + innerRadius + stemHeight + bodyHeight, boardRect);
            }
        } else {
            placedBelow = false;
            // 高度足够
            layoutTop = (toPos.y - innerRadius - stemHeight - bodyHeight) + yOffset;
            setRect(layoutLeft, layoutTop - yOffset, layoutLeft + contentWidth, layoutTop - yOffset + bodyHeight, boardRect);
        }
    }

    /**
     * Ignores the parent's specs. The width is the text width plus horizontal padding and is kept
     * as before when text is null. The height reserves board, stem, dot radius and ring radius.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (text != null) {
            contentWidth = (int) fillPaint.measureText(text) + getPaddingLeft() + getPaddingRight();
        }

        bodyHeight = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16) + getPaddingBottom() + getPaddingTop();
        // For example, body 20, stem 30 and innerRadius 4 (ring 12) give 66.
        contentHeight = bodyHeight + stemHeight + innerRadius + maxRingRadius;
        setMeasuredDimension(contentWidth, contentHeight);
        Logger.d(TAG, "CurveMarkFlagView_onMeasure() : [" + contentWidth + ", " + contentHeight + "]");
    }

    /**
     * The save and restore keep paint layers and canvas state from leaking into later drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Logger.d(TAG, "CurveMarkFlagView_onDraw() :");
        super.onDraw(canvas);
        int layerId = canvas.save();
        if (mainFlag) {
            drawBoard(canvas);
            drawStem(canvas);
        }
        drawDot(canvas);
        canvas.restoreToCount(layerId);
    }

    /**
     * Draws in view coordinates by subtracting layoutLeft and layoutTop from the anchor.
     */
    private void drawDot(Canvas canvas) {
        if (canvas != null && anchorPoint != null && getVisibility() == View.VISIBLE) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(innerDotColor);
            // 绘制折点里面的点
            canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, innerRadius, fillPaint);
            // Ripples and the ring appear only while selected and while the animation runs.
            if (flagSelected && (!rippleIdle && !animationStopped)) {
                // 绘制折点外面的点
                for (CurveMarkFlagView.Ripple ripple : ripples) {
                    float radius = ripple.radius;
                    int alpha = ripple.alpha;
                    ripplePaint.setAlpha(alpha);
                    canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, radius, ripplePaint);
                }
                float ringRadius = innerRingRadius;
                // The ring alpha falls from 0.3 at innerRadius to 0.1 at maxRingRadius; for
                // example, radius 8 with inner 4 and max 12 gives 0.2, which is 51.
                float rpt = -(ringRadius - innerRadius) * 0.20000002f / (maxRingRadius - innerRadius) + 0.3f;
                ripplePaint.setAlpha((int) (rpt * 255.0f));
                canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, innerRingRadius, ripplePaint);
            }

        }
    }

    // 绘制折点到框的折线
    private void drawStem(Canvas canvas) {
        // A vertical line at the anchor x runs from the dot's edge to the board's near edge: its
        // top when below, its bottom when above.
        if (canvas != null && anchorPoint != null && getVisibility() == View.VISIBLE) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(stemColor);
            fillPaint.setAlpha(255);
            fillPaint.setStrokeWidth(1.0f);

            if (placedBelow) {
                canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop + innerRadius, anchorPoint.x - layoutLeft, flagRect.top, fillPaint);
            } else {
                canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop - innerRadius, anchorPoint.x - layoutLeft, flagRect.bottom, fillPaint);
            }
        }
    }

    /**
     * A selected board is filled opaque in selectedBgColor. Otherwise bgColor is drawn through a
     * layer with alpha 120, or 180 when the current theme is 1, inset by 1 px. Both then get a
     * boardColor border and centred text.
     */
    private void drawBoard(Canvas canvas) {
        if (canvas != null && getVisibility() == View.VISIBLE) {
            fillPaint.setAlpha(255);
            fillPaint.setStyle(Paint.Style.FILL);
            if (flagSelected) {
                fillPaint.setColor(selectedBgColor);
                canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, fillPaint);
            } else {
                int theme = 120;
                if (ThemeManager.getCurrentTheme() == 1) {
                    theme = 180;
                }

                int layId = canvas.saveLayerAlpha((float) (flagRect.left + 1), (float) (flagRect.top + 1), (float) (flagRect.right - 1), (float) (flagRect.bottom - 1), theme, 31);
                fillPaint.setColor(bgColor);
                canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, fillPaint);
                canvas.restoreToCount(layId);
            }

            // The same rounded rectangle is stroked in boardColor as a border over either fill.
            fillPaint.setStrokeWidth(1.0f);
            fillPaint.setColor(boardColor);
            fillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, fillPaint);
            fillPaint.setStrokeWidth(0.0f);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setTypeface(Typeface.DEFAULT);
            if (flagSelected) {
                fillPaint.setColor(selectedTextColor);
            } else {
                fillPaint.setColor(textColor);
            }

            fillPaint.setTextSize((float) textSize);
            float realFontHeight = getFontHeight();

            // Centres the text across contentWidth; the baseline sits a third of the font height
            // below the board's middle. For example, body 20 and font height 15 put it 15 px below
            // the top.
            float textLeft = fillPaint.measureText(text);
            float textLeftOffset = flagRect.left + (contentWidth - textLeft) / 2;
            float textTopOffset = realFontHeight / 3 + (flagRect.top + bodyHeight / 2);
            canvas.drawText(text, textLeftOffset, textTopOffset, fillPaint);
        }

    }

    /**
     * Writes into the caller's rectangle in place; callers pass boardRect or flagRect.
     */
    private void setRect(int left, int top, int right, int bottom, Rect r) {
        if (r == null) {
            r = new Rect();
        }

        r.set(left, top, right, bottom);
    }

    /**
     * Ascent is negative, so descent minus ascent is the full line height, rounded up.
     */
    private float getFontHeight() {
        Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
        float baseline = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        return baseline;
    }


    private Rect boardRect;

    /**
     * Read by sibling views through findBoardRect.
     */
    private Rect getBoardRect() {
        return boardRect;
    }

    /**
     * null becomes "" so measureText and drawText always receive a string.
     */
    public void setText(String text) {
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
    }

    public String getFlagId() {
        return flagId;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    /**
     * Takes effect on the next draw, since this does not invalidate.
     */
    public void setIsMainFlag(boolean is) {
        mainFlag = is;
    }

    /**
     * Reports flagSelected rather than the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return flagSelected;
    }

    /**
     * Acts only on a change. Becoming selected clears animationStarted so start runs again, and
     * deselecting sets the stop flags, so pending timer callbacks stop rescheduling.
     */
    public void setSelecte(boolean selecte) {
        if (flagSelected != selecte) {
            flagSelected = selecte;
            if (flagSelected && animationStarted) {
                animationStarted = false;
            }

            animationStopped = !flagSelected;
            rippleIdle = !flagSelected;
            invalidate();
            if (flagSelected) {
                start();
            }
        }
    }


    /**
     * Scans the parent's children from last to first and returns a copy of the board of the first
     * flag with this id, so with duplicate ids the last child wins. The copy lets callers run
     * intersect without changing the sibling.
     */
    private Rect findBoardRect(String flagId) {
        if (TextUtils.isEmpty(flagId)) {
            return null;
        }

        View v = CurveMarkFlagView.this;
        ViewParent vp = v.getParent();
        if (vp instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) vp;
            int childrenCount = group.getChildCount();

            for (int i = childrenCount - 1; i >= 0; --i) {
                View child = group.getChildAt(i);
                if (child instanceof CurveMarkFlagView) {
                    CurveMarkFlagView flagView = (CurveMarkFlagView) child;
                    if (TextUtils.equals(flagView.getFlagId(), flagId)) {
                        return new Rect(flagView.getBoardRect());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Re-reads every theme colour on each data update, so a theme change shows after the next
     * notifyDataOk.
     */
    private void refreshColors() {
        boardColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_board_color);
        bgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_bg_full_color);
        selectedBgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_selected_bg_color);
        stemColor = boardColor;
        selectedTextColor = HexinApplication.getInstance().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        textColor = boardColor;
        innerDotColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_inner_dot_color);
        int ripColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_mark_outer_dot_color);
        ripplePaint.setColor(ripColor);
    }

    /**
     * True only when both the outer ripples and the ring have reached their limits.
     */
    private boolean isGrowthDone() {
        return this.outerRadius >= (float) this.maxOuterRadius && this.innerRingRadius >= this.maxRingRadius;
    }

    /**
     * Runs once per cycle. It always resets the ripples, but the timers start only when the flag
     * is selected.
     */
    public void start() {
        if (!animationStarted) {
            if (flagSelected) {
                animationStopped = false;
                rippleIdle = false;
                animationStarted = true;
            }

            resetRipples();
            scheduleOuterRing();
            scheduleInnerRing();
        }
    }


    /**
     * Puts all four ripples back at innerRadius with alpha 0. For example, innerRadius 4 gives
     * steps of 0.4 and 0.8.
     */
    private void resetRipples() {
        this.rippleIdle = false;
        this.innerRingDone = false;
        this.outerRadius = innerRadius;
        this.innerRingRadius = innerRadius;
        this.midRadius = ((float) this.maxOuterRadius - (float) innerRadius) / 10.0f;
        this.ringStep = ((float) this.maxRingRadius - (float) innerRadius) / 10.0f;
        this.ripples.clear();

        for (int i = 0; i < 4; ++i) {
            this.ripples.add(new Ripple(innerRadius, 0));
        }

    }

    /**
     * Every 70 ms it grows the ripples until the first one reaches maxOuterRadius, then sets
     * innerRingDone and stops rescheduling.
     */
    private void scheduleOuterRing() {
        if (!this.animationStopped && flagSelected) {
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CurveMarkFlagView.this.outerRadius >= (float) CurveMarkFlagView.this.maxOuterRadius) {
                        CurveMarkFlagView.this.innerRingDone = true;
                    } else if (!CurveMarkFlagView.this.animationStopped) {
                        // The next tick is queued before the step, so it is already pending even
                        // if this step reaches the limit.
                        CurveMarkFlagView.this.scheduleOuterRing();
                        CurveMarkFlagView.this.outerRadius = CurveMarkFlagView.this.stepRipples();
                        if (CurveMarkFlagView.this.outerRadius > (float) CurveMarkFlagView.this.maxOuterRadius) {
                            CurveMarkFlagView.this.outerRadius = (float) CurveMarkFlagView.this.maxOuterRadius;
                        }

                        CurveMarkFlagView.this.invalidate();
                    }
                }
            }, 70L);
        }

    }

    /**
     * Every 120 ms it grows the ring by ringStep, and fades the ripples once the outer growth has
     * ended. When both limits are reached it hands over to finishRipples instead of rescheduling.
     */
    private void scheduleInnerRing() {
        if (!this.animationStopped && flagSelected) {
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CurveMarkFlagView.this.isGrowthDone()) {
                        CurveMarkFlagView.this.finishRipples();
                    } else if (!CurveMarkFlagView.this.animationStopped) {
                        CurveMarkFlagView.this.scheduleInnerRing();
                        if (CurveMarkFlagView.this.innerRingDone) {
                            CurveMarkFlagView.this.fadeRipples();
                        }

                        CurveMarkFlagView.this.innerRingRadius = CurveMarkFlagView.this.innerRingRadius + CurveMarkFlagView.this.ringStep;
                        if (CurveMarkFlagView.this.innerRingRadius > (float) CurveMarkFlagView.this.maxRingRadius) {
                            CurveMarkFlagView.this.innerRingRadius = (float) CurveMarkFlagView.this.maxRingRadius;
                        }

                        CurveMarkFlagView.this.invalidate();
                    }
                }
            }, 120L);
        }

    }

    /**
     * Grows each ripple by a shrinking share of midRadius: 1, 0.8, 0.6 and 0.4. It returns the
     * first ripple's radius, or maxOuterRadius when the list is empty.
     */
    private float stepRipples() {
        float radius = this.maxOuterRadius;
        if (this.ripples != null && this.ripples.size() != 0) {
            int count = this.ripples.size();

            for (int i = 0; i < count; ++i) {
                CurveMarkFlagView.Ripple rpt = this.ripples.get(i);
                // The alpha is set from the radius before growth and equals 0.15 times the
                // fraction covered. For example, radius 6 between 4 and 8 gives 0.075, which is
                // 19.
                rpt.alpha = (int) (((1.0f - (rpt.radius - (float) innerRadius) / (float) (this.maxOuterRadius - innerRadius)) * -0.15f + 0.15f) * 255.0f);
                if (i == 0) {
                    rpt.radius += this.midRadius;
                } else {
                    rpt.radius += this.midRadius * (1.0f - (float) i * 0.2f);
                }
            }

            radius = this.ripples.get(0).radius;
        }

        return radius;
    }

    /**
     * Gives every ripple one alpha that falls as the ring gains on the outer radius. For example,
     * ring 10, outer 8 and limits 8 and 12 give 0.075.
     */
    private void fadeRipples() {
        if (this.ripples != null && this.ripples.size() != 0) {
            int count = this.ripples.size();

            for (int i = 0; i < count; ++i) {
                CurveMarkFlagView.Ripple rpt = this.ripples.get(i);
                float alpha = 0.15f - (this.innerRingRadius - this.outerRadius) * 0.15f / (float) (this.maxRingRadius - this.maxOuterRadius);
                rpt.radius += this.midRadius;
                rpt.alpha = (int) (alpha * 255.0f);
            }
        }

    }


    /**
     * Only when visible: after 20 ms the rings stop being drawn, and after 300 ms start runs a new
     * cycle. When not visible the loop ends with animationStarted still true.
     */
    private void finishRipples() {
        if (getVisibility() == View.VISIBLE) {
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CurveMarkFlagView.this.rippleIdle = true;
                    CurveMarkFlagView.this.invalidate();
                }
            }, 20L);
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CurveMarkFlagView.this.animationStarted = false;
                    CurveMarkFlagView.this.start();
                }
            }, 300L);
        }
    }

    /**
     * Stops the animation and clears the ids. The anchor is zeroed in place, which also changes
     * the Point held in the data map.
     */
    public void onDestory() {
        if (this.ripples != null) {
            this.ripples.clear();
        }

        flagSelected = false;
        animationStopped = true;
        rippleIdle = true;
        animationStarted = false;
        prevFlagId = null;
        olderFlagId = null;
        if (anchorPoint != null) {
            anchorPoint.set(0, 0);
        }

        flagId = null;
    }

    /**
     * Raw action codes: 0 down, 1 up, 2 move, 3 cancel. A press counts only if it starts inside
     * flagRect, and a click fires on release inside it. Leaving the rectangle during a move
     * cancels the press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case 0:
                if (flagRect.contains((int) event.getX(), (int) event.getY())) {
                    pressed = true;
                    result = true;
                } else {
                    result = false;
                }
                break;
            case 1:
                if (pressed && flagRect.contains((int) event.getX(), (int) event.getY())) {
                    this.performClick();
                    result = true;
                } else {
                    result = false;
                }

                pressed = false;
                break;
            case 2:
                if (!flagRect.contains((int) event.getX(), (int) event.getY())) {
                    pressed = false;
                    result = false;
                }
                break;
            case 3:
                pressed = false;
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    public String getText() {
        return text;
    }

    /**
     * One ripple circle. Its radius grows in stepRipples and fadeRipples, and its alpha is set
     * there too.
     */
    class Ripple {
        float radius;
        int alpha;

        Ripple(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}

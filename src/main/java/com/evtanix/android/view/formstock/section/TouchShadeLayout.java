/*
 * Turns two draggable handles into a range selector laid over the chart. Each handle's touch
 * listener converts finger movement into an offset from where the drag was anchored and a delta
 * since the previous event, and passes them with the margin baselines to a ShadeMoveAction
 * callback. updateBoundary stores the margins and candle indices the owner passes in and resizes
 * this view through its layout margins. While both handles are held, canShadeMove lets only
 * widening moves pass at an index gap of 5 or less and only narrowing ones at 120 or more; a
 * refused move re-anchors both handles and may flash the middle background. Chart settle
 * notifications of types 3 and 4 are forwarded as zoom changes.
 */
package com.evtanix.android.view.formstock.section;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.CurveClickListener;
import unnamed.KlineSettleNotifier;
import unnamed.Log2;
import unnamed.StatisticsLogger;

public class TouchShadeLayout extends RelativeLayout implements
        KlineSettleNotifier.OnKlineSettledListener,
        CurveClickListener {
    // 左侧点击区域
    private LinearLayout leftSelect;
    // 右侧点击区域
    private LinearLayout rightSelect;
    // 中间背景
    private View touchBackground;
    // 按下左侧时X坐标值
    private float leftDownX;
    // 按下右侧时X坐标值
    private float rightDownX;
    // 左侧上次触摸坐标
    private float lastLeftTouchX;
    // 右侧上次触摸坐标
    private float lastRightTouchX;
    // 是否正在滑动左滑块
    private boolean leftDragging;
    // 是否正在滑动右滑块
    private boolean rightDragging;
    // 按下时左边的Margin
    private float leftMarginAtDown;
    // 按下时右边的Margin
    private float rightMarginAtDown;
    // 左边的Margin
    private float leftMargin;
    // 右边的Margin
    private float rightMargin;
    // 左侧K线index
    private int leftPoint;
    // 右侧K线index
    private int rightPoint;

    // ShadeMoveAction回调
    public interface ShadeMoveAction {
        /**
         * movingMargin is the left margin captured at ACTION_DOWN or at the last re-anchor,
         * rightMargin the current right margin, offset the raw X travelled since that anchor and
         * preOffset the raw X change since the previous left-handle event.
         */
        void onLeftMove(float movingMargin, float rightMargin, float offset, float preOffset);

        /**
         * leftMargin is the current left margin and movingMargin the right margin captured at the
         * anchor; offset and preOffset are measured as for onLeftMove but from the right handle's
         * events.
         */
        void onRightMove(float leftMargin, float movingMargin, float offset, float preOffset);

        /**
         * Receives the stored left and right candle indices, the stored zoom level (one above the
         * value last given to updateBoundary) and true for settle type 3, false for type 4.
         */
        void onZoomChange(int left, int right, int lastZoom, boolean moveLeft);

        /**
         * Receives every event seen by either handle, after that handle's own processing.
         */
        void onTouch(MotionEvent event);
    }

    // ShadeMoveAction回调
    private ShadeMoveAction shadeMoveAction;
    // 股票信息
    private EQBasicStockInfo stockInfo;

    // 是否开启滑块闪烁
    private boolean twinkleEnabled = false;

    // 滑块闪烁动画
    private ValueAnimator twinkleAnimator;
    // 闪烁动画的基准颜色
    private int baseColor;
    // 闪烁动画的高亮颜色
    private int highlightColor;

    // 当前缩放级别
    private int zoomLevel;

    public TouchShadeLayout(Context context) {
        super(context);
    }

    public TouchShadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchShadeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Both colors are read once here and reused by every flash animation built later.
        super.onFinishInflate();
        // 基准颜色
        baseColor = getResources().getColor(R.color.formstock_section_bg);
        // 高亮颜色
        highlightColor = getResources().getColor(R.color.red_E93030);
        // 绑定中间背景视图
        touchBackground = findViewById(R.id.touch_background);
        // 绑定左侧视图
        leftSelect = (LinearLayout) findViewById(R.id.left_select);
        // 绑定右侧视图
        rightSelect = (LinearLayout) findViewById(R.id.right_select);
        // 左侧点击处理
        leftSelect.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        // 记录位置
                        leftDownX = event.getRawX();
                        // 是否正在滑动左侧区块
                        leftDragging = true;
                        // 记录按下时交界点值
                        leftMarginAtDown = leftMargin;
                        // Both margins are snapshotted, and the right handle's anchor moves to its
                        // last touch position, so if the right handle is already held its next
                        // offset is measured from where it is now rather than from its own press.
                        rightMarginAtDown = rightMargin;
                        // 同时记录右侧区块
                        rightDownX = lastRightTouchX;
                        // 显示按下效果
                        leftSelect.setBackgroundColor(getResources().getColor(R.color.formstock_section_bg_pressed));
                        break;
                    // 抬起或取消
                    case MotionEvent.ACTION_UP:
                    // On release the right handle is re-anchored to its current position and
                    // margin, so if it is still held its later offsets start from that state.
                    case MotionEvent.ACTION_CANCEL:
                        // 未在滑动左侧区块
                        leftDragging = false;
                        // 还原按下效果
                        leftSelect.setBackgroundColor(Color.TRANSPARENT);
                        // 记录右侧区块位置
                        rightDownX = lastRightTouchX;
                        rightMarginAtDown = rightMargin;
                        break;
                    // 移动
                    case MotionEvent.ACTION_MOVE:
                        // 根据最早点击位置和触摸位置，计算出滑动偏移
                        float offset = event.getRawX() - leftDownX;
                        // offset runs from the anchor, not from the previous event: with the
                        // anchor at raw X 200 and the finger at 230, offset is 30, while preOffset
                        // is only the change since the last left event. A statistics event is sent
                        // for every move while a callback is set.
                        if (shadeMoveAction != null) {
                            // K线切割-左侧触摸 统计
                            StatisticsLogger.sendStockEvent(
                                    1,
                                    "zoleft",
                                    stockInfo
                            );
                            // 若右侧滑块未发生滑动，根据偏移量移动位置
                            if (!rightDragging) {
                                // With only the left handle held, every move is forwarded without
                                // checking the span.
                                shadeMoveAction.onLeftMove(
                                        leftMarginAtDown,
                                        rightMargin,
                                        offset,
                                        event.getRawX() - lastLeftTouchX);
                                // 若右侧滑块正在滑动，判断两个滑动块滑动时是否需要停止
                            } else {
                                // 判断是否可以滑动时，根据所持有的相对位置计算
                                if (canShadeMove(rightPoint - leftPoint, -offset)) {
                                    // 滑动偏移量
                                    shadeMoveAction.onLeftMove(
                                            leftMarginAtDown,
                                            rightMargin,
                                            offset,
                                            event.getRawX() - lastLeftTouchX);
                                } else {
                                    // 滑块滑动事件停止时，闪烁滑块
                                    doTwinkle();
                                    // canShadeMove is given -offset so leftward drags count as
                                    // widening: at a gap of 5 a leftward offset of -20 becomes 20
                                    // and passes, while a rightward drag is refused. A refused
                                    // move re-anchors both handles at their current positions and
                                    // margins, so the next move starts from zero offset instead of
                                    // jumping by the distance covered while blocked.
                                    leftDownX = event.getRawX();
                                    leftMarginAtDown = leftMargin;
                                    rightDownX = lastRightTouchX;
                                    rightMarginAtDown = rightMargin;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // 记录左侧点击滑动时X坐标值，在右侧滑块移动时有用
                lastLeftTouchX = event.getRawX();
                // 外界自定回调
                if (shadeMoveAction != null) {
                    // lastLeftTouchX is updated for every event before this callback, and the
                    // right handle reads it whenever it re-anchors the left drag.
                    shadeMoveAction.onTouch(event);
                }
                // Consuming only ACTION_DOWN makes this handle the touch target, so the move and
                // release events of the same gesture keep arriving here.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
        // 右侧点击处理
        rightSelect.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        // 记录位置
                        rightDownX = event.getRawX();
                        // 正在滑动右侧滑动区块
                        rightDragging = true;
                        // 记录按下时的交界点值
                        leftMarginAtDown = leftMargin;
                        // Mirrors the left press: both margins are snapshotted and the left anchor
                        // moves to its last touch position, so a left drag already in progress
                        // continues from its current state.
                        rightMarginAtDown = rightMargin;
                        // 同时记录左侧区块
                        leftDownX = lastLeftTouchX;
                        // 按下效果
                        rightSelect.setBackgroundColor(getResources().getColor(R.color.formstock_section_bg_pressed));
                        break;
                    // 抬起或取消
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 未在滑动右侧滑动区块
                        rightDragging = false;
                        // 清除按下效果
                        rightSelect.setBackgroundColor(Color.TRANSPARENT);
                        // 记录左侧区块位置
                        leftDownX = lastLeftTouchX;
                        // Release re-anchors the left handle to its current touch position and
                        // margin.
                        leftMarginAtDown = leftMargin;
                        break;
                    // 移动
                    case MotionEvent.ACTION_MOVE:
                        // 滑动偏移重新计算
                        float offset = event.getRawX() - rightDownX;
                        // Offset is measured from the right anchor; canShadeMove treats a positive
                        // value here as widening the span.
                        if (shadeMoveAction != null) {
                            // K线切换-右侧触摸 统计
                            StatisticsLogger.sendStockEvent(
                                    1,
                                    "zoright",
                                    stockInfo
                            );
                            // 若左侧滑块未在滑动，按照偏移量设置右侧滑块位置
                            if (!leftDragging) {
                                shadeMoveAction.onRightMove(
                                        leftMargin,
                                        rightMarginAtDown,
                                        offset,
                                        event.getRawX() - lastRightTouchX
                                );
                                // 若左侧滑块正在滑动，需要考虑滑块能否继续滑动
                            } else {
                                // 判断是否可以滑动时，根据所持有的相对位置计算
                                if (canShadeMove(rightPoint - leftPoint, offset)) {
                                    // Here offset is passed unchanged, the opposite sign from the
                                    // left handle: at a gap of 120 a rightward offset of 15 is
                                    // refused while a leftward one of -15 passes.
                                    shadeMoveAction.onRightMove(
                                            leftMargin,
                                            rightMarginAtDown,
                                            offset,
                                            event.getRawX() - lastRightTouchX
                                    );
                                } else {
                                    // 不可以滑动时，闪烁滑块
                                    doTwinkle();
                                    // As with the left handle, a refused move re-anchors both
                                    // handles so the following move begins from zero offset.
                                    rightMarginAtDown = rightMargin;
                                    rightDownX = event.getRawX();
                                    leftDownX = lastLeftTouchX;
                                    leftMarginAtDown = leftMargin;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // 记录触摸点X坐标值，在左侧滑块移动时有用
                lastRightTouchX = event.getRawX();
                // 外界自定回调
                if (shadeMoveAction != null) {
                    shadeMoveAction.onTouch(event);
                }
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    /**
     * 更新滑动边界
     *
     * @param leftMargin  左侧Margin
     * @param rightMargin 右侧Margin
     * @param leftPoint   最左侧K线index
     * @param rightPoint  最右侧K线index
     * @param zoomLevel   周期缩放级别
     * @param zoomDown    是否缩减
     */
    public void updateBoundary(int leftMargin, int rightMargin, int leftPoint, int rightPoint,
                               int zoomLevel, boolean zoomDown) {
        // Flashes when the span sits at a limit and the zoom direction would push past it: a span
        // of 5 with zoomDown, or 120 without it; any other span stops a running flash. For
        // leftPoint 10 and rightPoint 15 with zoomDown true, the difference is 5 and doTwinkle
        // runs.
        Log2.log("TouchShadeLayout", "updateBoundary left=" + leftMargin + " right=" + rightMargin + " leftPoint=" + leftPoint + " rightPoint=" + rightPoint + " zoomdown=" + zoomDown);
        // 处理闪烁
        if (rightPoint - leftPoint == 5) {
            if (zoomDown) {
                doTwinkle();
            }
        } else if (rightPoint - leftPoint == 120) {
            if (!zoomDown) {
                doTwinkle();
            }
        } else {
            cancelTwinkle();
        }

        // The zoom level is stored one higher than given, and that stored value is what
        // onKlineGraphSettled hands to onZoomChange as lastZoom.
        this.zoomLevel = zoomLevel + 1;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        // The margins are truncated to int and applied as layout margins, which moves and resizes
        // this view over the chart.
        applyMargins((int) this.leftMargin, (int) this.rightMargin);
    }

    /**
     * 能否继续滑动
     */
    private boolean canShadeMove(int distance, float offset) {
        // Inside the open range 5 to 120 any move passes; at or below 5 only positive offsets
        // pass, and at or above 120 only negative ones, so a zero offset at a limit is refused.
        // For distance 5, offset 3 gives true and -3 false; for distance 130, offset -2 gives
        // true.
        return (distance > 5 && distance < 120) ||
                (distance <= 5 && offset > 0) ||
                (distance >= 120 && offset < 0);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void onCurveClickable(boolean clickable) {
        if (clickable) {
            // GONE also removes the view from layout, and focusability is switched along with
            // visibility.
            setVisibility(View.VISIBLE);
            setFocusable(true);
            setFocusableInTouchMode(true);
        } else {
            setVisibility(GONE);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onKlineGraphSettled(int type, int startIndex, float interval) {
        // Only types 3 and 4 produce a zoom callback, carrying the stored indices and zoom level;
        // startIndex and interval are not used, and nothing happens while no callback is set.
        switch (type) {
            case 3:
                if (shadeMoveAction != null) {
                    shadeMoveAction.onZoomChange(leftPoint, rightPoint, zoomLevel, true);
                }
                break;
            case 4:
                if (shadeMoveAction != null) {
                    shadeMoveAction.onZoomChange(leftPoint, rightPoint, zoomLevel, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置间距
     */
    private void applyMargins(int left, int right) {
        // The cast requires this view to hold RelativeLayout parameters, otherwise it throws
        // ClassCastException; setLayoutParams then requests a new layout with the changed margins.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;
        setLayoutParams(layoutParams);
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    /**
     * The margin and point setters change only the stored fields; the view's layout margins change
     * only through updateBoundary.
     */
    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getLeftPoint() {
        return leftPoint;
    }

    public void setLeftPoint(int leftPoint) {
        this.leftPoint = leftPoint;
    }

    public int getRightPoint() {
        return rightPoint;
    }

    public void setRightPoint(int rightPoint) {
        this.rightPoint = rightPoint;
    }

    public ShadeMoveAction getShadeMoveAction() {
        return shadeMoveAction;
    }

    public void setShadeMoveAction(ShadeMoveAction shadeMoveAction) {
        this.shadeMoveAction = shadeMoveAction;
    }

    public void setMargins(float left, float right) {

    }

    /**
     * 取消滑块闪烁
     */
    public void cancelTwinkle() {
        // The isStarted check leaves an idle or never-created animator alone; cancel also triggers
        // the end listener, which restores the base background color.
        if (twinkleAnimator != null && twinkleAnimator.isStarted()) {
            twinkleAnimator.cancel();
            twinkleAnimator.end();
        }
    }

    /**
     * 执行滑块闪烁动画
     */
    public void doTwinkle() {
        // 未开启滑块闪烁，直接退出
        if (!twinkleEnabled) {
            // With twinkleEnabled false, every call returns here without touching the background.
            return;
        }

        // A new animator is built only when none exists or the previous one has stopped, so
        // repeated calls during a flash do not restart it.
        if (twinkleAnimator == null || !(twinkleAnimator.isStarted() || twinkleAnimator.isRunning())) {
            // 动画
            twinkleAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), baseColor, highlightColor);
            twinkleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // With REVERSE and a repeat count of 2, the color runs base to highlight, back to
            // base, then to highlight again: three 100 ms passes, about 300 ms in all.
            twinkleAnimator.setRepeatCount(2);
            twinkleAnimator.setDuration(100);
            twinkleAnimator.removeAllUpdateListeners();
            twinkleAnimator.removeAllListeners();
            // 更新逻辑
            twinkleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int color = (int) valueAnimator.getAnimatedValue();
                    touchBackground.setBackgroundColor(color);
                }
            });
            // 监听
            twinkleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The last pass ends on the highlight color, so the background is reset to the
                    // base color here; a cancelled flash also reaches this point.
                    touchBackground.setBackgroundColor(baseColor);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            twinkleAnimator.start();
        }
    }
}

/*
 * Draws an animated circular guide: a filled circle at the centre, four translucent rings and a
 * glow disc that grow outward on two posted timers. After the first full expansion it also draws a
 * polyline point by point, with a text label at its end. start() resets the radii and rings and
 * starts both timer chains, and each tick invalidates so onDraw paints from the shared fields.
 * When both radii reach their limits, the outer chain hides the glow and, while the view is
 * visible, restarts the cycle. setCenter and start() must run before the first draw, because
 * onDraw reads center and rings.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

public class RoundGuideView extends View {

    /**
     * Polyline built step by step by initPath and scheduleNextPoint; onDraw strokes whatever has
     * been added so far.
     */
    private Path path;

    /** 路径数组 */
    private List<Point> pathList;

    /** 参照点在圆形的外围 还是在内圆 */
    private boolean pathUpOuterRount;

    /** 绘制起始点 可以到达圆心 也可以达到圆外 */
    private Point startPoint;

    /** 绘制路径的起始位置* */
    private int pathIndex = 0;

    /**
     * Point count captured by initPath; scheduleNextPoint compares it with pathIndex + 1 to detect
     * the last point.
     */
    private int pathLength = 0;

    /** 用于标识路径绘制是否开始 */
    private boolean pathDrawStarted;

    /** 内圆中心点* */
    private Point center;

    /** 内圆半径* */
    private float innerRadius;

    /** 外圈最大半径 */
    private float outerMaxRadius;

    /** 内圈当前半径 */
    private float currentInnerRadius;

    /** 外圈最大半径(mOuterMaxRadius2) */
    private float outerMaxRadius2;

    /** 文字信息* */
    private String text;

    /**
     * Baseline origin of the label, set by scheduleTextPosition from the last path point or by
     * setTextPoint.
     */
    private Point textPoint;

    /** 用于标记第一条线的箭头和文字是否绘制完成* */
    private boolean textPositioned = false;

    /** 内圆的画笔 */
    private Paint innerPaint;

    /** 外圈的画笔 */
    private Paint outerPaint;

    /** 文字的画笔 * */
    private Paint textPaint;

    /** 线条的画笔* */
    private Paint pathPaint;

    /** 判断是否绘制路径线条和文字 * */
    private boolean needPathAndText = false;

    /** 内圈每次扩大的步长 */
    private float innerStep;

    /** 外圈每次扩大的步长 */
    private float outerStep;

    /** 当前外圈半径 */
    private float currentOuterRadius;

    /** 不透明圈的集合，通常设置为4个不透明圈* */
    private List<RingEntry> rings;

    /** 文字指向线的方向，目前定义了文字指向方向有左下和右下两个方向* */
    private int textLocation = RoundGuideView.DIRECTION_LEFT;

    /** 表示文字指向线的文字在左下角* */
    public static final int DIRECTION_LEFT = 1;

    /** 表示文字指向线的文字在右下角* */
    public static final int DIRECTION_RIGHT = 2;

    /** 是否再次start时重置内圈不透明圆片的状态，false表示保持上一次的状态* */
    private boolean resetOnStart = false;

    /** 控制外圈是否需要显示效果* * */
    private boolean outerGlowShown = false;

    /** 内圈动画绘制完成的标识 * */
    private boolean innerDone = false;

    /** 是否已从窗口移除，移除后停止动画和绘制 */
    private boolean detached = false;

    public RoundGuideView(Context context) {
        super(context);
        init();
    }

    public RoundGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        Resources res = getResources();
        pathUpOuterRount = true;
        innerPaint = new Paint();
        int innerColor = getResources().getColor(R.color.new_blue);
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        outerPaint = new Paint();
        outerPaint.setStrokeWidth(0);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(Color.parseColor("#4c4691ee"));
        outerPaint.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setColor(innerColor);
        pathPaint.setStrokeWidth(2);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(innerColor);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(res.getDimensionPixelOffset(R.dimen.firstpage_node_entrylist_item_out_margin_top));
        textPaint.setAntiAlias(true);

        path = new Path();
        innerRadius = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft);
        // The limits are fixed multiples of innerRadius, e.g. 20 px gives outerMaxRadius 40 and
        // outerMaxRadius2 60; both current radii start at innerRadius, so nothing grows until
        // start().
        outerMaxRadius = innerRadius * 2;
        outerMaxRadius2 = innerRadius * 3;
        currentInnerRadius = innerRadius;
        currentOuterRadius = innerRadius;
    }

    @Override
    protected void onDraw(Canvas c) {
        // After detachment nothing is drawn, not even the inner circle.
        if (detached) {
            return;
        }
        // Path drawing is launched only the first time both radii reach their limits; resetOnStart
        // is false, so pathDrawStarted survives restarts and the path is not started again.
        if (isFinished() && !pathDrawStarted) {
            pathDrawStarted = true;
            startDrawPath();
        }

        // scheduleRestart sets outerGlowShown just before a restart, so the rings and glow vanish
        // for that short gap and only the inner circle remains.
        if (!outerGlowShown) {
            for (RingEntry ring : rings) {
                float r = ring.radius;
                int a = ring.alpha;
                outerPaint.setAlpha(a);
                c.drawCircle(center.x, center.y, r, outerPaint);
            }
            // 设置透明度 起始透明度为30%
            float normalAlpha = 0.3f;
            // 值越大 透明度越低
            float unType = 0.20000002f;
            // 既当currentOuterRadius 为innerRadius为0
            // 当currentOuterRadius为outerMaxRadius2时为unType
            float changeAlpha = -(currentOuterRadius - innerRadius) * unType / (outerMaxRadius2 - innerRadius);
            float originalAlpha = normalAlpha + changeAlpha;
            // Worked numbers: with the glow at innerRadius the alpha is 0.3 * 255, truncated to
            // 76; at outerMaxRadius2 it is about 0.1 * 255, truncated to 25, so the glow fades as
            // it grows.
            int sqhalpha = (int) (255.0f * originalAlpha);
            outerPaint.setAlpha(sqhalpha);
            c.drawCircle(center.x, center.y, currentOuterRadius, outerPaint);
        }
        // Drawn at the fixed innerRadius; currentInnerRadius moves the rings but never resizes
        // this circle.
        c.drawCircle(center.x, center.y, innerRadius, innerPaint);
        // The path appears only after setNeedPathAndText(true); the label also waits until
        // scheduleTextPosition has set textPoint.
        if (needPathAndText && pathDrawStarted && path != null) {
            c.drawPath(path, pathPaint);
            if (textPositioned && !TextUtils.isEmpty(text)) {
                c.drawText(text, textPoint.x, textPoint.y, textPaint);
            }
        }
    }

    private boolean isFinished() {
        // Exact float equality works because both timers clamp by assigning the limit itself, so
        // the final values match the limits exactly.
        return currentInnerRadius == outerMaxRadius && currentOuterRadius == outerMaxRadius2;
    }

    /**
     * Each call posts a new pair of timer chains, which run until their radii reach the limits.
     */
    public void start() {
        invalidate();
        resetState();
        scheduleInnerStep();
        scheduleOuterStep();
    }

    /**
     * Each step is a tenth of its range, e.g. innerRadius 20 gives innerStep 2 and outerStep 4.
     * Four rings start at innerRadius with alpha 0, and the path state is kept unless resetOnStart
     * is set.
     */
    private void resetState() {
        outerGlowShown = false;
        innerDone = false;
        currentInnerRadius = innerRadius;
        currentOuterRadius = innerRadius;
        if (resetOnStart) {
            textPositioned = false;
            pathDrawStarted = false;
            path = new Path();
            pathIndex = 0;
        }
        innerStep = (outerMaxRadius - innerRadius) / 10;
        outerStep = (outerMaxRadius2 - innerRadius) / 10;
        rings = new ArrayList<RingEntry>();
        for (int i = 0; i < 4; i++) {
            rings.add(new RingEntry(innerRadius, 0));
        }
    }

    /**
     * Every 70 ms the rings grow and ring 0's radius becomes currentInnerRadius; the chain ends,
     * setting innerDone, on the first tick that finds the radius already at outerMaxRadius.
     */
    private void scheduleInnerStep() {
        if (!detached) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentInnerRadius == outerMaxRadius) {
                        innerDone = true;
                    } else {
                        // The next tick is posted before this one's work, and the clamp below is
                        // what lets the equality test above end the chain.
                        scheduleInnerStep();
                        currentInnerRadius = advanceRings();
                        if (currentInnerRadius > outerMaxRadius) {
                            currentInnerRadius = outerMaxRadius;
                        }
                        invalidate();
                    }
                }
            }, 70);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both schedule methods check this flag, so the timer chains stop at their next tick and
        // onDraw paints nothing.
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drawing works again, but chains that stopped while detached resume only through a new
        // start().
        detached = false;
    }

    /**
     * Every 120 ms the glow grows by outerStep toward outerMaxRadius2, and after the inner chain
     * is done the rings fade as well; once both radii are at their limits it hands over to
     * scheduleRestart instead of posting again.
     */
    private void scheduleOuterStep() {
        if (!detached) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished()) {
                        scheduleRestart();
                    } else {
                        scheduleOuterStep();
                        if (innerDone) {
                            fadeRings();
                        }
                        currentOuterRadius += outerStep;
                        if (currentOuterRadius > outerMaxRadius2) {
                            currentOuterRadius = outerMaxRadius2;
                        }
                        invalidate();
                    }
                }
            }, 120);
        }

    }

    /**
     * Each ring's alpha comes from its radius before this step, rising from 0 at innerRadius to
     * 0.15 * 255 at outerMaxRadius; e.g. limits 20 and 40 with a ring at 22 give 0.015 * 255,
     * truncated to 3. Ring i moves innerStep * (1 - 0.2 * i), so rings 1 to 3 trail ring 0 at 0.8,
     * 0.6 and 0.4 of its speed. With no rings it returns outerMaxRadius, so the inner chain ends.
     */
    private float advanceRings() {
        float innerRadius;
        if (rings == null || rings.size() == 0) {
            innerRadius = outerMaxRadius;
        } else {
            int size = rings.size();
            for (int i = 0; i < size; i++) {
                RingEntry ring = rings.get(i);
                float max = (1 - (ring.radius - this.innerRadius) / (outerMaxRadius - this.innerRadius)) * -0.15f
                        + 0.15f;
                int alpha = (int) (max * 255);
                if (i == 0) {
                    rings.set(i, new RingEntry(ring.radius + innerStep, alpha));
                } else {
                    float r1 = ring.radius + innerStep * (1 - 0.2f * i);
                    rings.set(i, new RingEntry(r1, alpha));
                }
            }
            innerRadius = rings.get(0).radius;
        }
        return innerRadius;
    }

    /**
     * All rings share one alpha that falls from 0.15 * 255 when the glow is at outerMaxRadius to 0
     * at outerMaxRadius2; e.g. limits 40 and 60 with the glow at 50 give 0.075 * 255, truncated to
     * 19. Each ring keeps moving out by innerStep.
     */
    private void fadeRings() {
        if (rings != null && rings.size() != 0) {
            int size = rings.size();
            float max = 0.15f;
            for (int i = 0; i < size; i++) {
                RingEntry ring = rings.get(i);
                int alpha = (int) ((max
                        - ((currentOuterRadius - currentInnerRadius) * max / (outerMaxRadius2 - outerMaxRadius))) * 255);
                rings.set(i, new RingEntry(ring.radius + innerStep, alpha));
            }
        }
    }

    /**
     * Only while VISIBLE: at 20 ms the glow and rings are hidden and at 300 ms start() runs a new
     * cycle, which clears outerGlowShown; otherwise the view stays on its last frame.
     */
    private void scheduleRestart() {
        if (getVisibility() == View.VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    outerGlowShown = true;
                    invalidate();
                }
            }, 20);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 300);
        }

    }

    /**
     * The first segment is added at once, then scheduleNextPoint adds one point every 100 ms.
     */
    public void startDrawPath() {
        initPath();
        invalidate();
        scheduleNextPoint();
    }

    private void scheduleNextPoint() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // pathIndex is moved past the first point in initPath, so this adds the point
                // after it. Each step posts the next one until the last point has been added.
                if (pathList != null && pathIndex + 1 < pathList.size()) {
                    pathIndex++;
                    Point point = pathList.get(pathIndex);
                    // A null point ends the chain here without positioning the label.
                    if (point != null) {
                        path.lineTo(point.x, point.y);
                        invalidate();
                        // The label is positioned once the point just added is the last one
                        // in pathList.
                        if (pathLength == pathIndex + 1) {
                            scheduleTextPosition();
                        } else {
                            scheduleNextPoint();
                        }
                    }
                } else {
                    // With one or two points initPath has already added every segment, so the
                    // label is positioned next.
                    scheduleTextPosition();
                }
            }
        }, 100);
    }

    /**
     * Anchors the label to the last point and lowers the baseline by half the text size: LEFT ends
     * the text at the point, RIGHT starts it there. E.g. point (300, 200), width 80 and size 30
     * give (220, 215) or (300, 215). Any other textLocation keeps the previous textPoint.
     */
    private void scheduleTextPosition() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pathList != null && pathList.size() > 0) {
                    Point point = pathList.get(pathList.size() - 1);
                    if (!TextUtils.isEmpty(text)) {
                        int textW = (int) textPaint.measureText(text);
                        float textSize = textPaint.getTextSize();
                        if (textLocation == RoundGuideView.DIRECTION_LEFT) {
                            textPoint = new Point(point.x - textW, point.y + (int) textSize / 2);
                        } else if (textLocation == RoundGuideView.DIRECTION_RIGHT) {
                            textPoint = new Point(point.x, point.y + (int) textSize / 2);
                        }
                        textPositioned = true;
                    }
                }
                invalidate();
            }
        }, 100);
    }

    /**
     * With pathUpOuterRount the path starts at center and the first segment goes straight to
     * pathList[1], so pathList[0] is not drawn; otherwise it starts at pathList[0]. A null or
     * empty pathList leaves the path untouched.
     */
    private void initPath() {
        if (pathList != null && pathList.size() > 0) {
            pathLength = pathList.size();
            if (!pathUpOuterRount) {
                startPoint = pathList.get(0);
            } else {
                startPoint = new Point(center.x, center.y);
            }
            // 设置起始点
            path.moveTo(startPoint.x, startPoint.y);
            // a-->b-->c-->d
            // a-->b

            // 第一个点是a点 第二个点是b点或者c点
            if (pathIndex + 1 < pathList.size()) {
                pathIndex = pathIndex + 1;
                Point p = pathList.get(pathIndex);
                // 用于记录下一个绘制点
                path.lineTo(p.x, p.y);
            }
        }
    }

    public boolean isPathUpOuterRount() {
        return pathUpOuterRount;
    }

    public void setPathUpOuterRount(boolean pathUpOuterRount) {
        this.pathUpOuterRount = pathUpOuterRount;
    }

    public List<Point> getPathList() {
        return pathList;
    }

    public void setPathList(List<Point> pathList) {
        this.pathList = pathList;
    }

    public Point getCenter() {
        return center;
    }

    public void setCenter(Point center) {
        this.center = center;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    /**
     * outerMaxRadius and outerMaxRadius2 keep the values derived in init; start() derives the
     * steps and current radii from the new value.
     */
    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public float getOuterMaxRadius() {
        return outerMaxRadius;
    }

    /**
     * Takes effect on the next start(), which derives innerStep from it.
     */
    public void setOuterMaxRadius(int outerMaxRadius) {
        this.outerMaxRadius = outerMaxRadius;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Point getTextPoint() {
        return textPoint;
    }

    public void setTextPoint(Point textPoint) {
        this.textPoint = textPoint;
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    public void setInnerPaint(Paint innerPaint) {
        this.innerPaint = innerPaint;
    }

    public Paint getOuterPaint() {
        return outerPaint;
    }

    public void setOuterPaint(Paint outerPaint) {
        this.outerPaint = outerPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    public void setPathPaint(Paint pathPaint) {
        this.pathPaint = pathPaint;
    }

    public int getTextLocation() {
        return textLocation;
    }

    public void setTextLocation(int textLocation) {
        this.textLocation = textLocation;
    }

    public float getOuterMaxRadius2() {
        return outerMaxRadius2;
    }

    /**
     * Takes effect on the next start(), which derives outerStep from it.
     */
    public void setOuterMaxRadius2(float outerMaxRadius2) {
        this.outerMaxRadius2 = outerMaxRadius2;
    }

    public boolean isNeedPathAndText() {
        return needPathAndText;
    }

    /**
     * Only gates what onDraw paints; the path timers run either way.
     */
    public void setNeedPathAndText(boolean needPathAndText) {
        this.needPathAndText = needPathAndText;
    }

    /**
     * 保存每一个波纹圈的半径和透明度。
     *
     */
    class RingEntry {

        float radius;

        /**
         * Alpha on the 0 to 255 scale, set on outerPaint just before this ring is drawn.
         */
        int alpha;

        public RingEntry(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }

    }
}

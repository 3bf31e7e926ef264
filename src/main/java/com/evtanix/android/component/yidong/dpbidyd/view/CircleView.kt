/*
 * Shows a draggable floating circle that draws two lines of text, either fixed words or a stock
 * name with its change, tinted by rise/fall and overlaid with a translucent mask when not
 * highlighted. The single `status` int carries lightness in its low four bits and color in its
 * high four bits. setStatus, updateStatus, dim and showStock rewrite one nibble and keep the
 * other. A touch down highlights the circle and cancels the dim timer. Moves re-layout the view
 * inside its container, and the release either clicks or snaps it toward a side edge through the
 * Scroller and computeScroll. After release or onForeground, dimRunnable runs after hideDelay,
 * dims the circle and may show a one-time guide popup; onBackground cancels it.
 */
package com.evtanix.android.component.yidong.dpbidyd.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Scroller
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import com.evtanix.util.bubblelayout.ArrowDirection
import com.evtanix.util.bubblelayout.BubbleLayout
import unnamed.DpBidGuideManager
import unnamed.ActivityStateUtil
import unnamed.ThemeUtils
import unnamed.StatisticsUtil
import unnamed.Logger2
import unnamed.NetworkUtils2
import unnamed.StringUtils2
import unnamed.UiThreadHelper
import kotlin.math.absoluteValue

/**
 * 圆圈控件
 */
class CircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Drawing centers everything at (outerRadius, outerRadius), so the circle fills the top-left
     * square of side 2 × outerRadius.
     */
    private var innerRadius: Int = resources.getDimensionPixelSize(R.dimen.dp_24)
    private var outerRadius: Int = resources.getDimensionPixelSize(R.dimen.dp_28)

    //圆圈的颜色
    private var bgColor: Int = ThemeUtils.getColor(context, R.color.bid_circle_bg)
    private var greenBgColor: Int = ThemeUtils.getColor(context, R.color.bid_green_circle_bg)
    private var dimColor: Int = ThemeUtils.getColor(context, R.color.dim_circle) //非高亮时遮罩的色值
    /**
     * The alphas are on Paint's 0–255 scale: 153 is 60%, 51 is 20%, and 178.5 becomes 178 through
     * toInt in onDraw.
     */
    private var dimAlpha = 153f//非高亮时遮罩的透明度
    private var bgAlpha = 51f //圆圈的透明度
    private var innerAlpha = 178.5f //圆圈中间的点的透明度

    //圆圈中的文字与颜色
    private var firstLineText = DEFAULT_FIRST_LINE_TEXT
    private var secondLineText = DEFAULT_SECOND_LINE_TEXT
    /**
     * This size is used only when the first line holds a default word. smallTextSize and
     * secondLineTextSize are used for the stock display.
     */
    private var firstLineTextSize = resources.getDimensionPixelSize(R.dimen.font_26)
    private var textColor = resources.getColor(R.color.white_FFFFFF)
    private var smallTextSize = resources.getDimensionPixelSize(R.dimen.font_20)
    private var secondLineTextSize =  resources.getDimensionPixelSize(R.dimen.font_22)

    //边距
    private val horizontalMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
    /**
     * Distance kept from the container's bottom when defaultRect places the circle.
     */
    private val verticalMargin = resources.getDimensionPixelSize(R.dimen.dp_120)
    //画笔
    private val paint: Paint = Paint()

    //触摸事件相关
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Gap left between the circle and the container edge after the release snap.
     */
    private val edgeSnapMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
    /**
     * Local touch-down point. Each move re-lays out the view under the finger, so the same local
     * point keeps measuring the motion since the previous move.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var isTouchDown = false
    private var isDragStarted = false
    /**
     * Set once the slop is exceeded and kept until release, so small later moves still drag.
     */
    private var isMoved = false

    /**
     * These vars sit in the companion, so every CircleView shares hideDelay and scrollDuration.
     */
    companion object {
        /**
         * 3s后屏蔽
         */
        private var hideDelay: Long = 3000L

        //低4位表示亮度，高4位表示颜色
        const val FLAG_LIGHT_MASK = 0b00001111
        /**
         * With these masks FLAG_HIGH_LIGHT is 1 and FLAG_DIM_LIGHT is 2 in the lightness nibble,
         * while FLAG_RISE is 16 and FLAG_FALL is 32 in the color nibble.
         */
        const val FLAG_COLOR_MASK = 0b11110000
        /**
         * 高亮
         */
        const val FLAG_HIGH_LIGHT = 1 shl 0
        /**
         * 灰色
         */
        const val FLAG_DIM_LIGHT = 1 shl 1
        /**
         * 红色
         */
        const val FLAG_RISE = 1 shl 4
        /**
         * 绿色
         */
        const val FLAG_FALL = 1 shl 5
        /**
         * 默认文字
         */
        const val DEFAULT_FIRST_LINE_TEXT = "集合"
        const val DEFAULT_SECOND_LINE_TEXT = "竞价"
        const val DEFAULT_THIRD_LINE_TEXT = "回看"
        /**
         * 滚动动画时长
         */
        private var scrollDuration = 400

    }

    /**
     * Starts at 17, which is highlighted and red.
     */
    private var status = FLAG_HIGH_LIGHT or FLAG_RISE
    //是否在前台
    private var isForeground: Boolean = false

    private var dragListener: DragListener? = null

    private var selectListener: SelectChangeListener? = null

    /**
     * Animates the release snap. smoothMoveBy starts it, and computeScroll applies each frame
     * through layout.
     */
    private var scroller: Scroller = Scroller(context, null, true)

    /**
     * 点击、移动后圆圈进入变灰色状态
     */
    fun dim() {
        // Infix calls bind tighter than `!=`, so this reads (status and 2) != 2. The update clears
        // the lightness nibble and sets dim while keeping color, so 17 becomes 18.
        if (status and FLAG_DIM_LIGHT != FLAG_DIM_LIGHT) {
            // Drops a pending dimRunnable so an external dim does not leave the timer to run
            // again.
            UiThreadHelper.removeCallbacks(dimRunnable)
            setStatus(status and FLAG_LIGHT_MASK.inv() or FLAG_DIM_LIGHT)
        }
    }

    /**
     * Theme type at construction. onForeground compares against it to decide whether the theme
     * colors must be reloaded.
     */
    private var lastConfig = ThemeUtils.getThemeType()

    /**
     * 显示用户引导
     */
    private fun showUserGuide(): Boolean {

        // Becomes true only when showAtLocation was reached, which tells dimRunnable to mark the
        // guide as shown.
        var shown = false
        if (isForeground && DpBidGuideManager.instance.canShowGuide()) {
            val popupWindow = HexinUtils.getBubbleGuidePop(context, R.string.dp_bid_guide_tips)
            val bubbleLayout = popupWindow.contentView as BubbleLayout
            val position = IntArray(2)
            getLocationOnScreen(position)
            val popViewSize = NetworkUtils2.getViewSize(bubbleLayout)
            val h = popViewSize[0]
            val v = popViewSize[1]
            // Places the popup to the left of the circle, moved left by the bubble's width plus
            // its arrow width, with the arrow pointing right at the circle.
            val x = position[0] - bubbleLayout.arrowWidth.toInt() - h
            val y = position[1]
            val xx = x
            // Vertically centers the bubble on the circle: the screen top plus outerRadius, minus
            // half the bubble height.
            val yy = y + outerRadius - v / 2
            bubbleLayout.setArrowDirection(ArrowDirection.RIGHT)
            bubbleLayout.arrowWidth = resources.getDimension(R.dimen.dp_8).toFloat()
            bubbleLayout.setArrowHeight(resources.getDimension(R.dimen.dp_16).toFloat())
            bubbleLayout.setBubbleColor(bgColor)
            bubbleLayout.setStrokeColor(bgColor)
            popupWindow.isOutsideTouchable = true
            // The same conditions are checked again just before showing.
            if (isForeground && DpBidGuideManager.instance.canShowGuide()) {
                // Either a visible view or an attached window token is enough to try showing.
                if (visibility == VISIBLE || windowToken != null) {
                    try {
                        popupWindow.showAtLocation(
                                this@CircleView,
                                Gravity.START or Gravity.TOP,
                                xx, yy)
                    } catch (e: Exception) {
                        Logger2.printStackTrace(e)
                    }
                    StatisticsUtil.reportEvent(3, "zixuan.dpjhjj.yindao.reveal", null, false)
                    // The popup closes on its own after hideDelay.
                    UiThreadHelper.postDelayed(DismissPopupRunnable(popupWindow), hideDelay)
                    shown = true
                } else{
                    Logger2.debug("AM_DP_BID", "CircleView_showUserGuide(): not show guide cause invisible")
                }
            }
        }
        return shown
    }

    /**
     * Holds the popup for the delayed dismissal and swallows any exception from dismiss.
     */
    private class DismissPopupRunnable(private val popupWindow: PopupWindow) : Runnable {
        override fun run() {
            try {
                popupWindow.dismiss()
            } catch (e: Exception) {
                // 忽略关闭时的异常
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only for inflated views; until then the paint draws without anti-aliasing.
        paint.isAntiAlias = true
    }

    /**
     * 回到前台
     */
    fun onForeground(){
        isForeground = true
        // Colors are reloaded only while visible and only when the theme type has changed since
        // the last reload.
        if (visibility == VISIBLE && lastConfig != ThemeUtils.getThemeType()) {
            bgColor = ThemeUtils.getColor(context, R.color.bid_circle_bg)
            greenBgColor = ThemeUtils.getColor(context, R.color.bid_green_circle_bg)
            dimColor = ThemeUtils.getColor(context, R.color.dim_circle)
            postInvalidate()
            lastConfig = ThemeUtils.getThemeType()
        }
        //前台的时候才显示高亮
        setStatus((status and FLAG_LIGHT_MASK.inv()) or FLAG_HIGH_LIGHT)
        scheduleDim()
    }

    /**
     * 切到后台
     */
    fun onBackground(){
        // Cancelling the timer keeps both the dim and the guide popup from running while in the
        // background.
        isForeground = false//切到后台也要取消掉
        UiThreadHelper.removeCallbacks(dimRunnable)
    }




    /**
     * 显示默认文字
     * true : 显示集合 竞价
     * false： 显示竞价 回看
     */
    fun showWords(flag: Boolean = true) {
        // Both first-line values, "集合" and "竞价", are matched in onDraw, so either mode draws with
        // the large default font.
        if (flag) {
            firstLineText = DEFAULT_FIRST_LINE_TEXT
            secondLineText = DEFAULT_SECOND_LINE_TEXT
        } else {
            firstLineText = DEFAULT_SECOND_LINE_TEXT
            secondLineText = DEFAULT_THIRD_LINE_TEXT
        }
        postInvalidate()
    }

    /**
     * 显示股票名称、涨跌幅
     */

    fun showStock(stockInfo: Array<String>?) {
        if (stockInfo != null) {
            // Expects the name at index 0 and the change at index 1. An array with fewer than two
            // entries changes nothing, while a null array falls back to the default words.
            if (stockInfo.size > 1) {
                showStock(stockInfo[0], StringUtils2.formatValue(stockInfo[1]))
            }
        } else {
            showStock(null, null)
        }
    }

    fun showStock(stock: String?, quote: String?) {
        // A null or empty name or change shows the default words instead.
        if (TextUtils.isEmpty(stock) || TextUtils.isEmpty(quote)) {
            Logger2.info("AM_DP_BID",
                    "CircleView_showStock(): we show words cause param is invalid, and stock = $stock, quote = $quote")
            showWords()
            return
        }

        Logger2.info("AM_DP_BID","CircleView_showStock(): stock = $stock, quote = $quote")

        firstLineText = stock!!

        var riseVal = quote!!
        // Strips one trailing "%" so the numeric check sees the bare number; the percent sign is
        // added back below.
        if (riseVal.endsWith("%")) {
            riseVal = riseVal.substring(0, riseVal.length - 1)
        }

        if (!StringUtils2.isNumber(riseVal)) {
            Logger2.info("AM_DP_BID", "CircleView_showStock(): we show words cause riseVal is not a number, quote = $riseVal")
            showWords()
            return
        }
        // Examples: "1.23" becomes "+1.23%", "+1.23" stays "+1.23%", "-0.5" becomes "-0.5%", and
        // "0.00" becomes "0.00%".
        secondLineText = if (riseVal.toFloat() > 0) {
            //前面加上‘+’号，如果前面就有加号，就不再添加
            if (riseVal.startsWith("+")) riseVal + "%"
            else "+" + riseVal + "%"
        } else if (riseVal.toFloat() < 0) {
            //跟上面一样，前面加上‘-’号，如果前面就有减号，就不再添加
            if (riseVal.startsWith("-")) riseVal + "%"
            else "-" + riseVal + "%"
        } else riseVal + "%"

        // Zero counts as a rise. The color nibble is replaced and lightness is kept, so status 17
        // with "-0.5" becomes 1 or 32, which is 33. invalidate is false because postInvalidate
        // follows.
        updateStatus((if (riseVal.toFloat() >= 0) FLAG_RISE else FLAG_FALL)
                or (status and FLAG_COLOR_MASK.inv()), false)
        postInvalidate()
    }

    fun setOnDragListener(listener: DragListener) {
        dragListener = listener
    }

    fun setOnSelectChangeListener(listener: SelectChangeListener) {
        selectListener = listener
    }

    private val defaultBounds = Rect()
    /**
     * Computed once and cached, bottom-right in the container. With a width of 1000, a height of
     * 2000, a size of 100 and margins of 20 and 200, the rect is (880, 1700, 980, 1800). If the
     * view has not been measured yet, the rect can stay empty and is recomputed on the next call.
     */
    fun defaultRect(): Rect {
        if (defaultBounds.isEmpty) {
            val containerSize = getContainerSize()
            //默认在底部
            val left = containerSize[0] - horizontalMargin - measuredWidth
            val top = containerSize[1] - verticalMargin - measuredHeight
            val right = left + measuredWidth
            val bottom = top + measuredHeight
            // Kotlin's indexed-set operator, which calls Rect.set(left, top, right, bottom).
            defaultBounds[left, top, right] = bottom
        }
        return defaultBounds
    }

    private val currentBounds = Rect()
    /**
     * Gives the last laid-out bounds, or the default placement before any layout has happened.
     */
    fun currentRect() = if (currentBounds.isEmpty) defaultBounds else currentBounds

    private fun setStatus(status: Int) {
        updateStatus(status, true)
    }

    /**
     * Assigns and redraws only on a real change; callers that post their own invalidate pass
     * false.
     */
    private fun updateStatus(newStatus: Int, invalidate: Boolean) {
        if (status != newStatus) {
            status = newStatus
            if (invalidate) invalidate()
        }
    }

    /**
     * Draws in layers: a faint outer disc, a denser inner disc of the same color, the two text
     * lines, then the dim mask over everything.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(visibility == VISIBLE){
            // 外围的半透明圈圈
            paint.style = Paint.Style.FILL
            paint.color = getCircleColor()
            paint.alpha = bgAlpha.toInt()
            canvas.drawCircle(outerRadius.toFloat(), outerRadius.toFloat(), outerRadius.toFloat(), paint)

            // 中间的实心圈
            paint.alpha = innerAlpha.toInt()
            canvas.drawCircle(outerRadius.toFloat(), outerRadius.toFloat(), innerRadius.toFloat(), paint)

            //画文字
            paint.color = textColor
            paint.style = Paint.Style.FILL
            paint.textAlign = Paint.Align.CENTER

            /**
             * 两种文字大小，一种是集合竞价一种是股票：文字一二行间距一样
             */
            when {
                // This branch handles default words in one large size. Stock text takes the other
                // branch, with a smaller first line and its own size for the second.
                TextUtils.equals(firstLineText, DEFAULT_FIRST_LINE_TEXT)
                        || TextUtils.equals(firstLineText, DEFAULT_SECOND_LINE_TEXT) -> {
                    paint.textSize = firstLineTextSize.toFloat()
                    paint.getFontMetrics(fontMetrics)
                    // The term (bottom + top) / 2 shifts from the box center to the baseline. The
                    // first line's box ends on the circle's center and the second line's box
                    // starts there. With R 56, top -30 and bottom 8, the baselines are 48 and 86.
                    var baseline = (2 * outerRadius - (fontMetrics.bottom - fontMetrics.top)) / 2 -
                            (fontMetrics.bottom + fontMetrics.top) / 2
                    canvas.drawText(firstLineText, outerRadius.toFloat(), baseline, paint)

                    baseline = (2 * outerRadius + (fontMetrics.bottom - fontMetrics.top)) / 2 -
                            (fontMetrics.bottom + fontMetrics.top) / 2
                    canvas.drawText(secondLineText, outerRadius.toFloat(), baseline, paint)
                }
                else -> {
                    paint.textSize = smallTextSize.toFloat()
                    paint.getFontMetrics(fontMetrics)
                    var baseline = (2 * outerRadius - (fontMetrics.bottom - fontMetrics.top)) / 2 -
                            (fontMetrics.bottom + fontMetrics.top) / 2
                    canvas.drawText(firstLineText, outerRadius.toFloat(), baseline, paint)

                    // The second line's metrics are refetched at its own size before its baseline
                    // is computed.
                    paint.textSize = secondLineTextSize.toFloat()
                    paint.getFontMetrics(fontMetrics)
                    baseline = (2 * outerRadius + (fontMetrics.bottom - fontMetrics.top)) / 2 -
                            (fontMetrics.bottom + fontMetrics.top) / 2
                    canvas.drawText(secondLineText, outerRadius.toFloat(), baseline, paint)
                }
            }
            //如果不是高亮，画个半透明的圈圈
            if (!isHighLight()) {
                paint.style = Paint.Style.FILL
                paint.color = dimColor
                paint.alpha = dimAlpha.toInt()
                canvas.drawCircle(outerRadius.toFloat(), outerRadius.toFloat(), outerRadius.toFloat(), paint)
            }
        }
    }

    private fun getCircleColor(): Int = when {
        // FALL is tested first, so green wins if both color bits are set; with no color bit the
        // default color is used.
        status and FLAG_FALL == FLAG_FALL -> greenBgColor
        status and FLAG_RISE == FLAG_RISE -> bgColor
        else -> bgColor
    }

    private fun isHighLight() = status and FLAG_HIGH_LIGHT == FLAG_HIGH_LIGHT

    /**
     * One instance, refilled by getFontMetrics on each draw.
     */
    private val fontMetrics = Paint.FontMetrics()

    /**
     * 布局
     */
    fun customLayout(rect: Rect) {
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Records the bounds on every layout, whether it comes from the parent, a drag, the snap
     * animation or customLayout, so currentRect follows the view.
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        currentBounds[l, t, r] = b
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is consumed and ignored.
        event ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger2.debug("AM_DP_BID","CircleView_onTouchEvent(): action down")
                isMoved = false
                touchDownX = event.x
                touchDownY = event.y
                isTouchDown = true
                val parent = getParentGroup()
                // Stops an ancestor from taking the gesture over, for example a scrolling parent.
                parent?.requestDisallowInterceptTouchEvent(true)
                onPressed()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger2.debug("AM_DP_BID","CircleView_onTouchEvent(): action up or cancel")
                // A click needs no drag, no move beyond the slop, a real ACTION_UP, and an up
                // point inside the circle.
                if (!isDragStarted && !isMoved && event.action != MotionEvent.ACTION_CANCEL && isInsideCircle(event.x, event.y)) {
                    performClick()
                } else {
                    //自动吸边
                    val containerSize = getContainerSize()
                    // Horizontally, the view is pushed back inside the margin first; otherwise it
                    // snaps to the nearer side. With a width of 1000, a left of 300 and R 50, the
                    // center at 350 is left of 500, so sx is edgeSnapMargin − 300.
                    val sx = if (left < edgeSnapMargin) {
                        edgeSnapMargin - left
                    } else if (containerSize[0] - right < edgeSnapMargin) {
                        containerSize[0] - right - edgeSnapMargin
                    } else if (left + outerRadius >= containerSize[0] / 2) {
                        containerSize[0] - right - edgeSnapMargin
                    } else if (left + outerRadius < containerSize[0] / 2) {
                        edgeSnapMargin - left
                    } else 0
                    // Vertically, the view moves only when it sits within the margin of the top or
                    // bottom.
                    val sy = if (top < edgeSnapMargin) {
                        edgeSnapMargin - top
                    } else if (containerSize[1] - bottom < edgeSnapMargin) {
                        containerSize[1] - bottom - edgeSnapMargin
                    } else 0
                    if (sx != 0 || sy != 0) {
                        smoothMoveBy(sx, sy)
                    }
                }
                // Clears all gesture state, whether the gesture ended in a click, a snap or
                // nothing.
                isDragStarted = false
                isTouchDown = false
                isMoved = false
                touchDownX = 0f
                touchDownY = 0f

                onReleased()
            }
            MotionEvent.ACTION_MOVE -> {
                Logger2.debug("AM_DP_BID","CircleView_onTouchEvent(): action move(${event.x},${event.y})")


                // Moves count only after a down. A down at local x or y of exactly 0 leaves
                // dragging off.
                if (isTouchDown && touchDownX > 0f && touchDownY > 0f) {
                    val deltaX = (event.x - touchDownX).toInt() //相对位移
                    val deltaY = (event.y - touchDownY).toInt()
                    if (deltaX.absoluteValue >= touchSlop || deltaY.absoluteValue >= touchSlop) {
                        isMoved = true
                    }

                    //移动
                    if (isMoved) {
                        // Clamps into the container while keeping the size: first to 0 at the left
                        // and top, then to the container's width and height at the right and
                        // bottom.
                        var cl = left + deltaX
                        if (cl < 0) {
                            cl = 0
                        }
                        var ct = top + deltaY
                        if (ct < 0) {
                            ct = 0
                        }
                        var cr = cl + width
                        var cb = ct + height
                        val containerSize = getContainerSize()
                        if (cr > containerSize[0]) {
                            cr = containerSize[0]
                            cl = cr - width
                        }
                        if (cb > containerSize[1]) {
                            cb = containerSize[1]
                            ct = cb - height
                        }
                        layout(cl, ct, cr, cb)

                        // The first real move sends a start notification; later moves report the
                        // center of the new bounds.
                        if (!isDragStarted && isMoved) {
                            isDragStarted = true
                            notifyDragStart()
                        } else if (isDragStarted) {
                            notifyDrag(currentBounds.centerX().toFloat(), currentBounds.centerY().toFloat())
                        }
                    }
                }
            }
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun smoothMoveBy(sx: Int, sy: Int) {
        Logger2.debug("AM_DP_BID", "CircleView_smoothLayout(): sx = $sx, sy = $sy")
        // Animates from the current left and top by (sx, sy) over scrollDuration ms. The
        // invalidate triggers computeScroll.
        scroller.startScroll(left, top, sx, sy, scrollDuration)
        invalidate()
    }

    override fun computeScroll() {
        // Each frame keeps width and height. postInvalidate keeps frames coming until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            layout(scroller.currX, scroller.currY,
                    scroller.currX + width, scroller.currY + height)
            postInvalidate()
        }
    }

    /**
     * onStartDraged is called once per drag, and onDrag receives the new center in parent
     * coordinates.
     */
    interface DragListener {
        fun onStartDraged()
        fun onDrag(x: Float, y: Float)
    }


    /**
     * Receives true on touch down and false on release or cancel.
     */
    interface SelectChangeListener {
        fun onSelectChange(select: Boolean)
    }

    /**
     * Posted to the UI thread once per drag start to report the drag.
     */
    private class DragStatRunnable : Runnable {
        override fun run() {
            StatisticsUtil.reportClick("zixuan.dpjhjj.tuodong", false)
        }
    }

    private fun notifyDragStart() {
        dragListener?.onStartDraged()
        UiThreadHelper.post(DragStatRunnable())
    }

    private fun notifyDrag(x: Float, y: Float) {
        dragListener?.onDrag(x, y)
    }

    /**
     * 高亮标记
     */
    private fun onPressed() {
        // Cancels the pending dim so the circle stays highlighted while touched; the color nibble
        // is kept.
        UiThreadHelper.removeCallbacks(dimRunnable)
        setStatus((status and FLAG_LIGHT_MASK.inv()) or FLAG_HIGH_LIGHT)
        selectListener?.onSelectChange(true)
    }

    private fun onReleased() {
        scheduleDim()
        selectListener?.onSelectChange(false)
    }

    /**
     * Dims the circle first. The guide is marked as shown only if the popup was actually shown, so
     * a failed attempt is retried at the next dim.
     */
    private val dimRunnable: Runnable = object : Runnable {
        override fun run() {
            dim()
            if (isForeground && !DpBidGuideManager.instance.isGuideShown()) {
                if (showUserGuide()) DpBidGuideManager.instance.setGuideShown(true)
            }
        }
    }

    private fun scheduleDim() {
        // Removing before posting keeps at most one pending dim and restarts the delay.
        UiThreadHelper.removeCallbacks(dimRunnable)
        UiThreadHelper.postDelayed(dimRunnable, hideDelay)
    }

    /**
     * Returns the direct parent if it is a ViewGroup, otherwise the grandparent if that one is,
     * otherwise null.
     */
    private fun getParentGroup(): ViewGroup? {
        var viewGroup: ViewGroup? = null
        val parent = parent
        if (parent != null) {
            if (parent is ViewGroup) {
                viewGroup = parent
            } else {
                val parentx = parent.parent
                if (parentx is ViewGroup) {
                    viewGroup = parentx
                }
            }
        }
        return viewGroup
    }

    /**
     * Index 0 is the width and index 1 is the height. Without a group parent the screen size is
     * used.
     */
    private fun getContainerSize(): IntArray {
        val size = IntArray(2)
        val parent = getParentGroup()
        if (parent != null) {
            size[0] = parent.measuredWidth
            size[1] = parent.measuredHeight
        } else {
            size[0] = ActivityStateUtil.getScreenWidth(context)
            size[1] = ActivityStateUtil.getScreenHeight(context)
        }
        return size
    }

    /**
     * Works in local coordinates with the center at (R, R). With R 50, the point (90, 80) is 50
     * away and so counts as inside.
     */
    private fun isInsideCircle(x: Float, y: Float): Boolean {
        val cx = outerRadius
        val cy = outerRadius
        val deltaX = (cx - x).absoluteValue
        val deltaY = (cy - y).absoluteValue
        val d = Math.sqrt(Math.pow(deltaX.toDouble(), 2.0) + Math.pow(deltaY.toDouble(), 2.0))
        return d <= outerRadius
    }
}

/*
 * Touch events come in through the intercept and touch handlers, which track the down point and,
 * once a move counts as a horizontal drag, feed whole-pixel deltas to scrollTo. scrollTo clamps
 * every offset to 0..maxScrollX, pushes it to each sliding row and tells the callback. On release
 * the OverScroller either flings or snaps. The owning view must forward its computeScroll, which
 * the invalidations posted here trigger, to advance the scroller frame by frame. Every state
 * change goes through setState, so the callback hears each change once.
 */
package unnamed

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Slides the columns of a RecyclerView's rows sideways together. A horizontal drag (past the touch slop, while
 * the list is not scrolling vertically) moves every Slidable row's sliding view to one shared offset, between 0
 * and the widest row's overflow; on release the offset flings, then snaps to the column the first row names
 * (Slidable.onPreIdle). A touch that does not move is reported as a click at its raw coordinates.
 * The callback is the list's: its vertical scroll state, whether sliding is locked or left to a parent, and
 * where moves, flings and state changes go.
 */
class ScrollHelper private constructor(private val list: RecyclerView, private val callback: Callback) {

    /**
     * The defaults describe an idle, unlocked list with no listeners, so subclasses override only
     * what they need.
     */
    open class Callback {
        open fun getScrollState(): Int = RecyclerView.SCROLL_STATE_IDLE
        open fun isLocked(): Boolean = false
        open fun getParentNeedScrollHorizontal(): Boolean = false
        open fun dispatchSlidingListeners(translationX: Int, maxTranslationX: Int) {}
        open fun onScrolled(dx: Int, dy: Int) {}
        open fun onFling(xvel: Float, yvel: Float) {}
        open fun onScrollStateChanged(newState: Int) {}
        open fun onSlidingClick(rawX: Float, rawY: Float) {}
    }

    private val touchSlop = ViewConfiguration.get(list.context).scaledTouchSlop
    private val minFling = ViewConfiguration.get(list.context).scaledMinimumFlingVelocity
    private val maxFling = ViewConfiguration.get(list.context).scaledMaximumFlingVelocity
    private val scroller = OverScroller(list.context)
    /**
     * Obtained on the first event handleTouchEvent sees and recycled on up, cancel or the next
     * down; the intercept path adds no movements to it.
     */
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * The x where the last applied move ended; only whole pixels are applied, so the fraction
     * carries over to the next move.
     */
    private var lastX = 0f
    private var dragging = false
    /**
     * Set once either axis passes the slop; an up without it is reported as a click.
     */
    private var moved = false
    private var state = RecyclerView.SCROLL_STATE_IDLE

    /** The rows' common horizontal offset. */
    var scrolledX = 0
        private set

    /**
     * Stops any fling first, so the running scroller cannot overwrite the jump on the next
     * computeScroll; the value is clamped like every other offset.
     */
    fun setScrolledX(x: Int) {
        stopFling()
        scrollTo(x)
    }

    /**
     * Returns true once a horizontal drag starts, so the list takes the gesture from its children;
     * up or cancel without a drag only drops the tracker.
     */
    fun handleInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> down(e)
            MotionEvent.ACTION_MOVE -> if (!dragging) startDragIfHorizontal(e)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!dragging) recycleTracker()
        }
        return dragging
    }

    fun onInterceptTouchEvent(e: MotionEvent): Boolean = handleInterceptTouchEvent(e)

    fun handleTouchEvent(e: MotionEvent): Boolean {
        // A new down drops any tracker left from an earlier gesture, so velocities are not mixed
        // across gestures.
        if (e.actionMasked == MotionEvent.ACTION_DOWN) recycleTracker()
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down(e)
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) startDragIfHorizontal(e)
                if (dragging) {
                    // Positive when the finger moves left. Example: lastX 100, e.x 97.6 gives dx
                    // 2, the offset grows by 2, lastX becomes 98 and the 0.4 carries to the next
                    // move.
                    val dx = (lastX - e.x).toInt()
                    if (dx != 0) {
                        scrollTo(scrolledX + dx)
                        lastX -= dx
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    // Pixels per second, capped at the platform's maximum fling speed.
                    tracker.computeCurrentVelocity(1000, maxFling.toFloat())
                    val xvel = tracker.xVelocity
                    val yvel = tracker.yVelocity
                    dragging = false
                    recycleTracker()
                    // Below the minimum fling speed, settle snaps straight to a column instead.
                    if (Math.abs(xvel) > minFling) fling(xvel, yvel) else settle()
                    return true
                }
                // A tap that never passed the slop, reported at screen coordinates.
                if (!moved) callback.onSlidingClick(e.rawX, e.rawY)
                recycleTracker()
            }
            MotionEvent.ACTION_CANCEL -> {
                // No velocity is read on cancel, so the rows only snap, never fling.
                if (dragging) {
                    dragging = false
                    settle()
                }
                recycleTracker()
            }
        }
        return dragging
    }

    fun onTouchEvent(e: MotionEvent): Boolean = handleTouchEvent(e)

    /**
     * When the scroller finishes, afterScroll may start a snap scroll. The else branch handles a
     * settling state whose scroller ended without a final frame here, such as after a down forced
     * it to finish.
     */
    fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX)
            list.postInvalidateOnAnimation()
            if (scroller.isFinished) afterScroll()
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING && !dragging) {
            afterScroll()
        }
    }

    fun scrollToRight() = smoothScrollTo(maxScrollX())

    fun scrollToLeft() = smoothScrollTo(0)

    fun stopFling() {
        // While dragging, the state stays DRAGGING.
        if (!scroller.isFinished) scroller.forceFinished(true)
        if (!dragging) setState(RecyclerView.SCROLL_STATE_IDLE)
    }

    private fun down(e: MotionEvent) {
        downX = e.x
        downY = e.y
        lastX = e.x
        moved = false
        dragging = false
        // A down during a fling stops it, so the finger catches the rows.
        if (!scroller.isFinished) scroller.forceFinished(true)
    }

    private fun startDragIfHorizontal(e: MotionEvent) {
        val dx = Math.abs(e.x - downX)
        val dy = Math.abs(e.y - downY)
        if (dx > touchSlop || dy > touchSlop) moved = true
        // A drag needs the horizontal move to pass the slop and exceed the vertical one, the list
        // to be unlocked, the parent not scrolling sideways and the list idle vertically;
        // otherwise moved may still be set, which suppresses the click.
        if (dx > touchSlop && dx > dy && !callback.isLocked() && !callback.getParentNeedScrollHorizontal()
                && callback.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            dragging = true
            lastX = e.x
            list.parent?.requestDisallowInterceptTouchEvent(true)
            setState(RecyclerView.SCROLL_STATE_DRAGGING)
        }
    }

    private fun fling(xvel: Float, yvel: Float) {
        callback.onFling(xvel, yvel)
        // The velocity is negated because a finger moving right lowers the offset; the bounds are
        // 0..maxScrollX with no overscroll.
        scroller.fling(scrolledX, 0, -xvel.toInt(), 0, 0, maxScrollX(), 0, 0)
        setState(RecyclerView.SCROLL_STATE_SETTLING)
        list.postInvalidateOnAnimation()
    }

    /** Snaps to the column boundary the first sliding row gives, or stops where it is. */
    private fun settle() {
        val row = firstSlidable()
        // onPreIdle gives the target offset; a negative value means no snap.
        val target = row?.onPreIdle(scrolledX) ?: -1
        if (target >= 0 && target != scrolledX) smoothScrollTo(target) else setState(RecyclerView.SCROLL_STATE_IDLE)
    }

    private fun afterScroll() {
        val row = firstSlidable()
        val target = row?.onPreIdle(scrolledX) ?: -1
        // Unlike settle, this ignores a 1-pixel gap, so a rounding remainder such as target 201 at
        // offset 200 ends idle instead of starting another snap.
        if (target >= 0 && target != scrolledX && Math.abs(target - scrolledX) > 1) smoothScrollTo(target)
        else setState(RecyclerView.SCROLL_STATE_IDLE)
    }

    private fun smoothScrollTo(x: Int) {
        val target = x.coerceIn(0, maxScrollX())
        if (!scroller.isFinished) scroller.forceFinished(true)
        // A target equal to the current offset, after clamping, goes idle without animating.
        if (target == scrolledX) {
            setState(RecyclerView.SCROLL_STATE_IDLE)
            return
        }
        scroller.startScroll(scrolledX, 0, target - scrolledX, 0)
        setState(RecyclerView.SCROLL_STATE_SETTLING)
        list.postInvalidateOnAnimation()
    }

    private fun scrollTo(x: Int) {
        val max = maxScrollX()
        val target = x.coerceIn(0, max)
        val dx = target - scrolledX
        // At an edge, such as dragging further past the right end, nothing changes and no
        // callbacks fire.
        if (dx == 0) return
        scrolledX = target
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            // Only rows that allow sliding are moved; other rows keep their own offset.
            if (child is Slidable && child.allowToSlid()) {
                child.slidingView?.scrollTo(target, 0)
                child.onSliding(target)
            }
        }
        callback.onScrolled(dx, 0)
        callback.dispatchSlidingListeners(target, max)
    }

    /** How far the widest row's sliding columns overflow their view. */
    private fun maxScrollX(): Int {
        var max = 0
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child is Slidable) {
                val view = child.slidingView ?: continue
                max = Math.max(max, overflow(view))
            }
        }
        return max
    }

    /**
     * The rightmost child edge plus right padding, minus the view's width. Example: right 900,
     * padding 20, width 600 gives 320; a view that is not a ViewGroup gives 0.
     */
    private fun overflow(view: View): Int {
        if (view !is ViewGroup) return 0
        var right = 0
        for (i in 0 until view.childCount) right = Math.max(right, view.getChildAt(i).right)
        return Math.max(0, right + view.paddingRight - view.width)
    }

    /**
     * The first child in layout order; its onPreIdle decides the snap for every row.
     */
    private fun firstSlidable(): Slidable? {
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child is Slidable) return child
        }
        return null
    }

    private fun setState(newState: Int) {
        if (state != newState) {
            state = newState
            callback.onScrollStateChanged(newState)
        }
    }

    private fun recycleTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    companion object {
        /**
         * Static for Java callers, which get the helper through this rather than the private
         * constructor.
         */
        @JvmStatic
        fun create(list: RecyclerView, callback: Callback): ScrollHelper = ScrollHelper(list, callback)
    }
}

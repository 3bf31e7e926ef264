/*
 * RecyclerView that adds horizontal sliding of rows through a ScrollHelper. Touch interception,
 * touch handling and computeScroll go to the helper first, and the normal RecyclerView behavior
 * runs only when the helper does not consume the event. The helper reads the scroll state and
 * parentNeedScrollHorizontal back through a callback, and it reports slide offsets and clicks the
 * same way. Offsets are fanned out to onSlidingListeners. The current horizontal offset is exposed
 * as a ScrollableParent so adapters can align newly bound rows. When a vertical scroll settles on
 * the first item, the remaining velocity is handed to listNestedScrollView.
 */
package com.evtanix.android.component.listview

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.OnSlidingListener
import unnamed.ScrollHelper
import unnamed.ScrollStateListener
import unnamed.ScrollableParent
import unnamed.SlidingClickListener

class SlidingRecyclerView(context: Context): RecyclerView(context), ScrollableParent {
    override fun getScrolledX(): Int? {
        return scrollHelper?.scrolledX
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Because || short-circuits, super.onInterceptTouchEvent runs only when the helper returns
        // false; the !! turns a null helper into an exception.
        val result = scrollHelper?.handleInterceptTouchEvent(e)!!
        return result || super.onInterceptTouchEvent(e)
    }

    var listNestedScrollView: ListNestedScrollView? = null

    var onSlidingListeners = ArrayList<OnSlidingListener>()
    var onScrollStateChangedListener: ScrollStateListener? = null
    var slidingRecyclerViewClickListener: SlidingClickListener? = null

    var parentNeedScrollHorizontal = false

    /**
     * This callback must be declared above scrollHelper: property initializers run in order, so
     * the callback is already built when ScrollHelper.create receives it.
     */
    private val scrollHelperCallback = object : ScrollHelper.Callback() {
        override fun getScrollState(): Int {
            return this@SlidingRecyclerView.scrollState
        }

        override fun getParentNeedScrollHorizontal(): Boolean {
            return this@SlidingRecyclerView.parentNeedScrollHorizontal
        }

        override fun dispatchSlidingListeners(translationX: Int, maxTranslationX: Int) {
            this@SlidingRecyclerView.dispatchSlidingListeners(translationX, maxTranslationX)
        }

        override fun onSlidingClick(rawX: Float, rawY: Float) {
            // The default handling runs before the external click listener is told.
            super.onSlidingClick(rawX, rawY)
            slidingRecyclerViewClickListener?.onSlidingClick(rawX, rawY)
        }
    }

    private val scrollHelper: ScrollHelper? = ScrollHelper.create(
            this@SlidingRecyclerView, scrollHelperCallback)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The same short-circuit as in interception applies: super.onTouchEvent is skipped
        // whenever the helper consumes the event.
        val result = scrollHelper?.handleTouchEvent(e)!!
        return result || super.onTouchEvent(e)
    }

    override fun computeScroll() {
        // 如果有左右滑动，计算滑动
        scrollHelper?.computeScroll()
        // The helper advances its horizontal animation before RecyclerView's own computeScroll
        // runs.
        super.computeScroll()
    }

    private fun dispatchSlidingListeners(translationX: Int, maxTranslationX: Int) {
        onSlidingListeners.forEach {
            it.onSliding(translationX, maxTranslationX)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // The top check runs only once scrolling has stopped, and listeners are notified after it.
        if (state == SCROLL_STATE_IDLE) {
            consumeVelocityAtTop()
        }
        onScrollStateChangedListener?.onScrollStateChanged(state)
    }

    fun scrollToRight() {
        scrollHelper?.scrollToRight()
    }

    fun scrollToLeft() {
        scrollHelper?.scrollToLeft()
    }

    fun consumeRemaindVelocity(yVelocity: Int) {
        // The fling is vertical only, with an x velocity of 0.
        fling(0, yVelocity)
    }

    fun stopHorizontalFling() {
        scrollHelper?.stopFling()
    }

    fun setScrolledX(scrolledX: Int) {
        scrollHelper?.setScrolledX(scrolledX)
    }

    private fun consumeVelocityAtTop() {
        // The cast assumes a LinearLayoutManager; any other layout manager throws here.
        val layoutManager = this.layoutManager as LinearLayoutManager
        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        // Position 0 is the first visible item only when the list sits at or near its top.
        if (firstVisiblePos == 0) {
            listNestedScrollView?.consumeRemaindVelocity()
        }
    }

}

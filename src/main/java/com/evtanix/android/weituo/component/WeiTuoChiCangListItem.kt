/*
 * Shows one holding row whose content can be swapped with a vertical roll animation, while
 * horizontal sliding is handled by the inner content. After inflation, the container holds a
 * single content view. setValueAndColorWithAnim shows the old values on that view, appends a
 * second content view with the new values, and starts the scroller 200 ms later. computeScroll
 * moves the container by the scroller's offsets. Once the scroller stops, it writes the new values
 * into the first content, removes the second, resets the scroll and notifies the listener.
 */
package com.evtanix.android.weituo.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Scroller
import com.evtanix.plat.monitrade.R
import unnamed.Slidable
import unnamed.UiThreadHelper

class WeiTuoChiCangListItem constructor(
    context: Context, 
    attrs: AttributeSet
) : LinearLayout(context, attrs), Slidable {

    /** 第一级子View，包裹content */
    private var mAnimContainer: ViewGroup? = null
    /** 原内容 */
    private var content: WeiTuoChiCangListItemContent? = null
    /** 正在改变的内容 */
    private var changingContent: WeiTuoChiCangListItemContent? = null
    
    /**
     * Pending new values and colors. They are kept here until computeScroll applies them to
     * content when the roll ends.
     */
    private var values: Array<String>? = null  //变化后的数值
    private var primaryColor: Int = 0        //变化后的颜色
    private var secondaryColor: Int = 0
    /**
     * True only while the delayed roll runs, so computeScroll performs its finishing step once
     * rather than on every frame after the scroller stops.
     */
    private var isChangeScrolling: Boolean = false

    private var onAnimChangeListener: OnAnimChangeListener? = null

    private val scroller: Scroller

    override fun onFinishInflate() {
        super.onFinishInflate()
        mAnimContainer = findViewById<View>(R.id.anim_container) as ViewGroup
        content = LayoutInflater.from(context)
                .inflate(R.layout.weituo_chicang_item_content, mAnimContainer, false)
                as WeiTuoChiCangListItemContent
        mAnimContainer?.addView(content)
    }

    override val fixedViewWidth: Int
        get() = content?.fixedViewWidth ?: 0

    override val slidingView: View?
        get() = content?.slidingView

    /**
     * Scrolls only the changing copy, so during a roll it follows the horizontal offset. It does
     * nothing when no roll is pending.
     */
    override fun onSliding(dx: Int) {
        changingContent?.slidingView?.scrollTo(dx, 0)
    }

    override fun onPreIdle(dx: Int): Int {
        // Returns -1 before inflation has created content.
        return content?.onPreIdle(dx) ?: -1
    }

    override fun allowToSlid(): Boolean {
        return true
    }

    fun setValueAndColor(values: Array<String>, primaryColor: Int, secondaryColor: Int) {
        content?.setValueAndColor(values, primaryColor, secondaryColor)
    }

    fun setValueAndColorWithAnim(oldValues: Array<String>, oldPrimaryColor: Int, oldSecondaryColor: Int,
                                 values: Array<String>, primaryColor: Int, secondaryColor: Int,
                                 listener: OnAnimChangeListener) {
        // A roll already in progress is cancelled: its copy is removed and the container scroll is
        // reset, so the container never holds more than one extra child.
        changingContent?.let {
            mAnimContainer?.removeView(it)
            scroller.forceFinished(true)
            isChangeScrolling = false
            mAnimContainer?.scrollTo(0, 0)
        }
        this.onAnimChangeListener = listener
        this.values = values
        this.primaryColor = primaryColor
        this.secondaryColor = secondaryColor

        // The visible row keeps showing the old values until the roll finishes.
        content?.setValueAndColor(oldValues, oldPrimaryColor, oldSecondaryColor)

        changingContent = LayoutInflater.from(context)
                .inflate(R.layout.weituo_chicang_item_content, mAnimContainer, false)
                as WeiTuoChiCangListItemContent
        changingContent?.setValueAndColor(values, primaryColor, secondaryColor)
        changingContent?.updateTextViewGravity()

        // Copies the current horizontal offset so the incoming row lines up column for column with
        // the one it replaces.
        changingContent?.slidingView?.scrollTo(content?.slidingView?.scrollX ?: 0, 0)

        mAnimContainer?.addView(changingContent)
        // After 200 ms, scrolls the container down by its full height over 1500 ms to bring the
        // appended copy into view. postInvalidate then drives computeScroll.
        UiThreadHelper.postDelayed(Runnable {
            isChangeScrolling = true
            scroller.startScroll(0, 0, 0, mAnimContainer?.height ?: 0, 1500)
            postInvalidate()
        }, 200)
    }

    fun updateTextViewGravity() {
        content?.updateTextViewGravity()
    }

    override fun computeScroll() {
        // Each frame moves the container to the scroller's current offset and requests another
        // frame until the scroller reports it is done.
        if (scroller.computeScrollOffset()) {
            mAnimContainer?.scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
        } else if (isChangeScrolling) {
            isChangeScrolling = false
            content?.setValueAndColor(values, primaryColor, secondaryColor)
            mAnimContainer?.removeViewAt(1)
            mAnimContainer?.scrollTo(0, 0)
            changingContent = null
            onAnimChangeListener?.onAnimEnd()
        }
        super.computeScroll()
    }

    fun setHoldDaysVisble(visble: Int) {
        content?.setHoldDayVisible(visble)
    }

    fun setOnSlideItemClickListener(listener: SlideItemClickListener?) {
        content?.onSlideItemClickListener = listener
    }

    interface OnAnimChangeListener {
        fun onAnimEnd()
    }

    interface SlideItemClickListener {
        fun onSlideItemClick()
    }

    init {
        scroller = Scroller(context)
    }
}

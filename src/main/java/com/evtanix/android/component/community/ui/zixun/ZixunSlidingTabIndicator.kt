/*
 * Builds a horizontal row of TextView tabs from a list of names and draws a thin colored bar along
 * the bottom edge under the selected tab. A selection, from a tab click or from
 * pageQueueFocusPageChange, goes through setSelectionItem. It restyles the old and new tabs,
 * scrolls the parent HorizontalScrollView to center the new tab, then either snaps the bar into
 * place or slides it there with a ValueAnimator. The bar's left edge, the selected index and the
 * current slide are kept in shared fields that onLayout, the animation and drawing all read. Tabs
 * exist only after initToolBarModel supplies names, and the view must sit directly inside a
 * HorizontalScrollView.
 */
package com.evtanix.android.component.community.ui.zixun

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.evtanix.android.component.ZiXunToolBar
import com.evtanix.android.view.ParamSettingToolBar
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import unnamed.CbasLogger
import unnamed.ScreenUtils
import unnamed.ServerSettingManager
import unnamed.ThemeUtils
import unnamed.ToolBarView

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 自制tab指示器
 */
class ZixunSlidingTabIndicator @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : LinearLayout(context, set, i), ToolBarView {
    /**
     * Text of each tab, one TextView per entry, in order; indexOfName searches this array.
     */
    private var tabNames: Array<String>? = null

    private var tabLabels: Array<String>? = null
    private var indicatorWidth: Int = 0

    /**
     * 指示条高度
     */
    private var indicatorHeight = 0

    /**
     * 指示条颜色
     */
    private var dividerColor = 0

    /**
     * tab选中之后的监听器
     */
    private var stateChangeListener: ParamSettingToolBar.IndexChangeListener? = null

    /**
     * tab文字size
     */
    private val tabTextSize: Float
    /**
     * Pixel text size of the selected tab; unselected tabs use tabTextSize.
     */
    private val selectedTextSize: Float
    /**
     * Right padding given to unselected tabs and removed from the selected one. For example, text
     * sizes of 51px and 45px give 6px.
     */
    private val tabTextPaddingRight: Int
    /**
     * Left margin of every tab and right margin of all but the last, which gets three times this
     * value.
     */
    private val tabHorizontalPadding: Int
    private val animDuration: Long = 200 //底部指示条动画持续时间

    /**
     * 底部指示条左侧位置
     */
    private var indicatorPosition: Int
    /**
     * Index of the selected tab, or -1 before any selection; -1 makes the next selection snap the
     * bar instead of sliding it.
     */
    private var selectedPosition: Int
    /**
     * Target tab of the latest slide, kept so that onLayout can restart a slide that a relayout
     * interrupts.
     */
    private var animatorSelectedPosition: Int

    /**
     * Slide currently or most recently animating the bar; a new slide cancels a running one first.
     */
    private var indicatorAnimator: ValueAnimator? = null

    init {
        tabTextSize =
            resources.getDimensionPixelOffset(R.dimen.font_sp_15).toFloat()
        selectedTextSize =
            resources.getDimensionPixelSize(R.dimen.font_sp_17).toFloat()
        tabTextPaddingRight = (selectedTextSize - tabTextSize).toInt()
        tabNames = arrayOf()
        tabLabels = arrayOf()
        indicatorWidth = 20
        indicatorHeight = 1
        dividerColor =
            ThemeUtils.getColor(context,com.evtanix.plat.monitrade.R.color.moni_community_page_tab_layout_divider)
        indicatorPosition = -1
        selectedPosition = -1
        animatorSelectedPosition = -1
        orientation = HORIZONTAL
        tabHorizontalPadding =
            resources.getDimensionPixelOffset(R.dimen.dp_16)
        indicatorWidth =
            resources.getDimensionPixelOffset(R.dimen.dp_20)
        indicatorHeight =
            resources.getDimensionPixelOffset(R.dimen.dp_2)
        // The name arrays are still empty here, so no tabs exist until initToolBarModel is called.
        rebuildTabs()
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)
        if (indicatorAnimator?.isRunning() != true) {
            // With no slide running, the bar is snapped under the selected tab once tab bounds
            // are known.
            updateIndicatorPosition()
        } else {
            // A relayout can move tab bounds during a slide, so the slide is cancelled and
            // restarted toward the same tab from the bar's current spot, with the new bounds.
            val animator = indicatorAnimator
            if ((animator != null) && animator.isRunning()) {
                animator.cancel()
                val duration = animator.getDuration()
                val to =
                    if (animatorSelectedPosition == -1) selectedPosition else animatorSelectedPosition
                // Only the unplayed part of the time is reused. With 200ms at fraction 0.25, the
                // restarted slide runs for 150ms.
                val remaining = ((1f - animator.getAnimatedFraction()) * duration).roundToLong()
                animateIndicatorTo(to, remaining)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            drawIndicator(canvas)
        }
        // Painting the bar before super.dispatchDraw puts it beneath the tab views, so any
        // overlapping text covers it.
        super.dispatchDraw(canvas)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null) {
            drawIndicator(canvas)
        }
        // super.draw paints the background and then calls dispatchDraw, so the bar painted here is
        // painted again above the background.
        super.draw(canvas)
    }

    private fun drawIndicator(canvas: Canvas) {
        if (indicatorPosition >= 0) {
            val indicatorHeight = height
            // The bar fills the bottom indicatorHeight pixels. A 120px-tall view with a 6px bar
            // spans y from 114 to 120.
            val top: Int = indicatorHeight - this.indicatorHeight
            val right: Int = indicatorPosition + indicatorWidth
            val drawable: ColorDrawable = ColorDrawable(dividerColor)
            drawable.setBounds(
                indicatorPosition,
                top,
                right,
                indicatorHeight
            )
            drawable.draw(canvas)
        }
    }

    /**
     * 切换栏目后的监听
     */
    override fun addStateChangeListener(listener: ParamSettingToolBar.IndexChangeListener?) {
        stateChangeListener = listener
    }

    override fun addTabExitsNewsCallBack(callback: ZiXunToolBar.TabNewsCallback?) {}

    override fun pageQueueFocusPageChange(curIndex: Int) {
        val tabCount = childCount
        // Indexes outside the current tabs are ignored, so the bar and styling stay unchanged.
        if ((curIndex >= 0) && (tabCount > curIndex)) {
            setSelectionItem(curIndex) //处理选项卡选中状态
        }
    }

    /**
     * Only colors are reapplied here; text sizes and paddings keep their selection state.
     */
    override fun changeTheme() {
        dividerColor = ThemeUtils.getColor(context,
            com.evtanix.plat.monitrade.R.color.moni_community_page_tab_layout_divider)
        val tabCount = childCount
        for (i in 0 until tabCount) {
            val tabView = getChildAt(i)
            if (tabView is TextView) {
                tabView.setTextColor(
                    ThemeUtils.getColor(tabView.context,
                        if (selectedPosition == i) com.evtanix.plat.monitrade.R.color.moni_community_page_tab_item_text_selected else com.evtanix.plat.monitrade.R.color.moni_community_page_tab_item_text)
                )
            }
        }
    }

    override fun initToolBarModel(tabNames: Array<String>?, tabLabels: Array<String>?) {
        this.tabNames = tabNames ?: emptyArray()
        this.tabLabels = tabLabels ?: emptyArray()
        // Clearing the selection makes the first selection on the new tabs snap the bar rather
        // than slide it.
        selectedPosition = -1
        rebuildTabs()
    }

    private fun rebuildTabs() {
        removeAllViews()
        for ((index, name) in (tabNames ?: emptyArray<String>()).withIndex()) {
            val tabView = TextView(context)
            tabView.minWidth = tabView.resources.getDimensionPixelOffset(R.dimen.dp_35)
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize)
            tabView.setTextColor(
                ThemeUtils.getColor(tabView.context,
                    com.evtanix.plat.monitrade.R.color.moni_community_page_tab_item_text)
            )
            tabView.setPadding(0, 0, tabTextPaddingRight, 0)
            tabView.text = name
            // The tag holds the tab's index, which TabClickListener reads back on click.
            tabView.tag = index
            tabView.gravity = Gravity.CENTER
            tabView.setOnClickListener(TabClickListener(name, index, this))
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            // At 48px padding, each tab has 48px on its left, and the last tab also has 144px on
            // its right.
            layoutParams.setMargins(
                this.tabHorizontalPadding,
                0,
                if (index == (tabNames?.size ?: 0) - 1) tabHorizontalPadding * 3 else tabHorizontalPadding,
                0
            )
            addView(tabView, layoutParams)
        }
    }

    private fun onTabClicked(index: Int) {
        setSelectionItem(index)
        if (stateChangeListener != null) {
            stateChangeListener?.onSelectedIndexChange(index)
        }
    }

    /**
     * 处理选项卡选中状态
     */
    private fun setSelectionItem(position: Int) {
        // Reselecting the current tab does nothing: no restyle, no scroll, no listener-side effect
        // here.
        if (position != selectedPosition) {
            val tabCount = childCount
            if ((selectedPosition >= 0) && (tabCount > selectedPosition)) {
                val tabView = getChildAt(selectedPosition) as TextView
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize)
                tabView.setTextColor(ThemeUtils.getColor(tabView.context,
                    com.evtanix.plat.monitrade.R.color.moni_community_page_tab_item_text))
                tabView.setPadding(0, 0, tabTextPaddingRight, 0)
            }
            // position must name an existing TextView child; callers check it against childCount
            // first.
            val tabView = getChildAt(position) as TextView
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
            tabView.setTextColor(
                ThemeUtils.getColor(tabView.context,
                    com.evtanix.plat.monitrade.R.color.moni_community_page_tab_item_text_selected)
            )
            tabView.setPadding(0, 0, 0, 0)
            // 将选中的tab滚动到屏幕中间
            post(object : Runnable {
                override fun run() {
                    val left = tabView.left
                    val screen = ScreenUtils.getScreenWidth(HexinApplication.getInstance())
                    val measuredWidth = tabView.measuredWidth
                    // The direct parent must be a HorizontalScrollView, or this cast throws.
                    val scrollView = parent as HorizontalScrollView
                    // The scroll runs after layout so that left and the width are current. With
                    // left 600, screen 1080 and width 120, it scrolls to 600 - 480 = 120.
                    scrollView.scrollTo(left - (screen - measuredWidth) / 2, 0)
                }
            })
            // The first selection after a reset snaps, and later ones slide.
            if (selectedPosition == -1) {
                setIndicatorPositionFromTabPosition(position)
            } else {
                scrollIndicatorToTab(position)
            }
            selectedPosition = position
        }
    }

    private fun setIndicatorPositionFromTabPosition(position: Int) {
        if (indicatorAnimator != null && indicatorAnimator!!.isRunning()) {
            indicatorAnimator!!.cancel()
        }
        // selectedPosition must hold the new index before updateIndicatorPosition, which reads it
        // to find the tab.
        selectedPosition = position
        updateIndicatorPosition()
    }

    private fun scrollIndicatorToTab(position: Int) {
        animateIndicatorTo(position, animDuration)
    }

    private fun animateIndicatorTo(position: Int, duration: Long) {
        if (indicatorAnimator != null && indicatorAnimator!!.isRunning()) {
            indicatorAnimator!!.cancel()
        }
        val tabView = getChildAt(position)
        // With no child at that index, the bar is snapped under the selected tab, or the first
        // tab, instead.
        if (tabView == null) {
            updateIndicatorPosition()
        } else {
            val left = tabView.left
            val currentPosition = indicatorPosition
            // The bar is centered on the tab. With left 100, right 220 and bar width 60, the
            // target is 130.
            val targetPosition = (left + tabView.right - indicatorWidth) / 2
            // When the bar is already in place, no animator starts, and animatorSelectedPosition
            // keeps its earlier value.
            if (currentPosition != targetPosition) {
                val animator = ValueAnimator()
                animator.setInterpolator(FastOutSlowInInterpolator())
                animator.setDuration(duration)
                animator.setFloatValues(0f, 1f)
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                        // The fraction runs from 0 to 1 through the fast-out-slow-in curve. From
                        // 40 toward 130 at fraction 0.5, the bar sits at 85.
                        setIndicatorPosition(
                            currentPosition + valueAnimator.getAnimatedFraction() * (targetPosition - currentPosition)
                        )
                    }
                })
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {
                        animatorSelectedPosition = -1
                        selectedPosition = position
                    }
                })
                indicatorAnimator = animator
                // Recorded before start so that an onLayout during the slide knows where to resume
                // toward.
                animatorSelectedPosition = position
                animator.start()
            }
        }
    }

    /**
     * 更新底部指示条位置
     */
    private fun updateIndicatorPosition() {
        var selectedView = getChildAt(selectedPosition)
        // getChildAt returns null for -1 or an index past the end, so before any selection the bar
        // goes under the first tab.
        if (selectedView == null) {
            selectedView = getChildAt(0)
        }
        // Before the first layout the tab has zero width, so the bar is not placed until onLayout
        // calls this again.
        if (selectedView != null && selectedView.width > 0) {
            val left = selectedView.left
            setIndicatorPosition(
                (selectedView.right.toFloat() + left - indicatorWidth) / 2
            )
        }
    }

    /**
     * 设置底部指示条位置
     */
    private fun setIndicatorPosition(position: Float) {
        val roundedPosition = position.roundToInt()
        // Rounding to whole pixels means a redraw is only scheduled when the bar actually moves by
        // at least one pixel.
        if (roundedPosition != indicatorPosition) {
            indicatorPosition = roundedPosition
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Returns the index of the first tab whose name equals tabName, or -1 when none does or no
     * names are set.
     */
    fun indexOfName(tabName: String?): Int {
        val size: Int = tabNames?.size ?: 0
        for (i in 0 until size) {
            if (TextUtils.equals(tabNames?.get(i), tabName)) {
                return i
            }
        }
        return -1
    }

    /**
     * tab点击事件，log监听
     */
    class TabClickListener(
        private val tabName: String,
        private val tabIndex: Int,
        private val indicator: ZixunSlidingTabIndicator
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The index comes from the tab's tag, set to its position when the tabs were built.
            val index = view.tag.toString().toInt()
            val sms = ServerSettingManager.getInstance().getUserSettingList(MiddlewareProxy.getUserId(), true)
            val childs = sms
            // When the user settings list is missing or has no entry at this index, the click
            // returns here, and the tab is not selected.
            if (childs == null || childs.size <= index) {
                return
            }
            val TZId = childs[index].logid
            val cid = childs[index].displayModel
            // The tab click is logged only when the entry's displayModel has a value in
            // CbasLogger.displayModelIds.
            val sNo = CbasLogger.displayModelIds[cid]
            if (sNo != null) {
                CbasLogger.logTabClick(TZId, index, cid, sNo, false)
            }
            // Selection and the listener callback follow the logging step, whether or not anything
            // was logged.
            indicator.onTabClicked(index)
        }
    }
}

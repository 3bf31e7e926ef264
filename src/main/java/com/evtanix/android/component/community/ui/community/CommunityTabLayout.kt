/*
 * A horizontally scrolling tab strip: tabs are CommunityTab data objects kept in `tabs`, each
 * paired with a CommunityTabItem view held at the same index inside the inner SlidingTabIndicator,
 * which also draws a short colored bar under the selected item. Selection runs through selectTab,
 * which updates selectedTab, scrolls the strip to center the tab, moves the bar and notifies
 * listeners. setupWithViewPager links a pager both ways: pager scrolling drives setScrollPosition
 * through TabLayoutOnPageChangeListener, and tab selection sets the pager's current item through
 * ViewPagerTabSelectedListener. Tabs must come from newTab, because addTab requires the tab's
 * parent to be this layout; removeAllTabs returns tabs and item views to their pools.
 */
package com.evtanix.android.component.community.ui.community

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.evtanix.plat.monitrade.R
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils

/**
 * Implements ThemeChangeListener so notifyThemeChanged can reapply colors. The indicator row is
 * the only direct child, which is the single child HorizontalScrollView scrolls.
 */
class CommunityTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ThemeChangeListener {

    /**
     * Each tab's position equals its index here, kept true by insertTab, and tabs[i]'s view sits
     * at indicator child i.
     */
    private val tabs = ArrayList<CommunityTab>()

    private val indicator = SlidingTabIndicator(context)

    /**
     * Called in insertion order; addOnTabSelectedListener rejects duplicates.
     */
    private val selectedListeners: MutableList<OnTabSelectedListener> = ArrayList()

    /**
     * Per-instance pool of up to 12 item views: removeTabViewAt releases into it and createTabItem
     * reuses from it.
     */
    private val tabItemPools = Pools.SynchronizedPool<CommunityTabItem>(12)

    /**
     * Null before the first selection and after removeAllTabs, in which case
     * getSelectedTabPosition reports -1.
     */
    private var selectedTab: CommunityTab? = null

    /**
     * Built on first use; animateToTab sets its start and end scrollX. setScrollPosition cancels
     * it, so a pager drag overrides a running tab animation instead of fighting it.
     */
    private val scrollAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            interpolator = FastOutSlowInInterpolator()
            duration = INDICATOR_ANIMATION_DURATION
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                override fun onAnimationUpdate(animator: ValueAnimator) {
                    scrollTo(animator.animatedValue as Int, 0)
                }
            })
        }
    }

    /**
     * Kept across setupWithViewPager calls so it can be detached from the old pager, then reset
     * and attached to the new one.
     */
    private var pageChangeListener: TabLayoutOnPageChangeListener? = null

    /**
     * Removed before a new pager is wired so tab selections no longer change the previous pager.
     */
    private var currentVpSelectionListener: OnTabSelectedListener? = null

    private var viewPager: ViewPager? = null

    init {
        // MATCH_PARENT height puts the indicator's bottom edge, where the bar is drawn, at the
        // bottom of the strip.
        addView(indicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        applyTheme()
    }

    override fun notifyThemeChanged() {
        applyTheme()
    }

    /**
     * Re-reads both theme colors on every call, so a theme change recolors the background and bar,
     * then refreshes each tab's item view.
     */
    private fun applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.moni_community_page_tab_layout_bg))
        indicator.setIndicatorColor(ThemeUtils.getColor(context, R.color.moni_community_page_tab_layout_divider))
        updateTabViews()
    }

    fun getTabAt(index: Int): CommunityTab? {
        // Out-of-range indexes such as -1 or getTabCount() give null instead of throwing.
        return if (index < 0 || index >= getTabCount()) null else tabs[index]
    }

    fun getSelectedTabPosition(): Int {
        return selectedTab?.position ?: -1
    }

    /**
     * Reselecting the current tab only re-centers it and fires no listeners. For a new tab,
     * animationEnabled false means the pager has already moved the strip, so no scrolling happens
     * here. Then the item views' selected state is updated, and onTabUnselected for the old tab is
     * dispatched before onTabSelected for the new one.
     */
    @JvmOverloads
    fun selectTab(tab: CommunityTab, animationEnabled: Boolean = true) {
        val currentTab = selectedTab

        if (currentTab == tab) {
            animateToTab(tab.position)
        } else {
            val newPosition = tab.position
            selectedTab = tab

            if (animationEnabled) {
                val selectedPosition = currentTab?.position ?: -1
                // On a first selection there is nothing to animate from, so the strip jumps:
                // selecting tab 2 with no previous tab gives -1 here and calls
                // setScrollPosition(2, 0f, true). A position of -1 goes to animateToTab, which
                // returns at once.
                if (selectedPosition != -1 || newPosition == -1) {
                    animateToTab(newPosition)
                } else {
                    setScrollPosition(newPosition, 0f, true)
                }
            }
            // A tab that is not yet inserted has position -1 and has no child to mark.
            if (newPosition != -1) {
                indicator.setSelectedChild(newPosition)
            }
            currentTab?.let { dispatchTabUnselected(it) }
            dispatchTabSelected(tab)

        }
    }

    private fun updateTabViews() {
        for (i in tabs) {
            i.updateView()
        }
    }

    /**
     * Overload that always moves the indicator as well.
     */
    fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedText: Boolean) {
        setScrollPosition(position, positionOffset, updateSelectedText, true)
    }

    fun setScrollPosition(
        position: Int,
        positionOffset: Float,
        updateSelectedText: Boolean,
        updateIndicatorPosition: Boolean
    ) {
        // Position and offset are the pager page and the fraction toward the next page; rounding
        // picks the nearest tab, e.g. 1 + 0.6 gives 2. If that tab is outside the indicator's
        // children, the whole call is ignored.
        val roundedPosition = (position + positionOffset).roundToInt()

        val indicatorPosition = indicator.childCount
        if (roundedPosition < 0 || indicatorPosition <= roundedPosition) {
            return
        }

        if (updateIndicatorPosition) {
            // The raw position and offset are passed on so the bar slides continuously between
            // tabs rather than snapping.
            indicator.moveIndicatorTo(position, positionOffset)
        }

        // Cancel any running scroll animation so it does not overwrite the scrollTo below on its
        // next frame.
        val animator = scrollAnimator
        if (animator.isRunning) {
            animator.cancel()
        }

        scrollTo(calculateScrollX(position, positionOffset), 0)

        if (updateSelectedText) {
            indicator.setSelectedChild(roundedPosition)
        }
    }

    /**
     * Animates only when attached, laid out and every item has a width, because the scroll target
     * and the bar target both depend on real child bounds. Otherwise it jumps with
     * setScrollPosition, which still records the index for the next layout. The scroll animation
     * is skipped when already at the target, but the bar animation still runs.
     */
    private fun animateToTab(newPosition: Int) {
        if (newPosition == -1) {
            return
        }
        if (windowToken != null && ViewCompat.isLaidOut(this) && !indicator.hasUnmeasuredChild()) {
            val startScrollX = scrollX
            val targetScrollX = calculateScrollX(newPosition, 0f)
            if (startScrollX != targetScrollX) {
                scrollAnimator.setIntValues(startScrollX, targetScrollX)
                scrollAnimator.start()
            }
            indicator.selectIndex(newPosition)
        } else {
            setScrollPosition(newPosition, 0f, true)
        }
    }

    /**
     * Centers the tab in the strip: its left plus half its width minus half the strip width.
     * Example: left 136, width 68, strip 360 gives 136 + 34 - 180 = -10, which
     * HorizontalScrollView clamps when scrolling. The offset moves toward the next tab by half
     * both widths: widths 68 and 68 at offset 0.5 give 34 px, subtracted instead in right-to-left
     * layouts.
     */
    private fun calculateScrollX(position: Int, positionOffset: Float): Int {
        val selectedChild = indicator.getChildAt(position)
        val nextChild = if (position + 1 < indicator.childCount) indicator.getChildAt(position + 1) else null
        val selectedWidth = selectedChild?.width ?: 0
        val nextWidth = nextChild?.width ?: 0

        val scrollBase = selectedChild.left + (selectedWidth / 2) - (width / 2)
        val offset = ((selectedWidth + nextWidth) * 0.5f * positionOffset).toInt()
        return if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            scrollBase + offset
        } else {
            scrollBase - offset
        }
    }

    fun addTab(tab: CommunityTab) {
        // The first tab added to an empty layout is selected by default.
        addTab(tab, tabs.isEmpty())
    }

    fun addTab(tab: CommunityTab, position: Int) {
        addTab(tab, position, tabs.isEmpty())
    }

    fun addTab(tab: CommunityTab, setSelected: Boolean) {
        addTab(tab, tabs.size, setSelected)
    }

    /**
     * Order matters: insertTab assigns the position, addTabView uses it as the child index, and
     * select needs both in place.
     */
    fun addTab(tab: CommunityTab, position: Int, setSelected: Boolean) {
        require(tab.parent == this) { "Tab belongs to a different TabLayout." }

        insertTab(tab, position)
        addTabView(tab)

        if (setSelected) {
            tab.select()
        }
    }

    /**
     * Renumbers every tab after the insertion point: inserting at 1 into A, B, C gives A 0, new 1,
     * B 2, C 3. ArrayList.add throws for a position outside 0..size.
     */
    private fun insertTab(tab: CommunityTab, position: Int) {
        tab.position = position
        tabs.add(position, tab)

        val count = tabs.size
        for (i in position + 1 until count) {
            tabs[i].position = i
        }
    }

    private fun addTabView(tab: CommunityTab) {
        val tabView = tab.view
        // Refreshes the item before inserting it at the tab's index, keeping views aligned with
        // `tabs`.
        tabView?.updateView()
        indicator.addView(tabView, tab.position)
    }

    /**
     * The tab is bound to this layout and given an item view but is not shown until addTab.
     */
    fun newTab(): CommunityTab {
        val tab = obtainTab()
        tab.parent = this
        tab.view = createTabItem(tab)
        return tab
    }

    protected fun obtainTab(): CommunityTab {
        return sTabPool.acquire() ?: CommunityTab()
    }

    protected fun releaseTab(tab: CommunityTab?): Boolean {
        // Returns false when the pool is full; Pools.SimplePool throws IllegalStateException if
        // the same tab is released twice.
        return sTabPool.release(tab!!)
    }

    fun getTabCount(): Int {
        return tabs.size
    }

    /**
     * A pooled item keeps the layout params it got when first created; only new items get the
     * fixed R.dimen.dp_68 width and full height.
     */
    private fun createTabItem(tab: CommunityTab): CommunityTabItem {
        var tabItem = tabItemPools.acquire()
        if (tabItem == null) {
            tabItem = CommunityTabItem(context)
            tabItem.layoutParams = createTabItemLayoutParams()
        }
        tabItem.setTab(tab)
        return tabItem
    }

    private fun createTabItemLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.dp_68),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun removeAllTabs() {
        // Views are removed from last to first so the indexes of remaining children do not shift
        // mid-loop.
        for (i in indicator.childCount - 1 downTo 0) {
            removeTabViewAt(i)
        }

        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            val tab = iterator.next()
            iterator.remove()
            tab.reset()
            releaseTab(tab)
        }

        // Cleared without dispatching onTabUnselected, so listeners are not told the selection
        // went away.
        selectedTab = null
    }

    private fun removeTabViewAt(position: Int) {
        val view = indicator.getChildAt(position)

        view?.let {
            indicator.removeViewAt(position)
            // Only CommunityTabItem children are reset and pooled; any other child is just
            // removed.
            if (view is CommunityTabItem) {
                view.reset()
                tabItemPools.release(view)
            }
        }

        requestLayout()
    }

    private fun dispatchTabSelected(tab: CommunityTab) {
        // Iterates a copy so a listener may add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for (listener in selectedListeners.toList()) {
            listener.onTabSelected(tab)
        }
    }

    private fun dispatchTabUnselected(tab: CommunityTab) {
        for (listener in selectedListeners.toList()) {
            listener.onTabUnselected(tab)
        }
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener)
        }
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        selectedListeners.remove(listener)
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        setupWithViewPager(viewPager, true)
    }

    /**
     * Detaches both listeners tied to the previous pager first, so calling again with another
     * pager or with null never leaves two pagers driving the strip. The page listener's states are
     * reset to idle. Tabs are not created from the pager; they come from addTab.
     */
    fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        this.viewPager?.let { vp ->
            pageChangeListener?.let { listener ->
                vp.removeOnPageChangeListener(listener)
            }
        }

        currentVpSelectionListener?.let { removeOnTabSelectedListener(it) }
        currentVpSelectionListener = null

        if (viewPager != null) {
            this.viewPager = viewPager
            if (pageChangeListener == null) {
                pageChangeListener = TabLayoutOnPageChangeListener(this)
            }
            pageChangeListener?.reset()
            viewPager.addOnPageChangeListener(pageChangeListener!!)

            val selectedListener = ViewPagerTabSelectedListener(viewPager)
            currentVpSelectionListener = selectedListener
            addOnTabSelectedListener(selectedListener)
        } else {
            this.viewPager = null
        }
    }


    /**
     * A pooled data holder, so reset must clear every field before it is released. Setting text
     * switches to text mode and setting tag switches to tag mode; the last setter wins. Since
     * reset clears text before tag, a recycled tab reports tag mode until text is set again.
     */
    class CommunityTab() {

        var parent: CommunityTabLayout? = null
        var view: CommunityTabItem? = null

        var text: CharSequence? = null
            set(value) {
                field = value

                usesText = true
            }

        private var usesText = true

        var tag: String? = null
            set(value) {
                field = value
                usesText = false
            }

        var position = -1
            set(value) {
                field = value
            }

        fun usesTextMode(): Boolean {
            return usesText
        }

        /**
         * Throws when the tab has no parent, for example after reset.
         */
        fun select() {
            parent?.selectTab(this)
                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        }

        /**
         * Compares positions, so it reflects the layout's current selection; throws when detached.
         */
        val isSelected: Boolean
            get() {
                val layout = parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                return layout.getSelectedTabPosition() == position
            }

        fun updateView() {
            view?.updateResource()
        }

        fun reset() {
            parent = null
            view = null
            text = null
            tag = null
            position = -1
        }

    }

    /**
     * onTabUnselected for the old tab comes before onTabSelected for the new one, and neither
     * fires on reselection.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(tab: CommunityTab)
        fun onTabUnselected(tab: CommunityTab)

    }

    /**
     * Setting currentItem leads the pager to report onPageSelected, but selectTab has already
     * stored this tab, so TabLayoutOnPageChangeListener sees the same position and does not select
     * again.
     */
    class ViewPagerTabSelectedListener(private val viewPager: ViewPager) : OnTabSelectedListener {
        override fun onTabSelected(tab: CommunityTab) {
            viewPager.currentItem = tab.position
        }

        override fun onTabUnselected(tab: CommunityTab) {}


    }

    /**
     * Holds the layout weakly so the pager does not keep it alive. Tracks the last two pager
     * scroll states to tell user drags from programmatic page changes.
     */
    class TabLayoutOnPageChangeListener(tabLayout: CommunityTabLayout) : ViewPager.OnPageChangeListener {

        private val tabLayoutRef = WeakReference(tabLayout)

        private var previousPagerState = 0

        private var currentPagerState = 0

        /**
         * The selected-state flag is false only when settling without a prior drag. The indicator
         * flag is false only when settling from idle, a programmatic jump in which selectTab
         * already animates the bar.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val tabLayout = tabLayoutRef.get()
            if (tabLayout != null) {
                tabLayout.setScrollPosition(
                    position,
                    positionOffset,
                    currentPagerState != ViewPager.SCROLL_STATE_SETTLING || previousPagerState == ViewPager.SCROLL_STATE_DRAGGING,
                    currentPagerState != ViewPager.SCROLL_STATE_SETTLING || previousPagerState != ViewPager.SCROLL_STATE_IDLE
                )
            }
        }

        /**
         * Ignores positions beyond the tab count and the already selected position. Animation is
         * enabled only when idle or settling from idle; during a user drag the strip has already
         * followed the scroll.
         */
        override fun onPageSelected(position: Int) {
            val tabLayout = tabLayoutRef.get()
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                val updateIndicator = (currentPagerState == ViewPager.SCROLL_STATE_IDLE
                        || currentPagerState == ViewPager.SCROLL_STATE_SETTLING && previousPagerState == ViewPager.SCROLL_STATE_IDLE)
                val tab = tabLayout.getTabAt(position)
                if (tab != null) {
                    tabLayout.selectTab(tab, updateIndicator)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Shifts the current state into previous before storing the new one.
            previousPagerState = currentPagerState
            currentPagerState = state
        }

        fun reset() {
            previousPagerState = ViewPager.SCROLL_STATE_IDLE
            currentPagerState = previousPagerState
        }

    }

    /**
     * Horizontal row of tab items that also draws a fixed-size bar (R.dimen.dp_20 by R.dimen.dp_2)
     * centered under the selected item at its bottom edge.
     */
    private class SlidingTabIndicator(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

        private var selectedIndicatorPosition = -1

        private var selectedIndicatorPositionOffset = 0f

        /**
         * Bar's left edge in pixels; any negative value hides it, so nothing is drawn until a
         * child with a width gives a position.
         */
        private var indicatorLeft = -1

        /**
         * 0 means unset, and drawIndicator then falls back to defaultIndicatorColor.
         */
        private var indicatorColor = 0
        private var indicatorWidth = 20
        private var indicatorHeight = 1
        private val defaultIndicatorColor = Color.parseColor("#E93030")

        private var indicatorAnimator: ValueAnimator? = null

        init {
            orientation = HORIZONTAL
            indicatorWidth = resources.getDimensionPixelOffset(R.dimen.dp_20)
            indicatorHeight = resources.getDimensionPixelOffset(R.dimen.dp_2)
        }

        fun setSelectedIndex(position: Int) {
            this.selectedIndicatorPosition = position
        }

        fun setPositionOffset(positionOffset: Float) {
            this.selectedIndicatorPositionOffset = positionOffset
        }

        fun setIndicatorColor(color: Int) {
            this.indicatorColor = color
        }

        /**
         * Layout can move children, so a running animation is restarted toward the same target
         * from the bar's current place with the time left: duration 200 at fraction 0.25 gives 150
         * ms. Otherwise the static position is recomputed.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)

            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                indicatorAnimator!!.cancel()
                val duration = indicatorAnimator!!.duration
                animateIndicatorTo(
                    if (targetIndex != -1) targetIndex else selectedIndicatorPosition,
                    ((1 - indicatorAnimator!!.animatedFraction) * duration).roundToLong()
                )
            } else {

                updateIndicatorPosition()
            }

        }

        override fun dispatchDraw(canvas: Canvas?) {
            if (canvas != null) {
                // Drawn before the children so the items paint over it.
                drawIndicator(canvas)
            }
            super.dispatchDraw(canvas)
        }

        override fun draw(canvas: Canvas?) {

            if (canvas != null) {
                drawIndicator(canvas)
            }
            super.draw(canvas)
        }

        /**
         * Fills the bottom indicatorHeight rows: with height 2 in a 44 px tall row, rows 42 to 44.
         */
        private fun drawIndicator(canvas: Canvas) {

            if (indicatorLeft >= 0) {
                val top = height - indicatorHeight
                val right = indicatorLeft + indicatorWidth
                val bottom = height
                ColorDrawable(
                    if (indicatorColor == 0) {
                        defaultIndicatorColor
                    } else {
                        indicatorColor
                    }
                )
                    .apply {
                        setBounds(indicatorLeft, top, right, bottom)
                        draw(canvas)
                    }
            }

        }

        /**
         * Marks exactly the matching child as selected and activated. A position at or beyond
         * childCount changes nothing, while -1 clears all children.
         */
        fun setSelectedChild(position: Int) {
            val childCount = childCount
            if (position < childCount) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.isSelected = i == position
                    child.isActivated = i == position
                }
            }
        }

        /**
         * check children width
         * @return true if a child has a width <= 0
         */
        fun hasUnmeasuredChild(): Boolean {
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.width <= 0) {
                    return true
                }
            }
            return false
        }

        /**
         * Used while the pager scrolls; cancelling any animation lets the bar follow the scroll
         * directly.
         */
        fun moveIndicatorTo(position: Int, positionOffset: Float) {
            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                indicatorAnimator!!.cancel()
            }
            selectedIndicatorPosition = position
            selectedIndicatorPositionOffset = positionOffset
            updateIndicatorPosition()
        }

        /**
         * Falls back to child 0 when the index has no child. (left + right - indicatorWidth) / 2
         * centers the bar: child 68 to 136 with width 20 gives 92. At offset 0.5 with next child
         * 136 to 204 (160), the result is 92 * 0.5 + 160 * 0.5 = 126. A child of zero width leaves
         * the bar where it was.
         */
        fun updateIndicatorPosition() {

            val selectedIndexTv = getChildAt(selectedIndicatorPosition) ?: getChildAt(0)

            if ((selectedIndexTv != null) && selectedIndexTv.width > 0) {
                val selectedIndexCenterX = selectedIndexTv.left + selectedIndexTv.right - indicatorWidth
                var indexLeft = selectedIndexCenterX.toFloat() / 2
                if (selectedIndicatorPositionOffset > 0f) {
                    val itemCount = childCount

                    if (selectedIndicatorPosition >= 0 && itemCount > selectedIndicatorPosition + 1) {

                        // The guard above checks that a child follows selectedIndicatorPosition,
                        // since this reads the child one past it.
                        val selectedIndexTvRight = getChildAt(selectedIndicatorPosition + 1)

                        val nextIndicatorCenterX =
                            selectedIndexTvRight.left + selectedIndexTvRight.right - indicatorWidth
                        val nextIndexLeft =
                            nextIndicatorCenterX.toFloat() / 2 * selectedIndicatorPositionOffset
                        indexLeft = indexLeft * (1 - selectedIndicatorPositionOffset) + nextIndexLeft
                    }
                }
                setIndicatorX(indexLeft)
            }
        }

        /**
         * Destination of the running bar animation, or -1; onLayout uses it to restart toward the
         * same tab.
         */
        private var targetIndex = -1
        fun selectIndex(position: Int) {
            animateIndicatorTo(position, INDICATOR_ANIMATION_DURATION)
        }

        /**
         * Interpolates indicatorLeft from its current value to the target's centered left. An
         * index with no child falls back to the static update, and an unchanged target does
         * nothing.
         */
        fun animateIndicatorTo(position: Int, duration: Long) {
            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                indicatorAnimator!!.cancel()
            }

            val selectedTarget = getChildAt(position)
            if (selectedTarget == null) {
                updateIndicatorPosition()
                return
            }

            val targetLeft = (selectedTarget.left + selectedTarget.right - indicatorWidth) / 2
            val startLeft = indicatorLeft
            if (startLeft == targetLeft) {
                return
            }

            indicatorAnimator = ValueAnimator()
                .apply {
                    interpolator = FastOutSlowInInterpolator()
                    this.duration = duration
                    setFloatValues(0f, 1f)
                    addUpdateListener {
                        val fraction = it.animatedFraction
                        setIndicatorX(startLeft + fraction * (targetLeft - startLeft))
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                            targetIndex = -1
                            selectedIndicatorPosition = position
                            selectedIndicatorPositionOffset = 0f
                        }

                        // Animator.cancel also calls onAnimationEnd, so a cancelled animation
                        // still commits its target index and zero offset.
                        override fun onAnimationEnd(animation: Animator) {
                            selectedIndicatorPosition = position
                            selectedIndicatorPositionOffset = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })

                    // Set before start so onLayout sees the destination while the animation runs.
                    targetIndex = position
                    start()
                }

        }

        /**
         * Redraws only when the rounded pixel changes, scheduling it for the next animation frame.
         */
        private fun setIndicatorX(position: Float) {
            val roundedPosition = position.roundToInt()
            if (roundedPosition != indicatorLeft) {
                indicatorLeft = roundedPosition
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }

    }

    companion object {

        /**
         * Shared by every CommunityTabLayout, holds up to 16 tabs and is synchronized.
         */
        private val sTabPool = Pools.SynchronizedPool<CommunityTab>(16)

        /**
         * Milliseconds, used by both the scroll animation and the bar animation.
         */
        const val INDICATOR_ANIMATION_DURATION = 200L
    }

}

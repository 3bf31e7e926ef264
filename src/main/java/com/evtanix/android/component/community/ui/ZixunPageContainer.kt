/*
 * A FrameLayout that hosts a tabbed, swipeable queue of pages and drives each page's lifecycle
 * alongside a navigation bar and an audio pop. On the first onForeground, loadPages builds the
 * page queue from the user's server setting modes and binds it to the pager and the navi bar;
 * later the navi bar can rebuild it through reset. Swipes reach this class as onViewChange, which
 * moves pages to background or foreground, and onPageChangeByScroll, which sends statistics. Those
 * paths share pageQueue, currentIndex and the lifecycle state, and a newly selected page is put in
 * the foreground only while the state is 3.
 */
package com.evtanix.android.component.community.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evtanix.android.component.community.ui.zixun.ZixunNaviBar
import com.evtanix.android.radio.ui.RhythmPopComponent
import com.evtanix.android.ui.ZXPageAdapter
import com.evtanix.android.ui.ZXViewPager
import com.evtanix.android.zx.channel.ServerSettingMode
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import unnamed.BasePage
import unnamed.CbasLogger
import unnamed.GuideFlagManager
import unnamed.GuideManager
import unnamed.Logger2
import unnamed.Page
import unnamed.PageChangeByScrollListener
import unnamed.PageChangeListener
import unnamed.PageLifecycleState
import unnamed.PageNode
import unnamed.PageQueueFactory
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.StockGroupManager
import unnamed.ServerSettingManager
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.ViewChangeListener

class ZixunPageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewChangeListener, PageChangeByScrollListener, ThemeChangeListener {

    /**
     * Each lazy lookup resolves on first access, so it must not be read before the layout is
     * inflated in init.
     */
    private val naviBar: ZixunNaviBar by lazy { findViewById(R.id.navi_bar) }
    private val vDivider: View by lazy { findViewById(R.id.v_zixun_divider) }
    private val viewScroller: ZXViewPager by lazy { findViewById(R.id.queue_scroller) }
    private val audioPop: RhythmPopComponent by lazy { findViewById<RhythmPopComponent>(R.id.audio_pop) }

    private val pageQueueFactory = PageQueueFactory()
    private val pageChangeListeners = ArrayList<PageChangeListener>()

    /**
     * Holds pages in pager order, and currentIndex points into it; it stays empty until loadPages
     * or reset fills it.
     */
    private val pageQueue = ArrayList<Page>()
    private var pageNode: PageNode? = null
    private var currentIndex = 0

    /**
     * Its state is set to 3 in onForeground, 2 in onBackground and 4 in onRemove; only 3 is
     * checked before foregrounding a page.
     */
    private val lifecycle = PageLifecycleState()

    init {
        // Inflation has to come before the first access to naviBar on the next line, or the lazy
        // findViewById would find nothing.
        LayoutInflater.from(context).inflate(R.layout.component_community_page_zixun, this, true)
        // The navi bar can swap in a new set of modes and a selected tab, which rebuilds the whole
        // queue through reset.
        this.naviBar.pageQueueResetListener = {
                serverSettingModes: List<ServerSettingMode>, selectedIndex: Int ->
            reset(serverSettingModes, selectedIndex)
        }

        viewScroller.setViewChangeListener(this)
        viewScroller.setOnPageChangeByScroll(this)
    }

    private fun loadPages() {
        val serverSettingModes = ServerSettingManager.getInstance().getServerSettingModes(MiddlewareProxy.getUserId(), true)
        // If the factory returns no node, the method stops with the queue still empty, so the next
        // onForeground tries again.
        this.pageNode = this.pageQueueFactory.createPageNode(2690)
        val pageNode = this.pageNode ?: return
        val pageQueue = this.pageQueueFactory.createPages(this.context, pageNode, serverSettingModes)
        this.bindPageQueue(pageQueue, this.currentIndex, serverSettingModes)
        this.bindNaviBar(pageNode, this.currentIndex)
    }

    private fun bindPageQueue(pageQueue: List<Page>, selectedIndex: Int, serverSettingModes: List<ServerSettingMode>?) {
        // Outgoing pages are sent to the background and then removed before the list is cleared,
        // so none is dropped while still active.
        this.pageQueue.forEach {
            it.onBackground()
            it.onRemove()
        }
        this.pageQueue.clear()
        // Lets the pager keep up to three pages on each side of the current one alive.
        this.viewScroller.offscreenPageLimit = 3
        this.currentIndex = selectedIndex
        pageQueue.forEach {
            it.onPageCreate()
            this.pageQueue.add(it)
        }
        this.viewScroller.adapter = ZXPageAdapter(this.pageQueue, serverSettingModes)
        // The index is clamped after the adapter is set; for example, selectedIndex 5 with three
        // pages gives currentIndex 0.
        if (this.currentIndex >= this.pageQueue.size) {
            this.currentIndex = 0
        }
    }

    private fun notifyTabSelected(index: Int) {
        this.pageChangeListeners.forEach {
            it.selectedPageChange(index)
        }
    }

    /**
     * names and cbasIds use the same index as the component nodes, so tab i shows node i's name
     * and carries node i's cbas id.
     */
    private fun bindNaviBar(pageNode: PageNode, selectedIndex: Int) {
        val count = pageNode.getComponentNodeCount()
        val names = Array<String?>(count) { null }
        val cbasIds = Array<String?>(count) { null }
        for (i in 0 until count) {
            val node = pageNode.getComponentNode(i)
            names[i] = node.getName()
            cbasIds[i] = node.getCbasId()
        }
        this.naviBar.setViewScroller(this.viewScroller)
        this.naviBar.initToolBarModel(names, cbasIds)
        this.naviBar.onSelectedIndexChange(selectedIndex)
        this.setFocusPageChangeListener(this.naviBar)
    }

    private fun setFocusPageChangeListener(pageChangeListener: PageChangeListener) {
        // bindNaviBar runs again on every reset, so this check keeps the navi bar from being
        // registered and notified twice.
        if (!this.pageChangeListeners.contains(pageChangeListener)) {
            this.pageChangeListeners.add(pageChangeListener)
        }
    }

    override fun notifyThemeChanged() {
        this.naviBar.notifyThemeChanged()
        this.vDivider.setBackgroundColor(
            ThemeUtils.getColor(this.vDivider.context, R.color.moni_community_page_divider)
        )

        val scroller = viewScroller
        scroller?.setBackgroundColor(
            ThemeUtils.getColor(scroller.context, R.color.global_bg)
        )
    }

    /**
     * Builds a statistics name of the form "focus.selected" from the page at currentIndex at call
     * time and the page scrolled to. For example, a focus cbas id "a", an empty node cbas id and a
     * selected page cbas id "b" give "a.b". When the node at position is null, the name and page
     * id stay empty.
     */
    override fun onPageChangeByScroll(position: Int) {
        val pageQueueSize = this.pageQueue.size
        if (position >= 0 && pageQueueSize > position) {
            var cbasName = ""
            var focusPageId = ""
            val focusPage = this.pageQueue[this.currentIndex]
            val selectedPage = this.pageQueue[position]
            val rootPageNode = this.pageNode!!
            val pageNode = rootPageNode.getComponentNode(position)
            var pageName: String
            if (focusPage.getPageId() == 2555) {
                // Formatting with an empty argument leaves just the prefix, so group id "3" yields
                // "zixuan_fz3_edit".
                val fmtBase = String.format("zixuan_fz%s", "")
                pageName = fmtBase + StockGroupManager.getInstance().getCurrentBanKuaiMode().getGroupId() + "_edit"
            } else {
                pageName = focusPage.getCbasId()
            }

            if (pageNode != null) {
                pageName += "."
                pageName += if (TextUtils.isEmpty(pageNode.getCbasId())) {
                    selectedPage.getCbasId()
                } else {
                    pageNode.getCbasId()
                }
                cbasName = pageName
                focusPageId = selectedPage.getPageId().toString()
            }

            // Outside page 2708, a stat log is sent under the resolved slide target; on that page,
            // a cbas "change" log is sent instead, built from the node's cbas id.
            if (MiddlewareProxy.getCurrentPageId() != 2708) {
                val statInfo = if (focusPage is BasePage) focusPage.getStatInfo() else null
                StatisticsUtil.sendStatLog(
                    2,
                    this.resolveSlideTarget(cbasName, focusPageId), false, null,
                    statInfo, StatParam(focusPageId)
                )
            } else if (pageNode != null && pageNode.getCbasId() != null) {
                // Removes every non-digit character, so "abc.12x3" becomes "123".
                val param1 = pageNode.getCbasId().replace("([^0-9])*".toRegex(), "")
                // Keeps only the text before the first dot, so "abc.12x3" becomes "abc".
                val param2 = pageNode.getCbasId().replace("\\..*".toRegex(), "")
                CbasLogger.sendLog("change", focusPageId, param1, param2, null)
            }
        }
    }

    /**
     * Replaces the statistics name when the swipe goes between a fenshi frame and a kline frame.
     * On a fenshi-to-kline swipe it also sets the "gg_slide_left" flag, and if that guide is
     * showing it hides it and reports the guided target.
     */
    private fun resolveSlideTarget(pageName: String, pageId: String): String {
        var target = pageName
        if (HexinUtils.isFenshiFrameId(MiddlewareProxy.getCurrentPageId().toString()) && HexinUtils.isKlineFrameId(pageId)) {
            GuideFlagManager.setFlag("gg_slide_left", true)
            if (GuideManager.getInstance().isGuideShowing("gg_slide_left")) {
                GuideManager.getInstance().setGuideShowing(false)
                target = "fenshi_yindao.tokxian.imitate"
            } else {
                target = "fenshi.tokxian"
            }
        } else if (HexinUtils.isKlineFrameId(MiddlewareProxy.getCurrentPageId().toString()) && HexinUtils.isFenshiFrameId(pageId)) {
            target = "kxian.tofenshi"
        }
        return target
    }

    /**
     * The old page is unselected, sent to the background and stats are flushed before currentIndex
     * moves. The new page is selected and foregrounded only when the container itself is in state
     * 3, so a swipe while in the background leaves it inactive.
     */
    override fun onViewChange(position: Int) {
        if (this.currentIndex != position) {
            val oldPage = this.pageQueue[this.currentIndex]
            oldPage.onPageUnselected()
            oldPage.onBackground()
            if(!StatisticsUtil.isFlushed()) {
                StatisticsUtil.flush()
            }

            this.currentIndex = position

            val newPage = this.pageQueue[this.currentIndex]
            Logger2.debug(
                "sendlog", "PageQueue onViewChange old pageid="
                        + oldPage.getPageId() + ",new PageId=" + newPage.getPageId()
            )
            if (this.lifecycle.state == 3) {
                newPage.onPageSelected()
                newPage.onForeground()
            }
        }
    }

    override fun onViewLocked(isLocked: Boolean) {

    }

    /**
     * Out-of-range positions are ignored; valid ones are forwarded to the listeners, which include
     * the navi bar.
     */
    override fun onNotifyTabbarShouldChange(position: Int) {
        val pageQueueSize = this.pageQueue.size
        if (position >= 0 && position < pageQueueSize) {
            this.notifyTabSelected(position)
        }
    }

    /**
     * Sets the state first, loads the pages only if the queue is empty, then gives every
     * non-current page onHiddenForeground and the current one a full onForeground plus a
     * tab-selection notice.
     */
    fun onForeground() {
        this.lifecycle.state = 3
        if (this.pageQueue.isEmpty()) {
            this.loadPages()
        }
        this.naviBar.onForeground()
        this.audioPop.onForeground()

        val bgColor = ThemeUtils.getColor(HexinApplication.getInstance(), R.color.global_bg)
        this.viewScroller?.setBackgroundColor(bgColor)

        if (!this.pageQueue.isEmpty()) {
            var idx = this.pageQueue.size - 1
            while (idx >= 0) {
                if (idx != this.currentIndex) {
                    this.pageQueue[idx].onHiddenForeground()
                }
                --idx
            }
        }
        val pageQueueSize = this.pageQueue.size
        // This guard covers a queue that is still empty because loadPages found no page node.
        if (this.currentIndex in 0 until pageQueueSize) {
            this.pageQueue[this.currentIndex].onForeground()
            this.notifyTabSelected(this.currentIndex)
        }
    }

    /**
     * Mirrors onForeground: hidden pages get onHiddenBackground, and the current page gets a plain
     * onBackground.
     */
    fun onBackground() {
        this.lifecycle.state = 2
        this.naviBar.onBackground()
        this.audioPop.onBackground()
        if (!this.pageQueue.isEmpty()) {
            var idx = this.pageQueue.size - 1
            while (idx >= 0) {
                if (idx != this.currentIndex) {
                    this.pageQueue[idx].onHiddenBackground()
                }
                --idx
            }
        }
        val pageQueueSize = this.pageQueue.size
        if (this.currentIndex in 0 until pageQueueSize) {
            this.pageQueue[this.currentIndex].onBackground()
        }
    }

    fun onRemove() {
        // The bar, the audio pop and every page in the queue are removed here.
        this.lifecycle.state = 4
        this.naviBar.onRemove()
        this.audioPop.onRemove()
        // After the clear, a later onForeground sees an empty queue and loads the pages again.
        this.pageQueue.forEach { it.onRemove() }
        this.pageQueue.clear()
    }

    fun handleRuntimeParam(param: EQParam) {}

    /**
     * Does nothing until loadPages has created the root node, or when modes is empty. Otherwise it
     * rebuilds the queue and tabs at index, which is clamped to 0 if out of range; for example,
     * index 4 with two pages selects page 0. The selected page is foregrounded only if the
     * container is in state 3.
     */
    fun reset(modes: List<ServerSettingMode>, index: Int) {
        val rootNode = this.pageNode
        rootNode?.let {
            if (modes.isNotEmpty()) {
                val pageQueue = pageQueueFactory.createPages(this.context, it, modes)
                this.bindPageQueue(pageQueue, index, modes)
                this.bindNaviBar(it, index)
                if (this.lifecycle.state == 3 && this.currentIndex in 0 until this.pageQueue.size) {
                    val newPage = this.pageQueue[this.currentIndex]
                    newPage.onPageSelected()
                    newPage.onForeground()
                }
            }
        }
    }
}

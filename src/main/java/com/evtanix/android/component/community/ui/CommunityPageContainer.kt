/*
 * Hosts a community view, made of a tab strip over a pager of web fragments, beside a zixun page,
 * and shows one or the other by the tab id chosen in the navigation bar: 1 picks community and any
 * other id picks zixun. After inflation it collects theme-aware children, builds the pager adapter
 * on the current activity's fragment manager, registers global listeners and requests the tab
 * list. The reply reaches the view through a weakly held callback, which fills the tabs or shows
 * the error view. Foreground and background calls attach and detach the pager adapter and drive
 * the zixun page. Name and session changes merge into one delayed reload event.
 */
package com.evtanix.android.component.community.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evtanix.android.component.community.ui.community.CommunityNetworkErrorView
import com.evtanix.android.component.community.ui.community.CommunityPageNaviBar
import com.evtanix.android.component.community.ui.community.CommunityTabLayout
import com.evtanix.android.component.community.ui.community.CommunityViewPager
import com.evtanix.android.component.community.ui.community.fragment.CommunityWebContainerFragment
import com.evtanix.android.weituo.moni.manager.MoniPageDataManager
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import java.lang.ref.WeakReference
import unnamed.PageLifecycle
import unnamed.ComponentContainerListener
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.RefreshManager
import unnamed.UserChangeListener
import unnamed.UserInfoManager
import unnamed.ThreadUtils
import unnamed.EventBus
import unnamed.TitleStruct
import unnamed.TabInfo
import unnamed.JsonUtils
import unnamed.TabRefresher
import unnamed.UrlOpener
import unnamed.ToastUtil
import unnamed.ResourceUtils
import unnamed.KVPSDataListener

class CommunityPageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    PageLifecycle,
    ComponentContainerListener,
    RefreshManager.Listener,
    UserChangeListener,
    ThemeChangeListener,
    CommunityTabLayout.OnTabSelectedListener {
    /**
     * Read by the delayed recycle task in onComponentContainerBackground, so the head bitmap is
     * kept when the page comes back to the foreground within RECYCLE_DELAY.
     */
    private var isForeground: Boolean = false
    /**
     * Assigned in onFinishInflate before initListeners and requestTabs, because both lead to code
     * that reads it.
     */
    private lateinit var communityAdapter: CommunityPagerAdapter

    /**
     * Each view lookup runs on first access, so none of these may be touched before the inflated
     * children exist; onFinishInflate is the earliest user.
     */
    private val clCommunityPage by lazy {
        findViewById<ConstraintLayout>(R.id.cl_page_community)
    }
    private val vCommunityDivider by lazy {
        findViewById<View>(R.id.v_community_divider)
    }
    private val tabCommunity by lazy {
        findViewById<CommunityTabLayout>(R.id.tab_community)
    }
    private val vpWebContainer by lazy {
        findViewById<CommunityViewPager>(R.id.vp_community_web_container)
    }
    private val networkErrorView by lazy {
        findViewById<CommunityNetworkErrorView>(R.id.community_network_error)
    }
    private val zixunPage by lazy {
        findViewById<ZixunPageContainer>(R.id.zixun_page_container)
    }
    /**
     * Created in code rather than inflated, and handed to the host title bar through
     * getTitleStruct.
     */
    private val naviBar = CommunityPageNaviBar(context)
    private val themeChildren: MutableList<ThemeChangeListener> = ArrayList()
    /**
     * Kept as a single instance so ThreadUtils.remove can cancel a pending post before a new one
     * is queued.
     */
    private val reloadRunnable = Runnable {
        EventBus.post(CommunityWebContainerFragment.UserSwitchEvent())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children must be collected before notifyThemeChanged below, which only walks
        // themeChildren.
        collectThemeChildren()
        val activity = MiddlewareProxy.getCurrentActivity()
        val fragmentManager = activity.supportFragmentManager
        // Created before initListeners, whose tab selection callback reads the adapter.
        communityAdapter = CommunityPagerAdapter(fragmentManager)
        notifyThemeChanged()
        initListeners()
        requestTabs()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.e(TAG, "onAttachedToWindow")
        // Subscriptions are made on every attach and paired with EventBus.unregister(this) on
        // detach.
        initRxEvent()
        // Resyncs the visible page with the navi bar's selection; for example, if the navi bar
        // holds 2 while the community view is visible (focus 1), switchPage(2) shows zixun.
        val focusTabId = getFocusTabId()
        if (focusTabId != naviBar.getSelectedTabId()) {
            switchPage(naviBar.getSelectedTabId())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.unregister(this)
    }

    private fun collectThemeChildren() {
        addThemeChild(naviBar)
        addThemeChild(tabCommunity)
        addThemeChild(vpWebContainer)
        addThemeChild(networkErrorView)
        addThemeChild(zixunPage)
    }

    /**
     * Views that do not implement ThemeChangeListener are skipped without error.
     */
    private fun addThemeChild(view: View) {
        if (view is ThemeChangeListener) {
            themeChildren.add(view)
        }
    }

    private fun initListeners() {
        ThemeUtils.addThemeChangeListener(this)
        RefreshManager.get().addListener(this)
        UserInfoManager.INSTANCE.addUserChangeListener(this)
        tabCommunity.setupWithViewPager(vpWebContainer)
        tabCommunity.addOnTabSelectedListener(this)
        // Tapping the error view retries the tab request.
        networkErrorView.setOnClickListener {
            requestTabs()
        }
    }

    private fun initRxEvent() {
        EventBus.subscribe(
            CommunityPageNaviBar.TabSwitchEvent::class.java,
            onNext = {
                switchPage(it.tabId)
            },
            registed = this
        )
        // On a banner close, every currently loaded tab id is refreshed, and then
        // BannerUpdateEvent is posted.
        EventBus.subscribe(
            CommunityWebContainerFragment.BannerCloseEvent::class.java,
            onNext = {
                for (info in communityAdapter.tabs) {
                    TabRefresher.refresh(info.id)
                }
                EventBus.post(
                    CommunityWebContainerFragment.BannerUpdateEvent()
                )
            },
            registed = this
        )
    }

    private fun switchPage(tabId: Int) {
        // Only id 1 shows the community view; every other value falls through to zixun.
        if (tabId == 1) {
            // show community page
            clCommunityPage.visibility = VISIBLE
            zixunPage.visibility = GONE
            zixunPage.onBackground()
        } else {
            // show zixun page
            clCommunityPage.visibility = GONE
            zixunPage.visibility = VISIBLE
            zixunPage.onForeground()
        }
    }

    private fun getFocusTabId(): Int {
        // Derived from visibility rather than a stored field, so it always matches what switchPage
        // last showed.
        return if (clCommunityPage.visibility == GONE) {
            2
        } else {
            1
        }
    }

    private fun requestTabs() {
        // The callback holds only a weak reference, so a pending request does not keep this view
        // alive.
        MoniPageDataManager.fetchCommunityTabs(TabsCallback(this))
    }

    internal fun showNetworkError() {
        tabCommunity.visibility = GONE
        vCommunityDivider.visibility = GONE
        vpWebContainer.visibility = GONE
        networkErrorView.visibility = VISIBLE
    }

    private fun showTabs(list: List<TabInfo>) {
        tabCommunity.visibility = VISIBLE
        vCommunityDivider.visibility = VISIBLE
        vpWebContainer.visibility = VISIBLE
        networkErrorView.visibility = GONE
        // The adapter receives the new list before the tabs are rebuilt, so positions of the new
        // tabs line up with adapter entries.
        communityAdapter.setTabs(list)
        tabCommunity.removeAllTabs()
        for (tab in list) {
            val communityTab = tabCommunity.newTab()
            // A tab shows either its text or its tag, never both.
            if (tab.usesText) {
                communityTab.text = tab.text
            } else {
                communityTab.tag = tab.tag
            }
            if (tab.selected) {
                tabCommunity.addTab(communityTab, true)
            } else {
                tabCommunity.addTab(communityTab, false)
            }
        }
    }

    /**
     * Puts naviBar in the middle of the title bar and hides the left and right areas.
     */
    override fun getTitleStruct(): TitleStruct {
        val titleStruct = TitleStruct()
        titleStruct.setTitleView(naviBar)
        titleStruct.setTitleViewVisible(true)
        titleStruct.setLeftVisible(false)
        titleStruct.setMiddleVisible(true)
        titleStruct.setRightVisible(false)
        titleStruct.setTitleBarVisible(true)
        return titleStruct
    }

    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onComponentContainerForeground() {
        isForeground = true
        // update navi bar
        naviBar.updateMsg()
        if (zixunPage.visibility != GONE) {
            zixunPage.onForeground()
        }
        ThreadUtils.post {
            naviBar.setActionBarHeadImg()
        }
        // The adapter is reattached on each foreground, and the pager jumps without animation to
        // the tab the tab layout has selected.
        vpWebContainer.adapter = communityAdapter
        vpWebContainer.setCurrentItem(tabCommunity.getSelectedTabPosition(), false)
    }

    override fun onComponentContainerBackground() {
        isForeground = false
        zixunPage.onBackground()
        // Recycling is deferred by RECYCLE_DELAY and skipped if the page became foreground again
        // in the meantime.
        ThreadUtils.postDelayed(Runnable {
            if (!isForeground) {
                naviBar.recycleHeadBitmap()
            }
        }, RECYCLE_DELAY)
        // Detaching the adapter releases the pager's fragments while in the background.
        vpWebContainer.adapter = null
    }

    override fun onComponentContainerRemove() {
        // Only the listeners added in initListeners are removed here; the event bus subscriptions
        // end in onDetachedFromWindow.
        zixunPage.onRemove()
        // onComponentContainerRemove unregisters the user-change, theme and refresh listeners.
        UserInfoManager.INSTANCE.removeUserChangeListener(this)
        ThemeUtils.removeThemeChangeListener(this)
        RefreshManager.get().removeListener(this)
    }

    /**
     * These PageLifecycle callbacks do nothing; lifecycle work happens in the onComponentContainer
     * callbacks above.
     */
    override fun onPageFinishInflate() {
    }

    fun OnNotifyProcess(message: String?): Int {
        return 0
    }

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    override fun onRemove() {
    }

    override fun onActivity() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun parseRuntimeParam(param: EQParam?) {
        Log.e(TAG, "parseRuntimeParam")
        // Only a param of value type 10001 is acted on; null or other types are ignored.
        if (param != null && 10001 == param.getValueType()) {
            // jump straight to the zixun tab
            naviBar.switchSelected(2)
            zixunPage.handleRuntimeParam(param)
        }
    }

    override fun notifyThemeChanged() {
        // Children are themed first, then the container's own background and divider colors.
        for (child in themeChildren) {
            child.notifyThemeChanged()
        }
        clCommunityPage.setBackgroundColor(
            ThemeUtils.getColor(
                clCommunityPage.context,
                R.color.moni_community_page_tab_layout_bg
            )
        )
        vCommunityDivider.setBackgroundColor(
            ThemeUtils.getColor(
                vCommunityDivider.context,
                R.color.moni_community_page_divider
            )
        )
    }

    override fun notifyVipState(viptype: Int) {
        // Runs through ThreadUtils with only a weak reference to naviBar.
        ThreadUtils.post(VipStateTask(viptype, naviBar))
    }

    override fun onNameChanged(name: String?, value: String?) {
        // Debounce: a name change at time 0 followed by a session change at 150 yields one reload,
        // at 350 with USER_CHANGE_DELAY of 200.
        ThreadUtils.remove(reloadRunnable)
        ThreadUtils.postDelayed(reloadRunnable, USER_CHANGE_DELAY)
    }

    override fun onSidChanged(name: String?, value: String?) {
        // A session change also refreshes the head image; a name change does not.
        ThreadUtils.post {
            naviBar.setActionBarHeadImg()
        }
        ThreadUtils.remove(reloadRunnable)
        ThreadUtils.postDelayed(reloadRunnable, USER_CHANGE_DELAY)
    }

    override fun onTabSelected(tab: CommunityTabLayout.CommunityTab) {
        // getTab returns null for positions out of range, in which case no URL is opened.
        val tabInfo = communityAdapter.getTab(tab.position)
        if (tabInfo != null) {
            UrlOpener.open(tabInfo.url)
        }
    }

    override fun onTabUnselected(tab: CommunityTabLayout.CommunityTab) {
    }

    private class CommunityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        internal val tabs = mutableListOf<TabInfo>()

        internal fun getTab(position: Int): TabInfo? {
            val size = tabs.size
            // For example, with size 3, position 3 or -1 returns null and position 2 returns the
            // last tab.
            return if (position < 0 || size <= position) {
                null
            } else {
                tabs[position]
            }
        }

        internal fun setTabs(list: List<TabInfo>) {
            tabs.clear()
            tabs.addAll(list)
            // Together with POSITION_NONE below, this makes the pager drop and rebuild all pages.
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            // Each call builds a new fragment for the tab at that position.
            return CommunityWebContainerFragment(tabs[position])
        }

        // recreate all pages whenever the tab list changes
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    private class TabsCallback(page: CommunityPageContainer) : KVPSDataListener {
        private val pageRef = WeakReference(page)

        override fun receiveKVPSData(data: String) {
            val response = JsonUtils.parse(data, TabInfo.Response::class.java)
            // Parsing has two stages: the outer response first, then its inner data string as the
            // tab list.
            if (response?.data != null) {
                val tabList = JsonUtils.parse(response.data.data, TabInfo.TabList::class.java)
                runOnPage { page ->
                    val list = tabList?.list
                    // An empty or missing list is handled like a failure: the error view plus a
                    // toast.
                    if (list.isNullOrEmpty()) {
                        page.showNetworkError()
                        val msg = ResourceUtils.getString(R.string.moni_community_tab_empty)
                        ToastUtil.makeText(page.context, msg, Toast.LENGTH_SHORT).show()
                    } else {
                        page.showTabs(list)
                    }
                }
            } else {
                runOnPage { page ->
                    page.showNetworkError()
                    val msg = ResourceUtils.getString(R.string.request_json_exception)
                    ToastUtil.makeText(page.context, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun receiveKVPSDataError(errorCode: Int, errorMsg: String?) {
            runOnPage { page ->
                page.showNetworkError()
                // The server's own error text is shown as it comes.
                ToastUtil.makeText(page.context, errorMsg, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(e: Exception?) {
            runOnPage { page ->
                page.showNetworkError()
                val msg = ResourceUtils.getString(R.string.request_failed)
                ToastUtil.makeText(page.context, msg, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Does nothing if the page has been collected; otherwise posting through the view runs
         * block on the UI thread.
         */
        private fun runOnPage(block: (CommunityPageContainer) -> Unit) {
            val page = pageRef.get()
            if (page != null) {
                page.post {
                    block.invoke(page)
                }
            }
        }
    }

    private class VipStateTask(
        private val vipState: Int,
        naviBar: CommunityPageNaviBar
    ) : Runnable {
        /**
         * Weak, so a queued task does not keep the navi bar alive.
         */
        private val naviBarRef = WeakReference(naviBar)

        override fun run() {
            naviBarRef.get()?.setVipState(vipState)
        }
    }

    companion object {
        private val TAG = CommunityPageContainer::class.java.simpleName

        /**
         * RECYCLE_DELAY is the grace period before the head bitmap is recycled; USER_CHANGE_DELAY
         * is the debounce window for user reloads.
         */
        const val RECYCLE_DELAY = 100L
        const val USER_CHANGE_DELAY = 200L
    }
}

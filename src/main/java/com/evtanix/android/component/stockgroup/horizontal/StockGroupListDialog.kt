/*
 * Shows a left-side popup with two pages, stock groups and dynamic groups, in a ViewPager tied to
 * a tab layout. Construction builds everything in order (init, initView, initViewPager,
 * initRecyclerViews) and opens on the page that matches the current group's type. The page and tab
 * callbacks share currentPage, initialPage and tabSwitched. When scrolling settles on a page other
 * than the one last counted from, reportSort sends a click event saying whether a tab tap or a
 * swipe caused the switch, and the state is then reset. Tapping the title and the popup's dismiss
 * and share callbacks all go through dismiss().
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.component.firstpage.feedflow.hs.hotbk.CustomViewPager
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.DialogParams
import unnamed.DynamicGroupDefaults
import unnamed.DynamicGroupManager
import unnamed.KeyboardPopup
import unnamed.NetworkUtils2
import unnamed.PopupDismissListener
import unnamed.PopupShareListener
import unnamed.StatisticsUtil
import unnamed.StockGroup
import unnamed.StockGroupManager
import unnamed.ThemeUtils
import unnamed.UiThreadHelper

/**
 * 自选股组选择列表, 包含股票分组和动态分组
 */
class StockGroupListDialog(
    private val mContext: Context,
    private val mStockGroupChangeListener: StockGroupListAdapter.StockGroupChangeListener,
    private val mPageObjPreFix: String,
    private val mCurBanKuai: StockGroup
) : ViewPager.OnPageChangeListener, ExpandedTabLayout.TabSelectedListener {

    private lateinit var dialog: KeyboardPopup
    private lateinit var tabLayout: ExpandedTabLayout
    private lateinit var viewPager: CustomViewPager
    private lateinit var titleView: TextView
    /**
     * Set when a tab other than initialPage is selected, so reportSort can tell a tap (1) from a
     * swipe (2). It is cleared after each report.
     */
    private var tabSwitched = false

    /**
     * Last page handled by onPageSelected. It starts at 0, the stock group page.
     */
    private var currentPage = 0
    /**
     * Page the next report counts from. It starts at 1 for a dynamic current group and 0
     * otherwise, and moves to currentPage after each report.
     */
    private var initialPage = 0

    // 分组列表
    private val pagerList = ArrayList<RecyclerView>()
    // 股票分组
    private val stockGroupAdapter by lazy {
        // Created lazily, on first use in initRecyclerViews. The 1 and 2 passed here mark stock
        // versus dynamic lists, and this dialog is handed to the adapter.
        StockGroupListAdapter(
            mContext,
            StockGroupManager.getInstance().stockGroups,
            mPageObjPreFix, mCurBanKuai, 1, this, mStockGroupChangeListener
        )
    }
    // 动态分组
    private val dynamicGroupAdapter by lazy {
        StockGroupListAdapter(
            mContext,
            getGroupList(),
            mPageObjPreFix, mCurBanKuai, 2, this, mStockGroupChangeListener
        )
    }

    init {
        initView()
    }

    /**
     * While MiddlewareProxy reports a temporary user, the built-in default groups are shown
     * instead of the manager's sorted dynamic list.
     */
    private fun getGroupList(): List<StockGroup> {
        val dynamicGroupList: List<StockGroup> = if (MiddlewareProxy.isUserInfoTemp()) {
            DynamicGroupDefaults.DEFAULT_GROUPS
        } else {
            DynamicGroupManager.getInstance().sortedDynamicGroupList
        }
        return dynamicGroupList
    }

    private fun initView() {
        val v = LayoutInflater.from(mContext).inflate(R.layout.stockgroup_stock_list_horizontal, null)
        v.findViewById<LinearLayout>(R.id.llContent).setBackgroundColor(
            ThemeUtils.getColor(mContext, R.color.white_FFFFFF))
        tabLayout = v.findViewById(R.id.tabStockGroup)
        viewPager = v.findViewById(R.id.vpStockGroup)
        titleView = v.findViewById(R.id.tvTitle)
        titleView.setCompoundDrawablesWithIntrinsicBounds(
            mContext.resources.getDrawable(ThemeUtils.getDrawableRes(mContext, R.drawable.icon_list_open)),
            null,
            null,
            null
        )
        titleView.setTextColor(
            ThemeUtils.getColor(mContext, R.color.gray_666666))

        // The title shows the name of the group currently selected in StockGroupManager.
        val currentGroup = StockGroupManager.mInstance.currentBanKuaiMode
        titleView.text = currentGroup.name
        titleView.setOnClickListener {
            this.dismiss()
        }

        // The pager must have its adapter before setupWithViewPager, so the tabs can take their
        // labels from getPageTitle.
        initViewPager()
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.setupWithViewPager(viewPager)

        // 使用 dialog
        val dialogParams = DialogParams(v)
        // A 220dp-wide popup that slides in from the left. Its dismiss and share callbacks route
        // to dismiss(), which acts only while the popup is showing.
        dialog = KeyboardPopup.builder(mContext)
            .setBackgroundColorRes(R.color.transparent)
            .setContent(dialogParams)
            .setContentWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dp_220))
            .setInAnimation(R.anim.slide_in_left_short)
            .setOutAnimation(R.anim.slide_out_left)
            .setCancelable(true)
            .setOnDismissListener(PopupDismissListener {
                dismiss()
            })
            .setShareListener(PopupShareListener {
               dismiss()
            })
            .setBackInAnimation(R.anim.function_back_inanim)
            .setBackOutAnimation(R.anim.function_back_outanim)
            .build()

        applyTabStyle(v)
    }

    private fun initViewPager() {
        initRecyclerViews()

        val adapter = GroupPagerAdapter()
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = adapter

        val currentGroup = StockGroupManager.mInstance.currentBanKuaiMode
        // Dynamic groups live on page 1 and stock groups on page 0, matching the order pages are
        // added in initRecyclerViews.
        initialPage = if (currentGroup.isDynamicGroup()) 1 else 0
        viewPager.setCurrentItem(initialPage, false)
    }

    private fun initRecyclerViews() {
        // 股票分组
        val stockGroupRecyclerView = RecyclerView(mContext)
        stockGroupRecyclerView.layoutManager = LinearLayoutManager(mContext)
        stockGroupRecyclerView.adapter = stockGroupAdapter
        // 动态分组
        val dynamicGroupRecyclerView = RecyclerView(mContext)
        dynamicGroupRecyclerView.layoutManager = LinearLayoutManager(mContext)
        dynamicGroupRecyclerView.adapter = dynamicGroupAdapter
        // 定位当前的选中的条目
        scrollToCurrentGroup(dynamicGroupRecyclerView, stockGroupRecyclerView)

        // Insertion order fixes page positions: 0 is stock groups and 1 is dynamic groups.
        // pageTitles and onPageSelected depend on this order.
        pagerList.add(stockGroupRecyclerView)
        pagerList.add(dynamicGroupRecyclerView)
    }

    /**
     * The index is looked up in the stock group list only and then applied to whichever list
     * matches the group's type. A group not in that list (-1) causes no scroll. Example: a current
     * group at index 3 scrolls its list to position 3.
     */
    private fun scrollToCurrentGroup(
        dynamicGroupRecyclerView: RecyclerView,
        stockGroupRecyclerView: RecyclerView
    ) {
        val list = StockGroupManager.mInstance.stockGroups
        val index = list.indexOf(StockGroupManager.mInstance.currentBanKuaiMode)
        if (index != -1) {
            val currentGroup = StockGroupManager.mInstance.currentBanKuaiMode
            if (currentGroup.isDynamicGroup()) {
                dynamicGroupRecyclerView.scrollToPosition(index)
            } else {
                stockGroupRecyclerView.scrollToPosition(index)
            }
        }
    }

    /**
     * The same pixel size is used for selected and unselected tab text. Unselected tabs are gray
     * and the selected tab and indicator are red, both resolved through ThemeUtils.
     */
    private fun applyTabStyle(v: View) {
        v.findViewById<View>(R.id.divideLine).setBackgroundColor(
            ThemeUtils.getColor(mContext, R.color.gray_EEEEEE)
        )
        tabLayout.setSelectedTabIndicatorColor(
            ThemeUtils.getColor(mContext, R.color.red_E93030)
        )
        val textSize = mContext.resources.getDimensionPixelSize(R.dimen.font_28)
        tabLayout.setTabTextSize(textSize, textSize)
        tabLayout.setTabTextColors(
            ThemeUtils.getColor(mContext, R.color.gray_666666),
            ThemeUtils.getColor(mContext, R.color.red_E93030)
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Only the adapter of the newly shown page is refreshed, and only when the page actually
     * changed. Positions other than 0 and 1 just update currentPage.
     */
    override fun onPageSelected(position: Int) {
        if (position != currentPage) {
            when (position) {
                0 -> {
                    stockGroupAdapter.notifyDataSetChanged()
                }
                1 -> {
                    dynamicGroupAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
            currentPage = position
        }
    }

    /**
     * A null tab gives a null position, which never equals initialPage, so it also counts as a
     * switch.
     */
    override fun onTabSelected(tab: ExpandedTabLayout.Tab?) {
        if (tab?.position != initialPage) {
            tabSwitched = true
        }
    }

    override fun onTabUnselected(tab: ExpandedTabLayout.Tab?) {

    }

    override fun onTabReselected(tab: ExpandedTabLayout.Tab?) {

    }

    /**
     * A switch is reported once scrolling comes to rest on a page different from initialPage.
     * Example: opening on page 0 and tapping the second tab sets tabSwitched. onPageSelected(1)
     * then sets currentPage to 1, and at idle a tap event from zx to tj is sent and initialPage
     * becomes 1.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE && currentPage != initialPage) {
            reportSort()
            initialPage = currentPage
            tabSwitched = false
        }
    }

    /**
     * Page 1 is coded "tj" and any other page "zx". Example: prefix "p", initialPage 0 and
     * currentPage 1 give "p_sort.zx.tj". An extra "wj_" parameter with the group id is added when
     * the group passed in is dynamic.
     */
    private fun reportSort() {
        val firstPage = if (initialPage == 1) "tj" else "zx"
        val secondPage = if (currentPage == 1) "tj" else "zx"
        val pageObj = mPageObjPreFix + "_sort.$firstPage.$secondPage"

        // 1: 点击标签切换, 2: 滑动切换
        val sort = if (tabSwitched) 1 else 2

        if (mCurBanKuai.isDynamicGroup()) {
            StatisticsUtil.setExtraParam("wj_" + mCurBanKuai.groupId)
        }
        StatisticsUtil.sendClickEvent(sort, pageObj, null, false)
    }

    /**
     * Pages are the prebuilt RecyclerViews in pagerList, and each view is its own page key, so
     * identity comparison matches them. destroyItem only detaches the view, which stays in
     * pagerList for reuse.
     */
    private inner class GroupPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return pagerList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pagerList[position])
            return pagerList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)  {
            container.removeView(pagerList[position])
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }
    }

    /**
     * Shown only if the current activity is still valid and the popup is not already showing. The
     * show call itself is run through UiThreadHelper.
     */
    fun show() {
        if (!NetworkUtils2.isActivityInvalid(MiddlewareProxy.getCurrentActivity())) {
            if (!dialog.isShowing()) {
                UiThreadHelper.runOnUiThread { dialog.show() }
            }
        }
    }

    fun dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Indexed by page position: 0 for stock groups, 1 for dynamic groups.
         */
        val pageTitles = listOf("股票分组", "动态分组")
    }

}

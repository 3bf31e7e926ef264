/*
 * Builds a home-page node that requests tabs of ranked users, parses the JSON reply into GeniusTab
 * lists and shows one swipeable page per tab under a tab strip, or an error view when loading
 * fails or returns nothing. onFinishInflate binds the views and registers this node for user
 * change callbacks. onLoadContent and the retry button both call getRequestData, whose parsed list
 * is passed to notifyNodeDataArrive and received by onDataArrived, which stores it and feeds the
 * pager adapter. Theme changes reassign the stored tabs so that every page is rebuilt. A name
 * change sets needRefresh, and the next onForeground uses it to refetch.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout as FirstPageMoniTabLayout
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R

import org.json.JSONArray
import org.json.JSONObject

import unnamed.GeniusItem
import unnamed.GeniusTab
import unnamed.FirstpageEntityNode as MoniNode
import unnamed.FirstpageNodeModel
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.KvpsRequestManager as RequestManager
import unnamed.ResourceManager
import unnamed.StatisticsUtil
import unnamed.StringUtils
import unnamed.ThemeUtils
import unnamed.UrlUtils
import unnamed.UserChangeListener
import unnamed.UserInfoManager

/**
 * 找牛人
 */
class MoniFindGeniusNode @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbsFirstpageNode(context, attrs),
    MoniNode, UserChangeListener {
    /**
     * Bound in initViews from the inflated layout; touching these before onFinishInflate, or in
     * edit mode where initViews is skipped, throws UninitializedPropertyAccessException.
     */
    private lateinit var head: FirstPageMoniNodeHeadView
    private lateinit var errorView: FirstPageMoniErrorView
    private lateinit var tabGenius: FirstPageMoniTabLayout
    private lateinit var vpGenius: ViewPager

    /**
     * Last non-empty tab list received, kept so notifyThemeChanged can rebuild the pages without a
     * new request.
     */
    private var geniusTabs: List<GeniusTab>? = null
    /**
     * Set by onNameChanged and cleared by onForeground, which then refetches once.
     */
    private var needRefresh = false
    /**
     * Set by setEntity; the empty first page's button does nothing while this is still null.
     */
    private var nodeEntity: FirstpageNodeModel.Entity? = null

    /**
     * One pool shared by every page's RecyclerView, so row views can be reused across tabs instead
     * of each page keeping its own.
     */
    private val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    /**
     * Pager adapter whose page keys are the page views themselves: instantiateItem returns the
     * view it added, and isViewFromObject compares by equality.
     */
    private val adapter by lazy {
        object : PagerAdapter() {
            /**
             * Assigning a list notifies the pager at once; together with POSITION_NONE, each
             * assignment drops and rebuilds all live pages.
             */
            var items = listOf<GeniusTab>()
                set(value) {
                    field = value
                    notifyDataSetChanged()
                }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = createPageView(container, items, position)
                container.addView(page)
                return page
            }

            override fun isViewFromObject(view: View, obj: Any) = view == obj

            override fun getCount() = items.size

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                if (obj is View) {
                    container.removeView(obj)
                }
            }

            override fun getPageTitle(position: Int) = items[position].title

            /**
             * Reporting every old page as gone makes ViewPager destroy and reinstantiate all pages
             * on notifyDataSetChanged, so new data and new theme resources always reach the views.
             */
            override fun getItemPosition(obj: Any) = POSITION_NONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Layout previews skip view binding and listener registration.
        if (isInEditMode) {
            return
        }
        initViews()
    }

    private fun initViews() {
        UserInfoManager.INSTANCE.addUserChangeListener(this)
        interceptEnabled = true
        head = findViewById(R.id.head)
        errorView = findViewById(R.id.error_view)
        tabGenius = findViewById(R.id.tab_genius)
        vpGenius = findViewById(R.id.vp_genius)
        vpGenius.adapter = adapter
        tabGenius.setupWithViewPager(vpGenius)
        tabGenius.addOnTabSelectedListener(object : FirstPageMoniTabLayout.TabSelectedListener {
            override fun onTabReselected(tab: FirstPageMoniTabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: FirstPageMoniTabLayout.Tab?) {
            }

            // Maps the selected tab to its data by the index of the tab's view among the children
            // of the strip's first child, then logs an event keyed by that tab's tabId, so tabId 5
            // logs shouye_daniu.5.
            override fun onTabSelected(tab: FirstPageMoniTabLayout.Tab?) {
                (tabGenius.getChildAt(0) as? ViewGroup)?.apply {
                    StatisticsUtil.log(
                        "shouye_daniu." + adapter.items[indexOfChild(tab?.view)].tabId,
                        false
                    )
                }
            }
        })
        errorView.changeTheme()
        //重试按钮
        errorView.setOnRetryListener {
            // Retry ignores the node arguments and simply reissues the request.
            onLoadContent(null, null)
        }
    }

    /**
     * Builds the view for one pager position: a horizontally padded frame holding either the
     * empty-state layout or a vertical list of that tab's items.
     */
    private fun createPageView(
        container: ViewGroup,
        tabs: List<GeniusTab>,
        position: Int
    ): View {
        val items = tabs[position].items
        val ctx = context
        return FrameLayout(ctx).apply {
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.dp_12),
                0,
                resources.getDimensionPixelOffset(R.dimen.dp_12), 0
            )

            // Only the first tab gets the dedicated empty layout when it has no items; an empty
            // later tab still gets an empty RecyclerView.
            val child = if (position == 0 && items.isEmpty()) {
                LayoutInflater.from(context)
                    .inflate(R.layout.item_firstpage_moni_find_genius_empty, container, false)
                    .also { view ->
                        view.findViewById<ImageView>(R.id.iv_no_follow)
                            .setImageResource(
                                ThemeUtils.getThemeResId(context, R.drawable.ic_genius_no_follow)
                            )
                        view.findViewById<TextView>(R.id.tv_no_follow)
                            .setTextColor(
                                ThemeUtils.getThemeColor(context, R.color.first_page_main_text_color)
                            )
                        view.findViewById<ImageView>(R.id.btn_no_follow)
                            .apply {
                                setImageResource(
                                    ThemeUtils.getThemeResId(context, R.drawable.btn_find_genius)
                                )
                                // Opens the node's more URL, the same target as the header's more
                                // button, but without logging the more statistic.
                                setOnClickListener {
                                    nodeEntity?.apply {
                                        UrlUtils.openUrl(moreUrl, "", 2804, true)
                                    }
                                }
                            }
                        view.setBackgroundResource(ThemeUtils.getThemeResId(context, R.drawable.bg_moni_node))
                    }
            } else {
                val margin = resources.getDimensionPixelSize(R.dimen.dp_16)
                RecyclerView(context).apply {
                    // Qualified because inside this apply an unqualified recycledViewPool would
                    // resolve to the RecyclerView's own pool rather than the shared one.
                    setRecycledViewPool(this@MoniFindGeniusNode.recycledViewPool)
                    clipToPadding = true
                    setPadding(margin, 0, margin, 0)
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    // Inside this apply, adapter is the RecyclerView's adapter, not the node's
                    // pager adapter.
                    adapter = GeniusAdapter(tabs[position])
                    addItemDecoration(
                        MoniItemDecoration(
                            context
                        )
                    )
                    (adapter as? GeniusAdapter)?.notifyDataSetChanged()
                    setBackgroundResource(ThemeUtils.getThemeResId(context, R.drawable.bg_moni_node))
                }
            }

            addView(child)
        }
    }

    /**
     * 设置布局标题、更多按钮点击事件
     */
    override fun setEntity(entity: FirstpageNodeModel.Entity) {
        // Stored so the empty first page's button can open the same moreUrl the header uses.
        this.nodeEntity = entity
        head.setData(
            entity.title,
            entity.moreUrl, MoreClickListener(entity)
        )
    }

    override fun onPrepareContent(entity: NodeEntity?, callback: NodeDataCallback?) {
    }

    /**
     * Both arguments are ignored; every load, including retry, fetches fresh data.
     */
    override fun onLoadContent(entity: NodeEntity?, callback: NodeDataCallback?) {
        getRequestData()
    }

    private fun getRequestData() {
        // Requests data for the current user; the result comes back through the three callbacks
        // below, and both failure paths end in showError.
        RequestManager.getInstance().request(
            ResourceManager.get()
                .getString(R.string.moni_app_first_page_genius),
            mapOf("userid" to MiddlewareProxy.getUserId(), "dataNum" to 3),
            object : RequestManager.Callback {
                override fun onFailure(exception: Exception) {
                    showError(StringUtils.getString(R.string.request_failed))
                }

                override fun receiveKVPSData(data: String) {
                    // Parses the data array into GeniusTab objects, each holding its dataList
                    // rows, tabName as title and tabid as tabId; a missing data or dataList array
                    // yields an empty list rather than an exception.
                    val tabs = JSONObject(data).run {
                        val tabsArray = optJSONArray("data") ?: JSONArray()
                        val tabs = ArrayList<GeniusTab>()
                        repeat(tabsArray.length()) { i ->
                            val item = tabsArray.optJSONObject(i).run {
                                val dataList = optJSONArray("dataList") ?: JSONArray()
                                GeniusTab(
                                    items = ArrayList<GeniusItem>().apply {
                                        repeat(dataList.length()) { j ->
                                            dataList.optJSONObject(j).run {
                                                // optDouble yields NaN for a missing or non-numeric
                                                // field, and toFloat keeps it as Float.NaN.
                                                add(
                                                    GeniusItem(
                                                        avatarUrl = optString("avatarUrl"),
                                                        capitalAccount = optString("capitalAccount"),
                                                        geniusDataName = optString("geniusDataName"),
                                                        geniusDataValue = optString("geniusDataValue"),
                                                        maxPullbackRate = optDouble("maxPullbackRate").toFloat(),
                                                        nickName = optString("nickName"),
                                                        stockPosition = optDouble("stockPosition").toFloat(),
                                                        tradeDurationStr = optString("tradeDurationStr"),
                                                        userid = optString("userid"),
                                                        yybid = optString("yybid")
                                                    )
                                                )
                                            }
                                        }
                                    },
                                    title = optString("tabName"),
                                    tabId = optInt("tabid")
                                )
                            }
                            tabs += item
                        }
                        tabs
                    }
                    // onDataArrived casts its data to List<GeniusTab>, the type built here.
                    notifyNodeDataArrive(tabs)
                }

                override fun receiveKVPSDataError(errorCode: Int, message: String?) {
                    // A server message is shown as it is; only a null message falls back to the
                    // generic failure text.
                    showError(message ?: StringUtils.getString(R.string.request_failed))
                }
            })
    }

    override fun onDataArrived(data: Any?) {
        val tabs = data as? List<GeniusTab>
        // A null, non-list or empty result leaves any tabs already shown on screen; only when
        // nothing has been shown yet does it switch to the error view with a no-data prompt.
        if (tabs.isNullOrEmpty()) {
            if (adapter.items.isEmpty()) {
                setContentVisible(false)
                errorView.setText("暂无数据，请刷新")
            }
            return
        }
        // Stored before updateTabs, which reads geniusTabs to feed the adapter.
        geniusTabs = tabs
        setContentVisible(true)
        updateTabs()
        // Opens on the second page; with a single tab, ViewPager clamps this to the last page, 0.
        vpGenius.currentItem = 1
    }

    private fun showError(msg: String) {
        // Posted to the view's handler, so the visibility and text change run as a message on the
        // UI thread rather than directly inside the request callback.
        handler.post {
            setContentVisible(false)
            errorView.setText(msg)
        }
    }

    private fun setContentVisible(visible: Boolean) {
        // The error view is shown exactly when the tab strip and pager are hidden, and vice versa.
        errorView.visibility = if (visible) View.GONE else View.VISIBLE
        tabGenius.visibility = if (visible) View.VISIBLE else View.GONE
        vpGenius.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateTabs() {
        // Does nothing before the first successful load; otherwise reassigning the same list
        // rebuilds every page.
        geniusTabs?.let { adapter.items = it }
    }

    override fun notifyThemeChanged() {
        // Pages read theme resources only when they are created, so reassigning the tabs is what
        // repaints them.
        updateTabs()
        head.changeTheme()
        errorView.changeTheme()
    }

    override fun onForeground() {
        super.onForeground()
        // Refetches at most once per flagged name change, clearing the flag first.
        if (needRefresh) {
            needRefresh = false
            getRequestData()
        }
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun onNameChanged(oldName: String?, newName: String?) {
        // Each callback recomputes the flag, so a later change to null or to the same name clears
        // a pending refresh before onForeground sees it; for example, a to b sets true, then b to
        // null sets false.
        needRefresh = newName != null && oldName != newName
    }
}

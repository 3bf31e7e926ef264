/*
 * Builds a first-page "find chance" block with a title row, a strip of tabs kept in step with a
 * ViewPager of news cards, and a horizontal list of expected-hot items. setNodeEntity stores the
 * config, sets up the title row and calls requestData, which at most once per second asks the
 * shared request manager for news and expected-hot data. The callbacks parse the JSON and pass it
 * to setNewsEntity or setExpectedHotEntity, which rebuild the tabs and adapters or show the
 * matching no-network view. Card and stock taps are posted as private events on the event bus and
 * handled by subscriptions that initEvent adds on attach and that are unregistered on detach. Tab
 * taps move the pager, and a page selection restyles the tabs and scrolls the strip; updateTheme
 * re-applies themed colors everywhere.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.android.component.firstpage.moni.adapter.ListItemDecoration
import com.evtanix.android.component.firstpage.moni.adapter.ListRecyclerAdapter
import com.evtanix.android.component.firstpage.moni.adapter.ListViewHolder
import com.evtanix.android.weituo.moni.view.MoniNoNetworkView
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import java.util.concurrent.LinkedBlockingQueue
import unnamed.ActionFactory
import unnamed.AppEventBus as EventCenter
import unnamed.ExpectedHotItem
import unnamed.ItemEvent
import unnamed.JsonUtils
import unnamed.NewsItem
import unnamed.MoniNodeConfig
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.FirstPageRefreshManager as RequestManager
import unnamed.ResourceUtils as ResUtils
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ToastUtils
import unnamed.UrlUtils
import unnamed.ViewBoundCallback

class MoniFindChanceNode @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null) : AbsFirstpageNode(ctx, set) {

    private lateinit var clTitle: ConstraintLayout
    private lateinit var tvTitle: TextView//标题
    private lateinit var tvMore: TextView //更多

    private lateinit var hsvHotTab: HorizontalScrollView
    private lateinit var llHotTab: LinearLayout
    private lateinit var vpHotCard: ViewPager
    private lateinit var vNoNetworkHot: MoniNoNetworkView

    private lateinit var rvExpectedHot: RecyclerView
    private lateinit var vNoNetworkExpectedHot: MoniNoNetworkView

    /**
     * Holds one HotTab per child of llHotTab, in the same order, and each list index is the pager
     * page index; clearTabs and createTab change the list and the layout together so they stay
     * aligned.
     */
    private lateinit var tabs: MutableList<HotTab>
    /**
     * Extra margin added when scrolling the tab strip, so a newly selected tab does not end up
     * flush against the edge.
     */
    private val hsvScrollOffset: Int by lazy<Int> {
        resources.getDimensionPixelOffset(R.dimen.dp_8)
    }

    //最近一次请求的时间
    private var lastRequestTime = 0L
    //两次请求的时间间隔不能少于1s
    private val refreshIntervalMs = 1000L

    //节点实体
    private var nodeEntity: MoniNodeConfig.NodeItem? = null

    /**
     * Kept so that initEvent, which runs on every attach, can remove the listener it added before
     * instead of stacking a second one on the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        clTitle = findViewById(R.id.cl_moni_find_chance_title)
        tvTitle = findViewById(R.id.tv_moni_find_chance_title)
        tvMore = findViewById(R.id.tv_moni_find_chance_more)
        hsvHotTab = findViewById(R.id.hsv_moni_find_chance_hot_tab)
        llHotTab = findViewById(R.id.ll_moni_find_chance_hot_tab)
        vpHotCard = findViewById(R.id.vp_moni_find_chance_hot_card)
        vNoNetworkHot = findViewById(R.id.v_moni_find_chance_no_network_hot)
        rvExpectedHot = findViewById(R.id.rv_moni_find_chance_expected_hot)
        vNoNetworkExpectedHot = findViewById(R.id.v_moni_find_chance_no_network_expected_hot)

        interceptEnabled = true
        // Starts with one placeholder tab with empty text, which createTab also adds to llHotTab;
        // setNewsEntity clears it once news data arrives.
        tabs = MutableList<HotTab>(1) { i ->
            createTab(i, "")
        }
        if (tabs.isNotEmpty()) {
            tabs[0].setSelected(true)
        }

        // Both adapters start empty; setNewsEntity and setExpectedHotEntity later check for these
        // exact adapter types before feeding data in.
        vpHotCard.adapter = HotCardPagerAdapter(emptyList())

        rvExpectedHot.layoutManager = LinearLayoutManager(rvExpectedHot.context, LinearLayoutManager.HORIZONTAL, false)
        rvExpectedHot.addItemDecoration(
            ListItemDecoration(
                rvExpectedHot.resources.getDimensionPixelOffset(R.dimen.dp_12),
                rvExpectedHot.resources.getDimensionPixelOffset(R.dimen.dp_12),
                rvExpectedHot.resources.getDimensionPixelOffset(R.dimen.dp_12),

                )
        )
        rvExpectedHot.adapter = ExpectedHotAdapter(emptyList())

        // Must come after the tabs are created, because updateTheme walks the tabs list and would
        // fail on the uninitialized lateinit.
        updateTheme()
    }

    /**
     * initEvent runs on every attach: click listeners are simply replaced, the page listener is
     * swapped through pageChangeListener, and bus subscriptions use owner = this, which matches
     * unregister(this) on detach.
     */
    override fun onAttachedToWindow() {
        initEvent()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.unregister(this)
    }

    fun initEvent() {
        // Does nothing until setNodeEntity has stored an entity; the link opens with the entity's
        // title.
        tvMore.setOnClickListener {
            nodeEntity?.let {
                StatisticsUtil.record("shouye_opportunity.more", false)
                UrlUtils.openUrl(it.moreUrl, it.title, 2804, false)
            }
        }

        pageChangeListener?.let { vpHotCard.removeOnPageChangeListener(it) }
        vpHotCard.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Restyles the tabs for the new page, then scrolls the strip only when the selected
            // tab lies partly outside the visible window.
            override fun onPageSelected(position: Int) {
                Log.i("MoniFindChanceNode", "onPageSelected: [$position]")
                updateTabSelection(position)

                //滚动Tab到可视区域内
                val tab = tabs[position]
                val button = tab.getButton()
                val hsvWidth = hsvHotTab.width
                val hsvScrollX = hsvHotTab.scrollX

                // Example: strip width 300, scrollX 100, tab right 450; since 400 < 450 the strip
                // scrolls right by 450 - 400 + hsvScrollOffset.
                if (hsvWidth + hsvScrollX < button.right) {// 选中的tab在可视区域右边
                    hsvHotTab.smoothScrollBy(button.right - (hsvWidth + hsvScrollX) + hsvScrollOffset, 0)
                }

                // Example: scrollX 100, tab left 60; the strip scrolls by 60 - 100 -
                // hsvScrollOffset, which is negative, so it moves left past the tab's edge.
                if (hsvScrollX > button.left) {// 选中的tab在可视区域左边
                    hsvHotTab.smoothScrollBy(button.left - hsvScrollX - hsvScrollOffset, 0)
                }
            }

        }.also { pageChangeListener = it })

        // Each retry button reloads only its own section, using a fresh callback bound to this
        // node; it skips requestData's one-second throttle and leaves lastRequestTime unchanged.
        vNoNetworkHot.setOnRefreshClickListener {
            RequestManager.getInstance().requestNews(NewsRequestCallback(this))
        }

        vNoNetworkExpectedHot.setOnRefreshClickListener {
            RequestManager.getInstance().requestExpectedHot(ExpectedHotRequestCallback(this))
        }

        EventCenter.subscribe(NewsClickEvent::class.java, { event: NewsClickEvent ->
            StatisticsUtil.record("shouye_opportunity.news.${event.position + 1}", false)
            UrlUtils.openUrl(
                if (event.item.url?.startsWith("http") == true)
                    event.item.url
                else
                    "https://${event.item.url}", event.item.msg, 2804, false
            )
        }, owner = this)

        // Ignored when the tapped stock has no name or no code, so an incomplete stock entry never
        // opens a detail page.
        EventCenter.subscribe(StockClickEvent::class.java, { event: StockClickEvent ->
            StatisticsUtil.record("shouye_opportunity.stock.${event.position + 1}", false)

            if (event.name != null && event.code != null) {
                openStockDetail(event.name, event.code)
            }
        }, owner = this)
    }

    /**
     * Looks up the market from the stock code and runs action 2205 with an EQGotoParam, built the
     * same way as ExpectedHotViewHolder.bindExtras does for blocks.
     */
    private fun openStockDetail(name: String, code: String) {
        val stockMarket = MiddlewareProxy.getStockMarket(code)
        val action = ActionFactory.createAction(2205, stockMarket)
        action.setParam(EQGotoParam(1, EQBasicStockInfo(name, code, stockMarket)))
        MiddlewareProxy.executorAction(action)
    }

    /**
     * When position is in range, exactly one tab ends up selected; each tab restyles itself
     * through setSelected.
     */
    private fun updateTabSelection(position: Int) {
        tabs.forEachIndexed { i, tab ->
            tab.setSelected(i == position)
        }
    }

    override fun onPrepareContent(entity: NodeEntity, callback: NodeDataCallback) {
        Log.e("MoniFindChanceNode", "requestCache: Not yet implemented_abc")
    }

    override fun onLoadContent(entity: NodeEntity, callback: NodeDataCallback) {
        Log.e("MoniFindChanceNode", "requestWeb: Not yet implemented_abc")
    }

    override fun onDataArrived(data: Any?) {
        Log.e("MoniFindChanceNode", "onContentUpdate: Not yet implemented_abc")
    }

    override fun notifyThemeChanged() {
        updateTheme()
    }

    /**
     * The first call always sends, since lastRequestTime starts at 0. Example: calls at 5000 ms
     * and 5800 ms, so the second is skipped (800 is not > 1000); a call at 6001 ms sends (1001 >
     * 1000). A call exactly 1000 ms later is skipped because the check is strict, and skipped
     * calls do not move the window.
     */
    fun requestData() {
        val now = System.currentTimeMillis()
        if (now - lastRequestTime > refreshIntervalMs) {
            RequestManager.getInstance().requestNews(NewsRequestCallback(this))
            RequestManager.getInstance().requestExpectedHot(ExpectedHotRequestCallback(this))
            lastRequestTime = now
        }
    }

    /**
     * Safe to call at any time after inflation; the pager rebuilds its pages (getItemPosition
     * returns POSITION_NONE) and the list rebinds its rows, and both binders re-read the themed
     * colors.
     */
    fun updateTheme() {
        //标题区域
        tvTitle.setTextColor(ThemeUtils.getColor(tvTitle.context, R.color.moni_first_find_chance_title_text))
        tvMore.setTextColor(ThemeUtils.getColor(tvMore.context, R.color.moni_first_find_chance_more_text))

        //热点区域
        tabs.forEach { tab -> tab.refresh() }
        vpHotCard.adapter?.notifyDataSetChanged()

        //预期热点区域
        rvExpectedHot.adapter?.notifyDataSetChanged()
    }

    /**
     * Both title and moreUrl empty hides the whole title row. Title only shows the row with "more"
     * hidden. moreUrl only shows the row and "more", with the title cleared and hidden. Every call
     * ends in requestData, which may be throttled.
     */
    fun setNodeEntity(entity: MoniNodeConfig.NodeItem) {
        this.nodeEntity = entity

        if (TextUtils.isEmpty(entity.title) && TextUtils.isEmpty(entity.moreUrl)) {
            clTitle.visibility = View.GONE
            tvMore.visibility = View.GONE
        } else {
            clTitle.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(entity.title)) {
                tvTitle.text = entity.title
            } else {
                tvTitle.text = ""
                tvTitle.visibility = View.GONE
            }

            if (TextUtils.isEmpty(entity.moreUrl)) {
                tvMore.visibility = View.GONE
            } else {
                tvMore.visibility = View.VISIBLE
            }
        }

        requestData()
    }

    private fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

    /**
     * The tab strip and pager are shown exactly when the no-network view is hidden, and the other
     * way round.
     */
    internal fun setNewsShow(show: Boolean) {
        hsvHotTab.visibility = show.toVisibility()
        vpHotCard.visibility = show.toVisibility()

        vNoNetworkHot.visibility = (!show).toVisibility()
    }

    internal fun setExpectedHotShow(show: Boolean) {
        rvExpectedHot.visibility = show.toVisibility()

        vNoNetworkExpectedHot.visibility = (!show).toVisibility()
    }

    /**
     * Does nothing if the list adapter is not the ExpectedHotAdapter set in onFinishInflate. A
     * null response or null list shows the no-network view with no rows; an empty but non-null
     * list still counts as shown and leaves the list visible but empty.
     */
    internal fun setExpectedHotEntity(data: ExpectedHotItem.ExpectedHotResponse?) {
        val adapter = rvExpectedHot.adapter
        if (adapter is ExpectedHotAdapter) {
            val items = data?.list
            if (items != null) {
                setExpectedHotShow(true)
                adapter.setItems(items)
            } else {
                adapter.setItems(emptyList())
                setExpectedHotShow(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Always clears the old tabs first. On data it makes one tab per news item, titled with the
     * item's title, and selects the first. On a null response or list it shows the no-network view
     * with an empty pager.
     */
    internal fun setNewsEntity(newsData: NewsItem.NewsResponse?) {
        val adapter = vpHotCard.adapter
        if (adapter is HotCardPagerAdapter) {
            clearTabs()

            val items = newsData?.list
            if (items != null) {
                setNewsShow(true)
                adapter.setItems(items)
                items.forEachIndexed { index, news -> tabs.add(createTab(index, news.title)) }
                if (tabs.isNotEmpty()) tabs[0].setSelected(true)
            } else {
                setNewsShow(false)
                adapter.setItems(emptyList())
                tabs.forEach { tab -> tab.setText("") }
            }
            // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
            // re-create its pages, taking views from the adapter's recycle queue.
            adapter.notifyDataSetChanged()
        }
    }

    private fun clearTabs() {
        llHotTab.removeAllViews()
        tabs.clear()
    }

    private fun createTab(index: Int, text: String): HotTab {
        // Inflated without attaching, then appended, so the tab gets llHotTab's layout params and
        // the order of createTab calls sets its place in the strip.
        val tvTab = LayoutInflater.from(context).inflate(R.layout.view_moni_find_chance_tab, llHotTab, false) as TextView
        llHotTab.addView(tvTab)
        // A tap records a 1-based statistics key and smooth-scrolls the pager to this index; the
        // pager's onPageSelected then updates tab selection and strip scrolling, so selection is
        // not set here.
        val tab = HotTab(index, tvTab) {
            StatisticsUtil.record("shouye_opportunity.${index + 1}", false)
            vpHotCard.setCurrentItem(index, true)
        }
        tab.setText(text)
        tab.setSelected(false)
        return tab
    }

    private class HotTab(private val index: Int, private val button: TextView, clickListener: () -> Unit) {
        private var selected: Boolean = false

        init {
            button.setOnClickListener {
                clickListener()
            }
        }

        fun getButton(): TextView = button

        /**
         * Selected tabs get the selected text color and background, 3dp elevation and fake-bold
         * text; unselected tabs get the normal styles and no elevation. Elevation is set only on
         * API 21+, where View.setElevation exists. paintFlags is assigned rather than combined, so
         * only these flags remain afterwards.
         */
        private fun applyStyle() {
            val textColor = if (selected) R.color.moni_first_find_chance_hot_tab_text_selected else R.color.moni_first_find_chance_hot_tab_text_normal
            button.setTextColor(ThemeUtils.getColor(button.context, textColor))

            val bgRes = if (selected) R.drawable.bg_list_item_find_chance_hot_tab_selected else R.drawable.bg_list_item_find_chance_hot_tab_normal
            button.setBackgroundResource(ThemeUtils.getDrawableRes(button.context, bgRes))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (selected) {
                    button.elevation = button.resources.getDimensionPixelOffset(R.dimen.dp_3).toFloat()
                } else {
                    button.elevation = 0f
                }
            }

            if (selected) {
                button.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                button.paintFlags = Paint.ANTI_ALIAS_FLAG
            }
        }

        /**
         * Re-applies the current style without changing selection; updateTheme uses it to pick up
         * new theme colors.
         */
        fun refresh() {
            applyStyle()
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
            applyStyle()
            button.requestFocus()
        }

        fun setText(text: String) {
            button.text = text
        }
    }


    /**
     * setItems only swaps the list; callers must call notifyDataSetChanged afterwards. Removed
     * page views go into a queue of up to 16 for reuse: offer drops a view when the queue is full,
     * and poll returns null when it is empty, which leads to a fresh inflate.
     */
    private class HotCardPagerAdapter(private var items: List<NewsItem>) : PagerAdapter() {
        private val recycledViews = LinkedBlockingQueue<View>(16)

        fun getItem(position: Int): NewsItem = items[position]

        fun setItems(items: List<NewsItem>) {
            this.items = items
        }

        override fun getCount(): Int = items.size

        /**
         * Reporting every page as gone makes each notifyDataSetChanged rebind all pages, so new
         * data or theme colors show even at unchanged positions.
         */
        override fun getItemPosition(any: Any): Int = POSITION_NONE

        /**
         * The page key returned by instantiateItem is the page view itself, so identity comparison
         * is enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view == any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A reused view is safe to hand out because bind rewrites every text, visibility,
            // color and click listener on it.
            val view = recycledViews.poll()
                ?: LayoutInflater.from(container.context).inflate(R.layout.pager_item_moni_firstpage_hot_card, container, false)
            HotCardViewHolder(view).bind(position, getItem(position))
            container.addView(view)
            return view
        }

        /**
         * The removed view is queued for the next instantiateItem rather than discarded.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
            recycledViews.offer(any)
        }
    }

    private class HotCardViewHolder(private val itemView: View) {
        private val bgImage: ImageView = itemView.findViewById(R.id.iv_moni_find_chance_hot_card_bg)
        private val titleView: TextView = itemView.findViewById(R.id.tv_moni_find_chance_hot_card_title)
        private val newIcon: ImageView = itemView.findViewById(R.id.iv_moni_find_chance_hot_card_new)
        private val msgView: TextView = itemView.findViewById(R.id.tv_moni_find_chance_hot_card_msg)
        private val stock1View: TextView = itemView.findViewById(R.id.tv_moni_find_chance_hot_card_stock_1)
        private val stock2View: TextView = itemView.findViewById(R.id.tv_moni_find_chance_hot_card_stock_2)

        /**
         * A stock row is hidden when its name is null or empty. When shown, a null ratio is
         * treated as 0, which prints "0.00%" in the rise color. Clicks post events carrying the
         * card position; the node's bus subscriptions handle them.
         */
        fun bind(position: Int, item: NewsItem) {
            applyCardBackground(position)

            titleView.text = item.title
            msgView.text = item.msg

            if (TextUtils.isEmpty(item.stock1Name)) {
                stock1View.visibility = View.GONE
            } else {
                stock1View.visibility = View.VISIBLE
                setStockText(stock1View, item.stock1Name ?: "--", item.stock1Ratio ?: (0).toFloat())
            }
            if (TextUtils.isEmpty(item.stock2Name)) {
                stock2View.visibility = View.GONE
            } else {
                stock2View.visibility = View.VISIBLE
                setStockText(stock2View, item.stock2Name ?: "--", item.stock2Ratio ?: (0).toFloat())
            }

            itemView.setOnClickListener {
                EventCenter.post(NewsClickEvent(position, item))
            }
            stock1View.setOnClickListener {
                EventCenter.post(StockClickEvent(position, item, item.stock1Name, item.stock1Code))
            }
            stock2View.setOnClickListener {
                EventCenter.post(StockClickEvent(position, item, item.stock2Name, item.stock2Code))
            }
        }

        private fun applyCardBackground(position: Int) {
            // Cycles through four backgrounds by position, e.g. position 5 gives 5 % 4 = 1, the
            // second card background.
            val bgRes = when ((position % 4).toInt()) {
                0 -> R.drawable.bg_moni_firstpage_find_chance_card_1
                1 -> R.drawable.bg_moni_firstpage_find_chance_card_2
                2 -> R.drawable.bg_moni_firstpage_find_chance_card_3
                3 -> R.drawable.bg_moni_firstpage_find_chance_card_4
                else -> 0
            }
            // Theme-dependent colors and icons are re-read on every bind, so a page rebuilt after
            // a theme change matches the new theme.
            bgImage.setImageResource(ThemeUtils.getDrawableRes(bgImage.context, bgRes))

            titleView.setTextColor(ThemeUtils.getColor(titleView.context, R.color.moni_first_find_chance_hot_card_title))
            newIcon.setImageResource(ThemeUtils.getDrawableRes(newIcon.context, R.drawable.bg_moni_firstpage_find_chance_card_new))
            msgView.setTextColor(ThemeUtils.getColor(msgView.context, R.color.moni_first_find_chance_hot_card_title))
            stock1View.setTextColor(ThemeUtils.getColor(stock1View.context, R.color.moni_first_find_chance_hot_card_recommend_stock))
            stock2View.setTextColor(ThemeUtils.getColor(stock2View.context, R.color.moni_first_find_chance_hot_card_recommend_stock))

            // new 图标
            newIcon.alpha = if (ThemeUtils.isNightMode()) 0.8f else 1f
        }

        /**
         * Example: name "N", ratio 0.0123 becomes "N +1.23%"; ratio -0.05 becomes "N -5.00%", with
         * the minus sign coming from format. The span runs from the end of the name to the end of
         * the string, coloring the space and the percentage: rise color when >= 0, fall color when
         * < 0.
         */
        private fun setStockText(view: TextView, stockName: String, percentage: Float) {
            val s = "${stockName} ${if (percentage > 0) "+" else ""}${String.format("%.2f", percentage * 100)}%"
            val s2 = SpannableString(s)

            val color = if (percentage >= 0) R.color.moni_first_find_chance_hot_card_stock_rose else R.color.moni_first_find_chance_hot_card_stock_fell
            s2.setSpan(
                ForegroundColorSpan(ThemeUtils.getColor(view.context, color)),
                stockName.length,
                s2.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            view.text = s2
        }
    }

    /**
     * Supplies only view holder creation, inflating one expected-hot row per item; the list
     * handling comes from ListRecyclerAdapter.
     */
    private class ExpectedHotAdapter(
        items: List<ExpectedHotItem>,
    ) : ListRecyclerAdapter<ExpectedHotItem, ExpectedHotViewHolder>(items) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpectedHotViewHolder {
            return ExpectedHotViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_moni_firstpage_expected_hot, parent, false)
            )
        }
    }

    /**
     * View lookups are lazy, so each one is resolved on first use and then cached for this
     * holder's lifetime.
     */
    private class ExpectedHotViewHolder(itemView: View) : ListViewHolder<ExpectedHotItem>(itemView) {
        private val flBg by lazy<FrameLayout> { itemView.findViewById(R.id.fl_bg) }

        private val tvType by lazy<TextView> { itemView.findViewById(R.id.tv_moni_find_chance_expected_hot_type) }
        private val tvDate by lazy<TextView> { itemView.findViewById(R.id.tv_moni_find_chance_expected_hot_date) }
        private val tvEvent by lazy<TextView> { itemView.findViewById(R.id.tv_moni_find_chance_expected_hot_event) }
        private val tvRelatedConcepts by lazy<TextView> { itemView.findViewById(R.id.tv_moni_find_chance_expected_hot_related_concepts) }
        private val ivRelateConceptsIcon by lazy<ImageView> { itemView.findViewById(R.id.tv_moni_find_chance_expected_hot_related_concepts_icon) }



        /**
         * applyTheme runs on every bind, so the notifyDataSetChanged in updateTheme restyles rows
         * that are already shown. The related-concepts text is formatted from a string resource
         * with blockName. Its span recolors from character 6 to the end, overriding the base color
         * that applyTheme sets for that range.
         */
        override fun bindItem(position: Int, item: ExpectedHotItem) {
            applyTheme()

            tvDate.text = item.date
            tvEvent.text = item.event

            val s = itemView.resources.getString(
                R.string.firstpage_node_find_chance_related_concepts,
                item.blockName,
            )
            tvRelatedConcepts.text = SpannableString(s).apply {
                setSpan(
                    ForegroundColorSpan(ThemeUtils.getColor(itemView.context, R.color.moni_first_find_chance_expected_hot_related_concepts)),
                    6,
                    s.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun applyTheme() {
            flBg.setBackgroundResource(ThemeUtils.getDrawableRes(flBg.context, R.drawable.bg_moni_firstpage_find_chance_expected_hot))

            tvType.setTextColor(ThemeUtils.getColor(tvType.context, R.color.moni_first_find_chance_expected_hot_type_text))
            tvType.setBackgroundResource(ThemeUtils.getDrawableRes(tvType.context, R.drawable.bg_list_item_find_chance_expected_hot_type))

            tvDate.setTextColor(ThemeUtils.getColor(tvDate.context, R.color.moni_first_find_chance_expected_hot_date))
            tvEvent.setTextColor(ThemeUtils.getColor(tvEvent.context, R.color.moni_first_find_chance_expected_hot_event))
            tvRelatedConcepts.setTextColor(ThemeUtils.getColor(tvRelatedConcepts.context, R.color.moni_first_find_chance_expected_hot_related_concepts_sub))
            ivRelateConceptsIcon.setImageResource(ThemeUtils.getDrawableRes(ivRelateConceptsIcon.context, R.drawable.ic_moni_firstpage_find_chance_line_chart))
        }

        /**
         * A tap records a 1-based statistics key and opens the block's detail with action 2205.
         * The market comes from looking up the block code, or from item.market when that lookup
         * returns null.
         */
        override fun bindExtras(position: Int, item: ExpectedHotItem) {
            itemView.setOnClickListener {
                StatisticsUtil.record("shouye_expect.block.${position + 1}", false)
                val mktCode = MiddlewareProxy.getStockMarket(item.blockCode) ?: item.market
                val action = ActionFactory.createAction(2205, mktCode)
                action.setParam(EQGotoParam(1, EQBasicStockInfo(item.blockName, item.blockCode, mktCode)))
                MiddlewareProxy.executorAction(action)
            }
        }
    }

    /**
     * Private, so only this node's cards post it; HotCardViewHolder posts it and the subscription
     * in initEvent consumes it.
     */
    private class NewsClickEvent(position: Int, item: NewsItem) : ItemEvent<NewsItem>(position, item)

    /**
     * Carries the name and code of whichever of the two card stocks was tapped; either may be
     * null, and the handler then ignores the tap.
     */
    private class StockClickEvent(position: Int, item: NewsItem, val name: String?, val code: String?) : ItemEvent<NewsItem>(position, item)


    /**
     * Every outcome is routed through runOnView to the node given at construction. On success the
     * parsed JSON goes to setNewsEntity, which also handles a null response or list. A server
     * error or an exception hides the news views and shows a toast with the server message or a
     * generic failure text.
     */
    private class NewsRequestCallback(node: MoniFindChanceNode) : ViewBoundCallback<MoniFindChanceNode>(node) {
        override fun receiveKVPSData(data: String) {
            runOnView { view -> view.setNewsEntity(JsonUtils.fromJson(data, NewsItem.NewsResponse::class.java)) }
        }

        override fun receiveKVPSDataError(errorCode: Int, message: String) {
            runOnView { view ->
                view.setNewsShow(false)
                ToastUtils.makeText(view.context, message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(e: Exception) {
            Log.e(MoniFindChanceNode::class.java.canonicalName, "onFailure: $e")
            runOnView { view ->
                view.setNewsShow(false)
                ToastUtils.makeText(view.context, ResUtils.getString(R.string.request_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Works like NewsRequestCallback, but feeds setExpectedHotEntity and, on error, toggles only
     * the expected-hot list and its no-network view.
     */
    private class ExpectedHotRequestCallback(node: MoniFindChanceNode) : ViewBoundCallback<MoniFindChanceNode>(node) {
        override fun receiveKVPSData(data: String) {
            runOnView { view -> view.setExpectedHotEntity(JsonUtils.fromJson(data, ExpectedHotItem.ExpectedHotResponse::class.java)) }
        }

        override fun receiveKVPSDataError(errorCode: Int, message: String) {
            runOnView { view ->
                view.setExpectedHotShow(false)
                ToastUtils.makeText(view.context, message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(e: Exception) {
            Log.e(MoniFindChanceNode::class.java.canonicalName, "onFailure: $e")
            runOnView { view ->
                view.setExpectedHotShow(false)
                ToastUtils.makeText(view.context, ResUtils.getString(R.string.request_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Shows a horizontally scrolling row of hot blocks on the Hushen page, with three tabs, a title, a
 * divider and a text that replaces the list when it is empty. The presenter owns the data: the
 * component asks it to load or refresh on foreground and time-state changes. The presenter calls
 * back into showEmptyView or refreshRecyclerView. The inner adapter reads the block list and the
 * selected tab from the presenter on every bind and sends block and "more" clicks back to it.
 */
package com.evtanix.android.component.hangqing.hushen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.util.HexinUtils
import com.evtanix.plat.monitrade.R
import unnamed.PageComponent
import unnamed.TabSelector
import unnamed.ThemeUtils
import unnamed.TimeStateSource

/**
 * @className : HotBlockComponent
 * @description : 沪深页热门板块组件
 */
class HotBlockComponent(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), PageComponent {

    /**
     * Created on first use with this component as its view; every data read and click in the
     * adapter goes through this one instance.
     */
    private val presenter by lazy { HotBlockPresenter(this) }

    private val divider by lazy { findViewById<View>(R.id.hot_block_divider) }

    private val titleText by lazy { findViewById<TextView>(R.id.hushen_firstpage_title_text) }
    private val titleImage by lazy { findViewById<ImageView>(R.id.go_up_image) }

    /**
     * The three tab TextViews are handed over together with the presenter; it is only touched in
     * initTheme, so it is first built there.
     */
    private val tabSelector: TabSelector by lazy {
        TabSelector(
            arrayOf<TextView>(
                findViewById(R.id.today_rise_tab),
                findViewById(R.id.fund_inflow_tab),
                findViewById(R.id.last_10_day_rise_tab)
            ), presenter
        )
    }

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.hot_block_recycler_view) }

    private val emptyText: TextView by lazy { findViewById(R.id.hot_block_empty_text) }

    /**
     * The child views exist only after inflation, so this is the earliest point where the lazy
     * findViewById lookups can succeed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 设置水平滚动列表
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = HotStocksBlockAdapter()
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Requests data before applying the theme, so each return to the foreground both reloads and
     * recolours the view.
     */
    override fun onForeground() {
        presenter.requestBlockData()
        initTheme()
    }

    override fun onBackground() {
    }

    /**
     * Detaches the presenter when the component leaves the page; onBackground keeps it registered.
     */
    override fun onRemove() {
        presenter.unregister()
    }

    override fun onPositionChange() {
    }

    override fun getTopView(): ImageView {
        return titleImage
    }

    override fun getItemView(context: Context?): View {
        return this
    }

    override fun getDivide(): View {
        return divider
    }

    override fun getName(): String {
        return titleText.text.toString()
    }

    override fun getKey(): String {
        return "3"
    }

    /**
     * Re-reads every themed colour, then rebinds the adapter so the visible cards pick up new
     * colours from onBindViewHolder.
     */
    override fun initTheme() {
        divider.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        val textColor = ThemeUtils.getColor(context, R.color.gray_323232)
        titleText.setTextColor(textColor)
        emptyText.setTextColor(textColor)
        tabSelector.initTheme()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The state is always passed to the presenter first, so it knows the page status even when the
     * list is replaced by the tips text.
     */
    override fun onTimeStateChange(model: TimeStateSource.TimeState) {
        val state = model.state
        presenter.setPageStatus(state)
        // 状态 8 时显示交易状态初始化提示
        if (state == 8) {
            val tips = context.getString(R.string.trade_state_init_tips)
            showEmptyView(tips)
        } else {
            presenter.refreshView()
        }
    }

    /**
     * Makes the empty text and the list mutually exclusive; refreshRecyclerView flips both back.
     */
    fun showEmptyView(text: String) {
        emptyText.visibility = VISIBLE
        recyclerView.visibility = GONE
        emptyText.text = text
    }

    fun refreshRecyclerView() {
        emptyText.visibility = GONE
        recyclerView.visibility = VISIBLE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    inner class HotStocksBlockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The view type comes from getItemViewType: 2 builds the trailing "more" card, and
         * anything else builds a block card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (i == 2) {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hushen_firstpage_more_layout, parent, false)
                itemView.setOnClickListener { presenter.requestMoreData() }
                holder = MoreViewHolder(itemView).apply { moreText.setText(R.string.qs_recommend_see_more_tips) }
            } else {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hushen_firstpage_hot_block_item, parent, false)
                val layout = itemView as ShadowLinearLayout
                holder = BlockViewHolder(layout)
            }
            return holder
        }


        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val blockList = presenter.getBlockList()
            // The size check keeps a bind from indexing past the list if it shrank before the
            // adapter was notified.
            if (viewHolder is BlockViewHolder && position < blockList.size) {
                val blockData = blockList[position] as HotBlockPresenter.BlockData
                viewHolder.nameView.text = formatText(blockData.name)
                viewHolder.nameView.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
                // The listener captures the position at bind time, so a later data change without
                // a rebind would open the index that was bound.
                viewHolder.shadowLayout.setOnClickListener { presenter.openBlockDetail(position) }
                viewHolder.shadowLayout.updateDefaultShadowTheme()
                // The fund-inflow tab shows the secondary value as the main figure with the price
                // below it; the other tabs show only the price.
                if (presenter.getSelectType() != HotBlockPresenter.SelectType.INFLOW) {
                    viewHolder.mainDataText.text = formatText(blockData.price)
                    viewHolder.mainDataText.setTextColor(HexinUtils.getTransformedColor(blockData.priceColor, context))
                    viewHolder.subDataText.visibility = View.GONE
                } else {
                    viewHolder.mainDataText.text = formatText(blockData.secondary)
                    viewHolder.mainDataText.setTextColor(HexinUtils.getTransformedColor(blockData.secondaryColor, context))
                    viewHolder.subDataText.visibility = View.VISIBLE
                    viewHolder.subDataText.text = formatText(blockData.price)
                    viewHolder.subDataText.setTextColor(HexinUtils.getTransformedColor(blockData.priceColor, context))
                }
            } else if (viewHolder is MoreViewHolder) {
                viewHolder.moreText.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
            }
        }

        /**
         * One extra slot is always added for the "more" card, for example 8 blocks give 5 + 1 = 6
         * items, and an empty list gives 1 item that holds only "more".
         */
        override fun getItemCount(): Int {
            return getDisplayCount() + 1
        }

        private fun getDisplayCount(): Int {
            return minOf(presenter.getBlockList().size, 5)
        }

        /**
         * Positions below the display count are blocks (type 1), and the last position is the
         * "more" card (type 2); with 3 blocks, positions 0–2 are blocks and 3 is "more".
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < getDisplayCount()) 1 else 2
        }
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreText: TextView by lazy {
            itemView.findViewById(R.id.hushen_firstpage_more_text)
        }
    }

    class BlockViewHolder(val shadowLayout: ShadowLinearLayout) :
        RecyclerView.ViewHolder(shadowLayout) {
        val nameView: TextView by lazy {
            shadowLayout.findViewById(R.id.hot_block_name)
        }
        val mainDataText: TextView by lazy {
            shadowLayout.findViewById(R.id.hot_block_main_data)
        }
        val subDataText: TextView by lazy {
            shadowLayout.findViewById(R.id.hot_block_sub_data)
        }
    }

    companion object {
        /**
         * Blank text or the literal "null" in any case, after trimming, becomes "--". Any other
         * value is returned as given, untrimmed, for example " 1.2% " stays " 1.2% ".
         */
        fun formatText(text: String): String {
            val content = text.trim()
            return if (content.isBlank() || "null".equals(content, ignoreCase = true)) "--" else text
        }
    }
}

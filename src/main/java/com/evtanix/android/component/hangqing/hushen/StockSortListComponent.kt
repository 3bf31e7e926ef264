/*
 * Renders a ranked, tab-switched stock list inside a paged container and hands data, clicks and
 * tab choice to a StockSortListPresenter, so the view itself only displays results. Child views
 * are found lazily after inflation. onFinishInflate wires the RecyclerView and the click handlers,
 * and onForeground forwards to the presenter before reapplying theme colors. onTimeStateChange
 * either shows a tips message or asks the presenter for data. showEmptyView and
 * refreshRecyclerView switch between that message and the list, and the inner adapter reads the
 * presenter's stock list on every bind.
 */
package com.evtanix.android.component.hangqing.hushen

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import kotlin.math.max
import unnamed.DimenUtil
import unnamed.MarketLogoHelper
import unnamed.PageComponent
import unnamed.StockSortListPresenter
import unnamed.TabSelector
import unnamed.ThemeUtils
import unnamed.TimeStateSource

open class StockSortListComponent(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs), PageComponent {

    /**
     * Created on first use through the overridable createPresenter, so a subclass can supply its
     * own. The tab selector and every click listener below share this one instance.
     */
    private val presenter: StockSortListPresenter by lazy {
        createPresenter()
    }
    /**
     * The view lookups are lazy, so findViewById runs on first access and its result is cached.
     * That access must come after the layout has been inflated, or the views are not there to
     * find.
     */
    private val divider: View by lazy {
        findViewById(R.id.stock_list_divider)
    }
    private val titleText: TextView by lazy {
        findViewById(R.id.hushen_firstpage_title_text)
    }
    protected val riseAnalyse: TextView by lazy {
        findViewById(R.id.price_rise_analyse)
    }
    private val titleImage: ImageView by lazy {
        findViewById(R.id.go_up_image)
    }
    /**
     * Built on first access, which in this class happens only in initTheme. The eight tab views
     * are passed to TabSelector in this fixed order, together with the presenter.
     */
    private val tabSelector: TabSelector by lazy {
        val selector = arrayOf<TextView>(
            findViewById(R.id.price_rise_tab),
            findViewById(R.id.price_fall_tab),
            findViewById(R.id.rapid_price_rise_tab),
            findViewById(R.id.volume_tab),
            findViewById(R.id.net_volume_tab),
            findViewById(R.id.volume_relative_ratio_tab),
            findViewById(R.id.turnover_rate_tab),
            findViewById(R.id.net_inflow_tab)
        )
        return@lazy TabSelector(selector, presenter)
    }
    private val currentPriceTitle: TextView by lazy {
        findViewById(R.id.current_price_title)
    }
    private val variableTitle: TextView by lazy {
        findViewById(R.id.variable_sort_title)
    }
    private val blockTitle: TextView by lazy {
        findViewById(R.id.block_title)
    }
    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.stock_list_recycle_view)
    }
    private val moreLayout: View by lazy {
        findViewById(R.id.stock_list_more_layout)
    }
    private val moreText: TextView by lazy {
        findViewById(R.id.hushen_firstpage_more_text)
    }

    private val emptyText: TextView by lazy {
        findViewById(R.id.stock_list_empty_text)
    }

    /**
     * Hook for subclasses. It is called once, by the lazy presenter, when the presenter is first
     * needed.
     */
    protected open fun createPresenter(): StockSortListPresenter {
        return StockSortListPresenter(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attaches the adapter and a vertical layout manager. The fixed-size flag fits with
        // refreshRecyclerView, which sets the list's height itself instead of letting the rows
        // decide it.
        recyclerView.adapter = SingleStockAdapter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16)
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16)
        moreLayout.setOnClickListener {
            presenter.onMoreClick()
        }
        titleText.setText(R.string.stock_sort_list)

        // The rise-analysis entry is forced visible whatever the layout declares, and its clicks
        // go to the presenter.
        riseAnalyse.visibility = View.VISIBLE
        riseAnalyse.setOnClickListener {
            presenter.onRiseAnalyseClick()
        }
    }

    /**
     * The presenter is told first, then the colors are reapplied, so coming back to the page picks
     * up a theme change. The first call here also builds tabSelector through initTheme.
     */
    override fun onForeground() {
        presenter.onForeground()
        initTheme()
    }

    override fun onBackground() {
        presenter.onBackground()
    }

    override fun initTheme() {
        divider.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        val titleColor = ThemeUtils.getColor(context, R.color.gray_323232)
        titleText.setTextColor(titleColor)
        emptyText.setTextColor(titleColor)
        tabSelector.initTheme()
        val subColor = ThemeUtils.getColor(context, R.color.gray_999999)
        currentPriceTitle.setTextColor(subColor)
        variableTitle.setTextColor(subColor)
        blockTitle.setTextColor(subColor)
        moreText.setTextColor(subColor)
        // Rebinding every row recolors it, because onBindViewHolder reads the theme colors again
        // on each bind.
        recyclerView.adapter?.notifyDataSetChanged()

        // Unlike the gray labels above, the analysis entry gets a red text color and a themed red
        // frame drawable.
        riseAnalyse.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
        riseAnalyse.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.hq_red_frame))
    }

    override fun onTimeStateChange(model: TimeStateSource.TimeState) {
        val tradeState = model.getState()
        // The presenter sees the new trade state before either branch runs, so requestData is only
        // called after the update.
        presenter.updateTimeState(tradeState)
        // state 8 shows the init tips instead of requesting the list
        if (tradeState == 8) {
            showEmptyView(context.getString(R.string.trade_state_init_tips))
        } else {
            presenter.requestData()
        }
    }

    override fun onRemove() {
        presenter.onRemove()
    }

    override fun onPositionChange() {

    }

    override fun getTopView(): ImageView {
        return titleImage
    }

    /**
     * The component is its own item view, so the container places this LinearLayout directly.
     */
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
        return "4"
    }

    /**
     * Hides the list and the "more" row and shows only the message. refreshRecyclerView reverses
     * all three visibilities.
     */
    fun showEmptyView(text: String) {
        emptyText.visibility = View.VISIBLE
        moreLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        emptyText.text = text
    }

    fun refreshRecyclerView() {
        emptyText.visibility = View.GONE
        moreLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        // The count comes from the adapter, so it is already capped by getMaxCount. A missing
        // adapter counts as zero rows.
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        // One extra pixel per gap between rows. For example, 5 rows with dp_48 resolving to 144 px
        // gives 5*144 + 4 = 724 px. With zero rows, max clamps the gaps to 0, giving a height of
        // 0.
        val marginCount = max(itemCount - 1, 0)
        recyclerView.layoutParams.height =
            itemCount * resources.getDimensionPixelSize(R.dimen.dp_48) + marginCount
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Only relabels the variable-value column header. The rows' values come from each data item's
     * getVariableSortValue.
     */
    fun updateSortTitle(selectType: StockSortDataModel.SelectType) {
        // PRICE_RISE and PRICE_FALL share a label. Any SelectType not listed falls to the empty
        // else branch and keeps the previous title.
        when(selectType) {
            StockSortDataModel.SelectType.PRICE_RISE,
            StockSortDataModel.SelectType.PRICE_FALL -> {
                variableTitle.text = context.getString(R.string.hangqing_bankuai_zhangfu)
            }
            StockSortDataModel.SelectType.RISE_SPEED -> {
                variableTitle.text = context.getString(R.string.hangqing_bankuai_zhangsu)
            }
            StockSortDataModel.SelectType.TRANSACTION -> {
                variableTitle.text = context.getString(R.string.wtyk_opt_money)
            }
            StockSortDataModel.SelectType.NET_VOLUME -> {
                variableTitle.text = context.getString(R.string.dadanjingliang)
            }
            StockSortDataModel.SelectType.VOLUME_RELATIVE_RATIO -> {
                variableTitle.text = context.getString(R.string.liangbi)
            }
            StockSortDataModel.SelectType.TURNOVER_RATE -> {
                variableTitle.text = context.getString(R.string.huanshou)
            }
            StockSortDataModel.SelectType.NET_INFLOW -> {
                variableTitle.text = context.getString(R.string.main_net_inflow)
            }
            else -> {

            }
        }
    }

    /**
     * Inner class, so each bind reads presenter.getStockList() and the theme of the enclosing
     * component directly. It keeps no copy of the data.
     */
    inner class SingleStockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Analysis rows appear only when this flag is true and the item has a non-empty
         * description.
         */
        private var showAnalysis = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleStockViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.hushen_firstpage_stock_list_item, parent, false)
            return SingleStockViewHolder(view)
        }

        /**
         * Every view's text, color and visibility is set on every bind. Holders are recycled, so a
         * field left unset would keep another row's value.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SingleStockViewHolder).let { viewHolder ->
                val list = presenter.getStockList()
                // Guards against a position past the current list. In that case the holder is left
                // as it is.
                if (position < list.size) {
                    val data = list[position]
                    val textColor = ThemeUtils.getColor(context, R.color.gray_323232)
                    viewHolder.nameView.text = HotBlockComponent.formatText(data.getStockName())
                    viewHolder.nameView.setTextColor(textColor)
                    viewHolder.codeView.text = HotBlockComponent.formatText(data.getStockCode())
                    viewHolder.codeView.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
                    MarketLogoHelper.setMarketLogo(context, viewHolder.logoView, data.getMarketId())
                    viewHolder.currentPriceView.text = HotBlockComponent.formatText(data.getCurrentPrice())
                    viewHolder.currentPriceView.setTextColor(
                        HexinUtils.getTransformedColor(
                            data.getPriceColor(),
                            context
                        )
                    )
                    viewHolder.belongedBlockView.text = HotBlockComponent.formatText(data.getBelongedBlock())
                    viewHolder.belongedBlockView.setTextColor(textColor)

                    // Unlike the other fields, this value is set as returned, without going
                    // through formatText.
                    viewHolder.variableSortView.text = data.getVariableSortValue()
                    viewHolder.variableSortView.setTextColor(
                        HexinUtils.getTransformedColor(
                            data.getVariableSortColor(),
                            context
                        )
                    )
                    // The listener captures the bound position. notifyDataSetChanged rebinds the
                    // rows, so the index is renewed whenever the list is refreshed.
                    viewHolder.itemView.setOnClickListener {
                        presenter.onItemClick(position)
                    }
                    // The first row has no divider above it. Every other row shows a themed
                    // divider, which is the one-pixel gap counted in refreshRecyclerView.
                    if (position == 0) {
                        viewHolder.dividerView.visibility = View.GONE
                    } else {
                        viewHolder.dividerView.visibility = View.VISIBLE
                        viewHolder.dividerView.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
                    }
                    // Both conditions are needed. Otherwise the container is hidden, so a recycled
                    // holder does not show a previous row's analysis.
                    if (!TextUtils.isEmpty(data.getAnalysisDesc()) && showAnalysis) {
                        viewHolder.analysisContainer.visibility = View.VISIBLE
                        viewHolder.analysisDesc.text = data.getAnalysisDesc()
                        viewHolder.analysisDesc.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
                        val analysisBlock = data.getRelativeBlocks()
                        // Old block chips are removed before new ones are added, because a
                        // recycled holder may still hold another row's chips. A null block list
                        // skips this step entirely.
                        analysisBlock?.let { list ->
                            viewHolder.analysisRelativeBlock.removeAllViews()
                            list.forEach {
                                // One chip per related block name, each with the red theme color
                                // and a block background, laid out left to right with a dp_4 end
                                // margin.
                                val textView = TextView(context)
                                textView.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030_FD4332))
                                textView.text = it
                                textView.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bg_block))
                                val textLayoutParams = LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT)
                                textLayoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.dp_4)
                                viewHolder.analysisRelativeBlock.addView(textView, textLayoutParams)
                            }
                        }
                    } else {
                        viewHolder.analysisContainer.visibility = View.GONE
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // The number of rows is the smaller of the list size and the presenter's maximum. For
            // example, 30 stocks with a maximum of 10 gives 10 rows, and an empty list gives 0.
            return kotlin.math.min(presenter.getStockList().size, StockSortListPresenter.Companion.getMaxCount())
        }
    }

    /**
     * Each child view is found lazily once per holder and then cached, so rebinding a recycled
     * holder does not repeat findViewById.
     */
    class SingleStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_name)
        }
        val codeView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_code)
        }
        val logoView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_market_logo)
        }
        val currentPriceView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_current_price)
        }
        val belongedBlockView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_belonged_block)
        }

        val variableSortView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_variable_sort)
        }

        val dividerView: View by lazy {
            itemView.findViewById<View>(R.id.stock_list_divider)
        }

        val analysisContainer: ViewGroup by lazy {
            itemView.findViewById<ViewGroup>(R.id.stock_list_analysis)
        }

        val analysisDesc: TextView by lazy {
            itemView.findViewById<TextView>(R.id.stock_list_analysis_desc)
        }

        val analysisRelativeBlock: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(R.id.stock_list_analysis_block)
        }
    }
}

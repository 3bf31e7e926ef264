/*
 * Shows a titled card of up to nine stocks in a three-column grid, each with its price change and
 * a signed fund flow, plus tabs, a date title, a "more" link and an empty-state message.
 * PublicDisclosurePresenter supplies the data and calls back into refreshRecyclerView,
 * showEmptyView and the update-view toggles, while the adapter reads presenter.selectedList on
 * every bind. The view caches its children in lazy properties that resolve only after inflation,
 * so onFinishInflate wires the grid before any refresh. A trailing spacer keeps the card at three
 * rows' height, but only when the component's key maps to index 5. The same condition gates a
 * one-time guide bubble placed beside the title image.
 */
package com.evtanix.android.component.hangqing.hushen

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.plat.monitrade.R
import com.evtanix.util.bubblelayout.BubbleLayout

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.abs
import kotlin.math.ceil

import unnamed.ComponentKeys
import unnamed.DateUtils
import unnamed.GuideFlagManager
import unnamed.NetworkUtils2
import unnamed.PageComponent
import unnamed.TabSelector
import unnamed.ThemeUtils
import unnamed.TimeStateSource

class PublicDisclosureComponent(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    PageComponent {
    /**
     * Created on the first call to tryShowGuide that gets past its checks; every other access
     * checks isInitialized first.
     */
    private lateinit var guidePop: PopupWindow

    /**
     * Set from outside through setUpdateView; until then the theme and visibility calls on it do
     * nothing.
     */
    private var _updateView: TextView? = null

    /**
     * The presenter receives this view as its constructor argument, so it can call
     * refreshRecyclerView, showEmptyView and the update-view methods back on this component.
     */
    val presenter: PublicDisclosurePresenter by lazy {
        PublicDisclosurePresenter(this)
    }

    private val divider by lazy {
        findViewById<View>(R.id.disclosure_divider)
    }

    private val dateTitle by lazy {
        findViewById<TextView>(R.id.date_title)
    }
    private val titleText: TextView by lazy {
        findViewById(R.id.hushen_firstpage_title_text)
    }
    private val titleImage: ImageView by lazy {
        findViewById(R.id.go_up_image)
    }

    /**
     * Binds three tab TextViews to the presenter; tab selection presumably changes
     * presenter.selectedList, which the adapter reads on each bind.
     */
    private val tabSelector by lazy {
        TabSelector(
            arrayOf<TextView>(
                findViewById(R.id.hot_money_tab),
                findViewById(R.id.death_squads_tab),
                findViewById(R.id.institution_tab)
            ),
            presenter
        )
    }

    val recyclerView: RecyclerView by lazy {
        findViewById(R.id.disclosure_recycler_view)
    }

    private val moreLayout by lazy {
        findViewById<View>(R.id.disclosure_more_layout)
    }

    private val moreText by lazy {
        findViewById<TextView>(R.id.hushen_firstpage_more_text)
    }

    private val emptyText by lazy {
        findViewById<TextView>(R.id.disclosure_empty_text)
    }

    private val spaceView by lazy {
        findViewById<View>(R.id.disclosure_space_view)
    }

    /**
     * First use of the lazy child lookups; they depend on the layout having been inflated. The
     * adapter reads the presenter directly, so later data changes only need notifyDataSetChanged.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, COLUMN_COUNT)
        recyclerView.adapter = DisclosureAdapter()
        recyclerView.setHasFixedSize(true)

        moreLayout.setOnClickListener {
            presenter.openMorePage()
        }

        titleText.setText(R.string.exchange_daily_disclosure)
    }

    /**
     * Data is requested before the theme is applied. initTheme also re-binds the current rows, so
     * colours switch at once even before new data arrives.
     */
    override fun onForeground() {
        presenter.requestDisclosureData()
        initTheme()
    }

    /**
     * Item colours are set only in onBindViewHolder, so the notifyDataSetChanged call below is
     * what re-colours rows that are already visible.
     */
    override fun initTheme() {
        _updateView?.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.hushen_firstpage_disclosure_update_back
            )
        )
        val grayBackground = ThemeUtils.getColor(context, R.color.gray_F5F5F5)
        divider.setBackgroundColor(grayBackground)
        spaceView.setBackgroundColor(grayBackground)
        val textColor = ThemeUtils.getColor(context, R.color.gray_323232)
        titleText.setTextColor(textColor)
        emptyText.setTextColor(textColor)
        dateTitle.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
        tabSelector.initTheme()
        recyclerView.adapter?.notifyDataSetChanged()

        moreText.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
    }

    override fun onPositionChange() {
        presenter.updateDisclosureUpdateView()
        // Off index 5 the spacer is dropped at once, so a card moved to another position does not
        // keep padding sized for index 5.
        if (!isDisclosureTab) {
            collapseSpaceView()
        }
    }

    private val isDisclosureTab: Boolean
        get() = ComponentKeys.getIndex(getKey()) == 5

    private fun collapseSpaceView() {
        spaceView.layoutParams.height = 0
        spaceView.visibility = View.GONE
    }

    /**
     * Reverses showEmptyView's visibility changes, re-binds the grid, then resizes the spacer from
     * the new item count.
     */
    fun refreshRecyclerView() {
        emptyText.visibility = View.GONE
        moreLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE

        dateTitle.text = formatDateTitle()
        recyclerView.adapter?.notifyDataSetChanged()
        updateSpaceHeight()
    }

    /**
     * Reformats the presenter's "yyyy-MM-dd" date as "MM-dd". Both the list and empty states call
     * it, so the date shows in either state.
     */
    private fun formatDateTitle(): String? {
        return DateUtils.convertFormat(presenter.date, "yyyy-MM-dd", "MM-dd")
    }

    /**
     * Pads the card to MAX_ROW_COUNT rows. Example: 4 items give ceil(4/3) = 2 rows, so the spacer
     * is 1 × dp_100. 0 items give 0 rows and 3 × dp_100. 9 items fill 3 rows and collapse the
     * spacer.
     */
    private fun updateSpaceHeight() {
        if (isDisclosureTab) {
            val count = recyclerView.adapter?.itemCount ?: 0
            val rowCount = ceil(count.toDouble() / COLUMN_COUNT).toInt()
            if (rowCount < MAX_ROW_COUNT) {
                val plusHeight = resources
                    .getDimensionPixelSize(R.dimen.dp_100)
                spaceView.layoutParams.height = plusHeight * (MAX_ROW_COUNT - rowCount)
                spaceView.visibility = View.VISIBLE
            } else {
                collapseSpaceView()
            }
        } else {
            collapseSpaceView()
        }
    }

    /**
     * On index 5 the spacer stands in for the hidden grid: 3 × dp_100 + dp_40 − dp_96, so the
     * empty message plus spacer roughly match the full card's height. Elsewhere the spacer is left
     * as it was.
     */
    fun showEmptyView(text: String) {
        emptyText.visibility = View.VISIBLE
        moreLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE

        emptyText.text = text
        dateTitle.text = formatDateTitle()

        if (isDisclosureTab) {
            val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_100) * MAX_ROW_COUNT
            val passHeight = resources.getDimensionPixelSize(R.dimen.dp_40)
            val emptyMessageTextHeight = resources.getDimensionPixelSize(R.dimen.dp_96)
            spaceView.layoutParams.height =
                baseHeight + passHeight - emptyMessageTextHeight
            spaceView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only while this is the index-5 component and the guide flag is unset. The dismiss
     * listener from the first successful call is the one kept, because the popup is built only
     * once.
     */
    fun tryShowGuide(scrollView: ScrollView, dismissListener: PopupWindow.OnDismissListener) {
        if (!(isDisclosureTab && !isGuideShown())) {
            return
        }
        if (!::guidePop.isInitialized) {
            createGuidePop(dismissListener)
        }

        val bubbleLayout = guidePop.contentView
        // The bubble can only be measured and placed when the inflated guide layout's root is a
        // BubbleLayout; otherwise nothing is shown.
        if (bubbleLayout !is BubbleLayout) return

        showGuidePop(bubbleLayout, scrollView)
    }

    private fun createGuidePop(listener: PopupWindow.OnDismissListener) {
        guidePop = PopupWindow(
            LayoutInflater.from(context)
                .inflate(R.layout.hushen_firstpage_guide, null),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        guidePop.isFocusable = true
        guidePop.isOutsideTouchable = true
        guidePop.animationStyle = R.style.guideAnim
        guidePop.isOutsideTouchable = true
        guidePop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        guidePop.setOnDismissListener(listener)
    }

    /**
     * Offsets are relative to titleImage's bottom-left corner. The bubble is shifted left by its
     * width plus the arrow width, and up by half its height plus half the image height, so its
     * middle lines up with the image's middle.
     */
    private fun showGuidePop(bubbleLayout: BubbleLayout, scrollView: ScrollView) {
        val bubbleSize = NetworkUtils2.measureSize(bubbleLayout)
        val bubbleHeight = bubbleSize[1]

        //气泡的箭头在竖直方向的中间
        bubbleLayout.setArrowPosition((bubbleHeight - bubbleLayout.arrowHeight) / 2)

        val yOffset = -(bubbleHeight / 2 + titleImage.height / 2)
        val xOffset = -(bubbleSize[0] + bubbleLayout.arrowWidth).toInt()

        // Converts the anchor's bounds into the scroll view's content coordinates, so they can be
        // compared with scrollY.
        val anchorRect = Rect()
        titleImage.getDrawingRect(anchorRect)
        scrollView.offsetDescendantRectToMyCoords(titleImage, anchorRect)

        val bubbleTop = anchorRect.bottom + yOffset
        val bubbleBottom = bubbleTop + bubbleHeight

        val scroll = scrollView.scrollY
        // The bubble must fit fully inside the visible scroll window; otherwise nothing is shown
        // and the flag stays unset, so a later call can try again.
        val visibleRange = scroll..scroll + scrollView.height
        if (!guidePop.isShowing &&
            bubbleTop in visibleRange && bubbleBottom in visibleRange
        ) {
            // The flag is written just before showing, so later tryShowGuide calls return early
            // and the guide appears at most once.
            GuideFlagManager.putBoolean(guideKey, true)
            guidePop.showAsDropDown(titleImage, xOffset, yOffset)
        }
    }

    fun tryDismissGuide() {
        if (!::guidePop.isInitialized) return
        if (!guidePop.isShowing) return
        guidePop.dismiss()
    }

    inner class DisclosureAdapter : RecyclerView.Adapter<DisclosureViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder {
            val shadowLayout = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.hushen_firstpage_disclosure_item,
                    parent,
                    false
                ) as ShadowLinearLayout
            return DisclosureViewHolder(shadowLayout)
        }

        override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
            val list = presenter.selectedList
            val listSize = list.size
            // Guards against a position outside the presenter's current list, which can change
            // independently of the adapter.
            if (position < 0 || listSize <= position) return

            val data = list[position]

            holder.shadowLayout.updateDefaultShadowTheme()
            // A new listener is set on each bind, so it captures the current row's data and
            // position rather than those of a recycled row.
            holder.shadowLayout.setOnClickListener {
                presenter.openStockPage(data, position)
            }

            holder.name.text = HotBlockComponent.formatText(data.stockInfo.name)
            holder.name.setTextColor(
                ThemeUtils.getColor(context, R.color.gray_323232)
            )
            holder.bindPriceChange(data.priceChange)

            holder.bindFundFlow(data.fundFlow)
        }

        override fun getItemCount(): Int {
            // Capped at nine rows, which is COLUMN_COUNT × MAX_ROW_COUNT (3 × 3); anything further
            // is left for the "more" page.
            return minOf(presenter.selectedList.size, 9)
        }
    }

    class DisclosureViewHolder(val shadowLayout: ShadowLinearLayout) :
        RecyclerView.ViewHolder(shadowLayout) {

        val name by lazy {
            shadowLayout.findViewById<TextView>(R.id.disclosure_stock_name)
        }

        private val priceChange by lazy {
            shadowLayout.findViewById<TextView>(R.id.disclosure_price_change)
        }

        private val fundFlowLabel by lazy {
            shadowLayout.findViewById<TextView>(R.id.disclosure_fund_flow_label)
        }

        private val fundFlowTransaction by lazy {
            shadowLayout.findViewById<TextView>(R.id.disclosure_fund_flow_transaction)
        }

        private val fundFlowUnit by lazy {
            shadowLayout.findViewById<TextView>(R.id.disclosure_fund_flow_unit)
        }

        private val context by lazy {
            shadowLayout.context
        }

        /**
         * Always shows an explicit sign with two decimals, rounded half-up. For example, 2.5 gives
         * "+2.50%" and −0.456 gives "−0.46%". Zero formats with the positive pattern, as "+0.00%",
         * in the neutral colour.
         */
        fun bindPriceChange(changeRate: Double) {
            val format = DecimalFormat("+0.00;-0.00")
            format.roundingMode = RoundingMode.HALF_UP
            priceChange.text = format.format(changeRate) + "%"
            if (changeRate > 0) {
                priceChange.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
            } else if (changeRate < 0) {
                priceChange.setTextColor(ThemeUtils.getColor(context, R.color.green_009900))
            } else {
                priceChange.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
            }
        }

        /**
         * Shows the magnitude only; the sign is carried by the colour and label from
         * bindFundFlowStyle. Below 10,000, 5678.6 gives "5679" with no unit. Below 100,000,000,
         * 2,345,678 ÷ 10,000 gives "235 ". At or above it, 123,456,789 ÷ 100,000,000 gives "1.23
         * ". The second and third cases each set their own unit string.
         */
        fun bindFundFlow(fundFlow: Double) {
            bindFundFlowStyle(fundFlow)
            val absValue = abs(fundFlow)
            if (absValue < 10000) {
                val format = DecimalFormat("0")
                format.roundingMode = RoundingMode.HALF_UP
                fundFlowTransaction.text = format.format(absValue)
                fundFlowUnit.text = ""
            } else if (absValue < 100000000) {
                val format = DecimalFormat("0")
                format.roundingMode = RoundingMode.HALF_UP
                fundFlowTransaction.text = format.format(absValue / 10000) + " "
                fundFlowUnit.text = "\u4e07"
            } else {
                val format = DecimalFormat("0.00")
                format.roundingMode = RoundingMode.HALF_UP
                fundFlowTransaction.text = format.format(absValue / 100000000) + " "
                fundFlowUnit.text = "\u4ebf"
            }
        }

        // Colors and labels the fund flow as net buy, net sell or neutral
        private fun bindFundFlowStyle(fundFlow: Double) {
            if (fundFlow > 0) {
                val color = ThemeUtils.getColor(context, R.color.red_E93030)
                fundFlowLabel.setTextColor(color)
                fundFlowTransaction.setTextColor(color)
                fundFlowUnit.setTextColor(color)
                fundFlowLabel.setBackgroundResource(
                    ThemeUtils.getDrawableRes(context, R.drawable.hushen_firstpage_net_buy)
                )
                fundFlowLabel.text = context.getString(R.string.net_buy)
            } else if (fundFlow < 0) {
                val color = ThemeUtils.getColor(context, R.color.blue_4691EE)
                fundFlowLabel.setTextColor(color)
                fundFlowTransaction.setTextColor(color)
                fundFlowUnit.setTextColor(color)
                fundFlowLabel.setBackgroundResource(
                    ThemeUtils.getDrawableRes(context, R.drawable.hushen_firstpage_net_sell)
                )
                fundFlowLabel.text = context.getString(R.string.net_sell)
            } else {
                val color = ThemeUtils.getColor(context, R.color.gray_323232)
                fundFlowLabel.setTextColor(color)
                fundFlowTransaction.setTextColor(color)
                fundFlowLabel.setBackgroundColor(0)
                fundFlowLabel.text = ""
            }
        }
    }

    /**
     * Stores the new time state on the presenter before asking it to update the update view,
     * because that update depends on the stored state.
     */
    override fun onTimeStateChange(model: TimeStateSource.TimeState) {
        presenter.tradeStateModel = model
        presenter.updateDisclosureUpdateView()
    }

    fun setUpdateView(view: TextView) {
        _updateView = view
    }

    fun hideDisclosureUpdateView() {
        _updateView?.visibility = View.INVISIBLE
    }

    fun showDisclosureUpdateView() {
        _updateView?.visibility = View.VISIBLE
    }

    override fun getTopView(): ImageView = titleImage

    /**
     * This key is what isDisclosureTab looks up in ComponentKeys.
     */
    override fun getKey(): String = "5"

    /**
     * Returns the title text, which is set in onFinishInflate.
     */
    override fun getName(): String = titleText.text.toString()

    override fun getDivide(): View = divider

    override fun getItemView(context: Context?): View = this

    override fun onRemove() {
    }

    companion object {
        /**
         * Used both as the grid's span count and in the row arithmetic of updateSpaceHeight.
         */
        private var COLUMN_COUNT = 3
        private var MAX_ROW_COUNT = 3
        /**
         * Key under which GuideFlagManager records that the guide has been shown. It is written in
         * showGuidePop and read in isGuideShown.
         */
        private var guideKey: String = "hushen_firstpage"

        fun getGuideKey(): String {
            return guideKey
        }

        fun isGuideShown(): Boolean {
            return GuideFlagManager.getBoolean(getGuideKey(), false)
        }
    }

    override fun onBackground() {
    }
}

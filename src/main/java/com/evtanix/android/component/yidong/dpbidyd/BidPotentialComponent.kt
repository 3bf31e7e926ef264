/*
 * Shows a titled table of BidPotentialStock rows, an empty-data screen, or an initial screen whose
 * right-hand title text is partly red. initViews wires the title bar, the list, its separately
 * inflated header and a divider, then shows the initial screen. setData switches to the table or
 * to the empty-data screen and rebuilds mStockList. onReceiveStockPrice later updates each stored
 * row's move description from a price map and refreshes the adapter. The share button captures the
 * whole component as a bitmap and launches a share with it, so every public method assumes
 * inflation has finished.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import com.evtanix.android.component.listview.ListComponent
import com.evtanix.android.component.yidong.YidongStockInfo
import com.evtanix.android.component.yidong.dpbidyd.adapter.BidPotentialAdapter
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.plat.monitrade.R
import unnamed.BidPotentialStock
import unnamed.QRDataBuilderFactory
import unnamed.ShareActionHandler
import unnamed.ShareContentFactory
import unnamed.ShareInfo
import unnamed.ShareLauncher
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ViewCapture

class BidPotentialComponent(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * These lateinit views are set in initViews. Calling initTheme, setData or the display methods
     * before onFinishInflate throws.
     */
    private lateinit var titleBar: DpBidCommonTitlebar
    private lateinit var tableHeader: BidPotentialTableHeader
    private lateinit var tableContent: ListComponent
    private lateinit var mAdapter: BidPotentialAdapter
    private lateinit var noDataLayout: ViewGroup

    /**
     * Holds the last non-empty array given to setData, and onReceiveStockPrice updates its entries
     * in place. An empty or null setData does not reset it.
     */
    private var stockItems: Array<BidPotentialStock>? = null
    /**
     * One EQBasicStockInfo per row, in row order. It is empty when the data is a Tx list or there
     * are no rows.
     */
    val mStockList = ArrayList<EQBasicStockInfo>()
    /**
     * Fixed row height, used to size the list in setData.
     */
    private val itemHeight = resources.getDimensionPixelSize(R.dimen.dp_48)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    fun initTheme() {
        titleBar.initTheme()
        tableHeader.initTheme()
    }

    /**
     * The lookup key is the stock code followed by the market id, so code "600000" with market
     * "17" gives "60000017". A null map skips the whole update, and rows missing from the map keep
     * their old description.
     */
    fun onReceiveStockPrice(priceList: Map<String, YidongStockInfo>?) {
        if (priceList != null) {
            stockItems?.forEach {
                val stockInfo = priceList[it.stockCode + it.marketId]
                if (stockInfo != null) {
                    it.updateMoveDesc(stockInfo.moveDesc)
                }
            }
            // The !! throws if getScrolledX returns null. The current horizontal offset is handed
            // to the adapter after the descriptions change.
            val scrolledX = tableContent.recyclerView.getScrolledX()!!
            mAdapter.setHighlightIndex(scrolledX)
        }
    }

    fun setData(items: Array<BidPotentialStock>?, isTx: Boolean = false) {
        if (items != null && items.isNotEmpty()) {
            noDataLayout.visibility = View.GONE
            // 显示分享并展示描述
            titleBar.showShareBtn(true)
            titleBar.setRightText(resources.getString(R.string.dp_bid_titlebar_right_text))
            titleBar.showDesc(true, resources.getString(R.string.dp_bid_potential_desc))
            titleBar.setDescBg(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
            val padding = resources.getDimensionPixelSize(R.dimen.dp_10)
            titleBar.setDescPadding(padding, padding, padding, padding)

            tableContent.visibility = View.VISIBLE
            // The height is rows times row height plus the header. For example, 5 rows at 144px
            // with a 120px header gives 840px. The header's height reads 0 until it has been laid
            // out.
            tableContent.setExpectedHeight(itemHeight * items.size + tableHeader.height)
            val scrolledX = tableContent.recyclerView.getScrolledX()!!
            mAdapter.setData(items, scrolledX)
            tableHeader.changeTitle(isTx)

            stockItems = items
            // For Tx data the stock list is emptied, and otherwise it is rebuilt from the new
            // rows.
            if (!isTx) {
                // 组装股票
                val list = items.map { EQBasicStockInfo(it.stockName, it.stockCode, it.marketId) }
                mStockList.clear()
                mStockList.addAll(list)
            } else {
                mStockList.clear()
            }
        } else {
            displayNoData()
            mStockList.clear()
        }
    }

    private fun initViews() {

        titleBar = findViewById(R.id.dp_bid_potential_titlebar)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp_16)
        // Only the horizontal padding is replaced, and the existing top and bottom padding are
        // kept.
        val default = titleBar.paddingTop
        titleBar.setPadding(horizontalPadding, default, horizontalPadding, titleBar.paddingBottom)
        // 设置点击分享回调
        titleBar.setOnShareBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticsUtil.sendCbas("${DpBidYDContainer.mCbasTimeStr}jjztql.share", true)
                // A white background is set just for the capture and then cleared to null, not
                // restored to any earlier background.
                setBackgroundColor(color(R.color.white_FFFFFF))
                val bitmap = ViewCapture.INSTANCE.capture(this@BidPotentialComponent)
                setBackground(null)
                // QRData
                val qrData = QRDataBuilderFactory.Companion.newBuilder().setBitmap(bitmap).setShareType(3).build()
                val shareInfo = ShareInfo.Companion.newBuilder(2).setContent(ShareContentFactory.Companion.create()).setQRData(qrData).setCbasPrefix(StatisticsUtil.getCbasPrefix()).build()
                ShareLauncher.create(shareInfo, context).apply { setShareCallback(object : ShareActionHandler.ShareCallback {}) }.share()
            }
        })
        titleBar.setTitleText(resources.getString(R.string.dp_bid_potential_title))

        tableContent = findViewById(R.id.item_content_layout)
        mAdapter = BidPotentialAdapter(context)
        with(tableContent.recyclerView) {
            setAdapter(mAdapter)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ColorDrawable(color(R.color.gray_EEEEEE)))
            })
            val padding = resources.getDimensionPixelSize(R.dimen.dp_16)
            setPadding(padding, 0, padding, 0)
        }
        // 表头
        tableHeader = LayoutInflater.from(context).inflate(R.layout.dp_bid_potential_header_layout, tableContent, false) as BidPotentialTableHeader
        mAdapter.setTableHeader(tableHeader)
        tableContent.setTitleView(tableHeader)
        tableContent.titleView?.setPadding(resources.getDimensionPixelSize(R.dimen.dp_16), 0, 0, 0)
        // A one-pixel gray line is inserted as tableContent's second child.
        tableContent.addView(View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
            setBackgroundColor(color(R.color.gray_EEEEEE))
        }, 1)

        noDataLayout = findViewById(R.id.no_data_layout)
        // The initial state remains until setData is called.
        showTimeIsNotView()
    }

    fun displayNoData() {
        titleBar.showDesc(false, null)
        titleBar.showShareBtn(false)
        titleBar.setRightText(resources.getString(R.string.dp_bid_titlebar_right_text))
        tableContent.visibility = View.GONE
        noDataLayout.visibility = View.VISIBLE
        val nodata = ThemeUtils.getDrawableRes(context, R.drawable.dby_kanduo_nostock)
        noDataLayout.findViewById<ImageView>(R.id.no_data_img).setImageResource(nodata)
        noDataLayout.findViewById<TextView>(R.id.no_data_des1).setTextColor(color(R.color.gray_666666))
        noDataLayout.findViewById<TextView>(R.id.no_data_des2).setTextColor(color(R.color.gray_666666))
    }

    fun showTimeIsNotView() {
        tableContent.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        titleBar.showDesc(false, null)
        titleBar.showShareBtn(false)
        val ss = SpannableString(resources.getString(R.string.dp_bid_titlebar_simple_right_text))
        // 前4个字符标红
        ss.setSpan(ForegroundColorSpan(color(R.color.red_E93030_FD4332)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        titleBar.setRightText(ss)
    }

    /**
     * Resolves a color through ThemeUtils against this view's context.
     */
    private fun color(id: Int) = ThemeUtils.getColor(context, id)
}

/*
 * Shows the auction page's list of yesterday's hot stocks in the grid of its AbsSectionLayout
 * parent, or an empty-state block when there is no data. stuffData replaces the shown items and
 * keeps two lists. dataList holds the beans that onReceiveStockPrice later updates with move
 * descriptions and pushes again, and stockList is what getStockList returns. A tap on an item logs
 * a statistics event and opens the stock's page through MiddlewareProxy, while the title bar's
 * share button captures the whole component as an image for a share sheet. initViews runs from
 * onFinishInflate and must come before other calls, since mTitleBar is lateinit.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.yidong.YidongStockInfo
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import unnamed.ActionFactory
import unnamed.ActionRequest
import unnamed.BidYesterdayDataBean
import unnamed.Logger2
import unnamed.QRDataBuilderFactory
import unnamed.ShareActionHandler
import unnamed.ShareInfo
import unnamed.ShareLauncher
import unnamed.ViewCapture
import unnamed.StatisticsUtil
import unnamed.ThemeUtils

/**
 * 大盘竞价页面：昨日热股
 */
class BidYesterdayComponent(context: Context?,attrs: AttributeSet?) :
        AbsSectionLayout<BidYesterdayDataBean>(context, attrs) {

    private val tag = "BidYesterdayComponent"
    private lateinit var mTitleBar: DpBidCommonTitlebar
    private var noStockLayout: LinearLayout? = null
    private var noStockDesc: TextView? = null
    private var noStockDesc2: TextView? = null
    private var noStockImage: ImageView? = null
    private var noStockDrawableRes = -1
    /**
     * Only non-refresh stuffData calls fill this list; a refresh or empty data leaves it empty.
     */
    private val stockList = arrayListOf<EQBasicStockInfo>()
    private var dataList = arrayListOf<BidYesterdayDataBean>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    fun initTheme() {
        mTitleBar.initTheme()
    }

    fun stuffData(list: List<BidYesterdayDataBean>?, isFromRefresh: Boolean) {
        Logger2.info("AM_DP_BID", tag + "_stuffData")
        // Null or empty input switches the view to the empty state and clears both lists.
        if (list == null || list.isEmpty()) {
            initView()
            stockList.clear()
            dataList.clear()
            return
        }

        showGridList(true)
        mTitleBar.showShareBtn(true)
        noStockLayout?.visibility = View.GONE

        super.setData(list.toTypedArray())
        // dataList is kept as its own copy so that onReceiveStockPrice can update the same beans
        // and resubmit them.
        dataList.clear()
        dataList.addAll(list)
        // Only a non-refresh call rebuilds stockList from each item's name, code and market; a
        // refresh call empties it, so getStockList then returns an empty list.
        if (!isFromRefresh) {
            val tempArray = arrayListOf<EQBasicStockInfo>()
            list.forEach { tempArray.add(EQBasicStockInfo(it.stockName(), it.stockCode(), it.marketId())) }
            stockList.clear()
            stockList.addAll(tempArray)
        }else{
            stockList.clear()
        }
    }

    fun onReceiveStockPrice(info: Map<String, YidongStockInfo>?) {
        var needReloadData = false
        if (info != null) {
            dataList.forEach {
                // Quotes are keyed by the stock code followed by the market id; beans with no
                // matching entry keep their current description.
                val stockInfo = info[it.stockCode() + it.marketId()]
                if (stockInfo != null) {
                    var moveDesc = stockInfo.moveDesc
                    // A quote without a move description shows "--".
                    if (moveDesc == null) moveDesc = "--"
                    it.setMoveDesc(moveDesc)
                    needReloadData = true
                }
            }
        }

        // The grid is resubmitted only when at least one bean changed.
        if (needReloadData) {
            super.setData(dataList.toTypedArray())
        }
    }

    override fun handleItemClick(position: Int, data: BidYesterdayDataBean?) {
        if (data == null) {
            Logger2.warn("AM_DP_BID", tag + "_handleItemClick(): data is empty position = " + position)
            return
        }

        // The statistics suffix uses the 1-based position, e.g. the first item gives
        // "dxfxb.stock.1", appended to the page's time prefix.
        val temp = String.format("dxfxb.stock.%s", position + 1)
        // The target frame id is built from a fixed page id and the stock's market; the jump event
        // and the action request both use this same id.
        val frameId = ActionFactory.createRequestId(2205, data.marketId())
        StatisticsUtil.sendJumpEvent(DpBidYDContainer.mCbasTimeStr + temp, frameId, null, true, data.stockCode())
        val action = ActionRequest(1, frameId)
        val stockInfo = EQBasicStockInfo(data.stockName(), data.stockCode(), data.marketId())
        action.setParam(EQGotoParam(1, stockInfo))
        MiddlewareProxy.executorAction(action)
    }

    /**
     * Returns the backing list itself, so later stuffData calls change what any holder of it sees.
     */
    override fun getStockList(): List<EQBasicStockInfo> = stockList

    /**
     * Empty state: hides the grid and the share button, then fills the image and both description
     * texts using theme colors.
     */
    private fun initView() {
        showGridList(false)
        mTitleBar.showShareBtn(false)
        noStockDrawableRes = R.drawable.dby_kanduo_nostock
        noStockLayout?.visibility = VISIBLE
        val stockRes = HexinApplication.getInstance()
        noStockImage?.setBackgroundResource(ThemeUtils.getDrawableRes(stockRes, noStockDrawableRes))
        val descColor = ThemeUtils.getColor(context, R.color.gray_666666)
        noStockDesc?.setTextColor(descColor)
        noStockDesc2?.setTextColor(descColor)
        noStockDesc?.text = resources.getString(R.string.dby_bankuai_no_stock_des)
        noStockDesc2?.text = resources.getString(R.string.dby_bankuai_no_stock_des2)
    }

    private fun initViews() {
        mTitleBar = findViewById<DpBidCommonTitlebar>(R.id.dp_bid_yesterday_titlebar) as DpBidCommonTitlebar
        mTitleBar.setTitleText(resources.getString(R.string.dp_bid_yesterday_title))
        mTitleBar.showShareBtn(true)
        mTitleBar.setRightText(null)
        mTitleBar.showDesc(true, resources.getString(R.string.dp_bid_yesterday_desc))
        mTitleBar.setOnShareBtnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                StatisticsUtil.sendClickEvent(DpBidYDContainer.mCbasTimeStr + "dxfxb.share", true)
                // Paints a white background only for the capture, so the image gets an opaque
                // backdrop. Afterwards the background is set to none, and the bitmap goes as QR
                // data with flag 3 to a share sheet.
                var resid = R.color.white_FFFFFF
                setBackgroundColor(resolveColor(resid))
                val bitmap = ViewCapture.INSTANCE.capture(this@BidYesterdayComponent)
                setBackground(null)
                val qrData = QRDataBuilderFactory.newBuilder()
                        .setBitmap(bitmap)
                        .setFlag(3)
                        .build()
                val shareHelper = ShareLauncher.create(
                        ShareInfo.ShareInfoBuilder.newBuilder(2)
                                .setQrData(qrData)
                                .setCbasPrefix(StatisticsUtil.getPageTag())
                                .build(),
                        context
                )
                shareHelper.setShareCallback(object : ShareActionHandler.ShareCallback {})
                shareHelper.share()
            }
        })
        noStockLayout = findViewById<View>(R.id.no_ydbk_layout) as LinearLayout
        noStockDesc = findViewById<View>(R.id.no_ydbk_des) as TextView
        noStockDesc2 = findViewById<View>(R.id.no_ydbk_des2) as TextView
        noStockImage = findViewById<View>(R.id.no_ydbk_img) as ImageView
        noStockDrawableRes = R.drawable.dby_kanduo_nostock
        // Starts in the empty state, which also hides the share button shown just above, until
        // stuffData receives a non-empty list.
        initView()
    }


    private fun resolveColor(id: Int): Int {
        return ThemeUtils.getColor(context, id)
    }
}

/*
 * Drives a floating bid entrance made of a circle view and a sector close zone, with text that
 * follows bid timing and incoming stock data. onFinishInflate wires the two views and the data
 * client, so it must run before onForeground, onBackground or any data callback touches the
 * lateinit fields. onForeground registers a BidStateMonitor listener that shows or hides the
 * layout and starts or resets requests. Data then arrives in onReceiveData or onEmptyData, which
 * shows fixed words, a single stock, or a rotating carousel. The carousel state (iterator,
 * carouselRunnable) is shared by startCarousel and clearCarousel, and every path that changes the
 * display clears it first.
 */
package com.evtanix.android.component.yidong.dpbidyd.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.RelativeLayout
import com.evtanix.android.component.yidong.YidongStockInfo
import com.evtanix.android.component.yidong.dpbidyd.common.MyIterator
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import io.reactivex.functions.Consumer
import unnamed.BidEntranceData
import unnamed.BidStateMonitor
import unnamed.BidStockItem
import unnamed.CommonDialog
import unnamed.DateUtils
import unnamed.EntranceDataClient
import unnamed.EntranceDataSource
import unnamed.FloatEntranceSettings
import unnamed.Logger2
import unnamed.StringUtils2
import unnamed.TaskScheduler

/**
 * Scrolling an attached list dims the circle, and data callbacks come from EntranceDataClient.
 */
class FloatGroupLayout(context: Context, set: AttributeSet) : RelativeLayout(context, set), AbsListView.OnScrollListener, EntranceDataSource.OnDataListener<BidEntranceData> {

    private lateinit var circleView: CircleView
    private lateinit var sectorView: SectorView
    private var dialog: CommonDialog? = null

    /**
     * A non-null iterator marks a running carousel; startCarousel then swaps its data instead of
     * scheduling a second runnable.
     */
    private var carouselRunnable: Runnable? = null
    private var iterator: MyIterator? = null

    private lateinit var entranceDataClient: EntranceDataClient

    override fun onFinishInflate() {
        super.onFinishInflate()

        circleView = findViewById(R.id.circle_view)
        sectorView = findViewById(R.id.sector_zone)
        sectorView.visibility = View.GONE
        // Closing hides the sector zone and stores the closed flag, setting it only when not
        // already set.
        sectorView.setOnCloseListener(object: SectorView.OnCloseListener {
            override fun onClose() {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onClose(): close float entrance.")
                sectorView.visibility = View.GONE
                if (!FloatEntranceSettings.isClosed()) {
                    FloatEntranceSettings.setClosed(true)
                }
                // Prevents stacking a second close dialog while one is open.
                if (dialog?.isShowing == true) {
                    Logger2.debug("AM_DP_BID", "FloatGroupLayout_onClose(): return cause dialog is showing.")
                    return
                }
                dialog = FloatEntranceSettings.showCloseDialog(context)
                // Dismissing the dialog re-runs onForeground, which checks the switch again and
                // registers a new observer.
                dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        onForeground()
                    }
                })
            }
        })
        // The sector view receives drag and selection callbacks from the circle.
        circleView.setOnDragListener(sectorView)
        circleView.setOnSelectChangeListener(sectorView)
        circleView.setOnClickListener(OpenEntranceClickListener)
        entranceDataClient = EntranceDataClient()
        entranceDataClient.setOnDataListener(this)
    }

    fun onForeground() {
        // Only an explicit false hides the entrance; a null runtime manager falls through to
        // observing state.
        if (MiddlewareProxy.getmRuntimeDataManager()?.isDpBidEntryEnabled() == false) {
            Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground(): switch is close")
            circleView.visibility = View.GONE
            visibility = View.GONE
            return
        }
        BidStateMonitor.observe(object : BidStateMonitor.OnStateChangeListener {
            override fun onShow() {
                circleView.visibility = View.VISIBLE
                visibility = View.VISIBLE
                circleView.onForeground()
                // Outside the bid window the circle shows non-default words. Inside the window but
                // not in bid, the display is left unchanged.
                val afterStart = DateUtils.isAfterBidStart()
                val afterEnd = DateUtils.isAfterBidEnd()
                if (BidStateMonitor.isInBid()) {
                    entranceDataClient.request()
                    Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground_onshow(): in bid")
                } else if (!afterStart || afterEnd) {
                    circleView.showWords(false)
                    Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground_onshow(): before 916 or after 936")
                }
            }

            override fun onHide() {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground_hide()")
                circleView.onBackground()
                circleView.visibility = View.GONE
                // A request can only be pending while the layout is visible, so cancelling is
                // skipped otherwise.
                if (visibility == View.VISIBLE) {
                    entranceDataClient.cancelRequest()
                }
                visibility = View.GONE
            }

            override fun onNotifyRequest() {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground_notifyReq()")
                entranceDataClient.request()
            }

            // A state change drops the carousel and any request or client state, then falls back
            // to non-default words.
            override fun onChange() {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onforeground_onchange()")
                clearCarousel()
                entranceDataClient.cancelRequest()
                entranceDataClient.reset()
                circleView.showWords(false)
            }
        })
    }

    /**
     * Reset runs even when nothing was visible, so the next onForeground starts from clean client
     * state.
     */
    fun onBackground() {
        if (circleView.visibility == View.VISIBLE) {
            circleView.onBackground()
            clearCarousel()
        }
        if (visibility == View.VISIBLE) {
            entranceDataClient.cancelRequest()
        }
        entranceDataClient.reset()
    }

    /**
     * Lays out only the circle and sector children. The circle keeps its current rect across
     * layouts and uses its default rect when the current one is empty.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child?.visibility == View.GONE) {
                continue
            }
            if (child == circleView) {
                if (circleView.currentRect().isEmpty) {
                    circleView.customLayout(circleView.defaultRect())
                } else {
                    circleView.customLayout(circleView.currentRect())
                }
            } else if (child == sectorView) {
                // Anchors the sector to the bottom-right corner: with width 1080 and measuredWidth
                // 300, left is 780 and right is 1080.
                child.layout(width - child.measuredWidth,
                        height - child.measuredHeight, width, height)
            }
        }
    }

    override fun onReceiveData(data: BidEntranceData, append: Boolean) {
        val size = data.stockList()?.size ?: 0
        Logger2.info("AM_DP_BID", "FloatGroupLayout_onReceiveData(): append data -> $append, size = $size, and isCallAuction = ${data.isCallAuction()}")
        // Call-auction data received while in bid needs names and move descriptions fetched per
        // stock before the carousel can start.
        if (data.isCallAuction() && BidStateMonitor.isInBid()) {
            Logger2.info("AM_DP_BID", "FloatGroupLayout_onReceiveData(): inbid")
            if (size > 0) {
                val list = toStockInfos(data.stockList()!!)
                entranceDataClient.requestStockInfo(list, object : Consumer<Any> {
                    override fun accept(some: Any) {
                        // The result is treated as a map keyed by stock code followed by market.
                        // For example, code "600000" and market "1" give the key "6000001".
                        some as Map<String, YidongStockInfo>

                        val list = ArrayList<Array<String>>(size)
                        data.apply {
                            stockList()!!.forEach {
                                // A stock with no fetched info gets empty strings, which the
                                // startCarousel filter may drop.
                                val info = some["${it.stockCode}${it.market}"]
                                val ss = arrayOf(
                                        info?.mStockName ?: "",
                                        info?.moveDesc ?: "")
                                list.add(ss)
                            }
                        }
                        startCarousel(list)
                    }
                })
            } else {
                clearCarousel()
                // With no stocks in bid, default words show after the bid start and non-default
                // words before it.
                if (DateUtils.isAfterBidStart()) {
                    circleView.showWords()
                } else {
                    circleView.showWords(false)
                }
            }
        } else {
            // For data that is not call auction, or arrives outside bid, the carousel is cleared
            // before choosing what to show.
            clearCarousel()
            if (DateUtils.isAfterBidEnd()) {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onReceiveData(): no bid and after 936")
                // After bid end, requests stop and the client resets so no further data arrives.
                entranceDataClient.cancelRequest()
                entranceDataClient.reset()
                circleView.showWords(false)
            } else {
                Logger2.info("AM_DP_BID", "FloatGroupLayout_onReceiveData(): no bid and before 936, size = $size")
                // Two or more stocks rotate in the carousel, exactly one shows directly with a
                // formatted change rate, and none shows non-default words.
                if (size > 1) {
                    val list = ArrayList<Array<String>>(size)
                    data.apply {
                        stockList()!!.forEach {
                            val ss = arrayOf(
                                    it.stockName ?: "--",
                                    it.changeRate ?: "--"
                            )
                            list.add(ss)
                        }
                    }
                    startCarousel(list)
                } else if (size > 0) {
                    val stockName = data.stockList()!![0].stockName
                    val stockValue = StringUtils2.formatValue(data.stockList()!![0].changeRate)
                    circleView.showStock(stockName, stockValue)
                } else {
                    circleView.showWords(false)
                }
            }
        }
    }

    /**
     * Keeps rows whose second entry is numeric or contains "%". For example, ["A", "1.2%"] passes
     * on the "%" check.
     */
    private fun startCarousel(list: ArrayList<Array<String>>) {
        Logger2.info("AM_DP_BID", "FloatGroupLayout_startCarousel(): data size = ${list?.size}")
        val targets = ArrayList<Array<String>>()
        list.forEach {
            Logger2.info("AM_DP_BID", "FloatGroupLayout_startCarousel(): index 1 val = ${it[1]}")
            if (StringUtils2.isNumber(it[1]) || it[1].contains("%")) {
                targets.add(it)
            }
        }
        // If every row is filtered out, default words replace the carousel.
        if (targets.isEmpty()) {
            Logger2.info("AM_DP_BID", "FloatGroupLayout_startCarousel(): return cause list is empty after filter")
            circleView.showWords()
            return
        }
        Logger2.info("AM_DP_BID", "FloatGroupLayout_startCarousel(): after filter data size = ${targets.size}")
        if (null != iterator) {
            // Reusing the iterator keeps the existing schedule; only the rotated data changes.
            iterator!!.setData(targets)
        } else {
            clearCarousel()
            iterator = MyIterator.factory.create(targets)
            val current = iterator!!
            current.setMode(MyIterator.Model.CYCLE)
            // The runnable captures the local iterator, so it keeps rotating that instance even
            // after the field is nulled.
            carouselRunnable = Runnable {
                circleView.showStock(current.next())
            }
            // The first run is scheduled with a delay of 10 * 1000 = 10000. Whether it repeats is
            // up to TaskScheduler.
            TaskScheduler.schedule(carouselRunnable!!, 10 * 1000)
        }
    }

    /**
     * Nulling the iterator forces the next startCarousel to build and schedule a fresh carousel.
     * The runnable reference stays set but is cancelled.
     */
    private fun clearCarousel() {
        iterator = null
        carouselRunnable?.run { TaskScheduler.cancel(this) }
    }

    /**
     * Copies only code and market, which are the fields needed to look up stock info.
     */
    private fun toStockInfos(list: List<BidStockItem>): List<YidongStockInfo> {
        val tmpList = ArrayList<YidongStockInfo>(list.size)
        for (it in list) {
            val info = YidongStockInfo()
            info.mStockCode = it.stockCode
            info.mMarket = it.market
            tmpList.add(info)
        }
        return tmpList
    }

    /**
     * Default words appear only between bid start and bid end; otherwise non-default words appear.
     */
    override fun onEmptyData() {
        Logger2.info("AM_DP_BID", "FloatGroupLayout_onEmptyData()")
        clearCarousel()
        if (DateUtils.isAfterBidStart() && !DateUtils.isAfterBidEnd()) {
            circleView.showWords()
        } else {
            circleView.showWords(false)
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Dims only when both the circle and the layout are visible.
        if (circleView.visibility == View.VISIBLE && visibility == View.VISIBLE) {
            circleView.dim()
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

    }
}

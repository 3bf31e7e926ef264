/*
 * Shows a scrollable stock list whose quote rows are requested in a window around the visible
 * positions and filled in from parsed replies. setStockList builds the adapter from the stock
 * list, and setListenerAndContainer wires item clicks and the close button. request() builds a
 * request text from the visible range and subscribes through MiddlewareProxy. receive() parses
 * each reply into receivedData and hands it to the adapter; the first reply after showing also
 * selects the adapter's position and schedules a refresh. When a scroll stops at a new position,
 * refreshTableItems asks again only if the visible rows leave the last received window, and onHide
 * cancels the subscription and rearms that first-reply step.
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.evtanix.android.component.ColumnDragableTable
import com.evtanix.android.component.FenshiKlineUnitiveContainer
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import com.galdabex.view.PSSelfStocksList
import kotlin.math.max
import unnamed.ColorUtil
import unnamed.DataReceiver
import unnamed.DataStruct
import unnamed.FrameIdUpdatable
import unnamed.InstanceIdManager
import unnamed.RequestBuilder2
import unnamed.StockListAdapter
import unnamed.StockTableParser
import unnamed.TableData
import unnamed.ThemeUtils
import unnamed.UiThreadHelper

class FenshiKlineUnitivePageStockList : LinearLayout, View.OnClickListener, FrameIdUpdatable, DataReceiver {

    interface OnStockItemClickListener {
        fun onStockItemClick(position: Int, eqBasicStockInfo: EQBasicStockInfo?)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set by setListenerAndContainer; while it is null, item clicks are dropped.
     */
    private var onStockItemClickListener: OnStockItemClickListener? = null
    private var container: FenshiKlineUnitiveContainer? = null
    private var stockInfoList: List<EQBasicStockInfo>? = null
    private var receivedData: TableData? = null
    private var stockCount = 0

    /**
     * Becomes true once the first reply after showing has scheduled the selection and refresh;
     * onHide sets it back to false.
     */
    private var listPosted = false
    /**
     * A value of -1 means no frame id has been pushed yet, so getFrameId falls back to the focused
     * page.
     */
    private var frameId = -1
    /**
     * The first row of the last request, used by refreshTableItems to tell whether the visible
     * rows are covered; it stays -1 until getRequestText runs.
     */
    private var startPosition = -1

    var mStockListAdapter: StockListAdapter? = null

    /**
     * The first visible position at the last idle stop, so a scroll that ends where it started
     * sends no new request.
     */
    var mLastStopPosition = -1

    /**
     * Built on first use from COLUMN_IDS, so the parser in receive reads the same columns that
     * request() asks for.
     */
    val mBaseDataCollect: ColumnDragableTable.BaseDataCollect by lazy {
        ColumnDragableTable.BaseDataCollect(
            0, 0, 0, 0,
            getColumnIds(), PSSelfStocksList.COLUMN_NAMES
        )
    }

    fun getListView(): ListView {
        return findViewById<ListView>(R.id.lvStockList)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextView>(R.id.tvCloseList).setOnClickListener(this)

        setupScrollListener()
        applyStyle()
    }

    private fun setupScrollListener() {
        findViewById<ListView>(R.id.lvStockList).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                when (scrollState) {
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> Unit
                    AbsListView.OnScrollListener.SCROLL_STATE_FLING -> Unit
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        // Only a stop at a new first position triggers a refresh; touch-scroll and
                        // fling states are ignored.
                        if (findViewById<ListView>(R.id.lvStockList).firstVisiblePosition != mLastStopPosition) {
                            mLastStopPosition = findViewById<ListView>(R.id.lvStockList).firstVisiblePosition
                            refreshTableItems()
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })
    }

    /**
     * 应用皮肤样式
     */
    private fun applyStyle() {
        val colorResId = if (HexinUtils.isLandscape()) R.color.land_curve_bg else R.color.white_FFFFFF
        setBackgroundColor(ThemeUtils.getColor(context, colorResId))
        findViewById<TextView>(R.id.tvCloseList).setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))

        if (HexinUtils.isLandscape()) {
            findViewById<TextView>(R.id.tvCloseList).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(ThemeUtils.getDrawableId(context, R.drawable.icon_open_drawer)),
                null, null, null
            )
        }
        findViewById<View>(R.id.headerDivider).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
        findViewById<ListView>(R.id.lvStockList).apply {
            cacheColorHint = 0
            divider = ColorDrawable(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
            dividerHeight = 1
        }
        findViewById<View>(R.id.rightDivider).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
    }

    /**
     * 设置股票列表
     * @param stockInfoList 股票列表
     */
    fun setStockList(stockInfoList: List<EQBasicStockInfo>, stockCount: Int) {
        this.stockInfoList = stockInfoList
        this.stockCount = stockCount
        // Each call replaces the adapter; clicks are forwarded to whatever listener is set when
        // they happen.
        mStockListAdapter = object : StockListAdapter(context, stockCount, stockInfoList, findViewById<ListView>(R.id.lvStockList)) {
            override fun onItemClick(position: Int, eqBasicStockInfo: EQBasicStockInfo?) {
                onStockItemClickListener?.onStockItemClick(position, eqBasicStockInfo)
            }
        }
        findViewById<ListView>(R.id.lvStockList).adapter = mStockListAdapter
    }

    /**
     * 初始化Listener和Container引用
     * @param onStockItemClickListener Item点击回调
     * @param curvePageContainer 直线看盘容器
     */
    fun setListenerAndContainer(
        onStockItemClickListener: OnStockItemClickListener,
        curvePageContainer: FenshiKlineUnitiveContainer
    ) {
        this.onStockItemClickListener = onStockItemClickListener
        this.container = curvePageContainer
    }

    /**
     * 通知适配器数据已更新
     */
    fun notifyDataSetChanged() {
        if (mStockListAdapter != null) {
            mStockListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 接收数据回调并在UI线程更新列表
     * @param data 数据结构
     */
    override fun receive(data: DataStruct) {
        // The reply is parsed against mBaseDataCollect and then finished before it is stored.
        val tableData = StockTableParser.parseTable(data, mBaseDataCollect, null)
        val finished = StockTableParser.finishTable(tableData)

        if (!ColorUtil.isNightTheme()) {
            // This gets the previous table, so it must run before receivedData is overwritten on
            // the next line.
            StockTableParser.markSuspended(finished, receivedData)
        }
        
        receivedData = finished

        // The block reads receivedData when it runs, so it may pass a later reply than the one
        // parsed here.
        UiThreadHelper.runOnUiThread {
            // 更新适配器数据
            mStockListAdapter?.setTableData(receivedData)
        }

        // This runs only for the first reply after showing or after onHide, so later replies do
        // not move the selection.
        if (!listPosted) {
            findViewById<ListView>(R.id.lvStockList).post {
                // 触发一次适配器刷新
                notifyDataSetChanged()
                if (mStockListAdapter != null) {
                    // 定位到选中项
                    if (findViewById<ListView>(R.id.lvStockList) != null) {
                        findViewById<ListView>(R.id.lvStockList).setSelection(mStockListAdapter!!.selectPosition)
                    }

                    // 推测可视范围内的股票，然后更新这个范围的最新数据
                     if (findViewById<ListView>(R.id.lvStockList) != null) {
                        // The 300 ms delay lets the selection take effect before refreshTableItems
                        // reads the visible positions.
                        findViewById<ListView>(R.id.lvStockList).postDelayed({ refreshTableItems() }, 300)
                    }
                }
            }
            listPosted = true
        }
    }

    /**
     * 发送列表请求
     */
    override fun request() {
        Log.d("LandScapeCurvePageStock", "request: ${getRequestText()}")

        // onHide cancels with the same frame id, 1264 and instance id, so these must stay in step.
        MiddlewareProxy.addSubscribeRequestToBuff(
            getFrameId(),
            1264,
            InstanceIdManager.getInstanceId(this),
            getRequestText(),
            COLUMN_IDS, null, 1
        )
        RequestBuilder2.getInstance().setBackground(true).send()
    }

    /**
     * 获取frameId
     * @return frameId
     */
    private fun getFrameId(): Int {
        // An id pushed through updateCurFrameid wins; otherwise the focused page's id is used, or
        // -1 when there is none.
        return if (frameId != -1) {
            frameId
        } else if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager()
                .curFocusPage != null
        ) {
            MiddlewareProxy.getUiManager().curFocusPage.pageId
        } else {
            -1
        }
    }

    /**
     * 根据当前可见位置与总量计算请求字符串
     * @return 请求文本
     */
    private fun getRequestText(): String {
        val lv = findViewById<ListView>(R.id.lvStockList)
        val firstVisible = lv.firstVisiblePosition
        val lastVisible = lv.lastVisiblePosition
        // The count is the visible rows plus 16, with 24 as the floor; for example, positions 10
        // to 19 give 25, and 0 to 4 give 24.
        val count = max(lastVisible - firstVisible + 16, MAX_REQUEST_COUNT)
        val total = mStockListAdapter?.count
        val startRow: Int = if (total == null || total == 0) {
            // Before the adapter has rows, the start comes from stockCount; for example, 30 stocks
            // give row 22, and fewer than 8 give 0.
            max(stockCount - 8, 0)
        } else {
            // 接近列表末尾时请求最后一段数据
            if (total - lastVisible < 8) {
                // Near the end, the window is aligned to the last rows: with 100 rows, last
                // visible 95 and count 24, the start is 76. Otherwise, first visible 40 gives a
                // start of 32.
                max((total - count), 0)
            } else {
                max(firstVisible - 8, 0)
            }
        }
        // Recorded so refreshTableItems can compare later visible positions against this window.
        startPosition = startRow
        return createRequestStr(startRow, count)
    }

    /**
     * 生成请求字符串
     * @param startRow 起始行
     * @param rowCount 行数
     * @return 请求文本
     */
    fun createRequestStr(startRow: Int, rowCount: Int): String {
        val sb = StringBuilder()
        // This gives newline-separated key=value lines, with sort id fixed at -1.
        sb.append("rowcount=").append(rowCount).append('\n')
            .append("startrow=").append(startRow).append("\nsortid=-1")
        val extra = getExtraRequestStr()
        // The extra text always starts with "columnorder=", so it is always appended.
        if (extra.trim().isNotEmpty()) {
            sb.append('\n').append(extra)
        }
        return sb.toString()
    }

    /**
     * 附加请求参数
     * @return 额外请求文本
     */
    private fun getExtraRequestStr(): String {
        val buffer = StringBuffer()
        // 请求列顺序
        buffer.append("columnorder=")
        appendColumnOrder(buffer)
        buffer.append("\r\n")
        // Lines in the extra text end with CRLF, while createRequestStr joins its own lines with a
        // bare newline.
        buffer.append("newrealtime=").append(1)
        appendStockList(buffer, stockInfoList)
        return buffer.toString()
    }

    companion object {
        // 列表请求列
        private val COLUMN_IDS = intArrayOf(
            55,
            10,
            34818,
            34338,
            4,
            34393,
        )

        /** 列表请求列 */
        fun getColumnIds(): IntArray = COLUMN_IDS

        // 每次请求的最少股票数量
        const val MAX_REQUEST_COUNT: Int = 24
    }

    /**
     * 追加列顺序
     * @param buffer 缓冲
     */
    private fun appendColumnOrder(buffer: StringBuffer) {
        for (columnId in COLUMN_IDS) {
            // Each id is followed by "|", so the list ends with a trailing separator, for example
            // "55|10|…|34393|".
            buffer.append(columnId).append("|")
        }
    }

    /**
     * 追加股票列表
     * @param buffer 缓冲
     * @param list 列表
     */
    private fun appendStockList(buffer: StringBuffer, list: List<EQBasicStockInfo>?) {
        buffer.append("\r\n")
        val stockCode = StringBuffer()
        val marketCode =
            StringBuffer()
        if (list != null) {
            // Codes and markets are appended in the same order, so the nth entry of stocklist
            // pairs with the nth entry of marketlist; a null list leaves both values empty.
            for (info in list) {
                stockCode.append(info.mStockCode).append("|")
                marketCode.append(info.mMarket).append("|")
            }
        }
        buffer.append("selfstockcustom=").append(1).append("\r\n")
        buffer.append("stocklist=").append(stockCode).append("\r\n")
        buffer.append("marketlist=").append(marketCode).append("\r\n")
        buffer.append("update=").append(1)
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvCloseList)) {
            if (container != null) {
                // Only the close text reacts; the container handles it, and nothing happens before
                // setListenerAndContainer.
                container?.handlerClickStockInfo()
            }
        }
    }

    override fun updateCurFrameid(frameId: Int) {
        this.frameId = frameId
    }

    /**
     * 刷新可见区域对应的表格项数据
     */
    fun refreshTableItems() {
        // With no reply yet, nothing is requested here; the first request has to come from
        // request() itself.
        if (receivedData == null) return
        val firstVisible = findViewById<ListView>(R.id.lvStockList).firstVisiblePosition
        val lastVisible = findViewById<ListView>(R.id.lvStockList).lastVisiblePosition
        // With startPosition 32 and 25 received rows out of 100, visible rows 40 to 49 are
        // covered, so it returns; a first visible row of 30 or a last visible row of 57 sends a
        // new request.
        if (firstVisible >= startPosition) {
            if (lastVisible < startPosition + receivedData!!.rowCount &&
                receivedData!!.rowCount > 0 &&
                lastVisible < receivedData!!.totalCount
            ) return
        }
        request()
    }

    /**
     * 取消请求与订阅
     */
    fun onHide() {
        val requestCanceller = RequestBuilder2.getRequestBuffer()
        val frameId: Int = getFrameId()
        // The same key that request() used is cancelled, and then the instance's subscription is
        // dropped.
        requestCanceller.cancelRequest(frameId, 1264, InstanceIdManager.getInstanceId(this))
        MiddlewareProxy.unSubscribe(InstanceIdManager.getInstanceId(this))
        // Rearms the first-reply selection and delayed refresh for the next time the list is
        // shown.
        listPosted = false
    }
}

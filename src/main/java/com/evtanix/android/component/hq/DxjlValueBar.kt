/*
 * Shows the first item of a data feed (time, stock name and a type text in a per-item colour) and
 * routes taps to a stock page or to a detail action. After inflation the views are bound and the
 * empty state is shown. Callers then call reqDxjlData, whose results arrive on the main thread and
 * either fill the views through updateData or reset them through showNoData. currentStock is the
 * shared state: updateData sets it, showNoData clears it, and the click handlers read it.
 */
package com.evtanix.android.component.hq

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.app.event.param.EQParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import unnamed.ActionRequest
import unnamed.ComponentKeys
import unnamed.DxjlResult
import unnamed.DxjlDataProvider
import unnamed.Logger2
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.StockJumpUtil
import unnamed.ThemeUtils

class DxjlValueBar constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * Lets a host supply page names for statistics and navigation; a null return falls back to a
     * default built from ComponentKeys.getStatKey("1").
     */
    interface Interception {
        fun getDetailPageName(): String?

        fun getStockPageName(stock: EQBasicStockInfo): String?
    }

    private val TAG = "DxjlValueBar"

    /**
     * Read by jumpToDetail: only the value 32 adds an extra EQParam to the detail request.
     */
    private var dataType = 16

    private var dataProvider: DxjlDataProvider? = null

    // 时间
    private var timeView: TextView? = null

    // 股票名称
    private var stockView: TextView? = null

    // 买入卖出类型
    private var typeView: TextView? = null

    // 跳转箭头
    private var forwardIcon: ImageView? = null

    /**
     * Holds the Disposable from the latest reqDxjlData call; each call overwrites it.
     */
    private var subscription: Disposable? = null

    // 当前传递的股票
    private var currentStock: EQBasicStockInfo? = null

    var mInterception: DxjlValueBar.Interception? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        dataProvider = DxjlDataProvider()

        timeView = findViewById(androidx.loader.R.id.time)
        stockView = findViewById(R.id.stock)
        typeView = findViewById(R.id.type_content)
        forwardIcon = findViewById(R.id.forward)

        findViewById<ViewGroup>(R.id.left_section)?.setOnClickListener(this)
        findViewById<ViewGroup>(R.id.right_section)?.setOnClickListener(this)

        // Starts the bar in the empty state with currentStock null, so left-section taps do
        // nothing until data arrives.
        showNoData()
    }

    /**
     * The type text is not recoloured here because its colour comes from showNoData or from each
     * data item.
     */
    fun initTheme() {
        timeView?.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
        stockView?.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        forwardIcon?.setImageResource(ThemeUtils.getResId(context, R.drawable.forward_right))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_section -> {
                // With no current stock, a tap on the left section is ignored.
                currentStock?.let {
                    val pageName = mInterception?.getStockPageName(it)
                            ?: "yidong." + ComponentKeys.getStatKey("1") + ".ggyd.stock"
                    StockJumpUtil.openFenshi(it, pageName, true)
                }
            }
            R.id.right_section -> {
                jumpToDetail()
            }
        }
    }

    private fun jumpToDetail() {
        val pageName = mInterception?.getDetailPageName() ?: "yidong." + ComponentKeys.getStatKey("1") + ".ggyd.detail"
        val param = StatParam()
        param.setPageId(2235.toString())
        // The statistics event is recorded before the action is dispatched, and it receives
        // currentStock even when that is null.
        StatisticsUtil.a(1, pageName, true, null, currentStock, param)

        val request = ActionRequest(1, 2235)
        if (dataType == 32) {
            request.setParam(EQParam(22, 3))
        }
        MiddlewareProxy.executorAction(request)
    }

    /**
     * The type is stored before subscribing so that a later detail tap uses it; for example,
     * reqDxjlData(32) makes the detail request carry EQParam(22, 3). Results are observed on the
     * main thread because the handler touches views, and errors go to ErrorLogger.
     */
    fun reqDxjlData(dataType: Int = 16) {
        this.dataType = dataType
        dataProvider?.setDataType(dataType)

        subscription = dataProvider?.sendSubscription(false)?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ handleDxjlData(it) }, ErrorLogger)
    }

    private fun handleDxjlData(response: DxjlResult?) {
        val result = response?.getItems()
        // A null response, null items and an empty list all lead to the empty state.
        if (result.isNullOrEmpty()) {
            showNoData()
            Logger2.d("AM_HQ_TABLE", "${TAG}_reqDxjlData_callback(): data is empty.")
            return
        }

        // Only the first item is shown, and its colour value is converted through HexinUtils.
        result[0].let {
            updateData(it.getTime(),
                    EQBasicStockInfo(it.getStockName(), it.getStockCode(), it.getMarketId()),
                    it.getTypeName(),
                    HexinUtils.getTransformedColor(it.getColorValue(), context))
        }
    }

    /**
     * Hides the time and gives both texts the same dimmed colour.
     */
    private fun showNoData() {
        val color = ThemeUtils.getColor(context, R.color.gray_323232_A9A9A9)
        timeView?.visibility = View.GONE
        stockView?.text = context.resources.getString(R.string.kcb_dxjl_nodata_first_text)
        typeView?.text = context.resources.getString(R.string.kcb_dxjl_nodata_second_text)
        typeView?.setTextColor(color)
        stockView?.setTextColor(color)
        // 清空当前的股票信息
        currentStock = null
    }

    fun stopDxjlData() {
        dataProvider?.sendSubscription(true)
    }

    /**
     * @param time  数据日期
     * @param stock 交易股票
     * @param typeContent  交易类型
     * @param color 交易类型对应的TextView颜色
     */
    fun updateData(time: String, stock: EQBasicStockInfo?, typeContent: String, color: Int) {
        // A null stock leaves the views and currentStock unchanged.
        if (stock == null) {
            Logger2.d("AM_HQ_TABLE", "${TAG}_updateData(): return cause stock info is null.")
            return
        }

        timeView?.let {
            it.text = time
            it.visibility = View.VISIBLE
        }
        stockView?.let {
            it.text = stock.mStockName
            // Restores the normal colour, replacing the dimmed colour set by showNoData.
            it.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        }
        typeView?.let {
            it.text = typeContent
            it.setTextColor(color)
        }
        // Assigned last so that clicks open the stock now on screen.
        currentStock = stock
    }

    /**
     * A single object serves as the error handler for every bar and only logs the stack trace.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.printStackTrace(t)
        }
    }
}

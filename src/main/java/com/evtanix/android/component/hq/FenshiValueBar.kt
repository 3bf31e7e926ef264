/*
 * Shows one quote row for the stock held by KcbManager (name, price, two change values and market
 * value) plus a clickable fund entry. onForeground hands the stock list to a QuoteRequest built
 * from the ids array and registers this view as its listener. Each callback either picks that
 * stock's row out of the result and fills the views, or resets them all to "--". onFinishInflate
 * starts a background fetch that may replace the entry's text, url and id, which the click handler
 * reads. onBackground stops the request.
 */
package com.evtanix.android.component.hq

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.hangqing.DigitalTextView
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import unnamed.AppContextHolder
import unnamed.BackgroundExecutor
import unnamed.HttpClient2
import unnamed.KcbManager
import unnamed.Logger2
import unnamed.QuoteRequest
import unnamed.QuoteDataIds
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.StockCheckInfo
import unnamed.StringUtils2
import unnamed.ThemeUtils
import unnamed.UiThreadHelper
import unnamed.ResourceManager
import unnamed.UrlUtils

class FenshiValueBar : LinearLayout, QuoteRequest.Listener {
    private val mStockNameView by lazy { findViewById<TextView>(R.id.stockname_txt) }
    private val mXianjiaValueView by lazy { findViewById<DigitalTextView>(R.id.price) }
    private val mZhangfuValueView by lazy { findViewById<DigitalTextView>(R.id.zhangdie_value) }
    private val mZhangfuRateView by lazy { findViewById<DigitalTextView>(R.id.zhangdie_rate) }
    private val mShizhiValueView by lazy { findViewById<DigitalTextView>(R.id.shizhi_value) }
    private val mGotoKCBFundView by lazy { findViewById<TextView>(R.id.tv_kcb_fund) }
    /**
     * Default target of the fund entry; replaced only when the background fetch returns a
     * non-empty content, url and id together.
     */
    var mUrl: String = ResourceManager.getInstance().getUrl(R.string.kcb_fund_url)
    var mNameFromServer: String = KCB_NAME_DEFAULT
    /**
     * Stays empty until the background fetch succeeds, and while empty the click skips the
     * id-specific statistics event.
     */
    var mTargId = ""
    /**
     * Built once in the constructor from the ids array and reused across every foreground and
     * background cycle.
     */
    private val quoteRequest: QuoteRequest

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        quoteRequest = QuoteRequest.create(ids)
    }

    /**
     * Any failure, whether a null result or no usable row for the stock, falls through to the
     * placeholders. The row is checked against this.ids, not the ids argument.
     */
    override fun callback(result: QuoteRequest.Result?, ids: IntArray) {
        if (result != null) {
            val dataHolder = findDataModel(result)
            if (dataHolder != null) {
                updateValue(dataHolder, this.ids)
                return
            }
        }
        showPlaceholders()
    }

    // Loads the promotion text and link for the KCB fund entry in the background.
    private fun loadOperationInfo() {
        // syncRequest blocks, so the request and parsing run on the background executor rather
        // than the UI thread.
        BackgroundExecutor.execute(Runnable {
            val kcbOperationUrl = ResourceManager.getInstance().getUrl(R.string.kcb_operation_url)
            val result = HttpClient2.getInstance().url(kcbOperationUrl)
                .observeOn(AppContextHolder.getScheduler()).syncRequest()
            Logger2.d("FenshiValueBar", "result: $result")
            try {
                val content = result.optString("sciTechContent")
                val url = result.optString("sciTechUrl")
                val id = result.optString("id")
                // The three fields are applied together or not at all, so the url and id never
                // come from different responses.
                if (content.isNotEmpty() && url.isNotEmpty() && id.isNotEmpty()) {
                    // The view and the fields read by the click handler are written only on the UI
                    // thread.
                    UiThreadHelper.post(Runnable {
                        mGotoKCBFundView.text = content
                        mUrl = url
                        mTargId = id
                    })
                }
            } catch (e: Exception) {
                Logger2.d("FenshiValueBar", "parse status fail")
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        loadOperationInfo()
        mGotoKCBFundView.setOnClickListener {
            val param = StatParam(2804.toString(), null, "fund_mkt_20190426_kcb")
            if (!TextUtils.isEmpty(mTargId)) {
                StatisticsUtil.logEvent("kcbjj_$mTargId")
            }
            StatisticsUtil.logEventWithParam(
                "fund", param,
                true
            )
            UrlUtils.open(mUrl, null, 2804)
        }
    }

    /**
     * Returns without touching the views when there is no stock or when the holder has fewer
     * entries than ids. That happens when findDataModel skipped a column, so the previous values
     * stay on screen. Reading ids[5] needs ids to have at least six entries.
     */
    protected fun updateValue(dataHolder: StockCheckInfo, ids: IntArray) {
        if (KCBZStock.isEmpty()) {
            Logger2.w("AM_HQ_TABLE", "FenshiValueBar_updateValue() : return cause stocks is empty.")
        } else {
            if (dataHolder.size() == ids.size) {
                val name = dataHolder.getValue(ids[5])
                // An empty name and a name equal to "--" both collapse to "--".
                mNameFromServer = if (TextUtils.isEmpty(name) || KCB_NAME_DEFAULT == name) KCB_NAME_DEFAULT else name
                mStockNameView.text = mNameFromServer
                mStockNameView.setTextColor(ThemeUtils.getColor(context, R.color.text_dark_color))

                mXianjiaValueView.text = StringUtils2.formatNumber(dataHolder.getValue(this.ids[0]))
                mXianjiaValueView.setTextColor(HexinUtils.getTransformedColor(dataHolder.getColor(ids[0]), context))

                mZhangfuValueView.text = StringUtils2.formatNumber(dataHolder.getValue(ids[1]))
                mZhangfuValueView.setTextColor(HexinUtils.getTransformedColor(dataHolder.getColor(ids[1]), context))

                mZhangfuRateView.text = StringUtils2.formatNumber(dataHolder.getValue(ids[2]))
                mZhangfuRateView.setTextColor(HexinUtils.getTransformedColor(dataHolder.getColor(ids[2]), context))

                // Market value is shown with the "亿" unit, reformatting the number when it is numeric.
                var marketCap = dataHolder.getValue(ids[3])
                // With a unit, "12.345亿" becomes "12.345", which is formatted and gets "亿" back. A
                // bare numeric "1234" is formatted and gains "亿". Any non-numeric text is shown
                // unchanged.
                if (marketCap.contains("亿")) {
                    val marketCapStr = marketCap.replace("亿", "")
                    if (StringUtils2.isNumeric(marketCapStr)) {
                        marketCap = StringUtils2.formatFloat(java.lang.Float.valueOf(marketCapStr)!!) + "亿"
                    }
                } else {
                    if (StringUtils2.isNumeric(marketCap)) {
                        marketCap = StringUtils2.formatFloat(java.lang.Float.valueOf(marketCap)!!) + "亿"
                    }
                }
                mShizhiValueView.setText(marketCap)
                mShizhiValueView.setTextColor(HexinUtils.getTransformedColor(dataHolder.getColor(ids[3]), context))
            }
        }
    }

    /**
     * Uses only the first stock's code and finds its row index in the column for ids[4]. It then
     * copies the value and color at that index for every id. Returns null when there is no stock,
     * the code is empty, the code is not in the column, or result.count() differs from the number
     * of ids.
     */
    private fun findDataModel(result: QuoteRequest.Result): StockCheckInfo? {
        if (KCBZStock.isEmpty()) {
            Logger2.w("AM_HQ_TABLE", "FenshiValueBar_findAndTransferDataModel() : return null cause stocks is empty.")
            return null
        } else {
            val stockId = KCBZStock[0].mStockCode
            if (TextUtils.isEmpty(stockId)) {
                return null
            }
            val dataNum = result.count()
            val info = ids
            val infoLength = info.size
            val stockList = result.getStrings(ids[4])
            val targetIndex = indexOfStock(stockList, stockId)
            if (targetIndex < 0) {
                return null
            }
            if (dataNum != infoLength) {
                return null
            }
            val dataHolder = StockCheckInfo()
            for (i in 0 until infoLength) {
                val currentInfo = info[i]
                val dataArr = result.getStrings(currentInfo)
                val colors = result.getInts(currentInfo)
                // A column is copied only if its strings and ints have equal length and reach the
                // row. For targetIndex 2, both arrays need at least three entries. Otherwise the
                // column is left out of the holder.
                if (dataArr != null && colors != null && dataArr.size == colors.size && dataArr.size > targetIndex) {
                    dataHolder.setColor(currentInfo, colors[targetIndex])
                    dataHolder.setValue(currentInfo, dataArr[targetIndex])
                }
            }
            return dataHolder
        }
    }

    /**
     * Returns -1 for a null or empty list or an empty code; otherwise the first matching position,
     * or -1 when the code is absent.
     */
    private fun indexOfStock(stockList: Array<String>?, stockCode: String): Int {
        return if (stockList == null || stockList.isEmpty() || TextUtils.isEmpty(stockCode)) {
            -1
        } else stockList.indexOf(stockCode)

    }

    /**
     * Resets every field, including the name, to "--" in the theme's dark text color.
     */
    private fun showPlaceholders() {
        val defaultColor = ThemeUtils.getColor(context, R.color.text_dark_color)
        mXianjiaValueView.text = KCB_NAME_DEFAULT
        mXianjiaValueView.setTextColor(defaultColor)
        mZhangfuValueView.text = KCB_NAME_DEFAULT
        mZhangfuValueView.setTextColor(defaultColor)
        mZhangfuRateView.text = KCB_NAME_DEFAULT
        mZhangfuRateView.setTextColor(defaultColor)
        mShizhiValueView.text = KCB_NAME_DEFAULT
        mShizhiValueView.setTextColor(defaultColor)
        mStockNameView.text = KCB_NAME_DEFAULT
        mStockNameView.setTextColor(defaultColor)

    }

    /**
     * Read again on each access, so the array passed to QuoteRequest.create and the one checked
     * against results come from the same source.
     */
    protected val ids: IntArray
        get() = QuoteDataIds.DP_PRICE

    /**
     * Rebuilt on each access as a list of zero or one stock. It is empty while KcbManager has no
     * kcbInfo, and then updateValue and findDataModel bail out.
     */
    private val KCBZStock: List<EQBasicStockInfo>
        get() {
            val eqBasicStockInfos: List<EQBasicStockInfo>
            val manager = KcbManager
                .getInstance()
            if (manager.kcbInfo != null) {
                eqBasicStockInfos = mutableListOf(KcbManager.getInstance().kcbInfo)
            } else {
                eqBasicStockInfos = ArrayList()
            }
            return eqBasicStockInfos
        }

    /**
     * The stock list is captured when this is called, so a kcbInfo set later is not requested
     * until the next onForeground. The listener is set before request() so the first callback
     * reaches this view.
     */
    fun onForeground() {
        quoteRequest.setStocks(KCBZStock)
        quoteRequest.setListener(this)
        quoteRequest.request()
        initTheme()
    }

    fun initTheme() {
        mGotoKCBFundView.setTextColor(ThemeUtils.getColor(context, R.color.blue_4691EE))
    }

    /**
     * Only stops the request; the listener and stock list stay set for the next onForeground.
     */
    fun onBackground() {
        quoteRequest.stop()
    }

    companion object {
        /**
         * Used both as the placeholder text and as the fallback for a missing name.
         */
        const val KCB_NAME_DEFAULT = "--"
    }
}

/*
 * Shows one holder's capital summary and holdings list for a StockDataBean handed in as a runtime
 * parameter, and refreshes them with quote data. When the page comes to the foreground, the
 * model's stock list is turned into EQBasicStockInfo items for stockListRequester. The handler's
 * 1005 branch joins such a list into a request string, which HangqingRequest sends.
 * parseHangQingReceive then feeds the returned table to CapitalCalculator and posts the totals to
 * the view on the UI thread. The title-bar refresh button asks the presenter for fresh holdings,
 * which arrive through receiveStockListData and restart the same chain, while isForeground stops
 * both requests and view updates in the background.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.evtanix.android.theme.ThemeManager
import com.evtanix.android.weituo.csdc.CSDCClient
import com.evtanix.app.event.param.EQParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.exception.QueueFullException
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils

import java.text.DecimalFormat

import unnamed.CapitalCalculator
import unnamed.ComponentContainerListener
import unnamed.DataReceiver
import unnamed.DataStruct
import unnamed.EventCenter
import unnamed.ListUtils
import unnamed.Logger
import unnamed.Logger2
import unnamed.PageLifecycle
import unnamed.RequestManager
import unnamed.RequestParams2
import unnamed.RuntimeParamListener
import unnamed.StatisticsUtil
import unnamed.StockDataBean
import unnamed.StockListController
import unnamed.StockListModel
import unnamed.TabUiManager
import unnamed.ThemeUtils
import unnamed.TitleStruct
import unnamed.TradeRequester
import unnamed.UiManager
import unnamed.UserChangeListener
import unnamed.UserInfoManager

class CSDCMyTradeCapitalPage : CSDCMytradeCapitalFrameLayout, PageLifecycle, ComponentContainerListener, RuntimeParamListener, UserChangeListener {
    protected var doubleFormat: DecimalFormat = DecimalFormat("0.00")
    protected var mRequestHangqingNetWork: HangqingRequest? = null
    /**
     * Column ids for the quote table; parseHangQingReceive reads only positions 1, 2, 4 and 8, so
     * reordering the array changes which column feeds each value.
     */
    val HANGQINGTABLE_IDS = intArrayOf(55, 4, 10, 34818, 34821, 49, 34386, 19, 6, 34338)
    /**
     * Set by parseRuntimeParam and replaced in receiveStockListData; getTitleStruct,
     * parseHangQingReceive and notifyChiCangList read it without checking isInitialzed, and a
     * lateinit read before assignment throws.
     */
    private lateinit var userDataModel: StockDataBean
    /**
     * Zero means no profit colour has been chosen yet, which onForeground uses to skip recolouring
     * the capital view.
     */
    var ykColor = 0
    private val container by lazy {
        findViewById<LinearLayout>(R.id.chicang_container)
    }
    private var csdcCapitalView: CSDCMytradeCapitalView ?= null
    private var refreshButton: ImageView?= null
    private var refreshAnimation: RotateAnimation?= null
    private var refreshContainer: RelativeLayout?= null
    /**
     * Set in onForeground and cleared in onBackground; requestHangqing and the posted view update
     * both check it.
     */
    private var isForeground = false
    private var lastRequestTime: Long = 0
    private var presenter = TradeRequester(this)
    private var context: Context
    /**
     * Bound to the main looper, so the message handling and the quote request it starts run on the
     * UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // HANDLER_GET_REPEAT_CODE
                1005 -> {
                    Logger.debug(TAG, "handleMessage:HANDLER_GET_REPEAT_CODE")
                    val listStock:ArrayList<EQBasicStockInfo> = if (msg.obj != null) msg.obj as ArrayList<EQBasicStockInfo> else ArrayList<EQBasicStockInfo>()
                    var stockCodes: StringBuffer = StringBuffer()
                    var marketIds: StringBuffer = StringBuffer()

                    // For two stocks with codes c1 and c2, where only the first has a valid market
                    // id m1, the loop builds c1|c2| and m1|0|; below, the trailing pipe is cut and
                    // the param becomes stocklist=c1|c2, marketlist=m1|0 and rowcount=2, joined by
                    // CRLF.
                    if (listStock.size > 0) {
                        for (basicStockInfo in listStock) {
                            stockCodes.append(basicStockInfo.mStockCode).append("|")
                            val marketId = basicStockInfo.mMarket
                            // An invalid market id is sent as 0 so both lists keep one entry per
                            // stock and stay aligned by position.
                            marketIds.append(if (basicStockInfo.isMarketIdValiable()) marketId else "0").append("|")
                        }
                    }
                    val stockNum = listStock.size
                    var stockList = stockCodes.toString()
                    var marketList = marketIds.toString()
                    // With an empty list both buffers are empty, and returning here keeps
                    // substring(0, -1) below from throwing.
                    if (!stockList.isNotEmpty() || !marketList.isNotEmpty()) return
                    stockList = stockList.substring(0, stockList.length - 1)
                    marketList = marketList.substring(0, marketList.length - 1)
                    val param = StringBuffer().append("stocklist=").append(stockList).append("\r\n")
                            .append("marketlist=").append(marketList).append("\r\n")
                            .append("rowcount=").append(stockNum).toString()
                    requestHangqing(param)

                }
            }
        }
    }
    /**
     * Given this page's handler, whose only handled message is 1005.
     */
    private val stockListRequester = StockListController(handler);
    /**
     * Asks for touch focus again after a delay; onForeground removes any pending copy before
     * posting, so only one run is queued.
     */
    private val focusRunnable = object : Runnable {
        override fun run() {
            setFocusableInTouchMode(true)
            isFocusable = true
            requestFocus()
        }
    }

    val isInitialzed: Boolean
        get() = this::userDataModel.isInitialized

    companion object {
        val TAG = "CSDCMyTradeCapitalPage"
        private const val targetTabIndex: Int = 2
        /**
         * The refresh icon turns a full circle about its centre in 250 ms and restarts 80 more
         * times, about 20 seconds in all, unless receiveStockListData or another click clears it
         * first.
         */
        private const val REFRESH_FROM_DEGREE = 0
        private const val REFRESH_TO_DEGREE = 360
        private const val REFRESH_PIVOT_VALUE = 0.5f
        private const val REFRESH_DURATION_MILLIS: Int = 250
        private const val REFRESH_REPEAT_COUNT = 80
        private const val FOCUS_DELAYED_TIME: Int = 300
    }

    /**
     * One reusable receiver: requestHangqing overwrites its parameter before each request, and
     * onRemove unregisters it.
     */
    inner class HangqingRequest : DataReceiver {
        private var stockListParam: String = ""

        fun setStockListParam(param: String) {
            stockListParam = param
        }

        override fun receive(struct: DataStruct) {
            if (struct is StuffTableStruct) {
                parseHangQingReceive(struct)
            }
        }

        override fun request() {
            // An empty parameter means there are no stocks, so no request is sent.
            if ("" == stockListParam) return
            try {
                // RequestManager.register supplies the id that routes the reply to receive; a full
                // queue is only logged, so the view keeps its previous data.
                MiddlewareProxy.request(2250, 1307, RequestManager.register(this), stockListParam, true, false)
            } catch (e: QueueFullException) {
                Logger2.logException(e)
            }

        }
    }

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    /**
     * Drops the request while in the background; otherwise it creates the single HangqingRequest
     * on first use and sends the new stock list through it.
     */
    fun requestHangqing(requestStockList: String) {
        if (!isForeground) return
        if (!TextUtils.isEmpty(requestStockList)) {
            if (mRequestHangqingNetWork == null) {
                mRequestHangqingNetWork = HangqingRequest()
            }
            mRequestHangqingNetWork?.setStockListParam(requestStockList)
            mRequestHangqingNetWork?.request()
        }
    }

    fun parseHangQingReceive(struct: DataStruct) {
        if (struct is StuffTableStruct) {
            val row = struct.rowCount
            // An empty table is ignored so the view keeps its last totals.
            if (row <= 0) {
                Logger2.warn(TAG, "analyHangqingStockTable:row is 0")
                return
            }
            val stockCodeValue: Array<String> = struct.getStringRow(HANGQINGTABLE_IDS[1])
            val zuixinjiaValue: Array<String> = struct.getStringRow(HANGQINGTABLE_IDS[2])
            val zhuoshouValue: Array<String> = struct.getStringRow(HANGQINGTABLE_IDS[8])
            val zhangdiefuValue: Array<String> = struct.getStringRow(HANGQINGTABLE_IDS[4])

            // The code, latest-price and holding columns must be present and sized to the row
            // count before anything is calculated.
            if (!ListUtils.hasItems(stockCodeValue, zuixinjiaValue, zhuoshouValue) || !ListUtils.isValidRows(row, stockCodeValue, zuixinjiaValue, zhuoshouValue)) {
                Logger2.warn(TAG, "analyHangqingStockTable:param invalid")
                return
            }
            val stockCount = stockCodeValue.size
            // The quote rows must match the held stocks in number, since both go to the calculator
            // together; with three holdings and two returned rows nothing is updated.
            if (stockCount != this.userDataModel.stockList.size) {
                Logger2.warn(TAG, "analyHangqingStockTable:param invalid")
                return
            }

            // Computed on the calling thread; only the view update is posted.
            val capital = CapitalCalculator.calculator.calculate(zuixinjiaValue, zhuoshouValue, stockCodeValue, zhangdiefuValue, this.userDataModel.stockList)
            // Posted to the view's queue so the capital view is touched on the UI thread, and
            // skipped if the page went to the background in the meantime.
            post(object : Runnable{
                override fun run() {
                    if (isForeground) {
                        // Red is the default profit colour and blue replaces it only when total
                        // profit is below zero, so -12.5 gives blue while 0 stays red.
                        ykColor = ThemeUtils.getColor(this@CSDCMyTradeCapitalPage.getContext(), R.color.dialog_standrad_red_btn_color)
                        if (capital.totalYk < 0) {
                            ykColor = ThemeUtils.getColor(this@CSDCMyTradeCapitalPage.context, R.color.blue_4691EE)
                        }
                        csdcCapitalView!!.notifySetData(capital.totalSz, capital.totalYk, capital.totalYkPercent)
                        notifyChiCangList()
                    }
                }
            })

        }
    }

    /**
     * Turns each model into an EQBasicStockInfo from its market id and code, keeping the list
     * order.
     */
    fun sendRequestWithMarketIdList(stockListModelList: List<StockListModel>) {
        val listStock = ArrayList<EQBasicStockInfo>()
        for (model in stockListModelList) {
            val stockCode = model.stockCode
            val marketId = model.marketId
            listStock.add(EQBasicStockInfo(marketId, stockCode))
        }
        // With no holdings the capital view shows its defaults, yet the empty list is still passed
        // to the requester.
        if (listStock.size == 0) csdcCapitalView?.setDefaultData()
        stockListRequester.request(listStock);
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initCapitalView()
    }

    override fun initTheme() {
        super.initTheme()
        this.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        // A new animation is built on every initTheme, which onForeground calls each time, so a
        // later click starts the latest instance.
        refreshAnimation = RotateAnimation(REFRESH_FROM_DEGREE.toFloat(), REFRESH_TO_DEGREE.toFloat(),
                RotateAnimation.RELATIVE_TO_SELF, REFRESH_PIVOT_VALUE, RotateAnimation.RELATIVE_TO_SELF, REFRESH_PIVOT_VALUE)
        refreshAnimation?.interpolator = LinearInterpolator()
        refreshAnimation?.duration = REFRESH_DURATION_MILLIS.toLong()
        refreshAnimation?.repeatCount = REFRESH_REPEAT_COUNT
        refreshAnimation?.repeatMode = Animation.RESTART
        csdcCapitalView?.initTheme()
        listTable?.initTheme()
    }

    //用户变更时切换到指定标签页
    override fun onNameChanged(oldName: String?, newName: String?) {
        // Only a change from a known user switches tabs; a null oldName, or the same name again,
        // leaves the tab alone.
        if (oldName != null && oldName != newName) {
            val uiManager: UiManager? = MiddlewareProxy.getUiManager()
            (uiManager as TabUiManager).switchTab(targetTabIndex, false)
        }
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun receiveStockListData(dataBean: List<StockDataBean>) {
        Logger2.info(TAG, "receiveStockListData")
        // The reply ends the refresh spin even when the page has no model to update.
        refreshButton?.clearAnimation()
        if (!isInitialzed) return
        // Replaces the model with the entry whose id matches; if several match the last one wins,
        // and if none match the old model stays.
        for (i in 0 until dataBean.size) {
            val id: Int = dataBean[i].id
            if (id == this.userDataModel.id) {
                this.userDataModel = dataBean[i]
            }
        }
        // Quotes are requested again for the possibly updated stock list.
        sendRequestWithMarketIdList(userDataModel.stockList)
    }

    override fun receiveBindStatus(status: String) {
    }

    override fun receiveSaveOrDeleteSucc() {
    }

    override fun onForeground() {
        initTheme()
        isForeground = true
        if (ykColor != 0 && csdcCapitalView != null) {
            // Night theme (mode 1) uses a fixed background; otherwise the last profit colour is
            // reused.
            if (ThemeUtils.getThemeMode() == 1) {
                csdcCapitalView?.changeBackGroundColor(resources.getColor(R.color.white_FFFFFF_night))
            } else {
                csdcCapitalView?.changeBackGroundColor(ykColor)
            }
        }
        // Without a model there is nothing to price, so only the button, focus and listener are
        // set up.
        if (isInitialzed) {
            sendRequestWithMarketIdList(this.userDataModel.stockList)
        }
        showRefreshButton()
        lastRequestTime = 0
        this.removeCallbacks(focusRunnable)
        this.postDelayed(focusRunnable, FOCUS_DELAYED_TIME.toLong())
        // Paired with the removal in onRemove.
        UserInfoManager.getInstance().addUserChangeListener(this)
    }

    private fun initCapitalView() {
        // Called from onFinishInflate, so the capital view is found before any theme or data call
        // that uses it.
        csdcCapitalView = findViewById<View>(R.id.csdc_my_trade_capital_yk) as CSDCMytradeCapitalView
        isFocusableInTouchMode = true
        isFocusable = true
        requestFocus()
    }

    fun OnNotifyProcess(url: String): Int {
        return 0
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // Only parameters of value type 0 carrying a StockDataBean are taken; anything else leaves
        // the page unchanged.
        if (param == null || param.valueType != 0) return
        val value = param.value
        if (value is StockDataBean) {
            this.userDataModel = value
            // Shows the bean's own totals at once, before any quote reply arrives, with the same
            // red/blue and night-mode rules as the quote path.
            csdcCapitalView?.let { capital ->
                capital.updateSzValue(userDataModel)
                ykColor = ThemeUtils.getColor(this.getContext(), R.color.dialog_standrad_red_btn_color)
                if (userDataModel.totalYk < 0) {
                    ykColor = ThemeUtils.getColor(context, R.color.blue_4691EE)
                }
                if (ThemeUtils.getThemeMode() == 1) {
                    capital.changeBackGroundColor(resources.getColor(R.color.white_FFFFFF_night))
                } else {
                    capital.changeBackGroundColor(ykColor)
                }
            }
            notifyChiCangList()
        }

    }

    private fun notifyChiCangList() {
        listTable?.notifySetData(userDataModel.stockList)
    }

    override fun getTitleStruct(): TitleStruct {
        val titleStruct: TitleStruct = TitleStruct()
        // Uses the holder name plus a suffix when the name is non-empty, else a generic title; it
        // reads userDataModel directly, so parseRuntimeParam must have run first.
        val name = if (userDataModel.name.isNotEmpty()) {
            userDataModel.name + resources.getString(R.string.csdc_chicang_name)
        } else {
            resources.getString(R.string.csdc_ccgminxi_title)
        }

        titleStruct.title = name
        return titleStruct
    }

    override fun onRemove() {
        // Unregistering keeps later replies from reaching parseHangQingReceive after removal.
        if (mRequestHangqingNetWork != null) RequestManager.unregister(mRequestHangqingNetWork)
        HexinUtils.resetTitleBarAndStatusBarBgColor()
        // Detaches the button from the title area and drops both references, so the next
        // showRefreshButton builds and attaches a new one.
        refreshContainer?.let {
            val parent: ViewGroup? = it.parent as? ViewGroup
            parent?.removeView(it)
            refreshContainer = null
            refreshButton = null
        }
        UserInfoManager.getInstance().removeUserChangeListener(this)
    }

    override fun onBackground() {
        isForeground = false
        hideRefreshButton()
        // Stops real-time data for the same page id that HangqingRequest requests with.
        MiddlewareProxy.requestStopRealTimeData(2250);
        if (MiddlewareProxy.getUiManager() != null) {
            var uiManager = MiddlewareProxy.getUiManager()
            if (uiManager.getTitleBar() != null) {
                val titleBar = uiManager.getTitleBar()
                titleBar!!.removeOnBackActionOnTopListener()
            }
        }
        EventCenter.getInstance().clearCache()

        // If an item in either the holdings list or the capital view was clicked, the bar colours
        // and both click flags are reset.
        listTable?.let { chicang ->
            csdcCapitalView?.let { capital ->
                if (chicang.isClick || capital.isClick) {
                    HexinUtils.resetTitleBarAndStatusBarBgColor()
                    chicang.resetIsClickItem()
                    capital.resetIsClickItem()
                }
            }
        }
    }

    private fun showRefreshButton() {
        // The button is created once and afterwards only made visible again; the icon is reloaded
        // each time so it follows the current theme.
        if (refreshContainer == null) {
            createRefreshButton()
        } else {
            refreshContainer?.visibility = View.VISIBLE
        }
        refreshButton?.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img))
    }

    private fun createRefreshButton() {
        this.refreshContainer = RelativeLayout(getContext())
        this.refreshButton = ImageView(getContext())
        this.refreshContainer?.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search))
        this.refreshContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {  //刷新按钮，在头部标题处，点击刷新
                StatisticsUtil.logAction(1, "refresh", null, true)
                // Asks the presenter for fresh holdings; the answer comes back through
                // receiveStockListData, which stops this spin.
                presenter.sendRequest(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
                this@CSDCMyTradeCapitalPage.refreshButton?.clearAnimation()
                this@CSDCMyTradeCapitalPage.refreshButton?.startAnimation(refreshAnimation)
            }
        })
        attachRefreshButton()
    }

    private fun attachRefreshButton() {
        // The page's parent and grandparent are both cast to ViewGroup; the container goes into
        // the grandparent at the right, above the parent, as a square of title bar height.
        val group: ViewGroup = parent as ViewGroup

        val group1: ViewGroup = group.parent as ViewGroup

        // If the grandparent is not a RelativeLayout nothing is attached and the button never
        // appears, though the container reference is kept.
        if (group1 is RelativeLayout) {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.titlebar_height), resources.getDimensionPixelSize(R.dimen.titlebar_height))
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ABOVE, group.getId())
            group1.addView(this.refreshContainer, params)

            // The icon takes a different width from the container and is centred vertically in it.
            val buttonWidth = resources.getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height)
            val buttonHeight = resources.getDimensionPixelSize(R.dimen.titlebar_height)
            val buttonParam: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(buttonWidth, buttonHeight)
            buttonParam.addRule(RelativeLayout.CENTER_VERTICAL)
            this.refreshContainer?.addView(this.refreshButton, buttonParam)
        }

    }

    /**
     * GONE keeps the container attached, so showRefreshButton only has to make it visible again.
     */
    private fun hideRefreshButton() {
        refreshContainer?.let {
            it.visibility = View.GONE
        }
    }

    override fun onActivity() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    /**
     * Returning false leaves the item unhandled by this page.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false;
    }

    override fun getBottomVisiable(): Boolean {
        return false;
    }

    override fun onComponentContainerForeground() {
    }

    override fun onComponentContainerBackground() {
    }

    override fun onComponentContainerRemove() {
    }

    override fun onPageFinishInflate() {
    }
}

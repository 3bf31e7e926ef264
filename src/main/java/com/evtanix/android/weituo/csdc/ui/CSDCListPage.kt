/*
 * Shows a user's linked holdings on one page: a list of stock accounts with market value and
 * profit totals, a single fund entry, and a list of card ids that were started but not yet
 * confirmed. Data arrives through the TradeRequester in mPresenter. receiveStockListData stores
 * the account list, flattens each account's stock models and hands them to StockListController,
 * whose message 1005 to hangqingHandler becomes a stocklist/marketlist quote request sent by
 * HangqingRequest. The reply is checked in parseHangQingReceive, turned into totals by
 * CapitalCalculator and drawn. Bind-status and runtime-param callbacks choose between a sync
 * dialog, the add page (action 2173) and a fresh info query. onPageFinishInflate must run before
 * onForeground because the adapters it creates are lateinit, isForeground gates quote requests and
 * the sync dialog, and accountBindStatus lives in the companion object, so every instance shares
 * it.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.android.theme.ThemeManager
import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.android.view.swipe.SlideView
import com.evtanix.android.weituo.csdc.CSDCClient
import com.evtanix.android.weituo.mycapital.CapitalRecyclerView
import com.evtanix.android.weituo.mycapital.CapitalViewHolder
import com.evtanix.app.IFundUtil
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.param.EQParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.exception.QueueFullException
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import java.text.DecimalFormat
import unnamed.ActionRequest
import unnamed.AccountHelper
import unnamed.CSDCUtils
import unnamed.CommonDialog
import unnamed.ComponentContainerListener
import unnamed.DataReceiver
import unnamed.DataStruct
import unnamed.DialogFactory
import unnamed.DialogFactory2
import unnamed.Logger
import unnamed.Logger2
import unnamed.ListUtils
import unnamed.PageLifecycle
import unnamed.RequestManager
import unnamed.RequestParams2
import unnamed.RuntimeParamListener
import unnamed.SharedPrefsHelper
import unnamed.StatisticsUtil
import unnamed.StockDataBean
import unnamed.CapitalCalculator
import unnamed.StockListController
import unnamed.StockListModel
import unnamed.ThemeUtils
import unnamed.TitleStruct
import unnamed.ToastUtil2
import unnamed.TradeRequester

/**
 * 持仓列表页面
 */
class CSDCListPage(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener,
        AddCSDCPage.OnConfirmClickListener, CapitalRecyclerView.ItemClickListener, CapitalRecyclerView.SlideListener,
        PageLifecycle, ComponentContainerListener, RuntimeParamListener {

    /**
     * Stock account adapter, created in initRecycleView; because the property is lateinit, any use
     * before onPageFinishInflate throws.
     */
    private lateinit var stockRecycleradapter: CapitalAccountsRecyclerViewAdapter

    /**
     * Fund adapter; it holds the one-item list that updateIFundView rebuilds.
     */
    private lateinit var ifundRecycleradapter: IFundCapitalRecyclerViewAdapter

    /**
     * Adapter for the current user's unconfirmed card ids, fed by updateNotConfirmView.
     */
    private lateinit var notAddRecycleradapter: NotConfirmRecyclerViewAdapter

    /**
     * Each lazy view below is looked up once on first access and the result is cached, so that
     * first access has to come after the layout is inflated.
     */
    private val stockExampleLayout by lazy {
        findViewById<ShadowLinearLayout>(R.id.stock_shadow_layout)
    }

    /**
     * Shown together with stockExampleLayout when there are no stock accounts, and hidden once a
     * non-empty list is drawn.
     */
    private val imageTip by lazy {
        findViewById<ImageTip>(R.id.image_tip)
    }

    /**
     * Totals block; it is visible only while a non-empty account list is drawn.
     */
    private val mTotalTradeLayout by lazy {
        findViewById<LinearLayout>(R.id.my_total_trade)
    }

    /**
     * Restyled by state: it gets the red add style when the list is empty or the example card
     * shows, and the gray style once accounts exist.
     */
    private val addStockBtn by lazy {
        findViewById<TextView>(R.id.btn_add_other_stock)
    }

    private val addOtherFund by lazy {
        findViewById<TextView>(R.id.btn_add_other_capital)
    }

    /**
     * Its visibility is driven from the fund slide view through
     * IfundViewHolder.onVisibilityChanged.
     */
    private val addIFund by lazy {
        findViewById<TextView>(R.id.btn_add_ifund)
    }

    /**
     * Stock account list; updateStockList caps its height at dp_126 per account through
     * setMaxHeight.
     */
    private val mCapitalRecyclerView by lazy {
        findViewById<CapitalRecyclerView>(R.id.stock_chicang_list)
    }

    /**
     * Unconfirmed card list; updateNotConfirmView caps its height at dp_72 per card id.
     */
    private val mNotConfirmRecyclerView by lazy {
        findViewById<CapitalRecyclerView>(R.id.not_confirm_list)
    }

    private val mIfundRecyclerView by lazy {
        findViewById<CapitalRecyclerView>(R.id.ifund_chicang_list)
    }

    /**
     * applyTheme sets the three total fields to "--", resetCapitalData sets them to "0.00", and
     * updateCapitalTopView writes the formatted quote totals.
     */
    private val valueTotalSz by lazy {
        findViewById<AutoAdaptContentTextView>(R.id.value_total_sz)
    }

    private val valueTotalYk by lazy {
        findViewById<AutoAdaptContentTextView>(R.id.value_total_yk)
    }

    private val valueTotalYkPercent by lazy {
        findViewById<AutoAdaptContentTextView>(R.id.value_total_yk_percent)
    }

    private val notConfirmLayout by lazy {
        findViewById<LinearLayout>(R.id.not_confirm_layout)
    }

    /**
     * Made visible in onPageFinishInflate, and hidden by updateStockList or by onForeground when
     * no cached list is ready.
     */
    private val loadingImg by lazy {
        findViewById<ProgressBar>(R.id.loading_img)
    }

    /**
     * 用于展示刷新按钮
     */
    private var mRefreshLayout: RelativeLayout? = null
    /**
     * Created together with mRefreshLayout in initRefreshButton and cleared in onRemove;
     * receiveStockListData stops its spin.
     */
    private var mRefreshBtn: ImageView? = null
    /**
     * 点击刷新后播放动画
     */
    private var mRefreshAnimation: RotateAnimation? = null
    /**
     * Set to false when the user closes the sync dialog with the close icon. After that,
     * receiveBindStatus no longer opens the dialog by itself, though the add buttons still can.
     */
    private var canShowSynDialog = true
    /**
     * 是否跳转绑定页面，如果为true，则表明是第一次绑定返回时应该跳入绑定页面，绑定结束后为false
     */
    var isJumpBindPage = true

    // 上一个被滑开的View
    private var mLastSlideOpenedView: View? = null

    /**
     * The fund slide view the fund adapter bound most recently. isFundItemClickable asks it
     * whether a click is allowed, and while it is null every fund click is ignored.
     */
    private var mIfundSlideView : CSDCListFundSlideView? = null


    /**
     * Runs on the main looper, so list rebuilds requested from swipe-delete handlers happen on the
     * UI thread after the current click has returned.
     */
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPDATE_IFUND_VIEW) {
                updateIFundView()
            } else if (msg.what == MSG_REFRESH_NOT_CONFIRM) {
                updateNotConfirmView()
            }
        }
    }

    /**
     * 业务逻辑处理类
     */
    private var mPresenter = TradeRequester(this)

    /**
     * Kept between calls to showSynchronismDialog and built only while null; the confirm button
     * clears it so the next call builds a new dialog.
     */
    var mHexinDialog: CommonDialog? = null
    /**
     * Set when parseRuntimeParam reports a successful sync. The next onForeground then skips one
     * bind-status request and clears the flag again.
     */
    private var hasSynced = false
    /**
     * 标记是否点击确认按钮
     */
    private var confirmClicked = false
    /**
     * Quote table column ids. parseHangQingReceive reads only indexes 1, 2 and 8, which fill
     * stockCodeValue, zuixinjiaValue and zhuoshouValue.
     */
    val HANGQINGTABLE_IDS = intArrayOf(55, 4, 10, 34818, 34821, 49, 34386, 19,
            6, 34338)
    /**
     * 当前页面是否处于前台
     */
    private var isForeground = false

    /**
     * 设置表格最大高度
     */
    fun setMaxHeight(recyclerView: CapitalRecyclerView, height: Int) {
        // Caps the list height once, after its next layout pass. The listener removes itself
        // first, so it fires only for that pass, and it can only lower the height: with a cap of
        // 756 px, a list measured at 800 px becomes 756, while one at 700 px keeps 700. Each call
        // adds a new one-shot listener.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val layoutParams = recyclerView.layoutParams
                        if (layoutParams != null && recyclerView.height > height) {
                            layoutParams.height = height
                            recyclerView.layoutParams = layoutParams
                        }
                    }
                })
    }

    /**
     * 行情刷新请求
     */
    protected var mRequestHangqingNetWork: HangqingRequest? = null

    /**
     * Handles the stock list that StockListController posts as message 1005 and turns it into the
     * text of a quote request; it ignores other message codes.
     */
    private val hangqingHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1005 -> {
                    Logger.info(CSDCMyTradeCapitalPage.TAG, "handleMessage:HANDLER_GET_REPEAT_CODE")
                    var dataList = ArrayList<EQBasicStockInfo>()
                    if (msg.obj != null) {
                        // A null msg.obj leaves the list empty, so both buffers stay empty and no
                        // request is sent.
                        dataList = msg.obj as ArrayList<EQBasicStockInfo>
                    }
                    val stockCodeListBuffer = StringBuffer()
                    val stockMarketListBuffer = StringBuffer()
                    if (dataList.size > 0) {
                        for (basicStockInfo in dataList) {
                            stockCodeListBuffer.append(basicStockInfo.mStockCode).append("|")
                            val tempId = basicStockInfo.mMarket
                            // When the market id is not usable, "0" is sent in its place, so the
                            // code list and the market list keep the same length.
                            val finalMarketId = if (!basicStockInfo.isMarketIdValiable()) "0" else tempId
                            stockMarketListBuffer.append(finalMarketId).append("|")
                        }
                    }
                    val length = dataList.size
                    val sStockCode = stockCodeListBuffer.toString()
                    val sMarketIds = stockMarketListBuffer.toString()
                    var requestStockList = ""
                    if (sStockCode.isNotEmpty() && sMarketIds.isNotEmpty()) {
                        // The trailing "|" of each buffer is cut off. For two entries with codes X
                        // and Y in markets 1 and 2, the text is "stocklist=X|Y", "marketlist=1|2"
                        // and "rowcount=2", joined by CRLF.
                        requestStockList = "stocklist=" + sStockCode.substring(0, sStockCode.length - 1) + "\r\n" + "marketlist=" + sMarketIds.substring(0, sMarketIds.length - 1) + "\r\n" + "rowcount=" + length
                        requestHangqing(requestStockList)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Receives the flattened stock list from sendRequestWithMarketIdList and reports back through
     * hangqingHandler.
     */
    private val stockListRequester = StockListController(this.hangqingHandler)

    fun requestHangqing(requestStockList: String) {
        // Quotes are fetched only while the page is in front. One HangqingRequest is reused, so
        // each call overwrites the previous list text before sending.
        if (isForeground && !TextUtils.isEmpty(requestStockList)) {
            if (mRequestHangqingNetWork == null) {
                mRequestHangqingNetWork = HangqingRequest()
            }
            mRequestHangqingNetWork!!.requestStockList = requestStockList
            mRequestHangqingNetWork!!.request()
        }
    }

    fun parseHangQingReceive(struct: DataStruct) {
        // A reply is accepted only if the three needed columns exist, match rowCount, and hold as
        // many codes as the presenter list has flattened stock models. For example, two accounts
        // with three and two stocks give five models, so a reply with four code rows is logged and
        // dropped.
        if (struct is StuffTableStruct) {
            val rowCount = struct.rowCount
            if (rowCount <= 0) {
                Logger2.debug(CSDCMyTradeCapitalPage.TAG, "analyHangqingStockTable:row is 0")
                return
            }
            val stockCodeValue = struct.getStringRow(HANGQINGTABLE_IDS[1])
            val zuixinjiaValue = struct.getStringRow(HANGQINGTABLE_IDS[2])
            val zhuoshouValue = struct.getStringRow(HANGQINGTABLE_IDS[8])
            val stockListe = collectStockModels(mPresenter.getStockList())
            val pair = arrayOf(stockCodeValue, zuixinjiaValue, zhuoshouValue)
            if (ListUtils.hasValues(pair) &&
                    ListUtils.columnsMatch(rowCount, pair) && stockCodeValue.size == stockListe.size) {
                val stockList = mPresenter.getStockList()
                if (stockList.isNullOrEmpty()) {
                    return
                }
                // CapitalCalculator combines the price columns and codes with the presenter list;
                // the resulting bean carries the totals drawn below.
                val bean = CapitalCalculator.calculator
                        .build(zuixinjiaValue, zhuoshouValue, stockCodeValue, mPresenter.getStockList())
                // The list redraw and the totals update are queued on the view, so both run on the
                // UI thread.
                post {
                    updateStockList(mPresenter.getStockList())
                    updateCapitalTopView(bean.totalSz, bean.totalYk,
                            bean.totalYkPercent)
                }
            } else {
                Logger2.debug(CSDCMyTradeCapitalPage.TAG, "analyHangqingStockTable:param invalid")
            }

        }
    }

    /**
     * One-shot receiver for a quote request: RequestManager.register supplies the id the request
     * is sent with, and the first reply unregisters the receiver.
     */
    inner class HangqingRequest : DataReceiver {
        var requestStockList = ""

        private fun unregister() {
            RequestManager.unregister(this)
        }

        override fun receive(struct: DataStruct) {
            unregister()
            // Right after the first reply, stops realtime data for the same id 2250 that request()
            // sends with.
            MiddlewareProxy.requestStopRealTimeData(2250)
            if (struct is StuffTableStruct) {
                this@CSDCListPage.parseHangQingReceive(struct)
            }
        }

        /**
         * Sends nothing while the list text is empty. If the request queue is full, the exception
         * is logged and the request is dropped without a retry.
         */
        override fun request() {
            if ("" != requestStockList) {
                try {
                    MiddlewareProxy.request(2250, 1307, RequestManager.register(this), requestStockList, true, false)
                } catch (ex: QueueFullException) {
                    Logger2.logThrowable(ex)
                }
            }
        }
    }

    fun sendRequestWithMarketIdList(stockListModelList: List<StockListModel>) {
        // Builds the request list in the same order as the flattened models it is given.
        val requestList = ArrayList<EQBasicStockInfo>()
        for (stockListModel in stockListModelList) {
            val code = stockListModel.stockCode
            val marketId = stockListModel.marketId
            requestList.add(EQBasicStockInfo(marketId, code))
        }

        stockListRequester.requestList(requestList)
    }

    /**
     * 更新总资产界面
     */
    fun updateCapitalTopView(zsz: Double, dryk: Double, ykPercent: Double) {
        // Totals are formatted with "0.00", so 1234.5 shows as "1234.50" and a percent of 3.456
        // shows as "3.46%". The profit colour is chosen from the formatted profit value, and the
        // percent text reuses that colour rather than one derived from its own value.
        post {
            val doubleFormat = DecimalFormat("0.00")
            val yakColor = CSDCUtils.getValueColor(doubleFormat.format(dryk),
                    ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_323232))
            CSDCUtils.setTextWithColor(valueTotalSz, doubleFormat.format(zsz), ThemeUtils
                    .getColor(context, R.color.gray_323232))
            CSDCUtils.setTextWithColor(valueTotalYk, doubleFormat.format(dryk),
                    yakColor)
            CSDCUtils.setTextWithColor(valueTotalYkPercent, doubleFormat.format(ykPercent) + PERCENT_STR,
                    yakColor)
        }
    }

    override fun clickConfirmBtn() {
        // Called through the listener set on AddCSDCPage in onPageFinishInflate. Once this flag is
        // set, a later "has bind" status queries info instead of opening the sync dialog.
        confirmClicked = true
    }

    override fun onClick(v: View?) {
        // The add-stock button opens the sync dialog while accountBindStatus is
        // BIND_STATUS_NEEDSYN, and the add page (action 2173) otherwise. The add-fund button opens
        // the fund flow with the bind action. The other-fund button only shows a tips dialog,
        // whose OK button dismisses it.
        when (v?.id) {
            R.id.btn_add_other_stock -> {
                if (accountBindStatus == BIND_STATUS_NEEDSYN) {
                    StatisticsUtil.logClick(1, "addgp", null, true)
                    showSynchronismDialog(context, mPresenter)
                } else {
                    StatisticsUtil.logPageEvent("addgp", 2173, null, true, "")
                    MiddlewareProxy.executorAction(ActionRequest(1, 2173))
                }
            }

            R.id.btn_add_ifund -> {
                StatisticsUtil.logClick(1, "addajj", null, true)
                val paramMap = StatisticsUtil.buildParams(context)
                IFundUtil.gotoIjijinWithAction(context, CSDCListFundSlideView.actionBind, paramMap, StatisticsUtil.getCommonParam())
            }

            R.id.btn_add_other_capital -> {
                StatisticsUtil.logClick(1, "addjj", null, true)
                val tipsDialog = DialogFactory.createConfirmDialog(context, "",
                        resources.getString(R.string.csdc_add_other_fund_tips), resources.getString(R.string.csdc_ok))
                tipsDialog.setCancelable(false)
                (tipsDialog.findViewById(R.id.ok_btn) as TextView).setOnClickListener {
                    tipsDialog.dismiss()
                }
                if (!tipsDialog.isShowing) {
                    tipsDialog.show()
                }
            }
        }
    }

    override fun onSlide(v: View?, localStatus: Int) {
        // Only one row stays slid open: when a different view slides, the previous one is closed.
        // A view becomes the tracked one only when localStatus is 1, and the statistics tag
        // depends on whether it is a stock row or a fund row.
        if (mLastSlideOpenedView != null && mLastSlideOpenedView !== v) {
            if (mLastSlideOpenedView is SlideView) {
                val lastSlideOpenedView = mLastSlideOpenedView as SlideView
                lastSlideOpenedView.goToDefault()
            }
        }
        if (localStatus == 1) {
            when {
                v is CSDCSlideViewChiCang -> {
                    StatisticsUtil.logClick(1, "zuohuagp", null, true)
                }
                v is CSDCListFundSlideView -> {
                    StatisticsUtil.logClick(1, "zuohuajj", null, true)
                }
            }

            mLastSlideOpenedView = v
        }
    }

    override fun onItemClick(pos: Int) {
        // pos indexes the presenter's account list. An out-of-range pos sends no action, though
        // the page event has already been logged.
        StatisticsUtil.logPageEvent("gpzc", 2174, null, true, "")
        val request = ActionRequest(1, 2174)
        if (mPresenter.getStockList().isNotEmpty() && mPresenter.getStockList().size > pos) {
            request.addParam(EQGotoParam(0, mPresenter.getStockList()[pos]))
            MiddlewareProxy.executorAction(request)
        }
    }

    /**
     * 重置合计数据
     */
    fun resetCapitalData() {
        // Writes "0.00" to the three totals on the UI thread; the colour is read before posting.
        val textColor = ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_323232)
        post {
            valueTotalSz?.let {
                CSDCUtils.setTextWithColor(it, DEFAULT_VALUE_ZERO, textColor)
            }
            CSDCUtils.setTextWithColor(valueTotalYk, DEFAULT_VALUE_ZERO, textColor)
            CSDCUtils.setTextWithColor(valueTotalYkPercent, DEFAULT_VALUE_ZERO, textColor)
        }
    }

    private fun updateStockList(list: List<StockDataBean>?) {
        // Handles two states. A non-empty list shows the accounts and caps the list at dp_126 per
        // account, so three accounts allow 3 × dp_126. An empty list shows the example card and
        // tip, hides the totals and the list, and ends the first-time jump to the bind page. Both
        // states show the unconfirmed block and the add button, and hide the loading indicator.
        post {
            loadingImg.visibility = View.GONE
            if (list != null && list.size != 0) {
                setRefreshBtnVisible(true)
                // Accounts without any stock models produce no quote request, because the code
                // buffer stays empty. No totals would arrive, so they are set to zero here.
                if (collectStockModels(list).size == 0) {
                    resetCapitalData()
                }
                setMaxHeight(mCapitalRecyclerView, resources.getDimensionPixelOffset(R.dimen.dp_126) * list.size)
                mTotalTradeLayout.visibility = View.VISIBLE
                addStockBtn.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_mytrade_gray_button_color))
                addStockBtn.setTextColor(ThemeUtils.getColor(context, R.color.color_666666_a9a9a9))
                imageTip.visibility = View.GONE
                stockExampleLayout.visibility = View.GONE
                stockRecycleradapter.updateItems(list)
                stockRecycleradapter.notifyDataSetChanged()
                mCapitalRecyclerView.visibility = View.VISIBLE
            } else {
                setRefreshBtnVisible(false)
                isJumpBindPage = false
                addStockBtn.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_csdc_add_stock_button_color))
                addStockBtn.setTextColor(ThemeUtils.getColor(context, R.color.wt_dryk_red_color))
                imageTip.visibility = View.VISIBLE
                stockExampleLayout.visibility = View.VISIBLE
                mTotalTradeLayout.visibility = View.GONE
                mCapitalRecyclerView.visibility = View.GONE
            }
            notConfirmLayout.visibility = View.VISIBLE
            addStockBtn.visibility = View.VISIBLE
        }
    }

    override fun onPageFinishInflate() {
        // Order matters: initRecycleView creates the adapters that updateIFundView uses. The
        // AddCSDCPage listener set here is cleared in onRemove.
        loadingImg.visibility = View.VISIBLE
        initRecycleView()
        updateIFundView()
        applyAddStockBtnStyle()
        AddCSDCPage.setListener(this)
    }

    private fun applyAddStockBtnStyle() {
        // Applies the red add style used while no accounts are shown.
        if (addStockBtn != null) {
            addStockBtn.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_csdc_add_stock_button_color))
            addStockBtn.setTextColor(ThemeUtils.getColor(context, R.color.wt_dryk_red_color))
        }
    }

    fun showExampleCard() {
        // Gives the same layout as the empty branch of updateStockList, but leaves the refresh
        // button and isJumpBindPage unchanged.
        post {
            addStockBtn.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_csdc_add_stock_button_color))
            addStockBtn.setTextColor(ThemeUtils.getColor(context, R.color.wt_dryk_red_color))
            imageTip.visibility = View.VISIBLE
            stockExampleLayout.visibility = View.VISIBLE
            mTotalTradeLayout.visibility = View.GONE
            mCapitalRecyclerView.visibility = View.GONE
            notConfirmLayout.visibility = View.VISIBLE
            addStockBtn.visibility = View.VISIBLE
        }
    }


    fun OnNotifyProcess(dataString: String?): Int {
        // Ignores dataString and returns 0.
        return 0
    }

    /**
     * No title struct, no bottom bar and no handled menu items are reported to the container.
     */
    override fun getTitleStruct(): TitleStruct? {
        return null
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    private fun updateRefreshIcon() {
        // The refresh button is created on the first call only; later calls just reapply the
        // themed icon.
        if (mRefreshLayout == null) {
            initRefreshButton()
        }
        mRefreshBtn?.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.hk_refresh_img))
    }

    private fun initRefreshButton() {
        // The click handler queries account info, rebuilds the fund item and starts the spin,
        // which receiveStockListData stops. The spin uses mRefreshAnimation from applyTheme, which
        // onForeground runs before reaching this method. The button starts hidden and appears when
        // a non-empty list is drawn.
        mRefreshLayout = RelativeLayout(context)
        mRefreshBtn = ImageView(context)
        mRefreshLayout?.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.title_bar_search))
        mRefreshLayout?.setOnClickListener { v ->
            mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
            updateIFundView()
            StatisticsUtil.logClick(1, "refresh", null, true)
            mRefreshBtn?.clearAnimation()
            mRefreshBtn?.startAnimation(mRefreshAnimation)

        }
        setRefreshBtnVisible(false)
        addRefreshButtonToTitleBar()
    }


    private fun addRefreshButtonToTitleBar() {
        // Needs the page to be attached with a parent and a grandparent that are ViewGroups. The
        // button is added only when the grandparent is a RelativeLayout, pinned to the right and
        // placed above this page's parent container; otherwise it is not attached.
        val cur = parent
        val pCurView_titleContainer = cur as ViewGroup
        val parentView = pCurView_titleContainer.parent
        val pParentView_scrollTitleContainer = parentView as ViewGroup
        var params: RelativeLayout.LayoutParams? = null
        if (pParentView_scrollTitleContainer is RelativeLayout) {
            params = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.titlebar_height), resources.getDimensionPixelSize(R.dimen.titlebar_height))
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ABOVE, pCurView_titleContainer.id)
            pParentView_scrollTitleContainer.addView(mRefreshLayout, params)
            val width = this.resources.getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height)
            val height = this.resources.getDimensionPixelSize(R.dimen.titlebar_height)
            val imgParams = RelativeLayout.LayoutParams(width, height)
            imgParams.addRule(RelativeLayout.CENTER_VERTICAL)
            mRefreshLayout?.addView(mRefreshBtn, imgParams)
        }
    }

    private fun setRefreshBtnVisible(visible: Boolean) {
        // Does nothing until initRefreshButton has created the layout.
        if (mRefreshLayout != null) {
            if (visible) {
                mRefreshLayout?.visibility = View.VISIBLE
            } else {
                mRefreshLayout?.visibility = View.GONE
            }
        }
    }

    fun showSynchronismDialog(context: Context, mPresenter: TradeRequester) {
        // A new content view is inflated on each call; its close icon dismisses the dialog and
        // stops later automatic showing. The cancel_btn handler, logged as "ok", queries info,
        // then dismisses and drops the dialog. The dialog is shown only while the page is in front
        // and not already showing.
        val inflate = LayoutInflater.from(context).inflate(R.layout.csdn_synchronism_dialog_view, null, false)
        val csdcSynchronismDialogView = inflate as CSDCSynchronismDialogView
        csdcSynchronismDialogView.initTheme()

        csdcSynchronismDialogView.findViewById<ImageView>(R.id.img_close).setOnClickListener { _ ->
            StatisticsUtil.logClick(1, "quxiao", null, true)
            mHexinDialog?.dismiss()
            canShowSynDialog = false
        }

        // Built once and reused until the confirm button clears it.
        if (mHexinDialog == null) {
            mHexinDialog = DialogFactory2.createCustomDialog(
                    context, "", csdcSynchronismDialogView, resources.getString(R.string.csdc_syn_content), null, null,
                    true, context.resources.getDimensionPixelSize(R.dimen.dp_12))
        }
        mHexinDialog?.setCancelable(false)

        mHexinDialog?.findViewById<TextView>(R.id.cancel_btn)?.setOnClickListener {
            StatisticsUtil.logClick(1, "ok", null, true)
            mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
            if (mHexinDialog != null && mHexinDialog?.isShowing == true) {
                mHexinDialog?.dismiss()
                mHexinDialog = null
            }
        }
        if (isForeground && mHexinDialog != null && mHexinDialog?.isShowing == false) {
            StatisticsUtil.logClick(0, "tongbu", null, true)
            mHexinDialog?.show()
        }
    }

    fun initRecycleView() {
        // Creates fresh adapters each time it runs. Fund rows open the detail page only when
        // isFundItemClickable allows it; initView sets the stock list's item and slide listeners
        // later.
        stockRecycleradapter = CapitalAccountsRecyclerViewAdapter()
        ifundRecycleradapter = IFundCapitalRecyclerViewAdapter()
        notAddRecycleradapter = NotConfirmRecyclerViewAdapter()

        mCapitalRecyclerView.also {
            it.adapter = stockRecycleradapter
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
        }

        mIfundRecyclerView.also {
            it.adapter = ifundRecycleradapter
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            it.setOnItemClickListener(object : CapitalRecyclerView.ItemClickListener {
                override fun onItemClick(pos: Int) {
                    val item = ifundRecycleradapter.getItem(pos)
                    if (isFundItemClickable(item)) {
                        gotoFundChicangDetialPage()
                    }
                }
            })
        }

        mNotConfirmRecyclerView.also {
            it.adapter = notAddRecycleradapter
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }


    /**
     * 跳转至基金持仓详情界面
     */
     fun gotoFundChicangDetialPage() {
        // When the caller is not on the main looper, the request is flagged with
        // setOnMainThread(false) before it is executed.
        StatisticsUtil.logPageEvent("jjzc", 2251, null, true, "")
        val request = ActionRequest(1, 2251)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            request.setOnMainThread(false)
        }
        request.addParam(EQParam(0, true))
        MiddlewareProxy.executorAction(request)
    }

    /**
     * 判断基金条目是否可用
     */
    private fun isFundItemClickable(item: IFundListItem?): Boolean {
        // Returns true only for the fund item type, with a stored and synced fund account, and
        // when the last bound fund slide view reports that it can be clicked.
        return ((item?.type == IFUND_ITEM_TYPE) && (hasFundAccount() && mIfundSlideView?.isItemCanClicked() == true))
    }

    /**
     * 是否绑定了基金账号
     */
    private fun hasFundAccount(): Boolean {
        // Requires both a non-empty fund account and the synced flag.
        return (!TextUtils.isEmpty(AccountHelper.getIfundAccount())
                && AccountHelper.isIfundSynced())
    }


    /**
     * 添加基金条目
     * @param list
     */
    private fun addIFundItems(list: MutableList<IFundListItem>) {
        // Adds exactly one fund item: its status is IFUND_STATUS_BOUND (1) when hasFundAccount is
        // true and IFUND_STATUS_UNBOUND (2) otherwise.
        val ifundItem = IFundListItem(IFUND_ITEM_TYPE)
        if (hasFundAccount()) {
            ifundItem.status = IFUND_STATUS_BOUND
            checkFundAccount()
            list.add(ifundItem)
        } else {
            ifundItem.status = IFUND_STATUS_UNBOUND
            list.add(ifundItem)
        }
    }

    private fun checkFundAccount() {
        val fundAccount = AccountHelper.getIfundAccount()
        if (!TextUtils.isEmpty(fundAccount)) {
            val data = AccountHelper.getFundAccount(fundAccount)
            if (data != null) {
            }
        }
    }

    /**
     * 接收持仓列表信息
     */
    override fun receiveStockListData(dataBean: List<StockDataBean>) {
        // Order: stop the refresh spin, store the list, request quotes for its flattened models,
        // draw it, then reset the bind status.
        Log.i("CSDCListPage", "refreshStockListView")
        if (mRefreshBtn != null) {
            mRefreshBtn?.clearAnimation()
        }
        mPresenter.setStockList(dataBean)
        sendRequestWithMarketIdList(collectStockModels(dataBean))
        updateStockList(mPresenter.getStockList())
        accountBindStatus = BIND_STATUS_INVALID
    }

    /**
     * 将请求到的二级数据封装成统一格式，以便统一请求行情
     */
    private fun collectStockModels(stockList: List<StockDataBean>): List<StockListModel> {
        // Flattens the stock models of every account in order: accounts holding 3 and 2 models
        // give a list of 5, with the first account's models first. An empty input gives an empty
        // list.
        val list = ArrayList<StockListModel>()
        val accountCount = stockList.size
        for (i in 0..accountCount - 1) {
            list.addAll(stockList[i].stockModels)
        }
        return list
    }

    /**
     * 接收绑定状态
     */
    override fun receiveBindStatus(status: String) {
        // For "1" (has bind), it queries info if the add page's confirm was clicked, otherwise
        // opens the sync dialog if still allowed, and marks the status as needing sync. For "0"
        // (no bind), while isJumpBindPage is true it opens the add page and then clears the flag:
        // with no stored card ids for this user it sends plain action 2173, otherwise it passes
        // the last stored card id. Other values change nothing.
        Log.i("CSDCListPage", "receiveBindStatus:" + status)
        if (status == USER_HAS_BIND_STATUS) {
            if (confirmClicked) {
                mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
            } else if (canShowSynDialog) {
                showSynchronismDialog(context, mPresenter)
            }
            accountBindStatus = BIND_STATUS_NEEDSYN
        } else if (status == USER_NO_BIND_STATUS) {
            if (isJumpBindPage) {
                val userId = MiddlewareProxy.getUserId()
                val hashMap = CSDCUtils.userCardIds
                val cardList = hashMap[userId]
                //第一次绑定请求，进入添加页面
                if (cardList.isNullOrEmpty()) {
                    MiddlewareProxy.executorAction(ActionRequest(1, 2173))
                } else {
                    gotoAddCSDCPage(cardList[cardList.size - 1])
                }
                isJumpBindPage = false
            }
            accountBindStatus = BIND_STATUS_INVALID
        }
    }

    fun gotoAddCSDCPage(status: String?) {
        // A null status sends nothing.
        if (status != null) {
            val actionRequest = ActionRequest(1, 2173)
            actionRequest.addParam(EQGotoParam(0, status))
            MiddlewareProxy.executorAction(actionRequest)
        }
    }

    /**
     * 保存或者删除成功
     */
    override fun receiveSaveOrDeleteSucc() {
        // After a save or delete, the first-time jump is turned off and account info is queried
        // again.
        isJumpBindPage = false
        mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
    }

    override fun onForeground() {
        // Marks the page as in front, clears the stored point flag, sets listeners and theme, then
        // picks a path. With a ready cache, the cached list is used: a pending sync queries info,
        // otherwise quotes are requested and the list is drawn. Without a ready cache, the example
        // card shows and the bind status is queried unless a sync just succeeded. The shared
        // refresh steps below run on both paths.
        isForeground = true
        SharedPrefsHelper.putBoolean("_sp_csdc_show_point", "_sp_csdc_show_point", false)
        initView()
        applyTheme()
        val stockDataManager = CapitalCalculator.calculator
        val ready = stockDataManager.isReady()
        if (ready) {
            accountBindStatus = BIND_STATUS_INVALID
            mPresenter.setStockList(CapitalCalculator.calculator.cachedList)
            if (CSDCUtils.isNeedSync()) {
                mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
            } else {
                sendRequestWithMarketIdList(collectStockModels(mPresenter.getStockList()))
                updateStockList(mPresenter.getStockList())
            }
        } else {
            loadingImg.visibility = View.GONE
            showExampleCard()
            if (!hasSynced) {
                mPresenter.request(CSDCClient.CSDC_BIND_STATUS, RequestParams2())
            }
            // Resetting here means hasSynced skips only one bind-status query.
            hasSynced = false
        }
        stockRecycleradapter.notifyDataSetChanged()
        // Must come after applyTheme, so that the refresh click has an animation to start.
        updateRefreshIcon()
        updateNotConfirmView()
        updateIFundView()
    }

    private fun updateNotConfirmView() {
        // Card ids are stored per user id. With none, the list is hidden; otherwise its height is
        // capped at dp_72 per card, so two cards allow 2 × dp_72.
        val hashMap = CSDCUtils.userCardIds
        val cardIdList = hashMap[MiddlewareProxy.getUserId()]
        if (cardIdList.isNullOrEmpty()) {
            mNotConfirmRecyclerView.visibility = View.GONE
        } else {
            if (hashMap.isNotEmpty()) {
                setMaxHeight(mNotConfirmRecyclerView, resources.getDimensionPixelOffset(R.dimen.dp_72) * cardIdList.size)
            }
            notAddRecycleradapter.setCardIds(cardIdList)
            notAddRecycleradapter.notifyDataSetChanged()
            mNotConfirmRecyclerView.visibility = View.VISIBLE
        }
    }

    fun updateIFundView() {
        // Rebuilds the one-item fund list from the current account state and redraws it.
        val items = ArrayList<IFundListItem>()
        addIFundItems(items)
        ifundRecycleradapter.setItems(items)
        ifundRecycleradapter.notifyDataSetChanged()
    }

    fun initView() {
        // Runs on every onForeground; setting the same listeners again replaces the earlier ones.
        addStockBtn.setOnClickListener(this)
        addOtherFund.setOnClickListener(this)
        addIFund.setOnClickListener(this)
        mCapitalRecyclerView.setOnItemClickListener(this)
        mCapitalRecyclerView.setOnSlideListener(this)
        mIfundRecyclerView.setOnSlideListener(this)
        mNotConfirmRecyclerView.setOnSlideListener(this)
    }

    override fun onBackground() {
        // Hides the refresh button. With isForeground false, quote requests and the sync dialog
        // are skipped.
        isForeground = false
        setRefreshBtnVisible(false)
    }

    override fun onRemove() {
        // Detaches the refresh button from the title bar and drops both references, so the next
        // updateRefreshIcon builds a new one. The AddCSDCPage listener is cleared as well.
        if (mRefreshLayout != null) {
            val parent = mRefreshLayout?.parent as? ViewGroup
            parent?.removeView(mRefreshLayout)
            mRefreshLayout = null
            mRefreshBtn = null
        }
        AddCSDCPage.setListener(null)
    }

    override fun onActivity() {

    }

    override fun onComponentContainerForeground() {}

    override fun onComponentContainerBackground() {}

    override fun onComponentContainerRemove() {}

    override fun lock() {}

    override fun unlock() {}


    override fun parseRuntimeParam(param: EQParam?) {
        // Only an Int value with valueType 0 is handled. A value of 0 shows the success toast,
        // marks hasSynced and queries info; any other Int shows the failure toast. Other params
        // are ignored.
        if (param != null && param.valueType == 0) {
            val value = param.value
            if (value is Int) {
                if (value == 0) {
                    ToastUtil2.makeText(context, resources.getString(R.string.ccg_sync_success),
                            0, 2).show()
                    hasSynced = true
                    mPresenter.request(CSDCClient.CSDC_INFO_QUERY, RequestParams2())
                } else {
                    ToastUtil2.makeText(context, resources.getString(R.string.ccg_sync_failed),
                            0, 4).show()
                }
            }
        }
    }

    private fun applyTheme() {
        // Called on each onForeground. It also resets the three totals to "--" until quotes or a
        // reset replace them.
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        val textColor = ThemeUtils.getColor(context, R.color.gray_323232)
        val exampleTvTextColor = ThemeUtils.getColor(context, R.color.function_dialog_bg)
        val keyTextColor = ThemeUtils.getColor(context, R.color.gray_999999)
        val redColor = ThemeUtils.getColor(context, R.color.wt_dryk_red_color)
        val ykColor = ThemeUtils.getColor(context, R.color.yk_chicang_mingxi_list_item_color_blue)

        stockExampleLayout.updateDefaultShadowTheme()
        findViewById<LinearLayout>(R.id.stock_layout).setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        findViewById<LinearLayout>(R.id.ifund_layout).setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        imageTip.initTheme()
        imageTip.changeBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))

        findViewById<TextView>(R.id.title_stock).setTextColor(textColor)
        findViewById<TextView>(R.id.title_trade).setTextColor(textColor)
        findViewById<TextView>(R.id.stock_trade_name).setTextColor(textColor)
        findViewById<TextView>(R.id.value_sz).setTextColor(textColor)
        findViewById<TextView>(R.id.key_sz).setTextColor(keyTextColor)
        findViewById<TextView>(R.id.key_yk).setTextColor(keyTextColor)
        findViewById<TextView>(R.id.value_yk).setTextColor(ykColor)
        findViewById<TextView>(R.id.value_yk_percent).setTextColor(ykColor)
        findViewById<TextView>(R.id.bottom_tips).setTextColor(keyTextColor)
        findViewById<TextView>(R.id.key_total_sz).setTextColor(keyTextColor)
        findViewById<TextView>(R.id.key_total_yk).setTextColor(keyTextColor)

        addOtherFund.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_mytrade_gray_button_color))
        addOtherFund.setTextColor(ThemeUtils.getColor(context, R.color.color_666666_a9a9a9))
        addIFund.setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_csdc_add_stock_button_color))
        addIFund.setTextColor(redColor)
        findViewById<TextView>(R.id.iv_example).setTextColor(exampleTvTextColor)
        findViewById<TextView>(R.id.iv_example).setBackgroundResource(ThemeUtils.getDrawableId(context, R.drawable.wt_mytrade_example_tv_color))

        // The same dp_94 value is passed to setMaxLength of all three lists.
        mNotConfirmRecyclerView.setMaxLength(resources.getDimensionPixelSize(R.dimen.dp_94))
        mIfundRecyclerView.setMaxLength(resources.getDimensionPixelSize(R.dimen.dp_94))
        mCapitalRecyclerView.setMaxLength(resources.getDimensionPixelSize(R.dimen.dp_94))

        // The spin turns from 0 to 360 degrees around the icon's centre at a linear rate, 250 ms
        // per turn. With 80 repeats it plays 81 turns, about 20.25 seconds, unless
        // receiveStockListData clears it sooner.
        mRefreshAnimation = RotateAnimation(REFRESH_ANIMATION_FROM_DEGREE_VALUE.toFloat(), REFRESH_ANIMATION_TO_DEGREE_VALUE.toFloat(), Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_PIVOT_VALUE, Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_PIVOT_VALUE)
        mRefreshAnimation?.interpolator = LinearInterpolator()
        mRefreshAnimation?.duration = REFRESH_ANIMATION_DURATION_TIME.toLong()
        mRefreshAnimation?.repeatCount = REFRESH_ANIMATION_REPEAT_COUNT
        mRefreshAnimation?.repeatMode = Animation.RESTART

        valueTotalYk.also {
            it.setTextColor(textColor)
            it.text = "--"

        }
        valueTotalSz.also {
            it.setTextColor(textColor)
            it.text = "--"
        }
        valueTotalYkPercent.also {
            it.setTextColor(textColor)
            it.text = "--"
        }
    }


    /**
     * ifund item 类型--用于adapter
     */
    inner class IFundListItem  constructor(val type: Int) {
        /**
         * Holds IFUND_STATUS_BOUND or IFUND_STATUS_UNBOUND, as set by addIFundItems.
         */
        var status: Int = 0
    }

    inner class IFundCapitalRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * setItems copies the given items into this list, so later changes to the passed list do
         * not reach the adapter.
         */
        private val items = ArrayList<IFundListItem>()

        fun setItems(chiCangListModels: List<IFundListItem>) {
            items.clear()
            items.addAll(chiCangListModels)
        }

        fun getItem(pos: Int): IFundListItem? {
            // Returns null for a position at or beyond the item count.
            return if (ListUtils.getSize(items) > pos) items[pos] else null
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are inflated without a parent.
            val IfundView = LayoutInflater.from(context).inflate(R.layout.view_csdc_swip_list_ifund_item, null)
            return IfundViewHolder(IfundView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each bind tears the slide view down and sets it up again. It re-adds listeners that
            // rebuild the fund item after a sync or account change, and records the view in
            // mIfundSlideView. The back view's delete removes the fund account.
            if (holder is IfundViewHolder) {
                if (getItem(position) != null) {
                    holder.deleteText.setTextColor(resources.getColor(R.color.white))
                    holder.backView.setOnClickListener {
                        removeIFundAccount()
                    }
                    val slideView = holder.contentView as CSDCListFundSlideView
                    slideView.destory()
                    slideView.initTheme()
                    slideView.initData()
                    slideView.setIfundSyncSuccessListener(object : CSDCListFundSlideView.IfundSyncListener {
                        override fun onSyncSuccess() {
                            updateIFundView()
                        }
                    })
                    slideView.setIfundChangedListener(object : CSDCListFundSlideView.IfundChangeListener {
                        override fun onIfundChanged() {
                            updateIFundView()
                        }
                    })
                    mIfundSlideView = slideView
                }
            }
        }

        /**
         * 删除基金账号，1.断开连接，2，清除数据，3，更新界面（初始界面）
         */
        private fun removeIFundAccount() {
            // Order: stop realtime data for id 2250, clear the request page list, close and unbind
            // the last opened row if it is a fund row, then queue a rebuild of the fund item on
            // refreshHandler.
            StatisticsUtil.logClick(1, "shanjj", null, true)
            MiddlewareProxy.requestStopRealTimeData(2250)
            MiddlewareProxy.clearRequestPageList()
            if (mLastSlideOpenedView is CSDCListFundSlideView) {
                val lastSlideOpenedView = mLastSlideOpenedView as CSDCListFundSlideView
                lastSlideOpenedView.goToDefault()
                lastSlideOpenedView.removeBindJiJinAccout()
            }
            refreshHandler.sendEmptyMessage(MSG_UPDATE_IFUND_VIEW)
        }

    }

    /**
     * 持仓一级列表
     */
    inner class CapitalAccountsRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One row per account. Each bind resets the slide state, because rows are recycled, and
         * shows the formatted market value, profit and percent. The back view's delete sends
         * CSDC_DELETE with that account's stockId.
         */
        private val items = ArrayList<StockDataBean>()

        fun updateItems(chiCangListModels: List<StockDataBean>) {
            items.clear()
            items.addAll(chiCangListModels)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val syncView = LayoutInflater.from(context).inflate(R.layout.view_csdc_chicang_swipe_list_item, null)
            return SyncViewHolder(syncView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SyncViewHolder) {
                val slideView = holder.contentView as CSDCSlideViewChiCang
                slideView.initTheme()
                slideView.goToDefault()
                val bean = items[position]
                slideView.updateAccountInfo(bean.accountName, bean.accountCode)
                val marketValue = AccountHelper.formatValue(bean.marketValue)
                val dryk = AccountHelper.formatValue(bean.dryk)
                val ykPercent = AccountHelper.formatValue(bean.ykPercent)
                slideView.updateViewValue(marketValue, dryk, ykPercent + "%")
                holder.backView.setOnClickListener {
                    StatisticsUtil.logClick(1, "shangp", null, true)
                    mPresenter.request(CSDCClient.CSDC_DELETE, RequestParams2(bean.stockId))
                }

            }
        }
    }

    /**
     * 未确认列表
     */
    inner class NotConfirmRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * setCardIds keeps the passed list itself rather than a copy, so the item count follows
         * that list.
         */
        private var cardIds: List<String> = ArrayList()

        fun setCardIds(cardId: List<String>) {
            cardIds = cardId
        }

        override fun getItemCount(): Int {
            return cardIds.size
        }

        fun getCardId(position: Int): String {
            return cardIds[position]
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val syncView = LayoutInflater.from(context).inflate(R.layout.view_csdc_not_add_swipe_item, null)
            return NotConfirmViewHolder(syncView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NotConfirmViewHolder) {
                val slideView = holder.contentView as CSDCSlideViewNotAdd
                slideView.initTheme()
                slideView.goToDefault()
                // The position is captured when the row is bound. While a sync is needed, the sync
                // dialog opens; otherwise the add page opens with this row's card id.
                slideView.findViewById<TextView>(R.id.goto_add_page_button).setOnClickListener {
                    StatisticsUtil.logPageEvent("finishgp", 2173, null, true, "")
                    if (accountBindStatus == BIND_STATUS_NEEDSYN) {
                        showSynchronismDialog(context, mPresenter)
                    } else {
                        val s = cardIds[position]
                        gotoAddCSDCPage(s)
                    }
                }

                slideView.setNotAddVisibility(cardIds[position])
                // The card is removed through CSDCUtils, then the list is rebuilt by a message to
                // refreshHandler.
                holder.backView.setOnClickListener {
                    CSDCUtils.removeCard(getCardId(position))
                    refreshHandler.sendEmptyMessage(MSG_REFRESH_NOT_CONFIRM)
                }
            }
        }
    }

    /**
     * 同步第三方接口二级列表
     */
    inner class SyncViewHolder(itemView: View) : CapitalViewHolder(itemView) {
        /**
         * The inflated row's root must be a CSDCSlideViewChiCang, otherwise the cast throws.
         */
        init {
            contentView = itemView as CSDCSlideViewChiCang
        }
    }

    /**
     * 未确认列表
     */
    inner class NotConfirmViewHolder(itemView: View) : CapitalViewHolder(itemView) {
        /**
         * The inflated row's root must be a CSDCSlideViewNotAdd, otherwise the cast throws.
         */
        init {
            contentView = itemView as CSDCSlideViewNotAdd
        }
    }

    /**
     * ifund 列表
     */
    inner class IfundViewHolder(itemView: View) : CapitalViewHolder(itemView), CSDCListFundSlideView.BtnVisibilityListener {

        /**
         * The holder registers itself so that the fund slide view can show or hide the add-fund
         * button.
         */
        init {
            contentView = itemView as CSDCListFundSlideView
            (contentView as CSDCListFundSlideView).setAddIFundBtnVisibilityListener(this)

        }

        override fun onVisibilityChanged(isShow: Boolean) {
            if (addIFund != null) {
                if (isShow) {
                    addIFund.visibility = View.VISIBLE
                } else {
                    addIFund.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Members here are shared by every instance of the page, including accountBindStatus.
     */
    companion object {
        /**
         * 从业务层帐户中查到的用户银行卡绑定状态
         */
        const val BIND_STATUS_NEEDSYN = 2

        /**
         * Set after a list arrives, after a "0" status, and when a cached list is used; only
         * BIND_STATUS_NEEDSYN changes what the add buttons do.
         */
        const val BIND_STATUS_INVALID = -1

        /**
         * Compared against the status string in receiveBindStatus.
         */
        const val USER_HAS_BIND_STATUS = "1"

        const val USER_NO_BIND_STATUS = "0"

        const val DEFAULT_VALUE_ZERO = "0.00"

        // 百分比字符串
        const val PERCENT_STR = "%"

        /**
         * 刷新控件动画默认起始角度
         */
        private val REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0

        /**
         * 刷新控件动画默认终止角度
         */
        private var REFRESH_ANIMATION_TO_DEGREE_VALUE = 360

        /**
         * 刷新控件动画旋转中心点
         */
        private var REFRESH_ANIMATION_PIVOT_VALUE = 0.5f

        /**
         * 刷新控件动画持续时间
         */
        private var REFRESH_ANIMATION_DURATION_TIME = 250

        /**
         * 刷新控件动画旋转次数
         */
        private var REFRESH_ANIMATION_REPEAT_COUNT = 80

        /**
         * IFUND_ITEM_TYPE is the type isFundItemClickable checks; addIFundItems sets one of the
         * two status values below.
         */
        private var IFUND_ITEM_TYPE = 2
        private var IFUND_STATUS_UNBOUND = 2
        private var IFUND_STATUS_BOUND = 1
        /**
         * 是否绑定银行卡,2为需要同步
         */
        private var accountBindStatus = BIND_STATUS_INVALID

        /**
         * 用于更新基金条目消息
         */
        private var MSG_UPDATE_IFUND_VIEW = 1001
        /**
         * 用于更新未确认条目消息
         */
        private var MSG_REFRESH_NOT_CONFIRM = 1003
    }

}

/*
 * Shows a swipeable list row with a linked fund account's previous-day profit or loss, its ratio
 * and the total assets. The row moves through four states: progress, add, sync and detail.
 * initData first shows whatever AccountHelper has cached, then asks IFundUtil for the current
 * customer id. CustIdCallback passes that answer to onCustIdReceived, which may switch accounts or
 * call requestYkInfo. YkInfoRequest registers with RequestManager, sends through MiddlewareProxy,
 * then decodes and parses the reply and posts it to updateIfundZRYKValue, while the handler moves
 * the row to the sync state if no reply arrives within five seconds. currentStatus is the shared
 * state behind all of this, and init must run (from onFinishInflate) before any update method,
 * because those methods touch lateinit views.
 */
package com.evtanix.android.weituo.csdc.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView
import com.evtanix.android.component.hangqing.DigitalTextView
import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.android.view.swipe.SlideView
import com.evtanix.android.weituo.mycapital.ZCListYKHuiZongView
import com.evtanix.app.IFundUtil
import com.evtanix.exception.QueueFullException
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.DESCrypt
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountHelper
import unnamed.BinaryResponse
import unnamed.DataReceiver
import unnamed.DataStruct
import unnamed.DialogFactory
import unnamed.FundAccount
import unnamed.Logger2
import unnamed.RequestManager
import unnamed.SharedPrefsHelper
import unnamed.StatisticsUtil
import unnamed.StringUtils2
import unnamed.ThemeUtils
import unnamed.UiThreadHelper
import unnamed.ZCInfoChangeListener

/**
 * Callers wire the three listeners through setters, and ZCInfoChangeListener lets an outside
 * toggle redraw both the status views and the value views.
 */
class CSDCListFundSlideView(context: Context?, attrs: AttributeSet?) : SlideView(context, attrs), View.OnClickListener, ZCInfoChangeListener {

    /**
     * Customer id from IFundUtil or from AccountHelper's stored account; updateIfundZRYKValue
     * accepts a FundAccount only when its custId equals this value, and destory sets it to null.
     */
    private var ifundAccount: String? = PLACEHOLDER//基金账户id
    /**
     * Formatted display strings; they start as PLACEHOLDER and refreshValueViews shows them only
     * in the detail state.
     */
    private var zrykValue: String = PLACEHOLDER//昨日盈亏
    private var zrykRatio: String = PLACEHOLDER//昨日盈亏/昨日总资产
    private var zzcValue: String = PLACEHOLDER//总资产
    private var ifundName: String? = PLACEHOLDER//基金账号名称
    private var syncDate: String = ""//同步时间
    /**
     * Starts at STATUS_ADD; updateIfundCurrentStatus and updateProgressStatus redraw only on a
     * real change, while onClick and removeBindJiJinAccout assign it directly.
     */
    private var currentStatus: Int = STATUS_ADD//基金持仓当前的状态，同步，显示详情，默认
    /**
     * Created on the first requestYkInfo and reused after that; it is unregistered before each new
     * request, on timeout, after each receive, and in destory.
     */
    private var ykInfoRequest: YkInfoRequest? = null//YkInfoRequest是用来请求基金持仓的对象，实现DataReceiver的receive方法用来接收基金持仓的请求的返回，实现request的方法，用来请求基金持仓的请求
    /**
     * Set back to null once a result is handled, which is why initData creates a new one only when
     * the previous request has finished.
     */
    private var custIdCallback: CustIdCallback? = null//获取CustId的回调，里边主要是成功的返回和错误的返回
    private var ifundSyncListener: IfundSyncListener? = null
    private var ifundChangeListener: IfundChangeListener? = null
    private var btnVisibilityListener: BtnVisibilityListener? = null
    /**
     * Counts replies whose FundAccount does not match ifundAccount and is reset to 0 on a match;
     * the fail dialog appears only when it is exactly 1.
     */
    @Volatile
    private var ykFailCount: Int = 0
    /**
     * Optional summary view; every use checks it for null, and updates are skipped unless it is
     * VISIBLE.
     */
    private var ykHuiZongView: ZCListYKHuiZongView? = null
    /**
     * Read from preferences when the view is inflated (default true); notifyShowZCInFoChange
     * redraws only when the value actually changes.
     */
    private var isZcInfoShown = true

    private lateinit var progressBar: ProgressBar
    private lateinit var tvDrykName: TextView
    private lateinit var tvZzcName: TextView
    private lateinit var tvZzcValue: TextView
    private lateinit var tvZrykValue: AutoAdaptContentTwoTextView
    private lateinit var tvRightButton: TextView
    private lateinit var frontViewBottom: View
    private lateinit var frontViewBottom2: View
    private lateinit var tvIfundNameSmall: TextView

    /**
     * Lazy lookups resolve on first access, so they may only be touched after inflation, which
     * initTheme satisfies by running from init.
     */
    private val iFundShadowLayout by lazy { findViewById<ShadowLinearLayout>(R.id.ifund_shadow_layout) }
    private val tvExample by lazy { findViewById<TextView>(R.id.iv_example) }
    private val backViewLayout by lazy { findViewById<ShadowLinearLayout>(R.id.backView_shadow_layout) }

    //异步请求超时处理
    private val handler = Handler(Handler.Callback { msg ->
        var resultB = false
        // Only the timeout message is handled. The pending request is removed from RequestManager
        // and the row falls back to the sync state so the user can tap sync again.
        if (msg.what == MSG_REQUEST_TIMEOUT) {
            RequestManager.unregister(ykInfoRequest)
            updateIfundCurrentStatus(STATUS_SYNC)
            resultB = true
        }
        // Returning false for any other message lets Handler fall through to its own
        // handleMessage.
        resultB
    })


    override fun onFinishInflate() {
        super.onFinishInflate()
        isZcInfoShown = isZcTipEnabled()
        // Binds the lateinit views; calling an update method before this would throw
        // UninitializedPropertyAccessException.
        init()
    }

    private fun init() {
        progressBar = findViewById(R.id.chicang_list_ifund_progress) as ProgressBar//正在同步
        tvDrykName = findViewById(R.id.txt_dryk_name) as TextView//当日盈亏的名字
        tvZrykValue = findViewById(R.id.txt_zryk_value) as AutoAdaptContentTwoTextView//昨日盈亏的值
        // The sub text holds the ratio next to the main profit value, with its own size and
        // spacing.
        tvZrykValue.setSubTextSize(resources.getDimensionPixelSize(R.dimen.weituo_font_size_larger))
        tvZrykValue.setSubToMainTextSpace(resources.getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin))
        tvZzcName = findViewById(R.id.txt_zzc_name) as TextView//总资产的名字
        tvZzcValue = findViewById(R.id.txt_zzc_value) as DigitalTextView//总资产的值
        tvRightButton = findViewById(R.id.small_right_button) as TextView//同步或者添加基金按钮
        frontViewBottom = findViewById(R.id.frontview_bottom)//前景View底部的分割线
        frontViewBottom2 = findViewById(R.id.frontview_bottom2)//前景View底部的第二条分割线
        tvIfundNameSmall = findViewById(R.id.txt_ifund_name_small) as TextView//持仓名称
        tvRightButton.setOnClickListener(this)//同步或者添加基金按钮的点击事件
        initTheme()//主题设置
    }


    /**
     * Shows what is known at once. A stored id with a cached account shows detail values; a stored
     * id without a cache shows the sync button; no stored id shows the spinner. The fresh customer
     * id then arrives asynchronously in CustIdCallback and may override this choice.
     */
    fun initData() {
        val storedCustId = AccountHelper.getCurrentAccount()
        if (!TextUtils.isEmpty(storedCustId)) {
            updateIfundAccount(storedCustId)
            val account = AccountHelper.findFundAccount(storedCustId)
            if (account != null) {
                // needSave is false because this data just came from the cache.
                updateIfundZRYKValue(account, false)
            } else {
                updateIfundCurrentStatus(STATUS_SYNC)
            }
        } else {
            updateIfundCurrentStatus(STATUS_PROGRESS)
        }
        // A callback still waiting for its result is reused rather than replaced.
        if (custIdCallback == null) {
            custIdCallback = CustIdCallback()
        }
        Log.d(LOG_TAG, "initData userid:" + MiddlewareProxy.getUserId())
        IFundUtil.obtainCustId(context, custIdCallback)//获取CustId，等待回调
    }

    private fun isZcTipEnabled(): Boolean {
        val ZC_TIP_FILE_NAME = "_sp_selfcode_tip"
        val KEY_SHOW_ZC_TIP = "sp_key_chicang_list_zc_show"
        // Missing preference defaults to true, so the tip shows until it is turned off.
        return SharedPrefsHelper.getBoolean(ZC_TIP_FILE_NAME, KEY_SHOW_ZC_TIP, true)
    }

    /**
     * Also resets both value texts to "--", so calling it after data is shown blanks the values
     * until the next refreshValueViews; defaultBgColor is inherited from SlideView.
     */
    fun initTheme() {
        defaultBgColor = ThemeUtils.getColor(context, R.color.white_FFFFFF)//设置背景颜色
        setBackgroundColor(defaultBgColor)
        val grayTextColor = ThemeUtils.getColor(context, R.color.color_999999_8e8e8e)//灰色的文字颜色
        val nameTextColor = ThemeUtils.getColor(context, R.color.yyb_text_name_color)
        val functionDialogBgColor = ThemeUtils.getColor(context, R.color.function_dialog_bg)
        iFundShadowLayout.updateDefaultShadowTheme()
        tvIfundNameSmall.setTextColor(nameTextColor)
        tvDrykName.setTextColor(grayTextColor)
        tvZzcName.setTextColor(grayTextColor)
        val valueTextColor = ThemeUtils.getColor(context, R.color.wt_qsname_text_color)
        tvZrykValue.setTextColor(valueTextColor)
        tvZrykValue.setText(PLACEHOLDER, PLACEHOLDER)//默认不显示的昨日盈亏--
        tvZzcValue.setTextColor(valueTextColor)
        tvZzcValue.text = PLACEHOLDER//默认不显示的总资产--
        tvRightButton.setTextColor(ThemeUtils.getColor(context, R.color.systemsetting_dividercolor_red))
        tvRightButton.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.weituo_red_btn_bg))
        tvExample.setTextColor(functionDialogBgColor)
        tvExample.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.wt_mytrade_example_tv_color))

        backViewLayout.updateDefaultShadowTheme()
        backViewLayout.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.csdc_e93030_4dp_corner))
    }

    /**
     * 更新当前状态，从progressbar显示到添加基金到同步账户到显示基金数据
     */
    fun updateIfundCurrentStatus(status: Int) {
        // Redraws only on a change; for example, calling it twice with STATUS_DETAIL refreshes the
        // layout once.
        if (currentStatus != status) {
            currentStatus = status
            refreshStatusViews()
        }
    }


    /**
     * 更新昨日盈亏和总资产的值，如果出错记录错误Fail的次数，根据这个次数来决定是否弹框提示，保存当前基金的信息
     */
    fun updateIfundZRYKValue(ifundAccount: FundAccount?, needSave: Boolean) {
        // Enters the detail state first, so that refreshValueViews below does not return early.
        updateIfundCurrentStatus(STATUS_DETAIL)
        // Accepts only data for the current account. For example, a reply for custId A while
        // ifundAccount is B, or a null from a failed parse, counts as a failure and leaves the
        // previous values in place.
        if (ifundAccount != null && ifundAccount.custId != null && ifundAccount.custId == this.ifundAccount) {//判断当前基金的扩展ID和最新的CustId是否一致
            zrykValue = ifundAccount.formatDayProfit()//昨日盈亏值
            zzcValue = formatAmount(ifundAccount.sumValue)//总资产
            zrykRatio = formatPercent(ifundAccount.dayProfitRatio)//昨日盈亏值和昨日总资产的比率
            ykFailCount = 0
            ifundName = ifundAccount.custName
            syncDate = AccountHelper.formatDate(ifundAccount.holdDate)
            updateYkSummary(zrykValue, zrykRatio, syncDate)//更新概览
        } else {
            ykFailCount++
        }
        // Runs on failure too, redrawing the previous values, or "--" if none have arrived yet.
        refreshValueViews()//更新昨日盈亏和总资产的显示
        // needSave is true only for network replies coming from YkInfoRequest.
        if (needSave) {
            AccountHelper.saveFundAccount(ifundAccount)//保存当前最新的数据
        }
        // A check for exactly 1, so the first failure after a success or a fresh start shows the
        // dialog, and later failures stay silent until a matching reply resets the count.
        if (ykFailCount == 1) {
            showYkFailDialog()
        }
    }

    private fun updateYkSummary(zrykValue: String, zrykRatio: String, date: String) {
        if (ykHuiZongView != null&& ykHuiZongView!!.visibility == View.VISIBLE) {
            // Updated only while the summary view is visible; a hidden view keeps its old text.
            ykHuiZongView!!.updateJiJinText(zrykValue, zrykRatio, date)
        }

    }

    private fun showYkFailDialog() {
        val title = resources.getString(R.string.ifund_yk_info_fail_dialog_title)
        val content = resources.getString(R.string.ifund_yk_info_fail_dialog_content)
        val leftText = resources.getString(R.string.button_cancel)
        val rightText = resources.getString(R.string.zt_analysis_refresh_text)
        val dialog = DialogFactory.createTwoButtonDialog(context, title, content, leftText, rightText)
        // Refresh dismisses the dialog and retries with the current ifundAccount field.
        dialog.findViewById<View>(R.id.ok_btn).setOnClickListener {
            dialog.dismiss()
            requestYkInfo(ifundAccount)
        }
        dialog.findViewById<View>(R.id.cancel_btn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }


    /**
     * 更新基金账户名称
     */
    fun updateIfundAccount(account: String?) {
        // For a null or empty account the name view shows SHILI_NAME and its visibility is left
        // unchanged.
        ifundAccount = account
        if (ifundAccount != null && ifundAccount != "") {
            tvIfundNameSmall.text = ifundAccount
            tvIfundNameSmall.visibility = View.VISIBLE
        } else {
            tvIfundNameSmall.text = SHILI_NAME
        }
    }

    /**
     * Does nothing for a null or empty account. The order is: show the spinner, drop the previous
     * registration, send, then restart the five-second timer, so that only the latest request has
     * a timeout pending.
     */
    private fun requestYkInfo(ifundAccount: String?) {
        if (!TextUtils.isEmpty(ifundAccount)) {
            updateProgressStatus(STATUS_PROGRESS)
            RequestManager.unregister(ykInfoRequest)

            if (ykInfoRequest == null) {
                ykInfoRequest = YkInfoRequest()
            }
            // The !! holds because TextUtils.isEmpty just returned false.
            ykInfoRequest!!.setAccount(ifundAccount!!)
            ykInfoRequest!!.request()

            handler.removeMessages(MSG_REQUEST_TIMEOUT)
            handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, REQUEST_YK_INFO_TIMEOUT_TIME.toLong())
        }
    }

    /**
     * If StringUtils2.isNumeric accepts the value, text containing "-" gets new_blue and anything
     * else gets new_red. Non-numeric text such as "--" gets text_dark_color.
     */
    private fun getValueColor(value: String): Int {
        if (StringUtils2.isNumeric(value)) {
            return if (value.contains("-")) {
                ThemeUtils.getColor(context, R.color.new_blue)
            } else {
                ThemeUtils.getColor(context, R.color.new_red)
            }
        } else {
            return ThemeUtils.getColor(context, R.color.text_dark_color)
        }
    }


    /**
     * 根据进度条的转动来更新相应的状态view
     */
    fun updateProgressStatus(status: Int) {
        // Same change check as updateIfundCurrentStatus; requestYkInfo uses it to show the
        // spinner.
        if (status != currentStatus) {
            currentStatus = status
            refreshStatusViews()
        }
    }

    fun isItemCanClicked(): Boolean {
        // Taps on the row make sense only once real fund data is shown.
        return currentStatus == STATUS_DETAIL
    }

    /**
     * Each branch sets the dividers, the right button, the example label and whether the row may
     * slide open. It also tells btnVisibilityListener whether the add layout is showing, which is
     * true only in the last branch.
     */
    private fun refreshStatusViews() {
        // Set once for every state here; the progress branch sets it again.
        progressBar.visibility = if (currentStatus == STATUS_PROGRESS) View.VISIBLE else View.GONE
        if (currentStatus == STATUS_SYNC) {
            //同步时的展示
            setCanBeOpened(false)
            frontViewBottom.visibility = View.VISIBLE
            frontViewBottom2.visibility = View.VISIBLE
            tvRightButton.visibility = View.VISIBLE
            tvRightButton.text = context.getString(R.string.third_sync_selfcode_button)
            tvExample.visibility = View.GONE
            if (btnVisibilityListener != null) {
                btnVisibilityListener!!.onVisibilityChanged(false)
            }
        } else if (currentStatus == STATUS_DETAIL) {
            //显示详情
            setCanBeOpened(true)
            tvExample.visibility = View.GONE
            frontViewBottom2.visibility = View.VISIBLE
            tvRightButton.visibility = View.GONE
            frontViewBottom.visibility = View.VISIBLE
            if (ykHuiZongView != null) {
                ykHuiZongView!!.visibility = View.VISIBLE
            }
            if (btnVisibilityListener != null) {
                btnVisibilityListener!!.onVisibilityChanged(false)
            }
        } else if (currentStatus == STATUS_PROGRESS) {
            //正在同步
            setCanBeOpened(false)
            tvRightButton.visibility = View.GONE
            tvExample.visibility = View.GONE
            frontViewBottom.visibility = View.VISIBLE
            frontViewBottom2.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            if (btnVisibilityListener != null) {
                btnVisibilityListener!!.onVisibilityChanged(false)
            }
        } else {
            // Any other status, in practice STATUS_ADD, calls goToDefault and fills the row with
            // the SHILI_* sample values, coloured by getValueColor, with the example label shown.
            goToDefault()
            setCanBeOpened(false)
            tvIfundNameSmall.text = SHILI_NAME
            tvZzcValue.text = SHILI_ZZC_VALUE
            val shiliDRYKValueColor = getValueColor(SHILI_DRYK)//获取textColor
            tvZrykValue.setText(SHILI_DRYK, SHILI_DRYK_PERCENT)
            tvZrykValue.setTextColor(shiliDRYKValueColor)
            frontViewBottom.visibility = View.VISIBLE
            frontViewBottom2.visibility = View.VISIBLE
            tvRightButton.visibility = View.GONE
            tvRightButton.text = context.getString(R.string.contentdes_selfsetting_add)
            tvExample.visibility = View.VISIBLE
            // Hides the fund part of the summary only if the summary is currently visible.
            if (ykHuiZongView != null&&ykHuiZongView!!.visibility == View.VISIBLE) {
                ykHuiZongView!!.hideJiJinView()
            }
            if (btnVisibilityListener != null) {
                btnVisibilityListener!!.onVisibilityChanged(true)
            }
        }
        // The tag carries the state for onClick, which casts it back to Int; it is refreshed on
        // every redraw.
        tvRightButton.tag = currentStatus

    }


    /**
     * On an error or an empty id, the row resets to the add state only when AccountHelper also has
     * no stored account; otherwise it keeps what initData drew. A new id that differs from
     * ifundAccount clears the cache, stores the id and shows sync. The same id, with a pending
     * account and nothing cached, triggers a new request.
     */
    private fun onCustIdReceived(storedCustId: String?, isError: Boolean) {
        Logger2.d(LOG_TAG, "onReceiveRequestCustId:" + storedCustId + "isError:" + isError)
        if (isError || TextUtils.isEmpty(storedCustId)) {//发生错误了或者storeCustId是空的
            val ifundCustId = AccountHelper.getCurrentAccount()
            if (TextUtils.isEmpty(ifundCustId)) {//当前custId的信息是空,清除基金相关的信息,显示添加基金按钮,并且让当前的账户也是空的
                // These view changes go through UiThreadHelper because the callback's thread is
                // not fixed here.
                UiThreadHelper.runOnUiThread {
                    AccountHelper.clearAccountCache()
                    updateIfundCurrentStatus(STATUS_ADD)
                    updateIfundAccount("")
                }
                if (AccountHelper.debugEnabled) {
                    StatisticsUtil.debugLog("ifund.requestcust.removesync")
                }
            }
        } else {//成功拿到了
            // For example, if "A" arrives while ifundAccount is "B", the row switches to "A" and
            // waits for the user to sync.
            if (storedCustId != ifundAccount) {
                // View.post runs the block on the UI thread, after this callback returns.
                post {
                    AccountHelper.clearAccountCache()
                    updateIfundAccount(storedCustId)
                    updateIfundCurrentStatus(STATUS_SYNC)
                    AccountHelper.saveAccount(storedCustId)
                    if (ifundChangeListener != null) {
                        ifundChangeListener!!.onIfundChanged()
                    }
                }
            } else if (AccountHelper.hasPendingAccount() && AccountHelper.findFundAccount(ifundAccount) == null) {
                post {
                    AccountHelper.clearAccountCache()
                    requestYkInfo(storedCustId)
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v === tvRightButton) {
            // The tag is always an Int status written by refreshStatusViews.
            val status = v.tag as Int
            if (status == STATUS_ADD) {
                StatisticsUtil.log("ifund.tianjia")
                val params = StatisticsUtil.getParams(context)
                IFundUtil.gotoIjijinWithAction(context, ACTION_BIND, params, StatisticsUtil.getPageId())
                // Assigned without refreshStatusViews, so the views and the button tag keep their
                // previous state until the next redraw.
                currentStatus = STATUS_SYNC
            } else if (v.tag as Int == STATUS_SYNC) {
                StatisticsUtil.log("ifund.tongbu")
                requestYkInfo(ifundAccount)
            }
        }
    }

    /**
     * 绑定的账户被删除处理 更新信息和view
     */
    fun removeBindJiJinAccout() {
        // Set directly; the refreshStatusViews at the end then draws the sync layout.
        currentStatus = STATUS_SYNC
        ifundName = ""
        AccountHelper.clearAccountCache()//清除基金账户信息
        if (ifundChangeListener != null) {
            ifundChangeListener!!.onIfundChanged()//表示绑定的账户已经修改
        }
        if (ykHuiZongView != null && ykHuiZongView!!.visibility == View.VISIBLE) {
            ykHuiZongView!!.hideJiJinView()
        }
        refreshStatusViews()
    }

    override fun notifyShowZCInFoChange(show: Boolean) {
        // A repeated value is ignored, so redraws happen only on a real toggle.
        if (isZcInfoShown != show) {
            isZcInfoShown = show
            refreshStatusViews()
            refreshValueViews()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshValueViews() {
        // Before detail data exists, the fields still hold placeholders that must not replace the
        // sample or "--" texts.
        if (currentStatus != STATUS_DETAIL) {//判断当前是否已经获取了最新的数据了
            return
        }
        val zrykValueColor = getValueColor(zrykValue)//获取昨日盈亏的颜色，不同的正负盈亏大于0给不同的颜色
        tvZrykValue.setText(zrykValue, zrykRatio)//昨日盈亏/昨日总资产
        tvZrykValue.setTextColor(zrykValueColor)
        tvZzcValue.text = zzcValue//总资产
        // Label plus name when both the account and a real name are present; the bare label when
        // either is empty; otherwise (for example, the name is still "--") the text is left as it
        // was.
        if (!TextUtils.isEmpty(ifundAccount) && !TextUtils.isEmpty(ifundName) && ifundName != PLACEHOLDER) {
            tvIfundNameSmall.text = resources.getString(R.string.trade_capital_fund_name) + "  " + ifundName
        } else if (TextUtils.isEmpty(ifundAccount) || TextUtils.isEmpty(ifundName)) {
            tvIfundNameSmall.text = resources.getString(R.string.trade_capital_fund_name)
        }
    }

    /**
     * Releases the request and the callback and returns the fields to their defaults; the pending
     * timeout is removed so it cannot redraw later. No views are redrawn here.
     */
    fun destory() {
        if (ykInfoRequest != null) {
            RequestManager.unregister(ykInfoRequest)
            ykInfoRequest = null
        }
        custIdCallback = null

        ifundAccount = null
        currentStatus = STATUS_ADD
        zrykRatio = PLACEHOLDER
        zrykRatio = PLACEHOLDER
        zzcValue = PLACEHOLDER
        ifundName = PLACEHOLDER

        ykFailCount = 0
        ykHuiZongView = null
        handler.removeMessages(MSG_REQUEST_TIMEOUT)
    }

    /**
     * 昨日盈亏/昨日总资产
     */
    private fun formatPercent(value: String): String {
        // Non-numeric input returns an empty string, not "--".
        var formatted = ""
        if (StringUtils2.isNumeric(value)) {
            val dValue = value.toDouble()
            // Scales by 100 and formats the absolute value, then puts the sign back. For example,
            // "-0.0412" becomes "-" + formatNumber(4.12) + "%", provided isNumeric accepts it.
            formatted = AccountHelper.formatNumber(Math.abs(dValue * 100))
            formatted += "%"
            if (dValue < 0) {
                formatted = "-" + formatted
            }
        }
        return formatted
    }

    /**
     * Same sign handling as formatPercent but without scaling; non-numeric input returns "--".
     */
    private fun formatAmount(value: String): String {
        var formatted = PLACEHOLDER
        if (StringUtils2.isNumeric(value)) {
            val dValue = value.toDouble()
            formatted = AccountHelper.formatNumber(Math.abs(dValue))
            if (dValue < 0) {
                formatted = "-" + formatted
            }
        }
        return formatted
    }

    fun setIfundSyncSuccessListener(ifundSyncListener: IfundSyncListener) {
        this.ifundSyncListener = ifundSyncListener
    }

    fun setIfundChangedListener(ifundChangeListener: IfundChangeListener) {
        this.ifundChangeListener = ifundChangeListener
    }

    fun setAddIFundBtnVisibilityListener(iFundBtnVisibilityListener: BtnVisibilityListener) {
        this.btnVisibilityListener = iFundBtnVisibilityListener
    }

    /**
     * 请求并解析基金持仓的盈亏数据
     */
    inner class YkInfoRequest : DataReceiver {
        private var account: String? = null

        /**
         * Builds a newline-separated body: a Host line, a Url line whose query values each go
         * through encodeBase64, and a flag line. A null account or user id becomes an empty value.
         */
        private fun buildRequestBody(): String {
            val sb = StringBuffer()
            sb.append("Host=ajj_zcxx").append("\n")
            sb.append("Url=")
                    .append("func=").append(encodeBase64("fund_book"))
                    .append("&item=").append(encodeBase64("rateYearstoday"))
                    .append("&page=").append(encodeBase64("fund"))
                    .append("&custid=").append(encodeBase64(account))
                    .append("&userid=").append(encodeBase64(MiddlewareProxy.getUserId()))
                    .append("&nbzjzh=&id=").append("").append("\n")
                    .append("flag=post")
            return sb.toString()
        }

        /**
         * Returns the RequestManager id that routes the reply to receive, or -1 when the queue is
         * full; that value is still passed to MiddlewareProxy.request.
         */
        private fun enqueueRequest(): Int {
            var requestId = -1
            try {
                requestId = RequestManager.register(this)
            } catch (e: QueueFullException) {
                Logger2.e(e)
            }
            return requestId
        }

        fun setAccount(account: String) {
            this.account = account
        }

        /**
         * A binary reply cancels the timeout, reads the bytes as UTF-8, passes them through
         * DESCrypt.decodeStringAlt and parses the result. An IOException leaves decodeResult null,
         * which is handled like an empty reply, so the row returns to the sync state.
         */
        override fun receive(struct: DataStruct) {
            if (struct is BinaryResponse) {
                handler.removeMessages(MSG_REQUEST_TIMEOUT)
                val buffer = struct.buffer
                val decode = String(buffer, Charsets.UTF_8)
                var decodeResult: String? = null
                try {
                    decodeResult = String(DESCrypt.decodeStringAlt(decode), Charsets.UTF_8)
                } catch (e: IOException) {
                    Logger2.e(e)
                }

                Logger2.d(LOG_TAG, "receive decodeResult:" + decodeResult)
                if (!TextUtils.isEmpty(decodeResult)) {
                    // parseYkData may return null, which updateIfundZRYKValue counts as a failure;
                    // onSyncSuccess still fires after it.
                    val ifundAccount = parseYkData(decodeResult)
                    post {
                        updateIfundZRYKValue(ifundAccount, true)
                        if (ifundSyncListener != null) {
                            ifundSyncListener!!.onSyncSuccess()
                        }
                    }
                } else {
                    post { updateIfundCurrentStatus(STATUS_SYNC) }
                }
            }
            // Unregisters itself after every struct, whether binary or not.
            RequestManager.unregister(this)
        }

        override fun request() {
            // An empty account sends nothing, and no timeout is cancelled here.
            if (!TextUtils.isEmpty(account)) {
                val requestBody = buildRequestBody()
                Logger2.d(LOG_TAG, "request:" + requestBody + "mIfundAccount:" + account)
                if (!TextUtils.isEmpty(requestBody)) {
                    MiddlewareProxy.request(4217, 1101, enqueueRequest(), requestBody, true, true, false)
                }
            }
        }

        /**
         * Null input gives an empty string rather than an exception.
         */
        private fun encodeBase64(value: String?): String {
            var encoded = ""
            if (value != null) {
                encoded = DESCrypt.encodeBytesAlt(value.toByteArray())
            }
            return encoded
        }


        /**
         * Returns null for empty input, malformed JSON, or a data object without a custId whose
         * sumValue is explicitly empty. A missing sumValue defaults to "--", which is non-empty,
         * so any other data object yields a filled FundAccount.
         */
        private fun parseYkData(decodeString: String?): FundAccount? {
            Logger2.d(LOG_TAG, "parseYkIfundData:" + decodeString)
            if (!TextUtils.isEmpty(decodeString)) {
                try {
                    val root = JSONObject(decodeString)
                    val data = root.optJSONObject(KEY_DATA)
                    if (data != null) {
                        val custId = data.optString(KEY_VC_CUSTID, null)
                        val holdShareDate = data.optString(KEY_HOLDSHARE_DATE, null)
                        val dayProfitRatio = data.optString(KEY_DAY_PROFIT_RATIO, null)
                        val sumValue = data.optString(KEY_SUM_VALUE, PLACEHOLDER)
                        // A missing name defaults to "***"; refreshValueViews shows it after the
                        // label.
                        val custName = data.optString(KEY_CUST_NAME, "***")
                        val dayprofit = data.optString(KEY_DAY_PROFIT, "")
                        if (!TextUtils.isEmpty(custId) || !TextUtils.isEmpty(sumValue)) {
                            var account: FundAccount? = FundAccount()
                            account!!.custId = custId
                            account.holdDate = holdShareDate
                            account.dayProfitRatio = dayProfitRatio
                            account.sumValue = sumValue
                            account.dayProfit = dayprofit
                            account.custName = custName
                            return account//此时已经查出来数据
                        }
                    } else {
                        // With no data object, the account is stamped with the requested id, so
                        // updateIfundZRYKValue accepts it and shows "--" values instead of
                        // counting a failure; custName stays unset, so only the bare label
                        // appears.
                        val ifundAccount = FundAccount()
                        ifundAccount.custId = account
                        ifundAccount.sumValue = PLACEHOLDER
                        ifundAccount.dayProfitRatio = PLACEHOLDER
                        ifundAccount.dayProfit = PLACEHOLDER
                        return ifundAccount
                    }
                } catch (e: JSONException) {
                    Logger2.e(e)
                }

            }
            return null
        }
    }

    /**
     * onSuccess2 acts only while custIdCallback is still set, so one result is handled once; an
     * empty cust is passed on as null, which onCustIdReceived treats the same way as an error.
     */
    inner class CustIdCallback : IFundUtil.ResultCallback {
        override fun onSuccess2(cust: String) {
            Logger2.d(LOG_TAG, "OnRequestCustIdReceiveListener:onSuccess:" + cust)
            if (custIdCallback != null) {
                if (!TextUtils.isEmpty(cust)) {
                    AccountHelper.saveAccount(cust)
                    onCustIdReceived(cust, false)//获取到了custId
                } else {
                    onCustIdReceived(null, false)
                }
                custIdCallback = null
            }
            if (AccountHelper.debugEnabled) {
                StatisticsUtil.debugLog("ifund.requestcust.success.$cust")
            }
        }

        /**
         * Unlike onSuccess2, this handles the error even if custIdCallback was already cleared.
         */
        override fun onError2(msg: String) {
            Logger2.d(LOG_TAG, "OnRequestCustIdReceiveListener:onNetError:" + msg)
            onCustIdReceived(null, true)
            custIdCallback = null
            if (AccountHelper.debugEnabled) {
                StatisticsUtil.debugLog("ifund.requestcust.fail")
            }
        }
    }

    /**
     * Fired after every non-empty decoded reply is applied, including one rejected by the custId
     * check.
     */
    interface IfundSyncListener {
        fun onSyncSuccess()
    }

    /**
     * Fired on an account switch in onCustIdReceived and on removal in removeBindJiJinAccout.
     */
    interface IfundChangeListener {
        fun onIfundChanged()
    }

    /**
     * Receives true only when the add-state layout is drawn, and false for the progress, sync and
     * detail states.
     */
    interface BtnVisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    /**
     * Status codes, JSON keys and the action are private, with public read-only getters for other
     * classes.
     */
    companion object {
        val logTag: String
            get() = LOG_TAG

        /**
         * 虚拟的数据
         */
        const val SHILI_DRYK = "123.65"//昨日盈亏
        /**
         * The sample values are shown only in the add state, together with the example label.
         */
        const val SHILI_DRYK_PERCENT = "4.12%"//昨日盈亏/昨日总资产
        const val SHILI_ZZC_VALUE = "10,000.00"//总资产
        const val SHILI_NAME = "同花顺爱基金 王*二"

        val placeholder: String
            get() = PLACEHOLDER

        /**
         * 正在同步
         */
        private val STATUS_PROGRESS = 0
        /**
         * 添加基金账号
         */
        private val STATUS_ADD = 1
        /**
         * 同步账户
         */
        private val STATUS_SYNC = 2
        /**
         * 显示基金投资详情
         */
        private val STATUS_DETAIL = 3

        /**
         * Marks any value that is not yet known; refreshValueViews also treats it as meaning no
         * name.
         */
        private val PLACEHOLDER = "--"
        val statusAdd: Int
            get() = STATUS_ADD
        val statusSync: Int
            get() = STATUS_SYNC
        private val LOG_TAG = "ZCListIfundSlideView"

        /**
         * Keys read from the decoded JSON reply; all except data sit inside the data object.
         */
        private val KEY_DATA = "data"
        val keyData: String
            get() = KEY_DATA

        private val KEY_HOLDSHARE_DATE = "holdshare_date"
        val keyHoldshareDate: String
            get() = KEY_HOLDSHARE_DATE

        private val KEY_DAY_PROFIT_RATIO = "dayprofitratio"
        val keyDayProfitRatio: String
            get() = KEY_DAY_PROFIT_RATIO

        private val KEY_SUM_VALUE = "sumvalue"
        val keySumValue: String
            get() = KEY_SUM_VALUE

        private val KEY_VC_CUSTID = "vc_custid"
        val keyVcCustid: String
            get() = KEY_VC_CUSTID

        private val KEY_CUST_NAME = "custname"
        val keyCustName: String
            get() = KEY_CUST_NAME

        private val KEY_DAY_PROFIT = "dayprofit"
        val keyDayProfit: String
            get() = KEY_DAY_PROFIT

        /**
         * Passed to IFundUtil.gotoIjijinWithAction when add is tapped.
         */
        private val ACTION_BIND = "action=bind"
        val actionBind: String
            get() = ACTION_BIND

        private val MSG_REQUEST_TIMEOUT = 1

        /**
         * 5 * 1000 = 5000 ms; requestYkInfo converts it to Long for sendEmptyMessageDelayed.
         */
        private val REQUEST_YK_INFO_TIMEOUT_TIME = 5 * 1000
        val msgRequestTimeout: Int
            get() = MSG_REQUEST_TIMEOUT
    }


}

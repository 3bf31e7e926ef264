/*
 * Shows the outcome of a payment and reports statistics for it. parseRuntimeParam must run first:
 * it takes price and sid from the decoded payment URL, loads order and statistics data from
 * PaySupport, reads the "pay_suc" extra and switches between the success and failure layouts. On
 * success it fetches a coupon on an IO thread with RxJava and fills the coupon card on the main
 * thread. onForeground then themes the views and sends two open-frame reports. Clicks, the back
 * key and the title-bar back all go through sendStat, which changes the shared statParams map, and
 * then open a browser page or leave the page through MiddlewareProxy actions.
 */
package com.evtanix.middleware.pay

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.android.view.LastLineNoSpaceTextView
import com.evtanix.android.view.TitleBar
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.ActionRequest
import unnamed.AdStatReporter
import unnamed.AppContextHolder
import unnamed.BackAction
import unnamed.ClickableSpanFactory
import unnamed.HttpClient2
import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.PageLifecycle
import unnamed.PaySupport
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ResourceManager as UnifyUrlManager

/**
 * 支付结果页
 */
class PayResultPage : LinearLayout, View.OnClickListener, TitleBar.BackActionListener, PageLifecycle {

    /**
     * Read from the "sid=" piece of the payment URL; it is sent in the coupon request and used in
     * the product-detail click report.
     */
    private var sid = ""
    /**
     * Read from the "price=" piece of the payment URL and shown only in the retry button text.
     */
    private var price = ""
    /**
     * Stays true until parseRuntimeParam reads the "pay_suc" extra; it picks the layout, the theme
     * branch, the ".succ"/".fail" report suffix and what back does.
     */
    private var paySuccess = true
    private var payUrl = ""
    /**
     * Nullable because it comes from optional order info; openBrowser does nothing for null.
     */
    private var browserUrl: String? = ""
    /**
     * couponId, couponUrl and appsId stay empty strings until a coupon response with data arrives
     * in showCoupon.
     */
    private var couponId = ""
    private var couponUrl = ""
    private var appsId = ""
    /**
     * Taken from "to_resourcesid" in the order's statistics JSON and sent with the retry and
     * success-exit reports.
     */
    private var resourceId = ""
    /**
     * Keeps its previous value when the order info has no number; it prefixes every report key.
     */
    private var orderNum = ""
    /**
     * One map shared by all reports: loadStatInfo rebuilds it, and each sendStat call overwrites
     * the frame and resource keys before reporting.
     */
    private val statParams = HashMap<String, String>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    override fun onPageFinishInflate() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvUseNow).setOnClickListener(this)
        findViewById<LastLineNoSpaceTextView>(R.id.tvProductDetail).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPayCouponItem).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPayRetry).setOnClickListener(this)
    }

    /**
     * The title bar may not exist yet, so the back listener is only set when it does; this
     * listener routes title-bar back to onBackAction.
     */
    override fun onForeground() {
        if (MiddlewareProxy.getUiManager()?.getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this)
        }
        requestFocusDelayed()
        initTheme()
        // The first report uses the bare order number as its key and the second adds ".succ" or
        // ".fail", so with order "123" the keys are "123" and "123.succ".
        sendStat("", "", true)
        sendStat(getPayStateString(), "", true)
    }

    /**
     * Android sends key events to the focused view, so the page must gain focus for onKeyDown to
     * catch the back key.
     */
    private fun requestFocusDelayed() {
        postDelayed({
            isFocusableInTouchMode = true
            isFocusable = true
            requestFocus()
        }, 100L)
    }

    /**
     * Can run before parseRuntimeParam; it then styles the success state, because paySuccess
     * starts as true. The failure views are styled inside showPayState.
     */
    fun initTheme() {
        val infoColor = ThemeUtils.getColor(context, R.color.gray_323232)
        val tvDetailColor = ThemeUtils.getColor(context, R.color.gray_666666)
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        findViewById<LastLineNoSpaceTextView>(R.id.tvPayInfo).setTextColor(infoColor)
        showPayState(paySuccess)
        findViewById<LinearLayout>(R.id.llPayResultBelow).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5_FX))
        if (paySuccess) {
            findViewById<LastLineNoSpaceTextView>(R.id.tvProductDetail).setTextColor(ThemeUtils.getColor(context, R.color.product_detail_blue))
            findViewById<LastLineNoSpaceTextView>(R.id.tvProductDetail).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(ThemeUtils.getDrawableRes(context, R.drawable.icon_right_forward)), null)
            findViewById<LastLineNoSpaceTextView>(R.id.tvCouponTitle).setTextColor(infoColor)
            findViewById<LinearLayout>(R.id.llPayCouponItem).setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bg_corner_4dp_white))
            findViewById<LastLineNoSpaceTextView>(R.id.tvCouponName).setTextColor(infoColor)
            findViewById<LastLineNoSpaceTextView>(R.id.tvCouponDeadline).setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
            findViewById<AutoAdaptContentTextView>(R.id.tvCouponSum).typeface = HexinApplication.getHxApplication().typeface
            setCheckWalletLink()
            findViewById<TextView>(R.id.tvCheckWallet).setTextColor(tvDetailColor)
            findViewById<TextView>(R.id.tvUseNow).setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.new_bg_corner_hollow_rect_red))
        }
    }

    private fun setCheckWalletLink() {
        val payResultText = context.resources.getString(R.string.check_wallet)
        val text = SpannableString(payResultText)
        ClickableSpanFactory(object : ClickableSpanFactory.SpanClickCallback {
            override fun onSpanClick() {
                val url = UnifyUrlManager.getInstance().getString(R.string.my_coupon_page_url)
                openBrowser(url)
                reportClick(".carbag", CLICK_CHECK_WALLET)
            }
        }).apply {
            // Characters 11 to 14 of the check_wallet string become the link (end index 15 is
            // exclusive); a string shorter than 15 characters makes setSpan throw.
            text.setSpan(this, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tvCheckWallet).run {
            // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            setText(text)
        }
    }

    /**
     * The coupon card and "use now" open the same couponUrl but report different sections; with
     * couponId "c1" and appsId "a" these are ".coupon.c1" or ".use.c1", each with resource
     * "mar_all_a". Retry only leaves the page.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.llPayCouponItem -> {
                reportClick(CLICK_COUPON + couponId, "mar_all_" + appsId)
                openBrowser(couponUrl)
            }
            R.id.tvUseNow -> {
                reportClick(CLICK_USE + couponId, "mar_all_" + appsId)
                openBrowser(couponUrl)
            }
            R.id.tvProductDetail -> {
                reportClick(".des", PAY_DETAIL + sid)
                openBrowser(browserUrl)
            }
            R.id.tvPayRetry -> {
                reportClick(".repay", resourceId)
                closePage()
            }
        }
    }

    /**
     * A failed payment reports an empty resource id. The page is closed before the product page
     * opens, so on success the browser replaces this page.
     */
    override fun onBackAction() {
        val resId = if (paySuccess) resourceId else ""
        reportClick(getPayStateString() + ".exit", resId)
        closePage()
        if (paySuccess) {
            openBrowser(browserUrl)
        }
    }

    /**
     * Returning true consumes the back key, so the default back handling does not run as well as
     * onBackAction.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun getPayStateString(): String = if (paySuccess) ".succ" else ".fail"

    private fun closePage() {
        MiddlewareProxy.executorAction(BackAction(1))
    }

    /**
     * Only a value type of 113 carries the encoded payment URL. For other types price and sid keep
     * their old values, but the statistics are still reloaded.
     */
    override fun parseRuntimeParam(param: EQParam) {
        if (param.valueType == 113) {
            payUrl = Uri.decode(param.value as String).trim()
            parseParams(payUrl)
        }
        loadStatInfo()
        // The extra must be a Boolean; a missing or non-Boolean value makes this cast throw.
        paySuccess = param.getExtraValue("pay_suc") as Boolean
        showPayState(paySuccess)
        // The coupon request runs after parseParams so that the sid it sends has already been
        // filled.
        if (paySuccess) {
            loadCoupon()
        }
    }

    /**
     * Each branch sets the visibility of the views it uses, so calling it again with the other
     * state fully switches the layout.
     */
    @SuppressLint("SetTextI18n")
    private fun showPayState(payState: Boolean) {
        when (payState) {
            true -> {
                findViewById<ImageView>(R.id.ivPayImg).setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.icon_pay_success))
                findViewById<LastLineNoSpaceTextView>(R.id.tvPayInfo).text = context.getString(R.string.pay_success)
                findViewById<LastLineNoSpaceTextView>(R.id.tvProductDetail).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llCoupon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPayRetry).visibility = View.GONE
            }
            false -> {
                findViewById<ImageView>(R.id.ivPayImg).setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.icon_pay_fail))
                findViewById<LastLineNoSpaceTextView>(R.id.tvPayInfo).text = resources.getString(R.string.pay_fail)
                findViewById<TextView>(R.id.tvPayRetry).setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.new_bg_corner_hollow_rect_red))
                // With price "9.9" the button reads the pay_retry text, then "9.9", then the yuan
                // unit text.
                findViewById<TextView>(R.id.tvPayRetry).text = resources.getString(R.string.pay_retry) + price + resources.getString(R.string.price_warning_condition_unit_yuan)
                findViewById<LinearLayout>(R.id.llCoupon).visibility = View.GONE
                findViewById<LastLineNoSpaceTextView>(R.id.tvProductDetail).visibility = View.GONE
            }
        }
    }

    /**
     * Splits on "&" and cuts each matching piece after the key, so "a=1&price=9.9&sid=abc" gives
     * price "9.9" and sid "abc"; a later match overwrites an earlier one, and an empty URL changes
     * nothing.
     */
    private fun parseParams(url: String) {
        if (url.isNotEmpty()) {
            val params = url.split("&")
            repeat(params.size) { index ->
                if (params[index].contains("price=")) {
                    price = params[index].substring("price=".length, params[index].length)
                }
                if (params[index].contains("sid=")) {
                    sid = params[index].substring("sid=".length, params[index].length)
                }
            }
        }
    }

    /**
     * Reads the order info from PaySupport three separate times. optString returns "" for missing
     * JSON keys, so absent fields are stored as empty strings rather than skipped.
     */
    private fun loadStatInfo() {
        PaySupport.getInstance().getOrderInfo()?.also {
            val number = it.getOrderNum()
            if (number != null) {
                orderNum = number
            }
        }
        val extStatInfo = PaySupport.getInstance().getOrderInfo()?.getStatInfo()
        browserUrl = PaySupport.getInstance().getOrderInfo()?.getBrowserUrl()
        // If the statistics JSON fails to parse, the error is logged and opentime and order_num
        // are not added, because both puts come after it in the same try block.
        try {
            statParams.clear()
            extStatInfo?.also {
                val jsonObject = JSONObject(it)
                resourceId = jsonObject.optString("to_resourcesid")
                statParams.run {
                    put("pdt_sid", jsonObject.optString("pdt_sid"))
                    put("activity_id", jsonObject.optString("activity_id"))
                    put("url_ver", jsonObject.optString("url_ver"))
                }
            }
            statParams.run {
                // Seconds since the epoch, not milliseconds.
                put("opentime", (System.currentTimeMillis() / 1000).toString())
                put("order_num", orderNum)
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "parseUrlPriceSid Exception :$e")
        }
    }

    /**
     * A null URL does nothing, while an empty string still sends the browser action.
     */
    private fun openBrowser(url: String?) {
        if (url != null) {
            // The page id here matches FRAMEID, the frame id used in the reports.
            ActionRequest(1, 2804).run {
                setParam(EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url, true)))
                setTransparent(true)
                setNeedShowLoginPage(true)
                MiddlewareProxy.executorAction(this)
            }
        }
    }

    /**
     * Ignores a null bean or bean data. Otherwise it stores the ids that onClick reports and the
     * URL it opens, then fills the coupon card text.
     */
    private fun showCoupon(couponInfo: PayCouponBean?) {
        if (couponInfo != null) {
            val couponData = couponInfo.data
            if (couponData != null) {
                couponId = couponData.couponId
                couponUrl = couponData.url
                appsId = couponData.appsid
                findViewById<LastLineNoSpaceTextView>(R.id.tvCouponDeadline).text =
                        resources.getString(R.string.coupon_deadline) + couponData.expireDate
                findViewById<LastLineNoSpaceTextView>(R.id.tvCouponName).text = couponData.appSName
                findViewById<AutoAdaptContentTextView>(R.id.tvCouponSum).text = couponData.worth
            }
        }
    }

    /**
     * The request runs on the IO scheduler and the view updates run on the main thread. The lower
     * coupon area is hidden when the response has no data, when errorCode is -1, or on any error.
     */
    private fun loadCoupon() {
        requestCoupon(sid, MiddlewareProxy.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PayCouponBean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: PayCouponBean) {
                        if (t.data != null && t.errorCode != -1) {
                            findViewById<LinearLayout>(R.id.llPayResultBelow).visibility = View.VISIBLE
                            showCoupon(t)
                        } else {
                            findViewById<LinearLayout>(R.id.llPayResultBelow).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger2.error(TAG, e.toString())
                        findViewById<LinearLayout>(R.id.llPayResultBelow).visibility = View.GONE
                    }

                    override fun onComplete() {
                        Logger2.debug(TAG, "sendAndHandleCouponInfo onCompleted")
                    }

                })

    }

    /**
     * Emits exactly one parsed bean and then completes, or signals an error for an empty or
     * unparseable response. Observable.create also passes exceptions thrown during the request to
     * onError.
     */
    private fun requestCoupon(sid: String, userId: String): Observable<PayCouponBean> {
        return Observable.create(object : ObservableOnSubscribe<PayCouponBean> {
            override fun subscribe(it: ObservableEmitter<PayCouponBean>) {
                // The obtain_coupon_url template takes two format arguments, filled in order with
                // sid and then userId.
                val urlString = String.format(UnifyUrlManager.getInstance().getString(R.string.obtain_coupon_url), sid, userId)
                val response = requestUrl(urlString)
                Logger2.debug(TAG, "getCouponInfo response $response")
                if (!response.isNullOrEmpty()) {
                    val couponInfo = JsonUtils.fromJson(response, PayCouponBean::class.java)
                    if (couponInfo != null) {
                        it.onNext(couponInfo)
                        it.onComplete()
                    } else {
                        it.onError(Throwable("couponData is null"))
                    }
                } else {
                    it.onError(Throwable("CouponInfo response is null"))
                }
            }
        })
    }

    /**
     * A blocking network call that returns the body as a string; loadCoupon keeps it off the main
     * thread by subscribing on the IO scheduler.
     */
    private fun requestUrl(urlString: String): String? {
        return HttpClient2.newRequest().url(urlString.trim()).context(AppContextHolder.getContext()).executeForString()
    }

    private fun reportClick(section: String, resourceId: String) {
        sendStat(section, resourceId, false)
    }

    /**
     * An open-frame report saves from_frameid as FRAMEID and clears to_frameid. A click report
     * sets the target resource and frame and saves from_frameid as PFID, then after reporting
     * saves from_resourcesid, for example "order_result_123.succ.exit". to_resourcesid is never
     * removed, so a later open-frame report still carries the last click's value.
     */
    private fun sendStat(section: String, resourceId: String, openFrame: Boolean) {
        if (openFrame) {
            StatisticsUtil.saveParam("from_frameid", FRAMEID)
            statParams["to_frameid"] = ""
        } else {
            statParams["to_resourcesid"] = resourceId
            statParams["to_frameid"] = FRAMEID
            StatisticsUtil.saveParam("from_frameid", PFID)
        }
        AdStatReporter.report(8, "result", orderNum + section, statParams)
        if (!openFrame) {
            StatisticsUtil.saveParam("from_resourcesid", "order_result_" + orderNum + section)
        }
    }

    /**
     * The remaining lifecycle callbacks do nothing for this page.
     */
    override fun lock() {
    }

    override fun unlock() {
    }

    fun OnNotifyProcess(url: String): Int = 0

    override fun onRemove() {
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    companion object {
        /**
         * FRAMEID is sent as the target frame in click reports and as the source frame when the
         * page opens; PFID is saved as the source frame after clicks.
         */
        private const val FRAMEID = "2804"
        private const val PFID = "3910"
        private const val CLICK_COUPON = ".coupon."
        private const val CLICK_USE = ".use."
        private const val CLICK_CHECK_WALLET = "free_per_coupon"
        private const val PAY_DETAIL = "pdt_pms_"
        private const val TAG = "PAY_PayResultPage"

        const val STAT_INFO_STRING = "statInfo"
        const val EXT_DATA = "ext="

    }
}

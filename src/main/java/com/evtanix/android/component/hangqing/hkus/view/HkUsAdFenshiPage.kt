/*
 * Shows a per-market ad bar and a limited pop-up dialog on a stock page for Hong Kong stocks and
 * stocks handled as US. On each return to the foreground it picks the market key, reads the cached
 * ad map and runs the bar and dialog checks. Shared preferences in the "hk_us_ad_config" file
 * keep, per market, the user's close flag, the dialog's show count and its last show time. Bar
 * taps and the dialog's OK button both go through openAdPage. The dialog is dismissed when the
 * container goes to the background.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.component.hangqing.hkus.model.HkUsAdData
import com.evtanix.android.component.v14.GGBasePage
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import unnamed.AdDataCache
import unnamed.ActionRequest
import unnamed.DateUtils
import unnamed.DialogFactory2
import unnamed.MarketConstants
import unnamed.MarketUtils
import unnamed.NasdaqQuestionnaireHelper
import unnamed.SharedPrefsHelper
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.StockCodeUtils
import unnamed.ThemeUtils

/**
 * 港美股的广告位置，弹框
 */
open class HkUsAdFenshiPage(context: Context, attributeSet: AttributeSet) : GGBasePage(context, attributeSet) {

    private val mAdTextView by lazy { findViewById<TextView>(R.id.prod_ad) }

    private val mAdLayout by lazy { findViewById<View>(R.id.opera_pos) }

    private val mAdClose by lazy { findViewById<ImageView>(R.id.prod_close_image) }

    private var mDialog: Dialog? = null

    private var mAdBar: HkUsAdData.AdBar? = null

    /**
     * Runs on every foreground, so the bar and dialog are re-checked each time. With no cached map
     * the bar is hidden and no dialog is tried.
     */
    override fun onComponentContainerForeground() {
        super.onComponentContainerForeground()
        if (bindRefreshView()) {
            NasdaqQuestionnaireHelper.showQuestionnaire()
        }
        val adType = getAdType()
        val adMap = AdDataCache.getAdDataMap()
        if (adMap != null) {
            showAdBar(adMap[adType]?.adBar, adType)
            showAdDialog(adMap[adType]?.adDialog, adType)
        } else {
            mAdLayout?.visibility = View.GONE
        }

    }

    /**
     * Gives the key prefix "hk", "us" or an empty string. The HK check comes first, so an HK
     * market never yields "us".
     */
    private fun getAdType() = if (HexinUtils.isHKStockByMarket(stockInfo?.mMarket)) {
        "HK".toLowerCase()
    } else if (bindRefreshView()) {
        "US".toLowerCase()
    } else ""

    private fun showAdBar(adBar: HkUsAdData.AdBar?, adType: String) {
        //不满足显示的条件就隐藏起来
        if (adBar == null || !adBar.isTextAndIpValid() || !isSidAllowed(getSidIndex(), adBar.showSid) || parseStockFlag(adType)) {
            mAdLayout?.visibility = View.GONE
            return
        }
        mAdBar = adBar
        mAdTextView?.text = adBar.text
        mAdLayout?.visibility = View.VISIBLE
        isValidStockFlag(adBar.showCbas)
    }

    /**
     * Gives the permission index used by isSidAllowed, in the same order as getAdType. It is -1
     * when neither market applies.
     */
    private fun getSidIndex() = if (HexinUtils.isHKStockByMarket(stockInfo?.mMarket)) {
        22
    } else if (bindRefreshView()) {
        24
    } else -1

    /**
     * 是否按美股处理
     */
    private fun bindRefreshView() = (MarketUtils.isUsMarket(stockInfo?.mMarket) ||
            StockCodeUtils.matchStock(stockInfo?.mMarket, stockInfo?.mStockCode))

    /**
     * With "hide" the ad appears only without the permission, and with "show" only with it. Null
     * or any other value, including the default empty string, allows it.
     */
    private fun isSidAllowed(name: Int, flag: String?): Boolean {
        return if (flag != null) {
            when (flag) {
                "hide" -> !HexinUtils.hasPermission(name)
                "show" -> HexinUtils.hasPermission(name)
                else -> true
            }
        } else {
            true
        }
    }

    /**
     * Returns true once the close button has stored the flag, e.g. under the key "hkis_closed".
     */
    private fun parseStockFlag(type: String) =
            SharedPrefsHelper.getBoolean("hk_us_ad_config", type + "is_closed", false)

    private fun isValidStockFlag(cbas: String?) {
        //cbas 特殊值打点
        if (!cbas.isNullOrBlank()) {
            StatisticsUtil.reportCbas(1, cbas, stockInfo, true)
        }
    }


    private fun showAdDialog(adDialog: HkUsAdData.AdDialog?, adType: String) {
        // Unlike the bar, the dialog ignores the close flag. It is limited only by count and
        // interval.
        if (adDialog == null || !adDialog.isTextAndIpValid() || !isSidAllowed(getSidIndex(), adDialog.popSid)) {
            return
        }
        //获取弹框的展现次数
        val pastTimes = SharedPrefsHelper.getInt("hk_us_ad_config", adType + "show_times", 0)
        if (shouldShowDialog(adDialog, pastTimes, adType)) showPopupDialog(adDialog, pastTimes, adType)
    }

    /**
     * Returns false when popCount or popInterval is null, when past shows have reached popCount,
     * or when the interval is negative.
     */
    private fun shouldShowDialog(adDialog: HkUsAdData.AdDialog, times: Int, type: String): Boolean {
        val showTimes = adDialog.popCount
        val interval = adDialog.popInterval
        //次数和间隔符合要求
        return if (showTimes != null && interval != null && times < showTimes) {
            val lastTime = SharedPrefsHelper.getLong("hk_us_ad_config", type + "pre_show_time")
            val currentTime = DateUtils.getCurrentTime()
            // The interval is in days. Example: popInterval 2 gives 172800000 ms, and the elapsed
            // time must strictly exceed it.
            val timeIsAllowed = (currentTime - lastTime) > interval * 86400000L
            timeIsAllowed && interval >= 0
        } else false
    }

    private fun showPopupDialog(adDialog: HkUsAdData.AdDialog, times: Int, type: String) {
        // A blank cancel text is passed as null, while a blank OK text falls back to the button_ok
        // string.
        val cancel = if (adDialog.cancelText.isNullOrBlank().not()) adDialog.cancelText else null
        val ok = getStringOrDefault(adDialog.okText, R.string.button_ok)
        val contentView = TextView(context).apply {
            setLineSpacing(0F, 1.3f)
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_34).toFloat())
            text = adDialog.contentText
            setTextColor(ThemeUtils.getColor(context, R.color.dialog_standrad_text_color))
        }
        val commonDialog = DialogFactory2.createDialog(context, adDialog.titleText, contentView, cancel, ok, true)
        // mDialog and the counters change only when the factory returns a dialog.
        if (commonDialog != null) {
            mDialog = commonDialog
            isValidStockFlag(adDialog.popCbas)
            commonDialog.show()
            //每次展示弹框更新数据
            SharedPrefsHelper.putInt("hk_us_ad_config", type + "show_times", times + 1)
            SharedPrefsHelper.putLong("hk_us_ad_config", type + "pre_show_time", DateUtils.getCurrentTime())
            // OK dismisses the dialog, then reports and opens the ad URL. Cancel only reports its
            // own tracking string.
            commonDialog.findViewById<View>(R.id.ok_btn).setOnClickListener {
                commonDialog.dismiss()
                openAdPage(adDialog.okClickUrl, adDialog.okCbas, adDialog.okCbasRes)
            }
            commonDialog.findViewById<View>(R.id.cancel_btn).setOnClickListener {
                isValidStockFlag(adDialog.cancelCbas)
                commonDialog.dismiss()
            }
        }
    }

    /**
     * Tracking is sent only for a non-blank cbas. The middleware action is executed either way,
     * carrying a browser entity built from the URL.
     */
    private fun openAdPage(url: String?, cbas: String?, cbasRes: String?): Unit {
        if (!cbas.isNullOrBlank()) {
            val statParam = StatParam("2804", null, cbasRes)
            StatisticsUtil.reportCbasWithParam(1, cbas, true, null, stockInfo, statParam)
        }
        val actionRequest = ActionRequest(1, 2804, false)
        actionRequest.setParam(EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url, "no")))
        MiddlewareProxy.executorAction(actionRequest)

    }

    private fun getStringOrDefault(string: String?, def: Int): String = if (string.isNullOrBlank()) context.getString(def) else string

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Uses the bar last shown. Before any bar is shown, mAdBar is null and the tap does
        // nothing.
        mAdTextView?.setOnClickListener {
            mAdBar?.let {
                openAdPage(it.clickUrl, it.clickCbas, it.clickCbasRes)
            }
        }
        mAdClose?.setOnClickListener {
            mAdLayout?.visibility = View.GONE
            // Stores the close under the current market key, so showAdBar keeps the bar hidden on
            // later foregrounds.
            SharedPrefsHelper.putBoolean("hk_us_ad_config", getAdType() + "is_closed", true)
        }
        setTheme()
    }


    override fun setTheme() {
        super.setTheme()
        mAdTextView?.setTextColor(ThemeUtils.getColor(context, R.color.news_filter_text))
        mAdLayout?.setBackgroundColor(ThemeUtils.getColor(context, R.color.news_filter_bg))
        mAdClose?.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.fenshi_ad_close))
    }

    override fun onComponentContainerBackground() {
        super.onComponentContainerBackground()
        // Only the most recent dialog is held, and it is dismissed here only if it is still
        // showing.
        mDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}

/*
 * Shows up to three stock tags (margin trading, equity pledge and a connect-program tag) plus a
 * text tag taken from the stock name, all driven by an integer bit mask that arrives as a string.
 * setStockInfo parses the mask into the shared flags array. applyTagTexts then shows each tag with
 * "--" placeholders and, when any tag is shown, calls requestTagData, which fetches real values on
 * an IO thread and writes them on the main thread into the tags still visible. Tapping a tag goes
 * through onClick to openTagPage, which reports a statistic and opens a page. onFinishInflate must
 * run before setStockInfo, because the tag fields are lateinit; tagsForFlag maps the same mask to
 * a name string without touching any view.
 */
package com.evtanix.android.component.fenshitab.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.plat.monitrade.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import unnamed.AppContextHolder
import unnamed.DataUtils
import unnamed.HttpClient2
import unnamed.Logger2
import unnamed.MarketLogoHelper
import unnamed.MarketUtils
import unnamed.ResourceManager
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.UrlUtils

/**
 * Each TagView registers this view as the click listener of its container, so onClick tells the
 * tags apart by container id.
 */
class StockTagView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    private lateinit var mTempTag: TextView
    private lateinit var mRzrqTag: TagView
    private lateinit var mGzyTag: TagView
    private lateinit var mTTag: TagView

    private var mStockInfo: EQBasicStockInfo? = null
    /**
     * One slot per tag: 0 is margin trading, 1 is equity pledge, 2 is the connect tag. A slot
     * holds -1 for no tag, or else the matching FLAG constant.
     */
    private var flags = intArrayOf(-1, -1, -1)
    /**
     * Holds the last flag string applied, so setStockInfo can skip an update when neither the
     * stock nor the string has changed.
     */
    private var flagStr = "--"

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Calling setStockInfo before this runs throws UninitializedPropertyAccessException, since
        // these four fields are lateinit.
        mTempTag = findViewById(R.id.stock_temp_tag)
        mRzrqTag = TagView(findViewById(R.id.stock_tag_rzrq))
        mGzyTag = TagView(findViewById(R.id.stock_tag_gzy))
        mTTag = TagView(findViewById(R.id.stock_tag_hsgt))
    }

    fun setStockInfo(stock: EQBasicStockInfo, flagStr: String?) {
        // A stock with no code or market hides the whole view and clears the stored stock, so the
        // next valid stock is applied again. The flags are left as they were.
        if (TextUtils.isEmpty(stock.mStockCode) || TextUtils.isEmpty(stock.mMarket)) {
            visibility = View.GONE
            mStockInfo = null
            return
        }
        // Views are rebuilt only when the stock differs from the stored one or the flag string
        // changed; a repeated call with the same values does nothing.
        if (stock != mStockInfo || !TextUtils.equals(flagStr, this.flagStr)) {
            Logger2.info(TAG, "flagStr: $flagStr stockCode: ${stock.mStockCode}")
            mStockInfo = stock
            // A null flag string is stored as "--" but parsed as "", so the parse fails and all
            // flags are cleared.
            this.flagStr = flagStr ?: "--"
            parseFlags(flagStr ?: "", flags)
            // True when at least one of the three bit-driven tags is now visible.
            var any = applyTagTexts()
            val tip = tempTagsTips
            if (tip.isNotEmpty()) {
                mTempTag.text = tip
                mTempTag.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
                mTempTag.visibility = View.VISIBLE
                // The 4dp bottom padding is only added when at least one other tag is shown as
                // well; a lone temp tag gets none.
                val padding = if (any) resources.getDimensionPixelSize(R.dimen.dp_4) else 0
                mTempTag.setPadding(mTempTag.paddingLeft, mTempTag.paddingTop,
                        mTempTag.paddingRight, padding)
                Logger2.info(TAG, "temp tag need show")
                any = true
            }
            // The whole view is hidden when neither a flag tag nor a temp tag has anything to
            // show.
            if (any) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * 尝试显示 标签
     *
     * @return true：标签已显示
     */
    private fun applyTagTexts(): Boolean {
        // One byte per slot, set to 1 when that tag is shown; it becomes the flag part of the
        // request.
        val flag = byteArrayOf(0, 0, 0)
        if (flags!!.get(0) == FLAG_XY) {
            mRzrqTag.showWithMarket(String.format("融资余额%s，融券余额%s",
                    "--", "--"),
                    FLAG_XY)
            flag[0] = 1
        } else {
            mRzrqTag.hide()
        }

        if (flags!!.get(1) == FLAG_QUANZHI) {
            mGzyTag.showWithMarket(String.format("股权质押比例%s%%",
                    "--"),
                    FLAG_QUANZHI)
            flag[1] = 1
        } else {
            mGzyTag.hide()
        }

        // The HK value takes precedence. The HS tag also needs a non-empty market, and the two
        // differ only in the type passed to the logo helper.
        if (flags!!.get(2) == FLAG_HK) {
            mTTag.showWithMarket(String.format("持股比例%s%%，净买入%s",
                    "--", "--"),
                    FLAG_HK)
            flag[2] = 1
        } else if (flags!!.get(2) == FLAG_HS && !TextUtils.isEmpty(mStockInfo?.mMarket)) {
            mTTag.showWithMarket(String.format("持股比例%s%%，净买入%s",
                    "--", "--"),
                    FLAG_HS)
            flag[2] = 1
        } else {
            mTTag.hide()
        }

        // The bytes are joined in slot order, e.g. margin and connect shown but not pledge gives
        // flagCode "101" and flagValue 1.
        val flagCode = StringBuilder()
        var flagValue = 0
        for (b in flag) {
            flagCode.append(b)
            flagValue = flagValue or b.toInt()
        }
        // No request is made when no tag is visible, so the placeholders are never overwritten in
        // that case.
        if (flagValue > 0) {
            requestTagData(flagCode.toString())
        }
        return flagValue > 0
    }

    /**
     * 获取临时标签的文字
     */
    private val tempTagsTips: String
        get() {
            val stockName = mStockInfo?.mStockName
            val market = mStockInfo?.mMarket
            var temp: String? = null
            // A name is only considered for markets that MarketUtils.isTempTagMarket accepts.
            if (!TextUtils.isEmpty(stockName) && MarketUtils.isTempTagMarket(market)) {
                temp = stockName
            }
            // Prefixes are tested in the order N, XR, XD, DR and the first match wins; a name
            // matching none gives "", which setStockInfo treats as no temp tag.
            if (temp != null) {
                if (temp.startsWith("N")) {//次新股
                    return resources.getString(R.string.stock_temp_tag_n)
                }
                if (temp.startsWith("XR")) {//除权
                    return resources.getString(R.string.stock_temp_tag_xr)
                }
                if (temp.startsWith("XD")) {//除息
                    return resources.getString(R.string.stock_temp_tag_xd)
                }
                if (temp.startsWith("DR")) {//除权除息
                    return resources.getString(R.string.stock_temp_tag_dr)
                }
            }
            return ""
        }

    /**
     * 请求标签数据
     */
    private fun requestTagData(flag: String) {
        val stockCode = mStockInfo?.mStockCode

        if (TextUtils.isEmpty(stockCode)) {
            Logger2.info(TAG, "invalid stock code to request")
            return
        }
        // Emits at most one TagData and then completes, whether the request succeeds, fails or
        // cannot be parsed.
        Observable.create(ObservableOnSubscribe<TagData> { emitter ->
            val surl = ResourceManager.getInstance().getUrl(R.string.stock_tag_url)
            // The template is filled with code and flag joined by '_', e.g. code "600000" with
            // flag "101" gives "600000_101".
            val url = String.format(surl, (mStockInfo?.mStockCode + '_'.toString() + flag))
            Logger2.info(TAG, "url: $url")
            val result = HttpClient2.get().url(url).context(AppContextHolder.getContext()).executeForString()

            // An empty response emits nothing, so the tags keep their "--" placeholders.
            if (!TextUtils.isEmpty(result)) {//请求成功
                try {
                    Logger2.debug(TAG, "receive-> json: " + result!!)
                    val json = JSONObject(result)
                    // A missing status_code reads as -1 and is treated like any other non-zero
                    // status: nothing is emitted.
                    val status = json.optInt("status_code", -1)
                    if (status == 0) {//成功
                        val code = json.optString("code")
                        Logger2.info(TAG, "receive-> stock:$code")
                        // Only a non-empty code that matches the current stock is accepted.
                        if (code.isNotEmpty() && code == mStockInfo?.mStockCode) {
                            // A section missing from the response leaves its fields at the "--"
                            // defaults of TagData.
                            val data = TagData()
                            var tinfo: JSONObject? = json.optJSONObject("margin")
                            if (tinfo != null) {//融资融券
                                // The financing balance gets the unit "元", while the
                                // securities-lending balance is formatted with an empty unit.
                                data.rzBalance = DataUtils.doubleToStrWithUnit(tinfo.optDouble("rzye"), "元", "--")
                                data.rqBalance = DataUtils.doubleToStrWithUnit(tinfo.optDouble("rqye"), "", "--")
                            }
                            tinfo = json.optJSONObject("pledge_rights")
                            if (tinfo != null) {//股权质押
                                data.pledgeRatio = tinfo.optString("pledge_ratio", "--")
                            }
                            tinfo = json.optJSONObject("connect_info")
                            if (tinfo != null) {
                                data.inflow = DataUtils.doubleToStrWithUnit(tinfo.optDouble("inflow"), "元", "--")
                                data.scale = tinfo.optString("scale", "--")
                            }
                            emitter.onNext(data)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while parsing is only logged; the stream still completes below
                    // without emitting.
                    Logger2.info(TAG, "parse data fail !")
                }

            }
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TagData> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only tags still visible at delivery are updated, so a tag hidden by a later
                    // setStockInfo is not written to.
                    override fun onNext(tagData: TagData) {
                        Logger2.info(TAG, "success: $tagData")
                        if (mRzrqTag.isShown()) {//融资融券
                            mRzrqTag.setValueText(String.format("融资余额%s，融券余额%s",
                                    tagData.rzBalance, tagData.rqBalance))
                        }
                        if (mGzyTag.isShown()) {//股票质押
                            mGzyTag.setValueText(String.format("股权质押比例%s%%",
                                    tagData.pledgeRatio))
                        }
                        if (mTTag.isShown()) {//沪深港通
                            mTTag.setValueText(String.format("持股比例%s%%，净买入%s",
                                    tagData.scale, tagData.inflow))
                        }
                    }

                    // Errors are ignored here, leaving the placeholders in place.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onClick(v: View?) {
        // Clicks do nothing until a valid stock has been stored.
        val info = mStockInfo ?: return
        if (TextUtils.isEmpty(info.mStockCode) || TextUtils.isEmpty(info.mMarket)) {
            return
        }
        // type indexes tagNames and tagUrlPrefixes: 0 rong, 1 zhiya, 2 ggt, 3 hsgt.
        var type = -1
        val code = info.mStockCode
        val market = info.mMarket
        var url = ""
        when (v?.id) {
            R.id.stock_tag_rzrq -> {
                type = 0
                // The stock code is appended directly to the end of the margin URL.
                url = ResourceManager.getInstance().getUrl(R.string.stock_tag_rzrq)
                url += code
                openTagPage(url, type)

            }
            R.id.stock_tag_gzy -> {
                type = 1
                // The pledge URL template is filled with the code first and then the market.
                url = String.format(ResourceManager.getInstance().getUrl(R.string.gqzy_url), (code)!!, (market)!!)
                openTagPage(url, type)

            }
            R.id.stock_tag_hsgt -> {
                val stockType: String
                // The connect tag picks its type from slot 2; if the slot holds no tag value, the
                // click is dropped.
                if (flags!!.get(2) == FLAG_HK) {//港股
                    type = 2
                    stockType = "hk"
                } else if (flags!!.get(2) == FLAG_HS) {
                    type = 3
                    stockType = "hs"
                } else {
                    return
                }
                var stockCode2: String? = code
                url = ResourceManager.getInstance().getUrl(R.string.hsgt_fund_stock_url)
                // An "HK" prefix is replaced by "0", e.g. "HK00700" becomes "000700".
                if (stockCode2!!.startsWith("HK")) {//港股
                    stockCode2 = "0" + stockCode2.substring(2)
                }
                url = String.format(url, (stockType)!!, stockCode2!!)
                openTagPage(url, type)
            }
        }
    }

    private fun openTagPage(url: String, type: Int) {
        // The control name is built from the type, e.g. type 2 gives "fenshi.head.ggt".
        val ctrlName = "fenshi.head." + tagNames[type]
        var linkName: String? = null
        // Type 0 has a null prefix, so margin clicks report no link name; type 1 gives
        // "free_guquanzhiya_stock_" plus the code.
        if (tagUrlPrefixes[type] != null) {
            linkName = tagUrlPrefixes[type] + mStockInfo?.mStockCode
        }
        // The same 2804 is passed to both the statistic and openUrl.
        val statParam = StatParam(2804.toString(), null, linkName)
        StatisticsUtil.report(1, ctrlName, false, null, mStockInfo, statParam)
        UrlUtils.openUrl(url, null, 2804)
    }

    /**
     * 解析标签
     */
    private fun parseFlags(flagStr: String, outFlags: IntArray?) {
        // All slots are reset to -1 first, so a bit missing from the new number and a parse
        // failure both leave that slot without a tag.
        outFlags?.fill(-1)
        var flag = 0
        try {
            // The string is read as a trimmed decimal, e.g. "16385" is 0x4000 | 1 and sets slots 0
            // and 1.
            flag = Integer.parseInt(flagStr.trim())
        } catch (e: Exception) {//解析标签异常，不显示标签
            Logger2.printStackTrace(e)
            return
        }

        if (flag and FLAG_XY == FLAG_XY) {//融资融券
            outFlags!![0] = FLAG_XY
        }
        if (flag and FLAG_QUANZHI == FLAG_QUANZHI) {//股权质押
            outFlags!![1] = FLAG_QUANZHI
        }
        // FLAG_GGT is 384, which is 128 | 256, so the three tests together match when either bit
        // or both bits are set; this check comes before the 4096 bit, so a mask of 4224 yields
        // FLAG_HK.
        if (flag and FLAG_GGT == FLAG_GGT || flag and FLAG_GGT == 128 || flag and FLAG_GGT == 256) {//港股通
            outFlags!![2] = FLAG_HK
        } else if (flag and FLAG_HSGT == FLAG_HSGT) {//沪深港通
            outFlags!![2] = FLAG_HS
        }

    }

    /**
     * Wraps one inflated RelativeLayout and its icon, value and arrow children.
     */
    inner class TagView(shellView: RelativeLayout) {
        private val container: RelativeLayout = shellView
        private val iconView: TextView
        private val valueView: TextView
        private val arrowView: ImageView

        init {
            container.setOnClickListener(this@StockTagView)
            iconView = container.findViewById(R.id.stock_tag_icon)
            valueView = container.findViewById(R.id.stock_tag_value)
            valueView.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
            arrowView = container.findViewById(R.id.stock_tag_arrow)
            arrowView.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.right_forward))
        }

        /**
         * The icon is chosen from the stored stock's market and the given tag type.
         */
        fun showWithMarket(text: CharSequence, type: Int) {
            MarketLogoHelper.setMarketLogo(context, iconView, mStockInfo?.mMarket, type)
            valueView.text = text
            container.visibility = View.VISIBLE
        }

        fun setValueText(text: CharSequence) {
            valueView.text = text
        }

        fun hide() {
            container.visibility = View.GONE
        }

        /**
         * Checks only the container's own visibility, not whether its parents are shown.
         */
        fun isShown(): Boolean {
            return container.visibility == View.VISIBLE
        }
    }

    /**
     * Every field defaults to "--", so any value the server leaves out shows as a placeholder.
     */
    inner class TagData {

        /**
         * 融资融券 -- 融资余额
         */
        var rzBalance = "--"

        /**
         * 融资融券 -- 融券余额
         */
        var rqBalance = "--"

        /**
         * 股权质押 --质押比例
         */
        var pledgeRatio = "--"

        /**
         * 沪深港通 --资金净流入
         */
        var inflow = "--"

        /**
         * 沪深港通 --持股比例
         */
        var scale = "--"

        override fun toString(): String {
            return "rz:$rzBalance rq:$rqBalance gzy:$pledgeRatio tv:$inflow tr:$scale"
        }
    }


    companion object {
         /**
          * The constants below are bit masks for the flag number; FLAG_HK equals FLAG_GGT and
          * FLAG_HS equals FLAG_HSGT, and the flags array stores those values.
          */
         private const val FLAG_XY = 1//融资融券
         private const val FLAG_GGT = 384//港股通
         private const val FLAG_HSGT = 4096//沪深港通
         private const val FLAG_QUANZHI = 0x4000//股权质押
         private const val TAG = "PopStockTag"
         private const val FLAG_HK = 384//港股通标签
         private const val FLAG_HS = 4096//沪深港通标签
         /**
          * Indexed by the type chosen in onClick, as is tagUrlPrefixes.
          */
         private val tagNames = arrayOf("rong", "zhiya", "ggt", "hsgt")
         private val tagUrlPrefixes = arrayOf<String?>(null, "free_guquanzhiya_stock_",
                "free_ggts_stock_", "free_hsgts_stock_")

        /**
         * 根据标签返回对应的标签
         *
         * @return zhiya：股权质押
         * rong：融资融券
         * ggt：港股通
         * hsgt：沪深港通
         * moren：默认标签
         */
        fun tagsForFlag(flagStr: String): String {
            // A parse failure, or a number with none of the known bits, returns "moren".
            val flag: Int
            try {
                flag = Integer.parseInt(flagStr.trim())
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
                return "moren"
            }

            // Names are joined with "+" in the order margin, pledge, connect, e.g. 1 + 0x4000 +
            // 128 = 16513 gives "rong+zhiya+ggt".
            val tag = StringBuilder()
            if (flag and FLAG_XY == FLAG_XY) {//融资融券
                tag.append(tagNames[0])
            }
            if (flag and FLAG_QUANZHI == FLAG_QUANZHI) {//股权质押
                if (tag.isNotEmpty()) {
                    tag.append("+")
                }
                tag.append(tagNames[1])
            }
            // Same precedence as parseFlags: ggt wins over hsgt when both are set.
            if (flag and FLAG_GGT == FLAG_GGT || flag and FLAG_GGT == 128
                    || flag and FLAG_GGT == 256) {//港股通
                if (tag.isNotEmpty()) {
                    tag.append("+")
                }
                tag.append(tagNames[2])
            } else if (flag and FLAG_HSGT == FLAG_HSGT) {//沪深港通
                if (tag.isNotEmpty()) {
                    tag.append("+")
                }
                tag.append(tagNames[3])
            }
            return if (tag.isEmpty()) "moren" else tag.toString()
        }
    }
}

/*
 * Decides whether to ask a server for a guide popup on the current page, and hands a fitting reply
 * to one registered listener. A rule set is fetched once in the background. Until it arrives, only
 * the latest page path, stock code and page type are kept, and they are replayed on the UI thread
 * if the page id has not changed. A guide request needs a cookie. Without one, the object listens
 * for cookie updates once and retries after a successful login on the same page. Replies are
 * counted per path and are delivered only while the page id and the seq echo still match.
 */
package com.evtanix.zntg

import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.performancemonitor.utils.SPUtils
import com.evtanix.plat.monitrade.R
import java.util.Locale
import unnamed.AccountManager
import unnamed.ContextHolder
import unnamed.CookieListener
import unnamed.CookieProvider
import unnamed.HttpClient
import unnamed.HttpConfig
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.ResourceManager
import unnamed.ThreadPool
import unnamed.UiHandler

object ZntgGuideModel : CookieListener {

    data class ZntgGuideData(
        @SerializedName("status_code")
        val statusCode: Int?,
        @SerializedName("status_msg")
        val message: String?,
        val seq: String?,
        val result: ZntgGuideConfig?
    )

    data class InterceptionRule(
        val pathList: List<InterceptionPathInfo?>?,
        val haveExp: Boolean?,
        val isNewUser: Boolean?
    ) {
        /**
         * All three checks must pass. Because && short-circuits, a failed path check skips the
         * other two.
         */
        fun isNeedRequestGuide(currentPagePath: String): Boolean {
            return isPathMatch(currentPagePath) && isExperienceMatch() && isNewUserMatch()
        }

        private fun isPathMatch(currentPagePath: String): Boolean {
            // Only the first entry whose path equals the page path counts. A null maxCount becomes
            // 0, so that path never matches. Example: count 2 with maxCount 3 passes, but count 3
            // fails.
            pathList?.firstOrNull { it?.path == currentPagePath }?.let {
                val currentRequestCount = requestCountMap[currentPagePath] ?: 0
                val pathMaxRequestCount = it.requestMaxCount ?: 0
                val isPathMatch = currentRequestCount < pathMaxRequestCount
                if (!isPathMatch) {
                    Logger.log(TAG, "Path $currentPagePath request count is $currentRequestCount, config maxCount is $pathMaxRequestCount, request will not send")
                }
                return isPathMatch
            } ?: run {
                Logger.log(TAG, "path $currentPagePath not found")
                return false
            }
        }

        private fun isExperienceMatch(): Boolean {
            // A null haveExp means the rule accepts either plan state. Otherwise it must equal
            // isPlanEnabled().
            val isExperienceMatch = haveExp == null || haveExp == isPlanEnabled()
            if (!isExperienceMatch) {
                Logger.log(TAG, "experience not match, config is $haveExp")
            }
            return isExperienceMatch
        }

        private fun isNewUserMatch(): Boolean {
            // Null accepts any user; otherwise the flag must equal MiddlewareProxy.isNewUser().
            val isNewUserMatch = isNewUser == null || isNewUser == MiddlewareProxy.isNewUser()
            if (!isNewUserMatch) {
                Logger.log(TAG, "newUser not match, config is $isNewUser")
            }
            return isNewUserMatch
        }
    }

    data class InterceptionPathInfo(
        val path: String?,
        @SerializedName("maxCount")
        val requestMaxCount: Int?
    )


    private const val TAG = "ZntgGuideModel"
    private const val PLAN_INFO_SP_FILE = "_sp_gongge_select"
    private const val PLAN_INFO_SP_KEY = "sp_gongge_select_plan"

    /**
     * Stays null until initInterceptionRule parses a reply. While it is null, onPathChange only
     * records the page.
     */
    private var interceptionRule: InterceptionRule? = null
    private var receiveListener: ZntgGuideReceiveListener? = null

    /**
     * requestPageId is the page id when a guide request was sent and is checked when its reply
     * arrives. pageId is the page id when pending page info was saved and is checked once the rule
     * or a cookie arrives.
     */
    private var requestPageId = 0
    private var pageId = 0

    private val GUIDE_STOCK_CODE = arrayOf("1A0001", "399006", "300033")
    private var requestTime = "" //后台请求返回的seq必须和当前请求的seq相同才能展示
    private var pagePath: String? = ""
    private var stockCode: String? = ""
    private var pageType: String? = ""

    /**
     * Each guide reply increments its path's count, whatever its status, and isPathMatch compares
     * the count against maxCount.
     */
    private val requestCountMap: HashMap<String?, Int> = HashMap()
    /**
     * Set to false after the first listener registration and not reset here, so later cookieless
     * requests are dropped without waiting.
     */
    private var shouldListenCookie = true


    fun initInterceptionRule() {
        ThreadPool.execute {
            val interceptionContent = HttpClient.newRequest()
                .url(ResourceManager.getInstance().getString(R.string.zntg_interception_rule))
                .config(HttpConfig.getDefault())
                .execute()
            // A null or blank body leaves interceptionRule unchanged, so pages keep only being
            // recorded.
            if (!interceptionContent.isNullOrBlank()) {
                val parsedInterceptionRule = JsonUtils.fromJson(interceptionContent, InterceptionRule::class.java)
                UiHandler.post {
                    interceptionRule = parsedInterceptionRule
                    //确保之后加载的页面能立刻拉取弹框
                    val currentPageId = MiddlewareProxy.getCurrentPageId()
                    // Replays the saved page only if the user is still on the page that
                    // onPathChange recorded.
                    if (pageId == currentPageId) {
                        onPathChange(pagePath, stockCode, pageType)
                    } else {
                        Logger.log(TAG, "rule received but request not send, pageId changed from $requestPageId to $currentPageId")
                    }
                }
            }
        }
    }

    fun onPathChange(pagePath: String?, stockCode: String?, pageType: String?) {
        Logger.log(TAG, "at pathChange path is $pagePath")
        // Null or blank paths are ignored.
        if (!pagePath.isNullOrBlank()) {
            interceptionRule?.let {
                if (it.isNeedRequestGuide(pagePath)) {
                    requestGuideContent(pagePath, stockCode, pageType)
                }
            } ?: run {
                // Each call without a rule overwrites the saved page, so only the most recent one
                // is replayed.
                pageId = MiddlewareProxy.getCurrentPageId()
                this.pagePath = pagePath
                this.stockCode = stockCode
                this.pageType = pageType
            }
        }
    }

    private fun requestGuideContent(pagePath: String?, stockCode: String?, pageType: String?) {
        val cookie = CookieProvider.getCookie()
        if (!cookie.isNullOrBlank()) {
            requestPageId = MiddlewareProxy.getCurrentPageId()
            // buildGuideUrl stamps a new requestTime. Any earlier reply still in flight then
            // carries a stale seq and is dropped.
            val url = buildGuideUrl(pagePath, pageType, stockCode)
            ThreadPool.execute {
                val content = HttpClient.newRequest().url(url)
                    .header("Cookie", cookie)
                    .config(HttpConfig.getDefault())
                    .execute()
                val parsedGuideData = JsonUtils.fromJson(content, ZntgGuideData::class.java)
                Logger.log(TAG, "requestGuideContent parsedGuideData = $parsedGuideData")
                UiHandler.post {
                    // The count grows even when the body fails to parse or the status is not 0, so
                    // failed replies still use up maxCount.
                    requestCountMap[pagePath]?.let {
                        requestCountMap[pagePath] = it + 1
                    } ?: run {
                        requestCountMap[pagePath] = 1
                    }
                    // Only status 0 with a non-null result can reach the listener.
                    if (parsedGuideData?.statusCode == 0 && parsedGuideData.result != null) {
                        val nowPageId = MiddlewareProxy.getCurrentPageId()
                        // Example: a request is sent on page 5 and the user moves to page 6 before
                        // the reply, so it is logged and dropped.
                        if (nowPageId == requestPageId && parsedGuideData.seq == requestTime) {
                            receiveListener?.receiveZntgGuide(parsedGuideData.result, stockCode)
                        } else {
                            Logger.log(TAG, "pageId changed from $requestPageId to $nowPageId, not dispatch")
                        }
                    }
                }
            }
        } else { //cookie is empty，先监听cookie更新，之后再发送
            Logger.log(TAG, "request not send, cookie is empty  $pagePath")
            if (shouldListenCookie) {
                Logger.log(TAG, "cookie is null  ")
                // The listener is removed again at the start of cookieUpdated.
                MiddlewareProxy.getUiManager()?.addCookieListener(this)
                this.pagePath = pagePath
                this.stockCode = stockCode
                this.pageType = pageType
                shouldListenCookie = false
                pageId = MiddlewareProxy.getCurrentPageId()
            }
        }
    }

    override fun cookieUpdated(loginSuccess: Boolean, cookie: String?) {
        MiddlewareProxy.getUiManager()?.removeCookieListener(this)
        // The retry calls requestGuideContent directly, so it skips the rule check. Any other
        // outcome clears the saved page info.
        if (loginSuccess && MiddlewareProxy.getCurrentPageId() == pageId) {
            Logger.log(TAG, "cookie is null requestGuideContent ")
            requestGuideContent(pagePath, stockCode, pageType)
        } else {
            pagePath = ""
            stockCode = ""
            pageType = ""
        }
    }

    private fun buildGuideUrl(pagePath: String?, pageType: String?, stockCode: String?): String {
        val urlToFormat = ResourceManager.getInstance().getString(R.string.zntg_pop_content)
        val isNewUser = MiddlewareProxy.isNewUser()
        val isPlanEnabled = isPlanEnabled()
        requestTime = SystemClock.elapsedRealtime().toString()
        // The resource format string receives path, new-user flag, plan flag and timestamp, in
        // that order.
        var url = String.format(Locale.getDefault(), urlToFormat, pagePath, isNewUser, isPlanEnabled, requestTime)
        // The extra query parameter depends on page type: the stock code for fenshi or kxian (only
        // when non-blank), the self-stock flag for zixuan, and the account flag for jiaoyi. Other
        // types add nothing.
        if ((pageType == "fenshi" || pageType == "kxian") && !stockCode.isNullOrBlank()) {
            url += "&stockCode=$stockCode"
        } else if (pageType == "zixuan") {
            url += "&haveOptionalStock=${hasNoGuideStocks()}"
        } else if (pageType == "jiaoyi") {
            // True when the account list for 116 is non-empty.
            val havaAccount = AccountManager.getAccountList(116).size > 0
            url += "&haveAccount=$havaAccount"
        }

        Logger.log(TAG, "requestGuideContent url = $url")
        return url
    }

    private fun isPlanEnabled(): Boolean {
        // The plan counts as enabled unless the stored value is exactly "never". A missing value
        // reads as the default and so counts as enabled.
        return SPUtils.getStringSPValue(ContextHolder.getContext(), PLAN_INFO_SP_FILE, PLAN_INFO_SP_KEY, "") != "never"
    }


    //判断自选是否有新人引导股，仅用于投教弹框
    private fun hasNoGuideStocks(): Boolean {
        // Returns false only when the self-stock list has exactly three entries with distinct
        // codes, each one in GUIDE_STOCK_CODE. A null list returns true. Example: the three guide
        // codes give false, while four entries, or a duplicate code, give true.
        val vector = MiddlewareProxy.getSelfStockInfoList()
        vector?.let {
            if (it.size != GUIDE_STOCK_CODE.size) {
                return true
            }
            val list = it.distinctBy { it1 ->
                it1.getStockCode()
            }

            if (list.size != GUIDE_STOCK_CODE.size) {
                return true
            }
            return !list.all { it1 ->
                it1.getStockCode() in GUIDE_STOCK_CODE
            }
        }
        return true
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    fun setReceiveListener(zntgGuideReceiveListener: ZntgGuideReceiveListener) {
        receiveListener = zntgGuideReceiveListener
    }

    interface ZntgGuideReceiveListener {
        /**
         * Called on the UI thread with the reply's result and the stock code passed to the
         * request.
         */
        fun receiveZntgGuide(zntgGuideConfig: ZntgGuideConfig, stockCode: String?)
    }
}

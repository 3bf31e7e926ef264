/*
 * Wraps the simulated-trading page's HTTP endpoints behind one shared OkHttp client and reports
 * every outcome through a KvpsCallback. Each fetch, search, request and receive method reads a URL
 * template from resources, optionally builds a parameter map or Cookie header, and hands them to
 * sendRequest. sendRequest puts GET parameters into the query string or turns POST parameters into
 * a JSON body, resolves the URL through NetworkEnvironment.webUrl and enqueues the call. Transport
 * errors go to handleFailure; a received response goes to the parser chosen by the caller, which
 * picks receiveKVPSData, receiveKVPSDataError or onFailure. These callbacks run on OkHttp worker
 * threads; WeakViewCallback moves them to the UI thread.
 */
package com.evtanix.android.weituo.moni.manager

import android.util.Log
import android.view.View
import com.blankj.utilcode.util.Utils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.AppLogger
import unnamed.CookieProvider
import unnamed.NetworkEnvironment
import unnamed.KVPSDataListener as KvpsCallback
import unnamed.ResourceManager
import unnamed.ResourceUtils as StringRes
import unnamed.UiThreadHelper as UiThread

/**
 * 模拟炒股相关数据管理类
 */
object MoniPageDataManager {
    /**
     * Computed on first use from the object's class, so log lines carry the fully qualified name
     * of MoniPageDataManager.
     */
    private val TAG: String by lazy { MoniPageDataManager::class.java.canonicalName!! }

    /**
     * Built once, on the first request, and shared by every call; lazy's default synchronized mode
     * means concurrent first requests still create a single client.
     */
    private val client: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor(LogcatLogger())

        // 使用系统默认的证书校验
        val sslTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let {
            // A null KeyStore makes the factory load the platform's default trusted CA store, so
            // server certificates are checked against the system roots.
            it.init(null as KeyStore?)
            // first throws NoSuchElementException if the factory offers no X509TrustManager; the
            // one found is passed both into the socket factory and to the builder, so the two
            // agree.
            it.trustManagers.first { manager -> manager is X509TrustManager } as X509TrustManager
        }

        // Only the logging interceptor and TLS settings are customised; timeouts, connection pool
        // and dispatcher keep OkHttp's defaults.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .sslSocketFactory(buildSslSocketFactory(sslTrustManager), sslTrustManager)
            .build()

        return@lazy okHttpClient
    }

    /**
     * Creates a context that trusts exactly what trustManager trusts, with no client key managers
     * (first init argument null) and a fresh SecureRandom.
     */
    private fun buildSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        var sslContext: SSLContext? = null
        try {
            sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        } catch (t: Throwable) {
            // Failures from getInstance or init are logged with their stack trace, not rethrown
            // here.
            Log.w(TAG, Log.getStackTraceString(t))
        }
        return sslContext!!.socketFactory
    }

    /**
     * Sends the interceptor's output to Logcat at info level under TAG.
     */
    private class LogcatLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Log.i(TAG, message)
        }

    }

    /**
     * Selects the branch in sendRequest: GET carries parameters in the query string, POST sends
     * them as a JSON body.
     */
    enum class Method {
        GET, POST
    }

    /**
     * 获取云盈为
     *
     */
    fun fetchYunYingWei(callback: KvpsCallback) {
        Log.d(TAG, "getYunYingWei")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_yyw)
        val requestParams = mapOf("appType" to 2, "osType" to 1, "userid" to MiddlewareProxy.getUserId())
        // Sent as POST, so the three values become a JSON body such as
        // {"appType":2,"osType":1,"userid":...}; the reply is judged by its code field.
        sendRequest(urlStringFormat, requestParams, Method.POST, callback, this::parseCodeResponse)
    }


    /**
     * 获取炒股排行
     *
     */
    fun fetchRankings(yybid: String, callback: KvpsCallback) {
        Log.d(TAG, "getRankings")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_rankings)
        // mapOf keeps insertion order, so the query reads ?userid=...&yybid=... in that order.
        val requestParams = mapOf("userid" to MiddlewareProxy.getUserId(), "yybid" to yybid)
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 获取被关注最多的股票
     *
     */
    fun fetchMostWatchedStocks(callback: KvpsCallback) {
        Log.d(TAG, "getMostWatchedStocks")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_most_watched_stocks)
        // Takes no parameters; success requires a non-empty JSON array, hence parseArrayResponse
        // instead of the code-field parser.
        sendRequest(urlStringFormat, null, Method.GET, callback, this::parseArrayResponse)
    }

    /**
     * 获取高手动态
     *
     */
    fun fetchTopOneDynamics(refreshFlag: Int, callback: KvpsCallback) {
        Log.d(TAG, "getTopOneDynamics")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_select_top_one)
        // refreshFlag goes out as its decimal text via toString, e.g. 1 becomes refreshFlag=1.
        val requestParams = mapOf("userid" to MiddlewareProxy.getUserId(), "refreshFlag" to refreshFlag)
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 请求解锁高手动态
     *
     */
    fun requestUnlockTopOneDynamics(callback: KvpsCallback) {
        Log.d(TAG, "requestUnLockTopOneDynamics")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_unlock)
        val requestParams = mapOf("userid" to MiddlewareProxy.getUserId())
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 构建包含参数的URL
     *
     * @param urlStringFormat url原模板
     * @param params 请求参数
     */
    fun buildUrlWithParams(urlStringFormat: String, params: Map<String, Any>?): String {
        // Unlike sendRequest's GET branch, the template is parsed as given, without
        // NetworkEnvironment.webUrl. If parsing fails the chain yields null, and toString on that
        // null returns the text "null".
        val requestUrl = HttpUrl.parse(urlStringFormat)?.newBuilder()?.also {
            params?.forEach { entry ->
                it.addQueryParameter(entry.key, entry.value.toString())
            }
        }?.build()
        return requestUrl.toString()
    }

    /**
     * 获取交易社区tab配置信息
     *
     */
    fun fetchCommunityTabs(callback: KvpsCallback) {
        Log.d(TAG, "getCommunityTabs")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.khpage_config_infos)
        // A single fixed configuration key is the only parameter.
        val requestParams = mapOf("keys" to "mn_bbs_tab_andorid")
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 获取热门比赛
     *
     */
    fun fetchHotContests(callback: KvpsCallback) {
        Log.d(TAG, "getHotContests")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.multiple_search_contest_hot)
        val cookie = CookieProvider.getCookie()
        // A Cookie header is added only when CookieProvider returns non-blank text; a null, empty
        // or whitespace-only cookie sends the request without one.
        val requestHeaders = if (cookie.isNullOrBlank()) {
            null
        } else {
            mapOf("Cookie" to cookie)
        }
        // Contest endpoints report results through errorcode/errormsg, hence
        // parseErrorCodeResponse.
        sendRequest(urlStringFormat, null, Method.GET, callback, this::parseErrorCodeResponse, requestHeaders)
    }

    /**
     * 获取炒股比赛列表
     *
     */
    fun searchContests(keyword: String, page: Int, callback: KvpsCallback) {
        Log.d(TAG, "pageSearchContests")
        val urlStringFormat = ResourceManager.getInstance().getString(R.string.multiple_search_contest)
        // For keyword "abc" and page 2 the query becomes keyword=abc&page=2, with OkHttp
        // percent-encoding any special characters.
        val requestParams = mapOf("keyword" to keyword, "page" to page)
        val cookie = CookieProvider.getCookie()
        val requestHeaders = if (cookie.isNullOrBlank()) {
            null
        } else {
            mapOf("Cookie" to cookie)
        }
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseErrorCodeResponse, requestHeaders)
    }

    /**
     * 获取积分
     *
     */
    fun fetchPoints(callback: KvpsCallback) {
        Log.d(TAG, "getPoints")
        val baseUrl = ResourceManager.getInstance().getString(R.string.moni_weituo_points_base_url)
        val urlPath =
            Utils.getApp().resources.getString(R.string.moni_weituo_url_path_get_points)
        // Points URLs are a shared base plus a per-endpoint path: the base comes through
        // ResourceManager, the path straight from application resources, and the joined string is
        // later resolved by NetworkEnvironment.webUrl.
        val urlStringFormat = baseUrl + urlPath
        // The points endpoints take userId with a capital I, while the moni page calls send
        // userid.
        val requestParams = mapOf("userId" to MiddlewareProxy.getUserId())
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 获取积分可领取项
     *
     */
    fun fetchPointsRewards(callback: KvpsCallback) {
        Log.d(TAG, "getPointsRewards")
        val baseUrl = ResourceManager.getInstance().getString(R.string.moni_weituo_points_base_url)
        val urlPath =
            Utils.getApp().resources.getString(R.string.moni_weituo_url_path_get_points_rewards)
        val urlStringFormat = baseUrl + urlPath
        val requestParams = mapOf("userId" to MiddlewareProxy.getUserId())
        sendRequest(urlStringFormat, requestParams, Method.GET, callback, this::parseCodeResponse)
    }

    /**
     * 领取积分
     *
     */
    fun receivePoints(pointId: Int, callback: KvpsCallback) {
        Log.d(TAG, "requestReceivePoints($pointId)")
        val baseUrl = ResourceManager.getInstance().getString(R.string.moni_weituo_points_base_url)
        val urlPath =
            Utils.getApp().resources.getString(R.string.moni_weituo_url_path_receive_points)
        val urlStringFormat = baseUrl + urlPath
        // Sent as POST, so receivePoints(5, cb) produces a body like {"id":5,"userId":...}.
        val requestParams = mapOf("id" to pointId, "userId" to MiddlewareProxy.getUserId())
        sendRequest(urlStringFormat, requestParams, Method.POST, callback, this::parseCodeResponse)
    }

    private fun sendRequest(
        urlStringFormat: String,
        requestParams: Map<String, Any?>?,
        method: Method,
        callback: KvpsCallback?,
        responseHandler: (Call, Response, KvpsCallback?) -> Unit,
        requestHeaders: Map<String, String>? = null
    ) {
        val url = when (method) {
            Method.GET -> {
                // The resources' placeholder server (http://localhost/NAME) is the hexin.web setting's, as in unnamed.HttpClient.
                val urlParsed = HttpUrl.parse(NetworkEnvironment.webUrl(urlStringFormat))
                // Values are converted with toString, so a null value is sent as the text "null"
                // rather than being skipped.
                val requestUrl = urlParsed?.newBuilder()?.also {
                    requestParams?.forEach { entry ->
                        it.addQueryParameter(entry.key, entry.value.toString())
                    }
                }?.build()
                // HttpUrl.parse returns null when the resolved text is not a valid http/https URL;
                // the failure is then reported synchronously on the caller's thread and no call is
                // made.
                if (null == requestUrl) {
                    callback?.onFailure(IllegalStateException("parse url error"))
                    return
                }
                AppLogger.getInstance().log(requestUrl.toString())
                val requestBuilder = Request.Builder().apply {
                    url(requestUrl)
                    // header replaces any earlier value with the same name; requestHeaders are
                    // applied only in this GET branch, which both Cookie-sending callers use.
                    requestHeaders?.forEach { entry ->
                        header(entry.key, entry.value)
                    }
                }.build()
                client.newCall(requestBuilder)
            }
            Method.POST -> {
                // The whole parameter map becomes one JSON object; the log line written next shows
                // the unresolved template followed by that JSON.
                val jsonObject = JSONObject(requestParams).toString()
                AppLogger.getInstance().log("$urlStringFormat\r\njson$jsonObject")
                val body = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"),
                    jsonObject
                )

                val request = Request.Builder().apply {
                    // The resolved URL is not checked first; OkHttp's url(String) throws
                    // IllegalArgumentException for unparsable text, and that exception reaches the
                    // caller directly.
                    url(NetworkEnvironment.webUrl(urlStringFormat))
                    post(body)
                }.build()
                client.newCall(request)
            }
        }
        // enqueue returns at once; both callbacks below fire later on OkHttp's dispatcher thread,
        // never on the caller's thread.
        url.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handleFailure(call, e, callback)
            }

            override fun onResponse(call: Call, response: Response) {
                // The chosen parser receives the Response and is responsible for reading its body.
                responseHandler(call, response, callback)
            }
        })
    }


    /**
     * Reached for IOExceptions from the transport, such as connect failure, timeout or
     * cancellation, which have no HTTP status.
     */
    private fun handleFailure(call: Call, e: Exception, callback: KvpsCallback?) {
        Log.d(TAG, "handleFailure: url:[${call.request().url()}] $e")
        callback?.onFailure(e)
    }

    // 响应以 errorcode / errormsg 表示结果
    private fun parseErrorCodeResponse(call: Call, response: Response, callback: KvpsCallback?) {
        // A null body produces no callback at all, so the caller can wait forever on that path.
        // body.string() reads and closes the body; an IOException while reading reaches onFailure.
        response.body()?.let { body ->
            try {
                val responseStr = body.string()
                val jsonObject = JSONObject(responseStr)
                val code = jsonObject.optInt("errorcode")
                // Logging happens only after parsing succeeds, so a body that is not JSON never
                // reaches AppLogger.
                AppLogger.getInstance().log("\r\nresponse $responseStr")
                // Success needs HTTP 200 and errorcode 0; optInt returns 0 when errorcode is
                // missing or not numeric, so a 200 reply of {} counts as success.
                if (response.code() == 200 && code == 0) {
                    callback?.receiveKVPSData(responseStr)
                } else {
                    // The localized request_failed text is used only when errormsg is absent; the
                    // error callback gets the HTTP status, not errorcode.
                    val msg = jsonObject.optString("errormsg", StringRes.getString(R.string.request_failed))
                    callback?.receiveKVPSDataError(response.code(), msg)
                }
            } catch (t: Throwable) {
                // A non-JSON body, such as an HTML error page, throws JSONException above and ends
                // here even when the status was 200.
                Log.w(TAG, "url:[${call.request().url()}] $t")
                callback?.onFailure(Exception(t))
            }
        }
    }

    // 响应以 code / msg 表示结果
    private fun parseCodeResponse(call: Call, response: Response, callback: KvpsCallback?) {
        // A null body produces no callback; body.string() consumes the body inside the try, as in
        // parseErrorCodeResponse.
        response.body()?.let { body ->
            try {
                val responseStr = body.string()
                val jsonObject = JSONObject(responseStr)
                val code = jsonObject.optInt("code")
                AppLogger.getInstance().log("\r\nresponse $responseStr")
                // Same rule with code: HTTP 200 with {"code":1,"msg":"x"} calls
                // receiveKVPSDataError(200, "x").
                if (response.code() == 200 && code == 0) {
                    callback?.receiveKVPSData(responseStr)
                } else {
                    val msg = jsonObject.optString("msg", StringRes.getString(R.string.request_failed))
                    callback?.receiveKVPSDataError(response.code(), msg)
                }
            } catch (t: Throwable) {
                Log.w(TAG, "url:[${call.request().url()}] $t")
                callback?.onFailure(Exception(t))
            }
        }
    }

    // 成功时响应为非空数组，失败时为带 code / msg 的对象
    private fun parseArrayResponse(call: Call, response: Response, callback: KvpsCallback?) {
        // As with the other parsers, a null body triggers no callback; unlike them, this catch
        // does not log to Logcat.
        response.body()?.let { body ->
            try {
                val responseStr = body.string()
                // nextValue returns the first JSON value of any type (array, object, string,
                // number), so the branches below test its type; empty or malformed text throws and
                // lands in onFailure.
                val json = JSONTokener(responseStr).nextValue()
                AppLogger.getInstance().log("\r\nresponse $responseStr")
                if (response.code() == 200 && json is JSONArray) {
                    if (json.length() != 0) {
                        callback?.receiveKVPSData(responseStr)
                    } else {
                        // An empty array is reported as an error with code 0 instead of as data.
                        callback?.receiveKVPSDataError(0, StringRes.getString(R.string.request_invalid_request_struct))
                    }
                } else if (response.code() == 200 && json is JSONObject) {
                    // For a 200 JSON object the server's code, 0 when missing, is passed instead
                    // of the HTTP status.
                    callback?.receiveKVPSDataError(
                        json.optInt("code"),
                        json.optString("msg", StringRes.getString(R.string.request_failed))
                    )
                } else {
                    // Reached for any non-200 status, or a 200 whose top-level value is a bare
                    // string, number, boolean or null; the HTTP status is passed.
                    callback?.receiveKVPSDataError(response.code(), StringRes.getString(R.string.request_failed))
                }
            } catch (t: Throwable) {
                callback?.onFailure(Exception(t))
            }
        }
    }

    /**
     * 弱引用持有View，结果在主线程回调给该View
     */
    abstract class WeakViewCallback<T : View>(node: T) : KvpsCallback {
        /**
         * Only a weak reference is kept, so a pending request does not keep the view alive; once
         * it is collected, results are dropped silently.
         */
        private val viewRef = WeakReference(node)
        override fun receiveKVPSData(data: String) {
            postToView {
                onData(it, data)
            }
        }

        override fun receiveKVPSDataError(code: Int, msg: String) {
            postToView {
                onDataError(it, code, msg)
            }
        }

        override fun onFailure(e: Exception) {
            postToView {
                onError(it, e)
            }
        }

        /**
         * The view is looked up on the calling background thread; if still alive, the Runnable
         * holds a strong reference until the UI thread runs it, so the hook still receives the
         * view even if it detached in between.
         */
        protected fun postToView(postMethod: (T) -> Unit) {
            viewRef.get()?.also {
                UiThread.post(Runnable { postMethod(it) })
            }
        }

        /**
         * Subclasses implement these three hooks, one per KvpsCallback outcome, each called on the
         * UI thread with the view.
         */
        abstract fun onData(view: T, data: String)
        abstract fun onDataError(view: T, code: Int, msg: String)
        abstract fun onError(view: T, e: Exception)

    }
}

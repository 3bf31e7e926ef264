/*
 * A WebView subclass that shows external news pages, drives a progress indicator, injects a remote
 * script and reports failed loads to an upload endpoint. onFinishInflate wires PageViewClient,
 * BrowserChromeClient and two JavaScript bridges, and their callbacks move each load through
 * start, progress, finish or error. A Handler posts a ten-second timeout on each page start, and a
 * dismiss signal once progress reaches 50. Failures found from HTTP status, page title, WebView
 * error codes or a registered HTML parser all lead to reportUploadError. It sends at most one
 * report per loadUrl call, and only when extraMsg holds a SourceItem whose data is a RequestInfo.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Proxy;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PagerListener;
import unnamed.ParserRegistry;
import unnamed.ParserInvocationHandler;
import unnamed.ParserApi;
import unnamed.OutSourceJsConfig;
import unnamed.DialogFactory;
import unnamed.UiThreadHelper;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

/**
 * 外部资讯源webview
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class OutSourceBrowser extends WebView implements DialogInterface.OnCancelListener, ThemeChangeListener {

    /**
     * Status codes treated as failures: matched exactly against HTTP responses, and as substrings
     * of the page title.
     */
    private static final int[] ERROR_CODES = {500, 502, 404, 403, 408};
    /**
     * A lowercased page title containing any of these is reported as 404.
     */
    private static final String[] ERROR_KEYWORDS = {"not found", "不存在", "error"};
    // 显示，关闭操作之间最小间隔,大于这个时间可以正常展示
    private static final int DIALOG_DELAY_TIME_SHORT = 600;

    /**
     * Both times are epoch milliseconds, and both go back to 0 when the dialog is actually
     * cancelled.
     */
    private long progressShowTime = 0;
    private long progressDismissTime = 0;
    /**
     * True while a dismissal is pending, so repeated dismissProgressBar calls during the delay
     * don't post more runnables.
     */
    private boolean dismissScheduled = false;

    protected Dialog progressDialog;
    private LinearGradientView progressView;
    private PagerListener progressListener;
    /**
     * Starts true and is set false when onPageStarted shows the bar; while it is false, progress
     * of 50 or more sends the 1010 dismiss message.
     */
    protected boolean progressBarHidden = true;
    /**
     * Reset to true on each onPageStarted and cleared by the first injection once progress passes
     * 10, so onProgressChanged injects at most once per page.
     */
    protected boolean jsNotInjected = true;
    /**
     * Set when page script calls outSource.startLoadJS("start"); if it is still false at
     * onPageFinished, the script is injected there.
     */
    protected boolean jsStarted = false;
    protected PageViewClient pageClient = new PageViewClient();
    protected String currentUrl;
    //加载次数，每次开始加载页面时加1
    protected int loadCount = 0;
    /**
     * Failing URL of the last handled WebView error; the offline page's retry action reloads it
     * through JsBridge.flashPage.
     */
    protected String disconnectUrl;
    /**
     * 当前WebView对应的资讯源item信息
     */
    private Object extraMsg = null;

    public OutSourceBrowser(Context context) {
        super(context);
    }

    public OutSourceBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutSourceBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getDisconnectUrl() {
        return disconnectUrl;
    }

    public void setDisconnectUrl(String url) {
        this.disconnectUrl = url;
    }

    public Object getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(Object o) {
        this.extraMsg = o;
    }


    /**
     * Settings, clients and bridges are applied only here, on inflation from layout; the
     * constructors themselves set none of them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setSavePassword(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            setTextSize(webSettings);
            setUAagentStr(webSettings);
        }
        // 删除存在安全风险的接口方法
        HexinUtils.removeRiskyJsFromWebView(this);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(pageClient);
        setWebChromeClient(new BrowserChromeClient());
        // "outSource" and "parser" are the window object names page script uses; onPageFinished
        // calls window.parser.parse, so both names must stay in step.
        addJavascriptInterface(new JsBridge(), "outSource");
        addJavascriptInterface(new HtmlParserBridge(), "parser");
    }

    /**
     * 设置页面文字大小
     */
    protected void setTextSize(WebSettings webSettings) {
        if (webSettings != null) {
            // 110 renders page text at 110% of its normal size.
            webSettings.setTextZoom(110);
        }
    }

    /**
     * 添加网页加载进度监听器
     *
     * @param listener
     */
    public void setOnWebViewLoadProgressListener(PagerListener listener) {
        progressListener = listener;
    }

    /**
     * 关闭ProgressBar
     */
    public void dismissProgressBar() {
        // When an external listener is set, it owns the indicator and none of the local view or
        // dialog logic runs.
        if (progressListener != null) {
            progressListener.notifyDismissProgressBar();
        } else {
            if (progressView != null) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
            }

            if (progressDialog != null && progressDialog.isShowing() && !dismissScheduled) {
                dismissScheduled = true;
                progressDismissTime = System.currentTimeMillis();
                long timeMillsDiff = progressDismissTime - progressShowTime;
                // Keeps the dialog visible for at least 600 ms. Example: shown at 1000 ms and
                // dismissed at 1200 ms gives a diff of 200, so the cancel is posted 400 ms later;
                // dismissed at 1700 ms gives 700 and cancels at once.
                if (timeMillsDiff < DIALOG_DELAY_TIME_SHORT) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.info("AM_WEBVIEW", "OutSourceBrowser_dismissProgressBar()_timeMillDiff less than DIALOG_DELAY_TIME_SHORT");
                            dismissDialog();
                        }
                    }, DIALOG_DELAY_TIME_SHORT - timeMillsDiff);
                } else {
                    Logger2.info("AM_WEBVIEW", "OutSourceBrowser_dismissProgressBar()_timeMillDiff less than DIALOG_DELAY_TIME_SHORT");
                    dismissDialog();
                }
            }
        }
    }

    private void dismissDialog(){
        // Cleared first so that a later show and dismiss cycle can schedule again even when the
        // dialog is already gone.
        dismissScheduled = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            // Dropping the reference lets the next showProgressBar create a fresh dialog.
            progressDialog = null;
            progressDismissTime = 0;
            progressShowTime = 0;
        }
    }

    /**
     * 展示ProgressBar
     */
    public void showProgressBar() {

        if (progressListener != null) {
            progressListener.notifyShowProgressBar();
        } else {
            // Returns early so a second page start doesn't stack another dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            // The dialog is built against the parent view; without a ViewGroup parent nothing is
            // shown.
            if (getParent() instanceof ViewGroup) {
                progressView = new LinearGradientView(getContext());
                progressDialog = DialogFactory.createProgressDialog(getContext(), progressView, (ViewGroup) getParent());
                if (progressDialog != null) {
                    progressShowTime = System.currentTimeMillis();
                    progressDialog.setOnCancelListener(this);
                    // Requests a dismissal 800 ms after showing, so the indicator goes away even
                    // if no progress or finish event arrives; by then the 600 ms minimum no longer
                    // delays it.
                    UiThreadHelper.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressBar();
                        }
                    }, 800L);
                }
            }
        }
    }


    @Override
    public void destroy() {
        // Drops a pending timeout so it cannot fire on a destroyed view.
        timeoutHandler.removeMessages(1000);
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        Logger2.debug("OutSourceBrowser", "loadUrl = " + url);
        // Every load, including javascript: URLs from injectScript and the offline page, resets
        // currentUrl and the single-report flag.
        errorReported = false;
        currentUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismissProgressBar();
    }

    class BrowserChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert as a native dialog; returning true tells WebView the alert is
            // handled, so result must be confirmed or cancelled or the page's script stays
            // blocked.
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.revise_notice).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                            dialog.dismiss();
                        }
                    }).create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                    dialog.dismiss();
                }
            });
            // Not cancelable, so only the OK button resolves result.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (jsNotInjected) {
                // Injection waits until progress passes 10.
                if (newProgress > 10) {
                    injectOutSourceJs();
                    jsNotInjected = false;
                }
            }
            // Progress of 50 or more hides the indicator through the handler's 1010 message.
            if (!progressBarHidden && newProgress >= 50) {
                timeoutHandler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            Logger2.trace("OutSourceBrowser", "receive title = " + s);
            super.onReceivedTitle(view, s);
            if (!TextUtils.isEmpty(s)) {
                // Keywords are checked first: a title "Page Not Found" lowercases to contain "not
                // found" and reports 404 even though it has no digits.
                for (String keyW : ERROR_KEYWORDS) {
                    if (s.toLowerCase().contains(keyW)) {
                        reportUploadError(404, null);
                        return;
                    }
                }
                // Then codes are matched as substrings in array order, so "502 Bad Gateway"
                // reports 502. Reports from titles skip the URL match in reportItemError.
                for (int code : ERROR_CODES) {
                    if (s.contains(String.valueOf(code))) {
                        reportUploadError(code, null);
                        return;
                    }
                }
            }
        }
    }

    class JsBridge {
        private JsBridge() {
        }

        /**
         * 打开离线页面的点击事件
         *
         * @param url
         */
        @JavascriptInterface
        public void flashPage(String url) {
            // Acts only on the literal "flashpage", and only after an error has set disconnectUrl.
            if ("flashpage".equals(url) && !TextUtils.isEmpty(getDisconnectUrl())) {
                if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                    // 刷新按钮
                    final String retryUrl = disconnectUrl;
                    // Bridge methods run off the UI thread, so the reload is posted to the view.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(retryUrl);
                        }
                    });
                } else {
                    // 网络未连接
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.network_not_avaliable), 2000,
                            3).show();
                }
            }
        }

        @JavascriptInterface
        public void startLoadJS(String js) {
            Logger2.trace("OutSourceBrowser", "startLoadJS sign = " + js);
            if ("start".equals(js)) {
                jsStarted = true;
            }
        }

        @JavascriptInterface
        public int getloadDegree() {
            return loadCount;
        }
    }

    class PageViewClient extends WebViewClient {
        private PageViewClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.trace("OutSourceBrowser", "onReceivedError:" + errorCode + ",failingUrl=" + failingUrl + ",description=" + description);
            stopLoading();

            // Covers the WebViewClient error constants from ERROR_TOO_MANY_REQUESTS (-15) through
            // ERROR_UNKNOWN (-1), including ERROR_TIMEOUT (-8) sent by the timeout handler; these
            // replace the page with an offline page chosen by theme.
            if (errorCode >= WebViewClient.ERROR_TOO_MANY_REQUESTS && errorCode <= ERROR_UNKNOWN) {
                setDisconnectUrl(failingUrl);
                int resId = ThemeManager.getCurrentTheme() == 0 ? R.string.webview_requesterror_url_white
                        : R.string.webview_requesterror_url_night;
                //错误地址 errorcode=-12 或者未知错误 errorcode=-1 时显示关闭页面
                if (errorCode == ERROR_BAD_URL || errorCode == ERROR_UNKNOWN) {
                    resId = R.string.dismiss_page_url;
                }
                //显示离线页面
                currentUrl = ResourceManager.getInstance().getString(resId);
                loadUrl(currentUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Uploaded only if the failing URL matches the current SourceItem's URL.
            reportItemError(errorCode, description,failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            int code = errorResponse.getStatusCode();
            Logger2.trace("OutSourceBrowser", "onReceivedHttpError:" + code + " requestUrl = " + request.getUrl());
            // Only the five listed statuses are reported. Subresource requests arrive here too,
            // and reportItemError keeps only those for the item's own URL.
            for (int errorCode : ERROR_CODES) {
                if (code == errorCode) {
                    reportItemError(errorCode,null,request.getUrl().toString());
                    break;
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.trace("OutSourceBrowser", "onReceivedSslError:" + error.toString());
            // Cancelling refuses the connection, so a page with a certificate error does not load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.trace("OutSourceBrowser", "onPageFinished url = " + url);
            super.onPageFinished(view, url);
            // js文件未开始加载时强制注入
            if (!jsStarted) {
                injectOutSourceJs();
            }
            timeoutHandler.removeMessages(1000);
            // 将页面html交给parser解析
            String method = "window.parser.parse(" + JSONObject.quote(url) + ",document.getElementsByTagName('html')[0].innerHTML);";
            // evaluateJavascript exists from KitKat on; older versions run the same snippet as a
            // javascript: URL, which also passes through this class's loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript(method, null);
            } else {
                view.loadUrl("javascript:" + method);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.trace("OutSourceBrowser", "onPageStarted url = " + url);

            // An APK link is treated as ERROR_BAD_URL, which swaps in the dismiss page;
            // super.onPageStarted and the resets below still run.
            if (url != null && url.endsWith(".apk")) {
                pageClient.onReceivedError(OutSourceBrowser.this, ERROR_BAD_URL, "error bad url", url);
            }
                super.onPageStarted(view, url, favicon);
            //每次加载页面时重置变量
            jsNotInjected = true;
            jsStarted = false;
            // 显示ProgressBar
            if (view.isShown()) {
                showProgressBar();
                progressBarHidden = false;
            }
            // 加载超时检测
            timeoutHandler.removeMessages(1000);
            // Each start replaces the previous timeout with one carrying this URL, due in 10 s;
            // onPageFinished and destroy remove it.
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = url;
            timeoutHandler.sendMessageDelayed(msg, 10000L);
            loadCount++;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.trace("OutSourceBrowser", "onPageStarted url = " + url);
            // Every navigation goes back through loadUrl, so currentUrl and the report flag follow
            // the page; returning true stops WebView from loading it itself.
            loadUrl(url);
            return true;
        }
    }

    /**
     * Created on the thread that builds the view, so its messages are handled on that thread's
     * Looper.
     */
    WebViewTimeoutHandler timeoutHandler = new WebViewTimeoutHandler();

    @SuppressLint("HandlerLeak")
    class WebViewTimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // The URL that onPageStarted stored when it posted the message.
                    String currentUrl = msg.obj.toString();
                    // A page at 50% or less after 10 s counts as timed out and gets the same
                    // handling as a WebView error.
                    if (getProgress() <= 50) {
                        dismissProgressBar();
                        pageClient.onReceivedError(OutSourceBrowser.this, WebViewClient.ERROR_TIMEOUT, "connect timeout", currentUrl);
                    }
                    break;
                case 1010:
                    dismissProgressBar();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Set by the first report after a loadUrl and cleared by the next loadUrl, which limits
     * uploads to one per load.
     */
    private boolean errorReported = false;

    private void reportUploadError(final int errorCode, final String description) {
        final String TAG = "OutSourceBrowser";
        Logger2.info(TAG, "uploadMsgReceivedError errorCode=" + errorCode + " description=" + description);
        if (!errorReported) {
            errorReported = true;
        } else {
            return;
        }
        // A report needs a SourceItem whose data is a RequestInfo; plain URL loads, where extraMsg
        // is null, send nothing.
        if (extraMsg != null && extraMsg instanceof OutSourceBrowserView.SourceItem) {
            OutSourceBrowserView.SourceItem item = (OutSourceBrowserView.SourceItem) extraMsg;
            if (item.getData() != null && item.getData() instanceof OutSourceBrowserView.RequestInfo) {
                final String content = buildErrorJson((OutSourceBrowserView.RequestInfo) item.getData());
                if (content == null) {
                    Logger2.debug(TAG, "uploadMsgReceivedError() --> content == null");
                    return;
                }
                Logger2.info(TAG, "uploadMsgReceivedError content=" + content);
                // The blocking OkHttp call runs on the background executor, not the UI thread.
                BackgroundExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String errorUrl = ResourceManager.getInstance().getString(R.string.outsource_err_upload);
                        // The form carries the app id, the status code, the message (empty when
                        // null) and the JSON from buildErrorJson.
                        FormBody formBody = new FormBody.Builder()
                                .addEncoded("app_id", "com.evtanix.plat.monitrade")
                                .addEncoded("status_code", String.valueOf(errorCode))
                                .addEncoded("status_msg", TextUtils.isEmpty(description) ? "" : description)
                                .addEncoded("content", content).build();

                        Request request = new Request.Builder().post(formBody).url(errorUrl).build();
                        try {
                            Response res = new OkHttpClient().newCall(request).execute();
                            Logger2.info(TAG, "uploadMsgReceivedError result="+(res.body()!=null?res.body().string():null));
                            res.body().close();
                        } catch (Exception e) {
                            Logger2.logException(e);
                        }
                    }
                });
            }
        }
    }

    private void reportItemError(int code,String description,String failedUrl){
        if (extraMsg != null && extraMsg instanceof OutSourceBrowserView.SourceItem) {
            OutSourceBrowserView.SourceItem item = (OutSourceBrowserView.SourceItem) extraMsg;
            Logger2.info("OutSourceBrowser","filedUrl = "+failedUrl +"  itemUrl = "+item.getUrl());
            // 去掉协议头后比较，兼容http与https
            failedUrl = stripScheme(failedUrl);
            String itemUrl = stripScheme(item.getUrl());

            // 兼容url末尾是否带"/"
            if (TextUtils.equals(failedUrl,itemUrl)
                    ||TextUtils.equals(failedUrl,itemUrl+"/")||TextUtils.equals(failedUrl+"/",itemUrl)){
                reportUploadError(code, description);
            }
        }
    }

    private String stripScheme(String url){
        if (!TextUtils.isEmpty(url)){
            if (url.startsWith("https://")){
                // Cuts "https:" (5 characters) and keeps the "//"; for "http:" it cuts 4.
                url = url.substring(5);
            }else if (url.startsWith("http://")){
                url = url.substring(4);
            }
        }
        return url;
    }

    /**
     * 构造请求失败提交的Json
     *
     * @param request
     * @return
     */
    private String buildErrorJson(OutSourceBrowserView.RequestInfo request) {
        // Returns null, which stops the upload, when any field is null; otherwise it gives JSON
        // such as {"url":"...","seq":"..."}.
        if (request == null || request.url == null || request.seq == null)
            return null;
        JSONObject json = new JSONObject();
        try {
            json.put("url", request.url);
            json.put("seq", request.seq);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }


    private void injectOutSourceJs(){
        // Skips injection when the config turns it off, on error pages, and on internal URLs.
        if (!OutSourceJsConfig.isInjectEnabled() || HexinUtils.isErrorPage(currentUrl) || NetworkUtils2.isInternalUrl(currentUrl)) {
            return;
        }
        String url = OutSourceJsConfig.getJsUrl();

        injectScript(url);
        Logger2.trace("OutSourceBrowser", "loadJsfromOutSource jsurl = " + url);
    }

    /**
     * 链接注入远程js，实现js分离
     *
     * @param url
     */
    private void injectScript(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The script tag makes the page fetch and run the remote file; url is inserted unchanged
        // between double quotes.
        StringBuilder jsBuilder = new StringBuilder();
        jsBuilder.append("javascript:")
                .append("var newscript = document.createElement(\"script\");")
                .append("newscript.src = \"")
                .append(url).append("\";")
                .append("document.head.appendChild(newscript);");
        loadUrl(jsBuilder.toString());
    }


    private void setUAagentStr(WebSettings webSettings) {
        // Appends the app's UA token to the current string, so each call adds it again.
        String UA = webSettings.getUserAgentString();
        webSettings.setUserAgentString(UA + " " + HexinUtils.getHexinUA(getContext(), false));
    }

    @Override
    public void notifyThemeChanged() {
        // Only internal pages are refreshed: the UA is first reset to the WebView default so the
        // app token isn't doubled, then the page reloads.
        if (NetworkUtils2.isInternalUrl(currentUrl)){
            WebSettings webSettings = getSettings();
            if (webSettings != null) {
                webSettings.setUserAgentString(null);
                setUAagentStr(webSettings);
                reload();
            }
        }
    }


    class HtmlParserBridge {

        @JavascriptInterface
        public void parse(String url, String html) {
            // An empty url or html skips parsing.
            if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(url)){
                ParserApi.PageParser pageParser = ParserRegistry.INSTANCE.findParser(url, html);
                Logger2.info("OutSourceBrowser","parse url="+url+" html="+html+" parser="+pageParser);
                if (pageParser != null){
                    ParserInvocationHandler handler = new ParserInvocationHandler(pageParser);
                    // The parser is called through a dynamic proxy whose calls go to
                    // ParserInvocationHandler.
                    ParserApi.PageParser proxy= (ParserApi.PageParser) Proxy.newProxyInstance(handler.getClass().getClassLoader(), new Class[]{ParserApi.PageParser.class}, handler);
                    boolean isErrPage = proxy.isErrorPage(url,html);
                    if (isErrPage){
                            // A parsed error page is reported as 404; this path also skips the URL
                            // match in reportItemError.
                            OutSourceBrowser.this.reportUploadError(404,"page not found");
                    }
                    Logger2.debug("OutSourceBrowser","parse url="+url+" html="+html +"  result = "+isErrPage);
                }
            }

        }
    }

}

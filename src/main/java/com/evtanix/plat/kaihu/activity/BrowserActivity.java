/*
 * Shows a URL from its intent in an ExpandWebView, with a title bar styled by the URL's shownavbar
 * flag and titled from the intent or the page. Script bridge objects from getJsInterfaceConfigs
 * are created by reflection and attached under their names. They then receive page-finished,
 * activity-result, new-intent and destroy events. The activity also acts as the web view's
 * navigation, interception, page-finished and progress listener, taking over video-list links and
 * sms actions. Back steps through web history before closing.
 */
package com.evtanix.plat.kaihu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.kaihu.jsbridge.JsInterface;
import com.evtanix.plat.kaihu.jsbridge.KaihuOperJs;
import com.evtanix.plat.kaihu.jsbridge.ThsKaihuJs;
import com.evtanix.plat.kaihu.model.Share;
import com.evtanix.plat.kaihu.view.ExpandWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMonitor;
import unnamed.FileUtils2;
import unnamed.HostAppHelper;
import unnamed.JsWebView;
import unnamed.Logger;
import com.evtanix.plat.monitrade.R;

public class BrowserActivity extends BaseActivity implements JsWebView.PageFinishedListener,
        JsWebView.UrlLoadingListener, JsWebView.InterceptRequestListener, JsWebView.ProgressListener {

    protected ExpandWebView webView;
    private String pageTitle;
    private boolean showTitleBar;
    /**
     * Bridges that were attached to the web view; filled by registerJsInterfaces and emptied on
     * destroy.
     */
    private List<JsInterface> jsInterfaces = new ArrayList<JsInterface>();

    public static Intent createIntent(Context context, String title, String url) {
        return createIntent(context, title, url, true);
    }

    public static Intent createIntent(Context context, String title, String url, boolean isShowTitleBar) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitleBar", isShowTitleBar);
        return intent;
    }

    /**
     * No isShowTitleBar extra is set, so initTitleBar falls back to showing the bar; qrContent is
     * not stored in the intent.
     */
    public static Intent createShareIntent(Context context, String title, String url, Share share, String qrContent) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(url)) {
            // Appends the share flag with the right separator: "a.html" becomes
            // "a.html?showShareBtn=true", "a.html?x=1" becomes "a.html?x=1&showShareBtn=true".
            if (url.contains("?")) {
                url = url + "&showShareBtn=true";
            } else {
                url = url + "?showShareBtn=true";
            }
        }
        intent.putExtra("url", url);
        intent.putExtra("share", share);
        return intent;
    }

    protected void initTitleBar() {

        Intent intent = getIntent();
        pageTitle = getCurrentStringExtra("title");
        showTitleBar = getCurrentBooleanExtra("isShowTitleBar", true);


        String url = getStringExtra2(intent, "url");
        // The checks run in order, so shownavbar=2 hides the bar even when isShowTitleBar is true,
        // and shownavbar=1 restyles it to a white bar with a divider and a 32dip back icon.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else if (url.contains("shownavbar=2")) {
            setTitleVisibility(View.GONE);
        } else if (url.contains("shownavbar=1")) {
            findViewById(R.id.titleLayout).setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.midTxt)).setTextColor(getResources().getColor(R.color.kaihu_ff555555));
            TextView backView = (TextView) findViewById(R.id.leftTextView);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            Drawable backImg = ContextCompat.getDrawable(this, R.drawable.kaihu_back_title_browser);
            backImg.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dimen_32_dip),
                    (int) getResources().getDimension(R.dimen.dimen_32_dip));
            backView.setCompoundDrawables(backImg, null, null, null);
        } else if (!showTitleBar) {
            setTitleVisibility(View.GONE);
        }
        setMidText(pageTitle);
    }

    @Override
    public void onProgressChanged(JsWebView view, int newProgress) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                 String url) {
        // Returning null lets the web view load every resource itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(JsWebView view, String url) {
        boolean interceptBytel = false;
        // A video-list link is handed to the system as an ACTION_VIEW intent in a new task instead
        // of loading here.
        if (!TextUtils.isEmpty(url) && url.contains("videoList.html")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse(url);
            intent.setData(data);
            startIntent(intent);
            interceptBytel = true;
        } else if (!TextUtils.isEmpty(url) && url.contains("action=sms")) {
            if (url.contains("action=sms")) {
                // Parameters are "^"-separated segments, e.g.
                // "...action=sms^receiver=555^content=hi" gives receiver "555" and content "hi";
                // the SMS is sent only when both were found.
                String[] params = FileUtils2.split(url, "^");
                String receiver = null, content = null;
                for (String param : params) {
                    if (param.startsWith("receiver")) {
                        receiver = param.substring("receiver=".length());
                    }
                    else if (param.startsWith("content")) {
                        content = param.substring("content=".length());
                    }
                }
                if (receiver != null && content != null && view != null) {
                    FileUtils2.sendSms(this, receiver, content);
                }
            }
            interceptBytel = true;
        }
        // True only for the two cases handled above; every other URL returns false.
        return interceptBytel;
    }

    @Override
    public void onPageFinished(JsWebView view, String url) {

        // While there is web history the right button shows "close", so the user can leave without
        // stepping back through every page.
        if (webView.canGoBack()) {
            showRightTitle(R.string.kaihu_close);
        } else {
            setRightVisibility(View.GONE);
        }
        String webTitle = view.getTitle();
        // The page's own title is used only when the intent gave no title.
        if (TextUtils.isEmpty(pageTitle)) {
            if (!TextUtils.isEmpty(webTitle)) {
                setMidText(webTitle);
            }

        }
        for (JsInterface jsInterface : jsInterfaces) {
            jsInterface.onPageFinished(webView, url);
        }
    }

    private void registerJsInterfaces() {
        Object[][] jsArr = getJsInterfaceConfigs();
        int len = jsArr.length;
        Logger.log("BrowserActivity", "len " + len);
        // Clearing first keeps a repeat call from registering the same bridges twice.
        jsInterfaces.clear();
        for (int i = 0; i < len; i++) {
            String jsName = (String) jsArr[i][0];
            Class cls = (Class) jsArr[i][1];
            Logger.log("BrowserActivity", "jsName " + jsName + " cls " + cls.getName());
            try {
                // Each config row is {name, class}; the class is built through its no-argument
                // constructor. A bridge is initialised and kept only when webView already exists,
                // so this must run after initWebView assigns it.
                JsInterface jsInterface = (JsInterface) cls.newInstance();
                if (webView != null) {
                    jsInterface.init(webView);
                    webView.addJavascriptInterface(jsInterface, jsName);
                    jsInterfaces.add(jsInterface);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    protected Object[][] getJsInterfaceConfigs() {
        // Inside the host app a second bridge, "thskaihu", is added next to "android"; subclasses
        // can override this to change the set.
        if (HostAppHelper.isInHostApp(this)) {
            return new Object[][]{
                    {"android", KaihuOperJs.class}, {"thskaihu", ThsKaihuJs.class}
            };
        } else {
            return new Object[][]{
                    {"android", KaihuOperJs.class}
            };
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        // The keyboard starts hidden and the window resizes around it when shown.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The layout must be set before initPage2, because the title bar and web view are found by
        // id.
        setContentView(R.layout.kaihu_page_browser);
        initPage2(savedInstanceState);
    }

    private void initPage2(Bundle savedInstanceState) {
        initTitleBar();
        initWebView(savedInstanceState);
    }

    protected void initWebView(Bundle savedInstanceState) {
        webView = (ExpandWebView) findViewById(R.id.expand_webview);
        // Listeners and bridges are attached before loadUrl so the first page's events and script
        // calls reach them.
        webView.setNavigationListener((JsWebView.UrlLoadingListener) this);
        webView.setResourceInterceptor((JsWebView.InterceptRequestListener) this);
        webView.setPageFinishedListener((JsWebView.PageFinishedListener) this);
        webView.setProgressListener((JsWebView.ProgressListener) this);
        webView.setErrorListener(new JsWebView.ErrorListener() {

            @Override
            public void onReceivedError(JsWebView view, int errorCode,
                                 String description, String failingUrl) {

                if (FileUtils2.isReportEnabled(BrowserActivity.this)) {
                    String sb = "BrowserActivity: errorCode: " +
                            errorCode +
                            "  " +
                            "description: " +
                            description +
                            "  " +
                            "failingUrl: " +
                            failingUrl;
                    AppMonitor.reportEvent(BrowserActivity.this, "H5Error", "BrowserActivity", sb, null);
                }
            }
        });
        registerJsInterfaces();
        String url = getCurrentStringExtra("url");
        webView.loadUrl(url);

        // When the activity is recreated from saved state, the intent is passed again to the new
        // bridge objects.
        if (savedInstanceState != null) {
            for (JsInterface jsInterface : jsInterfaces) {
                jsInterface.handleIntent(getIntent());
            }
        }
    }

    @Override
    protected void onRightLayoutClick() {
        // The close button ends the whole browser with RESULT_CANCELED, not just the current page.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackAction() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackRequested() {
        // The web view handles back first; only if it declines does the base class handle it.
        if (webView.handleBackPressed()) {
            return;
        } else {
            super.onBackRequested();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("BrowserActivity", "onActivityResult");
        // Results go to every bridge first, then to the web view.
        for (JsInterface jsInterface : jsInterfaces) {
            jsInterface.onActivityResult(requestCode, resultCode, data);
        }
        if (webView != null) {
            webView.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bridges are told before the list is emptied and the web view destroyed.
        for (JsInterface jsInterface : jsInterfaces) {
            jsInterface.onDestory();
        }
        jsInterfaces.clear();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("BrowserActivity", "新浪微博:" + intent.toString());
        // Each bridge is passed the activity's getIntent() rather than the intent given to this
        // method.
        for (JsInterface jsInterface : jsInterfaces) {
            jsInterface.handleIntent(getIntent());
        }
    }
}

/*
 * A WebView that, once inflated, turns on JavaScript, zoom and wide-viewport settings and installs
 * PageWebViewClient. Page loads drive a shared progress dialog. onPageStarted shows it through
 * MiddlewareProxy's UiManager when the view is on screen and clears progressBarHidden.
 * onPageFinished first notifies the registered PageLoadFinishedListener, then calls
 * dismissProgressBar. Taps on http or https links go to an external viewer instead of loading in
 * place.
 */
package com.evtanix.android.weituo.interact2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.UiManager;

public class BaseWebView extends WebViewEx {
    private PageWebViewClient webViewClient;
    private PageLoadFinishedListener pageLoadListener;
    /**
     * Starts true, so dismissProgressBar does nothing until a shown page has started loading; no
     * code here sets it back to true, so once cleared every later dismiss call hides the dialog.
     */
    private boolean progressBarHidden = true;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnWebViewLoadPageFinishedListner(PageLoadFinishedListener listener) {
        this.pageLoadListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup runs only here, so a BaseWebView built in code rather than inflated keeps default
        // settings and has no PageWebViewClient.
        configureWebView();
    }

    private void configureWebView() {
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        webViewClient = new PageWebViewClient();
        // On API 11 through 16 the platform registers these named JavaScript bridge objects
        // itself; removing them keeps page scripts from reaching them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT <= 16) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
        }
        setWebViewClient(webViewClient);
    }

    public void dismissProgressBar() {
        try {
            if (!progressBarHidden) {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (null != uiManager) {
                    uiManager.hideProgressDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PageWebViewClient extends WebViewEx.WebViewExClient implements DialogInterface.OnCancelListener {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLUtil.isNetworkUrl is true for http and https. Such URLs go to an ACTION_VIEW
            // activity, and returning true stops this WebView from loading them; any other scheme
            // returns false and loads here.
            boolean result = false;
            if (URLUtil.isNetworkUrl(url)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                getContext().startActivity(intent);
                result = true;
            }
            return result;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The String the listener returns is ignored.
            if (pageLoadListener != null) {
                pageLoadListener.onLoadFinished(BaseWebView.this);
            }
            dismissProgressBar();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A view that is not on screen loads without a dialog and leaves progressBarHidden
            // unchanged. The flag is cleared even when UiManager is null, in which case the later
            // dismiss finds no manager and does nothing.
            if (view.isShown()) {
                try {
                    UiManager uiManager = MiddlewareProxy.getUiManager();
                    String tip = getContext().getResources().getString(R.string.waiting_dialog_title);
                    String waiting = getContext().getResources().getString(R.string.waiting_dialog_notice);
                    if (null != uiManager) {
                        // This client is passed as the dialog's cancel listener; its onCancel does
                        // nothing.
                        uiManager.showProgressDialog(this, tip, waiting);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                progressBarHidden = false;
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    public interface PageLoadFinishedListener {
        public String onLoadFinished(BaseWebView view);
    }
}

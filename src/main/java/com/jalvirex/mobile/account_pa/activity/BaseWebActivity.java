package com.jalvirex.mobile.account_pa.activity;

import com.jalvirex.mobile.account_pa.views.KHWebView;

/** A page of the account-opening SDK that shows its H5 in webView; the web view is released with the page. */
public class BaseWebActivity extends BaseActivitry {
    protected KHWebView webView;

    @Override
    protected void onDestroy() {
        // Null when a subclass never set a web view.
        if (webView != null) {
            // Destroyed before super.onDestroy, so the view is gone before the page leaves the
            // list.
            webView.destroy();
        }
        super.onDestroy();
    }
}

package com.evtanix.android.weituo.interact2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The WebView the interaction pages build on, with its client base class. */
public class WebViewEx extends WebView {
    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The client of a WebViewEx: page callbacks as WebViewClient gives them. */
    public static class WebViewExClient extends WebViewClient {
    }
}

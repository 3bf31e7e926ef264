package com.evtanix.android.weituo.interact2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * The WebView the interaction pages build on, with its client base class. With setLoadThemeJs(true)
 * a finished page gets the app theme's background and text colours (for inline HTML).
 */
public class WebViewEx extends WebView {
    /**
     * False by default: pages keep their own colours.
     */
    private boolean loadThemeJs;

    public void setLoadThemeJs(boolean loadThemeJs) {
        this.loadThemeJs = loadThemeJs;
    }

    /** Sets the page body to the current theme's colours. */
    void applyThemeJs() {
        // Masking with 0xFFFFFF drops the alpha byte so %06X prints six hex digits: 0xFF1A1A1A
        // becomes #1A1A1A.
        String js = String.format("javascript:document.body.style.backgroundColor='#%06X';document.body.style.color='#%06X';",
                ThemeManager.getColor(getContext(), R.color.global_bg) & 0xFFFFFF,
                ThemeManager.getColor(getContext(), R.color.text_dark_color) & 0xFFFFFF);
        // A javascript: URL runs in the page already loaded.
        loadUrl(js);
    }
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
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The client may also be set on a plain WebView; only a WebViewEx with the flag on
            // gets the colours.
            if (view instanceof WebViewEx && ((WebViewEx) view).loadThemeJs) {
                ((WebViewEx) view).applyThemeJs();
            }
        }
    }
}

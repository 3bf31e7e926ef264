/*
 * Lets a web page hide the share banner of the container that hosts its WebView. Both
 * onEventAction overloads end in the three-argument one, which walks up the view hierarchy to find
 * a BottomVisibilityProvider and calls displayBanner on it. No callback is sent to the page.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import unnamed.BottomVisibilityProvider;

/**
 * 关闭分享Banner
 */
public class CloseShareBanner extends PrinterJavaScriptInterface {
    /**
     * Number of ancestors searched above the WebView; it is also passed as the first argument to
     * displayBanner.
     */
    private static final int MAX_TOP_LEVEL = 3;

    @Override
    public void onEventAction(WebView v, String param1, String param2) {
        super.onEventAction(v, param1, param2);
        BottomVisibilityProvider p = pickShareBannerDisplay(v, MAX_TOP_LEVEL);
        if (p != null) {
            p.displayBanner(MAX_TOP_LEVEL, null, null, null, null, 0);
        }
    }

    @Override
    public void onEventAction(WebView v, String param0,
                              String param1, String param2) {
        super.onEventAction(v, param0, param1, param2);
        // Drops the middle argument and forwards param2 as the payload.
        onEventAction(v, param0, param2);
    }

    private BottomVisibilityProvider pickShareBannerDisplay(
            View v, int maxRoundTrip) {
        if (v == null || maxRoundTrip <= 0) {
            return null;
        }
        ViewParent p = v.getParent();
        int c = 0;
        // With a limit of 3, the parent, grandparent and great-grandparent are checked, and the
        // search then stops with null even if a provider sits higher.
        while (c < maxRoundTrip) {
            if (p instanceof BottomVisibilityProvider) {
                return (BottomVisibilityProvider) p;
            }
            if (p == null) {
                break;
            }
            p = p.getParent();
            ++c;
        }
        return null;
    }

}

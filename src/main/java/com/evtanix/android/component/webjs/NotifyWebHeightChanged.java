/*
 * Handles height reports from a page inside a TabBrower, turning the reported CSS height into a
 * pixel height for the enclosing layout. The JSON "height" value must be numeric and truncate to a
 * positive integer. A fixed 15 is added in dp, the sum is scaled by DisplayDensity.density, and
 * the result goes to the nearest ancestor implementing TabBrowserHeightChangeListener.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.fenshitab.TabBrower;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayDensity;
import unnamed.StringUtils2;

public class NotifyWebHeightChanged extends PrinterJavaScriptInterface {

    public static final String HEIGHT = "height";
    public static final int MAX_TOP_LEVEL = 3;
    /**
     * 魅族阻尼问题的补丁 即在web的高度基础上补偿15
     */
    private static final int MEI_ZU_DAMPING_BOTTOM_OFFSET = 15;

    @Override
    public void onEventAction(WebView webView, String methodName, String interfaceName) {
        super.onEventAction(webView, methodName, interfaceName);
        // Messages from any WebView that is not a TabBrower are ignored.
        if (webView instanceof TabBrower) {
            ((TabBrower) webView).getWebViewContentHeight();
            handleMessageAndNotify(webView,interfaceName);
        }
    }

    private void handleMessageAndNotify(WebView webView,String message) {
        String webContentHeight = ""; //高度
        if (message != null) {
            try {
                JSONObject obj = new JSONObject(message);
                webContentHeight = obj.optString(HEIGHT);
                 // Values that fail the numeric check, or that truncate to zero or below, produce
                 // no callback.
                 if(StringUtils2.isNumeric(webContentHeight)){
                     float height = Float.valueOf(webContentHeight);
                     int result = (int) height;
                     if (result > 0) {
                         //回调通知高度
                         result = result + MEI_ZU_DAMPING_BOTTOM_OFFSET;
                         int webViewContentHeight = (int) (result * DisplayDensity.density);  //dp转px
                         TabBrowserHeightChangeListener listene = pickListener(webView, MAX_TOP_LEVEL);
                         if (listene != null) {
                             listene.onTabBrowserHeightChanged(webViewContentHeight);
                         }
                     }
                 }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike pickWebDataBackListener, the view itself is never tested; the search starts at its
     * parent and checks at most depth ancestors, stopping at the top of the hierarchy.
     */
    private TabBrowserHeightChangeListener pickListener(View view, int depth) {
        if (view == null || depth <= 0) {
            return null;
        }

        TabBrowserHeightChangeListener listener = null;
        ViewParent parentView = view.getParent();
        int step = 0;
        while (step < depth) {
            if (parentView instanceof TabBrowserHeightChangeListener) {
                listener = (TabBrowserHeightChangeListener) parentView;
                break;
            }
            if (parentView == null) {
                break;
            }
            parentView = parentView.getParent();
            step++;
        }
        return listener;
    }
    
   /**
    * Receives the padded height already converted to pixels.
    */
   public static interface TabBrowserHeightChangeListener {

       void onTabBrowserHeightChanged(int height);
    }

}

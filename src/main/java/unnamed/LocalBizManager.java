/*
 * A single instance maps each calculation key to one waiting listener, kept in a map guarded by
 * its own lock. request records the listener first and then asks the current activity's bridge
 * view. Every answer path goes through take, which removes the listener, so each listener fires at
 * most once and a key can be reused once answered.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.weituo.ykfx.localcalculate.WeituoBridgeWebView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Profit-analysis figures computed on the phone ("local mode"): each request names a calculation
 * (bills_list, clear_stock_list, hold_stock_detail, ...) that the trade first page's bridge web view
 * (R.id.xcs_local_webview) runs in JavaScript. One listener waits per calculation; a page that
 * leaves removes its own, so a late answer reaches nobody. Without the web view the listener gets
 * an empty answer at once.
 */
public final class LocalBizManager {
    private static final LocalBizManager INSTANCE = new LocalBizManager();
    private final Map<String, RealtimePriceListener> pending = new HashMap<>();

    public static LocalBizManager getInstance() { return INSTANCE; }

    /** The current trade account as the calculations need it: userid, zjzh (fund account), qsid; null without one. */
    public JSONObject getBaseParams() {
        // Null when there is no such account; request(key, listener) then passes null params on to
        // the web view.
        AccountInfo account = AccountManager4.getAccount(119);
        if (account == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("userid", MiddlewareProxy.getUserId());
            o.put("zjzh", account.getAccount());
            o.put("qsid", account.getQsId());
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    public JSONObject getCommonParams() { return getBaseParams(); }
    public JSONObject getRequestParams() { return getBaseParams(); }
    public JSONObject getTradeParams() { return getBaseParams(); }
    public JSONObject getLocalData() { return getBaseParams(); }

    /** Runs the named calculation with the params; the listener gets its answer. */
    public void request(final String key, JSONObject params, final RealtimePriceListener listener) {
        synchronized (pending) {
            // One listener per key: a second request for the same key replaces the earlier
            // listener, which then never hears back. A null listener clears the slot.
            if (listener == null) pending.remove(key); else pending.put(key, listener);
        }
        WeituoBridgeWebView view = findWebView();
        if (view == null) {
            // This answer arrives before request returns, on the caller's thread, as an empty
            // JSONObject.
            answer(key, new JSONObject());
            return;
        }
        // Both callback forms take the listener, so the first reply wins, and later replies for
        // the same key, or any reply after remove, reach nobody.
        view.getDataFromJS(key, params, new JsCallback() {
            @Override
            public void onCallBack(JSONObject data) { answer(key, data); }

            @Override
            public void onCallBack(String data) {
                RealtimePriceListener l = take(key);
                if (l != null) l.onCallBack(data);
            }
        });
    }

    /** The calculation with the account's base params. */
    public void request(String key, RealtimePriceListener listener) { request(key, getBaseParams(), listener); }
    public void requestWithParams(String key, JSONObject params, RealtimePriceListener l) { request(key, params, l); }
    public void requestData(String key, JSONObject params, RealtimePriceListener l) { request(key, params, l); }
    public void fetchData(String key, JSONObject params, RealtimePriceListener l) { request(key, params, l); }

    /** Drops the listener waiting for the calculation and the web view's callback for it. */
    public void remove(String key) {
        // The waiting listener is dropped even when the web view can no longer be found.
        take(key);
        WeituoBridgeWebView view = findWebView();
        if (view != null) view.removeCallBackFunction(key);
    }

    public void removeCallback(String key) { remove(key); }
    public void removeRequest(String key) { remove(key); }
    public void cancelRequest(String key) { remove(key); }

    private RealtimePriceListener take(String key) {
        // Every read and write of pending goes through this lock, so requests, answers and
        // removals may run on different threads.
        synchronized (pending) {
            return pending.remove(key);
        }
    }

    private void answer(String key, JSONObject data) {
        RealtimePriceListener l = take(key);
        if (l != null) l.onCallBack(data);
    }

    private static WeituoBridgeWebView findWebView() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Only the current activity is searched. A missing view, or one of another type, gives
        // null, and request then answers empty.
        View v = activity == null ? null : activity.findViewById(R.id.xcs_local_webview);
        return v instanceof WeituoBridgeWebView ? (WeituoBridgeWebView) v : null;
    }
}

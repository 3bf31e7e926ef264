/*
 * Handles a web page's login request. It parses phone number and password from the JSON parameters
 * and, when either is empty, shows a tip dialog on the UI thread. Otherwise it passes them to
 * AccountManager5 to log in. One auth error observer is registered on the first complete attempt.
 * It shows the error message over whichever WebView most recently asked to log in, held weakly in
 * a static field.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import com.evtanix.busannocore.BusAnno;
import com.evtanix.plat.monitrade.R;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsAuthEvents;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogFactory;
import unnamed.UiThreadHelper;
import unnamed.AccountManager5;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

/**
 * 前端页面登录校验
 *
 */
public class NotifyLoginAccount extends PrinterJavaScriptInterface {
    private static final String TEL = "tel";
    private static final String PASSWD = "passwd";
    /**
     * Guards observeForever so it runs once per process. The observer is never removed, so without
     * this flag every login would add another error dialog.
     */
    private static boolean sAuthErrorObserved;
    /**
     * Held weakly so the static field does not keep a closed page's WebView alive. The observer
     * skips the dialog once it is cleared.
     */
    private static WeakReference<WebView> sWebViewRef;

    @Override
    public void onEventAction(WebView webView, String callbackId, String jsonParams) {
        super.onEventAction(webView, callbackId, jsonParams);
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                if (webView.getContext() != null) {
                    JSONObject jObject = new JSONObject(jsonParams);
                    String phoneNo = jObject.optString(TEL);
                    String phonePassWord = jObject.optString(PASSWD);
                    // The phone number is checked first, so a call with both fields empty shows
                    // only the username tip.
                    if (phoneNo == null || "".equals(phoneNo)) {
                        // Posted so the dialog is created and shown from the UI thread.
                        UiThreadHelper.post(() -> showTipDialog(webView.getContext(),
                                webView.getContext().getResources().getString(R.string.alert_username_str)));
                    } else if (phonePassWord == null || "".equals(phonePassWord)) {
                        UiThreadHelper.post(() -> showTipDialog(webView.getContext(),
                                webView.getContext().getResources().getString(R.string.alert_password_str)));
                    } else {
                        // Refreshed on every complete attempt before login starts, so an error
                        // appears over the latest page.
                        sWebViewRef = new WeakReference<>(webView);
                        if (!sAuthErrorObserved) {
                            sAuthErrorObserved = true;
                            BusAnno.Companion.get().by(EventsDefineAsAuthEvents.class).authErrorEvent()
                                    .observeForever(authErrorEvent -> {
                                        WebView view = sWebViewRef.get();
                                        if (view != null && view.getContext() != null) {
                                            showTipDialog(view.getContext(), authErrorEvent.getMessage());
                                        }
                                    });
                        }
                        AccountManager5.INSTANCE.login(webView.getContext(), phoneNo, phonePassWord, "");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the page gets no tip.
                Logger2.error(e);
            }

        }
    }

    private static void showTipDialog(@NonNull Context context, String tip) {
        Dialog mAlertDialog = DialogFactory.create(context,
                context.getResources().getString(R.string.revise_notice), (CharSequence) tip,
                context.getResources().getString(R.string.button_ok));
        mAlertDialog.findViewById(R.id.ok_btn).setOnClickListener(v -> mAlertDialog.dismiss());
        // Fires on any dismissal, including back press, not only the OK button.
        mAlertDialog.setOnDismissListener(dialog -> StatisticsUtil.logEvent(2054, 0));
        mAlertDialog.show();
    }
}

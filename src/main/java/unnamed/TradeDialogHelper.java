package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

/**
 * The order confirmation of the HK/US trade pages (OverseaTradePage): replies 3016/3020 ask the user to
 * confirm; OK tells the page to send the order, and the page hears when the dialog closes.
 * Not known: the keys of the reply's JSON. The keys of the login pages' JSON dialogs are read
 * (title, content, okBtnText, cancelBtnText); a missing title or OK text gives 确认买入/确认卖出.
 */
public class TradeDialogHelper {
    private final TradeActionListener listener;
    private final boolean isBuy;
    private Dialog dialog;

    public TradeDialogHelper(TradeActionListener listener, boolean isBuy) {
        this.listener = listener;
        this.isBuy = isBuy;
    }

    /**
     * json must not be null. A missing title or OK text falls back to the buy/sell action text.
     */
    public void handleResponse(JSONObject json) {
        String action = isBuy ? "确认买入" : "确认卖出";
        // The context comes from the listener only when it is a View. Otherwise it is null and
        // show() displays nothing.
        Context context = listener instanceof View ? ((View) listener).getContext() : null;
        String cancel = context == null ? null : context.getString(R.string.button_cancel);
        show(context, optText(json, "title", action), optText(json, "content", ""),
                optText(json, "cancelBtnText", cancel), optText(json, "okBtnText", action));
    }

    /** A confirmation whose text is not JSON: the text is shown as it came. */
    public void handleError(String text, Context context) {
        String action = isBuy ? "确认买入" : "确认卖出";
        // context must not be null, because getString runs here before show's null check.
        show(context, action, text, context.getString(R.string.button_cancel), action);
    }

    /** The page went to the background: an open confirmation is closed. */
    public void pause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static String optText(JSONObject json, String key, String fallback) {
        // optString gives "" for a missing key, so missing and empty values both take the
        // fallback.
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private void show(final Context context, final String title, final String message, final String cancel, final String ok) {
        if (context == null) {
            return;
        }
        // All dialog work happens on the UI thread. pause() first closes a confirmation still
        // open, so only one shows at a time.
        UiThreadHelper.runOnUiThread(() -> {
            pause();
            final Dialog d = DialogFactory.createConfirmDialog(context, title, message, cancel, ok);
            // When no dialog is built, nothing is shown and no listener callback runs.
            if (d == null) {
                return;
            }
            // A one-element array lets the click lambda set the flag and the dismiss lambda read
            // it. Only OK sets it, so any other way of closing reports false.
            final boolean[] confirmed = {false};
            d.findViewById(R.id.ok_btn).setOnClickListener(v -> {
                confirmed[0] = true;
                d.dismiss();
                if (listener != null) {
                    listener.onTradeConfirmClick();
                }
            });
            d.setOnDismissListener(di -> {
                if (listener != null) {
                    listener.onTradeDialogDismiss(confirmed[0]);
                }
            });
            // Kept so pause() can close it later.
            dialog = d;
            d.show();
        });
    }
}

package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.monitrade.R;

/**
 * The suitability (适当性) warning shown before an order: the broker's text, a cancel and a continue button.
 * Plain text when the last argument of show is true, else the raw (HTML) notice. Continue tells
 * onContinueSuitability; cancel tells onCancelSuitability(true), or onRawHtmlQuite for a raw notice; leaving the
 * dialog otherwise tells onCancelSuitability(false). Not known: what the four notice parameters (ctrl 36652..36655)
 * carry. Here the first non-empty ones are taken as title, cancel text and continue text; the fourth is kept
 * (SuitabilityDialog.getExtra); isBuy and the statistics prefix are not used. The helper sends no request of its
 * own, so isRequesting is false.
 */
public final class SuitabilityDialogHelper {
    /** Told what the user chose. */
    public interface SuitabilityCallback {
        void onCancelSuitability(boolean isUserCancel);

        void onContinueSuitability();

        void onRawHtmlQuite();
    }

    public interface OnSuitabilityListener extends SuitabilityCallback {
    }

    /** A shown warning. */
    public static class SuitabilityDialog {
        private final CommonDialog dialog;
        private final String extra;

        SuitabilityDialog(CommonDialog dialog, String extra) {
            this.dialog = dialog;
            this.extra = extra;
        }

        public boolean isShowing() { return dialog.isShowing(); }

        public void dismiss() { dialog.dismiss(); }

        public String getExtra() { return extra; }
    }

    /**
     * Static, so it holds the last dialog, and through it its context, until the next show.
     */
    private static SuitabilityDialog current;

    private SuitabilityDialogHelper() {
    }

    public static SuitabilityDialog show(Context context, String content, final SuitabilityCallback callback, boolean isBuy,
                                         String cbasPrefix, String p1, String p2, String p3, String p4, boolean plainText) {
        // With no context or content no dialog is shown, null is returned and the callback is
        // never told.
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        // Empty texts fall back to the app's own title and button labels.
        String title = TextUtils.isEmpty(p1) ? context.getString(R.string.notice) : p1;
        String cancel = TextUtils.isEmpty(p2) ? context.getString(R.string.button_cancel) : p2;
        String ok = TextUtils.isEmpty(p3) ? context.getString(R.string.continuetext) : p3;
        // FROM_HTML_MODE_LEGACY needs API level 24.
        CharSequence message = plainText ? content : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        final CommonDialog dialog = DialogFactory.build(context, title, message, null, cancel, null, ok);
        // An array, so the lambdas can set it; each button sets it before dismiss, whose listener
        // then sends no second cancel.
        final boolean[] answered = {false};
        final boolean raw = !plainText;
        View okBtn = dialog.findViewById(R.id.ok_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener(v -> {
                answered[0] = true;
                dialog.dismiss();
                if (callback != null) callback.onContinueSuitability();
            });
        }
        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> {
                answered[0] = true;
                dialog.dismiss();
                if (callback == null) return;
                if (raw) callback.onRawHtmlQuite(); else callback.onCancelSuitability(true);
            });
        }
        dialog.setOnDismissListener(d -> {
            // Any other close, such as the back key, reports a cancel not made by a button.
            if (!answered[0] && callback != null) callback.onCancelSuitability(false);
        });
        dialog.show();
        // Each show replaces current; an earlier dialog is not dismissed here.
        current = new SuitabilityDialog(dialog, p4);
        return current;
    }

    public static SuitabilityDialog showDialog(Context context, String content, SuitabilityCallback callback, boolean isBuy,
                                               String cbasPrefix, String p1, String p2, String p3, String p4, boolean plainText) {
        return show(context, content, callback, isBuy, cbasPrefix, p1, p2, p3, p4, plainText);
    }

    public static boolean isRequesting() {
        return false;
    }

    /** The last warning shown, or null. */
    public static SuitabilityDialog getCurrent() {
        return current;
    }

    /** A trade page comes back; what the helper did then is not known, so nothing is done. */
    public static void onPageForeground() {
    }
}

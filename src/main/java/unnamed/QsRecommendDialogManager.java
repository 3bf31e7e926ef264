package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.qsrecommend.RecommendQSData;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * The add-broker page's popups: the account-opening hint at the bottom (a tap opens the account opening, Back goes
 * to the page's back action) and the dialog shown once per user when leaving without a broker. The dialog's content
 * from the recommendation server is not known: it asks with the system's OK/Cancel, OK answering "3" (leave).
 */
public final class QsRecommendDialogManager {
    /** The answer of the quit dialog: "3" leaves the page. */
    public interface QuitDialogActionListener {
        void handleQuitDialogAction(String positionStr);
    }

    private static final QsRecommendDialogManager INSTANCE = new QsRecommendDialogManager();
    /**
     * At most one hint popup exists; showing a new one replaces the old.
     */
    private KeyboardPopup kaihuPopup;

    public static QsRecommendDialogManager getInstance() {
        return INSTANCE;
    }

    public void showKaihuPopup(Context context, View.OnClickListener onKaihu, PopupShareListener onBack) {
        // Closes any earlier popup first so two popups never stack.
        dismissPopup();
        TextView text = new TextView(context);
        text.setText(R.string.gcxurl_entrytext_kaihu);
        text.setGravity(Gravity.CENTER);
        // 48 dp in pixels: at density 3 this is 144 px.
        text.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextColor(ThemeUtils.getColor(context, R.color.wt_qsname_text_color));
        text.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        text.setOnClickListener(v -> {
            // Dismissed before onKaihu runs, so the popup is gone even if onKaihu opens another
            // page.
            dismissPopup();
            onKaihu.onClick(v);
        });
        kaihuPopup = KeyboardPopup.builder(context).setContentView(text).setGravity(Gravity.BOTTOM)
                .setShareListener(onBack).build();
        kaihuPopup.show();
    }

    public void dismissPopup() {
        if (kaihuPopup != null) {
            kaihuPopup.dismiss();
            kaihuPopup = null;
        }
    }

    /** Shows the quit dialog and marks it shown for the user (AddSales shows it at most once per user). */
    public void showQuitDialog(Context context, RecommendQSData.DialogBean dialog, QuitDialogActionListener listener) {
        // Marked before the dialog shows, so it counts as shown even when closed without a choice.
        // The key is per user: the user id plus a fixed suffix.
        SharedPrefsHelper.putBoolean("sp_wt_qs_recommend", MiddlewareProxy.getUserId() + "sp_key_quit_dialog_show", true);
        // OK answers "3" (leave) and Cancel answers "1". Closing the dialog with Back calls
        // neither. listener must not be null.
        new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.handleQuitDialogAction("3"))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.handleQuitDialogAction("1"))
                .show();
    }
}

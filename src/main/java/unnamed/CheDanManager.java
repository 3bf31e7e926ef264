/*
 * Runs a two-round cancel exchange as a DataReceiver. requestCheDan stores the order and builds
 * one request text. receive moves each ErrorMessage answer onto the UI thread, and the confirming
 * flag decides whether that answer is the first prompt or the final result. A button on the prompt
 * dialog calls confirm, which sends the same text to the confirmation page. showResult then shows
 * the answer and runs checkState against the bound result listener. reset, release and destroy
 * tear down in growing steps: the dialog and flag, then the InstanceIdManager registration, then
 * both listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * The cancel-order (chedan) flow of one page. requestCheDan sends the order's entrust number
 * (2135), stock code (2102) and, where known, its time (2130) to the cancel query (frame, page);
 * the server's answer text is shown for confirmation (cancel, or cancel and order again where the
 * page allows it); the confirmation goes to (confirmFrame, confirmPage), and its answer is shown.
 * After that the page's list is asked for the order's state: the listener hears success (with
 * the choice: 1 cancel, 2 cancel and order again, and whether it was a buy) when the order is
 * withdrawn or gone, failure otherwise.
 */
public class CheDanManager implements DataReceiver {
    /** The outcome of a cancel. */
    public interface CheDanListener {
        void handleCheDanSuccess(int choice, boolean isBuy);

        void handleCheDanFail();
    }

    private final Context context;
    private String cbasId;
    private CheDanListener listener;
    private CheDanResultListener resultListener;
    private Dialog dialog;
    /**
     * The confirmation frame and page are kept because confirm runs later, from a button click.
     * choice starts at 1, and confirm overwrites it with the picked button's value.
     */
    private int confirmFrame, confirmPage, choice = 1;
    private String requestText, entrustNo, stockCode;
    /**
     * confirming is false while the first answer (the prompt) is awaited and true while the
     * confirmation's answer is awaited.
     */
    private boolean isBuy, reorderAllowed, confirming;

    public CheDanManager(Context context, String cbasId) {
        this.context = context;
        this.cbasId = cbasId;
    }

    public void setListener(CheDanListener l) { listener = l; }
    public void setCheDanListener(CheDanListener l) { listener = l; }
    public void setResultListener(CheDanResultListener l) { resultListener = l; }
    public void setCheDanResultListener(CheDanResultListener l) { resultListener = l; }
    public void setCbasIdPrefix(String prefix) { cbasId = prefix; }

    /** A page whose withdrawals query answers the state lookup. */
    public void bindView(CheDanResultListener view) {
        resultListener = view;
    }

    /** Cancels the order: frame/page of the cancel query, then of its confirmation. */
    public void requestCheDan(int frame, int page, int confirmFrame, int confirmPage, String entrustNo,
                              String stockCode, String time, boolean isBuy, int reorder) {
        this.confirmFrame = confirmFrame;
        this.confirmPage = confirmPage;
        this.entrustNo = entrustNo;
        this.stockCode = stockCode;
        this.isBuy = isBuy;
        // Any reorder value above 0 gives the three-button prompt; 0 or a negative value gives
        // cancel/ok only.
        this.reorderAllowed = reorder > 0;
        // Cleared so a new cancel's first answer is taken as its prompt, even if an earlier
        // exchange was left half done.
        this.confirming = false;
        StringBuilder sb = new StringBuilder();
        // n counts only the controls actually written, so indices stay contiguous. For example,
        // entrustNo "E1", stockCode "S1" and a null time give
        // "ctrlcount=2\r\nctrlid_0=2135\r\nctrlvalue_0=E1\r\nctrlid_1=2102\r\nctrlvalue_1=S1".
        int n = 0;
        n = ctrl(sb, n, 2135, entrustNo);
        n = ctrl(sb, n, 2102, stockCode);
        n = ctrl(sb, n, 2130, time);
        requestText = "ctrlcount=" + n + sb;
        // The click statistic is sent only when a cbas id was given.
        if (!TextUtils.isEmpty(cbasId)) StatisticsUtil.sendClick(1, cbasId, null, true);
        MiddlewareProxy.request(frame, page, InstanceIdManager.getInstanceId(this), requestText);
    }

    public void requestCheDan(int frame, int page, int confirmFrame, int confirmPage, String entrustNo,
                              String stockCode, boolean isBuy, int reorder) {
        // A null time leaves control 2130 out of the request text.
        requestCheDan(frame, page, confirmFrame, confirmPage, entrustNo, stockCode, null, isBuy, reorder);
    }

    public void requestCheDanWithTime(int frame, int page, int confirmFrame, int confirmPage, String entrustNo,
                                      String stockCode, String time, boolean isBuy, int reorder) {
        requestCheDan(frame, page, confirmFrame, confirmPage, entrustNo, stockCode, time, isBuy, reorder);
    }

    public void submitOrder(int frame, int page, int confirmFrame, int confirmPage, String entrustNo,
                            String stockCode, String time, boolean isBuy, int reorder) {
        requestCheDan(frame, page, confirmFrame, confirmPage, entrustNo, stockCode, time, isBuy, reorder);
    }

    private static int ctrl(StringBuilder sb, int n, int id, String value) {
        // Only null is skipped; an empty string is still written as a control with an empty value.
        if (value == null) return n;
        sb.append("\r\nctrlid_").append(n).append('=').append(id).append("\r\nctrlvalue_").append(n).append('=').append(value);
        return n + 1;
    }

    @Override
    public void receive(final DataStruct data) {
        // Any other kind of answer is ignored, and the flow waits where it is.
        if (!(data instanceof ErrorMessage)) return;
        final ErrorMessage msg = (ErrorMessage) data;
        // The dialogs are built on the UI thread. confirming is read when the posted task runs,
        // not when the answer arrives.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (confirming) showResult(msg); else showConfirm(msg);
            }
        });
    }

    @Override
    public void request() { }

    private void showConfirm(ErrorMessage msg) {
        dismissDialog();
        String cancel = context.getString(R.string.button_cancel), ok = context.getString(R.string.button_ok);
        dialog = reorderAllowed
                ? DialogFactory.createDialog(context, msg.getTitle(), msg.getContent(), cancel,
                    context.getString(R.string.button_ok), context.getString(R.string.weituo_chedan_reorder))
                : DialogFactory.createDialog(context, msg.getTitle(), msg.getContent(), cancel, ok);
        // Cancel only closes the dialog, and confirming stays false. The ok button chooses 2 when
        // reordering is allowed, else 1. middle_btn, where the layout has one, chooses 1.
        click(R.id.cancel_btn, null);
        click(R.id.ok_btn, reorderAllowed ? 2 : 1);
        click(R.id.middle_btn, 1);
        dialog.show();
    }

    private void click(int id, final Integer chosen) {
        View v = dialog.findViewById(id);
        // A button id the dialog does not contain gets no handler.
        if (v == null) return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the confirmation goes out, so the result dialog does
                // not stack on top of it.
                dismissDialog();
                if (chosen != null) confirm(chosen);
            }
        });
    }

    private void confirm(int chosen) {
        choice = chosen;
        // Set before the request, so the answer that follows is handled by showResult.
        confirming = true;
        // The confirmation resends the exact controls of the first request.
        MiddlewareProxy.request(confirmFrame, confirmPage, InstanceIdManager.getInstanceId(this), requestText);
    }

    private void showResult(ErrorMessage msg) {
        // Cleared first, so a later answer is treated as a new prompt.
        confirming = false;
        dismissDialog();
        dialog = DialogFactory.createDialog(context, msg.getTitle(), msg.getContent(), context.getString(R.string.button_ok));
        View ok = dialog.findViewById(R.id.ok_btn);
        if (ok != null) ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismissDialog(); }
        });
        dialog.show();
        // The state check starts as soon as the result is shown, not when its ok is clicked.
        checkState();
    }

    /** Asks the page's list whether the order is withdrawn. */
    private void checkState() {
        // Captured so a destroy during the lookup does not drop the answer of a check already
        // under way.
        final CheDanListener l = listener;
        if (l == null) return;
        // With no page list to ask, the cancel is reported as a success.
        if (resultListener == null) {
            l.handleCheDanSuccess(choice, isBuy);
            return;
        }
        resultListener.scanWithdrawalsStatus(new DataCallback() {
            @Override
            public void onResult(CheDanRowInfo row) {
                // A missing row, a revoked row or a row with no status counts as success. Only a
                // row that has a status and is not revoked fails. For example, with choice 2 and a
                // buy order, success is handleCheDanSuccess(2, true).
                if (row == null || row.revoked || row.status == null) l.handleCheDanSuccess(choice, isBuy);
                else l.handleCheDanFail();
            }
        }, entrustNo, stockCode);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Nulled even when the dialog was already hidden, so a second call does nothing.
        dialog = null;
    }

    /** Forgets an unanswered step (the page went to the background, or the account changed). */
    public void reset() { dismissDialog(); confirming = false; }
    public void refresh() { reset(); }
    public void onBackground() { reset(); }

    public void removeRequest() { InstanceIdManager.removeInstance(this); }

    public void release() { reset(); removeRequest(); }
    /**
     * Runs release first, then drops both listeners.
     */
    public void destroy() { release(); listener = null; resultListener = null; }
}

package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.app.event.param.EQParam;

import java.util.Map;

/**
 * The securities-to-bank transfer page's presenter. The page's own state is kept here: the keyboard
 * on foreground, hidden on background/removal, and the transfer button enabled while an amount is
 * typed (field 10). Not known: the bank list, the transferable money and the transfer request (their
 * frame, page and fields are in no code), so the bank list is empty and no request is sent; action
 * codes (1 pick bank, 2 transfer, 9 help, 13, 16 all) that need them do nothing.
 */
public class TransferOutPresenter {
    protected final TransferOutViewContract view;
    protected final Resources resources;
    /**
     * Empty at first, so the transfer button is off until an amount is typed.
     */
    private String amount = "";

    public TransferOutPresenter(TransferOutViewContract view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void onForeground() {
        view.initSoftKeyboard();
        // The button follows the kept amount each time the page comes back.
        view.setTransferButtonClickable(!TextUtils.isEmpty(amount));
    }

    public void onBackground() {
        view.hideCurrentSoftKeyboard();
    }

    public void onRemove() {
        view.hideCurrentSoftKeyboard();
    }

    public void request() {
    }

    public void onTextChanged(int field, CharSequence text) {
        // Only field 10 holds the amount; every other field is ignored.
        if (field == 10) {
            // Trimmed, so an amount of blanks keeps the button off; null is treated as empty.
            amount = text == null ? "" : text.toString().trim();
            view.setTransferButtonClickable(!TextUtils.isEmpty(amount));
        }
    }

    public void handleAction(View v, int action, Map<Integer, Object> data) {
        if (action == 1) {
            // The bank list handed over is always empty.
            view.setBanksPopwindowData(new String[0]);
        }
    }
}

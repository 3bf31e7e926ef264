package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.app.event.param.EQParam;

import java.util.Map;

/**
 * The bank-to-securities transfer page's presenter. The page's own state is kept here: the keyboard
 * on foreground, hidden on background/removal, and the transfer button enabled while an amount is
 * typed (field 10). Not known: the bank list, balance query and transfer requests (their frame,
 * page and fields are in no code), so the bank list is empty and no request is sent; event codes
 * (1 pick bank, 2 transfer, 6 query balance, 7 balance passwords, 9 help, 16 all) that need them do nothing.
 */
public class TransferInPresenter {
    protected final TransferInViewContract view;
    protected final Resources resources;
    /**
     * Starts empty, so the button stays disabled until an amount is typed.
     */
    private String amount = "";

    public TransferInPresenter(TransferInViewContract view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void onForeground() {
        view.initSoftKeyboard();
        // Re-applies the button from the kept amount each time the page comes to the front.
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
        // Only field 10, the amount, is tracked; text of other fields is ignored.
        if (field == 10) {
            // Trimmed, so spaces alone leave the button disabled; null counts as empty.
            amount = text == null ? "" : text.toString().trim();
            view.setTransferButtonClickable(!TextUtils.isEmpty(amount));
        }
    }

    public void handleEvent(View v, int event, Map<Integer, Object> data) {
        if (event == 1) {
            // Always an empty array, so the bank picker opens with nothing to choose.
            view.setBanksPopwindowData(new String[0]);
        }
    }
}

/*
 * Holds at most one account-switch pop-up; setting a window dismisses the earlier one, so only the
 * latest is ever kept.
 */
package unnamed;

import android.widget.PopupWindow;

/** The one account-switch pop-up of the trading pages. */
public final class AccountPopupManager {
    private static final AccountPopupManager INSTANCE = new AccountPopupManager();
    private PopupWindow popup;

    public static AccountPopupManager getInstance() {
        return INSTANCE;
    }

    public void setPopup(PopupWindow window) {
        // Without this, a replaced window could stay on screen with nothing left to close it.
        dismiss();
        popup = window;
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}

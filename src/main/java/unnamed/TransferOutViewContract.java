/*
 * TransferOutPresenter sets the button state on foreground and on each change to field 10. It
 * works the keyboard on lifecycle changes and passes an empty bank list for action 1.
 */
package unnamed;

import java.util.Map;

/** What the securities-to-bank transfer presenter shows on its page. */
public interface TransferOutViewContract {
    void setTransferButtonClickable(boolean clickable);

    void initSoftKeyboard();

    void hideCurrentSoftKeyboard();

    void setViewData(Map<Integer, String> data);

    void setViewVisibility(Map<Integer, Boolean> data);

    void setBanksPopwindowData(String[] banks);

    void setAlertDialogData(String title, String message, String buttonText, String tipMessage, int actionCode);

    void showKeFuHelpDialog();
}

/*
 * TransferInPresenter calls setTransferButtonClickable on foreground and on each change to field
 * 10. It calls the two keyboard methods on lifecycle changes, and setBanksPopwindowData with an
 * empty array for event 1.
 */
package unnamed;

import java.util.Map;

/** What the bank-to-securities transfer presenter shows on its page. */
public interface TransferInViewContract {
    void setTransferButtonClickable(boolean clickable);

    void initSoftKeyboard();

    void hideCurrentSoftKeyboard();

    void setViewData(Map<Integer, String> data);

    void setViewVisibility(Map<Integer, Boolean> data);

    void setAlertDialogData(String message, String buttonLabel, String title, String toVerifyLabel, int ok, int dismiss);

    void setQueryBankBalanceDialogData(boolean needBankPassword, boolean needDealPassword);

    void setBanksPopwindowData(String[] banks);

    void showKeFuHelpDialog(String issueInfo);
}

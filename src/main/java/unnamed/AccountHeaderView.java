package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/** The holdings header's view side, called back by {@link AccountPresenter}. */
public interface AccountHeaderView {
    /** Closes the account list and shows the presenter's current account again. */
    void dismissPopWindow();

    /**
     * Shows the given account in the header in place of the current one.
     */
    void updateShowAccount(AccountInfo accountInfo);

    /** Shows the holdings-sync agreement dialog. */
    void showZCFXProtocol();

    /** New holdings of the shown account (or of all accounts). */
    void ccgDataChange(@NonNull List<EQBasicStockInfo> list, boolean isAllAccount);

    /** 0 syncing, 1 sync succeeded, other: sync failed. */
    void createDialogByType(int type);

    /**
     * Closes the dialog that createDialogByType opened, whichever type it was.
     */
    void dismissDialog();
}

/*
 * Gives account-selection callbacks that carry no behaviour. Every method ignores its arguments
 * and returns null, false, zero or an empty list, so a caller using this class directly gets the
 * "nothing selected, nothing loaded" path everywhere.
 */
package unnamed;

import java.util.List;
import unnamed.UserAccount;

/** Members whose job the callers do not show keep neutral values. */
public class AccountSelectListener {
    public void sendClickStat(int p0, String p1) {}
    public AccountInfo getShownAccount() { return null; }
    public UserAccount getAccount() { return null; }
    /**
     * A new list is made on each call, so items a caller adds are not kept and the next call is
     * empty again.
     */
    public List<AccountInfo> getBrokerAccounts() { return new java.util.ArrayList<>(); }
    public void setPageObj(String p0) {}
    public void setFromCache(boolean p0) {}
    public void displayAccount(AccountInfo p0) {}
    public void onAgreementOpened() {}
    public void openAgreementText() {}
    public void onAgreementDialogClosed() {}
    public void syncHoldings(AccountInfo p0) {}
    public void cancelPendingWork() {}
    /**
     * Zero stands for "never synced" to any caller that compares it with a timestamp.
     */
    public long getLastSyncTime() { return 0L; }
    public boolean hasHoldings() { return false; }
    public boolean isAllAccountsEntry(AccountInfo p0) { return false; }
    public void onHeaderRemoved() {}
    public void onBackground() {}
    public void onItemClick(int p0, String p1) {}
    public AccountInfo getSelectedAccount() { return null; }
    /**
     * The overload that runs is chosen at compile time by the argument's declared type; both do
     * nothing here.
     */
    public void onAccountSelected(AccountInfo p0) {}
    public void onAccountSelected(AccountInfo2 p0) {}
}

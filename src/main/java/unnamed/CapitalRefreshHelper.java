package unnamed;

import android.view.View;

/**
 * Refreshes the capital of the accounts of one type (2: A-share) while a capital page is shown: each
 * time the page comes to the foreground their capital is synced again (CapitalSyncManager). Nothing
 * runs in the background, so onBackground/onRemove only stop further refreshes.
 */
public class CapitalRefreshHelper {
    private final View page;
    private final int accountType;
    private boolean active;

    public CapitalRefreshHelper(View page, int accountType) {
        this.page = page;
        this.accountType = accountType;
    }

    public void onForeground() {
        // Each foreground sets the flag again, so a page coming back from the background syncs
        // again.
        active = true;
        for (AccountInfo account : AccountListManager.getInstance().getAccountList()) {
            // A call to onBackground or onRemove made during the loop stops the accounts not
            // synced yet.
            if (!active) return;
            // Null entries and accounts of other types are skipped.
            if (account != null && account.getAccountType() == accountType) {
                CapitalSyncManager.syncAccount(page.getContext(), account, accountType);
            }
        }
    }

    public void onBackground() { active = false; }

    public void onRemove() { active = false; }
}

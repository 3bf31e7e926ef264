package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The presenter of the self-stock page's holdings header: an AccountPresenter that the page can refresh,
 * collapse and point at an account. refreshAccounts() keeps the shown account while the broker list still
 * holds it, else shows the first account (none when the list is empty); collapsing closes the view's
 * account list.
 */
public class SelfCodeHeaderPresenter extends AccountPresenter {
    private final AccountHeaderView headerView;
    private boolean expanded;

    public SelfCodeHeaderPresenter(AccountHeaderView view, Context context) {
        super(view, context);
        this.headerView = view;
    }

    public void refreshAccounts() {
        List<AccountInfo> accounts = getBrokerAccounts();
        AccountInfo current = getCurrentAccount();
        if (current == null || !accounts.contains(current)) {
            displayAccount(accounts.isEmpty() ? null : accounts.get(0));
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded && headerView != null) {
            headerView.dismissPopWindow();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public AccountInfo getCurrentAccount() {
        return getShownAccount();
    }

    public void showAccount(AccountInfo account) {
        onAccountSelected(account);
    }
}

package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the stored trade accounts (the HK/US login's branch choice): one row per account
 * (broker name and masked account, the current one checked) and a last row that adds an account.
 * Not known: what the original did with show's last argument (the HK/US login passes 1); it is not used.
 */
public class AccountSelectDialog {
    public interface OnAccountSelectListener {
        void onAccountSelected(AccountInfo info);

        void onAddAccount();
    }

    private String title;
    private AccountInfo selectedAccount;
    private Dialog dialog;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedAccount(AccountInfo account) {
        this.selectedAccount = account;
    }

    public void show(Context context, List<AccountInfo> accounts, final OnAccountSelectListener listener, int type) {
        if (context == null) {
            return;
        }
        // The earlier dialog is closed first, so only one is showing.
        dismiss();
        // The list is copied, so a later change to the caller's list cannot shift the row indexes
        // the click handler relies on.
        final List<AccountInfo> list = accounts == null ? new ArrayList<AccountInfo>() : new ArrayList<>(accounts);
        // The one extra slot is the add-account row, which is always last.
        String[] labels = new String[list.size() + 1];
        // -1 leaves no row checked when the selected account is not in the list. A match needs
        // both number and broker, and the last matching row wins.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            AccountInfo account = list.get(i);
            String name = account.getQsName();
            labels[i] = (name == null ? "" : name + "  ") + account.getMaskedAccount();
            if (selectedAccount != null && TextUtils.equals(account.getAccount(), selectedAccount.getAccount())
                    && TextUtils.equals(account.getQsId(), selectedAccount.getQsId())) {
                checked = i;
            }
        }
        labels[list.size()] = context.getString(R.string.add_qs_account);
        dialog = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(labels, checked, (d, which) -> {
            // The dialog closes on any click, before the listener runs.
            d.dismiss();
            if (listener == null) {
                return;
            }
            // Indexes below the list size are accounts and the last row adds one. With no
            // listener, the selection is not remembered.
            if (which < list.size()) {
                selectedAccount = list.get(which);
                listener.onAccountSelected(selectedAccount);
            } else {
                listener.onAddAccount();
            }
        }).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

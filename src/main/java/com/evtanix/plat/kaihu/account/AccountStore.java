package com.evtanix.plat.kaihu.account;

import android.content.Context;

import com.evtanix.plat.kaihu.model.ThsAccount;
import com.evtanix.plat.kaihu.model.TgDetail;

import unnamed.RecordSettings;

/**
 * The signed-in user as the account-opening web pages see it: the session token (RecordSettings' ThsAccount)
 * and the promoter details the user came with (kept by SpeakerUtil). Null when nobody is signed in.
 */
public final class AccountStore {
    public static final class Account {
        private final ThsAccount account;
        private final TgDetail tgDetail;

        Account(ThsAccount account, TgDetail tgDetail) {
            this.account = account;
            this.tgDetail = tgDetail;
        }

        public String getAccessToken() {
            // The token is read from the account taken when getAccount was called, not looked up
            // again.
            return account.getToken();
        }

        public TgDetail getTgDetail() {
            return tgDetail;
        }
    }

    private AccountStore() {
    }

    public static Account getAccount(Context context) {
        ThsAccount account = RecordSettings.getInstance().getAccount();
        // Each call builds a new Account from the current record. It returns null when no account
        // is kept.
        return account == null ? null : new Account(account, unnamed.SpeakerUtil.getTgDetail(context));
    }
}

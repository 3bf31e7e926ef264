package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The new-stock apply reminders, one a capital account, kept on the device (preferences named by
 * the subclass: ordinary and margin accounts keep separate lists). A changed reminder stays
 * "pending" until it is sent; the server that takes reminders is not known, so nothing sends them
 * and they stay pending. The config's account list is the logged-in account of the current kind.
 */
public abstract class ApplyStockNoticeDataManager {
    private final String prefsName;
    private Map<String, ApplyStockNotice> notices;
    /**
     * Capital accounts changed but not sent; only save adds and only deletePendingNotice removes.
     */
    private final Set<String> pending = new HashSet<>();

    protected ApplyStockNoticeDataManager(String prefsName) {
        this.prefsName = prefsName;
    }

    /** The account kind (AccountManager4) whose reminders this list holds. */
    protected abstract int getAccountKind();

    public synchronized Map<String, ApplyStockNotice> getNoticeMap() {
        // Loaded once from preferences under the lock; after that, this map and the stored copy
        // are changed separately.
        if (notices == null) {
            notices = new HashMap<>();
            SharedPreferences sp = prefs();
            if (sp != null) {
                for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                    // Stored as "hour,minute,enabled,id"; limit -1 keeps the trailing empty id, so
                    // "9,30,true," gives 9:30, on, id "".
                    String[] f = String.valueOf(e.getValue()).split(",", -1);
                    // Entries with fewer than four fields are skipped.
                    if (f.length >= 4) {
                        // A null capital account is saved under the key "null" by String.valueOf,
                        // so it is mapped back to null here.
                        String account = "null".equals(e.getKey()) ? null : e.getKey();
                        // repeat and notified are not stored, so a loaded reminder always has 0
                        // and false. A non-numeric hour or minute throws out of this method.
                        notices.put(account, new ApplyStockNotice(f[3], Integer.parseInt(f[0]), Integer.parseInt(f[1]), 0,
                                Boolean.parseBoolean(f[2]), account, false));
                    }
                }
            }
        }
        return notices;
    }

    /** The reminder of the current account's capital account (null when none is set). */
    public ApplyStockNotice getCurrentNotice() {
        AccountInfo account = AccountManager4.findAccountForItem(getAccountKind());
        // Null when no account of this kind is logged in or the account has no reminder.
        return account == null ? null : getNoticeMap().get(account.getCapitalAccount());
    }

    public ApplyNoticeConfig getApplyConfig() {
        ApplyNoticeConfig config = new ApplyNoticeConfig();
        // Never null; left empty when no account of this kind is logged in.
        config.accountList = new ArrayList<>();
        AccountInfo account = AccountManager4.findAccountForItem(getAccountKind());
        if (account != null) {
            config.accountList.add(account);
        }
        return config;
    }

    public boolean isTimeValid(ApplyStockNotice notice) {
        // Accepts 0:00 to 23:59 only.
        return notice != null && notice.hour >= 0 && notice.hour < 24 && notice.minute >= 0 && notice.minute < 60;
    }

    public synchronized void addNotice(AccountInfo account, ApplyStockNotice notice) {
        // The key is the notice's own capitalAccount, not the account argument.
        save(notice);
    }

    public synchronized void updateNotice(AccountInfo account, ApplyStockNotice notice) {
        save(notice);
    }

    public synchronized void updateSwitchState(String capitalAccount, ApplyStockNotice notice) {
        save(notice);
    }

    public synchronized void deleteSavedNotice(String capitalAccount) {
        // Changes only the loaded map; the stored copy and the pending mark stay until
        // deleteLocalNotice and deletePendingNotice.
        getNoticeMap().remove(capitalAccount);
    }

    public synchronized void deletePendingNotice(String capitalAccount) {
        pending.remove(capitalAccount);
    }

    public synchronized void deleteLocalNotice(String capitalAccount) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Changes only the stored copy; a null account uses the key "null", as in save.
            sp.edit().remove(String.valueOf(capitalAccount)).apply();
        }
    }

    private void save(ApplyStockNotice notice) {
        // Replaces any earlier reminder of the same capital account, keeping one per account.
        getNoticeMap().put(notice.capitalAccount, notice);
        pending.add(notice.capitalAccount);
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply() writes in the background; the map already holds the change, so reads see it
            // at once.
            sp.edit().putString(String.valueOf(notice.capitalAccount),
                    notice.hour + "," + notice.minute + "," + notice.enabled + "," + (notice.id == null ? "" : notice.id)).apply();
        }
    }

    private SharedPreferences prefs() {
        // With no application instance there are no preferences: loading gives an empty map and
        // changes stay in memory.
        Context context = HexinApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}

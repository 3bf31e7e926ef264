package unnamed;

import android.content.Context;

/**
 * The trade push switches of the settings page, per account, kept in the "sp_weituo"
 * preferences so they keep their values. Each switch reads 0 when on and 1 when off; a change is
 * answered with status 0 and the flag the page sent ("closed" for YSWT and XGSG; for XGZQ "1" is
 * on). The broker-side subscription service that the switches also address is not in this tree.
 */
public class SwitchManager {
    public static final String TAG = "SwitchManager";
    private static final SwitchManager INSTANCE = new SwitchManager();
    private static final String SP = "sp_weituo";
    private RuntimeParamListener2 listener;
    /**
     * Part of every preference key. It stays "" until an account is set, so values stored without
     * an account share one key.
     */
    private String accountKey = "";

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public void setListener(RuntimeParamListener2 listener) {
        this.listener = listener;
    }

    /** Chooses the account and reports its three switches to the listener. */
    public void setAccountInfo(AccountInfo account) {
        // A null account or account name falls back to the shared "" key.
        accountKey = account == null || account.getAccount() == null ? "" : account.getAccount();
        if (listener != null) {
            // Each value is 0 when on and 1 when off, including when never written. It is -2 when
            // there is no app context.
            listener.initSwitchStatus(read("yswt"), read("xgsg"), read("xgzq"));
        }
    }

    public void changeYswtSwitch(AccountInfo account, boolean closed) {
        // Only the YSWT change can switch the account; a null account keeps the current one.
        if (account != null && account.getAccount() != null) {
            accountKey = account.getAccount();
        }
        write("yswt", closed);
        if (listener != null) listener.changeYSWTSwitchStatus(0, closed);
    }

    /**
     * Writes under whichever account key an earlier call set.
     */
    public void changeXgsgSwitch(boolean closed) {
        write("xgsg", closed);
        if (listener != null) listener.changeXGSGSwitchStatus(0, closed);
    }

    public void changeXgzqSwitch(String on) {
        // Any value other than "1", null included, closes the switch.
        boolean closed = !"1".equals(on);
        write("xgzq", closed);
        if (listener != null) listener.changeXGZQSwitchStatus(0, closed);
    }

    private int read(String name) {
        Context c = AppContextHolder.getContext();
        return c == null ? -2 : SharedPrefsHelper.getInt(c, SP, "switch_" + name + "_" + accountKey, 1);
    }

    private void write(String name, boolean closed) {
        Context c = AppContextHolder.getContext();
        if (c != null) {
            // Stores 1 when closed and 0 when open, so read's default of 1 means closed.
            SharedPrefsHelper.putInt(c, SP, "switch_" + name + "_" + accountKey, closed ? 1 : 0);
        }
    }
}

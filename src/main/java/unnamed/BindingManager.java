package unnamed;

/**
 * The user's keep-login binding: its type (0 none, 1 gesture/password key, 3 fingerprint, as the
 * setting pages pass) and the bound accounts, kept in KeepLoginAccountStore.
 */
public final class BindingManager {
    /**
     * One shared instance, so the type set on one setting page is the one every other page reads.
     */
    private static final BindingManager INSTANCE = new BindingManager();
    private int keepLoginType;

    public static BindingManager getInstance() {
        return INSTANCE;
    }

    public void setKeepLoginType(int type) {
        keepLoginType = type;
    }

    public int getKeepLoginType() {
        return keepLoginType;
    }

    /** Drops every binding of the user. */
    public void unbind(String userId) {
        KeepLoginAccountStore.getInstance().clear(userId);
        // The type goes back to 0 (none) after the accounts are cleared; it is one field, not kept
        // per user.
        keepLoginType = 0;
    }

    public void clearBinding(String userId) {
        unbind(userId);
    }
}

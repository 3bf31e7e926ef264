package unnamed;

/** The signed-in user's stored values, read from UserManager. */
public final class UserPrefs {
    public static final UserPrefs INSTANCE = new UserPrefs();

    private UserPrefs() {
    }

    /**
     * Each getter reads UserManager on every call, so a value never outlives a user change.
     */
    public String getSid() { return UserManager.INSTANCE.getSid(); }

    public String getUserId() { return UserManager.INSTANCE.getUserId(); }

    /** The nickname kept on this device. */
    public String getUserNickNameLocal() { return UserManager.INSTANCE.getNickName(); }
}

/*
 * Companion.get() gives the one shared instance, since the constructor is private. The avatar
 * manager is created once along with it. VIP checks pass the given sid straight to HexinUtils.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

/** The signed-in user's account: VIP state, the avatar manager and the profile (Kotlin-style Companion.get()). */
public final class AccountService {
    public static final Companion Companion = new Companion();
    private static final AccountService INSTANCE = new AccountService();
    private final AvatarManager avatarManager = new AvatarManager();

    private AccountService() {
    }

    public static final class Companion {
        private Companion() {
        }

        public AccountService get() { return INSTANCE; }
    }

    public boolean isVip(String sid) { return HexinUtils.isUserVIP(sid); }

    public AvatarManager avatarManager() { return avatarManager; }

    /**
     * Each call builds a new UserProfile from UserManager's current nickname, so a later rename is
     * picked up.
     */
    public UserProfile profile() { return new UserProfile(UserManager.INSTANCE.getNickName()); }
}

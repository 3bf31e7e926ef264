package unnamed;

import com.evmelin.third.models.ThirdUserInfo;

/** The user info the last third-party sign-in handed back, read when its success event arrives. */
public final class ThirdLoginConfig {
    /**
     * Volatile so a value set on one thread is seen by the event handler on another; null until a
     * sign-in sets it.
     */
    private static volatile ThirdUserInfo thirdUserInfo;

    private ThirdLoginConfig() {
    }

    public static ThirdUserInfo getThirdUserInfo() { return thirdUserInfo; }

    public static void setThirdUserInfo(ThirdUserInfo info) { thirdUserInfo = info; }
}

package unnamed;

/**
 * Whether the account-opening plugin runs as an SDK inside another app (then it also fetches the jump-back info).
 * Not shown by the code: how SDK mode is set; this build runs the plugin in its own app, so it is false.
 */
public final class SdkEnv {
    private SdkEnv() {
    }

    public static boolean isSdk() {
        return false;
    }
}

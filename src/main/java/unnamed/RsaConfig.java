package unnamed;

/**
 * The RSA public key (and its version) the account server gives for encrypting phone numbers and
 * verify codes. The code holds no key and no request that fetches it, so none is configured: the
 * callers then send nothing encrypted (their encrypt helpers return null).
 */
public final class RsaConfig {
    public static final RsaConfig INSTANCE = new RsaConfig();
    private volatile String publicKey;
    /**
     * The key starts null and the version starts empty; nothing in this class sets either.
     */
    private volatile String version = "";

    private RsaConfig() {
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getVersion() {
        return version;
    }
}

package unnamed;

/** Holds the address of a newer client package, once the version check has found one; null while there is none. */
public final class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();
    private volatile String upgradeUrl;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /** The package to download: the same address as {@link #getUpgradeUrl()}. */
    public String getDownloadUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String url) {
        upgradeUrl = url;
    }
}

package unnamed;

/** The answer of the plugin's version check (TaskCenter.checkAppUpgrade): whether a newer package exists, and where. */
public class AppUpgradeInfo {
    public boolean newVersion;
    public String downloadUrl;

    /**
     * False until newVersion is set.
     */
    public boolean hasNewVersion() {
        return newVersion;
    }
}

package unnamed;

/**
 * Asks a community tab to reload what it shows beside its page after a banner was closed (its banners: CommunityBannerHelper,
 * which has no banner source in this build, so only the note is left).
 */
public final class TabRefresher {
    private TabRefresher() {
    }

    public static void refresh(String tabId) {
        // Only logs the tab id; nothing is reloaded here.
        Logger2.debug("TabRefresher", "refresh tab " + tabId);
    }
}

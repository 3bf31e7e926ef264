package unnamed;

/** Which 资讯 channel tabs have news not yet seen (the tab bar marks them); no channel reports unseen news in this build. */
public final class TabNewsManager {
    private static final TabNewsManager INSTANCE = new TabNewsManager();

    public static TabNewsManager getInstance() { return INSTANCE; }

    /**
     * Always false, whatever the index, so no tab is marked.
     */
    public boolean hasTabNews(int index) { return false; }
}

package unnamed;


/**
 * The news reader's player facade: the play members forward to TtsPlayManager (player type 5 is a web
 * page); the page and floating-player members keep neutral values.
 */
public interface ComponentContainer {
    ComponentContainer sInstance = new ComponentContainer() { };
    public static ComponentContainer getInstance() { return sInstance; }
    public static ComponentContainer instance() { return sInstance; }
    public default int getPlayState(int p0) { return TtsPlayManager.getInstance().getPlayState(p0); }
    public default Object pause(int p0) { TtsPlayManager.getInstance().pause(p0); return null; }
    public default int getCurrentPlayerType() { return TtsPlayManager.getInstance().getCurrentPlayerType(); }
    public default TtsData getCurrentTrack() { return TtsPlayManager.getInstance().getCurrentTrack(); }
    public default Object resume(int p0) { TtsPlayManager.getInstance().resume(p0); return null; }
    public default Object onPageBackground(int p0) { return null; }
    public default void setPageState(int p0) {}
    public default boolean isLoading() { return TtsPlayManager.getInstance().isLoading(); }
    public default Object playNext(int p0, ActionCallback p1) {
        TtsPlayManager.getInstance().playNext(p0, p1 == null ? null : p1::a);
        return null;
    }
    public default Object onPageForeground() { return null; }
    /** The bar's player (its text list) becomes the one that plays next; TtsPlayManager keeps its own list, so nothing is kept here. */
    public default void registerPlayer(Object player) {}
    public default Object release() { TtsPlayManager.getInstance().release(); return null; }
    public default Object pauseComponent(int p0) { return null; }
    public default Object stopComponent(int p0) { return null; }
    public default Object resumeComponents() { return null; }
    public default Object resumeAll() { return null; }
    public default void clearPageState(int p0) {}
    public default Object restorePageState() { return null; }
    public default Object setPlayType(String p0) { return null; }
    /** Reads a web page's text aloud (player type 5). */
    public default Object play(TtsData data) { TtsPlayManager.getInstance().play(data, 5); return null; }
    public default Object activate() { return null; }
    public default Object setState(int p0) { return null; }
    public default int getStatus(int p0) { return 0; }
    public default Object setEnterTime(String p0) { return null; }
    public default Object setScene(String p0) { return null; }
    public default Object getSourceTag(int p0) { return null; }
    public default Object stop(int p0) { TtsPlayManager.getInstance().stop(p0); return null; }
    public default Object dismissPopup() { return null; }
    public default Object clearPage(int p0) { return null; }
    public default boolean attachFloatBall(Object p0) { return false; }
    public default boolean attachFloatBar(Object p0) { return false; }
    public default Object refreshFloatPlayer() { return null; }
    public default void onForeground() {}
    public default Object onBackground(int p0) { return null; }
    /** The kind of news being read (1 7x24, 2 news, 3 notices, 4 research, 6 headlines); 0 when not known. */
    public default int getNewsType() { return 0; }
    public default Object playPrevious(int p0, ActionCallback p1) {
        TtsPlayManager.getInstance().playPrevious(p0, p1 == null ? null : p1::a);
        return null;
    }
    public default boolean hasPrevious() { return TtsPlayManager.getInstance().hasPrevious(); }
    public default boolean hasNext() { return TtsPlayManager.getInstance().hasNext(); }
    public default Object resume() { return null; }
}

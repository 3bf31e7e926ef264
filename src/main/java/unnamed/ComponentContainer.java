package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface ComponentContainer {
    ComponentContainer sInstance = new ComponentContainer() { };
    public static ComponentContainer getInstance() { return sInstance; }
    public static ComponentContainer instance() { return sInstance; }
    public default int getPlayState(int p0) { return 0; }
    public default Object pause(int p0) { return null; }
    public default int getCurrentPlayerType() { return 0; }
    public default Object getCurrentTrack() { return null; }
    public default Object resume(int p0) { return null; }
    public default Object onPageBackground(int p0) { return null; }
    public default void setPageState(int p0) {}
    public default boolean isLoading() { return false; }
    public default Object playNext(int p0, ActionCallback p1) { return null; }
    public default Object onPageForeground() { return null; }
    public default Object release() { return null; }
    public default Object pauseComponent(int p0) { return null; }
    public default Object stopComponent(int p0) { return null; }
    public default Object resumeComponents() { return null; }
    public default Object resumeAll() { return null; }
    public default void clearPageState(int p0) {}
    public default Object restorePageState() { return null; }
    public default Object setPlayType(String p0) { return null; }
    /** Plays a text sequence aloud (the speech engine is not in the tree: neutral). */
    public default Object play(TtsData data) { return null; }
    public default Object activate() { return null; }
    public default Object setState(int p0) { return null; }
    public default int getStatus(int p0) { return 0; }
    public default Object setEnterTime(String p0) { return null; }
    public default Object setScene(String p0) { return null; }
    public default Object getSourceTag(int p0) { return null; }
    public default Object stop(int p0) { return null; }
    public default Object dismissPopup() { return null; }
    public default Object clearPage(int p0) { return null; }
    public default boolean attachFloatBall(Object p0) { return false; }
    public default boolean attachFloatBar(Object p0) { return false; }
    public default Object refreshFloatPlayer() { return null; }
    public default void onForeground() {}
    public default Object onBackground(int p0) { return null; }
    public default Object getNewsType() { return null; }
    public default Object playPrevious(int p0, ActionCallback p1) { return null; }
    public default boolean hasPrevious() { return false; }
    public default boolean hasNext() { return false; }
    public default Object resume() { return null; }
}

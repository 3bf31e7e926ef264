package unnamed;


/**
 * The news reader's player facade: the play members forward to TtsPlayManager (player type 5 is a web
 * page); the page and floating-player members keep neutral values.
 */
public interface ComponentContainer {
    /**
     * There is one shared instance, returned by both getInstance and instance. Its only state is
     * RegisteredPlayer.
     */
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
    /** While the engine loads, the bar's start() reads once it is ready and no playNext follows the registration. */
    public default boolean isLoading() {
        // Clearing STARTED means the next playNext is not taken as the registration's start, so it
        // moves on or reads instead of doing nothing.
        boolean loading = TtsPlayManager.getInstance().isLoading();
        if (loading) {
            RegisteredPlayer.STARTED.set(false);
        }
        return loading;
    }
    /**
     * The registered player's next item: a playlist moves on and reads, the live list goes on to its next entry
     * (or, when stopped, reads its entry again).
     * Right after registerPlayer the bar's start() already reads the player's item, so that call skips nothing.
     * Without a player of this type, TtsPlayManager's own list moves on.
     */
    public default Object playNext(int p0, ActionCallback p1) {
        Object player = RegisteredPlayer.PLAYER.get();
        // getAndSet consumes the flag. Only the first playNext after registerPlayer can be
        // skipped, and only when that type is already playing.
        if (RegisteredPlayer.STARTED.getAndSet(false) && getPlayState(p0) == TtsPlayManager.STATE_PLAYING) {
            // already reading the item start() chose
        } else if (player instanceof TtsPlaylist && ((TtsPlaylist) player).getPlayerType() == p0) {
            ((TtsPlaylist) player).moveToNext();
            ((TtsPlayer) player).start();
        } else if (player instanceof LivePlayer && p0 == LivePlayer.TYPE) {
            LivePlayer live = (LivePlayer) player;
            // A negative play position marks a stopped live list.
            if (live.getPlayPosition() < 0) {
                live.start(); // stopped: reads its item again
            } else {
                live.onLastPlayStop(null, p0); // goes on to the entry after the one being read
            }
        } else {
            // p1::a adapts ActionCallback to the manager's callback. The method returns early, so
            // the check below does not call p1 a second time.
            TtsPlayManager.getInstance().playNext(p0, p1 == null ? null : p1::a);
            return null;
        }
        // The callback runs only when reading actually began, so a start that did not play leaves
        // it uncalled.
        if (p1 != null && getPlayState(p0) == TtsPlayManager.STATE_PLAYING) {
            p1.a();
        }
        return null;
    }
    public default Object onPageForeground() { return null; }
    /** The bar's player (its text list) becomes the one playNext moves through; the bar starts it next. */
    public default void registerPlayer(Object player) {
        // The new player replaces any earlier one. Nothing in this file clears PLAYER.
        RegisteredPlayer.PLAYER.set(player);
        RegisteredPlayer.STARTED.set(true);
    }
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
    /** The reading state of the player type (TtsPlayManager's: 1 playing, 2 paused). */
    public default int getStatus(int p0) { return getPlayState(p0); }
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
        // Unlike playNext, this always moves through TtsPlayManager's list, whatever player is
        // registered.
        TtsPlayManager.getInstance().playPrevious(p0, p1 == null ? null : p1::a);
        return null;
    }
    public default boolean hasPrevious() { return TtsPlayManager.getInstance().hasPrevious(); }
    public default boolean hasNext() { return TtsPlayManager.getInstance().hasNext(); }
    public default Object resume() { return null; }

    /** The player a bar registered last, and whether the bar is starting it now. */
    final class RegisteredPlayer {
        /**
         * These are static, so one registration is shared by every ComponentContainer.
         */
        static final java.util.concurrent.atomic.AtomicReference<Object> PLAYER = new java.util.concurrent.atomic.AtomicReference<>();
        static final java.util.concurrent.atomic.AtomicBoolean STARTED = new java.util.concurrent.atomic.AtomicBoolean();

        private RegisteredPlayer() {
        }
    }
}

package unnamed;

/** Posted on EventCenter.bus when the user's entry in a game changes (e.g. left it); carries the game type. */
public class GameEnteredEvent {
    /**
     * Final, so the type is fixed once the event is built.
     */
    public final String gameType;

    public GameEnteredEvent(String gameType) {
        this.gameType = gameType;
    }
}

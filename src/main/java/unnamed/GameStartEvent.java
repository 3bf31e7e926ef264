package unnamed;

/** Posted on EventCenter.bus when a simulated-trading game is started. */
public class GameStartEvent {
    /**
     * Null until setGameType is called, so receivers may see a null type.
     */
    private String gameType;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}

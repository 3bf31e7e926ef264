package unnamed;

/** Where the player's log lines go. */
public interface LogWriter2 {
}

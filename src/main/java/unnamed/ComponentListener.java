package unnamed;

/** Told when the account's data finished synchronising. */
public interface ComponentListener {
    /**
     * The default is empty, so only listeners that care need to override it.
     */
    default void notifySyncSucc() { }
}

package unnamed;

/** Told when the list of stored broker accounts has arrived or changed. */
public interface AccountListListener {
    /**
     * Both default to doing nothing, so implementers override only the event they need.
     */
    default void onWeituoAccountListArrive(boolean success) { }
    default void onWeituoAccountListChange() { }
}

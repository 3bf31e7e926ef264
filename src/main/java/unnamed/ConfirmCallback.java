package unnamed;

/** Told once something is confirmed or done: an agreement accepted, a conditional order placed or triggered (the list then refreshes). */
public interface ConfirmCallback {
    /**
     * Takes no arguments, so the implementer knows from its own context what was confirmed.
     */
    void onConfirm();
}

package unnamed;

/** Told when the stock recommendation switch of the self-stock page changes. */
public interface ContainerEventListener {
    /**
     * Carries no value; the listener reads the switch's state itself.
     */
    void switchChanged();
}

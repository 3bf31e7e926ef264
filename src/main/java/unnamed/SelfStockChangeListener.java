package unnamed;

/** Told when the self-selected stock list has been synchronised. */
public interface SelfStockChangeListener {
    void syncSelfStockSuccess();
}

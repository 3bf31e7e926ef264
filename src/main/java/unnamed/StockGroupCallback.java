package unnamed;

/** Told when the self-stock groups change. */
public interface StockGroupCallback {
    /**
     * Also called when the selected group switches.
     */
    void callBack();
}

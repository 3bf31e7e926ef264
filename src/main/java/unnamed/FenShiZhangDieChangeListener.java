package unnamed;

/** Told when a quote header's change values or latest price change. */
public interface FenShiZhangDieChangeListener {
    /**
     * Called with the new change values, as text.
     */
    void notifyZhangDieChanged(String[] values);

    void notifyZuiXinJiaChaned(String price);
}

package unnamed;

/** The answer of a local (JavaScript) calculation: the bridge's callback, as the profit pages implement it. */
public interface RealtimePriceListener extends JsCallback {
    /**
     * The data is the calculation's answer as the bridge returns it.
     */
    @Override
    void onCallBack(String data);
}

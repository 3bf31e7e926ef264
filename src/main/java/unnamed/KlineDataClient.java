package unnamed;

/** The form-stock K-line's data side: who hears the K-line packets of a list chart. */
public final class KlineDataClient {
    private KlineDataClient() {
    }

    /**
     * A named alias of KlineCurveView.DataReceiver; it adds no methods.
     */
    public interface KlineDataReceiveListener extends KlineCurveView.DataReceiver {
    }
}

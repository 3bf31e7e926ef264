package unnamed;

/** The form-stock indicator's data side: who hears the indicator packets of a list chart. */
public final class TechDataClient {
    private TechDataClient() {
    }

    /**
     * Adds nothing to DataReceiver; it only gives it this name.
     */
    public interface TechDataReceiveListener extends TechCurveView.DataReceiver {
    }
}

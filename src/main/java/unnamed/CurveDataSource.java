package unnamed;

/** The listeners of a curve page's data: the after-hours indicator component, and the views fed its detail data. */
public final class CurveDataSource {
    private CurveDataSource() {}

    /** Hears a data struct of the curve's request (e.g. the deal details). */
    public interface DataListener {
        void receive(DataStruct data);
    }

    /** A component beside the curve: told the stock's trading status, and names who gets the detail data. */
    public interface ComponentListener {
        void notifyIndecatorDataArrivaled(StockStatusData.StatusInfo info);

        /**
         * The curve page hands the detail data to the listener named here.
         */
        DataListener getDataListener();
    }
}

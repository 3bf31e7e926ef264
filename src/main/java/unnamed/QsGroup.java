package unnamed;

import java.util.List;

/** A price level of the broker queue as list rows: the header first, then one row per broker. */
public class QsGroup {
    private QsGroupHeader header;
    private List<QsBroker> brokers;

    public void setHeader(QsGroupHeader header) {
        this.header = header;
    }

    public void setBrokers(List<QsBroker> brokers) {
        this.brokers = brokers;
    }

    public int getRowCount() {
        // A header with 3 brokers gives 4 rows; with neither, the count is 0.
        return (header == null ? 0 : 1) + (brokers == null ? 0 : brokers.size());
    }

    /** Row 0 is the header (when there is one), the others are the brokers. */
    public Object getRow(int index) {
        if (header != null) {
            if (index == 0) {
                return header;
            }
            index--;
        }
        // A negative or out-of-range index gives null rather than throwing.
        return brokers != null && index >= 0 && index < brokers.size() ? brokers.get(index) : null;
    }
}

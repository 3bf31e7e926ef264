package unnamed;

/**
 * The K-line unit of a form-stock list chart: a K-line unit that keeps the packet it shows and tells its
 * receiver (the chart page) of each packet set, with the end time of the pattern and the period that
 * its request is about, and the axis that marks the pattern's section on it.
 */
public class KlineCurveView extends KlineUnit {
    /** Gets the K-line packets. */
    public interface DataReceiver {
        void onKlineDataReceive(JetonDataPacket data);
    }

    private DataReceiver receiver;
    private JetonDataPacket data;
    private AxisCurveView axis;
    private String stockTime;
    /**
     * -1 until a period is set.
     */
    private int period = -1;
    private int measureFlag;
    private boolean showTitle = true;

    public void setDataReceiver(DataReceiver receiver) { this.receiver = receiver; }

    /** Shows the packet and tells the receiver. */
    public void setData(JetonDataPacket packet) {
        // Stored first so getData returns this packet while the receiver runs.
        data = packet;
        setModel(packet);
        // The axis recalculates after the new model is in, before the receiver is told.
        if (axis != null) axis.recalculate();
        // A null packet still resets the model but is not passed to the receiver.
        if (packet != null && receiver != null) receiver.onKlineDataReceive(packet);
    }

    public JetonDataPacket getData() { return data; }
    public void setAxis(AxisCurveView axis) { this.axis = axis; }
    public AxisCurveView getAxis() { return axis; }
    public void setStockTime(String time) { stockTime = time; }
    public String getStockTime() { return stockTime; }
    @Override public void setPeriod(int period) { this.period = period; }
    public int getPeriod() { return period; }
    public void setMeasureFlag(int flag) { measureFlag = flag; }
    public void setShowTitle(boolean show) { showTitle = show; }
    public boolean isShowTitle() { return showTitle; }
}

package unnamed;

/** The indicator unit under a form-stock list chart: it keeps the packet it shows and tells its receiver of each one set. */
public class TechCurveView extends CurveSubChart {
    /** Gets the indicator packets. */
    public interface DataReceiver {
        void onTechDataReceive(JetonDataPacket data);
    }

    /**
     * Holds one receiver; setting another replaces it.
     */
    private DataReceiver receiver;
    private JetonDataPacket data;
    private int measureFlag;

    public TechCurveView(int rid) {
        super(rid);
    }

    public void setDataReceiver(DataReceiver receiver) { this.receiver = receiver; }

    public void setData(JetonDataPacket packet) {
        data = packet;
        // A null packet clears the model, and the receiver is not told.
        setCurveModel(packet != null ? packet.getDataBlock() : null);
        if (packet != null && receiver != null) receiver.onTechDataReceive(packet);
    }

    public JetonDataPacket getData() { return data; }
    public void setMeasureFlag(int flag) { measureFlag = flag; }
}

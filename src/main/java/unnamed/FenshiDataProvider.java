package unnamed;

/** A fenshi chart that hands its data packets on (the chart unit given a quote view by setHangqingView). */
public interface FenshiDataProvider {
    /** A view fed each fenshi data packet the chart receives. */
    interface FenshiDataListener {
        void onReceiveFenshiData(JetonDataPacket data);
    }
}

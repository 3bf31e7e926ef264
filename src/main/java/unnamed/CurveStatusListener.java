package unnamed;

/** Told when the chart's period or technical indicator is chosen on a tool bar. */
public interface CurveStatusListener {
    void onPeroidOrTechChanage(int dataType, int item);
}

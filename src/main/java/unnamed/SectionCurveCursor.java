package unnamed;

/**
 * The cursor of the form-stock section K-line: a K-line cursor over the section unit's window, with the
 * padding of its value labels; the unit tells it of new data, and it draws again.
 */
public class SectionCurveCursor extends CurveKlineCursor implements KlineUnit.DataListener {
    private int labelPadding;

    public SectionCurveCursor(Object mode, int rows, int columns) {
        super(mode, rows, columns);
    }

    public void setLabelPadding(int padding) { labelPadding = padding; }
    public int getLabelPadding() { return labelPadding; }

    /** The window of the unit's data in view (the unit's own window). */
    @Override
    public CurveGraphModel getGraphModel() {
        KlineUnit unit = getKlineUnit();
        return unit != null ? unit.getGraphModel() : super.getGraphModel();
    }

    @Override
    public void onDataReceived(JetonDataPacket packet) {
        if (packet != null) setMaxCount(packet.getRange().getEndIndex() - packet.getRange().getStartIndex());
    }
}

package unnamed;

/**
 * The window of a chart's data that its graph shows: the data block and the first (inclusive) and
 * last (exclusive) data index in view. Scrolling and zooming move the window.
 */
public class CurveGraphModel {
    private CurveDataBlock dataBlock;
    private int start;
    private int end;

    public CurveGraphModel() {}

    public CurveGraphModel(CurveDataBlock dataBlock, int start, int end) {
        this.dataBlock = dataBlock;
        // Goes through setWindow, so the constructor clamps the window the same way.
        setWindow(start, end);
    }

    public void setDataBlock(CurveDataBlock dataBlock) { this.dataBlock = dataBlock; }
    public CurveDataBlock getDataBlock() { return dataBlock; }

    public void setWindow(int start, int end) {
        // start is never below 0 or past end, and end is never below start: setWindow(8, 3) gives
        // start 3, end 8, and setWindow(-2, 10) gives 0 and 10.
        this.start = Math.max(0, Math.min(start, end));
        this.end = Math.max(start, end);
    }

    public int getStart() { return start; }
    public int getStartIndex() { return start; }
    public int getEnd() { return end; }
    public int getEndIndex() { return end; }
    /** The number of data points in view. */
    public int getCount() { return end - start; }
}

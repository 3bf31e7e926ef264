package unnamed;

/** Told the values under the chart's cursor when it moves (null item when it leaves the data). */
public interface CurveCursorListener {
    /**
     * From CurveCursorBinder, dataPos is -1 while the cursor is hidden or there is no data, and
     * dataBlock may be null.
     */
    void cursorChange(CurveCursorData item, String key, int dataPos, CurveDataBlock dataBlock);
}

package unnamed;

/** The values of one curve line with the value range its scale shows. */
public class CurveLineData extends CurveDataBlock.Line {
    private CurveDataBlock.Range range;

    /**
     * The no-argument form leaves the range null until setRange.
     */
    public CurveLineData() {}

    public CurveLineData(double[] values, CurveDataBlock.Range range) {
        super(values);
        this.range = range;
    }

    /**
     * The same as getLength: the count of values, not the span of the range.
     */
    public int getCount() { return getLength(); }
    public CurveDataBlock.Range getRange() { return range; }
    public void setRange(CurveDataBlock.Range range) { this.range = range; }
}

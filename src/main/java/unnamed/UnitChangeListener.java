package unnamed;

/** A title told the unit of the figures below it (type, and the divisor such as 10000). */
public interface UnitChangeListener {
    /**
     * unitValue is the divisor, e.g. 10000 shows a figure of 35000 as 3.5.
     */
    void onUnitChanged(int unitType, int unitValue);
}

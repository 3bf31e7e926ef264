package unnamed;

/** Told when the projection screen's chart elements change, so the change can be synced (AddStockTask's listener). */
public interface CurveElementListener {
    /** The elements of selectedGroup were replaced by those of newGroup. */
    void onElementsDeleted(String selectedGroup, String newGroup);

    /** A chart element of this type was opened for the stock code. */
    void onElementAdded(String type, String code);
}

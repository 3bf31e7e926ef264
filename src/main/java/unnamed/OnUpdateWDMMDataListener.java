package unnamed;

import java.util.List;

/** Told the order-book rows each time the view draws valid rows. */
public interface OnUpdateWDMMDataListener {
    /**
     * Runs on every draw with valid rows, so the work done here should stay small.
     */
    void onUpdateWDMMData(List<PankouRow> rows);
}

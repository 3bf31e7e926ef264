package unnamed;

import android.widget.BaseAdapter;

/** A search list adapter with a highlighted row, which the arrow and Enter keys move and pick. */
public abstract class BaseSearchAdapter extends BaseAdapter {

    protected int selectedIndex;

    /**
     * The index may be beyond getCount, because setSelectedIndex does not check it.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Not range-checked. The refresh redraws the rows so the highlight moves.
        selectedIndex = index;
        notifyDataSetChanged();
    }
}

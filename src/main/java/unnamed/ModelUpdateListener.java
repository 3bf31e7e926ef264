package unnamed;

import com.evtanix.android.component.ColumnDragableListView;

/** Told when a position table got new data, with its list and horizontal scroll offset, so a header can follow. */
public interface ModelUpdateListener {
    /**
     * scrollX lets the header scroll to the same horizontal offset as the list.
     */
    void onModelUpdate(TableData model, ColumnDragableListView listView, int scrollX);
}

package unnamed;

import android.view.MotionEvent;

import com.evtanix.android.component.SelfStockListViewItem;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * Column clicks of the self-stock table rows. It listens only between start and stop, keeps where the last
 * touch went down, and claims a click on a detail or link column (SHOW_TYPE_DETAIL / SHOW_TYPE_LINK bits).
 * Not known: what such a column opens is not in the code, so a claimed click opens nothing; other clicks are
 * left to the row.
 */
public class ColumnClickHandler implements SelfStockListViewItem.OnItemColumnClickListener {
    private HangQingSelfcodeTableLandscape table;
    private boolean started;
    /**
     * Both stay -1 until the first ACTION_DOWN; moves and ups never change them.
     */
    private float downX = -1;
    private float downY = -1;

    public ColumnClickHandler(HangQingSelfcodeTableLandscape table) {
        this.table = table;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * With table null, onItemColumnClick returns false from then on, even after a later start().
     */
    public void release() {
        started = false;
        table = null;
    }

    public void handleTouch(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
    }

    @Override
    public boolean onItemColumnClick(SelfStockListViewItem view, int position, int columnIndex,
                                     int actualColumnIndex, int showType) {
        // False leaves the click to the row: before start(), after stop() and after release().
        if (!started || table == null) {
            return false;
        }
        // Either bit is enough, whatever other bits are set; a type with only the link bit is
        // claimed.
        return (showType & (HangQingSelfcodeTableLandscape.SHOW_TYPE_DETAIL
                | HangQingSelfcodeTableLandscape.SHOW_TYPE_LINK)) != 0;
    }
}

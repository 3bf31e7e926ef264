package unnamed;

import java.util.List;

/**
 * A chart unit as the DXJL pager listens to it. Only its cursor listener is shown: the time-share
 * unit reports the head items under the cursor, the K-line unit the bar under it. The units take
 * the listener with setCursorListener; which code of theirs calls it is not in the tree yet.
 */
public interface CurveUnit {
    interface CursorListener {
        /**
         * Gets the head items under the cursor of the time-share unit.
         */
        void onFenshiCursorChange(List<CurveTopItem> items, boolean isUpdateByXIndex);

        /**
         * Gets the bar under the cursor of the K-line unit.
         */
        void onKlineCursorChange(KlineCursorItem item, boolean isUpdateByIndex);
    }
}

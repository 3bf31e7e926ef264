package unnamed;

import android.widget.PopupWindow;

/** The tip popups a quote page shows; release() closes them when the page is removed. */
public interface TipManager {
    /**
     * Hands a tip popup over so that release() covers it.
     */
    void show(PopupWindow tip);

    void release();
}

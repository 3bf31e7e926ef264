package unnamed;

import android.view.KeyEvent;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface BackActionListener {
    public default boolean onKeyDownBack(int p0, KeyEvent p1) { return false; }
}

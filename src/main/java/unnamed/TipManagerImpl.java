package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tip popups of one page (HkGeGuPage). With {@code keepOnRelease} set, release() leaves
 * the shown tips open and only forgets them.
 */
public class TipManagerImpl implements TipManager {
    private final boolean keepOnRelease;
    private final List<PopupWindow> tips = new ArrayList<>();

    /**
     * The context is not kept.
     */
    public TipManagerImpl(Context context, boolean keepOnRelease) {
        this.keepOnRelease = keepOnRelease;
    }

    @Override
    public void show(PopupWindow tip) {
        // A null tip is ignored, so release() never meets one.
        if (tip != null) {
            tips.add(tip);
        }
    }

    @Override
    public void release() {
        if (!keepOnRelease) {
            for (PopupWindow tip : tips) {
                if (tip.isShowing()) {
                    tip.dismiss();
                }
            }
        }
        // Cleared either way, so a popup is never dismissed twice by this manager nor held past
        // the page.
        tips.clear();
    }
}

package unnamed;

import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.TabActivity;

/**
 * Brings the shared title bar up to date (theme colours and views) after a page changed its title
 * struct. Callers hand the bar itself, the page or the activity that shows it.
 */
public final class TitleBarHelper {
    private TitleBarHelper() {
    }

    /**
     * Order matters: a TitleBar is used as is, an activity gives its own bar, anything else (null
     * included) falls back to the UI manager's bar, which may be absent.
     */
    private static TitleBar barOf(Object o) {
        if (o instanceof TitleBar) return (TitleBar) o;
        if (o instanceof TabActivity) return ((TabActivity) o).getTitleBar();
        UiManager ui = MiddlewareProxy.getUiManager();
        return ui != null ? ui.getTitleBar() : null;
    }

    /** Applies the current theme to the title bar. */
    public static void update(Object target) {
        TitleBar bar = barOf(target);
        // Without a bar nothing happens.
        if (bar != null) bar.notifyThemeChanged();
    }

    /**
     * All these names do the same theme update.
     */
    public static void applyTitleBar(Object target) { update(target); }
    public static void applyTitleBarStyle(Object target) { update(target); }
    public static void attach(Object target) { update(target); }
    public static void bindTitleBar(Object target) { update(target); }
    public static void refresh(Object target) { update(target); }
    public static void resetTitleBar(Object target) { update(target); }

    /** Nothing is held for a bound bar, so there is nothing to release. */
    public static void unbindTitleBar(Object target) {
    }

    /**
     * As with unbindTitleBar, there is nothing to undo.
     */
    public static void detach(Object target) {
    }
}

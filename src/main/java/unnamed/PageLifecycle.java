package unnamed;

import com.evtanix.app.event.param.EQParam;

/**
 * The life of a page component: its container calls these as the page is shown, hidden, locked
 * and removed. A component that takes no runtime parameters or locks ignores those calls.
 */
public interface PageLifecycle {
    /**
     * Only these three are required; the rest default to no-ops, so a component overrides only
     * what it uses.
     */
    void onBackground();

    void onForeground();

    void onRemove();

    /** The page's layout has been inflated. */
    default void onPageFinishInflate() {
    }

    default void onActivity() {
    }

    default void lock() {
    }

    default void unlock() {
    }

    /**
     * Ignored by default; only components that take parameters read them.
     */
    default void parseRuntimeParam(EQParam param) {
    }

    /** The theme changed: the component takes the new colours. */
    default void setTheme() {
    }
}

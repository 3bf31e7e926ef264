package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the frame stack, the name the controllers and the activities use for a BasePage (BasePage extends it).
 * Members BasePage already has keep its types (or a wider one); the others work from the content view.
 */
public interface Page {
    int getFrameId();
    int getPageId();
    String getCbasId();
    Object getContentView();
    Object getComponent();
    Object getStockInfo();
    void refreshComponents();

    /** What the page tells about itself for statistics (BasePage adds its name). */
    default BasePage.Info getPageInfo() {
        // No name and 0 here; BasePage overrides this to add its name.
        return new BasePage.Info(getCbasId(), null, 0);
    }

    /** The page's view group: its content view when that is one. */
    default ViewGroup getPageView() {
        Object view = getContentView();
        // Null when the content view is not a ViewGroup, so callers must check.
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** The view shown now. */
    default View getCurrentView() {
        Object view = getContentView();
        // Null when the content view is not a View.
        return view instanceof View ? (View) view : null;
    }

    /** The debug menu key: a page that handles it returns true. */
    default boolean onMenuKeyDown() { return false; }

    /** Reloads the page's data. */
    default void refresh() { refreshComponents(); }

    /** A page of a page queue (the 资讯 channels): created, selected, shown or hidden beside the current one, removed. */
    default void onPageCreate() {}
    /**
     * Empty defaults, so pages outside a queue need not implement these.
     */
    default void onPageSelected() {}
    default void onPageUnselected() {}
    default void onForeground() {}
    default void onBackground() {}
    default void onHiddenForeground() {}
    default void onHiddenBackground() {}
    default void onRemove() {}
}

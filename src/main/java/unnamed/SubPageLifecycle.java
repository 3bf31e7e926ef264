package unnamed;

/**
 * A page inside the condition-order container's pager: it gets the container's lifecycle events
 * and re-applies its colours when the theme changes (setTheme).
 */
public interface SubPageLifecycle extends PageLifecycle {
    /**
     * Takes no theme, so the page reads the current one itself.
     */
    void setTheme();
}

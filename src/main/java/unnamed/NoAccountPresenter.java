package unnamed;

/**
 * Presenter of the HK/US no-account page, which follows the page's lifecycle and may hand notices
 * to it (NoticeListener). Not known: which checks it made on foreground or on the add-account click
 * (no caller shows one), so it handles no click itself (the page then jumps to the login page) and
 * sends no notice; the listener is dropped when the page is removed.
 */
public class NoAccountPresenter {
    private NoticeListener listener;
    private boolean foreground;

    public NoAccountPresenter(NoticeListener listener) {
        this.listener = listener;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public void onRemove() {
        foreground = false;
        // Dropping the listener lets the removed page be collected.
        listener = null;
    }

    /** Whether the presenter handled the add-account click itself. */
    public boolean handleAddAccount() {
        // Always false, so the page falls back to its own handling.
        return false;
    }
}

package unnamed;

/** Ends data presenters: release destroys one that is still live. */
public final class PresenterManager {
    private PresenterManager() {}

    public static void release(DpydPresenter presenter) {
        // A null or already destroyed presenter is skipped, so release may be called twice.
        if (presenter != null && !presenter.isDestroyed()) presenter.destroy();
    }
}

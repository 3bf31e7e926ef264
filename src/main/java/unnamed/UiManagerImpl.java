package unnamed;

/**
 * The main window's UI manager as pages see it through MiddlewareProxy.getUiManager(): the same
 * thing as MainController, which extends it (rule 1). What the two
 * numbers of notifyPageChange mean is not shown (MyTradeCapitalPage sends 1, 3 when the user's name
 * changed): the shown page is reloaded, going to the background and coming back, so that it reads
 * the new user's data.
 */
public abstract class UiManagerImpl extends MainUiManager {

    /** The current tab's pages above its first page, top first, with their jump handler. */
    public abstract PageStack getPageStack();

    /**
     * type and reason are not read: every call reloads the current frame the same way.
     */
    public void notifyPageChange(int type, int reason) {
        // The frame is taken now, so if another frame becomes current before the post runs, this
        // one is still the one reloaded.
        final BaseFrame frame = getCurrentFrame();
        if (frame == null) {
            return;
        }
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Background first, then foreground, so the frame goes through a full return and
                // rereads its data.
                frame.onBackground();
                frame.onForeground();
            }
        });
    }
}

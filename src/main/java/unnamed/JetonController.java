package unnamed;

/**
 * The jeton (chip distribution) entry of the landscape curve page: {@link #show} opens the host's
 * jeton view. Not known: whether the original showed a guide or menu first; none is in the code.
 */
public class JetonController {
    private final LandFunctionHost host;
    private boolean showing;

    public JetonController(LandFunctionHost host) {
        this.host = host;
    }

    public void show() {
        // Set even without a host, so isShowing reports the request.
        showing = true;
        if (host != null) {
            host.showJetonView();
        }
    }

    /**
     * Only clears the flag; no view is hidden here.
     */
    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}

package unnamed;

import android.app.Service;

/**
 * Stand-in for the custom-synthesis SDK's link from its CommunicationService to the speech server.
 * The server's address and protocol are not shown in this build, so the link never opens.
 */
public class ServiceCallback {
    public final Service service;

    public ServiceCallback(Service service) {
        this.service = service;
    }

    /** Opens the link; always false here (no server is known). */
    public boolean open() {
        return false;
    }
}

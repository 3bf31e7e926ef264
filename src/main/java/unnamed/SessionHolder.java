package unnamed;

import com.evtanix.plat.android.CommunicationService;

/** The running server session: the communication service while its session is active, else null. */
public final class SessionHolder {
    private SessionHolder() {
    }

    public static CommunicationService getSession() {
        CommunicationService service = CommunicationService.getInstance();
        // Null also when the service exists but its session is not active, so callers need only
        // test for null.
        return service != null && service.isSessionActive() ? service : null;
    }
}

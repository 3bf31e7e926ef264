package unnamed;

import com.evtanix.plat.android.CommunicationService;

/** Tracks whether the app is in the foreground; coming back reconnects a lost quote connection. */
public final class ConnectionMonitor {
    private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();
    private boolean foreground;

    public static ConnectionMonitor getInstance() { return INSTANCE; }

    public void setForeground(boolean isForeground) {
        // Only a change from background to foreground counts; repeated true calls do not reconnect
        // again.
        boolean back = isForeground && !foreground;
        foreground = isForeground;
        CommunicationService service = CommunicationService.getInstance();
        // A missing service is left alone; only a running one with its client down reconnects.
        if (back && service != null && !service.isClientConnected()) {
            service.startConnect();
        }
    }

    public boolean isForeground() { return foreground; }
}

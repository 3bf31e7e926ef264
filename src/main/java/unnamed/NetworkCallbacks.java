package unnamed;

/** Listeners of a {@link Session}: received packets and status changes. */
public final class NetworkCallbacks {
    private NetworkCallbacks() {
    }

    public interface DataListener {
        /** A packet body arrived; the ids come from its instance head. */
        void onDataReceived(byte[] data, int len, int instanceId1, int instanceId2, int sessionType, int sessionId);
    }

    public interface StatusListener {
        void onStatusChanged(int status, Session session);

        void onDataStatus(int status, Session session);
    }
}

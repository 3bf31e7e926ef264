package unnamed;

/** Told when the client connects to or loses the server. */
public interface ClientObserver {
    void onConnected(ServerInfo server);

    void onDisconnected(ServerInfo server);
}

package unnamed;

/** A server address: host and port, as ServerConfig builds it. */
public class Endpoint {
    /**
     * Both fields are final, so an Endpoint never changes after it is built.
     */
    public final String host;
    public final int port;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

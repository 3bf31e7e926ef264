package unnamed;

import java.net.SocketAddress;

/** The outcome of a connection attempt: its status and flags, and where it went when known. */
public class ResultHolder<R> {
    /**
     * endpoint, socketAddress, label and name stay null unless the six-value constructor is used.
     */
    public Endpoint endpoint;
    public SocketAddress socketAddress;
    public String label;
    public String name;
    public int status;
    public int flags;

    public ResultHolder() {
    }

    public ResultHolder(int status, int flags) {
        this.status = status;
        this.flags = flags;
    }

    public ResultHolder(Endpoint endpoint, SocketAddress socketAddress, String label, String name, int status, int flags) {
        this(status, flags);
        this.endpoint = endpoint;
        this.socketAddress = socketAddress;
        this.label = label;
        this.name = name;
    }
}

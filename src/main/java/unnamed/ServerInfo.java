package unnamed;

/** A server address: host and port, with a display name. */
public class ServerInfo {
    private final String name;
    private final String ip;
    private final int port;

    public ServerInfo(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    /** Parses "host:port"; null when the text has no valid port. */
    public static ServerInfo parse(String name, String address) {
        if (address == null) {
            return null;
        }
        // The port follows the last colon. Colon at 0 means no host, and -1 means no colon at all.
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new ServerInfo(name, address.substring(0, colon).trim(), Integer.parseInt(address.substring(colon + 1).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /** Host and port are set. */
    public boolean isValid() {
        return ip != null && !ip.isEmpty() && port > 0;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}

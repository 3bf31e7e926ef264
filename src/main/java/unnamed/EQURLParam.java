package unnamed;

/**
 * A server address chosen in the debug server switcher: ip, port and whether it is a VIP server.
 * The switcher passes an empty first text and the numbers 11 and 0; what those three mean is not
 * shown by any caller, so they are only kept.
 */
public class EQURLParam {
    public final String name;
    public final String ip;
    /**
     * The port is kept as given. It is not checked against the valid port range.
     */
    public final int port;
    public final boolean vip;
    public final int type;
    public final int flag;

    public EQURLParam(String name, String ip, int port, boolean vip, int type, int flag) {
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.vip = vip;
        this.type = type;
        this.flag = flag;
    }
}

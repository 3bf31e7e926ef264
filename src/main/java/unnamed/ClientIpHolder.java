package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ClientIpHolder {
    public String getIp() { return null; }
    public boolean isAuthSuccess() { return false; }
    public int getLoginMode() { return 0; }
    public int getLastLoginType() { return 0; }
    public boolean isAvailable() { return false; }
    public static final ClientIpHolder instance = new ClientIpHolder();
    public static final ClientIpHolder INSTANCE = new ClientIpHolder();
}

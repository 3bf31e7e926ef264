/*
 * Two separate static instances: instance and INSTANCE are different objects. Only isAuthSuccess
 * computes anything, by asking CommunicationService whether it is connected; the other queries
 * give null, 0 or false.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class ClientIpHolder {
    public String getIp() { return null; }
    /** The data connection's session is accepted: the stand-in protocol has no separate auth step, so a live connection is it. */
    public boolean isAuthSuccess() {
        com.evtanix.plat.android.CommunicationService service = com.evtanix.plat.android.CommunicationService.getInstance();
        return service != null && service.isConnected();
    }
    public int getLoginMode() { return 0; }
    public int getLastLoginType() { return 0; }
    public boolean isAvailable() { return false; }
    public static final ClientIpHolder instance = new ClientIpHolder();
    public static final ClientIpHolder INSTANCE = new ClientIpHolder();
}

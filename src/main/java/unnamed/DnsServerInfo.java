package unnamed;

/** The answer of a DNS lookup: the address and its state ({@link #STATUS_OK} 1 when it resolved). */
public class DnsServerInfo {
    public static final int STATUS_OK = 1;
    public static final int STATUS_INVALID = 16;

    private final String ip;
    private int status;

    public DnsServerInfo(String ip, int status) {
        this.ip = ip;
        this.status = status;
    }

    public String getIp() {
        return ip;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; only 1 counts in isSuccess.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void markInvalid() {
        status = STATUS_INVALID;
    }

    public boolean isSuccess() {
        // STATUS_OK alone is not enough; a null or empty ip fails too.
        return status == STATUS_OK && ip != null && !ip.isEmpty();
    }
}

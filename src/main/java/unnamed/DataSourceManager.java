package unnamed;

/** Where data comes from: the quote server address the client connects to. */
public class DataSourceManager {
    public String getServerAddress() {
        // No state here: every instance reads and writes the same NetworkEnvironment address.
        return NetworkEnvironment.getServerAddress();
    }

    public void setServerAddress(String address) {
        NetworkEnvironment.setServerAddress(address);
    }
}

package unnamed;

/** A page that shows the brokers' HK/US configurations and rebuilds its list when they change. */
public interface BrokerInfoCallback {
    /**
     * Takes no arguments: the page reads the configurations again itself.
     */
    void updateBrokersInfo();
}

package unnamed;

/** Keeps a broker-list page (BrokerInfoCallback) told of broker configuration updates while attached. */
public interface QsPresenter {
    void attach(BrokerInfoCallback view);

    /**
     * After detach the page gets no more updates; attach again to resume them.
     */
    void detach();
}

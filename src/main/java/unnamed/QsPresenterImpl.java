package unnamed;

/**
 * Listens to BrokerInfoManager while a page is attached and tells the page, on the main thread,
 * when the brokers' configurations were updated.
 */
public class QsPresenterImpl implements QsPresenter, BrokerInfoManager.BrokerListener {
    private BrokerInfoCallback view;

    @Override
    public void attach(BrokerInfoCallback view) {
        this.view = view;
        BrokerInfoManager.getInstance().addBrokerListener(this);
    }

    @Override
    public void detach() {
        // Unregistering before clearing the view stops new posts. An update already posted finds
        // the view null and does nothing.
        BrokerInfoManager.getInstance().removeBrokerListener(this);
        view = null;
    }

    @Override
    public void notifyConfigUpdate() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a detach between the check and the call cannot leave
                // a null view.
                BrokerInfoCallback v = view;
                if (v != null) v.updateBrokersInfo();
            }
        });
    }
}

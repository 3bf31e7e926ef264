package unnamed;

/**
 * The futures order page's head data: the simulated futures capital query (CapitalRequest) told as the trade time
 * (control 2300) and equity, available funds and fund usage rate (2264, with "%").
 */
public class TradeDataRequester extends CapitalRequest {
    public interface DataListener {
        void onTradeTimeReceived(String time);

        void onZcDataReceived(String equity, String availableFunds, String usageRate);
    }

    private DataListener dataListener;

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    @Override
    protected void deliver() {
        // Nothing is told until a listener is set and a reply has arrived. Both callbacks then run
        // together, trade time first.
        if (dataListener == null || data == null) return;
        dataListener.onTradeTimeReceived(data.getCtrlValue(2300));
        // A missing rate shows as "--". Otherwise "%" is appended, so "12.5" becomes "12.5%".
        String rate = data.getCtrlValue(2264);
        dataListener.onZcDataReceived(equity(), data.getCtrlValue(2263), rate == null ? "--" : rate + "%");
    }
}

package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.Map;

/**
 * The Stock Connect (GGT, 港股通) flash order's controller: it keeps the selected channel (0 Shanghai, 1 Shenzhen),
 * the GGT stock and account, and reports the view's statistics events. The view calls the base steps under its own
 * names. Not known: the GGT order and query requests (frames, pages, fields); none is sent here.
 */
public class FlashTradeGGTPresenter extends TradeController {
    private int selectedMarketIndex;
    private EQBasicStockInfo ggtStockInfo;
    private AccountInfo ggtAccount;

    public FlashTradeGGTPresenter(FlashOrderView view) {
        super(view);
    }

    /**
     * setStockInfo takes orderType before orderViewType, the reverse of this method's parameters;
     * keep that order when changing either signature.
     */
    public void init(EQBasicStockInfo stockInfo, Context context, int orderViewType, int orderType, AccountInfo account) {
        setStockInfo(stockInfo, context, orderType, orderViewType, account);
    }

    /**
     * These are kept apart from the base class's stock and account; nothing here passes them on,
     * and the getters hand them out as stored.
     */
    public void initGGTStockInfo(EQBasicStockInfo stockInfo, AccountInfo account) {
        ggtStockInfo = stockInfo;
        ggtAccount = account;
    }

    /**
     * The fields are set first, so refresh runs with this call's context and view type.
     */
    public void requestData(Context context, int orderViewType) {
        this.context = context;
        this.loadingType = orderViewType;
        refresh();
    }

    public boolean isOrderInputValid(String price, String number) {
        return isInputValid(price, number);
    }

    public void onOrderInputChanged(String price, String number) {
        onInputChanged(price, number);
    }

    /**
     * Stored as given, with no check that it is 0 or 1.
     */
    public void setSelectedMarketIndex(int index) {
        selectedMarketIndex = index;
    }

    public int getSelectedMarketIndex() {
        return selectedMarketIndex;
    }

    /** A channel picked in the channel button (canBeShow: its list could be shown). */
    public void onMarketSelected(int which, boolean canBeShow) {
        setSelectedMarketIndex(which);
    }

    public void handleStatusChange(int action, Map<String, Object> params) {
        handleAction(action, params);
    }

    public void confirmOrder(int orderType) {
        submitOrder(orderType);
    }

    public void sendCbasEvent(String name, EQBasicStockInfo stockInfo, int status) {
        StatisticsLogger.sendClickRecord(status, name, stockInfo, false);
    }

    /** A key of the order keyboard; the event names of the keys are not known, so the key code is the name. */
    public void sendKeyboardCbasEvent(int keyCode, EQBasicStockInfo stockInfo) {
        // Every key press is sent with status 1.
        sendCbasEvent(String.valueOf(keyCode), stockInfo, 1);
    }

    public EQBasicStockInfo getGgtStockInfo() {
        return ggtStockInfo;
    }

    public AccountInfo getGgtAccount() {
        return ggtAccount;
    }
}

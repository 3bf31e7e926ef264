package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The margin account's credit positions (frame 2835, page 2010, as RZRQCreditChiCang asks). The table is
 * kept in the account's list holder (key "rzrq_chicang"); a text answer of the server is a failure.
 */
public class RzrqChichangRequest extends ProcessRequest {
    public static final String CACHE_KEY = "rzrq_chicang";

    @Override
    public void request() {
        MiddlewareProxy.request(2835, 2010, getInstanceId(), "");
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            // Account 96 is the one the margin requests use; without it the table is not cached,
            // but success is still reported.
            AccountInfo account = AccountManager4.getAccount(96);
            if (account != null) {
                account.getStockListHolder().putValue(CACHE_KEY, data);
            }
            notifySuccess();
        } else {
            notifyFailure();
        }
    }
}
